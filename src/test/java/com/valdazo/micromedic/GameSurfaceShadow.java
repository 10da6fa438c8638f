/*
 * Replaces SurfaceView's holder with one that always reports a valid surface and hands out
 * canvases over a single ARGB bitmap sized from MMView.WIDTH and HEIGHT, so the game's render path
 * can draw in tests and getScreen can read the last frame back. The remaining holder calls are
 * accepted and ignored.
 */
package com.valdazo.micromedic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valdazo.micromedic.engine.MMView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part, standing in for the device's display surface: Robolectric's SurfaceView holder
 * has no surface and no canvas, so this one gives a valid surface whose canvas draws into a Bitmap
 * the size of the game screen.
 */
@Implements(SurfaceView.class)
public class GameSurfaceShadow extends ShadowSurfaceView {
    /**
     * One holder per shadowed view, so every lockCanvas draws into the same bitmap.
     */
    private final Holder holder = new Holder();

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** What the game last drew. */
    public Bitmap getScreen() {
        return holder.screen;
    }

    private static final class Holder implements SurfaceHolder {
        /**
         * A plain Surface whose isValid is forced to true.
         */
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return true;
            }
        };
        private Bitmap screen;

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            // The bitmap is made on the first lock with the static size at that moment; a later
            // size change does not resize it.
            if (screen == null) {
                screen = Bitmap.createBitmap(MMView.WIDTH, MMView.HEIGHT, Bitmap.Config.ARGB_8888);
            }
            // Each lock wraps the same bitmap, so a new frame draws over the previous one.
            return new Canvas(screen);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        /**
         * Nothing to post: the drawing is already in the bitmap.
         */
        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Rect getSurfaceFrame() {
            // Built from the current static size, which can differ from the bitmap's if the size
            // changed after the first lock.
            return new Rect(0, 0, MMView.WIDTH, MMView.HEIGHT);
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        /**
         * Callbacks are dropped, so no surface lifecycle callback is ever delivered through this
         * holder.
         */
        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
