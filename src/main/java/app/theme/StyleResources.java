/*
 * Two style resource ids as public, static, non-final int fields.
 */
package app.theme;

/* Style resource ids. */
public abstract class StyleResources {
    public static int styleOne = 2132017501;
    public static int styleTwo = 2132017503;

    public StyleResources() {
    }
}
