/*
 * Runs the player's per-frame behaviour: movement, steering toward or away from a touch-placed
 * shock point, stopping to eat and heal, touch and spike damage against enemies, and experience.
 * Experience is counted per kind in an array indexed by LevelUp's constants. When the total
 * reaches the threshold, checkExperience hands the counts to the owned LevelUp, clears them and
 * switches the game into its level-up state. LevelUp later writes the chosen bonus back through
 * this class's setters.
 */
package com.valdazo.micromedic.objects.entities;

import android.graphics.Canvas;

import com.valdazo.micromedic.engine.GAME_STATE;
import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.MyUtils;
import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.engine.Vector2D;
import com.valdazo.micromedic.events.LevelUp;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.graphics.PlayerImages;
import com.valdazo.micromedic.objects.weapons.ChargeSpike;

import java.util.Arrays;

public class Player extends GameObject
{
    /**
     * The two charge-spike mods start at 0, are raised by LevelUp bonuses, and are passed to the
     * spike each time it is created or refired.
     */
    private float  rateOfAcceleration,
            energy,                       maxEnergy,
            spikeEnergyCost,
            chargeSpikeDamageMod,         chargeSpikeTTLMod,
            shockMultiplier;

    /**
     * The first threshold. Later thresholds are xp_Level times this, in checkExperience.
     */
    private static final int XP_BASE_PER_LEVEL = 10;

    //Objects
    private ObjectHandler handler;
    private Vector2D screenCenter;
    private ChargeSpike spike;
    private Vector2D   tempVector;
    private GameObject xp_lastKill;
    private PlayerImages playerImage;
    /**
     * One LevelUp per player; it receives xp_types on each level-up and is reached by callers
     * through getLevelUp.
     */
    LevelUp levelUp;

    //Array
    private int[] xp_types;

    /**
     * Input flags are set from outside and cleared once handled, so each press acts once.
     */
    private boolean keySpike,
            keyEat,
            keyHeal,
            alive,          //True if alive, false if dead
            stopAndEat,     //True if current status is stopping and initiating the eat sequence.  This field will be true UNTIL the floor food is eaten.
            reversePolarity; //If true, player seeks shock points instead of fleeing them

    /**
     * Counted in update frames: the shock lasts maxShockTime frames, and defense XP can be awarded
     * at most once per xp_DefenseTimerMax frames spent under attack.
     */
    private int shockTimer,
                maxShockTime,
                xp_total,
                xp_Level,
                xp_NeededForNextLevel,
                xp_DefenseTimer,
                xp_DefenseTimerMax;


    private float foodToEnergyMultiplier,
                  xp_Rate,
                  xp_LastHealthValue;
    /**
     * Sets only what the matching GameObject constructor sets; none of the player fields below are
     * initialised here.
     */
    public Player(float x, float z, float sizeX, float sizeZ)
    {
        super(x, z, sizeX, sizeZ);
    }

    public Player(float sizeX, float sizeZ, float facing, ID id, ObjectHandler handler, SoundManager soundManager)
    {
        super(sizeX, sizeZ, facing, id, handler, soundManager);

        this.handler = handler;
        // Touches are measured as offsets from this point in createNewShockPoint.
        this.screenCenter = new Vector2D((float) MMView.WIDTH/2, (float) MMView.HEIGHT/2);

        //Booleans
        this.keySpike = false;
        this.keyEat = false;
        this.keyHeal = false;

        //Player Stats
        this.maxVelocity = 1.5f;
        this.maxAcceleration = .1f;
        this.rateOfAcceleration = 0;
        this.rotationSpeed = 5;
        this.health = 100f;
        this.armor = .999f;
        this.damageTouch = .05f;

        this.spike = null;
        this.maxEnergy = 100f;
        this.energy = maxEnergy;
        this.spikeEnergyCost = 5f;

        this.chargeSpikeDamageMod = 0f;
        this.chargeSpikeTTLMod = 0f;


        this.alive = true;
        this.tempVector = new Vector2D(0f, 0f);
        this.shockPoint = null;
        this.maxShockTime = 40;
        this.shockTimer = maxShockTime;
        this.shockMultiplier = 0;
        this.stopAndEat = false;
        this.foodToEnergyMultiplier = 100f;
        levelUp = new LevelUp();
        this.xp_total = 0;
        this.xp_Level = 0;
        this.xp_Rate = 1;
        // The first level therefore needs 10 XP in total.
        this.xp_NeededForNextLevel = XP_BASE_PER_LEVEL;
        this.xp_types = new int[4];
        this.xp_DefenseTimerMax = 350;
        this.xp_DefenseTimer = xp_DefenseTimerMax;
        // Baseline for telling in checkExperience whether the player lost health since the last
        // defense award.
        this.xp_LastHealthValue = health;
        this.reversePolarity = false;
        playerImage = new PlayerImages(getX(), getZ(), sizeX, sizeZ);
    }

    /**
     * Order matters: the under-attack flag is cleared before the collision pass sets it again, and
     * checkExperience runs last so it sees this frame's XP and attack state.
     */
    public void update()
    {
        move();
        rotate();

        //Check shock point status and time remaining
        if(shockPoint != null && shockTimer >= 0)
        {
            shockTimer--;

            if(shockTimer > 0)
            {
                if(reversePolarity) seekShock(shockPoint, shockMultiplier);
                else                fleeShock(shockPoint, shockMultiplier);
            }
            else
            {
                shockPoint = null;
                shockMultiplier = 0;
                setObjectAcceleration(0, 0);
                xp_types[LevelUp.XP_MOVE] ++;
                resetShockTimer();
            }
        }

        // The player brakes until stopped, then heals, eats and heals again. For example, with
        // maxHealth 100, health 60, energy 20 and food on the floor: the first heal gives health
        // 80 and energy 0, eating refills energy to 100, and the second heal gives health 100 and
        // energy 80.
        if(stopAndEat)
        {
            if(getVelocityMagnitude() > 0)
            {
                shockPoint = null;
                applyBrakes();
            }
            else if(alive)
            {
                stopAndEat = false;
                playerHeals();
                playerEatsFloorFood();
                playerHeals();
            }
        }

        if(alive) inputCheck();
        else
        {
            playerImage.setDying(true);
            applyBrakes();
        }

        if(!playerImage.isIntroSequencePlaying()) playerImage.update(this);
        // Cleared before the collision pass, so the flag is true only if an enemy touches the
        // player this frame.
        setUnderAttack(false);
        boundingRect = playerImage.boundingRect;
        checkPlayerAndWeaponOnEnemyCollisions();
        updateWeapons();
        checkExperience();
    }

    public void render(Canvas canvas)
    {
        if(playerImage.isIntroSequencePlaying()) playerImage.playIntro(this, canvas);
        else
        {
            canvas.save();
            canvas.rotate(facing, getObjectPositionCenter().getX(), getObjectPositionCenter().getZ());
            playerImage.draw(this, canvas);
            canvas.restore();
        }
    }

    /**
     * Defense XP is handled first. The post-decrement compares the timer's old value with its
     * maximum, so an award happens only when the timer leaves full. The timer counts down only on
     * attacked frames and is reset once it falls to 0 or below. An award is 2 if health dropped
     * since the last one, otherwise 1.
     */
    public void checkExperience()
    {
        //Re-Set defense timer once it has run out
        if(underAttack && xp_DefenseTimer-- == xp_DefenseTimerMax)  //Only adds XP once per defense timer cycle of being under attack...
        {
            if(health < xp_LastHealthValue) 	xp_types[LevelUp.XP_DEFENSE] += 2; //XP bonus if player took damage...
            else						xp_types[LevelUp.XP_DEFENSE] ++;
            xp_LastHealthValue = health;
        }
        else if(xp_DefenseTimer <= 0) xp_DefenseTimer = xp_DefenseTimerMax;

        //If level up is needed, recompute XP metrics according to player experience...
        xp_total = 0;
        // The total is rebuilt from the counters every frame rather than kept running.
        for(int x : xp_types) xp_total += x;

        if(xp_total >= xp_NeededForNextLevel)
        {
            xp_total = 0;
            xp_Level++;
            // The threshold is level times 10 after the increment: level 1 is reached at 10, the
            // next needs 10 more, then 20, 30 and so on, since the counters restart from zero each
            // level.
            xp_NeededForNextLevel = xp_Level * XP_BASE_PER_LEVEL;
            // Three choices are offered, built from the counts before they are cleared.
            levelUp.level_up_character(xp_Level, xp_types, 3);
            Arrays.fill(xp_types, 0);

            MMView.gameState = GAME_STATE.LEVEL_UP;
        }
    }

    /**
     * An object counts as an enemy when its ID ordinal lies strictly between ENEMY_LIST_BEGIN and
     * ENEMY_LIST_END. The spike damages only while in flight, that is, while it is not ready to
     * fire. Kill XP is awarded once per enemy at zero health: xp_lastKill stops the same enemy
     * from scoring again on the following frames.
     */
    protected void checkPlayerAndWeaponOnEnemyCollisions()
    {
        for(int i = 0; i < handler.getList().size(); i++)
        {
            if(handler.getList().get(i).getId().ordinal() > ID.ENEMY_LIST_BEGIN.ordinal() && handler.getList().get(i).getId().ordinal() < ID.ENEMY_LIST_END.ordinal())
            {
                //Player touches enemy?
                if(isAlive() && getObjectBounds().intersect(handler.getList().get(i).getObjectBounds()))
                {
                    touchDamage(this, handler.getList().get(i));
                    handler.getList().get(i).setUnderAttack(true);
                    setUnderAttack(true);
                }

                if(isAlive() && spike != null && !spike.isReadyToFire() && spike.getObjectBounds().intersect(handler.getList().get(i).getObjectBounds()))
                {
                    touchDamage(spike, handler.getList().get(i));
                    handler.getList().get(i).setUnderAttack(true);


                    if(handler.getList().get(i).getHealth() <= 0)
                    {
                        soundManager.playSound("zap");
                        if(xp_lastKill == null || handler.getList().get(i) != xp_lastKill)
                        {
                            xp_types[LevelUp.XP_KILL] += handler.getList().get(i).getExperienceValue();
                            xp_lastKill = handler.getList().get(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the spike's position, start point and facing tied to the player's eye each frame, and
     * closes the eye once the spike is ready again.
     */
    private void updateWeapons()
    {
        if(spike != null)
        {
            spike.setX(getX());
            spike.setZ(getZ());
            spike.setStartX(getHardPoint_EyeX(getX(), sizeX));
            spike.setStartZ(getHardPoint_EyeZ(getZ(), sizeZ));
            spike.setFacing(facing);

            if(spike.isReadyToFire()) playerImage.setEyeOpen(false);
        }

    }

    /**
     * The spike flag is cleared at once, so a press fires at most once. Firing needs at least
     * spikeEnergyCost energy (5). The first shot creates the spike; later shots reuse it only when
     * it is ready. Each shot costs energy and adds one melee XP.
     */
    private void inputCheck()
    {
        if(keySpike)
        {
            setKeySpike(false);

            if(energy >= spikeEnergyCost)
            {
                if(spike == null)
                {
                    spike = new ChargeSpike(getHardPoint_EyeX(getX(), sizeX),
                                            getHardPoint_EyeZ(getZ(), sizeZ),
                                            sizeX, sizeZ, facing,
                                            ID.PLAYERSPIKE,
                                            handler,
                                            soundManager,
                                            chargeSpikeDamageMod,
                                            chargeSpikeTTLMod);
                    playerImage.setEyeOpen(true);
                    energy -= spikeEnergyCost;
                    xp_types[LevelUp.XP_MELEE_ATTACK] ++;
                }
                else if(spike.isReadyToFire())
                {
                    // A refired spike takes the current mods.
                    spike.setMods(chargeSpikeDamageMod, chargeSpikeTTLMod);
                    spike.resetAndFire();
                    energy -= spikeEnergyCost;
                    playerImage.setEyeOpen(true);
                    xp_types[LevelUp.XP_MELEE_ATTACK] ++;
                }

                energy = MyUtils.clampF(energy, 0, maxEnergy);
            }


        }

        if(keyEat)
        {
            playerEatsFloorFood();
        }

        if(keyHeal)
        {
            playerHeals();
        }
    }


    /**
     * Refills energy to full and records the amount taken as the missing energy times 100; at
     * energy 70 of 100 that is 3000. The eat flag is cleared even when the floor holds no food.
     */
    private void playerEatsFloorFood()
    {
        if(floorIsFood)
        {
            floorFoodEaten = (maxEnergy - energy) * foodToEnergyMultiplier;
            energy = maxEnergy;
        }
        keyEat = false;
    }

    /**
     * Moves energy into health. With maxHealth 100, health 90 and energy 50: 50 ≥ 10, so energy
     * drops to 40 and health rises to 100. If energy cannot cover the gap, all of it is added and
     * energy becomes 0.
     */
    private void playerHeals()
    {
        if(energy >= maxHealth - health)
        {
            energy += health - maxHealth;
            health = maxHealth;
        }
        else
        {
            health += energy;
            energy = 0;
        }

        // Healing resets the baseline, so regained health is not later counted as damage taken.
        xp_LastHealthValue = health;
        keyHeal = false;
    }



    //Returns the x position of the Player's sprite's "eye"
    public float getHardPoint_EyeX(float playerX, float sizeX)
    {
        // The eye sits at fixed fractions of the sprite size from its top-left position; the spike
        // starts from this point.
        float adjustment = sizeX / 1.4f;
        return playerX + adjustment;
    }

    public float getHardPoint_EyeZ(float playerZ, float sizeZ)
    {
        float adjustment = sizeZ / 2.2f;
        return playerZ + adjustment;
    }

    /**
     * Instantaneously sets the object's acceleration vector DIRECTLY towards the target, then applies max acceleration until target radius is reached.  Then clears out all velocity and acceleration.
     * @param slowRadius        The distance it will take to decelerate to zero velocity.
     * @param timeToTarget		The target time from start to finish of deceleration.
     * @param targetRadius      Can be used to set acceptable range for target
     */
    public void playerArrive(int slowRadius, double timeToTarget, double targetRadius)
    {
        // target must be set before this call, since the direction is taken from it.
        if(timeToTarget <= 0) timeToTarget = 1; //Helps avoid division by zero for time

        if(slowRadius <= 0) slowRadius = 1;

        if(targetRadius <= 0) targetRadius = 1;

        double timeBuffer_frames = timeToTarget * MMView.getFramesPerSecond();

        //Pursuit Phase
        objectDirection = target.minus(objectPositionCenter);

        objectDirection.normalize();
        newFacing = objectDirection.directionVectorToDegrees();
        checkForDirChange();

        //Arrival Phase
        if(objectPositionCenter.distanceTo(target) <= targetRadius) //Try to land on the point
        {
            facing = newFacing;
            target = null;
            applyBrakes();
        }
        else if(objectPositionCenter.distanceTo(target) < slowRadius)
        {
            float targetSpeed = maxVelocity * objectPositionCenter.distanceTo(target) / slowRadius;
            Vector2D targetVelocity = new Vector2D(objectDirection);
            targetVelocity.normalize();
            targetVelocity = targetVelocity.scalarMultiply(targetSpeed);

            Vector2D resultVector = new Vector2D(targetVelocity.minus(objectVelocity));
            resultVector = resultVector.scalarDivide(maxAcceleration);

            if(resultVector.magnitude() > maxAcceleration)
            {

                resultVector.normalize();
                objectAcceleration = resultVector.scalarMultiply(maxAcceleration);
            }
            else
            {
                objectAcceleration = resultVector;
            }
        }
        else
        {
            //Outside the slow radius, accelerate toward the target at max acceleration
            setObjectAcceleration(objectDirection.scalarMultiply(maxAcceleration));
        }
    }

    /**
     * The shock point sits at the touch's offset from the screen centre, applied to the player's
     * centre. Its strength falls linearly with that distance and is clamped to [0,1]: with a
     * height of 1080, a touch 270 away gives 0.75, and any touch beyond the height gives 0.
     */
    public void createNewShockPoint(float mouseX, float mouseY)
    {
        tempVector.setXZ(mouseX, mouseY);

        //Offset of the touch point from the screen center...
        tempVector = tempVector.minus(screenCenter);
        float distanceShock = tempVector.magnitude();
        tempVector.normalize();
        tempVector = tempVector.scalarMultiply(distanceShock);

        //Now, place the shock point at that offset from the player
        tempVector = getObjectPositionCenter().plus(tempVector);

        shockMultiplier = 1f - (distanceShock/MMView.HEIGHT);
        shockMultiplier = MyUtils.clampF(shockMultiplier, 0, 1f);

        setShockPoint(tempVector);
        resetShockTimer();
    }

    public void resetShockTimer()
    {
        this.shockTimer = maxShockTime;
    }

    /**
     * True only once the dying animation's timer is exactly 0.
     */
    public boolean isDoneDying()
    {
        if(playerImage.getDyingTimer() == 0) return true;
        else return false;
    }

    //GETTERS & SETTERS
    public float getEnergy()
    {
        return energy;
    }

    public float getMaxEnergy()
    {
        return maxEnergy;
    }

    public boolean isAlive()
    {
        return alive;
    }

    public int getXp_total()
    {
        return xp_total;
    }

    public int getXp_Level()
    {
        return xp_Level;
    }

    public int getXp_NeededForNextLevel()
    {
        return xp_NeededForNextLevel;
    }

    /**
     * Returns the live counter array, not a copy.
     */
    public int[] getXp_types()
    {
        return xp_types;
    }

    public LevelUp getLevelUp()
    {
        return levelUp;
    }

    public float getChargeSpikeDamageMod()
    {
        return chargeSpikeDamageMod;
    }

    public float getChargeSpikeTTLMod()
    {
        return chargeSpikeTTLMod;
    }

    public void setKeySpike(boolean keySpike)
    {
        this.keySpike = keySpike;
    }

    public void setKeyEat(boolean keyEat)
    {
        this.keyEat = keyEat;
    }

    public void setKeyHeal(boolean keyHeal)
    {
        this.keyHeal = keyHeal;
    }


    public void setEnergy(float energy)
    {
        this.energy = energy;
    }

    public void setAlive(boolean alive)
    {
        this.alive = alive;
    }

    public void setStopAndEat(boolean stopAndEat)
    {
        this.stopAndEat = stopAndEat;
    }

    public void setChargeSpikeDamageMod(float chargeSpikeDamageMod)
    {
        this.chargeSpikeDamageMod = chargeSpikeDamageMod;
    }

    public void setChargeSpikeTTLMod(float chargeSpikeTTLMod)
    {
        this.chargeSpikeTTLMod = chargeSpikeTTLMod;
    }


    public void setReversePolarity(boolean reversePolarity)
    {
        this.reversePolarity = reversePolarity;
    }
}
