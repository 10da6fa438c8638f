package com.valdazo.micromedic.scripts;

import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.engine.Vector2D;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.Player;

import java.util.LinkedList;
import java.util.Random;

/**
 * Base for a level played on a circular map. Subclasses must set centerX, centerZ, levelRadius,
 * map and player before update runs.
 */
public abstract class Level {
	
	protected int centerX, centerZ; //center point of the level
	protected int levelRadius;
	protected int levelSizeX, levelSizeY;
	protected GameObject map;
	protected Player player;
	protected ObjectHandler handler;
	protected LinkedList<GameObject> obstacles;
	protected SoundManager soundManager;
	Random rGen;
	
	protected float velocityDrag;
	
	protected int diameter;
	protected float floorFoodAmount;
	protected int levelNum;
	
	protected boolean playerAlive;
	protected int floorFoodPlayerAte;
	
	Vector2D directionFromCenter;
	Vector2D mapCenter;
	
	protected boolean floorIsFood;
	
	public Level(ObjectHandler handler, SoundManager soundManager) {
		this.handler = handler;
		this.soundManager = soundManager;
		rGen = new Random();	
		velocityDrag = 0.001f;	
		
		floorIsFood = false;
		floorFoodAmount = 0;
		levelNum = 1;
		playerAlive = true;
		floorFoodPlayerAte = 0;
		directionFromCenter = new Vector2D(0,0);
		mapCenter = new Vector2D(0,0);
		
	}//end constructor
	
	public abstract void initScript();
	
	/**
	 * During the update routine, the floor amount of food (bacteria food)
	 * is updated.
	 */
	public abstract void update();
	
	protected void updateFoodAmountAndBoarderCollisions(){
		for (int i = 0; i < handler.getList().size(); i++) {
		
			// Only ids whose enum position lies strictly between PLAYER_LIST_BEGIN and
			// ENEMY_LIST_END are handled, so reordering ID changes which objects collide and eat.
			if(handler.getList().get(i).getId().ordinal() > ID.PLAYER_LIST_BEGIN.ordinal()  
					  &&handler.getList().get(i).getId().ordinal() < ID.ENEMY_LIST_END.ordinal()) {
				   
				checkCircularMapCollision(handler.getList().get(i));		
				
				if(handler.getList().get(i).getId()==ID.PLAYER &&
						(int)handler.getList().get(i).getFloorFoodEaten()>= 1) {
					// The value is truncated first, so amounts below 1 leave the last recorded
					// total in place.
					floorFoodPlayerAte = (int)handler.getList().get(i).getFloorFoodEaten();
				}//end if
			
				//update the food on the map
				floorFoodAmount -= handler.getList().get(i).removeFoodEatenFromMap();
				// The flag is recomputed for each object, so objects later in the same pass
				// already see food used up by earlier ones.
				floorIsFood = floorFoodAmount > 0;
				if(!floorIsFood) floorFoodAmount = 0;
			
				//tell the object whether there is food left on the floor
				handler.getList().get(i).setFloorIsFood(floorIsFood);
			}		
		}//end for
	}//end updateFoodAmountAndBoarderCollisions
	
	//pushes moving objects that reach the circular edge of the map back inside
	private void checkCircularMapCollision(GameObject object) {
		mapCenter.setXZ(centerX , centerZ);
		directionFromCenter = object.getObjectPositionCenter().minus(mapCenter); //Note: this vector is a positive offset from the level's center
		
		//Calculate if the object is contained in bounds of the map
		float distanceFromCenter = directionFromCenter.magnitude()+
				Math.max(object.getSizeX()/2f, object.getSizeZ()/2f);
		directionFromCenter.normalize();		
		
		//check if the magnitude of the object is greater than the levels max radius and the object is moving, 
		//then push it in the other direction!		   
		if((int) distanceFromCenter >= levelRadius
				&& object.getVelocityMagnitude() >0
				&& object.getId().ordinal() > ID.PLAYER_LIST_BEGIN.ordinal()    			       			  
				&&object.getId().ordinal() < ID.ENEMY_LIST_END.ordinal()) {
			
	      	if(object.getId() == ID.PLAYER)
	        	soundManager.playSound("tink");
	        // Clearing the shock point and target drops the destination the object was heading
	        // for.
	        object.setShockPoint(null);
	        object.setTarget(null);  		
	        
	        object.setObjectAcceleration(0, 0);
	        
	        // Puts the object's edge on the rim. For example, with radius 500 and a 32x32 object,
	        // its center sits 484 from the map center, and subtracting 16 per axis gives the
	        // corner passed to setObjectPosition.
	        float optimalDistance = levelRadius - Math.max(object.getSizeX()/2f, object.getSizeZ()/2f);
	        object.setObjectPosition(
	        		directionFromCenter.scalarMultiply(optimalDistance)
	        		.minus(object.getSizeX()/2f  , object.getSizeZ()/2f )
	        		.plus(mapCenter));
	        
	        // Reversing both axes sends the object back toward the inside.
	        object.setObjectVelocity(object.getVelX()*-1 , object.getVelZ()*-1);
		}//end if object collidies with map
	 		
	}//end checkCircularMapCollision
	
	public void resetFloorFoodPlayerAte() {
		floorFoodPlayerAte = 0;
	} 
	
	/** checks if the player is alive, resets the health to 0
	 */
	public void checkIfPlayerAlive() {
		// Negative health is clamped to 0. Nothing here sets playerAlive back to true.
		if(player.getHealth() <= 0){
			player.setHealth(0);
			player.setAlive(false);
			playerAlive = false;
		}//end if
	}//end checkIfPlayerAlive
	
	/** used to tell the game if the player is done dying
	 * @return boolean
	 */
	public boolean isPlayerDoneDying(){
		return player.isDoneDying();
	}//end isPlayerDoneDying()
	
	/** Removes food from the floorFoodAmount.
	 * @param amountOfFoodToRemove the amount of food to subtract
	 */
	public void removeFood(float amountOfFoodToRemove) {
		// No clamp here. The total can go negative until the next update sets it to 0.
		floorFoodAmount -= amountOfFoodToRemove;
	}//end removeFood
	
	/**
	 * @return the amount of food on the surface of the floor.
	 */
	public float getFloorFoodAmount() {
		return floorFoodAmount;
	}//end getFloorFoodAmount()
	
	/**
	 * Sets the internal variable for floorFoodAmount;
	 * @param foodAmount
	 */
	public void setFloorFoodAmount(float foodAmount) {
		floorFoodAmount = foodAmount;
	}//end setFloorFoodAmount

	/** returns the current level number
	 * @return levelNum
	 */
	public int getLevelNum(){
		return levelNum;
	}//end getLevelNum

	/** returns the player
	 * @return player
	 */
	public Player getPlayer() {    	
		return this.player;
	}//end getPlayer()
	
	public boolean isPlayerAlive() {
		return playerAlive;
	}//end isPlayerAlive()
	
	public int getFloorFoodPlayerAte() {    	
		return floorFoodPlayerAte;
	}//end getFloorFoodPlayerAte()
	

	
	
}//end class Level
