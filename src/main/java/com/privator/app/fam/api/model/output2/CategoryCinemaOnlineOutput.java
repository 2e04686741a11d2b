/*
 * Fixes T to CategoryCinemaOnline so Gson can resolve responseItems's type.
 */
package com.privator.app.fam.api.model.output2;

import com.privator.app.fam.api.model.output.CategoryCinemaOnline;

public class CategoryCinemaOnlineOutput extends Base2Output< CategoryCinemaOnline> {

}
