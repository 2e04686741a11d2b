/*
 * Wraps a single channel category read from responseItems, and getItems builds a new empty
 * CategoryChannel when the key is missing, so it never returns null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategoryChannel;
import com.google.gson.annotations.SerializedName;

public class SingleChannelsOutput extends BaseOutput {

    @SerializedName("responseItems")
    private CategoryChannel items;

    public CategoryChannel getItems() {
        if (items == null)
            return new CategoryChannel();

        return items;
    }
}
