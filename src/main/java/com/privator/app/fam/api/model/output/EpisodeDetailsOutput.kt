/*
 * Response wrapper that maps the JSON responseItems field to one EpisodeDetailsModel.
 */
package com.privator.app.fam.api.model.output

import com.google.gson.annotations.SerializedName

class EpisodeDetailsOutput(
    response: EpisodeDetailsModel
) : BaseOutput() {
    @SerializedName("responseItems")
    var response: EpisodeDetailsModel = response
}
