package com.privator.app.fam.app;

import com.privator.app.fam.api.model.output2.Base2Output;

import java.util.ArrayList;

/**
 * Answer of vod/getFirstPageMoreContents: the entries of one category page.
 */
public class VodMoreItem extends Base2Output<ArrayList<ItemMore>> {
}
