/*
 * Holds what one posted notification needs, filled either from a PushMessage or from an id, title,
 * text, badge and extras Bundle. GcmMessageHandler.sendNotification reads it and may overwrite
 * alert, sound and topic name from per-topic settings before posting.
 */
package com.lorredex.push;

import android.os.Bundle;

public class ChabokNotification {
    private String id;
    private String title;
    private String text;
    private String sound;
    private int badge;
    /**
     * Starts true, so a sound is set unless the notification settings for the topic turn alerting
     * off.
     */
    private boolean alert = true;
    private Bundle extras;
    private PushMessage message;
    private String topicName;

    public ChabokNotification(PushMessage message, int badge){
        this.message = message;
        this.id = message.getId();
        this.title = message.getAlertTitle();
        // A missing alert title falls back to the alert text, so that text can show as both title
        // and body.
        if(this.title==null)
        this.title = message.getAlertText();
        this.text = message.getBody();
        // Alert text replaces the body only when it holds more than whitespace; alert text "  "
        // keeps the body.
        if(message.getAlertText()!=null && !message.getAlertText().trim().equalsIgnoreCase(""))
        this.text = message.getAlertText();
        this.badge = badge;
        if(message.getSound()!=null)
            this.sound = message.getSound();
    }

    public ChabokNotification(String id, String title, String text, int badge, Bundle extras){
        this.id = id;
        this.title = title;
        this.badge = badge;
        this.text = text;
        if(extras!=null)
        this.sound = extras.getString("sound");
        this.extras = extras;
    }

    public int getBadge() {
        return badge;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getId() {
        return id;
    }

    public PushMessage getMessage() {
        return message;
    }

    public String getSound() {
        return sound;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean isAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public void setSound(String s) {
        this.sound = s;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
