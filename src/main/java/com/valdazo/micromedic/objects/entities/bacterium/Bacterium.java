/*
 * Runs the shared per-tick life cycle of bacterium entities as a state machine over EntityState. A
 * subclass update calls checkEntityState, which runs the handler for the current state and then
 * metabolize. metabolize burns satiation, may grow maturity, wears down happiness and health, and
 * can force HUNGRY or DYING. Satiation, happiness, health and maturity feed into one another
 * through these methods. Subclasses supply hunting, evolution and baby creation.
 */
package com.valdazo.micromedic.objects.entities.bacterium;

import com.valdazo.micromedic.engine.MyUtils;
import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.EntityState;
import com.valdazo.micromedic.objects.entities.Temperament;

public abstract class Bacterium extends GameObject {
	
	/**
	 * Rises from 0 toward maxMaturation through mature(); friskyThoughts lowers it, and an
	 * evolving T1 scales it down toward 0.
	 */
	protected float maturity;
	protected float rateOfMaturation;		//size - the lifecycle wheel of entities
	protected float maxMaturation;
	
	protected EntityState state;
	
	protected float satiation;
	protected float maxSatiation;
	/**
	 * Threshold shared by several methods: at or above it metabolize may call mature; below it
	 * happiness drains and the state becomes HUNGRY.
	 */
	protected float midSatiation;
	protected float rateOfCalorieBurn;
	
	/**
	 * Counts down from maxReplicationTime only while FRISKY; it is reset to the maximum when the
	 * cycle ends.
	 */
	protected float replicationTime;
	protected float rateOfReplication;
	protected float maxReplicationTime;
	protected float ageOfFertility;
	
	protected int numChildren;
	protected int maxChildren;
	
	/**
	 * Counts down to 0 during BEING_BORN; babyScale is derived from it, and setAdult jumps it to
	 * either end.
	 */
	protected float timeAsBaby;
	protected float maxTimeAsBaby;
	/**
	 * One-shot flag, cleared when isMadeBaby reads it.
	 */
	protected boolean madeBaby;
	protected float rateOfBabyGrowth;
	protected float babyScale;
	protected float originalSizeX, originalSizeZ;
	
	//hunting
	protected float alertDistance, maxAlertDistance;
	
	//evolving
	protected int evolutionCountdown, maxEvolutionCountdown;
	/**
	 * Maturity captured when EVOLVING starts, so evolutionaryThoughts can shrink it
	 * proportionally.
	 */
	protected float previousMaturity;
	
	protected ObjectHandler handler;
	
	//full constructor for a live bacterium
	public Bacterium(float x, float z, float sizeX, float sizeZ, float facing, ID id, ObjectHandler handler, SoundManager sm){
		super(x, z, sizeX, sizeZ, facing, id, handler, sm);
		this.handler = handler;
 
		this.state = EntityState.PRAGMATIC;
		
		this.maturity = 0f;
		
		this.rateOfMaturation = 0.01f;
		
		this.maxMaturation = 15f;
		this.maxSatiation = 100f;
		this.midSatiation = maxSatiation * 0.50f;
		// With the defaults, satiation starts at 50, exactly midSatiation.
		this.satiation = midSatiation;
		this.rateOfCalorieBurn = 0.05f;
		
		this.maxReplicationTime = 500f;
		this.replicationTime = maxReplicationTime;
		this.rateOfReplication = 1f;
		// Random starting happiness, 1 to 100 inclusive.
		this.happiness = rGen.nextInt(100) + 1;
		// With the default maxMaturation of 15 this is 5.
		this.ageOfFertility = maxMaturation/3f;
		this.maxChildren = 2;
		this.numChildren = 0;
		
		this.maxTimeAsBaby = 500f;
		this.timeAsBaby = maxTimeAsBaby;
		this.madeBaby = false;
		this.rateOfBabyGrowth = 1f;
		// Always 1 here; beingBornThoughts recomputes it every tick.
		this.babyScale = maxTimeAsBaby/maxTimeAsBaby;
		this.originalSizeX = sizeX;
		this.originalSizeZ = sizeZ;
		
		this.happinessDifficulty = 0.075f;
		
		this.alertDistance = 0;
		this.maxAlertDistance = 100;
		
		this.maxEvolutionCountdown = 500;
		this.evolutionCountdown = maxEvolutionCountdown;
		this.previousMaturity = 0f;
	}
	
	//minimal constructor, sets only maturity, transparency and replication time
	public Bacterium(float x, float z, float sizeX, float sizeZ, float maturity, float maxMaturation, int alphaTransparency){
		// Fields not set here keep Java defaults: state and handler are null and all rates are
		// zero.
		super(x, z, sizeX, sizeZ);
		this.maturity = maturity;
		this.alphaTransparency = alphaTransparency;
		this.replicationTime = 100;
		this.maxMaturation = maxMaturation;
	}
	
	protected void checkEntityState(){
		//start
		if(state == EntityState.BEING_BORN){
			beingBornThoughts();
			return;
		}
		
		if(state == EntityState.PRAGMATIC){
			pragmaticThoughts();
		}
		
		if(state == EntityState.HUNGRY){
			hungryThoughts();
		}
		
		//reproducing
		if(state == EntityState.FRISKY){
			friskyThoughts();
		}
				
		//death
		if(state == EntityState.DYING){
			dyingThoughts();
		}
		
		if(state == EntityState.HUNTING){
			huntingThoughts();
		}
		
		if(state == EntityState.EVOLVING){
			evolutionaryThoughts();
		}
		
		metabolize();
	}
	
	abstract public void huntingThoughts();
	
	abstract public void evolutionaryThoughts();
	
	protected void pragmaticThoughts(){
		
		// Frisky needs satiation of at least 70, happiness above half its max, maturity past
		// fertility and room for children, then a 1-in-400 roll while the handler has room.
		if(satiation >= 70 && happiness > maxHappiness/2 
				&& maturity > ageOfFertility && numChildren < maxChildren){
			if(!handler.isMaxObjects() && rGen.nextInt(400) == 0){
				state = EntityState.FRISKY;
			}
		}
		
		// At 99.5% of maxMaturation or more, there is a 2% chance per tick of dying.
		if(maturity/maxMaturation >= 0.995d && rGen.nextInt(100) + 1 <= 2){
			state = EntityState.DYING;
		}
		
		// Only T1 evolves, and only at full maturity.
		if(id == ID.BACTERIUM_T1 && maturity >= maxMaturation){
			state = EntityState.EVOLVING;
			previousMaturity = maturity;
		}
		
		//hungry
		if(satiation < maxSatiation && rGen.nextInt(3) == 0){
			state = EntityState.HUNGRY;
		}
		
		if(temperament == Temperament.CHOLERIC){
			// 1-in-200 chance per tick.
			int huntingTime = rGen.nextInt(200) + 1;
			if(huntingTime <= 1){
				state = EntityState.HUNTING;
			}
		}
	}
	
	abstract public void createBaby();
	
	protected void hungryThoughts(){
		// While moving over food the bacterium only brakes; it eats a bite in [4.5, 14.5) once
		// stopped. With no floor food it switches to HUNTING.
		if(floorIsFood && getVelocityMagnitude() > 0){
			applyBrakes();
		}else{ 
			if(floorIsFood){
				eatFloorFood(rGen.nextFloat()*10f+4.5f);
			}else{
				state = EntityState.HUNTING;
			}
		}
	}
	
	public void friskyThoughts(){
		// Because replicationTime starts at the max and drops right after, the baby is made only
		// on the first FRISKY tick. With 500 and a rate of 1, the cycle lasts 500 ticks. In the
		// first 251 ticks the ratio stays at or above 0.5, costing 0.04 maturity per tick, about
		// 10 in total, floored at 1.
		if(replicationTime == maxReplicationTime){
			createBaby();
			madeBaby = true;
		}
		
		if(replicationTime/maxReplicationTime >= 0.5d){
			maturity = maturity - rateOfMaturation*4f;
		}
		
		maturity = MyUtils.clampF(maturity, 1, maxMaturation);
		
		replicationTime = replicationTime - rateOfReplication;
		if(replicationTime <= 0){
			state = EntityState.PRAGMATIC;
			satiation = satiation/2;
			happiness = happiness/2;
			replicationTime = maxReplicationTime;
		}
	}
	
	public void beingBornThoughts(){
		// Example: timeAsBaby 400 of 500 gives a scale of 0.2, so the size is 20% of the original.
		// The velocity is objectDirection times -0.02.
		babyScale = 1 - (timeAsBaby/maxTimeAsBaby);
		sizeX = babyScale*originalSizeX;
		sizeZ = babyScale*originalSizeZ;
		objectVelocity = objectDirection.scalarMultiply(-babyScale*0.1f);
		//wait until self has fully "propulsed himself from mom"
		if(timeAsBaby > 0){
			timeAsBaby = timeAsBaby - rateOfBabyGrowth;
		}else{
			state = EntityState.PRAGMATIC;
		}
		
		if(health <= 0){
			state = EntityState.DYING;
		}
	}
	
	protected void dyingThoughts(){
		handler.addObjectToBeRemoved(this);
	}
	
	/**
	 * Eats floor food, filling satiation up to its maximum.
	 * 
	 * @param quantity - amount of floor food to eat in one chomp
	 */
	protected void eatFloorFood(float quantity){
		// floorFoodEaten records what was actually taken. For example, satiation 95 and a bite of
		// 10 store 5 and leave satiation at 100. Healing still uses the full bite.
		if(satiation + quantity > maxSatiation){
			floorFoodEaten = maxSatiation - satiation;
			satiation = maxSatiation;
		}else{
			floorFoodEaten = quantity;
			satiation += quantity;
		}
		
		healFromEating(quantity);
		
		if(satiation >= midSatiation && state != EntityState.HUNTING){
			state = EntityState.PRAGMATIC;
		}
		if(satiation >= maxSatiation){
			state = EntityState.PRAGMATIC;
		}
	}
	
	public void eatEntity(double entityMass){
		satiation += entityMass;
		satiation = MyUtils.clampF(satiation, 0, maxSatiation);
		// Dividing by happinessDifficulty cancels its multiplication in healFromEating. Mass 2
		// becomes about 26.7 food, which raises happiness and health by 2 each.
		healFromEating(entityMass/happinessDifficulty);
	}
	
	private void healFromEating(double food){
		// Each stat grows only while below its max and is clamped to [0, max].
		if(happiness < maxHappiness){
			happiness += (happinessDifficulty * food);
			happiness = MyUtils.clampF(happiness, 0, maxHappiness);
		}
		if(health < maxHealth){
			health += (happinessDifficulty * food);
			health = MyUtils.clampF(health, 0, maxHealth);
		}
	}
	
	protected void metabolize(){
		// Above mid, maturing has a 50% chance per tick. Below it, happiness loses the satiation
		// fraction, for example 0.25 at satiation 25.
		if(satiation >= midSatiation){
			int matureChance = rGen.nextInt(2);
			if(matureChance == 0){
				mature();
			}
		}else{
			happiness -= satiation/maxSatiation;
		}
		
		if(state == EntityState.HUNTING){
			// Hunting burns an eighth of the normal rate. At maturity 8 the normal burn is 0.4 and
			// the hunting burn 0.05. Hunting turns HUNGRY only at a quarter of max satiation.
			satiation = satiation - ((maturity*rateOfCalorieBurn)/8);
			if(satiation <= midSatiation/2){
				state = EntityState.HUNGRY;
			}
		}else{
			// FRISKY, DYING and EVOLVING burn no calories.
			if(state != EntityState.FRISKY 
					&& state != EntityState.DYING 
					&& state != EntityState.EVOLVING){
				satiation = satiation - (maturity*rateOfCalorieBurn);
				if(satiation < midSatiation){
					state = EntityState.HUNGRY;
				}
			}
		}
		
		satiation = MyUtils.clampF(satiation, 0, maxSatiation);
		// Starvation costs 0.01 health per tick once satiation reaches 0.
		if(satiation <= 0){
			health -= 0.01d;
			health = MyUtils.clampF(health, 0, maxHealth);
		}
		if(health <= 0){
			state = EntityState.DYING;
		}
		if(health != maxHealth){
			happiness -= (health/maxHealth)*happinessDifficulty;
		}
		if(state == EntityState.HUNGRY){
			happiness -= (satiation/maxSatiation)*happinessDifficulty;
		}
		
		//max out at maxHappiness
		happiness = MyUtils.clampF(happiness, 0, maxHappiness);
	}
	
	public void mature(){
		// Growth scales with the happiness fraction and with satiation relative to mid. A rate of
		// 0.01, happiness at half max and satiation 75 against 50 give 0.01 × 0.5 × 1.5 = 0.0075.
		maturity = maturity 
				+ (rateOfMaturation*(happiness/maxHappiness)*(satiation/midSatiation));
		maturity = MyUtils.clampF(maturity, 0, maxMaturation); //max out at maxMaturation
		
		//fatten stage
		if(maturity >= maxMaturation/4){
			int fatten = rGen.nextInt(100);
			if(fatten < 10){
				if(sizeZ > sizeX/2){
					sizeZ = (float) (sizeZ - 0.1d);
				}
				sizeZ = MyUtils.clampF(sizeZ, 1, originalSizeZ*1.5f);
			}
		}
		//elongate stage
		if(maturity >= maxMaturation/1.5d){
			int elongate = rGen.nextInt(100);
			if(elongate < 2){
				if(sizeZ < sizeX*2){
					sizeZ = (float) (sizeZ + 0.1d);
				}
				sizeZ = MyUtils.clampF(sizeZ, 1, originalSizeZ*1.5f);
			}
		}
	}
	
	public void setAdult(boolean isAdult){
		if(isAdult){
			// true skips the birth countdown; false restarts it from the full length.
			this.timeAsBaby = 0;
		}else{
			this.timeAsBaby = this.maxTimeAsBaby;
		}
	}
	
	public boolean isMadeBaby(){
		// Reading clears the flag, so each baby is reported once.
		if(madeBaby){
			madeBaby = false;
			return true;
		}else{
			return false;
		}
	}

	//GETTERS AND SETTERS

	public float getMaturity() {
		return maturity;
	}

	public float getRateOfMaturation() {
		return rateOfMaturation;
	}

	public EntityState getState() {
		return state;
	}

	public float getSatiation() {
		return satiation;
	}

	public float getReplicationTime() {
		return replicationTime;
	}

	public float getMaxReplicationTime() {
		return maxReplicationTime;
	}

	public int getNumChildren() {
		return numChildren;
	}

	public float getTimeAsBaby() {
		return timeAsBaby;
	}

	public void setMaturity(float maturity) {
		this.maturity = maturity;
	}

	public void setRateOfMaturation(float rateOfMaturation) {
		this.rateOfMaturation = rateOfMaturation;
	}

	public void setState(EntityState state) {
		this.state = state;
	}
	
}
