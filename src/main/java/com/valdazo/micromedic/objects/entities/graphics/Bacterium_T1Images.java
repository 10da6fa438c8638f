/*
 * Draws a first-type bacterium as a rounded cell with a drifting nucleus, keeping its own copy of
 * the bacterium's state. Each update copies position, size, facing and maturity from the live
 * object, then rebuilds the nucleus, the outline path and the bounding rectangle, and sets the
 * membrane colours. draw only renders what update left in the fields, so update must run before
 * it.
 */
package com.valdazo.micromedic.objects.entities.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.MyPaintBrushes;
import com.valdazo.micromedic.engine.MyUtils;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.entities.bacterium.Bacterium_T1;

import java.util.Random;

public class Bacterium_T1Images extends Bacterium_T1 implements GameImages
{
    private Path maturingCell = new Path();
    private float nucleusShiftX = 0, nucleusShiftZ = 0,
            nucleusX = 0, nucleusZ = 0;
    private final float maxNucleusSize = 4.5f;
    private float nucleusSize = maxNucleusSize;
    private final float bezierArmX = 0.5f;
    private float centerX;
    private final Random rGen = new Random();
    private final MyPaintBrushes myPaint;

    public Bacterium_T1Images(float posX, float posZ, float sizeX, float sizeZ, float mat, float maxMat, int alpha)
    {
        super(posX, posZ, sizeX, sizeZ, mat, maxMat, alpha);
        centerX = getX() + sizeX / 2;
        myPaint = new MyPaintBrushes();
        myPaint.BACTERIA_BODY.setAlpha(alpha);
    }

    @Override
    public void update(GameObject go)
    {
        Bacterium_T1 b1 = (Bacterium_T1) go;
        setObjectPosition(b1.getX(), b1.getZ());
        setSizeXZ(b1.getSizeX(), b1.getSizeZ());
        setFacing(b1.getFacing());
        setMaturity(b1.getMaturity());
        centerX = getX() + sizeX / 2;

        setNucleusShift();
        setMaturingCellPath();

        // While under attack the membrane flickers, taking a new random colour on every update.
        if (underAttack)
        {
            int red = rGen.nextInt(256),
                    green = rGen.nextInt(256),
                    blue = rGen.nextInt(256);
            myPaint.BACTERIA_MEMBRANE.setColor(Color.argb(255, red, blue, green));
            myPaint.BACTERIA_MEMBRANE_THICK.setColor(Color.argb(255, red, blue, green));
        }
        else
        {
            myPaint.BACTERIA_MEMBRANE.setColor(Color.BLACK);
            myPaint.BACTERIA_MEMBRANE_THICK.setColor(Color.BLACK);
        }

        // Must follow the path rebuild, or the rectangle would lag one frame behind the drawn
        // shape.
        maturingCell.computeBounds(boundingRect, true);
    }

    @Override
    public void draw(GameObject go, Canvas c)
    {
        c.drawPath(maturingCell, myPaint.BACTERIA_BODY);
        c.drawPath(maturingCell, myPaint.BACTERIA_MEMBRANE);
        // nucleusX and nucleusZ hold the nucleus's top-left corner, so half its size is added to
        // find the centre.
        c.drawCircle(nucleusX + nucleusSize / 2, nucleusZ + nucleusSize / 2, nucleusSize / 2, myPaint.BACTERIA_MEMBRANE);
        c.drawPoint(nucleusX + nucleusSize / 2, nucleusZ + nucleusSize / 2, myPaint.BACTERIA_MEMBRANE_THICK);

        if (MMView.DEBUG_MODE)
            c.drawRect(boundingRect, myPaint.YELLOW_THIN_STROKE);
    }

    @Override
    public void setPaintBrushes()
    {
    }

    private void setNucleusShift()
    {
        // nextInt(100) passes only values 0 to 9, so about one call in ten moves each shift by
        // MyUtils.randomBinomial().
        if (rGen.nextInt(100) < 10)
        {
            nucleusShiftX += MyUtils.randomBinomial();
            nucleusShiftZ += MyUtils.randomBinomial();
        }

        // Keeps the shift within a third of the cell, less one unit. With sizeX 12 the range is -3
        // to 3, so the clamp to plus or minus 4 below leaves it unchanged.
        nucleusShiftX = MyUtils.clampF(nucleusShiftX, -(sizeX / 3) + 1, (sizeX / 3) - 1);
        nucleusShiftZ = MyUtils.clampF(nucleusShiftZ, -(sizeZ / 3) + 1, (sizeZ / 3) - 1);

        nucleusX = getX() - nucleusSize / 2 + sizeX / 2
                + MyUtils.clampF(nucleusShiftX, -sizeX / 3, (sizeX / 3));
        nucleusZ = getZ() - nucleusSize / 2 + sizeZ / 2
                + MyUtils.clampF(nucleusShiftZ, -sizeZ / 3, (sizeZ / 3));

        // With maturity 5 of 10 and a shift of 0 this gives 2.25, which the next line raises to
        // 2.5.
        nucleusSize = maxNucleusSize * maturity / maxMaturation + nucleusShiftX;
        nucleusSize = MyUtils.clampF(nucleusSize, 2.5f, maxNucleusSize);
    }

    private void setMaturingCellPath()
    {
        // Two half-ovals, left then right, joined by straight lines because forceMoveTo is false.
        // With sizeX 10 and maturity 4 the cell spans centerX-7 to centerX+7, so each unit of
        // maturity widens it by one.
        maturingCell.reset();
        maturingCell.arcTo(centerX - sizeX / 2 - bezierArmX * maturity, getZ(),
                centerX + sizeX / 2.5f, getZ() + sizeZ, 90, 180f, false);
        maturingCell.arcTo(centerX - sizeX / 2.5f, getZ(),
                centerX + sizeX / 2 + bezierArmX * maturity, getZ() + sizeZ, 270, 180f, false);
        maturingCell.close();
    }
}
