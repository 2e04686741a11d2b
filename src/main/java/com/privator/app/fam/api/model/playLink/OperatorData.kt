/*
 * Holds a display name and an operator string, filled by Gson from the keys "name" and "operator".
 */
package com.privator.app.fam.api.model.playLink

import com.privator.app.fam.api.model.structure.BaseStructure
import com.google.gson.annotations.SerializedName

class OperatorData(
        @SerializedName("name")
        val name: String,
        @SerializedName("operator")
        val operator: String,


        ) : BaseStructure()
