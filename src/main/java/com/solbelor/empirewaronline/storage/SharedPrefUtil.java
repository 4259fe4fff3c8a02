/*
 * Stores and reads string preferences under AES-GCM. Each write draws a fresh IV, encrypts the
 * UTF-8 value and saves Base64 of the IV followed by the cipher text under the given preference
 * key. Each read splits that value back apart and decrypts it. Both directions derive the AES key
 * by hashing the secure key, so a value reads back only with the same secure key. A wrong key or
 * altered cipher text fails the GCM tag check, which is caught, so the read returns the default.
 */
package com.solbelor.empirewaronline.storage;

import android.util.Log;

import com.solbelor.empirewaronline.Constants;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Preference values kept encrypted: AES-GCM with a key made from the secure key's SHA-256, stored
 * as Base64 text of the random IV followed by the cipher text.
 */
public class SharedPrefUtil {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * 12 bytes is the usual GCM nonce size; reads split stored data at this same length, so it
     * must never differ between writing and reading.
     */
    private static final int IV_LENGTH = 12;
    /**
     * Full 128-bit authentication tag, which doFinal appends to the cipher text and checks again
     * on decryption.
     */
    private static final int TAG_BITS = 128;

    public static String getSecureString(String secureKey, String key, String defaultValue) {
        String stored = SharedPrefManager.getInstance().getPreferences().getString(key, null);
        // With no stored entry the default comes back and no decryption is tried.
        if (stored == null) {
            return defaultValue;
        }
        try {
            ByteBuffer data = ByteBuffer.wrap(Base64.getDecoder().decode(stored));
            byte[] iv = new byte[IV_LENGTH];
            // The first IV_LENGTH bytes are the IV, and what remains is the cipher text with its
            // tag; for a 5-byte value that is 12 + 5 + 16 = 33 bytes, stored as 44 Base64
            // characters.
            data.get(iv);
            byte[] cipherText = new byte[data.remaining()];
            data.get(cipherText);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(secureKey), new GCMParameterSpec(TAG_BITS, iv));
            return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // Tag failures land here, so callers see the default rather than an exception.
            Log.e(Constants.global_log_tag, "Cannot read secure preference " + key, e);
            return defaultValue;
        }
    }

    public static void setSecureString(String secureKey, String key, String value) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV on every write matters because reusing an IV with the same key
            // breaks GCM's secrecy.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(secureKey), new GCMParameterSpec(TAG_BITS, iv));
            byte[] cipherText = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Stored layout is the IV, then the cipher text with its tag, matching the split in
            // getSecureString.
            byte[] data = ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText).array();
            SharedPrefManager.getInstance().getPreferences().edit()
                    .putString(key, Base64.getEncoder().encodeToString(data)).apply();
        } catch (GeneralSecurityException e) {
            Log.e(Constants.global_log_tag, "Cannot write secure preference " + key, e);
        }
    }

    private static SecretKeySpec secretKey(String secureKey) throws GeneralSecurityException {
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the length of the secure
        // key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(secureKey.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
