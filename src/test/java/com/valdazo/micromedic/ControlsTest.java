/*
 * Renders the on-screen controls onto a RecordingCanvas at a 1920 by 1080 screen and checks the
 * paints used, the two button circles and the four bounds that getControlButtonBounds reports, in
 * order.
 */
package com.valdazo.micromedic;

import android.graphics.Paint;
import android.graphics.RectF;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.MyPaintBrushes;
import com.valdazo.micromedic.objects.buttons.Controls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    @Test
    public void controlsDrawTheirButtonsAndGiveTheirBoundsInOrder() {
        // The expected positions below hold for this static screen size, which is set before
        // Controls is built.
        MMView.WIDTH = 1920;
        MMView.HEIGHT = 1080;
        MMView.DEBUG_MODE = false;
        Controls controls = new Controls();
        RecordingCanvas canvas = new RecordingCanvas();
        controls.render(canvas);

        MyPaintBrushes paints = new MyPaintBrushes();
        assertEquals(2, canvas.pathPaints.size());
        for (Paint turn : canvas.pathPaints) {
            assertEquals(paints.TURN_BUTTON.getColor(), turn.getColor());
            assertEquals(Paint.Style.FILL, turn.getStyle());
        }
        // Circles are {cx, cy, r}: 175 and 930 are the centre of bounds[0], 50 + 125 and 805 +
        // 125.
        assertArrayEquals(new float[]{175, 930, 125}, canvas.circles.get(0), 0);
        assertEquals(paints.THRUST_BUTTON.getColor(), canvas.circlePaints.get(0).getColor());
        assertArrayEquals(new float[]{475, 930, 125}, canvas.circles.get(1), 0);
        assertEquals(paints.BRAKE_BUTTON.getColor(), canvas.circlePaints.get(1).getColor());
        // The three button colours must all differ.
        assertEquals(3, new HashSet<>(Arrays.asList(paints.TURN_BUTTON.getColor(),
                paints.THRUST_BUTTON.getColor(), paints.BRAKE_BUTTON.getColor())).size());

        RectF[] bounds = controls.getControlButtonBounds();
        assertEquals(new RectF(50, 805, 300, 1055), bounds[0]);
        assertEquals(new RectF(350, 805, 600, 1055), bounds[1]);
        // The last two bounds are 175 by 350 boxes on the right edge, 50 apart, after the two
        // circle buttons.
        assertEquals(new RectF(1470, 705, 1645, 1055), bounds[2]);
        assertEquals(new RectF(1695, 705, 1870, 1055), bounds[3]);
    }
}
