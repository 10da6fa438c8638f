/*
 * Draws a second-type bacterium: the same rounded cell and drifting nucleus, plus a jaw outline
 * whose reach and stroke width grow with maturity. update mirrors the live object's position,
 * size, facing and maturity, then rebuilds the nucleus, the jaw and the cell path before
 * recomputing the bounding rectangle from the cell. Jaw and membrane stroke widths track maturity
 * over maxMaturation, and all three stroke colours flicker randomly while the bacterium is under
 * attack. draw relies on update having run first.
 */
package com.valdazo.micromedic.objects.entities.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.MyPaintBrushes;
import com.valdazo.micromedic.engine.MyUtils;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.entities.bacterium.Bacterium_T2;

import java.util.Random;

public class Bacterium_T2Images extends Bacterium_T2 implements GameImages
{
    private Path maturingCell = new Path();
    private float nucleusShiftX = 0, nucleusShiftZ = 0, nucleusX = 0, nucleusZ = 0,
        cellWallThickness;
    private Path jaw = new Path();
    private final float maxNucleusSize = 4.5f;
    private float nucleusSize = maxNucleusSize, jawThickness,
        centerX;
    private final float bezierArmX = 0.5f;
    private final Random rGen = new Random();
    private final MyPaintBrushes myPaint;

    public Bacterium_T2Images(float posX, float posZ, float sizeX, float sizeZ, float mat, float maxMat, int alpha)
    {
        super(posX, posZ, sizeX, sizeZ, mat, maxMat, alpha);
        centerX = getX() + sizeX / 2;
        myPaint = new MyPaintBrushes();
        myPaint.BACTERIA_BODY.setAlpha(alpha);
        // Stroke width starts as the maturity fraction, for example 0.5 for mat 5 of maxMat 10.
        // update recomputes it each frame.
        myPaint.BACTERIA_JAW.setStrokeWidth(mat / maxMat);
    }

    @Override
    public void update(GameObject go)
    {
        Bacterium_T2 b2 = (Bacterium_T2) go;
        setObjectPosition(b2.getX(), b2.getZ());
        setSizeXZ(b2.getSizeX(), b2.getSizeZ());
        setFacing(b2.getFacing());
        setMaturity(b2.getMaturity());
        centerX = getX() + sizeX / 2;

        setNucleusShift();
        setJawPath();
        setMaturingCellPath();

        // At maturity 6 of 12 the jaw is 0.5 wide and the membrane 0.75. The 0.25 keeps the
        // membrane visible at zero maturity.
        myPaint.BACTERIA_JAW.setStrokeWidth(maturity / maxMaturation);
        myPaint.BACTERIA_MEMBRANE_THICK.setStrokeWidth(maturity / maxMaturation + .25f);

        if (underAttack)
        {
            int red = rGen.nextInt(256),
                    green = rGen.nextInt(256),
                    blue = rGen.nextInt(256);
            myPaint.BACTERIA_MEMBRANE.setColor(Color.argb(255, red, blue, green));
            myPaint.BACTERIA_MEMBRANE_THICK.setColor(Color.argb(255, red, blue, green));
            myPaint.BACTERIA_JAW.setColor(Color.argb(255, red, blue, green));
        }
        else
        {
            myPaint.BACTERIA_MEMBRANE.setColor(Color.BLACK);
            myPaint.BACTERIA_MEMBRANE_THICK.setColor(Color.BLACK);
            myPaint.BACTERIA_JAW.setColor(Color.BLACK);
        }

        // The bounds cover only the cell path, not the jaw that extends past it.
        maturingCell.computeBounds(boundingRect, true);
    }

    @Override
    public void setPaintBrushes()
    {
    }

    @Override
    public void draw(GameObject go, Canvas c)
    {
        c.drawPath(maturingCell, myPaint.BACTERIA_BODY);
        // Unlike the first type, this outline uses the thick membrane brush, whose width grows
        // with maturity.
        c.drawPath(maturingCell, myPaint.BACTERIA_MEMBRANE_THICK);
        c.drawCircle(nucleusX + nucleusSize / 2, nucleusZ + nucleusSize / 2, nucleusSize / 2, myPaint.BACTERIA_MEMBRANE);
        c.drawPoint(nucleusX + nucleusSize / 2, nucleusZ + nucleusSize / 2, myPaint.BACTERIA_MEMBRANE_THICK);
        // Drawn last so the jaw sits over the body and membrane.
        c.drawPath(jaw, myPaint.BACTERIA_JAW);

        if (MMView.DEBUG_MODE)
            c.drawRect(boundingRect, myPaint.YELLOW_THIN_STROKE);
    }

    /**
     * Same drift as the first type: a 10% chance per call of a random step, clamped to a third of
     * the cell.
     */
    private void setNucleusShift()
    {
        if (rGen.nextInt(100) < 10)
        {
            nucleusShiftX += MyUtils.randomBinomial();
            nucleusShiftZ += MyUtils.randomBinomial();
        }

        nucleusShiftX = MyUtils.clampF(nucleusShiftX, -(sizeX / 3) + 1, (sizeX / 3) - 1);
        nucleusShiftZ = MyUtils.clampF(nucleusShiftZ, -(sizeZ / 3) + 1, (sizeZ / 3) - 1);

        nucleusX = getX() - nucleusSize / 2 + sizeX / 2
                + MyUtils.clampF(nucleusShiftX, -sizeX / 3, (sizeX / 3));
        nucleusZ = getZ() - nucleusSize / 2 + sizeZ / 2
                + MyUtils.clampF(nucleusShiftZ, -sizeZ / 3, (sizeZ / 3));

        // The size is clamped to the range 2.5 to 4.5, so the nucleus never vanishes at low
        // maturity.
        nucleusSize = maxNucleusSize * maturity / maxMaturation + nucleusShiftX;
        nucleusSize = MyUtils.clampF(nucleusSize, 2.5f, maxNucleusSize);
    }

    private void setMaturingCellPath()
    {
        maturingCell.reset();
        // Each half-oval is pushed out by half the maturity, so the cell widens by maturity in
        // total.
        maturingCell.arcTo(centerX - sizeX / 2 - bezierArmX * maturity, getZ(),
                centerX + sizeX / 2.5f, getZ() + sizeZ, 90, 180f, false);
        maturingCell.arcTo(centerX - sizeX / 2.5f, getZ(),
                centerX + sizeX / 2 + bezierArmX * maturity, getZ() + sizeZ, 270, 180f, false);
        maturingCell.close();
    }

    public void setJawPath()
    {
        // The jaw is an open five-point polyline, so stroking it draws a beak shape. With centerX
        // c, getZ 0, size 10 by 10 and maturity 6 of 12, the points are (c+4, 0.6), (c+8, 1.5),
        // (c+9, 5), (c+8, 8.5) and (c+4, 9.4).
        jaw.reset();
        jaw.moveTo(centerX + maturity / 1.5f, getZ() + .6f);
        jaw.lineTo(centerX + maturity / 1.5f + sizeX / 1.25f * maturity / maxMaturation, getZ() + (sizeZ * .15f));
        jaw.lineTo(centerX + maturity / 1.5f + sizeX / 2f, getZ() + sizeZ / 2f);
        jaw.lineTo(centerX + maturity / 1.5f + sizeX / 1.25f * maturity / maxMaturation, getZ() + (sizeZ * .85f));
        jaw.lineTo(centerX + maturity / 1.5f, getZ() + sizeZ - .6f);
    }
}
