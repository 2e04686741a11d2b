/*
 * Static helpers that turn strings into hashes and encoded text for request building: UTF-8 text
 * to unpadded URL-safe Base64, MD5 and SHA-256 as lowercase hex, and RSA encryption with a public
 * key read from the public.pem asset. rsaEncrypt chains loadPublicKeyPem, parsePublicKey, an
 * RSA/ECB/PKCS1Padding cipher and encodeBase64Url. The hash helpers and the UTF-8 conversion
 * return an empty string on failure instead of throwing, so an empty result is the only sign of an
 * error.
 */
package app.request;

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

public class CryptoUtils {

    /** Produce URL‑safe Base64 without padding. */
    public static String toUrlSafeBase64(String plain) {
        byte[] bytes;
        try {
            bytes = plain.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset that every Java platform supports, so this fallback
            // exists only to satisfy the checked exception.
            return "";
        }
        return encodeBase64Url(bytes);
    }

    public static String encodeBase64Url(byte[] data) {
        String b64 = Base64.encodeToString(data, Base64.NO_WRAP);
        // Maps the standard alphabet to the URL-safe one and strips '=' padding; for example,
        // bytes that encode to "a+b/cQ==" become "a-b_cQ".
        return b64.replace('+', '-').replace('/', '_').replace("=", "");
    }



    /** Return MD5 in lower‑case hex. */
    public static String md5Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently from the UTF-8 bytes used in toUrlSafeBase64.
            md.update(input.getBytes());
            byte[] digest = md.digest();

            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns a signed byte such as -1 into 255 ("ff"). The loop
                // left-pads single digits, so 10 becomes "0a" and each byte yields exactly two
                // characters.
                String h = Integer.toHexString(0xFF & b);
                while (h.length() < 2) h = "0" + h;
                hex.append(h);
            }
            return hex.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** RSA encrypt & URL‑safe Base64.  Public key is read from public.pem. */
    public static String rsaEncrypt(Context context, String data)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String pemKey = loadPublicKeyPem(context);
        // parsePublicKey returns null if the key text cannot be decoded into an RSA key.
        PublicKey key = parsePublicKey(pemKey);

        // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, for example
        // 245 bytes for a 2048-bit key. Longer data makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.PUBLIC_KEY, key);

        String copy = new String(data);
        new SealedObject(copy, cipher);
        byte[] encrypted = cipher.doFinal(copy.getBytes());

        return encodeBase64Url(encrypted);
    }

    /** SHA−256 in lower‑case hex. */
    public static String sha256Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input.getBytes());
            byte[] digest = md.digest();

            StringBuilder hex = new StringBuilder();
            // Uses the same two-characters-per-byte hex encoding as md5Hex, which gives 64
            // characters for the 32-byte digest.
            for (byte b : digest) {
                String h = Integer.toHexString(0xFF & b);
                while (h.length() < 2) h = "0" + h;
                hex.append(h);
            }
            return hex.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /* ------------------------------------------------------------------ */
    /*  Internal helpers                                                  */
    /* ------------------------------------------------------------------ */

    private static String loadPublicKeyPem(Context ctx) {
        return SystemHelper.readAssetText(ctx, "public.pem");
    }

    private static PublicKey parsePublicKey(String pemKey) {
        try {
            // Strips the PEM armor lines when they are present, so that only the Base64 body is
            // decoded. The remaining newlines are removed on the next line.
            if (pemKey.contains("-----BEGIN PUBLIC KEY-----") || pemKey.contains("-----END PUBLIC KEY-----")) {
                pemKey = pemKey.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
            }
            byte[] rawKey = android.util.Base64.decode(pemKey.replace("\n", ""), android.util.Base64.DEFAULT);
            // The decoded bytes must be a DER SubjectPublicKeyInfo structure, which is the form
            // X509EncodedKeySpec expects. Other content raises InvalidKeySpecException and ends in
            // a null return.
            X509EncodedKeySpec spec = new X509EncodedKeySpec(rawKey);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            return factory.generatePublic(spec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
            return null;
        }
    }
}
