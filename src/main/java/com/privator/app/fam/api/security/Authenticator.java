/*
 * Builds Base64 login tokens from the username and password given at construction. The Context
 * overload hashes the password twice with MD5 and makes a random ten-character salt. It
 * RSA-encrypts the salt's MD5 digest with EncryptionManager and signs salt digest, time and
 * password digest with SHA-256. It then serialises these, platform fields and a stored
 * notification id as Container JSON. The no-argument overload hand-builds a smaller JSON whose
 * hash covers a fixed token digest, address, time and password digest. Each call records the
 * second it used, which getLastUnixTime returns afterwards.
 */
package com.privator.app.fam.api.security;

import android.content.Context;
import android.os.Build;

import com.privator.app.fam.api.model.structure.Platform;
import com.google.gson.Gson;

import com.privator.app.fam.app.PreferenceStore;

import java.security.SecureRandom;
import java.util.Random;

public class Authenticator {

    private static final String LOGIN_TOKEN = "YOUR_LOGIN_TOKEN";
    private static final String MAC_ADDRESS = "00:00:00:00:00:00";


    private String lastTime;
    private String username;
    private String password;

    public Authenticator(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Stored in lastTime, so getLastUnixTime returns exactly the timestamp inside the most recent
     * token.
     */
    private String getCurrentUnixTime(){
        Long unixTime = System.currentTimeMillis() / 1000L;
        lastTime = unixTime.toString();
        return lastTime;
    }

    private static String getDeviceModel() {
        return Build.MODEL;
    }

    private static Platform getPlatform() {
        Platform platform = new Platform();
        platform.setDeviceModel(Build.DEVICE);
        platform.setMacAddress("aa::bb::cc::dd::ee");
        platform.setOsName("Android");
        platform.setResolution("0*0");
        platform.setOsVersion("4.0.0");

        return platform;
    }

    public String getLastUnixTime(){
        return lastTime;
    }

    public String getLoginToken(Context context){


        String passMd5 = EncryptionManager.encryptMD5(EncryptionManager.encryptMD5(password));
        String unixTime = getCurrentUnixTime();
        String saltMd5 = EncryptionManager.encryptMD5(getSaltString(10));
        String encryptedData = "";
        try {
            // Any failure in loading the key or encrypting ends the method with an empty string
            // instead of a token.
            encryptedData = EncryptionManager.encryptRsa(context,saltMd5);
            encryptedData = encryptedData.replace("\n","");
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
        String ip = getIp();


        String notificationId = PreferenceStore.getStringOrDefault(context, "PREFERENCE_STORAGE_CONFIG", "PREFERENCE_PLAYER_ID", "");


        Container container = new Container();
        container.platform = getPlatform();
        container.user = username;
        container.time = unixTime;
        container.ip = ip;
        container.data = encryptedData;
        // The fields are joined with '&' in the order salt digest, time, password digest; any
        // change to the order or separator changes the hash.
        container.hash = EncryptionManager.encryptSHA256(saltMd5 + '&' + unixTime + '&' + passMd5);
        container.notificationId = notificationId;

        return EncryptionManager.encryptBase64(new Gson().toJson(container));
    }

    protected String getSaltString(int len) {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new SecureRandom();
        while (salt.length() < len) { // length of the random string.
            // nextFloat lies in [0,1), so index runs from 0 to 35; for example, 0.5 × 36 gives 18,
            // the character 'S'.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;

    }



    public String getLoginToken(){

        String tokenMd5 = EncryptionManager.encryptMD5(LOGIN_TOKEN);
        String passMd5 = EncryptionManager.encryptMD5(EncryptionManager.encryptMD5(password));

        String unixTime = getCurrentUnixTime();
        String ip = getIp();
        String hash = EncryptionManager.encryptSHA256(tokenMd5 + '&' + ip + '&' + unixTime + '&' + passMd5);
        return EncryptionManager.encryptBase64("{\"user\":\"" + username + "\",\"platform\":\"" + getPlatform() + "\",\"time\":" + unixTime + ",\"hash\":\"" + hash + "\"}");
    }

    private static String getMacAddress(){
        return MAC_ADDRESS;
    }

    private static String getIp(){
        return "0.0.0.0";
    }

}
