/*
 * Checks the score store against Robolectric's application context. A key must be generated before
 * scores can be written, and the file on disk must not contain the score in readable form. Loading
 * must give back the exact string that was saved. The second test covers the empty results: saving
 * before any key exists writes nothing, and loading with no scores, or after the key file is
 * deleted, gives an empty string.
 */
package com.valdazo.micromedic;

import android.content.Context;

import com.valdazo.micromedic.engine.HighScores;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {

    @Test
    public void scoresAreSavedEncryptedAndLoadedBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Expects no key at the start, which relies on each test beginning with an empty files
        // directory.
        assertFalse(HighScores.isKeyGenerated(context));
        HighScores.generateAndSaveKey(context);
        assertTrue(HighScores.isKeyGenerated(context));

        HighScores.saveHighScores(context, "Bot 1: 120 XP");
        assertTrue(HighScores.isHighScoresSaved(context));
        String stored = new String(Files.readAllBytes(new File(context.getFilesDir(), "high_scores.txt").toPath()));
        // The score's digits must not appear in the stored bytes, so a readable write of the score
        // fails here.
        assertFalse(stored.contains("120"));
        assertEquals("Bot 1: 120 XP", HighScores.loadHighScores(context));
    }

    @Test
    public void loadingWithoutAKeyOrWithoutScoresGivesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        HighScores.saveHighScores(context, "no key yet");
        assertFalse(HighScores.isHighScoresSaved(context));
        assertEquals("", HighScores.loadHighScores(context));

        HighScores.generateAndSaveKey(context);
        assertEquals("", HighScores.loadHighScores(context));
        HighScores.saveHighScores(context, "Bot 2: 40 XP");
        // With the key file gone, the saved scores cannot be read back, so loading falls back to
        // the empty string.
        context.deleteFile("aes_key.txt");
        assertEquals("", HighScores.loadHighScores(context));
    }
}
