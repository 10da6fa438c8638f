/*
 * Concrete phage that draws through a Bacteriophage_T1Images helper and, after eating a bacterium,
 * spawns several newborn phages and dies. Each update moves and turns it, runs the base state
 * machine and refreshes maturity-based traits. It then accelerates on some frames, syncs the image
 * and rebuilds the rotated bounding box from the grown size.
 */
package com.valdazo.micromedic.objects.entities.bacteriophage;

import android.graphics.Canvas;

import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.engine.Vector2D;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.EntityState;
import com.valdazo.micromedic.objects.entities.graphics.Bacteriophage_T1Images;

public class Bacteriophage_T1 extends Bacteriophage {

    /*********************************
     * Animation & Drawing Variables *
     *********************************/
    private Bacteriophage_T1Images btp1Image;

    /**
     * These stats are set after the base constructor, whose matureVelocity used the earlier
     * maxVelocity; that is harmless because maturity is 0 and updateAgeRelatedTraits recomputes it
     * each frame.
     */
    public Bacteriophage_T1(float x_pos, float y_pos, float width, float height, float start_facing, ID id,
                            ObjectHandler handler, SoundManager soundManager) {

        super(x_pos, y_pos, width, height, start_facing, id, handler, soundManager);

        this.maxDamageTouch = 2f;
        this.maxVelocity = 3f;
        this.maxHealth = 300;

        this.btp1Image = new Bacteriophage_T1Images(x_pos, y_pos, width, height, this.maturity,
                this.maxMaturation, this.alphaTransparency);

    }

    /**
     * Goes through the light base constructor and creates no image helper, so btp1Image stays
     * null.
     */
    public Bacteriophage_T1(float x_pos, float y_pos, float width, float height, float maturity, float maxMaturation, int alpha) {

        super(x_pos, y_pos, width, height, maturity, maxMaturation, alpha);

    }

    @Override
    public void update() {

        move();
        rotate();
        checkEntityState();
        setUnderAttack(false); //set to false. if it is still under attack it will be set to true during collision

        //---------------update age traits
        updateAgeRelatedTraits();

        // nextInt(100) below 40 gives roughly a 40 percent chance per frame.
        if (rGen.nextInt(100) < 40) accelerate();

        btp1Image.update(this);

        // The box is centred on position plus half the grown size, so it grows with maturity.
        this.boundingRect = setRotatedBoundingBox(objectPosition.getX()+this.maturitySizeX/2, objectPosition.getZ()+this.maturitySizeZ/2, this.btp1Image.boundingRect);

    }

    @Override
    public void render(Canvas canvas) {

        // The rotation about the centre is undone by restore so it does not affect later drawing.
        canvas.save();
        canvas.rotate(facing, this.getObjectPositionCenter().getX(), this.getObjectPositionCenter().getZ());
        btp1Image.draw(this, canvas);
        canvas.restore();

        if (MMView.DEBUG_MODE) drawBoundingBox(canvas);


    }

    @Override
    protected void friskyThoughts() {

        //----------figure out number of children produced by species eaten------------//
        int numberChildren = 0;

        if (targetEaten != null) {
            if (targetEaten.getId() == ID.BACTERIUM_T1) {
                numberChildren = rGen.nextInt(3) + 2;  // generates from 2 to 4
            } else if (targetEaten.getId() == ID.BACTERIUM_T2) {
                numberChildren = rGen.nextInt(4) + 3;  // generates from 3 to 6
            }
        }

        // Each child starts at this phage's position, 25 by 25 and at maturity 0. The random angle
        // sets both its facing and its direction, as the unit x vector rotated by that angle, and
        // it inherits this phage's drag.
        for (int i = 0; i < numberChildren; i++) {

            int randomWalkAngle = rGen.nextInt(360);  //get a randomWalk angle
            Bacteriophage_T1 newBTP = new Bacteriophage_T1(getX(), getZ(), 25, 25, randomWalkAngle, ID.BACTERIOPHAGE, handler, soundManager);

            Vector2D direction = new Vector2D(1, 0);
            newBTP.setMaturity(0);
            newBTP.setObjectDirection(direction.rotate(direction, (float) Math.toRadians(randomWalkAngle)));
            newBTP.setVelocityDrag(this.velocityDrag);

        }
        // Since the DYING check follows the FRISKY check in checkEntityState, removal is queued in
        // the same call.
        this.state = EntityState.DYING;

    }

    @Override
    protected void huntingThoughts() {
        checkForTargets();
    }

}
