package com.valdazo.micromedic.engine;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers that pass keys and ciphertext around as Base64 text, so both can be stored in
 * plain text files.
 */
public class EncryptionUtils {


    private static final String ALGORITHM = "AES";  // The encryption algorithm to use
    /**
     * Names no mode or padding, so the provider's default applies. encrypt and decrypt share this
     * one constant so both sides always agree.
     */
    private static final String TRANSFORMATION = "AES";  // The transformation to use for encryption and decryption

    public EncryptionUtils() {
    }

    // This method generates a new AES key
    public static Key generateKey() throws Exception {
        // Get a key generator instance for the AES algorithm
        KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM);

        // Initialize the key generator with a key size of 256 bits
        keyGenerator.init(256);

        // Generate a new AES key and return it
        return keyGenerator.generateKey();
    }

    // This method converts a Key object to a Base64-encoded string
    public static String saveKey(Key key) {
        // A 256-bit key is 32 bytes, which encodes to 44 characters. DEFAULT also adds a trailing
        // line break, and loadKey decodes with the same flag.
        return Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
    }

    // This method loads a Key object from a Base64-encoded string
    public static Key loadKey(String encodedKey) {
        // Decode the Base64-encoded string to a byte array
        byte[] decodedKey = Base64.decode(encodedKey, Base64.DEFAULT);

        // Construct a new SecretKeySpec object from the byte array
        return new SecretKeySpec(decodedKey, 0, decodedKey.length, ALGORITHM);
    }

    // This method encrypts a string using the given AES key
    public static String encrypt(String data, Key key) throws Exception {
        // Get a cipher instance for the transformation
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);

        // Initialize the cipher with the encryption mode and the given key
        cipher.init(Cipher.ENCRYPT_MODE, key);

        // Encrypt the data and return the encrypted bytes as a Base64-encoded string
        byte[] encryptedBytes = cipher.doFinal(data.getBytes());
        // decrypt must be given this text exactly as written. DEFAULT decoding skips the line
        // breaks added here.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

    // This method decrypts a string using the given AES key
    public static String decrypt(String encryptedData, Key key) throws Exception {
        // Get a cipher instance for the transformation
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);

        // Initialize the cipher with the decryption mode and the given key
        cipher.init(Cipher.DECRYPT_MODE, key);

        // Decode the Base64-encoded string to a byte array and decrypt it
        byte[] decryptedBytes = cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT));

        // Convert the decrypted bytes to a string and return it
        return new String(decryptedBytes);
    }

}
