package com.privator.app.fam;

/**
 * Named StyleAttrRes resource ids, read at run time like the other tables here.
 */
public abstract class StyleAttrRes {
    public static int errorHandlerViewStyle = R.attr.errorHandlerViewStyle;
    public static int errorInternetConnectionStyle = R.attr.errorInternetConnectionStyle;
    public static int styleThree = R.attr.styleThree;
}
