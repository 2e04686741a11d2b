/*
 * Holds a user's profile as decoded from JSON, keeping each value as a string, plus a device list,
 * and converting it when read. Most text getters turn a missing value into an empty string, and
 * the point counters turn it into "0". The flag, city, state, birth date and user id getters parse
 * the text into booleans or numbers, falling back to false or 0 when the text is missing or not
 * numeric. Several of these getters write their default back into the field, so reading can change
 * the object's stored state.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Profile extends BaseStructure {
    @SerializedName("address")
    private String address;
    @SerializedName("adslService")
    private String adslService;
    @SerializedName("adslSpeed")
    private String adslSpeed;
    @SerializedName("age")
    private String age;
    @SerializedName("allowSendEmail")
    private String allowSendEmail;
    @SerializedName("allowSendNews")
    private String allowSendNews;
    @SerializedName("allowSendSMS")
    private String allowSendSMS;
    @SerializedName("city")
    private String city;
    @SerializedName("degree")
    private String degree;
    @SerializedName("devices")
    private ArrayList<Device> devices;
    @SerializedName("email")
    private String email;
    @SerializedName("info")
    private String info;
    @SerializedName("job")
    private String job;
    @SerializedName("melliCode")
    private String melliCode;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("name")
    private String name;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("parentalCode")
    private String parentalCode;
    @SerializedName("phone")
    private String phone;
    @SerializedName("birthDate")
    private String birthDate;
    @SerializedName("points")
    private String points;
    @SerializedName("interactivePoints")
    private String interactivePoints;
    /**
     * The JSON key here is "image", not the field's own name.
     */
    @SerializedName("image")
    private String profileImageLink;
    @SerializedName("serviceType")
    private String serviceType;
    @SerializedName("sex")
    private String sex;
    @SerializedName("signature")
    private String signature;
    @SerializedName("userId")
    private String userId;
    @SerializedName("state")
    private String state;

    public String getAddress() {
        if (address == null)
            return "";
        return address;

    }

    public String getAdslService() {
        if (adslService == null)
            return "";
        return adslService;

    }

    public String getAdslSpeed() {
        if (adslSpeed == null)
            return "";
        return adslSpeed;

    }

    public String getAge() {
        if (age == null)
            return "";
        return age;

    }

    /**
     * A null or empty value is replaced in the field itself with "0", so later calls see "0". Only
     * "1" gives true, so text such as "true" or "yes" reads as false.
     */
    public boolean getAllowSendEmail() {
        if (allowSendEmail == null || allowSendEmail.length() == 0)
            allowSendEmail = "0";
        return allowSendEmail.equalsIgnoreCase("1");

    }

    /**
     * Same rule as the email flag: blank text is stored as "0", and only "1" gives true.
     */
    public boolean getAllowSendNews() {
        if (allowSendNews == null || allowSendNews.length() == 0)
            allowSendNews = "0";
        return allowSendNews.equalsIgnoreCase("1");

    }

    /**
     * Same rule as the email flag: blank text is stored as "0", and only "1" gives true.
     */
    public boolean getAllowSendSMS() {
        if (allowSendSMS == null || allowSendSMS.length() == 0)
            allowSendSMS = "0";
        return allowSendSMS.equalsIgnoreCase("1");

    }

    /**
     * Blank text is stored back as "0". Text that is not an integer, such as "12a" or "3.5", makes
     * Integer.valueOf throw, and the catch returns 0 without changing the field.
     */
    public int getCity() {
        if (city == null || city.length() == 0)
            city = "0";
        try {
            return Integer.valueOf(city);
        } catch (Throwable ex) {
            return 0;
        }

    }

    public String getDegree() {
        if (degree == null)
            return "";
        return degree;

    }

    /**
     * When the list is missing, each call returns a fresh empty list that is not stored, so items
     * added to it are lost. When the list is present, the stored list itself is returned and
     * callers can change it.
     */
    public ArrayList<Device> getDevices() {
        if (devices == null)
            return new ArrayList<>();

        return devices;

    }

    public String getEmail() {
        if (email == null)
            return "";
        return email;

    }

    public String getInfo() {
        if (info == null)
            return "";
        return info;

    }

    public String getJob() {
        if (job == null)
            return "";
        return job;

    }

    public String getMelliCode() {
        if (melliCode == null)
            return "";
        return melliCode;

    }

    public String getMobile() {
        if (mobile == null)
            return "";
        return mobile;

    }

    public String getParentalCode() {
        if (parentalCode == null)
            return "";
        return parentalCode;

    }

    public String getPhone() {
        if (phone == null)
            return "";
        return phone;

    }

    /**
     * Parses the text as a long. Null or empty text is first stored back as "0", and anything
     * non-numeric yields 0. For example, "631152000" returns 631152000L, while "1990-01-01"
     * returns 0.
     */
    public long getBirthDate() {
        if (birthDate == null)
            birthDate = "0";

        if (birthDate.length() == 0)
            birthDate = "0";
        try {
            long num = Long.valueOf(birthDate);
            return num;
        } catch (Throwable ex) {
            return 0;
        }

    }


    public String getFullname() {
        if (fullname == null)
            return "";
        return fullname;

    }

    /**
     * Falls back to "0" rather than an empty string and leaves the field unchanged; getPoints does
     * the same.
     */
    public String getInteractivePoints() {
        if (interactivePoints == null)
            return "0";

        return interactivePoints;
    }

    public String getPoints() {
        if (points == null)
            return "0";

        return points;
    }

    public String getProfileImageLink() {
        if (profileImageLink == null)
            return "";

        return profileImageLink;
    }

    public String getServiceType() {
        if (serviceType == null)
            return "";
        return serviceType;

    }

    public String getSex() {
        if (sex == null)
            return "";
        return sex;

    }

    public String getSignature() {
        if (signature == null)
            return "";
        return signature;

    }

    /**
     * Uses the same parsing as getCity: blank text is stored back as "0", and non-integer text
     * returns 0.
     */
    public int getState() {
        if (state == null || state.length() == 0)
            state = "0";
        try {
            return Integer.valueOf(state);
        } catch (Throwable ex) {
            return 0;
        }
    }

    /**
     * Returns the raw "name" value, which, unlike the other text getters, can be null.
     */
    public String getUsername() {
        return name;
    }

    /**
     * There is no blank check here. A null id makes Integer.valueOf throw, and the catch turns
     * that into 0, the same as any other non-integer text.
     */
    public int getUserId() {
        try {
            return Integer.valueOf(userId);
        } catch (Throwable ex) {
            return 0;
        }
    }

}
