/*
 * Describes the newest available version for one platform: an integer version, a force flag, a
 * title and message, and a list of download links that each carry English and Farsi titles plus a
 * link.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LastDeviceAvailableVersion extends BaseStructure {

    @SerializedName("version")
    private int version;

    @SerializedName("force")
    private String force;

    @SerializedName("downloadUrl")
    ArrayList<DownloadLinkObg> listUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("messageId")
    private String messageId;

    public int getVersion() {
        return version;
    }

    /**
     * Calling equalsIgnoreCase on the literal keeps a null force value false without an exception;
     * only true, in any letter case, forces.
     */
    public boolean isForce() {
        return "true".equalsIgnoreCase(force);
    }

    /**
     * May return null when downloadUrl was absent; there is no empty-list fallback here.
     */
    public ArrayList<DownloadLinkObg> getListUrl() {
        return listUrl;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Unlike getTitle, message and messageId return null when absent.
     */
    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Declared as a non-static inner class, so each instance belongs to an enclosing
     * LastDeviceAvailableVersion.
     */
    public class DownloadLinkObg {
        @SerializedName("titleEN")
        private String titleEn;

        @SerializedName("titleFA")
        private String titleFa;

        @SerializedName("link")
        private String link;

        public String getLink() {
            return link;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public String getTitleFa() {
            return titleFa;
        }
    }
}
