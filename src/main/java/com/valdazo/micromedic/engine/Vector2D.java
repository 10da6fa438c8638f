package com.valdazo.micromedic.engine;

/**
 * A vector in the x-z plane. Most operations return a new vector. normalize(), clampVector2D() and
 * the setters change this one.
 */
public class Vector2D
{
    private float x;
    private float z;

    /**
     * Set our zero vector2D with (x,z) = (0.0f, 0.0f)
     */
    public Vector2D() { this.x = 0.0f; this.z = 0.0f; }

    /**
     * Set a vector2D which is not a zero vector2D with (x,z) = (otherX, otherZ)
     */
    public Vector2D(float otherX, float otherZ) { this.x = otherX; this.z = otherZ; }

    /**
     * Equivalent to passing x and z in the constructor but is used
     * to specially hint to external classes that you are copying another vector.
     */
    public Vector2D(Vector2D other) { this.x = other.getX(); this.z = other.getZ(); }

    /**
     * Calculates the Vector2D dot product
     */
    public float dot(Vector2D that)
    {
        float sum = 0.0f;
        sum += this.x * that.x;
        sum += this.z * that.z;
        return sum;
    }

    /**
     * Magnitude by taking the square root of the vector dot product to itself
     */
    public float magnitude() { return (float) (Math.sqrt(this.dot(this))); }

    /**
     * distanceTo method here allows us to get the distance between two vectors 'a' and 'b' or in
     * this case our distance between ourselves and another vector (see the constructor for setting a vector).
     */
    public float distanceTo(Vector2D that) { return (this.minus(that)).magnitude(); }

    /**
     * Vector2D addition - method is immutable
     */
    public Vector2D plus(Vector2D that)
    {
        Vector2D c = new Vector2D(this.x, this.z); // work on a copy
        c.x = this.x + that.x; // add the x of one vector to the vector2D we've passed in
        c.z = this.z + that.z; // same as above but with the z axis
        return c; //return value
    }

    /**
     * translate method is immutable - returns a new vector holding the position
     * of this vector adjusted by the given x and z values, similar to plus()
     */
    public Vector2D translate(float startingX, float startingZ)
    {
        Vector2D c = new Vector2D(this.x, this.z);
        c.x = this.x + startingX;
        c.z = this.z + startingZ;
        return c;
    }

    /**
     * Vector2D subtracting operation - method is immutable
     */
    public Vector2D minus(Vector2D that)
    {
        Vector2D c = new Vector2D(this.x, this.z); // work on a copy
        c.x = this.x - that.x; // subtract the x of the vector2D we've passed in
        c.z = this.z - that.z; // same as above but with the z axis
        return c; //return value
    }

    /**
     * minus method that takes the x and z components directly - method is immutable
     */
    public Vector2D minus(float x, float z)
    {
        // The constructor arguments are overwritten straight away, so only the subtraction results
        // are kept.
        Vector2D c = new Vector2D(x, z);
        c.x = this.x - x; // subtract the given x from our x
        c.z = this.z - z; // same as above but with the z axis
        return c; //return value
    }


    /**
     * Scalar multiplication
     */
    public Vector2D scalarMultiply(float factor)
    {
        Vector2D result = new Vector2D(this.x, this.z);
        result.x = this.x * factor;
        result.z = this.z * factor;
        return result;
    }

    /**
     * Scalar division
     */
    public Vector2D scalarDivide(float factor)
    {
        Vector2D result = new Vector2D(this.x, this.z);
        result.x = this.x / factor;
        result.z = this.z / factor;
        return result;
    }

    /**
     * Unit Vector2D pointing the same way as this vector; the zero vector has no direction.
     */
    public Vector2D direction() {
        // The comparison is exact, so any non-zero magnitude, however small, passes.
        if (this.magnitude() == 0.0)
            throw new RuntimeException("Zero-Vector2D has no direction");
        return this.scalarMultiply(1.0f / this.magnitude());
    }

    /**
     * Normalize the vector2D and return a unit representing it without
     * changing our original vectors state in the process.
     */
    public Vector2D normalizeReturn()
    {
        Vector2D c = new Vector2D(this.x, this.z); // immutable
        // A zero vector gives NaN components (0/0) here rather than the exception that direction()
        // throws.
        c.x = this.x / this.magnitude();
        c.z = this.z / this.magnitude();
        return c;
    }

    /**
     * Normalize the vector and return a unit representing it
     * This will alter the values of our "original vector"
     */
    public Vector2D normalize()
    {
        // This vector is overwritten, and the returned vector is a separate object with the same
        // values.
        Vector2D c = new Vector2D(this.x, this.z);
        c.x = this.x / this.magnitude();
        c.z = this.z / this.magnitude();
        this.x = c.x;
        this.z = c.z;
        return c;
    }

    /**
     * Normalizes the applied velocity vector2D and returns the new values
     *  NOTE: non destructive work-around method to calling normalize() independently
     */
    public static Vector2D normalizeApplyForceTo(Vector2D v)
    {
        // Static, and it leaves v unchanged. A zero v gives NaN components.
        Vector2D c = new Vector2D(v.x, v.z); // immutable
        c.x = v.x / v.magnitude();
        c.z = v.z / v.magnitude();
        return c;
    }

    /**
     * Vector2D rotation
     */
    public Vector2D rotate(Vector2D vector, float angle)
    {
        // This rotates the argument, not this vector. The angle is in radians and turns from x
        // toward z.
        Vector2D result = new Vector2D(0.0f, 0.0f);
        result.x = (float) ((vector.x * Math.cos(angle)) - (vector.z * Math.sin(angle)));
        result.z = (float) ((vector.x * Math.sin(angle)) + (vector.z * Math.cos(angle)));
        return result;
    }

    /**
     * Convert from 2D direction vector2D to angle
     */
    private float directionVectorToRadians()
    {
        // atan of z/x lies in (-90, 90) degrees. x of 0 gives ±90, and the zero vector gives NaN.
        return (float)Math.atan(this.z / this.x);
    }
    /**
     * Examples: (1, 1) gives 45, (-1, 1) gives 135, (-1, -1) gives 225 and (1, -1) gives 315. On
     * the axis, (0, -1) falls to the last branch and gives -90.
     */
    public float directionVectorToDegrees()
    {
        if (this.x < 0.0f && this.z > 0.0f) {
            return (float) (180 + Math.toDegrees(directionVectorToRadians()));
        }
        else if (this.x < 0.0f && this.z < 0.0f) {
            return (float) (180 + Math.toDegrees(directionVectorToRadians()));
        }
        else if (this.x > 0.0f && this.z < 0.0f) {
            return (float) (360 + Math.toDegrees(directionVectorToRadians()));
        }
        else {
            return (float) Math.toDegrees(directionVectorToRadians());
        }
    }

    /**
     * Clamp vector (X,Z) values to a vector2D range
     */
    public void clampVector2D(float xMin, float xMax, float zMin, float zMax)
    {
        // Each axis is clamped on its own. If a minimum exceeds its maximum, values below the
        // minimum take the minimum.
        if(this.x < xMin){
            this.x = xMin;
        } else if(this.x > xMax) {
            this.x = xMax;
        }

        if(this.z < zMin){
            this.z = zMin;
        } else if(this.z > zMax) {
            this.z = zMax;
        }
    }

    /**
     * toString() representation of a Vector2D(x,z) coordinate
     */
    @Override
    public String toString() {
        return "(" + this.x + ", " + this.z + ")";
    }

    /** Getters  */
    public float getX() {
        return x;
    }
    public float getZ() {
        return z;
    }
    /** Setters */
    public void setX(float x)
    {
        this.x = x;
    }
    public void setZ(float z)
    {
        this.z = z;
    }
    public void setXZ(float x, float z)
    {
        this.x = x;
        this.z = z;
    }
}
