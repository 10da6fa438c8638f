/*
 * Contract for drawables: set brushes, copy a game object's state, then draw it.
 */
package com.valdazo.micromedic.objects.entities.graphics;

import android.graphics.Canvas;

import com.valdazo.micromedic.objects.GameObject;

public interface GameImages
{
    void setPaintBrushes();

    void update(GameObject go);

    void draw(GameObject go, Canvas c);
}
