package com.valdazo.micromedic;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.valdazo.micromedic.engine.Hud;
import com.valdazo.micromedic.engine.MMView;
import com.valdazo.micromedic.engine.ObjectHandler;
import com.valdazo.micromedic.engine.SoundManager;
import com.valdazo.micromedic.objects.GameObject;
import com.valdazo.micromedic.objects.ID;
import com.valdazo.micromedic.objects.entities.Player;
import com.valdazo.micromedic.objects.entities.bacterium.Bacterium_T1;
import com.valdazo.micromedic.scripts.Level;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A game as MicroMedicActivity builds it, created but not resumed: the test drives its ticks and
 * touches itself, on the main thread, instead of the loop thread.
 */
final class Game {
    final ActivityController<MicroMedicActivity> controller;
    final MMView view;

    /** The game that this intent, as the menu sends it, starts. */
    Game(Intent intent) {
        GameHost.registerMusic();
        controller = Robolectric.buildActivity(MicroMedicActivity.class, intent).create();
        view = (MMView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    Game() {
        this(new Intent(RuntimeEnvironment.getApplication(), MicroMedicActivity.class).putExtra("DebugMode", false));
    }

    /** A running game whose own enemies are gone, so that only the test's ones live. */
    static Game emptyDish() {
        Game game = new Game();
        game.tick(1);
        game.removeEnemies();
        return game;
    }

    /** An adult T1 at (x, z), in the dish from the next tick. */
    Bacterium_T1 t1(float x, float z) {
        Bacterium_T1 t1 = new Bacterium_T1(x, z, 16, 14, 0, ID.BACTERIUM_T1, handler(), sounds());
        t1.setAdult(true);
        t1.setFloorIsFood(true);
        return t1;
    }

    ObjectHandler handler() {
        return ReflectionHelpers.getField(view, "handler");
    }

    Level level() {
        return ReflectionHelpers.getField(view, "level");
    }

    Player player() {
        return level().getPlayer();
    }

    Hud hud() {
        return ReflectionHelpers.getField(view, "hud");
    }

    SoundManager sounds() {
        return ReflectionHelpers.getField(view, "soundManager");
    }

    /** Game ticks as the loop runs them, without drawing. */
    void tick(int times) {
        for (int i = 0; i < times; i++) {
            view.update();
        }
    }

    /** Game ticks as the loop runs them, each drawn. */
    void frame(int times) {
        for (int i = 0; i < times; i++) {
            view.update();
            view.render();
        }
    }

    List<GameObject> all(ID id) {
        List<GameObject> found = new ArrayList<>();
        for (GameObject object : handler().getList()) {
            if (object.getId() == id) {
                found.add(object);
            }
        }
        return found;
    }

    /** Removes every enemy from the dish on the next tick. */
    void removeEnemies() {
        for (GameObject object : handler().getList()) {
            if (object.getId().ordinal() > ID.ENEMY_LIST_BEGIN.ordinal() && object.getId().ordinal() < ID.ENEMY_LIST_END.ordinal()) {
                handler().addObjectToBeRemoved(object);
            }
        }
    }

    /** How often the sound that SoundManager keeps in the named field was played. */
    int played(String soundField) {
        return played(sounds(), soundField);
    }

    static int played(SoundManager sounds, String soundField) {
        return played(sounds, ReflectionHelpers.<Integer>getField(sounds, soundField).intValue());
    }

    /** How often the sound with this id was played. */
    static int played(SoundManager sounds, int id) {
        SoundPool pool = ReflectionHelpers.getField(sounds, "soundPool");
        List<ShadowSoundPool.Playback> playbacks = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
        int count = 0;
        for (ShadowSoundPool.Playback playback : playbacks) {
            if (playback.soundId == id) {
                count++;
            }
        }
        return count;
    }

    void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down, down);
        touch(MotionEvent.ACTION_UP, x, y, down, down + 50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void longPress(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, x, y, down, SystemClock.uptimeMillis());
    }

    void swipe(float fromX, float toX, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, fromX, y, down, down);
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, down, down + 10L * i);
        }
        touch(MotionEvent.ACTION_UP, toX, y, down, down + 50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y, long down, long time) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
