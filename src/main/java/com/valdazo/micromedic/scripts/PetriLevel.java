/*
 * Builds the first level: a circular petri dish map as wide as the view, a player, 10 to 14 adult
 * bacteria and one bacteriophage at random points in the dish, plus two fixed test bacteria in
 * debug mode. The constructor sets the radius, center and a random floor food stock before calling
 * initScript, because initScript reads them. Each update checks the player's health, then lets the
 * base class subtract eaten food and push moving objects back from the dish edge.
 */
package com.valdazo.micromedic.scripts;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.MyUtils;
import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.engine.Vector2D;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.Player;
import com.valdazo.micromedic.objects.entities.bacteriophage.Bacteriophage_T1;
import com.valdazo.micromedic.objects.entities.bacterium.Bacterium_T1;
import com.valdazo.micromedic.objects.entities.bacterium.Bacterium_T2;
import com.valdazo.micromedic.objects.maps.Petri;

public  class PetriLevel extends Level { 
	int ticks = 0;
	
	/** The first level */
	public PetriLevel(ObjectHandler handler, SoundManager soundManager) {
		super(handler,soundManager);
		
		diameter = MMView.WIDTH;
		streamPlaying = 0;
		
		this.levelRadius = diameter/2;
		this.centerX =  diameter/2;
		this.centerZ = diameter/2;
		
		floorIsFood = true;
		// nextInt(500000) returns 0 to 499999, so the dish starts with 200000 to 699999 food.
		floorFoodAmount = rGen.nextInt(500000) + 200000;
		
		initScript();
	}//end constructor
	
	@Override
	public void initScript() {
		
		map = new Petri(centerX, centerZ, diameter,diameter, 0, ID.ROUND_BOARDER, handler,soundManager);
		// The map must be created first because its drag is copied to the player and every entity
		// made below.
		velocityDrag = map.getVelocityDrag();
		
		player = new Player(32f, 32f, 0,  ID.PLAYER, handler, soundManager);
		player.setObjectPosition(475,475);
		player.setVelocityDrag(velocityDrag);
		
		// nextInt(5) returns 0 to 4, giving 10 to 14 bacteria.
		int numBacteria = rGen.nextInt(5)+10;
		for(int i = 0 ; i < numBacteria ; i++) {
			Vector2D randomPoint = randomPointInDish();
			
			Bacterium_T1 enemy = new Bacterium_T1(randomPoint.getX(), randomPoint.getZ() , 16, 14,
					rGen.nextInt(360), ID.BACTERIUM_T1, handler, soundManager);
			enemy.setAdult(true);
			enemy.setVelocityDrag(velocityDrag);
			enemy.setFloorIsFood(floorIsFood);
		}//end for
		
		// One bacteriophage, placed the way the bacteria are.
		Vector2D phagePoint = randomPointInDish();
		Bacteriophage_T1 phage = new Bacteriophage_T1(phagePoint.getX(), phagePoint.getZ(), 25, 25,
				rGen.nextInt(360), ID.BACTERIOPHAGE, handler, soundManager);
		phage.setVelocityDrag(velocityDrag);
		soundManager.playSound("machineMusic");
		
		
		// Outside debug mode the level ends here, without the two test bacteria.
		if(!MMView.DEBUG_MODE) return;		

		Bacterium_T1 test1 = new Bacterium_T1(525,500, 16, 14, 0 , ID.BACTERIUM_T1, handler, soundManager);
		test1.setAdult(true);
		test1.setVelocityDrag(velocityDrag);
		test1.setFloorIsFood(floorIsFood);
		
		Bacterium_T2 test2 = new Bacterium_T2(550,500, 16, 14, 0 , ID.BACTERIUM_T2, handler, 150, soundManager);
		test2.setAdult(true);
		test2.setVelocityDrag(velocityDrag);
		test2.setFloorIsFood(floorIsFood);
		
	}//initScript
	
	/** A random point inside the dish, as far from its center as the bacteria are placed. */
	private Vector2D randomPointInDish() {
		// Needs levelRadius above 50 or nextInt throws; with a radius of 400, nextInt(350)+50
		// gives a distance of 50 to 399 from the center.
		float randomMagnitude = rGen.nextInt(levelRadius - 50) + 50; 
		Vector2D randomDirection = new Vector2D(
				MyUtils.randomBinomial(),
				MyUtils.randomBinomial());
		// Normalizing first makes the distance depend only on randomMagnitude, not on the raw
		// random components.
		randomDirection.normalize();
		randomDirection = randomDirection.scalarMultiply(randomMagnitude);
		return randomDirection.translate(centerX, centerZ);
	}//end randomPointInDish
	
	int streamPlaying;
	
 
	/**
	* During the update routine, the player's state is checked and the floor
	* amount of food (bacteria food) is updated.
	 */
	@Override
	public void update() {
		// Health is checked before food and edge collisions are processed.
		checkIfPlayerAlive();
		updateFoodAmountAndBoarderCollisions();
	}//update()
	
	
	
}//end PetriLevel
