/*
 * Draws a static circular petri dish: a translucent magenta disc with a white edge, two thin rim
 * rings just outside it and a random scatter of grey particles. The constructor treats locX and
 * locZ as the dish center and stores them in objectPositionCenter before scattering particles
 * around that point. Particle positions are fixed for the object's lifetime, since update does
 * nothing. Debug mode adds crosshair lines through the center.
 */
package com.valdazo.micromedic.objects.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.MyUtils;
import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.engine.Vector2D;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.ID;

import java.util.LinkedList;

public class Petri extends GameObject
{
    // Paint
    Paint p_agar, p_edge, p_rim, p_particle;

    // List of Objects
    private final LinkedList<Vector2D> randomParticles = new LinkedList<>();

    // Misc variables
    private final float centerX, centerZ;
    /**
     * Half of sizeX using integer division, so an odd size such as 401 gives 200. It drives
     * particle placement and the debug lines, while render's circles use sizeX / 2.0f.
     */
    private final int radius;

    //CONSTRUCTOR
    public Petri(float locX, float locZ, int sizeX, int sizeZ, float facing, ID id, ObjectHandler handler, SoundManager soundManager)
    {
        super(locX, locZ, sizeX, sizeZ, facing, id, handler, soundManager);
        centerX = locX;
        centerZ = locZ;
        // Must be set before createRandomParticles, which offsets every particle by this center.
        objectPositionCenter.setXZ(locX, locZ);
        //
        radius = sizeX / 2;
        //
        velocityDrag = 0.001f;
        //
        setPaintBrushes();
        createRandomParticles();
    }

    //OVERRIDE METHODS
    @Override
    public void update()
    {
    }

    @Override
    public void render(Canvas canvas)
    {
        // The fill is drawn before the outline so the white edge sits on top of it.
        canvas.drawCircle(objectPosition.getX(), objectPosition.getZ(), sizeX / 2.0f, p_agar);
        canvas.drawCircle(objectPosition.getX(), objectPosition.getZ(), sizeX / 2.0f, p_edge);
        // The rims sit slightly outside the edge: for sizeX 600 the edge radius is 300 and the
        // rims fall at 320 and about 317.6.
        canvas.drawCircle(objectPosition.getX(), objectPosition.getZ(), (sizeX / 2.0f) + (sizeX / 2.0f / 15.0f), p_rim);
        canvas.drawCircle(objectPosition.getX(), objectPosition.getZ(), (sizeX / 2.0f) + (sizeX / 2.0f / 17.0f), p_rim);
        //
        for (int i = 0; i < randomParticles.size(); i++)
            canvas.drawPoint(randomParticles.get(i).getX(), randomParticles.get(i).getZ(), p_particle);
        //
        if (MMView.DEBUG_MODE)
        {
            // The debug crosshair spans the full diameter, 2 * radius, on both axes.
            canvas.drawLine(objectPosition.getX() - radius, objectPosition.getZ(),
                    objectPosition.getX() + radius, objectPosition.getZ(), p_edge);
            //
            canvas.drawLine(objectPosition.getX(), objectPosition.getZ() - radius,
                    objectPosition.getX(), objectPosition.getZ() + radius, p_edge);
        }
    }

    private void setPaintBrushes()
    {
        p_agar = new Paint();
        p_agar.setColor(Color.MAGENTA);
        p_agar.setStyle(Paint.Style.FILL);
        // Alpha 135 out of 255 keeps the agar fill partly transparent.
        p_agar.setAlpha(135);
        //
        p_edge = new Paint();
        p_edge.setColor(Color.WHITE);
        p_edge.setStyle(Paint.Style.STROKE);
        p_edge.setStrokeWidth(2);
        //
        p_rim = new Paint();
        p_rim.setColor(Color.WHITE);
        p_rim.setStyle(Paint.Style.STROKE);
        p_rim.setStrokeWidth(1);
        //
        p_particle = new Paint();
        p_particle.setColor(Color.GRAY);
        p_particle.setStyle(Paint.Style.STROKE);
        p_particle.setStrokeWidth(2);
    }

    // CUSTOM METHODS
    private void createRandomParticles()
    {
        int numParticles = rGen.nextInt(200) + 100;
        // Each particle is a random unit direction scaled by a random distance, then shifted from
        // dish-relative coordinates to screen coordinates by adding the center.
        for (int i = 0; i < numParticles; i++)
        {
            // generates a random magnitude
            float randomMagnitude;
            // The distance is bounded by radius - 1, which keeps particles inside the drawn edge.
            randomMagnitude = rGen.nextInt(radius - 1);

            // sets the values of the random vector (direction - no magnitude)
            Vector2D randomDirection = new Vector2D(MyUtils.randomBinomial(), MyUtils.randomBinomial());

            // normalizes random vector
            randomDirection.normalize();

            // combines magnitude and direction
            Vector2D newParticle = new Vector2D(randomDirection.scalarMultiply(randomMagnitude));

            // offset by the dish center to get the screen position
            newParticle = newParticle.plus(objectPositionCenter);

            // add to list
            randomParticles.add(newParticle);
        }
    }

    //GETTERS
    public int getRadius()
    {
        return radius;
    }

    /**
     * Returns the constructor's locX; this value does not follow any later change to
     * objectPosition.
     */
    public float getCenterX()
    {
        return centerX;
    }

    public float getCenterZ()
    {
        return centerZ;
    }
}
