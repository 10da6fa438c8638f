package com.valdazo.micromedic.objects.entities.bacterium;

import android.graphics.Canvas;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.EntityState;
import com.valdazo.micromedic.objects.entities.Player;
import com.valdazo.micromedic.objects.entities.Temperament;
import com.valdazo.micromedic.objects.entities.graphics.Bacterium_T2Images;

public class Bacterium_T2 extends Bacterium{
	
	/**
	 * With a maxMaturation of 20 these are 10 and 12.
	 */
	protected float minHuntingAge, minPlayerHuntingAge;
	
	private Bacterium_T2Images bt2Image;
	
	//full constructor for a live bacterium
	public Bacterium_T2(float x, float z, float sizeX, float sizeZ, float facing,
			ID id, ObjectHandler handler, int alphaTransparency, SoundManager sm){
		super(x, z, sizeX, sizeZ, facing, id, handler, sm);
		
		this.temperament = Temperament.CHOLERIC;
		// Set after super, so ageOfFertility keeps its base value of 15 / 3 = 5.
		this.maxMaturation = 20;
		this.maxChildren = 2;
		this.alphaTransparency = alphaTransparency;
		
		this.rateOfMaturation = 0.01f;
		
		this.health = maxHealth;
		this.maxArmor = 1;

		this.armor = 0;
		this.maxDamageTouch = 2.0f;
		// These zero starting values are overwritten by updateAgeRelatedTraits on every update.
		this.damageTouch = 0;
		
		this.maxAllowableRotationSpeed = 2.0f;
		this.rotationSpeed = 0;
		
		this.maxAllowableVelocity = 2.0f;
		this.maxVelocity = 0;
		
		this.maxAllowableAcceleration = 0.1f;
		this.maxAcceleration = 0;
		
		//start at 0.0f, grows with maturity
		this.alertDistance = 0.0f;
		this.maxAlertDistance = 300;
		
		this.minHuntingAge = maxMaturation * 0.50f;
		this.minPlayerHuntingAge = maxMaturation * 0.60f;
		
		objectDirection = getObjectDirection().rotate(objectDirection, (float)Math.toRadians(this.facing));
		
		this.experienceValue = 3;
		
		if(happiness <= 0){
			happiness = 0.01f;
		}
		
		// bt2Image is set only by this constructor.
		bt2Image = new Bacterium_T2Images(x, z, sizeX, sizeZ, maturity, maxMaturation, alphaTransparency);
	}
	
	//minimal constructor, sets only maturity, transparency and replication time
	public Bacterium_T2(float x, float z, float sizeX, float sizeZ, float maturity, float maxMaturation, int alphaTransparency){
		super(x, z, sizeX, sizeZ, maturity, maxMaturation, alphaTransparency);
	}
	
	public void update(){
		move();
		rotate();
		// Traits are refreshed before checkEntityState, so huntingThoughts uses the current
		// alertDistance.
		updateAgeRelatedTraits();
		checkEntityState();
		checkIfUnderAttack();
		setUnderAttack(false);
		bt2Image.update(this);
		boundingRect = setRotatedBoundingBox(objectPosition.getX() + sizeX/2, 
				objectPosition.getZ() + sizeZ/2, bt2Image.boundingRect);
	}
	
	public void render(Canvas canvas) {
		canvas.save();
		//canvas.rotate's last 2 arguments indicate pivot point
		canvas.rotate(facing, getObjectPositionCenter().getX(), getObjectPositionCenter().getZ());
		bt2Image.draw(this, canvas);
		canvas.restore();
		if(MMView.DEBUG_MODE)drawBoundingBox(canvas);
	}
	
	@Override
	public void huntingThoughts(){
		// Fleeing takes priority over chasing; with no target at all, the bacterium mingles.
		checkForTargets();
		if(targetPredator != null || targetPrey != null){
			if(targetPredator != null){
				flee(targetPredator);
			}else{
				arrive(targetPrey);
			}
		}else{
			mingle();
		}
	}
	
	@Override
	public void evolutionaryThoughts(){
		state = EntityState.PRAGMATIC;
	}
	
	public void createBaby(){
		Bacterium_T2 baby = new Bacterium_T2(objectPositionCenter.getX(), objectPositionCenter.getZ(), 
				sizeX, sizeZ, rGen.nextInt(360), ID.BACTERIUM_T2, handler, alphaTransparency, soundManager);
		baby.setFloorIsFood(floorIsFood);
		baby.setVelocityDrag(velocityDrag);
		baby.setState(EntityState.BEING_BORN);
		numChildren++;
	}
	
	private void checkIfUnderAttack(){
		if(bt2Image != null){
			bt2Image.setUnderAttack(this.isUnderAttack());
		}
	}
	
	//scale traits with maturity
	private void updateAgeRelatedTraits(){
		
		// Example: maturity 10 of 20 gives damage 1, armor 0.5, rotation 1, velocity 1,
		// acceleration 0.05 and alert 150. A newborn at 0 gets all zeros.
		damageTouch = maxDamageTouch*(maturity/maxMaturation);
		armor = maxArmor*(maturity/maxMaturation);
		rotationSpeed = maxAllowableRotationSpeed*(maturity/maxMaturation);
		maxVelocity = maxAllowableVelocity*(maturity/maxMaturation);
		maxAcceleration = maxAllowableAcceleration*(maturity/maxMaturation);
		alertDistance = maxAlertDistance*(maturity/maxMaturation);
	}
	
	/**
	 * Targets are rebuilt from scratch each tick. A closestTargetDistance of 0 means no distance is
	 * held yet.
	 */
	private void checkForTargets(){
		// Predators and prey share this one nearest-distance tracker.
		float closestTargetDistance = 0;
		targetPrey = null;
		targetPredator = null;
		for(int i = 0; i < handler.getList().size(); i++){	
			float currentTargetDistance = handler.getList().get(i).getObjectPositionCenter().minus(objectPositionCenter).magnitude();
			// Any object whose ID ordinal lies in the PLAYER_LIST range is cast to Player.
			if(handler.getList().get(i).getId().ordinal()>=ID.PLAYER_LIST_BEGIN.ordinal() 
					&& handler.getList().get(i).getId().ordinal()<=ID.PLAYER_LIST_END.ordinal()){
				//check predator, if can't eat it
				Player player = (Player) handler.getList().get(i);
				if(currentTargetDistance < alertDistance && player.isAlive()){
					// Below minPlayerHuntingAge, the nearest live player within alertDistance
					// becomes the predator. At or above it, the last such player found becomes
					// prey, with no distance comparison.
					if(maturity < minPlayerHuntingAge){
						if(closestTargetDistance == 0){
							closestTargetDistance = currentTargetDistance;
							targetPredator = handler.getList().get(i).getObjectPositionCenter();
						}else if(currentTargetDistance < closestTargetDistance){
							closestTargetDistance = currentTargetDistance;
							targetPredator = handler.getList().get(i).getObjectPositionCenter();
						}
					}else{
						//check player, set to target if can eat
						targetPrey = handler.getList().get(i).getObjectPositionCenter();
					}
				}
			}else{
				//stop once a predator has been found
				if(targetPredator != null){
					return;
				}
				//eat other bacteriums
				if(health >= (maxHealth)*0.20d && maturity >= minHuntingAge 
						&& handler.getList().get(i).getId() != id){
					if(getObjectBounds().intersect(handler.getList().get(i).getObjectBounds())){
						eatEntity(touchDamage(this, handler.getList().get(i)));
						handler.getList().get(i).setUnderAttack(true);
						setUnderAttack(true);
					}
				}
			}
			// T1s are considered only while no target is held; the nearest one within
			// alertDistance wins.
			if(targetPredator == null && targetPrey == null){
				//check other smaller bacteria if can eat, set to target if can eat
				if(handler.getList().get(i).getId() == ID.BACTERIUM_T1 
						&& currentTargetDistance < alertDistance && maturity >= minHuntingAge){
					if(closestTargetDistance == 0){
						closestTargetDistance = currentTargetDistance;
						targetPrey = handler.getList().get(i).getObjectPositionCenter();
					}else if(currentTargetDistance < closestTargetDistance){
						closestTargetDistance = currentTargetDistance;
						targetPrey = handler.getList().get(i).getObjectPositionCenter();
					}else{
						targetPrey = null;
					}
				}
			}
		}
	}

}
