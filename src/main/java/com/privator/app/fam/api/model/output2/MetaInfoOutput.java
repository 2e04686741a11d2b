/*
 * Envelope whose responseItems object is parsed into a MetaInfoResponse.
 */
package com.privator.app.fam.api.model.output2;

import com.privator.app.fam.api.model.responseItems.MetaInfoResponse;

public class MetaInfoOutput extends Base2Output<MetaInfoResponse> {
}
