/*
 * Carries the recording category returned under responseItems, exposed through a single getter
 * that never returns null.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.CategoryRecord;
import com.google.gson.annotations.SerializedName;

public class RecorderListOutput extends BaseOutput {


    //region Fields**********************************************
    @SerializedName("responseItems")
    private CategoryRecord responseItems;
    //endregion Fields*******************************************


    //region Getter And Setter***********************************
    public CategoryRecord getResponseItems() {
        // A missing responseItems key yields a new empty CategoryRecord on every call, so changes
        // made to that fallback are not kept.
        if (responseItems != null)
            return responseItems;
        else
            return new CategoryRecord();
    }
    //endregion Getter And Setter********************************
}
