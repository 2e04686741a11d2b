/*
 * Wraps the series entries read from the JSON key responseItems; if that key is absent, the list
 * stays empty.
 */
package com.privator.app.fam.api.model.seriesData

import com.privator.app.fam.api.model.output.BaseOutput
import com.google.gson.annotations.SerializedName

data class VodSeriesDataModel(
        @SerializedName("responseItems")
        var responseItems: ArrayList<VodResponseItem> = arrayListOf()
): BaseOutput()
