/*
 * Supplies what the tests need from a device: a media-info entry so Robolectric's media player can
 * prepare the game's music resource, and a two-finger pinch gesture dispatched straight to a view.
 * registerMusic has to run before the activity is built, which Game's constructor does.
 */
package com.valdazo.micromedic;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part that a device gives for free: the media info of the game's music, and a
 * two-finger pinch on the touch screen.
 */
public final class GameHost {
    /**
     * Only static helpers; never instantiated.
     */
    private GameHost() {
    }

    public static void registerMusic() {
        // ShadowMediaPlayer needs info registered for a data source before it can prepare it; here
        // the music reports a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.valdazo.micromedic/" + R.raw.machine),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Two fingers, level across the view's centre, moving from one span apart to another. */
    public static void pinch(View view, float fromSpan, float toSpan) {
        long down = SystemClock.uptimeMillis();
        // Span change per move; from 1000 to 250 each of the four moves narrows it by 187.5.
        float step = (toSpan - fromSpan) / 4;
        touch(view, down, MotionEvent.ACTION_DOWN, 1, fromSpan);
        // The pointer index in the action bits marks the second finger as the one going down.
        touch(view, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fromSpan);
        for (int i = 1; i <= 4; i++) {
            touch(view, down, MotionEvent.ACTION_MOVE, 2, fromSpan + step * i);
        }
        // The second finger lifts at the final span, then the first finger ends the gesture.
        touch(view, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, toSpan);
        touch(view, down, MotionEvent.ACTION_UP, 1, toSpan);
    }

    private static void touch(View view, long down, int action, int fingers, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits half a span left of centre and finger 1 half a span right, so their
            // distance equals span.
            coords[i].x = view.getWidth() / 2f + (i == 0 ? -span : span) / 2;
            coords[i].y = view.getHeight() / 2f;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
