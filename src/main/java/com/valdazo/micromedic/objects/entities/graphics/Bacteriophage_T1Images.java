/*
 * Builds and strokes a line-art outline of a T1 phage whose size grows with its maturity. update
 * copies position, size, facing and maturity from a Bacteriophage_T1, recomputes the scaled width
 * and height, rebuilds the path and stores its bounds in the inherited boundingRect. draw only
 * strokes the stored path. update must therefore run before draw; until the first update the path
 * is empty and nothing visible is drawn.
 */
package com.valdazo.micromedic.objects.entities.graphics;

import android.graphics.Canvas;
import android.graphics.Path;

import com.valdazo.micromedic.engine.MyPaintBrushes;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.entities.bacteriophage.Bacteriophage_T1;

public class Bacteriophage_T1Images extends Bacteriophage_T1 implements GameImages {
    /**
     * Fractions of the scaled width and height that place every vertex of the outline relative to
     * the top-left corner.
     */
    private final float HALF = 0.5F;
    private final float EIGHTH = 0.125F;
    private final float QUARTER = 0.25F;
    private final float THREE_QUARTERS = 0.75F;
    private final float THREE_EIGHTHS = 0.375F;
    private final float FIVE_EIGHTHS = 0.625F;
    private final float SEVEN_EIGHTHS = 0.875F;
    /**
     * Horizontal midpoint; the constructor computes it from the full sizeX, while update computes
     * it from the maturity-scaled width.
     */
    private float centerX;
    private final Path phageBody = new Path();
    private final MyPaintBrushes myPaint;
    /**
     * Full-grown dimensions, kept so the drawn size can always be rescaled from them rather than
     * from a previously scaled value.
     */
    private final float sizeX;
    private final float sizeZ;

    public Bacteriophage_T1Images(float x, float z, float sizeX, float sizeZ, float maturity, float maxMaturation, int alpha) {
        super(x, z, sizeX, sizeZ, maturity, maxMaturation, alpha);
        this.centerX = getX() + sizeX / 2f;

        this.myPaint = new MyPaintBrushes();
        this.sizeX = sizeX;
        this.sizeZ = sizeZ;
        // Example: sizeX 80, maturity 5, maxMaturation 10 gives a drawn width of 40; a
        // maxMaturation of zero makes this float division infinite or NaN.
        this.maturitySizeX = sizeX * maturity/maxMaturation;
        this.maturitySizeZ = sizeZ * maturity/maxMaturation;
    }

    @Override
    public void update(GameObject objGeneric) {
        // Throws ClassCastException if the object passed in is not a Bacteriophage_T1.
        Bacteriophage_T1 objSpecific = (Bacteriophage_T1) objGeneric;
        setObjectPosition(objSpecific.getX(), objSpecific.getZ());
        setSizeXZ(objSpecific.getSizeX(), objSpecific.getSizeZ());
        setFacing(objSpecific.getFacing());
        setMaturity(objSpecific.getMaturity());
        setMaturitySizeX(objSpecific.getMaturitySizeX());
        setMaturitySizeZ(objSpecific.getMaturitySizeZ());
        // Overwrites the copied scaled sizes with values derived from this object's own full size
        // and maturity, so the drawing scale depends on sizeX and sizeZ as set in the constructor.
        this.maturitySizeX = this.sizeX * this.maturity/this.maxMaturation;
        this.maturitySizeZ = this.sizeZ * this.maturity/this.maxMaturation;

        this.centerX = getX() + (maturitySizeX) / 2f;
        setMaturingPhagePath();
        // Bounds are taken after the path is rebuilt, so boundingRect matches the outline at its
        // current position and maturity.
        phageBody.computeBounds(boundingRect, true);
    }

    @Override
    public void draw(GameObject objGeneric, Canvas canvas) {
        // Only the path stored by the last update is drawn; the object argument is not read here.
        canvas.drawPath(phageBody, this.myPaint.BACTERIA_MEMBRANE_THICK);
    }

    @Override
    public void setPaintBrushes() {
    }

    /**
     * Clears and redraws the outline; each moveTo starts a separate sub-path so the tail and
     * fibers are not joined to the head by stray lines.
     */
    private void setMaturingPhagePath() {
        phageBody.reset();
        // The head is a closed loop through points at 1/8, 0 and 3/8 of the width and 1/4 to 3/4
        // of the height, with an inner stroke from 1/4 width back to the lower-left corner.
        phageBody.moveTo(getX() + EIGHTH*this.maturitySizeX, getZ() + QUARTER*this.maturitySizeZ); // Viral Head Connection to Tail Sheath
        phageBody.lineTo(getX(), getZ() + HALF*this.maturitySizeZ);
        phageBody.lineTo(getX() + EIGHTH*this.maturitySizeX, getZ() + THREE_QUARTERS*this.maturitySizeZ);
        phageBody.lineTo(getX() + THREE_EIGHTHS*this.maturitySizeX, getZ() + THREE_QUARTERS*this.maturitySizeZ);
        phageBody.lineTo(getX() + HALF*this.maturitySizeX, getZ() + HALF*this.maturitySizeZ);
        phageBody.lineTo(getX() + THREE_EIGHTHS*this.maturitySizeX, getZ() + QUARTER*this.maturitySizeZ);
        phageBody.lineTo(getX() + EIGHTH*this.maturitySizeX, getZ() + QUARTER*this.maturitySizeZ);
        phageBody.lineTo(getX() + QUARTER*this.maturitySizeX, getZ() + HALF*this.maturitySizeZ);
        phageBody.lineTo(getX() + EIGHTH*this.maturitySizeX, getZ() + THREE_QUARTERS*this.maturitySizeZ);

        // The tail runs at mid-height from the left edge to 7/8 of the width.
        phageBody.moveTo(getX(), getZ()+HALF*this.maturitySizeZ); // Tail Sheath to Collar
        phageBody.lineTo(getX() + SEVEN_EIGHTHS*this.maturitySizeX, getZ()+HALF*this.maturitySizeZ);

        // Each fiber starts at the collar point (5/8 width, 1/2 height), bends to a joint, then
        // runs right.
        phageBody.moveTo(getX() + FIVE_EIGHTHS*this.maturitySizeX, getZ()+HALF*this.maturitySizeZ); // Collar to Bot Left Fiber
        phageBody.lineTo(getX() + THREE_EIGHTHS*this.maturitySizeX, getZ()+SEVEN_EIGHTHS*this.maturitySizeZ);
        phageBody.lineTo(getX() + THREE_QUARTERS*this.maturitySizeX, getZ()+SEVEN_EIGHTHS*this.maturitySizeZ);

        phageBody.moveTo(getX() + FIVE_EIGHTHS*this.maturitySizeX, getZ()+HALF*this.maturitySizeZ); // Collar to Bot Mid Fiber
        phageBody.lineTo(getX() + HALF*this.maturitySizeX, getZ()+this.maturitySizeZ);
        phageBody.lineTo(getX() + SEVEN_EIGHTHS*this.maturitySizeX, getZ()+this.maturitySizeZ);

        phageBody.moveTo(getX() + FIVE_EIGHTHS*this.maturitySizeX, getZ()+HALF*this.maturitySizeZ); // Collar to Top Left Fiber
        phageBody.lineTo(getX() + THREE_EIGHTHS*this.maturitySizeX, getZ()+EIGHTH*this.maturitySizeZ);
        phageBody.lineTo(getX() + THREE_QUARTERS*this.maturitySizeX, getZ()+EIGHTH*this.maturitySizeZ);

        phageBody.moveTo(getX() + FIVE_EIGHTHS*this.maturitySizeX, getZ()+HALF*this.maturitySizeZ); // Collar to Top Mid Fiber
        phageBody.lineTo(getX() + HALF*this.maturitySizeX, getZ());
        phageBody.lineTo(getX() + SEVEN_EIGHTHS*this.maturitySizeX, getZ());

        phageBody.moveTo(getX() + FIVE_EIGHTHS*this.maturitySizeX, getZ()+HALF*this.maturitySizeZ); // Collar to Top Right Fiber
        phageBody.lineTo(getX() + FIVE_EIGHTHS*this.maturitySizeX, getZ()+QUARTER*this.maturitySizeZ);
        // Example: with a scaled width of 40, this fiber runs from x+25 to x+40, the right edge of
        // the outline.
        phageBody.lineTo(getX() + this.maturitySizeX, getZ()+QUARTER*this.maturitySizeZ);

        phageBody.moveTo(getX() + FIVE_EIGHTHS*this.maturitySizeX, getZ()+HALF*this.maturitySizeZ); // Collar to Bot Right Fiber
        phageBody.lineTo(getX() + FIVE_EIGHTHS*this.maturitySizeX, getZ()+THREE_QUARTERS*this.maturitySizeZ);
        phageBody.lineTo(getX() + this.maturitySizeX, getZ()+THREE_QUARTERS*this.maturitySizeZ);
    }
}
