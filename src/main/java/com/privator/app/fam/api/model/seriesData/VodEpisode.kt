/*
 * Carries one episode's metadata as read by Gson, including three poster sizes, each with its own
 * ratio string.
 */
package com.privator.app.fam.api.model.seriesData

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys map JSON names such as posterLink_ratio and series_status onto camelCase
 * properties, so a property can be renamed without changing parsing. Equality and hashing cover
 * all thirteen fields.
 */
data class VodEpisode(
        @SerializedName("contentId")  var contentId : String,
        @SerializedName("posterLink") var posterLink : String,

        @SerializedName("posterLink_ratio") var posterLinkRatio : String,

        @SerializedName("posterMedium") var posterMedium : String,

        @SerializedName("posterMedium_ratio") var posterMediumRatio : String,

        @SerializedName("posterThumbs") var posterThumbs : String,

        @SerializedName("posterThumbs_ratio") var posterThumbsRatio : String,

        @SerializedName("backgroundLink") var backgroundLink : String,
        @SerializedName("imagesLink") var imagesLink : String,
        @SerializedName("title") var title : String,
        @SerializedName("date") var date : String,
        @SerializedName("series_status") var seriesStatus : String,
        @SerializedName("series_desc") var seriesDesc : String

)
