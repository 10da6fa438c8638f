package com.valdazo.micromedic.engine;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.bacterium.Bacterium;

import java.util.LinkedList;

/**
 * Additions and removals are queued and only applied at the start of update(). This keeps the
 * for-each loops in update() and render() from seeing the list change while they iterate.
 */
public class ObjectHandler {
    /**
     * Once the list holds this many objects, new enemy-range objects are dropped. Other objects
     * are still added past the cap.
     */
    protected final int MAX_OBJECTS = 200;
    private final LinkedList<GameObject> list;
    private final LinkedList<GameObject> objectsToBeAdded;
    private final LinkedList<GameObject> objectsToBeRemoved;
    private float objectScale;
    private float rateOfScale;
    private boolean scaleIn;
    private boolean scaleOut;
    private float viewPointX;
    private float viewPointZ;
    private final RectF viewPort;
    private int numOfEnemies;
    private int numOfObjectsDrawn;
    private boolean noMoreEnemiesLeft; // A flag for when all enemies have been destroyed

    /**
     * Sound Manager used to play the sound effects triggered by the game objects.
     */
    private final SoundManager soundManager;

    // Sound Controls
    private boolean chomp;
    private final int chompTimerMax;
    private int chompTimer;


    public ObjectHandler(SoundManager soundManager)
    {
      this.list = new LinkedList<>();
      this.objectsToBeAdded = new LinkedList<>();
      this.objectsToBeRemoved = new LinkedList<>();
      this.objectScale = 1.5f;
      this.rateOfScale = 0.0001f;
      this.scaleIn = false;
      this.scaleOut = false;
      this.viewPointX = 0.0f;
      this.viewPointZ = 0.0f;
      this.viewPort = new RectF();
      this.numOfEnemies = 0;
      this.numOfObjectsDrawn = 0;
      this.noMoreEnemiesLeft = false;

      // Sound Manager Object
      this.soundManager = soundManager;

      // Sound controls
      this.chomp = false;
      this.chompTimerMax = 50;
      // The timer sitting at its maximum marks the first frame of a chomp, which is the only frame
      // that plays the sound.
      this.chompTimer = this.chompTimerMax;
    }

    public synchronized LinkedList<GameObject> getList() {return list;}

    /**
     * Update function to be run every frame. Will search the list for the game objects and perform
     * movement/walking, animation, update physics, etc.
     */
    public synchronized void update()
    {
        // Removal runs before addition. An object queued for both in the same frame is therefore
        // not in the list during removal and ends up added.
        removePendingFromList();
        addPendingToList();

        for (GameObject object : getList()) { object.update(); }

        // Sound logic to play "chomp" sound for player under attack then cooldown
        if(chomp)
        {
            // Post-decrement returns the old value. With a maximum of 50, the first frame plays
            // the sound, and the flag clears after 50 updates in all. Chomps that render reports
            // during that time do not restart the count.
            if(chompTimer-- == chompTimerMax)
            {
                soundManager.playSound("chomp");
                System.out.println(chompTimer);
            }
            else if(chompTimer <= 0){
                chompTimer = chompTimerMax;
                chomp = false;
            }
        }
    }

    public synchronized void render(Canvas canvas)
    {
        numOfObjectsDrawn = 0;

        // The viewpoint changes only when the player is reached in the list. Objects earlier in
        // the list are drawn with the previous viewpoint.
        for (GameObject object : getList()) {
            // Fix the view port and canvas offsets based on player's location
            if (object.getId() == ID.PLAYER) {
                // Update ViewPoint location (in Pixel Coordinates) so that Player is centered on the screen
                this.viewPointX = (-object.getX() - (object.getSizeX() / 2.0f)) * (objectScale * 2.0f) + (MMView.WIDTH / 2.0f);
                this.viewPointZ = (-object.getZ() - (object.getSizeZ() / 2.0f)) * (objectScale * 2.0f) + (MMView.HEIGHT / 2.0f);

                // Update viewport location in Game Coordinates (GameObject Coordinates) for culling
                this.viewPort.set(
                        (object.getX() + (object.getSizeX() / 2.0f) - (MMView.WIDTH / 2.0f) / (objectScale * 2.0f)),
                        (object.getZ() + (object.getSizeZ() / 2.0f) - (MMView.HEIGHT / 2.0f) / (objectScale * 2.0f)),
                        (object.getX() + (object.getSizeX() / 2.0f) + (MMView.WIDTH / 2.0f) / (objectScale * 2.0f)),
                        (object.getZ() + (object.getSizeZ() / 2.0f) + (MMView.HEIGHT / 2.0f) / (objectScale * 2.0f)));
            }

            if (object.isVisible()) {
                // Center the pixel view of the game camera such that we will draw objects relative to the players position to
                // the center of the screen.
                canvas.save();
                // Translate runs before scale, so a game point p is drawn at p * factor +
                // viewPoint.
                canvas.translate(viewPointX, viewPointZ);
                canvas.scale(objectScale * 2.0f, objectScale * 2.0f);

                // Draw the actual viewport for debugging with the -DEBUG_MODE set to true
                if (MMView.DEBUG_MODE) {
                    canvas.drawRect(this.viewPort, new MyPaintBrushes().GREEN_THICK_STROKE);
                }

                // Map objects are always drawn, everything else only when inside the viewport (frustum culling)
                if (
                        ((object.getId().ordinal() > ID.MAP_LIST_BEGIN.ordinal() &&
                                object.getId().ordinal() < ID.MAP_LIST_END.ordinal()) ||
                                (this.viewPort.contains(object.getX(), object.getZ()))))
                {
                    object.render(canvas);
                    // render() sets this flag and update() consumes it.
                    if(object.isUnderAttack()) { chomp = true; }

                    // Baby pop sound
                    if (object.getId().ordinal() >= ID.BACTERIUM_T1.ordinal() && object.getId().ordinal() <= ID.BACTERIUM_T2.ordinal())
                    {
                        Bacterium bacterium = (Bacterium) object;
                        if(bacterium.isMadeBaby()) soundManager.playSound("pop");
                    }
                    // The count is only kept in debug mode and stays 0 otherwise.
                    if (MMView.DEBUG_MODE) { numOfObjectsDrawn++;  }
                }
                canvas.restore();
            }
        }
    }

    /**
     * Zoom the objects in or out depending on the scaleIn and scaleOut switches.
     */
    public void scale()
    {
        // Update the object scale
        if (this.scaleIn) {
            // The rate grows by 0.0001 per call while zooming. After 10 calls the scale has moved
            // 0.0001 * (1 + ... + 10) = 0.0055.
            setObjectScale(objectScale + this.rateOfScale);
        } else if (this.scaleOut) {
            setObjectScale(objectScale - this.rateOfScale);
        }

        // Increase our scaling rate on subsequent updates while scaling continues
        if (!this.scaleIn && !this.scaleOut) {
            this.rateOfScale = 0.0001f;
        } else {
            this.rateOfScale += 0.0001f;
        }
    }

    /**
     * The compound assignment writes the field before clamping. The stored result is still bounded
     * to [0.25, 3.0].
     */
    public void scale(float scaleFactor) { setObjectScale(this.objectScale *= scaleFactor); }


    /**
     * Will add an object to a list to be added in bulk during the game loop's update() event
     * @param object the object being added to the game loop update() event
     */
    public void addObjectToBeAdded(GameObject object) { this.objectsToBeAdded.add(object); }

    private void addPendingToList()
    {
        // Objects are drained in queue order. The enemy count only grows for enemies that are
        // actually added.
        while (objectsToBeAdded.size() != 0) {
            if (isMaxObjects()) {
                if (objectsToBeAdded.getFirst().getId().ordinal() > ID.ENEMY_LIST_BEGIN.ordinal() && objectsToBeAdded.getFirst().getId().ordinal() < ID.ENEMY_LIST_END.ordinal()) {
                    objectsToBeAdded.removeFirst();
                } else {
                    this.getList().add(objectsToBeAdded.removeFirst());
                }
            } else {
                if (objectsToBeAdded.getFirst().getId().ordinal() > ID.ENEMY_LIST_BEGIN.ordinal() && objectsToBeAdded.getFirst().getId().ordinal() < ID.ENEMY_LIST_END.ordinal()) {
                    this.numOfEnemies++;
                    this.noMoreEnemiesLeft = false;
                }
                this.getList().add(objectsToBeAdded.removeFirst());
            }
        }
    }


    /**
     * Will add an object to a list to be removed in bulk during the game loop's update() event
     * @param object the object being removed in the game loop update() event
     */
    public void addObjectToBeRemoved(GameObject object) { this.objectsToBeRemoved.add(object); }

    private void removePendingFromList()
    {
        while (objectsToBeRemoved.size() != 0) {
            // The flag is set whenever the count is 0 or less after any removal, including
            // non-enemy removals. addPendingToList clears it when an enemy is added.
            if (objectsToBeRemoved.getFirst().getId().ordinal() > ID.ENEMY_LIST_BEGIN.ordinal() && objectsToBeRemoved.getFirst().getId().ordinal() < ID.ENEMY_LIST_END.ordinal()) {
                this.numOfEnemies--;
            }
            if (this.numOfEnemies <= 0) {
                this.noMoreEnemiesLeft = true;
            }
            // remove(Object) drops the first equal element and does nothing if it is absent. The
            // enemy count above has already been decremented in either case.
            this.getList().remove(objectsToBeRemoved.removeFirst());
        }
    }


    /**
     * Set the scale variable in a safe way such that we bound our objectScale value from being 0 or negative or exceeding a maximum value.
     * @param objectScale the new objectScale value
     */
    public void setObjectScale(double objectScale)
    {
        // The scale is kept in [0.25, 3.0]. The parameter is a double, so float sums can be passed
        // straight in.
        if (objectScale < 0.25) {
            this.objectScale = 0.25f;
        } else {
            this.objectScale = (float) Math.min(objectScale, 3.0);
        }
    }

    public float getObjectScale() { return objectScale; }
    public float getRateOfScale() { return rateOfScale; }
    public int getNumOfEnemies() { return numOfEnemies; }
    public int getMAX_OBJECTS() { return MAX_OBJECTS; }
    public boolean isNoMoreEnemiesLeft() { return this.noMoreEnemiesLeft; }
    public boolean isMaxObjects() { return this.getList().size() >= MAX_OBJECTS; }
    public int getNumOfObjectsDrawn() { return numOfObjectsDrawn; }
    public void setScaleIn(boolean scaleIn) { this.scaleIn = scaleIn; }
    public void setScaleOut(boolean scaleOut) { this.scaleOut = scaleOut; }
    public void setRateOfScale(float rateOfScale) { this.rateOfScale = rateOfScale; }
    public void setViewPointX(float viewPointX) { this.viewPointX = viewPointX; }
    public void setViewPointZ(float viewPointZ) { this.viewPointZ = viewPointZ; }
}
