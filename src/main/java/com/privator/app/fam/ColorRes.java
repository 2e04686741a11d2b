package com.privator.app.fam;

/**
 * Named ColorRes resource ids, read at run time like the other tables here.
 */
public abstract class ColorRes {
    public static int colorOne = R.color.color_one;
    public static int colorSeven = R.color.color_seven;
    public static int progressColor = R.color.progressColor;
    public static int playButtonTint = R.color.play_button_tint;
    public static int alternateRow = R.color.alternate_row;
    public static int colorThree = R.color.color_three;
    public static int colorFour = R.color.color_four;
    public static int colorFive = R.color.color_five;
}
