/*
 * Binds responseItems to one DynamicPageResponse; the subclass lets Gson resolve T.
 */
package com.privator.app.fam.api.model.output2;

import com.privator.app.fam.api.model.responseItems.DynamicPageResponse;

public class DynamicPageOutput extends Base2Output<DynamicPageResponse> {
}
