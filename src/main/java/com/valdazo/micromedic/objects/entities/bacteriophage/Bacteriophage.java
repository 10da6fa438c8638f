package com.valdazo.micromedic.objects.entities.bacteriophage;

import com.valdazo.micromedic.engine.MyUtils;
import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.engine.Vector2D;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.EntityState;
import com.valdazo.micromedic.objects.entities.Player;

import java.util.Random;

public abstract class Bacteriophage extends GameObject {

    protected EntityState state;
    protected float maturity;
    protected float rateOfMaturation;
    protected float sizeX;
    protected float sizeZ;
    protected float originalSizeX;
    protected float originalSizeZ;
    protected float maturitySizeX;
    protected float maturitySizeZ;
    protected float maxMaturation;
    protected float ageOfFertility;
    protected float matureVelocity;
    protected Random rGen;
    protected GameObject targetEaten;
    protected Player player;
    protected ObjectHandler handler;

    /**
     * Maturity starts at 0, so matureVelocity and armor start at 0 until updateAgeRelatedTraits
     * recomputes them. ageOfFertility is 7.5; at 0.003 per frame that takes 2500 metabolize calls
     * to reach hunting age and 5000 to reach full growth.
     */
    public Bacteriophage(float x_pos, float y_pos, float width, float height, float start_facing, ID id,
                         ObjectHandler handler, SoundManager soundManager) {

        super(x_pos, y_pos, width, height, start_facing, id, handler, soundManager);

        this.handler = handler;
        this.state = EntityState.PRAGMATIC;
        this.sizeX = width;
        this.sizeZ = height;
        this.maturity = 0f;
        this.rateOfMaturation = 0.003f;
        this.maxMaturation = 15f;
        this.ageOfFertility = maxMaturation / 2;
        this.originalSizeX = sizeX;
        this.originalSizeZ = sizeZ;
        this.matureVelocity = maturity * maxVelocity;
        this.maxArmor = 3;
        this.armor = maturity * maxArmor;  // armor is proportional to maturity
        this.rGen = new Random();
        this.targetEaten = null;
        this.player = null;
        this.experienceValue = 5;
    }

    /**
     * Builds only position and size through the four-argument GameObject constructor plus
     * maturity, alpha and maxMaturation; state, handler, rGen and rateOfMaturation keep Java
     * defaults.
     */
    public Bacteriophage(float x, float y, float sizeX, float sizeY, float maturity, float maxMaturation, int alphaTransparency) {

        super(x, y, sizeX, sizeY);
        this.maturity = maturity;
        this.alphaTransparency = alphaTransparency;
        this.maxMaturation = maxMaturation;

    }

    protected void checkEntityState() {

        //BORN
        if (this.state == EntityState.BEING_BORN) {
            beingBornThoughts();
            return;
        }

        //somehow it happens... Afterbirth
        if (this.state == EntityState.PRAGMATIC) {
            pragmaticThoughts();
        }

        //feeling hungry
        if (this.state == EntityState.HUNGRY) {
            hungryThoughts();
        }

        //victorious and feeling FRISKY
        if (this.state == EntityState.FRISKY && (this.targetEaten != null)) {
            friskyThoughts();
        }

        //preparing to die
        if (this.state == EntityState.DYING) {
            dyingThoughts();
        }

        if (this.state == EntityState.HUNTING) {
            huntingThoughts();
        }

        // EXCERCISE.... should evolve over time
        if (this.state == EntityState.EVOLVING) {
            evolutionaryThoughts();
        }
        metabolize();
    }

    protected void beingBornThoughts() {

    }

    protected void pragmaticThoughts() {

        if (this.maturity >= ageOfFertility) this.state = EntityState.HUNTING;

    }

    protected void hungryThoughts() {

    }

    protected abstract void friskyThoughts();

    protected abstract void huntingThoughts();

    protected void evolutionaryThoughts() {

    }

    protected void dyingThoughts() {
        // Removal is only queued on the handler, so the phage stays in the list until the handler
        // processes that queue.
        handler.addObjectToBeRemoved(this);

    }

    protected void metabolize() {
        mature();
    }

    /**
     * Maturity is clamped to the range 0 to maxMaturation. Because the health check lives here,
     * any state except BEING_BORN can switch to DYING, and the switch takes effect on the next
     * checkEntityState.
     */
    public void mature() {

        this.maturity += this.rateOfMaturation;
        this.maturity = MyUtils.clampF(this.maturity, 0.0f, this.maxMaturation);

        if (this.health <= 0) this.state = EntityState.DYING;

    }

    /**
     * Every trait is scaled linearly by maturity / maxMaturation. For example, with maxHealth 300
     * and maturity 7.5 of 15, the health cap is 150.
     */
    protected void updateAgeRelatedTraits() {
        //this sets all the age dependent parameters for the bacteria once they are born.
        this.matureVelocity = maxVelocity * this.maturity / this.maxMaturation;
        this.damageTouch = maxDamageTouch * this.maturity / this.maxMaturation;
        this.armor = maxArmor * maturity / this.maxMaturation;
        this.maturitySizeX = sizeX * maturity / this.maxMaturation;
        this.maturitySizeZ = sizeZ * maturity / this.maxMaturation;

        float maturityHealth = maxHealth*maturity/this.maxMaturation;

        // Below the cap, health regains (0.003 / 15) * 300 = 0.06 per call, but only while still
        // growing. At or above the cap, health is snapped down to it, so the cap also limits
        // healing from elsewhere.
        if (this.health < maturityHealth) {
            if (this.maturity < maxMaturation) {
                this.health += (rateOfMaturation/maxMaturation) * maxHealth;
                this.health = MyUtils.clampF(this.health, 0, maxHealth);
            }
        } else {
            this.health = maturityHealth;
        }
    }

    public float getMaturity() {
        return this.maturity;
    }

    public void setMaturity(float age) {
        this.maturity = age;
    }

    public EntityState getState() {
        return this.state;
    }

    public float getMaturitySizeX() {
        return this.maturitySizeX;
    }

    public float getMaturitySizeZ() {
        return this.maturitySizeZ;
    }

    public void setMaturitySizeX(float maturitySizeX) {
        this.maturitySizeX = maturitySizeX;
    }

    public void setMaturitySizeZ(float maturitySizeZ) {
        this.maturitySizeZ = maturitySizeZ;
    }

    /**
     * Adds maxAcceleration to the current speed, caps it at matureVelocity and re-aims it along
     * objectDirection. A newborn with matureVelocity 0 is therefore held still.
     */
    public void accelerate() {

        //changes based on maturity
        float new_velocity = MyUtils.clampF(this.objectVelocity.magnitude() + maxAcceleration, 0.0f, matureVelocity);
        this.objectVelocity = this.objectDirection.scalarMultiply(new_velocity);
    }

    /**
     * Picks the nearest bacterium of either type by centre distance. If there is none it falls
     * back to the player, then steers toward the target and fights it if their bounds touch.
     */
    protected void checkForTargets() {

        float minDistance = Float.MAX_VALUE;

        GameObject nearestEntity = null;

        for (GameObject object : handler.getList()) {

            if ((object.getId() == ID.BACTERIUM_T1) || (object.getId() == ID.BACTERIUM_T2)) {

                float distance = (object.getObjectPositionCenter().minus(this.objectPositionCenter)).magnitude();
                if (distance < minDistance) {
                    nearestEntity = object;
                    minDistance = distance;
                }
            } else if (player == null) {

                if (object.getId() == ID.PLAYER) {
                    player = (Player) object;
                }

            }
        }


        if (nearestEntity == null) nearestEntity = player;

        if (nearestEntity != null) {

            Vector2D targetLocation = nearestEntity.getObjectPositionCenter();
            Vector2D directionVector = targetLocation.minus(objectPositionCenter);
            directionVector.normalize();

            // Sets the wanted facing; checkForDirChange then turns toward it.
            newFacing = directionVector.directionVectorToDegrees();

            //turn bacteriophage in direction of target
            checkForDirChange();

            //if I am touching you, then attack
            if (nearestEntity.getObjectBounds().intersect(this.getObjectBounds())) {

                //attack - inflict damage
                touchDamage(this, nearestEntity);

                //claim victory and start eating
                if (nearestEntity.getHealth() <= 0) {

                    // On a kill the target is no longer marked under attack, and the phage becomes
                    // FRISKY with targetEaten kept for friskyThoughts.
                    nearestEntity.setUnderAttack(false);
                    state = EntityState.FRISKY;
                    targetEaten = nearestEntity;

                } else {    //slow down both entities touching
                    applyBrakes();
                    nearestEntity.setUnderAttack(true);

                    if(nearestEntity.getId() != ID.PLAYER){

                        nearestEntity.applyBrakes();

                    } else {

                        Vector2D newVelocity = nearestEntity.getObjectVelocity();
                        // Only a player moving faster than 0.5 is slowed, to 0.0001 of its
                        // velocity: for example, a speed of 4 drops to 0.0004.
                        if(newVelocity.magnitude() > 0.5f){
                            nearestEntity.setObjectVelocity(nearestEntity.getObjectVelocity().scalarMultiply(0.0001f));
                        }
                    }
                }
            }
        }
    }
}
