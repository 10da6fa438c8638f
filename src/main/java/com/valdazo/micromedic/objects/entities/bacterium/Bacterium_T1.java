package com.valdazo.micromedic.objects.entities.bacterium;

import android.graphics.Canvas;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.EntityState;
import com.valdazo.micromedic.objects.entities.Temperament;
import com.valdazo.micromedic.objects.entities.graphics.Bacterium_T1Images;

public class Bacterium_T1 extends Bacterium{
	
	private Bacterium_T1Images bt1Image;
	
	//full constructor for a live bacterium
	public Bacterium_T1(float x, float z, float sizeX, float sizeZ, float facing,
			ID id, ObjectHandler handler, SoundManager sm){
		super(x, z, sizeX, sizeZ, facing, id, handler, sm);
		// facing is in degrees and is converted to radians for the rotation.
		objectDirection = getObjectDirection().rotate(objectDirection, (float)Math.toRadians(this.facing));
		
		this.temperament = Temperament.PHLEGMATIC;
		
		this.health = maxHealth;
		
		this.armor = 0;
		
		this.damageTouch = 1;
		
		this.rotationSpeed = 0.1f;
		this.maxVelocity = 1.0f;
		
		this.maxAcceleration = 0.05f;
		
		// Random alpha from 0 to 254.
		this.alphaTransparency = rGen.nextInt(255);
		
		this.experienceValue = 1;
		
		// bt1Image is set only here; the minimal constructor leaves it null, and
		// checkIfUnderAttack tests for that.
		bt1Image = new Bacterium_T1Images(x, z, sizeX, sizeZ, maturity, maxMaturation, alphaTransparency);
	}
	
	//minimal constructor, sets only maturity, transparency and replication time
	public Bacterium_T1(float x, float z, float sizeX, float sizeZ, float maturity, float maxMaturation, int alphaTransparency){
		super(x, z, sizeX, sizeZ, maturity, maxMaturation, alphaTransparency);
	}
	
	public void update(){
		move();
		checkEntityState();
		checkIfUnderAttack();
		// The flag is copied to the image before the reset, so it reflects hits flagged since the
		// previous update.
		setUnderAttack(false);
		bt1Image.update(this);
		boundingRect = setRotatedBoundingBox(objectPosition.getX() + sizeX/2, 
				objectPosition.getZ() + sizeZ/2, bt1Image.boundingRect);
	}
	
	public void render(Canvas canvas) {
		// save and restore confine the rotation to this entity's drawing.
		canvas.save();
		//canvas.rotate's last 2 arguments indicate pivot point
		canvas.rotate(facing, getObjectPositionCenter().getX(), getObjectPositionCenter().getZ());
		bt1Image.draw(this, canvas);
		canvas.restore();
		if(MMView.DEBUG_MODE)drawBoundingBox(canvas);
	}
	
	@Override
	public void huntingThoughts(){
		if(!isFloorFood()){
			state = EntityState.HUNGRY;
		}else{
			state = EntityState.PRAGMATIC;
		}
	}
	
	@Override
	public void evolutionaryThoughts(){
		if(evolutionCountdown >= 0){
			// Maturity shrinks linearly to 0. For example, previousMaturity 15 with countdown 250
			// of 500 gives 7.5.
			maturity = previousMaturity * ((float)evolutionCountdown/maxEvolutionCountdown);
			evolutionCountdown--;
		}else{
			Bacterium_T2 evolvedToBT2 = new Bacterium_T2(getX(), getZ(), 
					sizeX, sizeZ, facing, ID.BACTERIUM_T2, handler, alphaTransparency, soundManager);
			evolvedToBT2.setFloorIsFood(floorIsFood);
			evolvedToBT2.setVelocityDrag(velocityDrag);
			handler.addObjectToBeRemoved(this);
		}
	}
	
	public void createBaby(){
		// The baby spawns at the parent's centre with a random facing of 0 to 359. BEING_BORN
		// makes it grow from zero size.
		Bacterium_T1 baby = new Bacterium_T1(objectPositionCenter.getX(), objectPositionCenter.getZ(), 
				sizeX, sizeZ, rGen.nextInt(360), id, handler, soundManager);
		baby.setFloorIsFood(floorIsFood);
		baby.setVelocityDrag(velocityDrag);
		baby.setState(EntityState.BEING_BORN);
		numChildren++;
	}
	
	private void checkIfUnderAttack(){
		if(bt1Image != null){
			bt1Image.setUnderAttack(this.isUnderAttack());
		}
	}

}
