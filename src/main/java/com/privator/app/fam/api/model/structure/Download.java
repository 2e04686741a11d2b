/*
 * Holds download options for a piece of content: whether it can be downloaded, the available
 * bitrates and sizes, and file, content and type identifiers. Values come from JSON through Gson
 * or from setters, and the object moves between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel share one field order, with the boolean sent as a single byte.
 * Getters return stored values directly, so lists and strings may be null.
 */
package com.privator.app.fam.api.model.structure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Download extends BaseStructure implements Parcelable {

    @SerializedName("downloadable")
    private boolean downloadable;

    /**
     * Bitrates and sizes are kept as separate string lists, and their positions are not linked by
     * any code in this class.
     */
    @SerializedName("bitrates")
    private List<String> bitrates;

    @SerializedName("fileId")
    private String fileId;

    @SerializedName("contentId")
    private String contentId;

    @SerializedName("type")
    private String type;

    @SerializedName("sizes")
    private List<String> sizes;

    /**
     * Sole constructor shown; it reads the byte first and treats any nonzero value as true, then
     * reads the fields in writeToParcel order. A null list written to the parcel is read back as
     * null.
     */
    protected Download(Parcel in) {
        downloadable = in.readByte() != 0;
        bitrates = in.createStringArrayList();
        sizes = in.createStringArrayList();
        fileId = in.readString();
        contentId = in.readString();
        type = in.readString();
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };

    public void setBitrates(List<String> bitrates) {
        this.bitrates = bitrates;
    }

    public List<String> getBitrates() {
        return bitrates;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Setter for the downloadable flag.
     */
    public void setIsDownload(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setSizes(List<String> sizes) {
        this.sizes = sizes;
    }

    public List<String> getSizes() {
        return sizes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes true as 1 and false as 0, then the lists and strings in the order the Parcel
     * constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (downloadable ? 1 : 0));
        dest.writeStringList(bitrates);
        dest.writeStringList(sizes);
        dest.writeString(fileId);
        dest.writeString(contentId);
        dest.writeString(type);
    }

    /**
     * Prints downloadable, bitrates, fileId (labelled id) and type under the label
     * DownloadReqModel; contentId and sizes are left out of the text.
     */
    @Override
    public String toString() {
        return "DownloadReqModel{" +
                "downloadable = '" + downloadable + '\'' +
                ",bitrates = '" + bitrates + '\'' +
                ",id = '" + fileId + '\'' +
                ",type = '" + type + '\'' +
                "}";
    }
}
