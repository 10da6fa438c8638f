/*
 * Runs the game end to end on a 1920 by 1080 landscape screen. Most tests build a Game, tick or
 * draw it by hand on the test thread, inject taps, long presses, swipes and pinches, and then
 * check the player, the objects in the handler, the sounds played, MMView.gameState and the texts
 * or shapes recorded from render calls. A few resume the activity so its own loop thread runs in
 * real time, then pause it and assert the thread is dead before reading state. MMView.gameState is
 * static, so each test asserts it on a Game it has just built.
 */
package com.valdazo.micromedic;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;

import com.valdazo.micromedic.engine.GAME_STATE;
import com.valdazo.micromedic.engine.InputManager;
import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.EntityState;
import com.valdazo.micromedic.objects.entities.Player;
import com.valdazo.micromedic.objects.entities.bacteriophage.Bacteriophage;
import com.valdazo.micromedic.objects.entities.bacterium.Bacterium;
import com.valdazo.micromedic.objects.entities.bacterium.Bacterium_T1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class GameTest {
    private static final float CX = 960, CY = 540;

    /**
     * MMView's private mainThread field is the loop thread whose liveness these tests check.
     */
    private static Thread loopThread(Game game) {
        return ReflectionHelpers.getField(game.view, "mainThread");
    }

    @Test
    public void petriDishBuildsTheLevelRunsTheLoopAndBackReturnsToAMenu() throws Exception {
        // The menu's petri dish button starts the game; its intent builds the Game.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.b_petriDish).performClick();
        Game game = new Game(shadowOf(menu).getNextStartedActivity());
        float food = game.level().getFloorFoodAmount();

        // Resuming starts the loop thread; 500 ms of real time lets it tick, and pause must end
        // the thread before the state below is read.
        game.controller.start().postCreate(null).resume();
        Thread.sleep(500);
        game.controller.pause();
        assertFalse(loopThread(game).isAlive());

        assertEquals(1, game.all(ID.ROUND_BOARDER).size());
        assertEquals(1, game.all(ID.PLAYER).size());
        int adults = 0;
        for (GameObject t1 : game.all(ID.BACTERIUM_T1)) {
            if (((Bacterium) t1).getTimeAsBaby() == 0) adults++;
        }
        // Between 10 and 14 of the T1s have no time left as a baby.
        assertTrue(adults >= 10 && adults <= 14);
        assertEquals(1, game.all(ID.BACTERIOPHAGE).size());
        // The loop ticked: the phage matures and the bacteria eat the floor food.
        assertTrue(((Bacteriophage) game.all(ID.BACTERIOPHAGE).get(0)).getMaturity() > 0);
        assertTrue(game.level().getFloorFoodAmount() < food);

        // A second resume starts a new loop thread, and pause then stop ends it.
        game.controller.resume();
        assertTrue(loopThread(game).isAlive());
        game.controller.pause().stop();
        assertFalse(loopThread(game).isAlive());

        // stop() ends a running loop too.
        game.view.resume();
        // stop() runs on its own thread with a 5 s join, and the result is taken before
        // view.pause(), which would end the loop by itself.
        Thread stopper = new Thread(game.view::stop);
        stopper.start();
        stopper.join(5000);
        boolean stopped = !loopThread(game).isAlive();
        game.view.pause();
        assertTrue(stopped);

        // Back starts the main menu and finishes the game activity.
        game.controller.get().onBackPressed();
        Intent next = shadowOf(game.controller.get()).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(game.controller.get().isFinishing());
    }

    @Test
    public void thePhageStartsInsideTheDish() {
        Game game = new Game();
        game.tick(1);
        GameObject phage = game.all(ID.BACTERIOPHAGE).get(0);
        assertEquals(25f, phage.getSizeX(), 0);
        assertEquals(game.level().getPlayer().getVelocityDrag(), phage.getVelocityDrag(), 0);
        // Distance from (960, 960), the point the test takes as the dish centre.
        float dx = phage.getX() - 960, dz = phage.getZ() - 960;
        double distance = Math.sqrt(dx * dx + dz * dz);
        assertTrue(distance >= 49 && distance < 960);
    }

    @Test
    public void aTapAwayTurnsTheBotAndFiresTheSpike() {
        Game game = new Game();
        game.tick(1);
        Player player = game.player();

        // A tap 300 right and 300 down from the centre gives a facing of 45; two ticks fire the
        // spike for 5 energy with one launch sound.
        game.tap(CX + 300, CY + 300);
        assertEquals(45f, player.getNewFacing(), 0.01f);
        game.tick(2);
        assertEquals(95f, player.getEnergy(), 0);
        assertEquals(1, game.all(ID.PLAYERSPIKE).size());
        assertEquals(1, game.played("chargeSpikeLaunch"));
        // Each of the ten prongs is a seventh of the shaft long, from its own level.
        RecordingCanvas canvas = new RecordingCanvas();
        game.all(ID.PLAYERSPIKE).get(0).render(canvas);
        float shaft = 0;
        // The longest recorded line is taken as the shaft; the prongs are the lines whose fifth
        // value is a seventh of it.
        for (float[] line : canvas.lines) shaft = Math.max(shaft, line[4]);
        int prongs = 0;
        for (float[] line : canvas.lines) if (Math.abs(line[4] - shaft / 7) < 1e-3) prongs++;
        assertTrue(shaft > 0);
        assertEquals(10, prongs);

        // A second tap while the spike flies costs nothing.
        game.tap(CX - 300, CY + 300);
        game.tick(1);
        assertEquals(95f, player.getEnergy(), 0);
        assertEquals(135f, player.getNewFacing(), 0.01f);
    }

    @Test
    public void aTapOnTheBotBrakes() {
        Game game = new Game();
        game.tick(1);
        Player player = game.player();
        // A tap on the bot sets an acceleration against this velocity, (-0.05, 0.05), and spends
        // no energy.
        player.setObjectVelocity(1.5f, -1.5f);

        game.tap(CX, CY);
        assertEquals(-0.05f, player.getAccelX(), 1e-6);
        assertEquals(0.05f, player.getAccelZ(), 1e-6);
        assertEquals(100f, player.getEnergy(), 0);
        assertTrue(game.all(ID.PLAYERSPIKE).isEmpty());
    }

    @Test
    public void aLongPressAwayMakesTheBotFleeNearerFaster() {
        Game game = new Game();
        game.tick(1);
        Player player = game.player();

        // A press 100 to the right pushes the bot left; one 500 away pushes less, so the nearer
        // press gives the larger negative acceleration.
        game.longPress(CX + 100, CY);
        game.tick(1);
        float near = player.getAccelX();
        assertTrue(near < 0);
        assertEquals(0f, player.getAccelZ(), 1e-6);

        game.longPress(CX + 500, CY);
        game.tick(1);
        float far = player.getAccelX();
        assertTrue(far < 0 && far > near);

        // When the shock point expires the bot stops speeding up.
        game.tick(40);
        assertEquals(0f, player.getAccelX(), 0);
        float speed = player.getVelocityMagnitude();
        game.tick(10);
        assertTrue(player.getVelocityMagnitude() < speed);
    }

    @Test
    public void aLongPressOnTheBotStopsItEatsAndHeals() {
        Game game = new Game();
        game.tick(1);
        Player player = game.player();
        player.setEnergy(50);
        player.setHealth(80);
        player.setObjectVelocity(0.5f, 0);
        float food = game.level().getFloorFoodAmount();

        // The heal sound plays on the press itself; one tick stops the bot and two more fill
        // health and energy.
        game.longPress(CX, CY);
        assertEquals(1, game.played("heal"));
        game.tick(1);
        assertEquals(0f, player.getVelocityMagnitude(), 0);
        game.tick(2);
        assertEquals(100f, player.getHealth(), 0);
        assertEquals(100f, player.getEnergy(), 0);
        assertEquals(7000, game.level().getFloorFoodPlayerAte());
        // The floor loses at least the 7000 the bot ate, since the bacteria eat from it too.
        assertTrue(food - game.level().getFloorFoodAmount() >= 7000);

        RecordingCanvas canvas = new RecordingCanvas();
        game.hud().render(canvas);
        assertTrue(canvas.texts.containsAll(Arrays.asList("7000 Food Eaten!", "Bot Healed")));
    }

    @Test
    public void aPinchZoomsWithinItsBounds() {
        Game game = new Game();
        game.tick(1);
        float scale = game.handler().getObjectScale();
        // Each inward pinch shrinks the object scale; three reach the lower bound 0.25 exactly,
        // and four outward ones reach the upper bound 3.0.
        GameHost.pinch(game.view, 1000, 250);
        assertTrue(game.handler().getObjectScale() < scale);
        GameHost.pinch(game.view, 1000, 250);
        GameHost.pinch(game.view, 1000, 250);
        assertEquals(0.25f, game.handler().getObjectScale(), 0);
        for (int i = 0; i < 4; i++) {
            GameHost.pinch(game.view, 250, 1000);
        }
        assertEquals(3.0f, game.handler().getObjectScale(), 0);
        assertEquals(GAME_STATE.GAME, MMView.gameState);
    }

    @Test
    public void aSwipeOnTheGameOverScreenReturnsToOneMenu() throws Exception {
        Game game = new Game();
        game.tick(1);
        // A swipe during play leaves the state at GAME.
        game.swipe(200, 1600, CY);
        assertEquals(GAME_STATE.GAME, MMView.gameState);

        // With no floor food left the next tick ends the game, and the swipe then moves to MENU.
        game.level().setFloorFoodAmount(0);
        game.tick(1);
        assertEquals(GAME_STATE.GAME_OVER, MMView.gameState);
        game.swipe(200, 1600, CY);
        assertEquals(GAME_STATE.MENU, MMView.gameState);

        // Resumed in MENU state, the loop thread ends on its own within the 5 s join; the finally
        // pause runs even if that assertion fails.
        game.controller.start().postCreate(null).resume();
        try {
            loopThread(game).join(5000);
            assertFalse(loopThread(game).isAlive());
        } finally {
            game.view.pause();
        }
        // Back runs on the UI thread, not on the loop thread.
        assertNull(shadowOf(game.controller.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(game.controller.get()).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        assertEquals(1, started.size());
        assertEquals(MainMenuActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertTrue(game.controller.get().isFinishing());
        ShadowMediaPlayer music = shadowOf((MediaPlayer) ReflectionHelpers.getField(game.sounds(), "machineMusic"));
        // The music player is left in the PREPARED state.
        assertEquals(ShadowMediaPlayer.State.PREPARED, music.getState());
    }

    @Test
    public void theBotsDeathFailsTheExperimentAfterItsDyingAnimation() {
        Game game = new Game();
        game.frame(1);
        // Health 0 sets the HUD's gameOver flag within two frames, while the state stays GAME for
        // the dying animation and no swipe prompt is shown yet.
        game.player().setHealth(0);
        game.frame(2);
        assertTrue(ReflectionHelpers.<Boolean>getField(game.hud(), "gameOver"));
        assertEquals(GAME_STATE.GAME, MMView.gameState);
        RecordingCanvas dying = new RecordingCanvas();
        game.hud().render(dying);
        assertTrue(dying.texts.contains("Experiment Failed!"));
        assertFalse(dying.texts.contains("Swipe to go back to the main menu..."));

        // By 600 frames the animation is over: the state is GAME_OVER and the game-over sound has
        // played once.
        game.frame(600);
        assertEquals(GAME_STATE.GAME_OVER, MMView.gameState);
        assertEquals(1, game.played("gameOver"));
        RecordingCanvas dead = new RecordingCanvas();
        game.hud().render(dead);
        assertTrue(dead.texts.containsAll(Arrays.asList("Experiment Failed!", "Swipe to go back to the main menu...")));
    }

    @Test
    public void runningOutOfFoodFailsTheExperimentAtOnce() {
        Game game = new Game();
        game.tick(1);
        // An empty floor ends the game in one tick with the losing sound and not the winning one.
        game.level().setFloorFoodAmount(0);
        game.tick(1);
        assertEquals(GAME_STATE.GAME_OVER, MMView.gameState);
        assertEquals(1, game.played("gameOver"));
        assertEquals(0, game.played("win"));
        RecordingCanvas canvas = new RecordingCanvas();
        game.hud().render(canvas);
        assertTrue(canvas.texts.containsAll(Arrays.asList("Experiment Failed!", "Swipe to go back to the main menu...")));
    }

    @Test
    public void noEnemyLeftWinsButAFreshlyEvolvedT2DoesNot() {
        Game game = Game.emptyDish();
        Bacterium_T1 last = game.t1(600, 600);
        game.tick(1);
        // EVOLVING with a countdown of -1 makes the T1 evolve within three ticks; the new T2 keeps
        // the game going.
        last.setState(EntityState.EVOLVING);
        ReflectionHelpers.setField(last, "evolutionCountdown", -1);
        game.tick(3);
        assertEquals(GAME_STATE.GAME, MMView.gameState);
        assertEquals(1, game.all(ID.BACTERIUM_T2).size());
        assertTrue(game.all(ID.BACTERIUM_T1).isEmpty());

        // Removing the T2 leaves no enemy, so two ticks end the game with the win sound and the
        // success text.
        game.removeEnemies();
        game.tick(2);
        assertEquals(GAME_STATE.GAME_OVER, MMView.gameState);
        assertEquals(1, game.played("win"));
        assertEquals(0, game.played("gameOver"));
        RecordingCanvas canvas = new RecordingCanvas();
        game.hud().render(canvas);
        assertTrue(canvas.texts.contains("Experiment Succeeded!"));
    }

    @Test
    public void theHudShowsItsFiveBarsAndTheEnergyWarning() {
        Game game = new Game();
        game.tick(1);
        // At zero energy the HUD adds the eat warning to its five bar labels but shows no failure
        // text.
        game.player().setEnergy(0);
        RecordingCanvas canvas = new RecordingCanvas();
        game.hud().render(canvas);
        assertTrue(canvas.texts.containsAll(Arrays.asList("HEALTH", "ENERGY", "EXPERIENCE", "ENEMY POPULATION",
                "ENVIRONMENT HEALTH", "Out of Energy - Eat Now!")));
        assertFalse(canvas.texts.contains("Experiment Failed!"));
    }

    @Test
    public void theTouchRingShowsAllFiveRadiiInTurn() {
        Game game = new Game();
        InputManager input = ReflectionHelpers.getField(game.view, "inputMgr");
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
        // A touch down at (100, 100) starts the ring; 26 renders show radii 150, 100, 50, 25 and
        // 10 for five frames each, then 150 again.
        input.showTouch(down);
        RecordingCanvas canvas = new RecordingCanvas();
        for (int i = 0; i < 26; i++) {
            input.render(canvas);
        }
        List<Float> radii = new ArrayList<>();
        for (float[] circle : canvas.circles) {
            radii.add(circle[2]);
        }
        List<Float> expected = new ArrayList<>();
        for (float radius : new float[]{150, 100, 50, 25, 10}) {
            expected.addAll(Collections.nCopies(5, radius));
        }
        expected.add(150f);
        assertEquals(expected, radii);

        // After the finger lifts, the ring draws no circle.
        input.showTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        RecordingCanvas released = new RecordingCanvas();
        input.render(released);
        assertTrue(released.circles.isEmpty());
    }
}
