/*
 * Abstract base for weapons, holding the damage modifier, a ready-to-fire flag and the object
 * handler used to add the weapon to the game or remove it.
 */
package com.valdazo.micromedic.objects.weapons;

import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.ID;

public abstract class Weapon extends GameObject
{
    //
    protected float damageMod;
    /**
     * Starts false in the full constructor; ChargeSpike sets it to true when its lifetime ends so
     * it can be fired again.
     */
    protected boolean readyToFire;
    protected ObjectHandler handler;

    // CONSTRUCTOR
    public Weapon(float locX, float locZ, float sizeX, float sizeZ, float facing, ID id, ObjectHandler handler, SoundManager soundManager)
    {
        super(locX, locZ, sizeX, sizeZ, facing, id, handler, soundManager);
        this.handler = handler;
        readyToFire = false;
    }

    /**
     * Leaves handler null and readyToFire false through Java defaults.
     */
    public Weapon(float locXParam, float locZParam, float sizeXParam, float sizeZParam)
    {
        super(locXParam, locZParam, sizeXParam, sizeZParam);
    }

    public boolean isReadyToFire()
    {
        return readyToFire;
    }

    public void setReadyToFire(boolean readyToFire)
    {
        this.readyToFire = readyToFire;
    }
}
