/*
 * Wraps a comment-list response, with Gson mapping the "responseItems" array onto listComment as
 * CommentModel entries, which stays null if the key is missing.
 */
package com.privator.app.fam.api.model.comment;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentOutput extends BaseOutput {

    @SerializedName("responseItems")
    ArrayList<CommentModel> listComment;

    public ArrayList<CommentModel> getListComment() {
        return listComment;
    }
}
