/*
 * Wraps a user ranking response: Gson fills list from the "responseItems" JSON array, one
 * BestUsersModel per element, and leaves it null if that key is absent.
 */
package com.privator.app.fam.api.model.cafeplay;

import com.privator.app.fam.api.model.output.BaseOutput;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BestUserOutput extends BaseOutput {

    @SerializedName("responseItems")
    ArrayList<BestUsersModel> list;

    public ArrayList<BestUsersModel> getList() {
        return list;
    }
}
