/*
 * Lays out and draws the four on-screen control buttons: a left-pointing and a right-pointing turn
 * triangle at the bottom right, and thrust and brake circles at the bottom left. All geometry is
 * computed once in the constructor from MMView.WIDTH and MMView.HEIGHT, so those must already hold
 * the screen size when a Controls is built. render redraws the stored shapes each frame, and
 * getControlButtonBounds hands out the four bounding rectangles that debug mode also outlines.
 */
package com.valdazo.micromedic.objects.buttons;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.MyPaintBrushes;
import com.valdazo.micromedic.engine.Vector2D;

public class Controls {

    MyPaintBrushes myPaint = new MyPaintBrushes();

    /**
     * Pixel gap used both between the flat sides of the two triangles and between the edges of the
     * two circles.
     */
    float DIST_BETWEEN_BUTTONS = 50;

    // Define the center points
    //****right triangle buttons
    float RIGHT_TRI_CENTER_X;
    float CENTER_Z;
    float TRI_SIZE = 175;

    RectF leftTriangleBounds;

    Vector2D RIGHT_TOP;
    Vector2D RIGHT_CENTER;
    Vector2D RIGHT_BOTTOM;

    //****left triangle buttons
    float LEFT_TRI_CENTER_X;
    Vector2D LEFT_TOP;
    Vector2D LEFT_CENTER;
    Vector2D LEFT_BOTTOM;

    RectF rightTriangleBounds;

    //****use a constant radius for all the circles
    float CIRCLE_RADIUS; // Adjust the radius of the circles

    float LEFT_CIRCLE_CENTER_Z;
    float LEFT_CIRCLE_CENTER_X;

    Vector2D LEFT_CIRCLE_CENTER;

    float RIGHT_CIRCLE_CENTER_X;
    float RIGHT_CIRCLE_CENTER_Z;

    RectF leftCircleBounds;
    RectF rightCircleBounds;


    /**
     * Worked example on a 1920x1080 view: RIGHT_TRI_CENTER_X is 1870 and CENTER_Z is 880, so the
     * right triangle spans x 1695 to 1870 and z 705 to 1055.
     */
    public Controls() {

        // Define the center points
        //****right triangle buttons
        RIGHT_TRI_CENTER_X = MMView.WIDTH - 50;
        CENTER_Z = MMView.HEIGHT - 200;
        TRI_SIZE = 175;
        // The right triangle's tip is RIGHT_CENTER and its flat side lies TRI_SIZE to the left of
        // it, so the triangle points right.
        RIGHT_TOP = new Vector2D(RIGHT_TRI_CENTER_X - TRI_SIZE, CENTER_Z - TRI_SIZE);
        RIGHT_CENTER = new Vector2D(RIGHT_TRI_CENTER_X, CENTER_Z);
        RIGHT_BOTTOM = new Vector2D(RIGHT_TRI_CENTER_X - TRI_SIZE, CENTER_Z + TRI_SIZE);

        // Box from the flat side to the tip and from top to bottom corner, 175 wide and 350 tall.
        rightTriangleBounds = new RectF(RIGHT_TOP.getX(), RIGHT_TOP.getZ(), RIGHT_CENTER.getX(), RIGHT_BOTTOM.getZ());

        //****left triangle buttons
        LEFT_TRI_CENTER_X = RIGHT_TOP.getX() - DIST_BETWEEN_BUTTONS - TRI_SIZE;
        // The left triangle mirrors the right one: its tip is LEFT_CENTER, placed so its flat side
        // sits DIST_BETWEEN_BUTTONS left of the right triangle's flat side, giving x 1470 to 1645
        // in the example above.
        LEFT_TOP = new Vector2D(LEFT_TRI_CENTER_X + TRI_SIZE, CENTER_Z - TRI_SIZE);
        LEFT_CENTER = new Vector2D(LEFT_TRI_CENTER_X, CENTER_Z);
        LEFT_BOTTOM = new Vector2D(LEFT_TRI_CENTER_X + TRI_SIZE, CENTER_Z + TRI_SIZE);

        leftTriangleBounds = new RectF(LEFT_CENTER.getX(), LEFT_TOP.getZ(), LEFT_TOP.getX(), LEFT_BOTTOM.getZ());

        //****use a constant radius for all the circles
        CIRCLE_RADIUS = 125; // Adjust the radius of the circles

        LEFT_CIRCLE_CENTER_X = 175;
        // Circles sit 50 pixels below the triangles' centre line; the left circle's x is fixed and
        // does not depend on screen width.
        LEFT_CIRCLE_CENTER_Z = CENTER_Z + 50;
        LEFT_CIRCLE_CENTER = new Vector2D(LEFT_CIRCLE_CENTER_X, LEFT_CIRCLE_CENTER_Z);

        // 175 + 50 + 2 * 125 = 475, so the circles' edges are exactly DIST_BETWEEN_BUTTONS apart.
        RIGHT_CIRCLE_CENTER_X = LEFT_CIRCLE_CENTER_X + DIST_BETWEEN_BUTTONS + CIRCLE_RADIUS * 2;
        RIGHT_CIRCLE_CENTER_Z = LEFT_CIRCLE_CENTER_Z;


        // Square boxes enclosing each circle, 250 on a side.
        leftCircleBounds = new RectF(LEFT_CIRCLE_CENTER_X - CIRCLE_RADIUS, LEFT_CIRCLE_CENTER.getZ() - CIRCLE_RADIUS,
                LEFT_CIRCLE_CENTER_X + CIRCLE_RADIUS, LEFT_CIRCLE_CENTER.getZ() + CIRCLE_RADIUS);

        rightCircleBounds = new RectF(RIGHT_CIRCLE_CENTER_X - CIRCLE_RADIUS, RIGHT_CIRCLE_CENTER_Z - CIRCLE_RADIUS,
                RIGHT_CIRCLE_CENTER_X + CIRCLE_RADIUS, RIGHT_CIRCLE_CENTER_Z + CIRCLE_RADIUS);

    }

    /**
     * Paths are rebuilt on every call from the stored points and closed so each triangle is filled
     * with the TURN_BUTTON paint.
     */
    public void render(Canvas canvas) {

        Path path = new Path();
        path.moveTo(LEFT_CENTER.getX(), LEFT_CENTER.getZ());
        path.lineTo(LEFT_TOP.getX(), LEFT_TOP.getZ());
        path.lineTo(LEFT_BOTTOM.getX(), LEFT_BOTTOM.getZ());
        path.close();

        canvas.drawPath(path, myPaint.TURN_BUTTON);

        Path path2 = new Path();
        path2.moveTo(RIGHT_TOP.getX(), RIGHT_TOP.getZ());
        path2.lineTo(RIGHT_CENTER.getX(), RIGHT_CENTER.getZ());
        path2.lineTo(RIGHT_BOTTOM.getX(), RIGHT_BOTTOM.getZ());
        path2.close();

        canvas.drawPath(path2, myPaint.TURN_BUTTON);
        canvas.drawCircle(LEFT_CIRCLE_CENTER.getX(), LEFT_CIRCLE_CENTER.getZ(), CIRCLE_RADIUS, myPaint.THRUST_BUTTON);
        canvas.drawCircle(RIGHT_CIRCLE_CENTER_X, RIGHT_CIRCLE_CENTER_Z, CIRCLE_RADIUS, myPaint.BRAKE_BUTTON);

        if (MMView.DEBUG_MODE) {
            canvas.drawRect(leftTriangleBounds, myPaint.GREEN_THICK_STROKE);
            canvas.drawRect(rightTriangleBounds, myPaint.GREEN_THICK_STROKE);
            canvas.drawRect(leftCircleBounds, myPaint.GREEN_THICK_STROKE);
            canvas.drawRect(rightCircleBounds, myPaint.GREEN_THICK_STROKE);
        }
    }

    /**
     * Index 0 is the thrust-painted circle, 1 the brake-painted circle, 2 the left triangle and 3
     * the right triangle. The array holds the field objects themselves, so changing a returned
     * RectF changes the stored bounds.
     */
    public RectF[] getControlButtonBounds() {

        RectF[] buttonBounds = new RectF[4];

        buttonBounds[0] = leftCircleBounds;
        buttonBounds[1] = rightCircleBounds;
        buttonBounds[2] = leftTriangleBounds;
        buttonBounds[3] = rightTriangleBounds;

        return buttonBounds;
    }
}
