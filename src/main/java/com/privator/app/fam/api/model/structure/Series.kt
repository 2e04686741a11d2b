/*
 * Gson model flagging series or season content and holding the series and season ids it belongs
 * to.
 */
package com.privator.app.fam.api.model.structure

import com.google.gson.annotations.SerializedName

data class Series(
        @SerializedName("is_series")
        var isSeries: Boolean = false,
        @SerializedName("is_season")
        var isSeason: Boolean = false,
        @SerializedName("seriesId")
        var seriesId: Int = 0,
        @SerializedName("seasonId")
        var seasonId: Int = 0

) : BaseStructure() {

    /**
     * Both ids must be nonzero; either one left at its default 0 gives false.
     */
    fun isEpisode(): Boolean {
        return seriesId != 0 && seasonId != 0
    }
}
