/*
 * Assembles a request payload. A random 10-character nonce is MD5-hashed and RSA-encrypted into
 * the data field. The same hashed nonce, the current Unix-seconds time and a double MD5 of the
 * secret are combined into a SHA-256 hash. With the user id, platform details and a stored player
 * id, the payload is serialized by Gson and returned as unpadded URL-safe Base64, or as an empty
 * string if encryption fails.
 */
package app.request;

import android.content.Context;
import android.os.Build;

import com.privator.app.fam.api.model.structure.Platform;
import com.privator.app.fam.app.PreferenceStore;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.Random;

public class SignedRequestBuilder {
    private String timestamp;

    private String userId;
    private String secret;

    public SignedRequestBuilder(String userId, String secret) {
        this.userId = userId;
        this.secret = secret;
    }


    /**
     * Uses the device clock rather than ServerClock, and keeps the value in the timestamp field as
     * well as returning it.
     */
    private String createTimestamp() {
        long tmp = System.currentTimeMillis();
        tmp = tmp / 1000;
        timestamp = Long.valueOf(tmp).toString();
        return timestamp;
    }

    private static String getLocalIp() {
        return "0.0.0.0";
    }

    /**
     * Only the device model comes from the device; every other platform field is a fixed literal.
     */
    private static Platform createPlatform() {
        Platform pl = new Platform();
        pl.setDeviceModel(Build.DEVICE);
        pl.setMacAddress("aa::bb::cc::dd::ee");
        pl.setOsName("Android");
        pl.setResolution("0*0");
        pl.setOsVersion("4.0.0");
        return pl;
    }


    public String buildPayload(Context context) {

        // The secret's MD5 hex digest is hashed again as text.
        String secStr = CryptoUtils.md5Hex(CryptoUtils.md5Hex(secret));
        String time = createTimestamp();

        String nonce = CryptoUtils.md5Hex(randomToken(10));

        String nonce_encrypted;
        try {
            // Any failure, including a missing or unparsable public.pem, makes the whole method
            // return an empty string.
            nonce_encrypted = CryptoUtils.rsaEncrypt(context, nonce).replace("\n", "");
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }

        String deviceIp = getLocalIp();
        // Falls back to an empty string when no player id has been stored.
        String playerId = PreferenceStore.getStringOrDefault(context, "PREFERENCE_STORAGE_CONFIG", "PREFERENCE_PLAYER_ID", "");


        RequestPayload payload = new RequestPayload();
        payload.platform = createPlatform();
        payload.user = userId;
        payload.time = time;
        payload.ip = deviceIp;
        payload.data = nonce_encrypted;
        // The hash binds the unencrypted nonce, the same time sent in the payload and the derived
        // secret, joined by "&".
        payload.hash = CryptoUtils.sha256Hex(nonce + "&" + time + "&" + secStr);
        payload.notificationId = playerId;

        Gson gson = new Gson();
        String payloadJson = gson.toJson(payload);

        return CryptoUtils.toUrlSafeBase64(payloadJson);
    }

    protected String randomToken(int len) {
        StringBuilder token = new StringBuilder();
        String charSet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        Random random = new SecureRandom();
        while (token.length() < len) {
            // nextFloat lies in [0,1), so the index ranges from 0 to 35 for the 36-character set.
            // For example, 0.5 gives index 18, which is 'S'.
            int index = (int) (random.nextFloat() * charSet.length());
            token.append(charSet.charAt(index));
        }
        return token.toString();
    }
}
