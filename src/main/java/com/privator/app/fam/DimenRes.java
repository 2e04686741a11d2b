package com.privator.app.fam;

/**
 * Named DimenRes resource ids, read at run time like the other tables here.
 */
public abstract class DimenRes {
    public static int percentTextSize = R.dimen.percentTextSize;
    public static int b = R.dimen.showcase_text_size;
    public static int c = R.dimen.showcase_title_size;
}
