package com.valdazo.micromedic.engine;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;

/**
 * Scores and their key live in two separate app-private files. generateAndSaveKey must have run
 * first, or loadKey yields null, the cipher call fails, and the failure is caught here: save
 * writes nothing and load returns "".
 */
public class HighScores {
    private static final String FILE_NAME = "high_scores.txt";
    private static final String KEY_NAME = "aes_key.txt";

    // Saves the provided string to the internal storage as an encrypted file.
    public static void saveHighScores(Context context, String data) {
        try {

            Key key = loadKey(context);
            String encryptedData = EncryptionUtils.encrypt(data, key);

            // MODE_PRIVATE truncates, so each save replaces all earlier scores.
            FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            fos.write(encryptedData.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Checks if there is an encrypted file saved in the internal storage.
    public static boolean isHighScoresSaved(Context context) {
        try {
            FileInputStream fis = context.openFileInput(FILE_NAME);
            // An empty file counts as not saved.
            int available = fis.available();
            fis.close();
            return available > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Loads the saved encrypted file from the internal storage and decrypts it to return the original string.
    public static String loadHighScores(Context context) {
        try {
            FileInputStream fis = context.openFileInput(FILE_NAME);
            // Sized from available() so the whole file is read in one call.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            Key key = loadKey(context);
            return EncryptionUtils.decrypt(new String(buffer), key);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file, a missing key and a failed decrypt all end here, so callers cannot
            // tell them apart from no scores.
            return "";
        }
    }

    // Generates a new AES key and saves it to a file.
    public static void generateAndSaveKey(Context context) {
        try {

            Key key = EncryptionUtils.generateKey();
            String encodedKey = EncryptionUtils.saveKey(key);

            // Running this again replaces the key. Scores written under the old key then fail to
            // decrypt, and loadHighScores returns "".
            FileOutputStream fos = context.openFileOutput(KEY_NAME, Context.MODE_PRIVATE);
            fos.write(encodedKey.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Checks if there is an AES key file saved in the internal storage.
    public static boolean isKeyGenerated(Context context) {
        try {
            FileInputStream fis = context.openFileInput(KEY_NAME);
            int available = fis.available();
            fis.close();
            return available > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Loads the AES key from the internal storage.
    private static Key loadKey(Context context) {
        try {
            FileInputStream fis = context.openFileInput(KEY_NAME);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            return EncryptionUtils.loadKey(new String(buffer));
        } catch (Exception e) {
            e.printStackTrace();
            // Callers pass this on to encrypt or decrypt, which then fail inside their own catch.
            return null;
        }
    }

}
