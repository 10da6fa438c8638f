/*
 * Turns touch gestures into player commands and draws feedback under the finger. MMView passes raw
 * events to showTouch and gesture callbacks to singleTap, onLongPress, onFling and onScaleEnd;
 * singleTap, onLongPress and onScaleEnd act only in GAME state, and onFling acts only in
 * GAME_OVER. Taps and long presses are split by whether they land inside playerBoundsOnScreen, a
 * box centred on the screen that is built on first use and rebuilt after each pinch. The Player is
 * looked up once in the handler list and then cached.
 */
package com.valdazo.micromedic.engine;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.Player;

public class InputManager {

	private int xPos, yPos;
	private MyPaintBrushes myPB = new MyPaintBrushes();
	private ObjectHandler handler;
	private Player player;
	private SoundManager soundManager;
	private RectF playerBoundsOnScreen;
	private boolean playerBoundsInitialized;
	private Vector2D tempVector;
	private final Vector2D screenCenter;
	private boolean isTouched;
	
	/**
	 * circlePulseStep counts the frames drawn at the current radius, and circlePulseIndex picks
	 * that radius from circlePulse.
	 */
	private int circlePulseStep;
	private int circlePulseIndex;
	private final int circlePulseSpeed; 
	private final int[] circlePulse;
	
	public InputManager(Canvas canvas, ObjectHandler handler, SoundManager soundManager){
		this.handler = handler;
		player = null;
		this.soundManager = soundManager;
		playerBoundsOnScreen = new RectF();
		playerBoundsInitialized = false;
		tempVector = new Vector2D(0, 0);
		// singleTap measures tap directions from this point, which is computed only once, so
		// MMView.WIDTH and HEIGHT must already be set when this constructor runs.
		screenCenter = new Vector2D(MMView.WIDTH/2.0f, MMView.HEIGHT/2.0f);
		isTouched = false;
		
		circlePulseStep = 0;
		circlePulseIndex = 0;
		circlePulseSpeed = 5;
		// The radii shrink from 150 to 10 pixels, and with circlePulseSpeed at 5 each radius is
		// drawn for 5 render calls.
		circlePulse = new int[]{150, 100, 50, 25, 10};
	}
	
	public void render(Canvas canvas){
		if(isTouched){
			canvas.drawPoint(xPos, yPos, myPB.YELLOW_THICK_STROKE);
			canvas.drawCircle(xPos, yPos, circlePulse[circlePulseIndex], myPB.YELLOW_THICK_STROKE);
			
			circlePulseStep++;
			if(circlePulseStep == circlePulseSpeed){
				// After 5 frames at one radius the index moves on, kept in range by
				// MyUtils.cycleNumI with bounds 0 and circlePulse.length.
				circlePulseIndex = MyUtils.cycleNumI(++circlePulseIndex, 0, circlePulse.length);
				circlePulseStep = 0;
			}
		}
		
		if(MMView.DEBUG_MODE){
			canvas.drawRect(playerBoundsOnScreen, myPB.GREEN_THICK_STROKE);
		}
	}
	
	public void showTouch(MotionEvent motionEvent){
		// The position is taken from every event, including moves, so the pulse follows a dragging
		// finger; only down and up change isTouched.
		xPos = (int)motionEvent.getX();
		yPos = (int)motionEvent.getY();
		
		switch(motionEvent.getAction()){
			case MotionEvent.ACTION_DOWN:
				isTouched = true;
			break;
			case MotionEvent.ACTION_UP:
				isTouched = false;
				// Resetting both counters here makes the next touch start again from the largest
				// radius, 150.
				circlePulseIndex = 0;
				circlePulseStep = 0;
			break;
		}
	}
	
	public void singleTap(MotionEvent motionEvent){
		if(MMView.gameState != GAME_STATE.GAME) return;
		findPlayer();
		
		if(!playerBoundsInitialized){
			setPlayerBounds();
		}
		
		// A tap outside the player's box steers: the vector from the screen centre to the tap,
		// normalized, becomes the new facing. On a 1080x1920 screen the centre is (540, 960), so a
		// tap at (540, 460) gives (0, -500), which normalizes to (0, -1). A tap inside the box
		// brakes instead.
		if(!playerBoundsOnScreen.contains(motionEvent.getX(), motionEvent.getY())){
			tempVector.setXZ(motionEvent.getX(), motionEvent.getY());
			
			//gets direction vector from player origin to motionEvent location
			tempVector = tempVector.minus(screenCenter);
			
			//set value to normalized value for easy degrees conversion
			tempVector.normalize();
			
			//set player facing to motion direction vector in degrees
			player.setNewFacing(tempVector.directionVectorToDegrees());
			
			player.checkForDirChange();
			player.setKeySpike(true);
		} else{
			player.applyBrakes();
		}
	}
	
	public void onLongPress(MotionEvent motionEvent){
		if(MMView.gameState != GAME_STATE.GAME) return;
		findPlayer();
		
		if(!playerBoundsInitialized){
			setPlayerBounds();
		}

		// Outside the box, a long press places a shock point at the touch; inside it, the player
		// is told to stop and eat and the heal sound plays.
		if(!playerBoundsOnScreen.contains(motionEvent.getX(), motionEvent.getY())){
			player.createNewShockPoint(motionEvent.getX(), motionEvent.getY());
		} else{
			player.setStopAndEat(true);
			soundManager.playSound("heal");
		}
		
	}
	
	public void onFling(MotionEvent motionEvent){
		if(MMView.gameState == GAME_STATE.GAME_OVER){
			MMView.gameState = GAME_STATE.MENU;
			soundManager.stopMusic("machineMusic");
		}
	}
	
	public void onScaleEnd(ScaleGestureDetector scaleGestureDetector){
		if(MMView.gameState != GAME_STATE.GAME) return;
		handler.scale(scaleGestureDetector.getScaleFactor());
		// The box size depends on handler.getObjectScale(), so it is rebuilt right after the scale
		// changes; without this, taps would be tested against the old size.
		setPlayerBounds();
	}

	public void findPlayer(){
		
		// Only the first PLAYER in the list is kept, and once it is set the list is never searched
		// again. A PLAYER must be in the list before any tap, long press or pinch in GAME state,
		// because the callers then use player directly.
		if(player == null){
			for(int i = 0; i < handler.getList().size(); i++){
				if(handler.getList().get(i).getId() == ID.PLAYER){
					player = (Player)handler.getList().get(i);
					break;
				}
			}
		}
	}
	
	public void setPlayerBounds(){
		findPlayer();
		
		// Each half-extent is size/2*scale*2, centred on the screen. With sizeX 40 and scale 1.5
		// that is 20*1.5*2 = 60, so the box spans WIDTH/2-60 to WIDTH/2+60.
		playerBoundsOnScreen.set((MMView.WIDTH/2.0f) - (player.getSizeX()/2*handler.getObjectScale()*2), (MMView.HEIGHT/2.0f) - (player.getSizeZ()/2*handler.getObjectScale()*2), (MMView.WIDTH/2.0f) + (player.getSizeX()/2*handler.getObjectScale()*2), (MMView.HEIGHT/2.0f) + (player.getSizeZ()/2*handler.getObjectScale()*2));
		playerBoundsInitialized = true;
	}
}
