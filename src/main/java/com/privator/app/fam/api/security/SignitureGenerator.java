/*
 * Produces request signatures from an access token. getSigniture returns an empty string for a
 * null or empty token. Otherwise it takes the server-adjusted Unix time from UnixTimeCalculator
 * and keeps it for getLastUnixTime. It then reads the device id and returns the SHA-256 hex of id,
 * token and time joined by "|||". Two further helpers return MD5 hex over log fields joined
 * directly, with one space before the message.
 */
package com.privator.app.fam.api.security;

import android.content.Context;

import com.privator.app.fam.app.DeviceHelper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignitureGenerator {




    private static final String REQUEST_TOKEN = "YOUR_REQUEST_TOKEN";

    private String accessToken;
    private Context context;
    private static long timeDiff ;
    private long lastUsedUnixTime ;

    public SignitureGenerator(Context context, String accessToken) {
        this.accessToken = accessToken;
        this.context = context;

    }

    public static String getMd5(String token,String ip,String time,String platform,String folder,String pass,String message)
    {
        try{
            String hData=token+ip+time+platform+folder+pass+" "+message;
            MessageDigest md= MessageDigest.getInstance("MD5");
            byte[] array=md.digest(hData.getBytes());
            // BigInteger drops leading zero digits, so the loop pads back to 32; for example, a
            // digest starting with byte 0x0A yields 31 hex digits before padding.
            BigInteger no=new BigInteger(1,array);
            String hashText=no.toString(16);
            while (hashText.length() < 32){
                hashText = "0"+hashText;
            }
            return hashText;
        }
        catch (NoSuchAlgorithmException e){
            throw new RuntimeException(e);
        }
    }


    public String getAccessToken() {
        return accessToken;
    }

    public long getCurrentUnixTime(){
        // Stored so getLastUnixTime returns the same second that went into the most recent
        // signature.
        lastUsedUnixTime = UnixTimeCalculator.getCurrentUnixTime();
        return lastUsedUnixTime;
    }

    public String getLastUnixTime(){
        return String.valueOf(lastUsedUnixTime);
    }
    public String getSigniture(){
        if (accessToken == null){
            return "";
        }
        if (accessToken.length() == 0){
            return "";
        }
        String time = String.valueOf(getCurrentUnixTime());

        String androidId = "";

        
        try {
            androidId = DeviceHelper.getDeviceId(context);
        } catch (Throwable th) {
            // the device id stays empty when it cannot be read
        }

        // When the device id cannot be read, the hashed string starts directly with "|||".
        String checkSum = EncryptionManager.encryptSHA256(androidId + "|||" + accessToken + "|||" + time);
        return checkSum;
    }

    public String getSignitureSetLog(String token,String ip,String time,String platform,String folder,String pass,String message){
        return EncryptionManager.encryptMD5(token + ip + time+platform+folder+pass+" "+message);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
