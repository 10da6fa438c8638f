/*
 * Lays out and draws one circle per level-up choice in a row across the vertical middle of the
 * screen, labelling each circle with up to two words of its name. The constructor derives size and
 * spacing from the screen width. render fills in the circle centres, and LevelUp reads them
 * through the getters to hit-test touches, so the centres stay zero until the first render.
 */
package com.valdazo.micromedic.events;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.MyPaintBrushes;

public class LevelUpSelectScreen
{
    private final int numOfOptions;
    private final float radius;
    private final float[] xCord;
    private final float SPACE_SIZE = 100;
    private final float yCord;
    private final int textSize;
    private String[] s_choices;
    private float[] f_choices;
    private MyPaintBrushes myPaint;

    public LevelUpSelectScreen(String[] s_choices, float[] f_choices)
    {
        this.s_choices = s_choices;
        this.f_choices = f_choices;
        this.numOfOptions = s_choices.length;
        // Leaves a 100-unit gap before, between and after the circles. For example, a width of
        // 1920 with three options gives (1920 - 400) / 3 / 2 ≈ 253.3, and a text size of 76.
        this.radius = ((MMView.WIDTH - ((numOfOptions + 1) * SPACE_SIZE)) / numOfOptions)/2;
        this.textSize = (int)(radius * .3);
        xCord = new float[numOfOptions];
        yCord = MMView.HEIGHT/2f;
    }

    public void render(Canvas canvas, Context context)
    {
        myPaint = new MyPaintBrushes(context);

        System.out.println(numOfOptions);
        for(int i = 0; i < numOfOptions; i++)
        {
            // Centres are recomputed each frame; with the same example they fall at about 353.3,
            // 960 and 1566.7, which centres the row.
            xCord[i] = SPACE_SIZE + radius + (i * (SPACE_SIZE + (radius * 2)));

            canvas.drawCircle(xCord[i], MMView.HEIGHT/2f, radius, myPaint.BASIC_TRANSPARENT_GREY);

            // Names are split on spaces and only the first two words are drawn, one per line.
            String[] stringsIn = s_choices[i].split(" ");
            displayOptionText(canvas, xCord[i], 0, textSize, stringsIn[0], f_choices[i]);
            if(stringsIn.length > 1) displayOptionText(canvas, xCord[i], 1, textSize, stringsIn[1], f_choices[i]);
        }
    }

    private void displayOptionText(Canvas canvas, float xCord, float writeLine, int textSize, String text, float bonus)
    {
        canvas.save();

        myPaint.FRANK_GOTH_HVY.setTextSize(textSize);
        myPaint.FRANK_GOTH_HVY_BS.setTextSize(textSize);
        myPaint.FRANK_GOTH_HVY_BS.setStrokeWidth(1f);

        myPaint.FRANK_GOTH_HVY.setColor(Color.BLUE);
        canvas.drawText(text, xCord, yCord + (textSize * writeLine), myPaint.FRANK_GOTH_HVY); //must have order!

        myPaint.FRANK_GOTH_HVY_BOLD.setColor(Color.BLACK);
        canvas.drawText(text, xCord, yCord + (textSize * writeLine), myPaint.FRANK_GOTH_HVY_BS);  //must have order!

        canvas.restore();
    }

    public float getRadius()
    {
        return radius;
    }

    public float[] getxCord()
    {
        return xCord;
    }

    public float getyCord()
    {
        return yCord;
    }
}
