/*
 * Base class for every object in the petri-dish game. It holds position, velocity, acceleration,
 * facing and combat stats, and it provides steering behaviours (seek, flee, arrive, wander,
 * mingle). Each behaviour works out a force, stores it as the acceleration, then calls rotateF to
 * pick a new target facing. move adds acceleration to velocity and velocity to position, and
 * refreshes the center and front-center points that steering reads. rotate turns facing toward
 * newFacing by rotationSpeed each call and rebuilds the unit direction vector. The full
 * constructors register the object with the ObjectHandler and locate the map, which is used to
 * keep steering targets inside a round dish; subclasses supply render and update.
 */
package com.valdazo.micromedic.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.valdazo.micromedic.engine.MyUtils;
import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.engine.Vector2D;
import com.valdazo.micromedic.objects.entities.Temperament;
import com.valdazo.micromedic.objects.maps.Petri;

import java.util.LinkedList;
import java.util.Random;

public abstract class GameObject {

    /**
     * Map object found by findMapObject; it can be null when no map was registered yet, so
     * checkDestinationValidity and getCenterMapPoint search for it again on demand.
     */
    protected GameObject map;
    protected Vector2D shockPoint;

    protected ObjectHandler objectHandler;  // handler the game object registers itself with
    protected SoundManager soundManager;

    protected Bitmap image; // image to be drawn

    protected ID id;
    protected boolean visible; // determines if a game object is visible

    protected Temperament temperament;

    protected float sizeX, sizeZ; // x and z size of object

    protected float health;
    protected float maxHealth;
    protected float armor;
    protected float maxArmor;
    protected float damageTouch;  // damage done upon touch
    protected float maxDamageTouch;
    protected boolean underAttack; // true while the object is being attacked
    protected float happiness;
    protected float happinessDifficulty;
    protected float maxHappiness;

    /**
     * facing is the current heading in degrees and newFacing is the heading to reach; rotate moves
     * facing toward newFacing by rotationSpeed per call.
     */
    protected float facing;  // direction the object is facing in degrees
    protected float newFacing;  // new facing to coordinate with objectVelocity.  Used if macrophage waiting to turn
    protected float maxVelocity;  // max velocity of object
    protected float rotationSpeed; // speed to rotate object
    protected int delta_facing;
    protected Matrix rotationMatrix;
    protected boolean rotateLeft; // true if macrophage should rotate counter clockwise
	protected boolean directionChanged; // true if the macrophage has a new direction to face

    protected Vector2D objectPosition; // position in petri dish
    protected Vector2D objectPositionCenter; // center position in petri dish
    protected Vector2D objectPosFrontCenter; // position of front center vector for steering
    protected Vector2D objectVelocity;  // velocity x;y
    protected Vector2D objectAcceleration;  // acceleration x;y
    protected Vector2D objectDirection;  // unit vector of the direction being faced

    protected float velocity; // speed of object
    protected float maxAcceleration;  // max acceleration of entity
    protected float velocityDrag; // amount to slow object each loop cycle
    protected float rateOfBraking; // causes an object to apply brakes
    protected Vector2D targetPrey; // position of prey to overtake
    protected Vector2D target; // position of target to overtake
    protected Vector2D targetPredator; // position of target to flee
    /**
     * Offset in degrees added to facing when placing the wander point; wanderForce random-walks it
     * and resets it to 0 once it reaches ±10.
     */
    protected float wanderTheta; //used in wander only
    protected Random rGen;
    /**
     * Accumulated until removeFoodEatenFromMap reads it and resets it, so each amount is reported
     * once.
     */
    protected float floorFoodEaten; // amount of floor food eaten since it was last removed from the map
    protected RectF boundingRect; // used for collision detection
    protected float maxAllowableVelocity, maxAllowableAcceleration, maxAllowableRotationSpeed;
    protected boolean floorIsFood;
    protected int alphaTransparency;

    protected int experienceValue;



    // constructor for game objects in Petri Dish
    public GameObject(float objectPositionX, float objectPositionY, float sizeX, float sizeY,
					  float facing, ID id, ObjectHandler objectHandler, SoundManager soundManager) {

        // The two constructors that call initialize are the only ones that allocate the vectors
        // and rotation matrix and add the object to the handler; steering, move and rotate need
        // that setup.
        this.objectPosition = new Vector2D(objectPositionX, objectPositionY);

        initialize(sizeX, sizeY, facing, id, objectHandler, soundManager);

    }

    // overloaded constructor for game objects starting at the origin
    public GameObject(float sizeX, float sizeZ, float facing, ID id,
                      ObjectHandler objectHandler, SoundManager soundManager) {

        this.objectPosition = new Vector2D(0.0f, 0.0f);
        initialize(sizeX, sizeZ, facing, id, objectHandler, soundManager);

    }

    // overloaded constructor for game objects w/o sound or rotation matrixes
    public GameObject(float x, float y, float sizeX, float sizeY) {

        // These lighter constructors skip initialize, so velocity, acceleration, direction,
        // centers and the handler stay null and the object is not registered; this variant still
        // allocates boundingRect, unlike the five-argument one.
        this.objectPosition = new Vector2D(x, y);
        this.sizeX = sizeX;
        this.sizeZ = sizeY;
        boundingRect = new RectF();

    }

    // overloaded constructor for game objects wo rotation matrix and sound
    public GameObject(float x, float y, float sizeX, float sizeY, float facing) {

        this.objectPosition = new Vector2D(x, y);
        this.sizeX = sizeX;
        this.sizeZ = sizeY;
        this.facing = facing;

    }


    private void initialize(float sizeX, float sizeZ, float facing, ID id,
							ObjectHandler objectHandler, SoundManager soundManager) {

        this.soundManager = soundManager;

        temperament = Temperament.SANGUINE;

        this.rGen = new Random();
        this.objectPositionCenter = new Vector2D(0.0f, 0.0f);
        this.objectPosFrontCenter = new Vector2D(0.0f,0.0f);
        this.objectVelocity = new Vector2D(0.0f, 0.0f);
        this.objectAcceleration = new Vector2D(0.0f, 0.0f);
        // The direction starts at (1,0), i.e. 0 degrees, whatever facing was passed; it only
        // matches facing after the first rotate call.
        this.objectDirection = new Vector2D(1.0f, 0.0f);
        // The map is looked up before this object is added to the handler, so an object never
        // finds itself here.
        this.map = findMapObject(objectHandler);
        this.rotationMatrix = new Matrix();
        this.target = null;
        this.targetPredator = null;
        this.wanderTheta = 0;

        this.id = id;
        this.sizeX = sizeX;
        this.sizeZ = sizeZ;
        this.visible = true;

        this.facing = facing;
        this.newFacing = facing;
        this.rotationSpeed = 1;
        this.maxVelocity = 2.0f;
        this.maxAcceleration = 0.05f;
        this.rateOfBraking = .05f;
        this.delta_facing = 0;
        this.rotateLeft = true;
        this.directionChanged = false;
        this.velocity = 0.0f;
        this.velocityDrag = 0.001f;
        this.image = null;
        this.objectHandler = objectHandler;
        this.alphaTransparency = 255;
        this.maxHappiness = 100;

        boundingRect = new RectF();

        this.maxHealth = 100.0f;
        this.health = maxHealth;

        this.maxArmor = 0.0f;
        this.armor = maxArmor;

        this.maxDamageTouch = 1.0f;
        this.damageTouch = maxDamageTouch;

        this.happiness = maxHappiness;

        this.underAttack = false;
        this.floorFoodEaten = 0;

        // Update the handler
        objectHandler.addObjectToBeAdded(this);
    }

    public void move() {

        // Each component is clamped on its own, so a diagonal vector can have a magnitude up to
        // about 1.41 times the limit.
        objectAcceleration.clampVector2D(-this.maxAcceleration, this.maxAcceleration, -this.maxAcceleration, this.maxAcceleration);
        objectVelocity.clampVector2D(-this.maxVelocity, this.maxVelocity, -this.maxVelocity, this.maxVelocity);

        // Drag is applied after clamping and before acceleration is added. Example: velocity x 2.5
        // with maxVelocity 2 is clamped to 2, drag 0.001 makes 1.999, and acceleration 0.05 makes
        // 2.049; the excess is clamped again on the next call.
        applyDrag();

        // apply acceleration and velocity
        objectVelocity = objectVelocity.plus(objectAcceleration);
        objectPosition = objectPosition.plus(objectVelocity);

        // update center points
        this.objectPositionCenter.setXZ(getX() + sizeX / 2f, getZ() + sizeZ / 2f);
        this.objectPosFrontCenter = this.objectDirection.scalarMultiply(this.sizeX/2f).plus(this.objectPositionCenter);

    }

    public void rotate() {

        // figure out if object needs to rotate left or right to correct orientation
        if (directionChanged) {
            // The turn side is chosen on whole degrees, and left means decreasing facing. Facing
            // 10 and newFacing 350 give 340 > 180, so it turns left through 0. Facing 350 and
            // newFacing 10 give -340, and facing minus newFacing is 340, not under 180, so it
            // turns right. Facing 90 and newFacing 45 give 45, which is between 0 and 180, so it
            // turns left.
            this.delta_facing = (int) this.newFacing - (int) this.facing;
            this.rotateLeft = ((int) this.newFacing - (int) this.facing > 180
                                || ((int) this.facing - (int) this.newFacing < 180
                                    && ((int) this.facing - (int) this.newFacing) > 0));
            this.directionChanged = false;
        }

        // rotate object left or right
        if ((int) this.newFacing != (int) this.facing) {
            if (this.rotateLeft) { // rotate left
                this.facing = MyUtils.clampDegreesLeft(this.facing);
                this.facing -= this.rotationSpeed;
            } else { // rotate right
                this.facing = MyUtils.clampDegreesRight(this.facing);
                this.facing += this.rotationSpeed;
            }
        }

        // check to see if facing and newFacing are close
        // if so then make facing and newFacing the same, eliminating
        // small differences due to rotation degree differences
        if (Math.abs(newFacing - facing) <= this.rotationSpeed) {
            facing = newFacing;
        }

        // update direction vector
        this.setObjectDirection(1.0f,0.0f);  // reset object direction vector
        this.objectDirection = this.objectDirection.rotate(this.objectDirection, (float) Math.toRadians(this.facing));

    }

    /**
     * The target heading comes from the velocity, not the acceleration, so the object turns toward
     * where it is actually moving; the flag makes the next rotate recompute the turn side.
     */
    public void rotateF() {
        // determines if a new direction is to be set
        this.newFacing = objectVelocity.directionVectorToDegrees();
        if (this.newFacing != this.facing) {
            this.directionChanged = true;
        }
    }

    /**
     * Unlike rotateF, this compares whole degrees, so fractional differences do not raise the
     * flag.
     */
    public void checkForDirChange() {

        if ((int) newFacing != (int) facing) {
                this.directionChanged = true;
        }

    }

    public void seek(Vector2D target) {

        this.setObjectAcceleration(seekForce(target));
        rotateF(); // set new direction being faced

    }

    /**
     * fleeForce negates seekForce's result, so a null target here throws rather than returning no
     * force.
     */
    public void flee(Vector2D target) {

        this.setObjectAcceleration(fleeForce(target));
        rotateF(); // set new direction being faced

    }

    /**
     * The multiplier scales an already clamped force; move clamps acceleration components to
     * ±maxAcceleration again, so the stored value only takes full effect up to that limit.
     */
    public void fleeShock(Vector2D target, float shockMultiplier) {

        this.setObjectAcceleration(fleeForce(target).scalarMultiply(shockMultiplier));
        rotateF();

    }

    public void seekShock(Vector2D target, float shockMultiplier) {

        this.setObjectAcceleration(seekForce(target).scalarMultiply(shockMultiplier));
        rotateF();

    }

    public void arrive(Vector2D target) {

        // The slow radius is fixed at 35 and the stop radius is a quarter of the width, e.g. sizeX
        // 40 gives 10.
        Vector2D force = arriveForce(target, 35, (int)this.sizeX/4); // arrive and stopRadius must be int
        this.setObjectAcceleration(force);
        // The heading only updates while at least one unit beyond the stop radius (11 for sizeX
        // 40), so the object does not spin as its velocity shrinks near the target.
        if (target.minus(this.getObjectPosFrontCenter()).magnitude() >= this.sizeX/4 + 1) {
            rotateF();
        }


    }


    public void wander() {

        this.setObjectAcceleration(wanderForce(150,25,1.0f));
        rotateF();

    }

    /**
     * Separation and cohesion are weighted 2 and wander 1; the sum can exceed maxAcceleration
     * until move clamps it.
     */
    public void mingle() {

        // creates a flock-like steering behavior

        LinkedList<GameObject> friendList = getListOfNearbyObjects(this.id, 300);

        // cohesionPosition returns null when there are no neighbours or their average lies off the
        // map; seekForce then returns null, which is replaced by zero below.
        Vector2D seekCohesionForce = seekForce( cohesionPosition(friendList) );
        if (seekCohesionForce == null) {
            seekCohesionForce = new Vector2D(0,0);
        }

        Vector2D separationForce = separationForce(friendList, 30);
        if (separationForce == null) {
            separationForce = new Vector2D(0,0);
        }

        Vector2D wanderForce = wanderForce(150,25,1.0f);

        separationForce = separationForce.scalarMultiply(2.0f);
        seekCohesionForce = seekCohesionForce.scalarMultiply(2.0f);
        wanderForce = wanderForce.scalarMultiply(1.0f);

        Vector2D combinedForce = new Vector2D (separationForce.plus(seekCohesionForce).plus(wanderForce));

        this.setObjectAcceleration(combinedForce);
        rotateF();

    }

    /**
     * Averages the neighbours' center points, e.g. (0,0) and (10,20) give (5,10), and rejects the
     * average if it is off the map.
     */
    private Vector2D cohesionPosition(LinkedList<GameObject> cList) {
        if (cList == null || cList.size() == 0) {
            return null;
        }

        Vector2D averagePosition = new Vector2D(0,0);

        for (GameObject aCList : cList) {
            averagePosition = averagePosition.plus(aCList.objectPositionCenter);
        }
        averagePosition = averagePosition.scalarDivide(cList.size());

        if (checkDestinationValidity(averagePosition) == null) {
            return null;  // averagePosition not on map
        }
        return averagePosition;
    }

    /**
     * Each neighbour closer than threshold pushes away along the line between centers with
     * strength k/d² capped at maxAcceleration. With k 2 and the default cap 0.05: d 20 gives
     * 0.005, and d 5 gives 0.08, which is capped to 0.05. Pushes from several neighbours add up.
     */
    private Vector2D separationForce(LinkedList<GameObject> sList, int threshold) {
        if (sList == null || sList.size() == 0) {
            return null;
        }

        Vector2D separationForce = new Vector2D(0, 0);
        float k = 2.0f;

        for (int i = 0; i < sList.size(); i++) {
            Vector2D direction = new Vector2D(sList.get(i).getObjectPositionCenter().minus(this.objectPositionCenter));
            float distance = direction.magnitude();
            direction.normalize();
            if (distance < threshold) {
                float strength = Math.min(k / (distance * distance), maxAcceleration);
                separationForce = separationForce.plus(direction.scalarMultiply(-strength));
            }
        }

        return separationForce;
    }

    /**
     * Beyond slowRadius it pushes at full maxAcceleration toward the target, measured from the
     * front center.
     */
    private Vector2D arriveForce(Vector2D target, int slowRadius, int stopRadius) {
        Vector2D targetOffset = new Vector2D(target.minus(this.getObjectPosFrontCenter()));
        float distance = targetOffset.magnitude();
        targetOffset.normalize();
        if (distance < slowRadius) {
            if (distance >= stopRadius) {
                // The desired speed ramps linearly with distance: maxVelocity 2 at distance 17.5
                // with slowRadius 35 gives 1.0.
                float rampedSpeed = this.maxVelocity * distance / slowRadius; // ramp deceleration
                Vector2D desiredVelocity = new Vector2D(targetOffset);
                desiredVelocity = desiredVelocity.scalarMultiply(rampedSpeed);
                Vector2D result = new Vector2D(desiredVelocity.minus(this.objectVelocity));
                // Dividing by maxAcceleration (×20 at 0.05) magnifies the velocity gap before
                // clamping, so any gap over 0.0025 per component saturates at the limit.
                result = result.scalarDivide(this.maxAcceleration);
                result.clampVector2D(-this.maxAcceleration, this.maxAcceleration,
                        -this.maxAcceleration, this.maxAcceleration);
                return result;
            } else { // inside the stop radius
                // applyBrakes zeroes velocity components under 1 in magnitude; the braking
                // acceleration it sets is replaced by the zero vector returned here once arrive
                // stores it.
                this.applyBrakes();
                return new Vector2D(0.0f, 0.0f);
            }
        } else { // else distance is outside of the radius
            return targetOffset.scalarMultiply(this.maxAcceleration);
        }
    }

    /**
     * Aims a maxAcceleration-long vector from the front center toward the target, subtracts the
     * current acceleration, and clamps the result. A null target yields null.
     */
    private Vector2D seekForce(Vector2D target) {

        if (target == null) {
            return null;  // no target to seek
        }

        Vector2D desired = new Vector2D(target.minus(this.getObjectPosFrontCenter()));
        desired.normalize();
        desired = desired.scalarMultiply(this.maxAcceleration);

        Vector2D force = new Vector2D(desired.minus(this.objectAcceleration));
        force.clampVector2D(-this.maxAcceleration, this.maxAcceleration, -this.maxAcceleration, this.maxAcceleration);


        return force;

    }

    private Vector2D fleeForce(Vector2D target) {

        return seekForce(target).scalarMultiply(-1.0f);

    }

    /**
     * Projects a point wanderDistance ahead of the center along the direction, adds a point on a
     * circle of wanderRadius around it, and steers toward that point with maxVelocity as the
     * desired speed.
     */
    public Vector2D wanderForce(int wanderDistance, int wanderRadius, float wanderRate) {

        // below uses Reynold's wander behavior
        Vector2D targetOffset = new Vector2D(this.objectDirection.scalarMultiply(wanderDistance)); // project a point in a fixed distance outside the object
        targetOffset = targetOffset.plus(this.objectPositionCenter);

        if (checkDestinationValidity(targetOffset) == null) { // offset point is off map
            // return a force directed toward the center of the map
            return getCenterMapPoint().minus(objectPositionCenter).normalize().scalarMultiply(maxAcceleration);
        }

        // The angle uses wanderTheta from before this call's random step.
        float theta = this.wanderTheta + this.facing; // make the random wander position based on the direction we are facing
        theta = MyUtils.clampDegrees(theta);
        theta = (float)Math.toRadians(theta);

        // calculate the point on the wander circle
        this.wanderTheta += wanderRate * MyUtils.randomBinomial();
        if (this.wanderTheta >= 10f || this.wanderTheta <= -10f) {
            this.wanderTheta = 0f;
        }
        // With distance 150 and radius 25, the target stays within about 9.5 degrees of the
        // heading, and since the circle angle stays near facing, each turn is small.
        targetOffset = targetOffset.plus(new Vector2D((float) (wanderRadius * Math.cos(theta)), (float) (wanderRadius * Math.sin(theta))));


        // seek the wander direction
        Vector2D desired = new Vector2D(targetOffset.minus(this.objectPositionCenter));
        desired.normalize();
        desired = desired.scalarMultiply(this.maxVelocity);
        Vector2D force = new Vector2D(desired.minus(this.objectVelocity));
        force.clampVector2D(-this.maxAcceleration, this.maxAcceleration, -this.maxAcceleration, this.maxAcceleration);

        return force;
    }


    /**
     * Matches objects with the same ID, excluding this one, whose center is strictly closer than
     * threshold.
     */
    public LinkedList<GameObject> getListOfNearbyObjects(ID id, int threshold) {
        LinkedList<GameObject> friendsList = new LinkedList<>();
        for (int i = 0; i < objectHandler.getList().size(); i++) {
            if (objectHandler.getList().get(i).getId() == id
                    && objectHandler.getList().get(i) != this) { // is the same type
                double distance = objectHandler.getList().get(i).getObjectPositionCenter().minus(this.objectPositionCenter).magnitude();
                if (distance < threshold) {
                    friendsList.add(objectHandler.getList().get(i));
                }
            }
        }
        return friendsList;
    }

    /**
     * The velocity difference is divided by 0.1 (×10); move then clamps it to maxAcceleration per
     * component.
     */
    public void matchVelocity(GameObject target) { // match the velocity of the target
        float time = 0.1f; // a short time to jump to target velocity
        this.objectAcceleration = target.getObjectVelocity().minus(this.objectVelocity);
        this.objectAcceleration = this.objectAcceleration.scalarDivide(time);
    }

    /**
     * Moves each component velocityDrag closer to zero. A component smaller than the drag crosses
     * to the other sign instead of stopping: 0.0005 becomes -0.0005.
     */
    public void applyDrag() { // adjusts velocity to mimic a deceleration

        if (objectVelocity.getX() > 0) {
            objectVelocity.setX(objectVelocity.getX() - velocityDrag);
        } else if (objectVelocity.getX() < 0) {
            objectVelocity.setX(objectVelocity.getX() + velocityDrag);
        }
        if (objectVelocity.getZ() > 0) {
            objectVelocity.setZ(objectVelocity.getZ() - velocityDrag);
        } else if (objectVelocity.getZ() < 0) {
            objectVelocity.setZ(objectVelocity.getZ() + velocityDrag);
        }

    }

    public float removeFoodEatenFromMap() {
        float foodTobeRemovedFromMap = floorFoodEaten;
        floorFoodEaten = 0;
        return foodTobeRemovedFromMap;
    }

    /**
     * Returns the first object with the PLAYER ID, or null if there is none.
     */
    public GameObject findPlayer(ObjectHandler objectHandler) {
        int i = 0;
        GameObject player = null;

        for (; i < objectHandler.getList().size(); i++) {
            if (objectHandler.getList().get(i).getId() == ID.PLAYER) {
                player = objectHandler.getList().get(i);
                break;
            }
        }
        return player;
    }

    /**
     * Takes the first object whose ID ordinal lies between the MAP_LIST_BEGIN and MAP_LIST_END
     * markers, inclusive, so map IDs must be declared between them in ID; returns null if none.
     */
    public GameObject findMapObject(ObjectHandler objectHandler) {
        int i = 0;
        GameObject map = null;

        for (; i < objectHandler.getList().size(); i++) {
            if (objectHandler.getList().get(i).getId().ordinal() >= ID.MAP_LIST_BEGIN.ordinal()
                    && objectHandler.getList().get(i).getId().ordinal() <= ID.MAP_LIST_END.ordinal()) {
                map = objectHandler.getList().get(i);
                break;
            }
        }
        return map;
    }

    abstract public void render(Canvas canvas);



    abstract public void update();

    /**
     * Each object loses the other's touch damage minus its own armor, floored at zero, and both
     * are applied. Example: obj1 armor 2 against obj2 damage 5 loses 3; obj2 armor 1 against obj1
     * damage 1 loses 0. Health is not floored, so it can go negative.
     */
    protected float touchDamage(GameObject obj1, GameObject obj2) {
        float obj1Damage = obj2.getDamageTouch() - obj1.getArmor();
        float obj2Damage = obj1.getDamageTouch() - obj2.getArmor();

        if (obj1Damage < 0 ) {
            obj1Damage = 0;
        }

        if (obj2Damage < 0) {
            obj2Damage = 0;
        }

        obj1.setHealth(obj1.getHealth() - obj1Damage);
        obj2.setHealth(obj2.getHealth() - obj2Damage);


        return obj1Damage; // damage dealt to obj1

    }

    /**
     * Starts from zero acceleration. Per component, a velocity whose whole part is 0 (magnitude
     * under 1) is zeroed; otherwise rateOfBraking opposes it: vx 1.5 gives ax -0.05, and vx 0.8
     * becomes 0.
     */
    public void applyBrakes() {
        this.setObjectAcceleration(0.0f,0.0f);
        if ((int)objectVelocity.getX() == 0) {
            objectVelocity.setX(0);
        } else if (objectVelocity.getX() > 0) {
            objectAcceleration.setX(objectAcceleration.getX() - rateOfBraking);
        } else if (objectVelocity.getX() < 0) {
            objectAcceleration.setX(objectAcceleration.getX() + rateOfBraking);
        }
        if ((int)objectVelocity.getZ() == 0) {
            objectVelocity.setZ(0);
        } else if (objectVelocity.getZ() > 0) {
            objectAcceleration.setZ(objectAcceleration.getZ() - rateOfBraking);
        } else if (objectVelocity.getZ() < 0) {
            objectAcceleration.setZ(objectAcceleration.getZ() + rateOfBraking);
        }

    }

    /**
     * Only round maps are checked; with any other map every position is accepted. A position is
     * off the map when its distance from the dish center reaches the radius minus half the larger
     * size: radius 500 and size 40×30 give a limit of 480. A map object must exist in the handler.
     */
    public Vector2D checkDestinationValidity(Vector2D position) { // makes sure position is within map

        if (map == null) {
            map = findMapObject(objectHandler);
        }

        if (map.getId() == ID.ROUND_BOARDER) {
            Petri thisMap = (Petri) map;
            if (thisMap.getObjectPositionCenter().minus(position).magnitude()
                    >= thisMap.getRadius() - Math.max(sizeX / 2, sizeZ / 2)) {
                return null;  // position is off map
            }
        }

        return position;  // position is on map
    }

    /**
     * Returns the map's own center vector rather than a copy, or null when the map is not round.
     */
    public Vector2D getCenterMapPoint() {  // returns the center point of map
        if (map == null) {
            map = findMapObject(objectHandler);
        }

        if (map.getId() == ID.ROUND_BOARDER) {
            Petri thisMap = (Petri) map;
            return thisMap.objectPositionCenter;
        }
        return null;
    }

    /**
     * Android's mapRect replaces the rect with the axis-aligned bounds of its rotated corners, so
     * the box grows at non-right angles. The rect passed in is changed in place and returned.
     */
    protected RectF setRotatedBoundingBox(float x, float y, RectF boundingRect) {

        this.rotationMatrix.setRotate(this.facing, x, y);  // rotate a certain length around center of image

        this.rotationMatrix.mapRect(boundingRect);

        return boundingRect;
    }

    // draws the bounding box on the image being drawn
    protected void drawBoundingBox(Canvas canvas) {
        // A new Paint is allocated on every call.
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(this.boundingRect, paint);
    }


    // getters
    public float getX() {
        return objectPosition.getX();
    }

    public float getZ() {
        return objectPosition.getZ();
    }

    /**
     * Returns the live vector, so changing it moves the object.
     */
    public Vector2D getObjectPosition() {
        return objectPosition;
    }

    public Vector2D getObjectPositionCenter() {
        return objectPositionCenter;
    }

    public Vector2D getObjectPosFrontCenter() {
        return objectPosFrontCenter;
    }

    public float getVelX() {
        return objectVelocity.getX();
    }

    public float getVelZ() {
        return objectVelocity.getZ();
    }

    public Vector2D getObjectVelocity() {
        return objectVelocity;
    }

    public float getVelocityMagnitude() {
        return objectVelocity.magnitude();
    }

    public float getAccelX() {
        return objectAcceleration.getX();
    }

    public float getAccelZ() {
        return objectAcceleration.getZ();
    }

    public Vector2D getObjectAcceleration() {
        return objectAcceleration;
    }

    public float getRotationSpeed() {
        return rotationSpeed;
    }

    /**
     * Throws if no target has been set.
     */
    public float getTargetX() {
        return target.getX();
    }

    public float getTargetZ() {
        return target.getZ();
    }

    public Vector2D getTarget() {
        return target;
    }

    public float getSizeX() {
        return sizeX;
    }

    public float getSizeZ() {
        return sizeZ;
    }

    public ID getId() {
        return id;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getFacing() {
        return facing;
    }

    public float getNewFacing() {
        return newFacing;
    }

    public float getMaxVelocity() {
        return maxVelocity;
    }

    public float getMaxAcceleration() {
        return maxAcceleration;
    }

    public Vector2D getObjectDirection() {
        return objectDirection;
    }

    /**
     * A separate scalar; move uses objectVelocity, not this field.
     */
    public float getVelocity() {
        return velocity;
    }

    public float getVelocityDrag() {
        return velocityDrag;
    }

    public boolean isDirectionChanged() { return directionChanged; }

    public Bitmap getImage() {
        return image;
    }

    public float getAlphaTransparency() {return alphaTransparency;}

    public float getHappiness() {return happiness;}

    public RectF getObjectBounds() {
        return boundingRect;
    }

    public boolean isFloorFood() {
        return floorIsFood;
    }

    public float getDamageTouch() { return damageTouch; }

    public float getHealth() { return health; }

    public float getMaxHealth() { return maxHealth; }

    public float getArmor() { return armor; }

    public boolean isUnderAttack() { return underAttack; }

    public float getFloorFoodEaten() {
        return floorFoodEaten;
    }

    public int getExperienceValue() {return experienceValue;}


    // setters
    public void setObjectPosition(float x, float z) {
        // Copies into the existing vector so references from getObjectPosition stay valid; the
        // center points only follow on the next move.
        objectPosition.setX(x);
        objectPosition.setZ(z);
    }

    public void setObjectPosition(Vector2D v) {
        objectPosition.setX(v.getX());
        objectPosition.setZ(v.getZ());
    }

    public void setObjectVelocity(float x, float z) {
        objectVelocity.setX(x);
        objectVelocity.setZ(z);
    }

    public void setObjectVelocity(Vector2D v) {
        objectVelocity.setX(v.getX());
        objectVelocity.setZ(v.getZ());
    }

    public void setObjectAcceleration(float x, float z) {
        objectAcceleration.setX(x);
        objectAcceleration.setZ(z);
    }

    public void setObjectAcceleration(Vector2D v) {
        objectAcceleration.setX(v.getX());
        objectAcceleration.setZ(v.getZ());
    }

    public void setAccelX(float x) {
        objectAcceleration.setX(x);
    }

    public void setAccelZ(float z) {
        objectAcceleration.setZ(z);
    }

    public void setX(float x) {
        objectPosition.setX(x);
    }

    public void setZ(float z) {
        objectPosition.setZ(z);
    }

    public void setVelX(float x) {
        objectVelocity.setX(x);
    }

    public void setVelZ(float z) {
        objectVelocity.setZ(z);
    }

    public void setTargetX(float x) {
        target.setX(x);
    }

    public void setTargetZ(float z) {
        target.setZ(z);
    }

    /**
     * Stores the caller's vector itself, so setTargetX and setTargetZ change that shared vector.
     */
    public void setTarget(Vector2D target) {
        this.target = target;
    }

    public void setShockPoint(Vector2D shockPoint) { this.shockPoint = shockPoint; }

    public void setSizeXZ(float x, float y) {
        this.sizeX = x;
        this.sizeZ = y;
    }

    public void setSizeX(float x) {
        this.sizeX = x;
    }

    public void setSizeZ(float z) {
        this.sizeZ = z;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Does not touch newFacing or directionChanged, so rotate turns back toward the old newFacing
     * unless that is set too.
     */
    public void setFacing(float facing) {
        this.facing = facing;
    }

    public void setNewFacing(float newFacing) {this.newFacing = newFacing; }

    public void setDirectionChanged(boolean directionChanged) { this.directionChanged = directionChanged; }

    public void setMaxVelocity(float maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    public void setMaxAcceleration(float maxAcceleration) {
        this.maxAcceleration = maxAcceleration;
    }

    public void setObjectDirection(float x, float z) {
        objectDirection.setX(x);
        objectDirection.setZ(z);
    }

    /**
     * Stores the caller's vector itself, unlike the float overload, so the next rotate call writes
     * (1,0) into that shared vector before rotating.
     */
    public void setObjectDirection(Vector2D objectDirection) {
        this.objectDirection = objectDirection;
    }

    public void setVelocity(float speed) {
        this.velocity = speed;
    }

    public void setVelocityDrag(float velocityDrag) { this.velocityDrag = velocityDrag; }

    public void setImage(Bitmap image) { this.image = image; }

    public void setAlphaTransparency(int alpha) { this.alphaTransparency = alpha; }

    public void setFloorIsFood(boolean floorIsFood) { this.floorIsFood = floorIsFood; }

    /**
     * No clamping to maxHealth or zero.
     */
    public void setHealth(float health) { this.health = health; }

    public void setArmor(float armor) { this.armor = armor; }

    public void setDamageTouch(float damageTouch) { this.damageTouch = damageTouch; }

    public void setUnderAttack(boolean underAttack) { this.underAttack = underAttack; }

    public void setHappiness(float happiness) { this.happiness = happiness; }

}
