package com.privator.app.fam.app;

import com.privator.app.fam.api.model.output.Content;

/**
 * One entry of a category's "more" list; the same card as Content.
 */
public class ItemMore extends Content {
}
