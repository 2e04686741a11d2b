/*
 * Holds drawing settings for a text label: alignment, size and an enabled flag fixed at
 * construction, a suffix defaulting to "%", and a color defaulting to black that only setColor can
 * change.
 */
package app.paint;

import android.graphics.Color;
import android.graphics.Paint;

public class TextStyle {

    private Paint.Align align;
    /**
     * There is no setter, so every instance keeps "%".
     */
    private String suffix = "%";
    private int color = Color.BLACK;
    private float size;
    private boolean enabled;

    public TextStyle(Paint.Align align, float size, boolean enabled) {

        this.align = align;
        this.size = size;
        this.enabled = enabled;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
