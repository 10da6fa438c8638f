/*
 * A timed spike weapon that lives for a modifier-based number of ticks, grows its shaft early in
 * its life and shrinks it near the end. When the time runs out it queues its own removal from the
 * handler and becomes ready to be refired. Each update counts the lifetime down and refreshes a
 * ChargeSpikeGameImages, whose bounding box is rotated about the spike's center to form the
 * weapon's bounding box. render draws that image on a canvas rotated by facing. resetAndFire
 * reuses the same object by queuing it into the handler again after it has expired.
 */
package com.valdazo.micromedic.objects.weapons;

import android.graphics.Canvas;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.MyUtils;
import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.graphics.ChargeSpikeGameImages;

public class ChargeSpike extends Weapon
{
    //
    protected float startX = 0;
    protected float startZ = 0;
    /**
     * Ticks left before removal; update lowers it by one per tick.
     */
    protected int timeToLive = 100;
    protected int maxTimeToLive = 100;
    protected float currentShaftLength;
    protected float maxShaftLength;
    protected float shaftSpeed;
    private ChargeSpikeGameImages chargeSpikeImage;

    // CONSTRUCTOR
    public ChargeSpike(float locX, float locZ, float sizeX, float sizeZ, float facing, ID id, ObjectHandler handler, SoundManager soundManager, float weaponDmgMod, float weaponSpeedMod)
    {
        super(locX, locZ, sizeX, sizeZ, facing, id, handler, soundManager);
        // other stuff
        setMods(weaponDmgMod, weaponSpeedMod);
        currentShaftLength = 0;
        // The shaft can reach 1.2 times the width, for example 48 for a sizeX of 40.
        maxShaftLength = sizeX * 1.2f;
        shaftSpeed = 5;
        //
        chargeSpikeImage = new ChargeSpikeGameImages(locX, locZ, sizeX, sizeZ);
        //
        soundManager.playSound("chargeSpikeLaunch");
    }

    /**
     * Lightweight constructor: it takes no handler, sound manager or modifiers, creates no image
     * and keeps the default 100-tick lifetime.
     */
    public ChargeSpike(float locXParam, float locZParam, float sizeXParam, float sizeZParam)
    {
        super(locXParam, locZParam, sizeXParam, sizeZParam);
        this.timeToLive = this.maxTimeToLive = 100;
    }


    //OVERRIDE METHODS
    @Override
    public void update()
    {
        // decreases time to live each update-tick
        timeToLive -= 1;
        //
        if (timeToLive <= 0)
        {
            // On expiry the spike is marked refireable and queued for removal, so resetAndFire can
            // queue this same object again later.
            readyToFire = true;
            //
            handler.addObjectToBeRemoved(this);
        }
        // update anything for the weapon drawing
        chargeSpikeImage.update(this);
        //
        boundingRect = setRotatedBoundingBox(objectPosition.getX() + sizeX / 2.0f, objectPosition.getZ() + sizeZ / 2.0f, chargeSpikeImage.boundingRect);
    }

    @Override
    public void render(Canvas canvas)
    {
        // rotates the canvas to the angle the weapon is being fired at
        canvas.save();
        // Rotation is about the center of the size box. The restore after drawing keeps the
        // rotation from affecting later drawing, so the debug box is drawn unrotated.
        canvas.rotate(facing, objectPosition.getX() + sizeX / 2.0f, objectPosition.getZ() + sizeZ / 2.0f);
        //
        chargeSpikeImage.draw(this, canvas);
        //
        canvas.restore();
        //
        if (MMView.DEBUG_MODE) drawBoundingBox(canvas);
    }

    // WEAPON METHODS
    /**
     * Sets the lifetime and touch damage from the modifiers, as the full constructor does and as a
     * refire takes them.
     */
    public void setMods(float weaponDmgMod, float weaponSpeedMod)
    {
        // Lifetime is 100 base ticks plus 100 per unit of speed modifier, so 0.5 gives 150 ticks.
        // Touch damage is 7 plus 7 times the damage modifier, so 0.5 gives 10.5.
        this.timeToLive = maxTimeToLive = (int) (100 * weaponSpeedMod + 100);
        damageMod = weaponDmgMod;
        damageTouch = 7;
        damageTouch = (damageTouch * weaponDmgMod) + damageTouch;
    }

    public void resetAndFire()
    {
        // Acts only after update has expired the spike; while the spike is live, calls are ignored
        // and it is not queued twice.
        if (readyToFire)
        {
            readyToFire = false;
            // Restoring the lifetime and zeroing the shaft restarts the grow and shrink cycle.
            this.timeToLive = maxTimeToLive;
            currentShaftLength = 0;

            handler.addObjectToBeAdded(this);
            soundManager.playSound("chargeSpikeLaunch");
        }
    }

    // weapons changes size depending on time left to live
    public float getShaftLength()
    {
        // Every call changes the stored length, so it moves once per call rather than once per
        // tick. With a 100-tick life it grows by 5 while timeToLive is 90 to 100, shrinks by 5 at
        // 10 or below and holds steady in between, always clamped to 0 through maxShaftLength.
        if (timeToLive >= maxTimeToLive - 10) currentShaftLength += shaftSpeed;
        else if (timeToLive <= 10) currentShaftLength -= shaftSpeed;
        // clamp the max shaft length
        currentShaftLength = MyUtils.clampF(currentShaftLength, 0, maxShaftLength);
        return currentShaftLength;
    }

    // GETTERS
    public int getTimeToLive()
    {
        return timeToLive;
    }

    public int getMaxTimeToLive()
    {
        return maxTimeToLive;
    }

    public float getStartX()
    {
        return startX;
    }

    public float getStartZ()
    {
        return startZ;
    }

    public float getMaxShaftLength()
    {
        return maxShaftLength;
    }

    // SETTERS
    public void setStartX(float startX)
    {
        this.startX = startX;
    }

    public void setStartZ(float startZ)
    {
        this.startZ = startZ;
    }

    public void setTimeToLive(int timeToLive)
    {
        this.timeToLive = timeToLive;
    }

    public void setMaxTimeToLive(int maxTimeToLive)
    {
        this.maxTimeToLive = maxTimeToLive;
    }

    public void setCurrentShaftLength(float currentShaftLength)
    {
        this.currentShaftLength = currentShaftLength;
    }

    public void setMaxShaftLength(float maxShaftLength)
    {
        this.maxShaftLength = maxShaftLength;
    }
}
