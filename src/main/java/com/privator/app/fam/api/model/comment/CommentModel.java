/*
 * One comment in a thread, which Gson fills from JSON and Android can pass through a Parcel.
 * Replies nest as further CommentModel objects in reply, so a whole thread is parcelled
 * recursively. writeToParcel and the Parcel constructor must keep the same field order, or strings
 * land in the wrong fields when read back.
 */
package com.privator.app.fam.api.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.privator.app.fam.api.model.structure.BaseStructure;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentModel extends BaseStructure implements Parcelable {
    @SerializedName("name")
    private String name;

    @SerializedName("commentId")
    private String commentId;

    @SerializedName("comment")
    private String comment;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("fullname")
    private String fullname;

    /**
     * Child comments; each element is itself a CommentModel, so replies may nest to any depth the
     * JSON gives.
     */
    @SerializedName("reply")
    private ArrayList<CommentModel> reply;

    public String getComment() {
        return comment;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFullname() {
        return fullname;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CommentModel> getReply() {
        return reply;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReply(ArrayList<CommentModel> reply) {
        this.reply = reply;
    }

    /**
     * Android uses this to rebuild instances from a Parcel, including each nested reply read by
     * readArrayList.
     */
    public static final Creator<CommentModel> CREATOR = new Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel in) {
            return new CommentModel(in);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: commentId, name, comment,
     * createdAt, fullname, then the reply list.
     */
    public CommentModel(Parcel in) {
        commentId = in.readString();
        name = in.readString();
        comment = in.readString();
        createdAt = in.readString();
        fullname = in.readString();
        // The class loader lets the Parcel find CommentModel when it rebuilds each reply element;
        // a null list written by writeList comes back as null.
        reply = in.readArrayList(CommentModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads; adding a field means
     * adding it at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(commentId);
        parcel.writeString(name);
        parcel.writeString(comment);
        parcel.writeString(createdAt);
        parcel.writeString(fullname);
        parcel.writeList(reply);
    }
}
