/*
 * Holds the "responseItems" array of AodCategory2, either read by Gson or passed to the
 * constructor.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.AodCategory2;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class AodCatsOutput extends BaseOutput {

    // region FIELDS

    @SerializedName("responseItems")
    private ArrayList<AodCategory2> items;

    // endregion

    // region CONSTRUCTOR

    public AodCatsOutput(ArrayList<AodCategory2> items) {
        this.items = items;
    }

    // endregion

    // region PUBLIC PROPERTY

    public final ArrayList<AodCategory2> getItemList() {
        // getItemList/setItemList and getItems/setItems read and write the same field. Neither
        // getter substitutes an empty list, so an absent key yields null.
        return this.items;
    }

    public final ArrayList<AodCategory2> getItems() {
        return this.items;
    }

    public final void setItemList(ArrayList<AodCategory2> value) {
        this.items = value;
    }

    public final void setItems(ArrayList<AodCategory2> items) {
        this.items = items;
    }

    // endregion
}
