/*
 * Drives bacteria and phages through the game loop on an empty dish, using the Game helper's tick
 * and frame to advance the simulation. The tests check feeding, breeding, evolving, hunting, dying
 * and phage growth. Each test places its entities and runs a tick, then forces a state, and
 * sometimes a private field through reflection. It then runs more ticks and watches the outcome.
 * The hunting tests rely on the bot lying left of (540, 475) and straight above (475, 700).
 */
package com.valdazo.micromedic;

import android.graphics.RectF;

import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.EntityState;
import com.valdazo.micromedic.objects.entities.bacteriophage.Bacteriophage_T1;
import com.valdazo.micromedic.objects.entities.bacterium.Bacterium;
import com.valdazo.micromedic.objects.entities.bacterium.Bacterium_T1;
import com.valdazo.micromedic.objects.entities.bacterium.Bacterium_T2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Bacteria and bacteriophages, living in the dish that the game builds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class LifeTest {

    /**
     * Builds an adult T2 that may eat floor food and has the given maturity. The tests later count
     * it among the dish's objects without adding it anywhere else.
     */
    private static Bacterium_T2 t2(Game game, float x, float z, float maturity) {
        Bacterium_T2 t2 = new Bacterium_T2(x, z, 16, 14, 0, ID.BACTERIUM_T2, game.handler(), 200, game.sounds());
        t2.setAdult(true);
        t2.setFloorIsFood(true);
        t2.setMaturity(maturity);
        return t2;
    }

    @Test
    public void aHungryT1EatsTheDishsFood() {
        Game game = Game.emptyDish();
        Bacterium_T1 t1 = game.t1(1400, 960);
        game.tick(1);
        t1.setState(EntityState.HUNGRY);
        float satiation = t1.getSatiation();
        game.tick(1);
        float eaten = t1.getFloorFoodEaten();
        // Accepts any bite from 4.5 to 14.5 in one tick, so the exact amount eaten need not be
        // fixed.
        assertTrue(eaten >= 4.5f && eaten <= 14.5f);
        assertTrue(t1.getSatiation() > satiation);
        // The level's amount is read after the bite and is expected to fall by that bite's amount,
        // within 0.1, over the next tick.
        float food = game.level().getFloorFoodAmount();
        game.tick(1);
        assertEquals(food - eaten, game.level().getFloorFoodAmount(), 0.1f);
    }

    @Test
    public void bacteriaBreedWithAPop() {
        Game game = Game.emptyDish();
        // Beside the bot, where the camera sees them.
        Bacterium_T1 mother = game.t1(500, 470);
        Bacterium_T2 mother2 = t2(game, 440, 500, 5);
        game.frame(1);
        mother.setState(EntityState.FRISKY);
        // One frame with the state set to FRISKY gives one child and one pop. The pop count is
        // cumulative, so the second mother's birth brings it to 2.
        game.frame(1);
        assertEquals(1, mother.getNumChildren());
        assertEquals(1, game.played("pop"));
        mother2.setState(EntityState.FRISKY);
        game.frame(1);
        assertEquals(1, mother2.getNumChildren());
        assertEquals(2, game.played("pop"));
        game.tick(1);

        List<GameObject> t1s = game.all(ID.BACTERIUM_T1);
        List<GameObject> t2s = game.all(ID.BACTERIUM_T2);
        assertEquals(2, t1s.size());
        assertEquals(2, t2s.size());
        // Index 1 is taken as the child, since each list holds the mother first.
        assertEquals(EntityState.BEING_BORN, ((Bacterium) t1s.get(1)).getState());
        assertEquals(EntityState.BEING_BORN, ((Bacterium) t2s.get(1)).getState());
    }

    @Test
    public void aFullyMatureT1EvolvesIntoAT2() {
        Game game = Game.emptyDish();
        Bacterium_T1 t1 = game.t1(1400, 960);
        game.tick(1);
        // Full maturity, a content state and full satiation are set together, so the next tick
        // turns the T1 to EVOLVING.
        t1.setMaturity(15);
        t1.setState(EntityState.PRAGMATIC);
        ReflectionHelpers.setField(t1, "satiation", 100f);
        game.tick(1);
        assertEquals(EntityState.EVOLVING, t1.getState());
        // 505 ticks are taken as enough for evolving to finish. The new T2 must then sit exactly
        // where the T1 was, within 0.01.
        game.tick(505);

        assertTrue(game.all(ID.BACTERIUM_T1).isEmpty());
        List<GameObject> t2s = game.all(ID.BACTERIUM_T2);
        assertEquals(1, t2s.size());
        assertEquals(t1.getX(), t2s.get(0).getX(), 0.01f);
        assertEquals(t1.getZ(), t2s.get(0).getZ(), 0.01f);
    }

    @Test
    public void aT2HuntsT1sAndWhenOldEnoughTheBot() {
        Game game = Game.emptyDish();
        Bacterium_T2 young = t2(game, 1400, 960, 11);
        Bacterium_T1 prey = game.t1(1450, 960);
        Bacterium_T2 old = t2(game, 540, 475, 15);
        game.tick(1);
        young.setState(EntityState.HUNTING);
        old.setState(EntityState.HUNTING);
        game.tick(1);
        // Each steers toward its prey: the young one right, to the T1, the old one left, to the bot.
        assertTrue(young.getAccelX() > 0);
        assertTrue(old.getAccelX() < 0);

        // The T2 is put 4 units left of its prey and set to hunting again. Two ticks must then be
        // enough for its attack to bring the prey's health below 100.
        young.setObjectPosition(prey.getX() - 4, prey.getZ());
        young.setState(EntityState.HUNTING);
        game.tick(2);
        assertTrue(prey.getHealth() < 100);
    }

    @Test
    public void deathRemovesABacterium() {
        Game game = Game.emptyDish();
        Bacterium_T1 t1 = game.t1(1400, 960);
        Bacterium_T2 t2 = t2(game, 1300, 960, 5);
        game.tick(1);
        // The enemy count includes both kinds of bacterium.
        assertEquals(2, game.handler().getNumOfEnemies());
        for (Bacterium dead : new Bacterium[]{t1, t2}) {
            // Full and content, so that no meal heals it back.
            dead.setState(EntityState.PRAGMATIC);
            ReflectionHelpers.setField(dead, "satiation", 100f);
            dead.setHealth(0);
        }
        // Three ticks are allowed for death and removal. Both bacteria must then be gone from the
        // handler's list and the enemy count must fall to 0.
        game.tick(3);
        assertFalse(game.handler().getList().contains(t1));
        assertFalse(game.handler().getList().contains(t2));
        assertEquals(0, game.handler().getNumOfEnemies());
    }

    @Test
    public void aPhageHuntsTheNearestBacteriumAndMultipliesOnAKill() {
        Game game = Game.emptyDish();
        Bacteriophage_T1 phage = new Bacteriophage_T1(1400, 960, 25, 25, 0, ID.BACTERIOPHAGE, game.handler(), game.sounds());
        phage.setMaturity(10);
        Bacterium_T1 near = game.t1(1400, 1060);
        game.t1(1400, 700);
        game.tick(2);
        assertEquals(EntityState.HUNTING, phage.getState());
        // The nearer T1 lies 100 below the phage (z 1060 against 960), and the other lies 260
        // above. Facing about 90 degrees therefore means the phage turns toward larger z, at the
        // nearer one.
        assertEquals(90f, phage.getNewFacing(), 5f);

        // Set at its prey, it kills it at the first touch.
        phage.setObjectPosition(near.getX(), near.getZ() - 12);
        // Health of 1 makes a single hit a kill.
        near.setHealth(1);
        // Ticks until the phage leaves HUNTING, up to 60, so the test does not depend on how long
        // the approach takes.
        for (int i = 0; i < 60 && phage.getState() == EntityState.HUNTING; i++) {
            game.tick(1);
        }
        assertEquals(EntityState.FRISKY, phage.getState());
        // targetEaten is private, so it is read through reflection to confirm the kill was this
        // T1.
        assertSame(near, ReflectionHelpers.getField(phage, "targetEaten"));
        game.tick(2);
        // Two ticks after the kill, the phage itself has left the list and 2 to 4 phages are
        // counted in its place.
        assertFalse(game.handler().getList().contains(phage));
        int children = game.all(ID.BACTERIOPHAGE).size();
        assertTrue(children >= 2 && children <= 4);
    }

    @Test
    public void aPhageWithoutBacteriaHuntsTheBot() {
        Game game = Game.emptyDish();
        Bacteriophage_T1 phage = new Bacteriophage_T1(475, 700, 25, 25, 0, ID.BACTERIOPHAGE, game.handler(), game.sounds());
        phage.setMaturity(10);
        game.tick(2);
        // The bot lies straight up the screen, at 270 degrees.
        assertEquals(270f, phage.getNewFacing(), 5f);
    }

    @Test
    public void aPhagesBoxGrowsWithItsMaturityAroundItsCentre() {
        Game game = Game.emptyDish();
        Bacteriophage_T1 phage = new Bacteriophage_T1(1400, 960, 25, 25, 90, ID.BACTERIOPHAGE, game.handler(), game.sounds());
        phage.setMaturity(6);
        game.tick(2);
        // The maturity is read after the ticks because it may have changed. For example, a
        // maturity of 6 gives a size of 25 * 6 / 15 = 10.
        float size = 25 * phage.getMaturity() / 15;
        assertEquals(size, phage.getMaturitySizeX(), 1e-4);
        assertEquals(size, phage.getMaturitySizeZ(), 1e-4);
        RectF box = phage.getObjectBounds();
        assertTrue(box.width() > size / 2);
        // The box centre is expected at the object's x and z plus half the size, so x and z act as
        // the box's corner. With a size of 10 at (1400, 960), the centre is (1405, 965).
        assertEquals(phage.getX() + size / 2, box.centerX(), 0.5f);
        assertEquals(phage.getZ() + size / 2, box.centerY(), 0.5f);
    }
}
