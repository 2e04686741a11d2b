/*
 * Stores the session and token strings as AES-encrypted files in the app's internal storage and
 * reads them back. Each public read or write names one of two fixed files, session.dat or
 * token.dat, and goes through readEncryptedFile or writeEncryptedFile, which rebuild the key on
 * every call from an MD5 hex digest of device build properties. A read needs an earlier write of
 * the same file on a device whose build values have not changed since.
 */
package com.privator.app.fam.app;

import android.content.Context;
import android.os.Build;

import app.request.CryptoUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Handles encrypted storage for session and token data.
 * Uses AES encryption with device-derived key for local storage.
 */
public abstract class SecureStorage {

    /**
     * Delete session file from internal storage.
     */
    public static boolean deleteSessionFile(Context context) {
        // Returns false when the file does not exist or could not be deleted; a missing file
        // throws no exception.
        return context.deleteFile("session.dat");
    }

    /**
     * Delete token file from internal storage.
     */
    public static boolean deleteTokenFile(Context context) {
        return context.deleteFile("token.dat");
    }

    /**
     * Decrypt data using AES.
     */
    private static String decrypt(byte[] data, SecretKey key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // encrypt and decrypt must name the same transformation; ECB takes no IV, so the file
        // holds only ciphertext padded to a multiple of 16 bytes.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // A wrong key or a truncated file usually fails in doFinal with BadPaddingException or
        // IllegalBlockSizeException, which goes to the caller.
        return new String(cipher.doFinal(data), "UTF-8");
    }

    /**
     * Encrypt data using AES.
     */
    private static byte[] encrypt(String data, SecretKey key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data.getBytes("UTF-8"));
    }

    /**
     * Build AES secret key from device fingerprint string.
     */
    private static SecretKey buildKey(String seed) {
        // The key bytes are the seed's characters in the platform default charset; Cipher.init
        // accepts only 16, 24 or 32 bytes and otherwise throws InvalidKeyException.
        byte[] keyBytes = seed.getBytes();
        return new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * Read and decrypt an internal file.
     */
    private static String readEncryptedFile(Context context, String filename) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(filename);
            byte[] encrypted = new byte[inputStream.available()];
            inputStream.read(encrypted);
            // The key is rebuilt from the current device values, so it matches the one used by
            // writeEncryptedFile only while those values are unchanged.
            return decrypt(encrypted, buildKey(getDeviceKeyMaterial()));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Generate device-specific key material for AES encryption.
     * Combines build properties of the device.
     */
    private static String getDeviceKeyMaterial() {
        // The same build values give the same key material, so no key is stored; a system update
        // that changes values such as FINGERPRINT or ID means existing files no longer decrypt
        // correctly.
        return CryptoUtils.md5Hex(Build.HARDWARE + Build.FINGERPRINT + Build.DEVICE + Build.BOOTLOADER + Build.ID + Build.MANUFACTURER);
    }

    /**
     * Read encrypted session data from storage.
     */

    public static String readSession(Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // openFileInput throws FileNotFoundException, an IOException, when no session has been
        // written or it was deleted.
        return readEncryptedFile(context, "session.dat");
    }

    /**
     * Read encrypted token data from storage.
     */

    public static String readToken(Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return readEncryptedFile(context, "token.dat");
    }

    /**
     * Encrypt and write data to an internal file.
     */
    private static void writeEncryptedFile(Context context, String data, String filename) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Encrypting before the file is opened means a crypto failure leaves any existing file
        // untouched.
        byte[] encrypted = encrypt(data, buildKey(getDeviceKeyMaterial()));
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces the previous contents instead of appending and keeps the file
            // private to this app.
            outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            outputStream.write(encrypted);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Write session data to encrypted file.
     */

    public static void writeSession(Context context, String data) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        writeEncryptedFile(context, data, "session.dat");
    }

    /**
     * Write token data to encrypted file.
     */

    public static void writeToken(Context context, String data) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        writeEncryptedFile(context, data, "token.dat");
    }
}
