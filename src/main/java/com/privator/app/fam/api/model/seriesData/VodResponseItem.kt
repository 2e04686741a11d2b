/*
 * Holds one series entry that Gson fills from JSON, binding each property to the key in its
 * SerializedName annotation. Every field is nullable and starts as null, except episodes, which
 * starts as an empty list, so a key absent from the JSON keeps that default. Posters come in three
 * sizes, each paired with a ratio string.
 */
package com.privator.app.fam.api.model.seriesData

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, which
 * lets those defaults take effect.
 */
data class VodResponseItem(
        @SerializedName("contentId")
        var contentId: String? = null,

        @SerializedName("posterLink")
        var posterLink: String? = null,

        @SerializedName("posterLink_ratio")
        var posterLinkRatio: String? = null,

        @SerializedName("posterMedium")
        var posterMedium: String? = null,

        @SerializedName("posterMedium_ratio")
        var posterMediumRatio: String? = null,

        @SerializedName("posterThumbs")
        var posterThumbs: String? = null,

        @SerializedName("posterThumbs_ratio")
        var posterThumbsRatio: String? = null,

        @SerializedName("backgroundLink")
        var backgroundLink: String? = null,

        @SerializedName("imagesLink")
        var imagesLink: String? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("date")
        var date: String? = null,

        @SerializedName("series_status")
        var seriesStatus: String? = null,

        @SerializedName("series_desc")
        var seriesDesc: String? = null,

        @SerializedName("episodes")
        var episodes: ArrayList<VodEpisode> = arrayListOf()
)
