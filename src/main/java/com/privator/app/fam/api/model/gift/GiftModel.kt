/*
 * Response wrapper whose Gson-mapped responseItems field holds the SubScriptionList given to its
 * constructor.
 */
package com.privator.app.fam.api.model.gift

import com.privator.app.fam.api.model.output.BaseOutput
import com.google.gson.annotations.SerializedName

class GiftModel(
    items: SubScriptionList
) : BaseOutput() {
    @SerializedName("responseItems")
    var responseItems : SubScriptionList = items

}
