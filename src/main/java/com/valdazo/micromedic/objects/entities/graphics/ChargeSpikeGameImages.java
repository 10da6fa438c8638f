/*
 * Draws a charge spike weapon: a shadowed shaft with a round tip, five pairs of prongs behind the
 * tip, and a spark that jumps around near it. update copies the weapon's position, start point,
 * lifetime and shaft lengths from the live object, then places the spark area and a random spark
 * within it and sets the bounding square around that area. draw renders the shaft and computes the
 * prong end points on the fly. Both phases reuse the same scratch vectors.
 */
package com.valdazo.micromedic.objects.entities.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.MyUtils;
import com.valdazo.micromedic.engine.Vector2D;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.weapons.ChargeSpike;

import java.util.Random;

public class ChargeSpikeGameImages extends ChargeSpike implements GameImages
{
    Paint p_shaftShadow, p_shaft, p_spark, p_shaftTip;
    /**
     * tempDirection is scratch space shared by the spark placement in update and the prong layout
     * in draw. setProngAngle resets it each time, so no value carries over between them.
     */
    private Vector2D tempBegin, tempDirection, sparkPosition, prongEndingPoint;
    private final Vector2D sparkCenter;
    private float prongStartingX, sparkRadius;

    public ChargeSpikeGameImages(float startX, float startZ, float sizeX, float sizeZ)
    {
        super(startX, startZ, sizeX, sizeZ);

        // Assigns the inherited rGen field, which setSparkPosition draws from.
        rGen = new Random();
        tempBegin = new Vector2D(0, 0);
        tempDirection = new Vector2D(0, 0);
        sparkPosition = new Vector2D(0, 0);
        prongStartingX = 0;
        prongEndingPoint = new Vector2D(0, 0);
        sparkCenter = new Vector2D(0, 0);
        sparkRadius = 0;

        setPaintBrushes();
    }

    @Override
    public void update(GameObject go)
    {
        ChargeSpike cs = (ChargeSpike) go;
        setFacing(cs.getFacing());
        setObjectPosition(cs.getX(), cs.getZ());
        setStartX(cs.getStartX());
        setStartZ(cs.getStartZ());
        setTimeToLive(cs.getTimeToLive());
        setMaxTimeToLive(cs.getMaxTimeToLive());
        setCurrentShaftLength(cs.getShaftLength());
        setMaxShaftLength(cs.getMaxShaftLength());

        // The spark area is centred nine tenths of the way along the shaft, with a radius of half
        // the shaft. For a shaft of 20 the centre is startX+18 and the radius is 10.
        setSparkCenter(startX + currentShaftLength - currentShaftLength / 10f, startZ);
        sparkRadius = currentShaftLength * .5f;
        setSparkPosition();

        // The bounding square covers only the spark area, 2 by sparkRadius on each side.
        boundingRect.set(sparkCenter.getX() - sparkRadius,
                        sparkCenter.getZ() - sparkRadius,
                        sparkCenter.getX() + sparkRadius,
                        sparkCenter.getZ() + sparkRadius);
    }

    @Override
    public void draw(GameObject go, Canvas c)
    {
        // draw shaft shadow
        c.drawLine(1.2f + startX, startZ, currentShaftLength + startX, startZ, p_shaftShadow);
        // draw shaft
        c.drawLine(startX, startZ, currentShaftLength + startX, startZ, p_shaft);
        // draw shaft tip
        c.drawCircle(startX + currentShaftLength, startZ, sizeX / 20f, p_shaftTip);

        // draw all prongs keeping in mind the ones on the same level will have
        // opposite angles
        prongStartingX = startX + currentShaftLength;
        // Each level starts a tenth of the shaft further back from the tip. setProngAngle measures
        // the end points from that level's start.
        for (int i = 0; i < 5; i++)
        {
            for (int j = 0; j < 2; j++)
            {
                // j 0 gives the lower prong and j 1 the top one. Their angles have opposite signs,
                // so each pair mirrors about the shaft.
                setProngAngle(j != 0);
                c.drawLine(prongStartingX, startZ, prongEndingPoint.getX(), prongEndingPoint.getZ(), p_shaft);
            }
            prongStartingX -= currentShaftLength / 10f;
        }

        // draw spark
        c.drawPoint(sparkPosition.getX(), sparkPosition.getZ(), p_spark);
        if (MMView.DEBUG_MODE)
            c.drawCircle(sparkCenter.getX(), sparkCenter.getZ(), sparkRadius, p_spark);
    }

    @Override
    public void setPaintBrushes()
    {
        p_shaftShadow = new Paint();
        p_shaftShadow.setColor(Color.GRAY);
        p_shaftShadow.setStyle(Paint.Style.STROKE);
        p_shaftShadow.setStrokeWidth(1.5f);

        p_shaft = new Paint();
        p_shaft.setColor(Color.BLACK);
        p_shaft.setStyle(Paint.Style.STROKE);
        p_shaft.setStrokeWidth(0.7f);

        p_shaftTip = new Paint();
        p_shaftTip.setColor(Color.BLACK);
        p_shaftTip.setStyle(Paint.Style.FILL);

        p_spark = new Paint();
        p_spark.setColor(Color.YELLOW);
        p_spark.setStyle(Paint.Style.STROKE);
        p_spark.setStrokeWidth(0.65f);
    }

    private void setProngAngle(boolean top)
    {
        // The prong angle scales with the shaft's growth: full length gives 90 degrees and half
        // length gives 45.
        float add = top ? -90 : 90;

        tempBegin.setXZ(prongStartingX, startZ);

        tempDirection.setXZ(1, 0);
        tempDirection = tempDirection.rotate(tempDirection,
                (float) Math.toRadians(currentShaftLength / maxShaftLength * add));
        // The prong length is a seventh of the current shaft, for example 2 for a shaft of 14.
        prongEndingPoint = tempDirection.scalarMultiply(currentShaftLength / 7f).plus(tempBegin);
    }

    private void setSparkPosition()
    {
        // The magnitude is a random whole number from 0 up to the truncated radius inclusive; the
        // +1 keeps the bound positive when the radius is below 1.
        int randomMagnitude = rGen.nextInt((int) sparkRadius + 1);
        tempDirection.setXZ(MyUtils.randomBinomial(), MyUtils.randomBinomial());
        tempDirection.normalize();
        // The spark lands at the scaled direction added to the centre, so it stays within the
        // spark area.
        sparkPosition = tempDirection.scalarMultiply(randomMagnitude).plus(sparkCenter);
    }

    public void setSparkCenter(float x, float z)
    {
        sparkCenter.setX(x);
        sparkCenter.setZ(z);
    }
}
