/*
 * A canvas on a 1920 by 1080 ARGB bitmap that records each text, circle and line, and each path's
 * paint, before passing the call on. Tests can read what was drawn and still get real pixels. The
 * lists are package-visible and only grow, in draw order.
 */
package com.valdazo.micromedic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/** A canvas that notes the texts, circles, lines and paths drawn on it. */
final class RecordingCanvas extends Canvas {
    final List<String> texts = new ArrayList<>();
    /**
     * Each entry holds the centre x, the centre y and the radius. circlePaints holds the matching
     * paint at the same index.
     */
    final List<float[]> circles = new ArrayList<>();
    final List<Paint> circlePaints = new ArrayList<>();
    /**
     * Only the paint of each path is kept, not the path itself.
     */
    final List<Paint> pathPaints = new ArrayList<>();
    /** Each line as its two ends and its length. */
    final List<float[]> lines = new ArrayList<>();

    RecordingCanvas() {
        super(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
        super.drawText(text, x, y, paint);
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        circles.add(new float[]{cx, cy, radius});
        circlePaints.add(paint);
        super.drawCircle(cx, cy, radius, paint);
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        // The length comes from Math.hypot. For example, a line from (0, 0) to (3, 4) is stored
        // with length 5.
        lines.add(new float[]{startX, startY, stopX, stopY, (float) Math.hypot(stopX - startX, stopY - startY)});
        super.drawLine(startX, startY, stopX, stopY, paint);
    }

    @Override
    public void drawPath(Path path, Paint paint) {
        pathPaints.add(paint);
        super.drawPath(path, paint);
    }
}
