/*
 * Gson model for one category response: the category, its block under the key pagination, and its
 * list of items.
 */
package com.privator.app.fam.api.model.structure

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class VodCategory2(
        @SerializedName("category")
        var category: CategoryInside,
        @SerializedName("pagination")
        var page: Page,
        @SerializedName("items")
        var items: ArrayList<Vod>


) : BaseStructure()
