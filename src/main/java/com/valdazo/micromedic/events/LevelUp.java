/*
 * Builds a choice of level-up bonuses, lets the player pick one by touch, and applies the pick to
 * a Player. level_up_character fills parallel name and value arrays and marks the level-up active.
 * render then creates a LevelUpSelectScreen from those arrays and draws it. makeSelection
 * hit-tests a touch against that screen's circles and stores the chosen pair, and
 * improvePlayerTrait applies the pair and clears it. The calls must come in that order:
 * makeSelection does nothing until render has built the screen, and improvePlayerTrait needs a
 * stored selection.
 */
package com.valdazo.micromedic.events;

import android.content.Context;
import android.graphics.Canvas;

import com.valdazo.micromedic.engine.Vector2D;
import com.valdazo.micromedic.objects.entities.Player;

import java.util.Random;

public class LevelUp
{
    private final Random rGen;
    /**
     * Indices into the player's XP tally array; each also picks the bonus group in
     * getRandomLevelBonus, so the two must stay in step.
     */
    public static final int
    XP_MOVE = 0,
    XP_MELEE_ATTACK = 1,
    XP_KILL = 2,
    XP_DEFENSE = 3;

    /**
     * Parallel arrays: entry i of the names pairs with entry i of the values, and index i is also
     * circle i on the select screen.
     */
    private String[] s_choices;
    private float[] f_choices;
    /**
     * The pair picked by makeSelection, held until improvePlayerTrait applies and clears it.
     */
    private String s_userSelection;
    private float f_userSelection;
    private boolean levelUpActive;


    /**
     * Created on the first render after a level-up starts and dropped once a choice is made, so
     * each level-up gets a fresh screen.
     */
    private LevelUpSelectScreen levelUpSelectScreen;
    /**
     * Scratch vectors reused by the hit test, so makeSelection allocates nothing per touch.
     */
    private final Vector2D centerPoint;
    private final Vector2D testPoint;


    public LevelUp()
    {
        this.rGen = new Random();
        this.levelUpActive = false;
        centerPoint = new Vector2D();
        testPoint = new Vector2D();
    }


    public void render(Canvas canvas, Context context)
    {
        if(levelUpActive)
        {
            if(levelUpSelectScreen == null)
            {
                levelUpSelectScreen = new LevelUpSelectScreen(s_choices, f_choices);
            }
            levelUpSelectScreen.render(canvas, context);
        }
    }

    /**
     * Returns true only when the touch lands inside a circle, using the centres the screen
     * computed on its last render; a distance equal to the radius counts as a hit. A hit stores
     * the choice, drops the screen and ends the level-up, so later touches return false until the
     * next level-up.
     */
    public boolean makeSelection(float mouseX, float mouseY)
    {
        if(levelUpSelectScreen != null)
        {
            float radius = levelUpSelectScreen.getRadius();
            float[] xCord = levelUpSelectScreen.getxCord();
            float yCord = levelUpSelectScreen.getyCord();
            testPoint.setXZ(mouseX, mouseY);

            for (int i = 0; i < xCord.length; i++)
            {
                centerPoint.setXZ(xCord[i], yCord);
                float distance = centerPoint.distanceTo(testPoint);

                if (distance <= radius)
                {
                    this.s_userSelection = s_choices[i];
                    this.f_userSelection = f_choices[i];

                    levelUpSelectScreen = null;
                    levelUpActive = false;

                    return true; //Booleans let us return result to end presses triggered by it
                }
            }
        }

        return false;
    }

    /**
     * Each slot after any fixed first one gets a bonus from the XP type with the highest count.
     * Because the comparison is strict, ties go to the lower index, and all-zero counts give
     * movement. After each slot the winning type is zeroed unless it is index 0. For example,
     * counts {3,5,0,2} at level 2 give melee for slot 0 (5), then movement (3) for slots 1 and 2.
     * The caller's array is changed in place.
     */
    public void level_up_character(int level, int[] xpTypes, int numOfChoices)
    {
        levelUpActive = true;
        s_choices = new String[numOfChoices];
        f_choices = new float[numOfChoices];
        int top;
        int maxIndex = 0;
        int max;
        int start = 0;

        // Level 1 always puts Reverse Polarity in the first slot; improvePlayerTrait never reads
        // its value, because that case only sets a flag.
        if(level == 1)
        {
            s_choices[0] = "Reverse Polarity";
            f_choices[0] = -1f; //No Bonus
            start ++;
        }

        max = xpTypes[maxIndex];

        for(int i = start; i < numOfChoices; i++)
        {
            for (top = 1; top < xpTypes.length; top++)
            {
                if (xpTypes[top] > max)
                {
                    max = xpTypes[top];
                    maxIndex = top;
                }

                // The inner loop redraws the name on each pass, so the slot keeps the draw from
                // the last pass, made with the maxIndex that stands at that point.
                s_choices[i] = getRandomLevelBonus(maxIndex);
                // Every generated bonus is 0.1: a 10% increase (value * 0.1 + value), or a rise of
                // 0.1 for the charge-spike mods.
                f_choices[i] = .1f;
            }

            if (maxIndex > 0) xpTypes[maxIndex] = 0;
            maxIndex = 0;
            max = xpTypes[maxIndex];
        }
    }

    /**
     * A type outside the four constants keeps the one-entry "Error" list, and improvePlayerTrait
     * answers that name with false.
     */
    private String getRandomLevelBonus(int type)
    {
        String[] bonusOptions = {"Error"};

        switch(type)
        {
            case XP_MOVE:
                bonusOptions = getMovementBonusTypes();
                break;
            case XP_MELEE_ATTACK:
                bonusOptions = getMeleeBonusTypes();
                break;
            case XP_KILL:
                bonusOptions = getDamageBonusTypes();
                break;
            case XP_DEFENSE:
                bonusOptions = getDefenseBonusTypes();
                break;
        }

        return bonusOptions[rGen.nextInt(bonusOptions.length)];
    }

    /**
     * The percentage bonuses multiply: top speed 1.5 with 0.1 becomes 1.5*0.1+1.5 = 1.65, and
     * acceleration 0.1 becomes 0.11. The charge-spike mods add 0.1 each time. Returns false for an
     * unrecognised name. The selection is cleared either way, and a switch on a null String throws
     * NullPointerException, so call this once per successful makeSelection.
     */
    public boolean improvePlayerTrait(Player player)
    {
        boolean isValid = true;

        switch(s_userSelection)
        {
            case "Improved Acceleration":
                player.setMaxAcceleration(player.getMaxAcceleration() * f_userSelection + player.getMaxAcceleration());
                break;
            case "Improved Top-Speed":
                player.setMaxVelocity(player.getMaxVelocity() * f_userSelection + player.getMaxVelocity());
                break;
            case "Improved Armor":
                player.setArmor(player.getArmor() * f_userSelection + player.getArmor());
                break;
            case "Improved Charge-Damage":
                player.setChargeSpikeDamageMod(player.getChargeSpikeDamageMod() + f_userSelection);
                break;
            case "Improved Charge-Life":
                player.setChargeSpikeTTLMod(player.getChargeSpikeTTLMod() + f_userSelection);
                break;
            case "Reverse Polarity":
                player.setReversePolarity(true);
                break;

            default:
                isValid = false;
                break;
        }

        s_userSelection = null;
        f_userSelection = 0;

        return isValid;
    }

    /**
     * The names returned here must match the cases in improvePlayerTrait exactly, and the select
     * screen shows at most two words of each.
     */
    private String[] getMovementBonusTypes()
    {
        String[] options = {"Improved Acceleration", "Improved Top-Speed"};

        return options;
    }
    
    private String[] getDefenseBonusTypes()
    {
        String[] options = {"Improved Armor"};

        return options;
    }

    private String[] getDamageBonusTypes()
    {
        String[] options = {"Improved Charge-Damage"};

        return options;
    }

    private String[] getMeleeBonusTypes()
    {
        String[] options = {"Improved Charge-Life"};

        return options;
    }

    //GETTERS & SETTERS
    public boolean isLevelUpActive()
    {
        return levelUpActive;
    }

    /**
     * Setting this directly neither creates nor drops the select screen; render builds the screen
     * only while the flag is true.
     */
    public void setLevelUpActive(boolean levelUpActive)
    {
        this.levelUpActive = levelUpActive;
    }

}
