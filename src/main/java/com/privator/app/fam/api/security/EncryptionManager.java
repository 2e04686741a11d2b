/*
 * Stateless helpers for MD5 and SHA-256 hex digests, URL-safe unpadded Base64, and RSA encryption
 * of a short message. The RSA public key comes from the app's "public.pem" asset. encryptRsa loads
 * that PEM text, strips its header, footer and newlines, and decodes it as an X.509 key. It
 * returns the PKCS#1-padded ciphertext in the same Base64 form. The digest helpers return an empty
 * string if the algorithm is missing, and the string Base64 helper does the same if UTF-8 is
 * unsupported.
 */
package com.privator.app.fam.api.security;

import android.content.Context;
import android.util.Base64;

import com.privator.app.fam.util.SystemHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;

public class EncryptionManager {

    public static String encryptBase64(String text) {
        byte[] data;
        try {
            data = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return encryptBase64(data);
    }

    public static String encryptMD5(String text) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");

            md.update(text.getBytes());
            byte[] bytesDigested = md.digest();

            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytesDigested) {
                // Masking with 0xFF maps a negative byte into 0..255, and the loop pads to two
                // digits; for example, byte -1 gives "ff" and byte 10 gives "a", then "0a", so an
                // MD5 result is 32 hex characters.
                String s = Integer.toHexString(aByte & 0xFF);
                while (s.length() < 2) {
                    s = "0" + s;
                }

                sb.append(s);
            }

            return sb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String encryptRsa(Context context, String message) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, IOException, IllegalBlockSizeException, BadPaddingException {

        PublicKey key = EncryptionManager.stringToPublicKey(getPublicKey(context));

        // With PKCS#1 padding one block holds at most the key size in bytes minus 11, so a
        // 32-character MD5 hex message fits any key of 512 bits or more.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);

        String encrypted = new String(message);
        SealedObject x = new SealedObject(encrypted, cipher);
        String encoded = encryptBase64(cipher.doFinal(encrypted.getBytes()));

        return encoded;
    }


    public static String encryptSHA256(String text) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");

            md.update(text.getBytes());
            byte[] bytesDigested = md.digest();

            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytesDigested) {
                // Uses the same padding as encryptMD5; the 32-byte SHA-256 digest gives 64 hex
                // characters.
                String s = Integer.toHexString(aByte & 0xFF);
                while (s.length() < 2) {
                    s = "0" + s;
                }

                sb.append(s);
            }

            return sb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static String getPublicKey(Context context) {
        return SystemHelper.readAssetText(context, "public.pem");
    }

    private static PublicKey stringToPublicKey(String value) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // Removes the PEM header and footer; the remaining body must be Base64 of an X.509
        // SubjectPublicKeyInfo.
        if (value.contains("-----BEGIN PUBLIC KEY-----") || value.contains("-----END PUBLIC KEY-----")){
            value = value.replace("-----BEGIN PUBLIC KEY-----", "");
            value = value.replace("-----END PUBLIC KEY-----", "");
        }
        try {
            byte[] keyBytes = Base64.decode(value.replace("\n",""), Base64.DEFAULT);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return (PublicKey)keyFactory.generatePublic(spec);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (InvalidKeySpecException ex) {
            ex.printStackTrace();
        }
        // Reached only after an algorithm or key-spec failure; the null then reaches cipher.init
        // in encryptRsa.
        return null;
    }

    public static String encryptBase64(byte[] data) {
        // NO_WRAP keeps the output on one line, '+' and '/' become '-' and '_', and '=' padding is
        // dropped; for example, "ab+/cg==" comes out as "ab-_cg".
        return Base64.encodeToString(data, Base64.NO_WRAP)
                .replace('+', '-')
                .replace('/', '_')
                .replace("=", "");
    }

}
