/*
 * Describes a VOD category by id, title and image string, as nested in
 * DynamicPageResponseVodCategory.
 */
package com.privator.app.fam.api.model.responseItems

import com.privator.app.fam.api.model.structure.BaseStructure

data class DynamicPageResponseVodCategoryItem(val id: String,
                                              val title: String,
                                              val image: String) : BaseStructure()
