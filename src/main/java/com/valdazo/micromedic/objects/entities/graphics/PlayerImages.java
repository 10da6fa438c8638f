/*
 * Draws the player as a white circular bot with a blue outline, an eye and a racing stripe,
 * mirroring a separate Player whose state it copies whenever update is called. update reads
 * position, size, facing, speed and the eye anchor from that Player, then works out the stripe
 * shake, the fade-out alpha and the bounding rectangle. draw then applies the fade and the eye
 * style to the shared paints before drawBot paints the frame. playIntro is a separate path that
 * lowers the bot from 500 units above its position until the intro flag clears.
 */
package com.valdazo.micromedic.objects.entities.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.MyUtils;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.entities.Player;

public class PlayerImages extends Player implements GameImages
{
    // player stuff
    private final float playerStripeStart = -86;
    private final float playerStripeExtent = 166;
    /**
     * Offset added to the stripe's left edge, recomputed each update; it stays 0 at speeds of 1 or
     * less and is otherwise half the speed times MyUtils.randomBinomial(), so the stripe jitters
     * more the faster the player moves.
     */
    private float shakeStripe = 0;
    private boolean eyeOpen = false;
    private float eyeHardPointX = 0;
    private float eyeHardPointZ = 0;
    private final float eyeSize;
    private boolean dying = false;
    /**
     * Length of the fade in update ticks; dyingTimer counts down from it while dying is set.
     */
    private final int maxDyingTime = 500;
    private int dyingTimer = maxDyingTime;
    /**
     * The value -10 marks the intro as not yet started; playIntro replaces it with the remaining
     * fall distance.
     */
    private float introFallingZCoordinate = -10;
    private boolean introSequencePlaying = true;

    // paint brushes
    Paint p_body, p_bodyEdge, p_blackStroke1, p_stripe, p_bounds;

    // CONSTRUCTOR
    public PlayerImages(float locX, float locZ, float sizeX, float sizeZ)
    {
        super(locX, locZ, sizeX, sizeZ);
        //
        eyeSize = sizeX / 10;
        //
        setPaintBrushes();
    }

    // OVERRIDE METHODS
    @Override
    public void update(GameObject gObj)
    {
        Player p = (Player) gObj;
        //
        setObjectPosition(p.getX(), p.getZ());
        setSizeXZ(p.getSizeX(), p.getSizeZ());
        setFacing(p.getFacing());

        //
        if (p.getObjectVelocity().magnitude() > 1) shakeStripe = p.getObjectVelocity().magnitude() * 0.5f * MyUtils.randomBinomial();
        else shakeStripe = 0;
        //
        updateEyeHardPoints(p);
        //
        if (dying)
        {
            // Alpha scales linearly with the time left: a timer of 250 out of 500 gives 255 * 0.5,
            // which is 127 after the int cast. It is computed before the decrement, so the first
            // dying frame is fully opaque.
            alphaTransparency = (int) (255 * ((float) dyingTimer / maxDyingTime));
            dyingTimer--;
            // The clamp holds the timer at 0, so the bot stays fully transparent rather than the
            // count going negative.
            dyingTimer = MyUtils.clampI(dyingTimer, 0, maxDyingTime);
        }
        //
        boundingRect.set(getX(), getZ(),
                getX() + sizeX,
                getZ() + sizeZ);
    }

    /**
     * Alpha is pushed into the paints only while dying. p_blackStroke1 is shared, so its style is
     * set before every draw: filled when the eye is open, outlined when it is closed.
     */
    @Override
    public void draw(GameObject gObj, Canvas canvas)
    {
        //
        if (dying)
        {
            p_body.setAlpha(alphaTransparency);
            p_bodyEdge.setAlpha(alphaTransparency);
            p_blackStroke1.setAlpha(alphaTransparency);
            p_stripe.setAlpha(alphaTransparency);
        }
        //
        if (eyeOpen) p_blackStroke1.setStyle(Paint.Style.FILL);
        else p_blackStroke1.setStyle(Paint.Style.STROKE);
        //
        drawBot(canvas);
    }

    /**
     * Builds the five paints once, from the constructor; p_bounds is used only for the debug
     * bounding rectangle.
     */
    @Override
    public void setPaintBrushes()
    {
        // player paint brushes
        p_body = new Paint();
        p_body.setColor(Color.WHITE);
        p_body.setStyle(Paint.Style.FILL);
        //
        p_bodyEdge = new Paint();
        p_bodyEdge.setColor(Color.BLUE);
        p_bodyEdge.setStrokeWidth(1.5f);
        // This later color replaces the BLUE set just above, so the outline draws in dark blue.
        p_bodyEdge.setColor(Color.rgb(0, 0, 155));
        p_bodyEdge.setStyle(Paint.Style.STROKE);
        p_bodyEdge.setAntiAlias(true);
        //
        p_blackStroke1 = new Paint();
        p_blackStroke1.setColor(Color.BLACK);
        p_blackStroke1.setStrokeWidth(0.5f);
        p_blackStroke1.setStyle(Paint.Style.STROKE);
        //
        p_stripe = new Paint();
        p_stripe.setColor(Color.BLUE);
        p_stripe.setStrokeWidth(0.5f);
        p_stripe.setStyle(Paint.Style.STROKE);
        p_stripe.setAntiAlias(true);
        //
        p_bounds = new Paint();
        p_bounds.setColor(Color.YELLOW);
        p_bounds.setStrokeWidth(0.25f);
        p_bounds.setStyle(Paint.Style.STROKE);
    }

    // PLAYER METHODS
    public void drawBot(Canvas canvas)
    {
        // main body
        canvas.drawCircle(getX() + sizeX / 2.0f, getZ() + sizeZ / 2.0f, sizeX / 2.0f, p_body);
        // The outline is drawn after the fill, at the same center and radius, so it stays visible
        // on top.
        canvas.drawCircle(getX() + sizeX / 2.0f, getZ() + sizeZ / 2.0f, sizeX / 2.0f, p_bodyEdge);

        // eye
        canvas.drawCircle(eyeHardPointX, eyeHardPointZ, eyeSize / 2, p_blackStroke1);

        // racing stripe
        canvas.drawArc(getX() + sizeX * 0.1f + shakeStripe,
                getZ() + 0.5f,
                getX() + sizeX * 0.9f,
                getZ() + sizeZ - 0.5f,
                playerStripeStart, playerStripeExtent, false,
                p_stripe);

        //debug
        if (MMView.DEBUG_MODE) canvas.drawRect(boundingRect, p_bounds);
    }

    /**
     * Asks the Player for the eye anchor using this image's own position and size, so during the
     * intro the eye follows the lowered image and not the Player's position.
     */
    public void updateEyeHardPoints(Player p)
    {
        eyeHardPointX = p.getHardPoint_EyeX(getX(), sizeX);
        eyeHardPointZ = p.getHardPoint_EyeZ(getZ(), sizeZ);
    }

    /**
     * The first call syncs state through update and lifts the image 500 units above the Player
     * without drawing it. Each later call draws, drops the image 15 units and refreshes the eye.
     * The remaining distance reaches 500 - 34 * 15 = -10 on the 34th drawing call, which ends the
     * intro.
     */
    public void playIntro(GameObject gObj, Canvas canvas)
    {
        Player p = (Player) gObj;

        int fallSpeed = 15;
        int fallDistance = 500;

        if (introFallingZCoordinate == -10) // true on the first call only
        {
            update(gObj);
            introFallingZCoordinate = fallDistance;

            // starting Z outside the viewport to simulate falling in
            setZ(gObj.getZ() - introFallingZCoordinate);
        } else
        {
            // DRAW PLAYER
            drawBot(canvas);

            // MOVE PLAYER
            setZ(getZ() + fallSpeed);

            // move hard points
            updateEyeHardPoints(p);

            // remove fall speed from z coordinate
            introFallingZCoordinate = introFallingZCoordinate - fallSpeed;

            // check to see if intro is finished
            if (introFallingZCoordinate <= 0) introSequencePlaying = false;
        }
    }

    // GETTERS
    public boolean isIntroSequencePlaying()
    {
        return introSequencePlaying;
    }

    /**
     * Reaches 0 once the fade is complete, about 500 updates after dying was set.
     */
    public int getDyingTimer()
    {
        return dyingTimer;
    }

    // SETTERS
    public void setEyeOpen(boolean eyeOpen)
    {
        this.eyeOpen = eyeOpen;
    }

    /**
     * The timer is not reset here, so clearing the flag and setting it again resumes the fade from
     * where it stopped.
     */
    public void setDying(boolean dying)
    {
        this.dying = dying;
    }
}
