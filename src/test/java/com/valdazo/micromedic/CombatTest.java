/*
 * Checks the bot's combat and level-up rules by driving a real game through the Game helper: each
 * test builds a dish, taps to fire the charge spike or long-presses to set a shock point, and
 * ticks the update loop by hand on the test thread. The static helpers build a dish whose only
 * enemy is one T1, and carry a level-up from filled XP through the drawn select screen to a tapped
 * circle, so one test can chain several level-ups in a row. The offered traits are read from
 * LevelUp's private s_choices array by reflection. MMView.gameState is a static shared with the
 * game, so the helper asserts the state both before and after each pick.
 */
package com.valdazo.micromedic;

import com.valdazo.micromedic.engine.GAME_STATE;
import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.events.LevelUp;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.Player;
import com.valdazo.micromedic.objects.weapons.ChargeSpike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The qualifiers give a 1920 by 1080 landscape screen, which the centre constants and the circle
 * arithmetic in levelUpAndPick assume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class CombatTest {
    /**
     * Centre of that screen; taps are placed relative to it.
     */
    private static final float CX = 960, CY = 540;

    /** A game whose only enemy is one T1, at (x, z), with the given health. */
    private static Game gameWithOneT1(float x, float z, float health) {
        Game game = Game.emptyDish();
        // A new T1 joins the dish only on the next tick, so the tick below both adds it and lets
        // the queued removal of the level's own enemies take effect.
        game.t1(x, z).setHealth(health);
        game.tick(1);
        return game;
    }

    /** A game whose only enemy is one T1 just ahead of the bot's eye. */
    private static Game gameWithTargetAhead(float targetHealth) {
        return gameWithOneT1(505, 483, targetHealth);
    }

    private static String[] choices(Player player) {
        // The traits offered at the last level-up, in the order their circles are drawn.
        return ReflectionHelpers.getField(player.getLevelUp(), "s_choices");
    }

    /**
     * Fills the XP of one type up to the next level, opens the select screen and taps the circle
     * of the trait, or the first circle when the trait is not offered; gives the trait picked.
     */
    private static String levelUpAndPick(Game game, int xpType, String trait) {
        Player player = game.player();
        // The array that getXp_types returns is written in place; the level-up itself happens on
        // the next update.
        player.getXp_types()[xpType] = player.getXp_NeededForNextLevel();
        // Frames rather than bare ticks: makeSelection finds no circle until the select screen has
        // been drawn.
        game.frame(2);
        assertEquals(GAME_STATE.LEVEL_UP, MMView.gameState);
        String[] choices = choices(player);
        // indexOf gives -1 for a trait that is not offered, and max turns that into 0, the first
        // circle.
        int option = Math.max(Arrays.asList(choices).indexOf(trait), 0);
        // The circles lie on the screen's middle row: radius (1920 - 400) / 3 / 2, 100 apart.
        float radius = (1920 - 400) / 3f / 2f;
        // With radius 1520 / 6 ≈ 253.3, the centres fall at x ≈ 353.3, 960 and 1566.7 for options
        // 0, 1 and 2.
        game.tap(100 + radius + option * (100 + 2 * radius), CY);
        // The update applies the tapped choice and returns to play.
        game.tick(1);
        assertEquals(GAME_STATE.GAME, MMView.gameState);
        // The trait actually taken, which differs from the one asked for when that one was not
        // offered.
        return choices[option];
    }

    @Test
    public void theSpikeKillsAnEnemyForKillXpOnce() {
        Game game = gameWithTargetAhead(100);
        Player player = game.player();
        // A tap 300 to the right of centre fires the spike at the 100-health T1; 40 ticks let it
        // hit and kill it, giving one kill XP and one melee XP.
        game.tap(CX + 300, CY);
        game.tick(40);

        assertTrue(game.all(ID.BACTERIUM_T1).isEmpty());
        assertTrue(game.played("zap") >= 1);
        assertEquals(1, player.getXp_types()[LevelUp.XP_KILL]);
        assertEquals(1, player.getXp_types()[LevelUp.XP_MELEE_ATTACK]);
        assertEquals(2, player.getXp_total());
    }

    @Test
    public void noSpikeWithoutItsEnergy() {
        Game game = gameWithTargetAhead(100);
        Player player = game.player();
        // Just below the 5 energy a spike costs, so the tap neither spends energy nor launches a
        // spike.
        player.setEnergy(4.9f);
        game.tap(CX + 300, CY);
        game.tick(3);
        assertEquals(4.9f, player.getEnergy(), 1e-6);
        assertTrue(game.all(ID.PLAYERSPIKE).isEmpty());
    }

    @Test
    public void aLevelUpTapImprovesEachTraitOfTheBot() {
        Game game = gameWithOneT1(1400, 960, 100);
        Player player = game.player();

        // Level 1 always offers Reverse Polarity first: the bot then seeks a shock point.
        assertEquals("Reverse Polarity", levelUpAndPick(game, LevelUp.XP_KILL, "Reverse Polarity"));
        // After Reverse Polarity the acceleration is toward the pressed point, the opposite of the
        // flee that GameTest checks.
        game.longPress(CX + 100, CY);
        game.tick(1);
        assertTrue(player.getAccelX() > 0);
        // Long enough for the shock point to expire before the next level-up.
        game.tick(45);

        assertEquals("Improved Charge-Damage", levelUpAndPick(game, LevelUp.XP_KILL, "Improved Charge-Damage"));
        assertEquals(0.1f, player.getChargeSpikeDamageMod(), 1e-6);
        assertEquals("Improved Charge-Life", levelUpAndPick(game, LevelUp.XP_MELEE_ATTACK, "Improved Charge-Life"));
        assertEquals(0.1f, player.getChargeSpikeTTLMod(), 1e-6);
        assertEquals("Improved Armor", levelUpAndPick(game, LevelUp.XP_DEFENSE, "Improved Armor"));
        // Improved Armor multiplies the armor by 1.1.
        assertEquals(0.999f * 1.1f, player.getArmor(), 1e-5);
        // Movement XP offers only movement bonuses, each of the two at random.
        Set<String> seen = new HashSet<>();
        String[] movement = {"Improved Acceleration", "Improved Top-Speed"};
        // Up to 40 movement level-ups, asking for each bonus in turn until both have been taken;
        // whichever is picked, only its stat grows by 1.1 and the other stays.
        for (int i = 0; i < 40 && seen.size() < 2; i++) {
            float acceleration = player.getMaxAcceleration();
            float speed = player.getMaxVelocity();
            String picked = levelUpAndPick(game, LevelUp.XP_MOVE, movement[i % 2]);
            boolean accelerationPicked = picked.equals(movement[0]);
            assertTrue(accelerationPicked || picked.equals(movement[1]));
            assertEquals(accelerationPicked ? acceleration * 1.1f : acceleration, player.getMaxAcceleration(), 1e-6);
            assertEquals(accelerationPicked ? speed : speed * 1.1f, player.getMaxVelocity(), 1e-5);
            seen.add(picked);
        }
        assertEquals(2, seen.size());

        // The first spike takes the improved mods.
        game.tap(CX + 300, CY);
        game.tick(2);
        ChargeSpike spike = (ChargeSpike) game.all(ID.PLAYERSPIKE).get(0);
        // 7.7 is the base touch damage of 7 seen in the next test times 1.1, from the 0.1 damage
        // mod.
        assertEquals(7.7f, spike.getDamageTouch(), 1e-5);
        assertEquals(110, spike.getMaxTimeToLive());
    }

    @Test
    public void aRefiredSpikeTakesTheCurrentChargeMods() {
        // 1000 health keeps the target alive, so the spike returns instead of ending on a kill.
        Game game = gameWithTargetAhead(1000);
        Player player = game.player();
        game.tap(CX + 300, CY);
        game.tick(2);
        ChargeSpike spike = (ChargeSpike) game.all(ID.PLAYERSPIKE).get(0);
        assertEquals(7f, spike.getDamageTouch(), 0);
        // After 100 ticks the spike is back, ready to fire and out of the handler list; the same
        // ChargeSpike object is fired again below, so reading spike still checks the live one.
        game.tick(100);
        assertTrue(spike.isReadyToFire());
        assertTrue(game.all(ID.PLAYERSPIKE).isEmpty());

        assertEquals("Improved Charge-Damage", levelUpAndPick(game, LevelUp.XP_KILL, "Improved Charge-Damage"));
        assertEquals("Improved Charge-Life", levelUpAndPick(game, LevelUp.XP_MELEE_ATTACK, "Improved Charge-Life"));
        float energy = player.getEnergy();
        game.tap(CX + 300, CY);
        game.tick(2);
        // Refiring costs 5 energy and brings exactly one spike back into the dish.
        assertEquals(energy - 5, player.getEnergy(), 1e-6);
        assertEquals(1, game.all(ID.PLAYERSPIKE).size());
        assertEquals(7.7f, spike.getDamageTouch(), 1e-5);
        assertEquals(110, spike.getMaxTimeToLive());
    }

    @Test
    public void theLevelThresholdsGrowByTen() {
        Game game = new Game();
        game.tick(1);
        Player player = game.player();
        // Nine XP is one short of the first threshold of 10, so the state stays GAME.
        player.getXp_types()[LevelUp.XP_DEFENSE] = 9;
        game.tick(1);
        assertEquals(GAME_STATE.GAME, MMView.gameState);
        assertEquals(9, player.getXp_total());
        // One movement XP brings the total to 10: the level-up fires, the next threshold is again
        // 10, and every XP type is back to zero.
        player.getXp_types()[LevelUp.XP_MOVE] = 1;
        game.tick(1);
        assertEquals(GAME_STATE.LEVEL_UP, MMView.gameState);
        assertEquals(1, player.getXp_Level());
        assertEquals(10, player.getXp_NeededForNextLevel());
        assertArrayEquals(new int[4], player.getXp_types());
    }

    @Test
    public void bonusChoicesFollowTheMostXpAndZeroOnlyTheChosenType() {
        LevelUp levelUp = new LevelUp();
        // At level 2 with these counts the first two choices are fixed and the third is drawn at
        // random from the two movement bonuses.
        levelUp.level_up_character(2, new int[]{0, 2, 5, 0}, 3);
        String[] picked = ReflectionHelpers.getField(levelUp, "s_choices");
        assertEquals("Improved Charge-Damage", picked[0]);
        assertEquals("Improved Charge-Life", picked[1]);
        assertTrue(Arrays.asList("Improved Acceleration", "Improved Top-Speed").contains(picked[2]));

        int[] xp = {3, 5, 1, 4};
        // At level 1 the first choice is Reverse Polarity; afterwards types 1 and 3 are zeroed
        // while 0 and 2 keep their counts.
        levelUp.level_up_character(1, xp, 3);
        picked = ReflectionHelpers.getField(levelUp, "s_choices");
        assertEquals("Reverse Polarity", picked[0]);
        assertEquals("Improved Charge-Life", picked[1]);
        assertEquals("Improved Armor", picked[2]);
        assertArrayEquals(new int[]{3, 0, 1, 0}, xp);
        assertTrue(levelUp.isLevelUpActive());
        // Before the select screen is drawn there is nothing to hit.
        assertFalse(levelUp.makeSelection(960, 540));
    }

    @Test
    public void aTapBesideTheCirclesChoosesNothing() {
        Game game = new Game();
        game.tick(1);
        // Ten kill XP reaches the first threshold; the two frames then draw the select screen.
        game.player().getXp_types()[LevelUp.XP_KILL] = 10;
        game.frame(2);
        // The bottom-right corner lies outside every circle, so the state stays LEVEL_UP and the
        // tap fires no spike either.
        game.tap(1919, 1079);
        game.frame(3);
        assertEquals(GAME_STATE.LEVEL_UP, MMView.gameState);
        assertFalse(game.player().getLevelUp().makeSelection(1919, 5));
        assertTrue(game.all(ID.PLAYERSPIKE).isEmpty());
    }
}
