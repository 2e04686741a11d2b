/*
 * Data class response that maps JSON responseItems to a mutable list of VodCategory2 entries.
 */
package com.privator.app.fam.api.model.output

import com.privator.app.fam.api.model.structure.VodCategory2
import com.google.gson.annotations.SerializedName

data class VodCatsOutput(
    @SerializedName("responseItems")
    var items : ArrayList<VodCategory2>
) : BaseOutput()
