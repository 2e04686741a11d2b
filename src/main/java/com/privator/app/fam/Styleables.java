/*
 * Exposes attribute arrays and index constants for reading custom view attributes. An int[] is
 * passed to obtainStyledAttributes, and each companion int is one attribute's position in that
 * array, used to read the returned TypedArray.
 */
package com.privator.app.fam;

public abstract class Styleables {
    // attribute indices into the two-element styleable arrays below
    public static int styleable_2130968981_attr_2130968981;
    public static int styleable_2130968981_attr_2130969042 = 1;
    public static int styleable_2130970168_attr_2130970168;
    public static int styleable_2130970168_attr_2130970267 = 1;
    public static int[] styleable_2130968645 = {2130968645};
    public static int[] styleable_2130968577 = {2130968577};
    public static int[] styleable_2130968576 = {2130968576};
    /**
     * The eleven IDs are listed in ascending order, as obtainStyledAttributes expects of the array
     * it is given.
     */
    public static int[] styleable_16842901 = {16842901, 2130968616, 2130968618, 2130968989, 2130969371, 2130969372, 2130969886, 2130970138, 2130970139, 2130970140, 2130970184};
    public static int[] styleable_2130968981 = {2130968981, 2130969042};
    public static int[] styleable_2130970168 = {2130970168, 2130970267};
    public static int[] customButtonAttrs = R.styleable.CustomButton;
    /**
     * These two are positions in customButtonAttrs, so they are valid only on a TypedArray
     * obtained with that array, not with menuItemAttrs.
     */
    public static int fontStyleAttr = R.styleable.CustomButton_textFontStyle;
    public static int reshapeTextAttr = R.styleable.CustomButton_reshapeText;
    public static int[] menuItemAttrs = R.styleable.MenuItem;
    /**
     * These are positions in menuItemAttrs and must be read from a TypedArray obtained with it.
     */
    public static int titleAttr = R.styleable.MenuItem_menuTitle;
    public static int valueAttr = R.styleable.MenuItem_menuValue;
}
