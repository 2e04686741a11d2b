/*
 * Four attribute ids as static ints: three literals, one taken from the platform's
 * selectableItemBackground.
 */
package app.theme;

/* Attribute resource ids. */
public abstract class ThemeAttrs {
    public static int themeAttrOne = 2130968899;
    public static int themeAttrThree = 2130969871;
    public static int themeAttrTwo = 2130968926;
    public static int selectableBackground = android.R.attr.selectableItemBackground;

    public ThemeAttrs() {
    }
}
