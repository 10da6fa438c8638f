/*
 * Hosts the game on a SurfaceView, where a dedicated thread runs a loop capped at 120 ticks per
 * second and each tick calls update and then render. The static gameState, WIDTH, HEIGHT and
 * DEBUG_MODE are shared with other classes such as InputManager, which reads them from touch
 * callbacks while the loop reads them here. Touches go to the scale detector, the gesture detector
 * and InputManager.showTouch. Gesture callbacks forward to InputManager or, on the level-up
 * screen, store the tap for update to consume. pause and stop clear running and join the thread
 * that resume started.
 */
package com.valdazo.micromedic.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valdazo.micromedic.events.LevelUpSelectScreen;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.Player;
import com.valdazo.micromedic.objects.entities.bacterium.Bacterium;
import com.valdazo.micromedic.scripts.Level;
import com.valdazo.micromedic.scripts.PetriLevel;

public class MMView extends SurfaceView implements Runnable, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener{
	
	public static GAME_STATE gameState;
	private Thread mainThread = null;
	/**
	 * It is volatile so that a change made by pause or stop on another thread is seen by the loop,
	 * which checks it on every pass.
	 */
	private volatile boolean running;
	private final SurfaceHolder surfaceHolder;
	private Canvas canvas;
	private Paint paint;
	private int newline;
	private long numTicks;
	private static final int FRAME_CAP = 120;
	/**
	 * The loop writes it once per second, and getFramesPerSecond reads it.
	 */
	private static int framesPerSecond;
	private static final String TAG = "MotionActivity";
	public static boolean DEBUG_MODE;
	private final SoundManager soundManager;
	private boolean gameOverSoundHasPlayed;
	
	private static final String versionNumber = "0.01c.01.13.24";
	public static int WIDTH; //w
	public static int HEIGHT; //h
	
	private final ObjectHandler handler;
	private Hud hud;
	private final InputManager inputMgr;
	
	private Level level;
	private LevelUpSelectScreen levelUp;
	
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleGestureDetector;
	/**
	 * Set by onSingleTapUp only in LEVEL_UP state, and consumed by update.
	 */
	private float fingerX, fingerY; //used for level-up screen touch detection
	
	public MMView(Context context, int screenX, int screenY, boolean debugMode) {
		super(context);

		this.setClickable(true);
		
		// The screen size is stored statically before InputManager is built, because its
		// constructor reads WIDTH and HEIGHT for the screen centre.
		MMView.WIDTH = screenX;
		MMView.HEIGHT = screenY;
		framesPerSecond = 0;
		// gameState is static, so each new view resets it to GAME.
		MMView.gameState = GAME_STATE.GAME;
		MMView.DEBUG_MODE = debugMode;
		newline = 0;
		numTicks = 0;
				
		surfaceHolder = getHolder();
		paint = new Paint();
		
		gestureDetector = new GestureDetector(context, this);
		scaleGestureDetector = new ScaleGestureDetector(context, this);
		
		soundManager = new SoundManager();
		soundManager.loadSound(context);
		gameOverSoundHasPlayed = false;
		
		handler = new ObjectHandler(soundManager);
		level = new PetriLevel(handler, soundManager);
		
		hud = new Hud(context, handler, level);
		
		// canvas is still null at this point; InputManager's constructor does not use it.
		inputMgr = new InputManager(canvas, handler, soundManager);
	}

	@Override
	public void run() {
		mainGameLoop();
	}
	
	public synchronized void update(){
		if(MMView.gameState == GAME_STATE.GAME){
			if(level != null && hud != null){
				// Loss happens by death or when floor food reaches zero or below. A loss with the
				// bot alive is GAME_OVER at once; a dying bot waits for isPlayerDoneDying, so the
				// world keeps updating through the dying animation.
				if(!level.isPlayerAlive() || level.getFloorFoodAmount() <= 0.0f){
						hud.setGameOver(true);
						hud.setWonGame(false);
						
						// The flag limits the gameover sound to one play while this branch keeps
						// running through the dying animation.
						if(!gameOverSoundHasPlayed){
							System.out.println("sound played");
							soundManager.playSound("gameover");
							gameOverSoundHasPlayed = true;
						}
						
						if(level.isPlayerAlive() || level.isPlayerDoneDying()){
							MMView.gameState = GAME_STATE.GAME_OVER;
						}
				}
				else if (handler.isNoMoreEnemiesLeft() && level.isPlayerAlive()){ //win
					hud.setGameOver(true);
					hud.setWonGame(true);
					MMView.gameState = GAME_STATE.GAME_OVER;
					soundManager.playSound("win");
					System.out.println("win?");
				} else if(level.isPlayerAlive()){
					hud.setGameOver(false);
				}
				// The level and handler still update in the frame where the state flips to
				// GAME_OVER, because these calls come after the branches.
				level.update();
				handler.update();
			}
		} else if (MMView.gameState == GAME_STATE.MENU){
			// MENU leaves through back navigation once, on the UI thread: the loop ends with it.
			soundManager.stopMusic("machineMusic");
			Activity thisActivity = (Activity) getContext();
			thisActivity.runOnUiThread(thisActivity::onBackPressed);
			running = false;
		} else if (MMView.gameState == GAME_STATE.LEVEL_UP){
			// makeSelection uses the last tap stored by onSingleTapUp. Once the trait is applied
			// the stored coordinates are zeroed, so an old tap is not reused on the next level-up
			// screen.
			if(level.getPlayer().getLevelUp().makeSelection(fingerX, fingerY)){
				if(level.getPlayer().getLevelUp().improvePlayerTrait(level.getPlayer())){
					fingerX = fingerY = 0;
					MMView.gameState = GAME_STATE.GAME;
				}
			}
		}
	}
	
	public synchronized void render(){
		if(surfaceHolder.getSurface().isValid()){
			canvas = surfaceHolder.lockCanvas();
			// Clearing to opaque black wipes the previous frame. Later draw calls paint over
			// earlier ones, so the world lies under the touch pulse, the HUD, the level-up overlay
			// and the debug text.
			canvas.drawColor(Color.argb(255, 0, 0, 0)); // first 255 is redundant

			handler.render(canvas);
			inputMgr.render(canvas);
			hud.render(canvas);
			level.getPlayer().getLevelUp().render(canvas, getContext());
			// screenLogger draws into the canvas field, so it must run between lockCanvas and
			// unlockCanvasAndPost.
			screenLogger(DEBUG_MODE);

			surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}
		
	/**
	 * Being synchronized, it holds this view's monitor for the whole run; update and render are
	 * synchronized too, and the same thread can re-enter them.
	 */
	private synchronized void mainGameLoop(){
		if(running){
			// At 120 ticks per second, one tick is 1e9/120 ns, about 8,333,333 ns.
			double nsPerTick = 1000000000D / FRAME_CAP; //1 billion nanoseconds per second / num of ticks you want to run per second = ns per tick
			double delta = 0;
			long timer = 0;
			long lastTime = System.nanoTime();
			int frames = 0;
			
			while(running){
				long now = System.nanoTime();
				long elapsedTime = now - lastTime;
				// delta counts elapsed ticks as a fraction: 4 ms adds about 0.48 and 9 ms adds
				// about 1.08.
				delta += elapsedTime / nsPerTick;
				timer += elapsedTime;
				lastTime = now;
								
				while(running && delta >= 1){
					update();
					render();
					frames++;
					// delta is zeroed rather than reduced by one, so a late pass runs a single
					// update and render and the spare time is dropped; the rate therefore never
					// exceeds 120.
					delta = 0;

					try{
						// Sleeping 1 ms after each frame lets other threads run; an interrupt is
						// only printed.
						Thread.sleep(1);
					} catch (Exception e){
						e.printStackTrace();
					}
					
				}

				// Once a full second has elapsed, the frame count is published as framesPerSecond
				// and both counters restart.
				if(timer >= 1000000000){
					framesPerSecond = frames;
					frames = 0;
					timer = 0;

				}
			}
		}
	}
	
	private void screenLogger(boolean debug){
		if(!debug) return;
		
		Player player = null;
		Bacterium enemy1 = null;
		Bacterium enemy2 = null; 

		// Picks the player, the first BACTERIUM_T1 and the first BACTERIUM_T2 among IDs strictly
		// between ENEMY_LIST_BEGIN and ENEMY_LIST_END. The scan stops at the first enemy in that
		// range that fills neither slot, so a player listed after it is not found and its lines
		// are skipped.
		for(int i = 0; i < handler.getList().size(); i++){
			if(handler.getList().get(i).getId() == ID.PLAYER){
				player = (Player)handler.getList().get(i);
			}
			else if(handler.getList().get(i).getId().ordinal() > ID.ENEMY_LIST_BEGIN.ordinal() && handler.getList().get(i).getId().ordinal() < ID.ENEMY_LIST_END.ordinal()){
				if(enemy1 == null && handler.getList().get(i).getId() == ID.BACTERIUM_T1){
					enemy1 = (Bacterium)handler.getList().get(i);
				}
				else if(enemy2 == null && handler.getList().get(i).getId() == ID.BACTERIUM_T2){
					enemy2 = (Bacterium)handler.getList().get(i);
				}
				else{
					break;
				}
			}
		}
		
		// nl() adds 25 before returning, so the first line sits at y 70, and the bare nl() calls
		// leave a blank line between groups.
		newline = 45; //first line, slight padding from top of screen
		paint.setTextSize(25);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(Color.GREEN);

		canvas.drawText("Fps: " + framesPerSecond, 10, nl(), paint);
		canvas.drawText("Hardware Accelerated: " + canvas.isHardwareAccelerated(), 10, nl(), paint);
		canvas.drawText("Number of objects drawn: " + handler.getNumOfObjectsDrawn(), 10, nl(), paint);
		if(player != null){
			canvas.drawText("Experience points: " + player.getXp_total(), 10, nl(), paint);
			canvas.drawText("Experience level: " + player.getXp_Level(), 10, nl(), paint);
		}
		nl();
		if(enemy1 != null){
			canvas.drawText("Enemy1 state: " + enemy1.getState(), 10, nl(), paint);
			canvas.drawText("Enemy1 maturity: " + enemy1.getMaturity(), 10, nl(), paint);
			canvas.drawText("Enemy1 satiation: " + enemy1.getSatiation(), 10, nl(), paint);
			canvas.drawText("Enemy1 happiness: " + enemy1.getHappiness(), 10, nl(), paint);
			canvas.drawText("Enemy1 replication time: " + enemy1.getReplicationTime(), 0, nl(), paint);
			canvas.drawText("Enemy1 x: " + enemy1.getX(), 10, nl(), paint);
			canvas.drawText("Enemy1 Health: " + enemy1.getHealth(), 10, nl(), paint);
			canvas.drawText("Enemy1 Number of children: " + enemy1.getNumChildren(), 0, nl(), paint);
			canvas.drawText("Enemy1 Facing: " + enemy1.getFacing(), 10, nl(), paint);
		}
		nl();
		if(enemy2 != null){
			canvas.drawText("Enemy2 state: " + enemy2.getState(), 10, nl(), paint);
			canvas.drawText("Enemy2 maturity: " + enemy2.getMaturity(), 10, nl(), paint);
			canvas.drawText("Enemy2 satiation: " + enemy2.getSatiation(), 10, nl(), paint);
			canvas.drawText("Enemy2 happiness: " + enemy2.getHappiness(), 10, nl(), paint);
			canvas.drawText("Enemy2 replication time: " + enemy2.getReplicationTime(), 0, nl(), paint);
			canvas.drawText("Enemy2 x: " + enemy2.getX(), 10, nl(), paint);
			canvas.drawText("Enemy2 Health: " + enemy2.getHealth(), 10, nl(), paint);
			canvas.drawText("Enemy2 Number of children: " + enemy2.getNumChildren(), 0, nl(), paint);
			canvas.drawText("Enemy2 Facing: " + enemy2.getFacing(), 10, nl(), paint);
		}
	}
	
	public int nl(){
		// Moves the text baseline down 25 pixels and returns the new value.
		return newline += 25;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.d(TAG, "+ onTouchevent(event*: " + event + ")");
		scaleGestureDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		inputMgr.showTouch(event);
		
		// Returning true keeps this view receiving the rest of each gesture; the scale detector
		// sees each event before the gesture detector does.
		return true;
	}
	
	@Override
	public boolean onDown(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionEvent) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {
		
		// In LEVEL_UP the tap is only stored for update; otherwise InputManager handles it, and it
		// ignores every state but GAME.
		if(MMView.gameState == GAME_STATE.LEVEL_UP){
			fingerX = motionEvent.getX();
			fingerY = motionEvent.getY();
		} else{inputMgr.singleTap(motionEvent);}

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {
		if(MMView.gameState == GAME_STATE.GAME){
			inputMgr.onLongPress(motionEvent);
		}
	}

	@Override
	public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float vX,
			float vY) {
		// Only the first event is passed on; InputManager acts on it only in GAME_OVER, switching
		// to MENU.
		inputMgr.onFling(motionEvent1);
		
		return false;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Returning false leaves the detector measuring from the gesture start, so the factor read
		// in onScaleEnd covers the whole pinch.
		return false;
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on reporting the gesture, so that onScaleEnd is
		// called.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
		/*
		 * executed once per end of scale gesture
		 */
		if(MMView.gameState == GAME_STATE.GAME){
			inputMgr.onScaleEnd(scaleGestureDetector);
		}
	}

	public void pause(){
		// If resume never ran, mainThread is null, and the exception from join is caught and
		// logged.
		running = false;
		try{
			mainThread.join();
		}catch(Exception e){
			Log.e("error", "failed to pause thread");
		}	
	}
	
	public void resume(){
		running = true;
		// A new Thread is made each time, since a finished Thread cannot be started again.
		mainThread = new Thread(this);
		mainThread.start();
	}

	public void stop(){
		// Not synchronized, like pause(): the loop holds this monitor for its whole run.
		running = false;
		try{
			mainThread.join();
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
	
	public static int getFramesPerSecond(){
		return framesPerSecond;
	}

	
}
