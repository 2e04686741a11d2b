/*
 * Pairs one VOD category descriptor with the list of Content entries listed under it.
 */
package com.privator.app.fam.api.model.responseItems

import com.privator.app.fam.api.model.output.Content
import com.privator.app.fam.api.model.structure.BaseStructure

data class DynamicPageResponseVodCategory(val category: DynamicPageResponseVodCategoryItem,
                                          val items: List<Content>) : BaseStructure()
