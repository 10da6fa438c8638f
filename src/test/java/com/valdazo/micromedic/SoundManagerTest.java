/*
 * Loads a SoundManager against Robolectric's application after GameHost.registerMusic. It checks
 * that each effect name plays exactly its own sound id, and that "chomp" spreads its plays over an
 * array of ids. It also checks that the machine music loops, returns to prepared when stopped, and
 * plays again. Names that differ from the accepted ones, even only in case, play nothing.
 */
package com.valdazo.micromedic;

import android.media.MediaPlayer;

import com.valdazo.micromedic.engine.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    /**
     * Each pair gives the name passed to playSound and the field that holds its id. Only
     * "gameover" differs, playing the id in the field gameOver.
     */
    private static final String[][] EFFECTS = {
            {"chargeSpikeLaunch", "chargeSpikeLaunch"}, {"tink", "tink"}, {"pop", "pop"}, {"heal", "heal"},
            {"zap", "zap"}, {"win", "win"}, {"gameover", "gameOver"}};

    private static SoundManager loaded() {
        GameHost.registerMusic();
        SoundManager sounds = new SoundManager();
        sounds.loadSound(RuntimeEnvironment.getApplication());
        return sounds;
    }

    @Test
    public void eachNameTheGameUsesPlaysItsOwnSound() {
        SoundManager sounds = loaded();
        Set<Integer> ids = new HashSet<>();
        for (String[] effect : EFFECTS) {
            sounds.playSound(effect[0]);
            assertEquals(effect[0], 1, Game.played(sounds, effect[1]));
            ids.add(ReflectionHelpers.<Integer>getField(sounds, effect[1]));
        }
        int[] chomps = ReflectionHelpers.getField(sounds, "chomp");
        for (int chomp : chomps) {
            ids.add(chomp);
        }
        // Seven effect ids and the chomp ids must make 12 distinct ids. No two effects share a
        // sound, and the chomps add at least 5 more.
        assertEquals(12, ids.size());
        assertTrue(!ids.contains(-1) && !ids.contains(0));

        for (int i = 0; i < 5; i++) {
            sounds.playSound("chomp");
        }
        int chompsPlayed = 0;
        for (int chomp : chomps) {
            chompsPlayed += Game.played(sounds, chomp);
        }
        // The five chomps are counted across every chomp id, whichever ids were picked.
        assertEquals(5, chompsPlayed);

        MediaPlayer music = ReflectionHelpers.getField(sounds, "machineMusic");
        sounds.playSound("machineMusic");
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        sounds.stopMusic("machineMusic");
        // After stopMusic the shadow player is back in PREPARED, which lets the next play start it
        // without a new prepare.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(music).getState());
        // Stopped music plays again when asked.
        sounds.playSound("machineMusic");
        assertTrue(music.isPlaying());
    }

    @Test
    public void anUnknownNamePlaysNothing() {
        SoundManager sounds = loaded();
        // "gameOver" is a field name rather than a name playSound accepts, and "Win" differs in
        // case, so neither plays any effect.
        sounds.playSound("gameOver");
        sounds.playSound("Win");
        for (String[] effect : EFFECTS) {
            assertEquals(0, Game.played(sounds, effect[1]));
        }
    }
}
