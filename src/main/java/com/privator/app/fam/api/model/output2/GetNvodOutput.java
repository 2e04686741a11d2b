/*
 * Reads responseItems as a JSON array of GetNvodResponse objects.
 */
package com.privator.app.fam.api.model.output2;

import com.privator.app.fam.api.model.responseItems.GetNvodResponse;

import java.util.List;

public class GetNvodOutput extends Base2Output<List<GetNvodResponse>> {
}
