package com.valdazo.micromedic.engine;

import java.util.Random;

/**
 * Static helpers for range wrapping, clamping, degree normalising and random values.
 */
public class MyUtils {
    /**
     * Take a value, along with bounds, and check whether we have an acceptable value or not.
     * Values at or above max wrap around to min, values below min wrap around to max.
     * @param testValue the value to check
     * @param min the lower bound
     * @param max the upper bound
     * @return the value, wrapped around if it was out of bounds
     */
    public static int cycleNumI(int testValue, int min, int max)
    {
        // Example with min 0 and max 5: 5 returns 0 and -1 returns 5. Any value in [0, 5) comes
        // back unchanged.
        if(testValue >= max) {
            testValue = min;
        } else if(testValue < min) {
            testValue = max;
        }
        return testValue;
    }

    public static int clampI(int testValue, int min, int max)
    {
        // Both bounds are inclusive, so a value equal to a bound comes back as that bound.
        if(testValue <= min) {
            testValue = min;
        } else if(testValue >= max) {
            testValue = max;
        }
        return testValue;
    }

    public static double clampD(double testValue, double min, double max)
    {
        if(testValue <= min) {
            testValue = min;
        } else if(testValue >= max) {
            testValue = max;
        }
        return testValue;
    }

    public static float clampF(float testValue, float min, float max)
    {
        if(testValue <= min) {
            testValue = min;
        } else if(testValue >= max) {
            testValue = max;
        }
        return testValue;
    }

    // Degree Clamping
    public static float clampDegrees(float thisFacing)
    {
        // Left runs before right, so 0 becomes 360 and then 0 again, and -10 becomes 350. Only one
        // turn is ever added or removed, so -400 ends as -40.
        return clampDegreesRight(clampDegreesLeft(thisFacing));
    }

    public static float clampDegreesLeft(float thisFacing)
    {
        // If we facing right (0 degrees)
        if((int)thisFacing <= 0) {
            // The (int) cast truncates toward zero, so 0.5 also gains a turn: it goes to 360.5 and
            // then back to 0.5.
            thisFacing += 360; // Make facing point left (360 degrees)
        }
        return thisFacing;
    }

    public static float clampDegreesRight(float thisFacing)
    {
        // If we facing left (360 degrees)
        if((int)thisFacing >= 360) {
            thisFacing -= 360; // Make facing point right (0 degrees)
        }
        return thisFacing;
    }
    
    /**
     * Return a random value between -1 and 1
     */
    public static float randomBinomial()
    {
        Random gen = new Random();
        // This is the difference of two uniform [0, 1) draws, so the result lies in (-1, 1) and
        // clusters around 0.
        return (gen.nextFloat() - gen.nextFloat());
    }
}
