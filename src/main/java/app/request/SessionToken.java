/*
 * Pairs a Context with a token and derives signatures from them. buildSignedHash takes the
 * server-adjusted time from ServerClock and stores it, so getServerTimeText reports the same
 * seconds value that went into the hash. It then mixes that time with a stored session value and
 * the token into a SHA-256 hex string. computeMd5Signature is a separate static helper that hashes
 * a fixed concatenation of seven strings.
 */
package app.request;

import android.content.Context;

import com.privator.app.fam.app.SecureStorage;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SessionToken {

    private Context context;
    private String token;
    private long serverTime;
    public SessionToken(Context context, String token) {

        this.token = token;
        this.context = context;

    }

    public static String computeMd5Signature(
            String uid,
            String orderNo,
            String productId,
            String amount,
            String pushToken,
            String sessionId,
            String userToken
    ) {
        // A null argument is appended as the text "null" rather than failing. The parts before the
        // space have no separator, so ("ab","c") and ("a","bc") give the same string.
        try {
            // Concatenate all parts, then a space and userToken
            String base = ""
                    + uid
                    + orderNo
                    + productId
                    + amount
                    + pushToken
                    + sessionId
                    + " "
                    + userToken;

            // Compute MD5 digest over the default-charset bytes
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(base.getBytes());

            // Convert to lowercase hex string
            BigInteger biHash = new BigInteger(1, digest);
            // A signum of 1 makes BigInteger treat the digest as unsigned, and toString(16) drops
            // leading zeros. For example, a digest whose first byte is 0x0f yields text starting
            // with "f", which the loop below pads back.
            String hashHex = biHash.toString(16);

            // Pad to 32 chars if needed (MD5 is 128 bits = 32 hex chars)
            while (hashHex.length() < 32) {
                hashHex = "0" + hashHex;
            }
            return hashHex;

        } catch (NoSuchAlgorithmException e) {
            // MD5 is a MessageDigest algorithm that every Java platform must provide, so this
            // unchecked wrap is not expected to fire.
            throw new RuntimeException(e);
        }
    }


    public String getToken() {
        return token;
    }
    /**
     * Also overwrites the stored serverTime that getServerTimeText reports; before the first call
     * that text is "0".
     */
    public long syncServerTime() {
        serverTime = ServerClock.getServerTime();
        return serverTime;
    }

    public String getServerTimeText() {
        return String.valueOf(serverTime);
    }
    
    public String buildSignedHash() {

        // A null or empty token returns an empty string before serverTime is updated.
        if (token == null) {
            return "";
        }

        if  (token.length() == 0) {
            return "";
        }

        // The time is captured once here, so the hash and a later getServerTimeText agree.
        String timeStr = String.valueOf(syncServerTime());
        String deviceId = "";
        // Any failure while reading the session, including an Error, leaves deviceId empty, and
        // the hash is still computed.
        try {
            deviceId = SecureStorage.readSession(context);
        } catch (Throwable ignored) {
            deviceId = "";
        }
        // Parts are joined with "|||". For example, deviceId "d1", token "t" and time 1700000000
        // hash the text "d1|||t|||1700000000".
        String signedHash = CryptoUtils.sha256Hex(deviceId + "|||" + this.token + "|||" + timeStr);
        return signedHash;
    }

}
