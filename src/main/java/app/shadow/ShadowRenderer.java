/*
 * Paints soft drop shadows for a rounded shape. drawCorner fills an arc with a radial gradient and
 * drawEdge fills a strip with a linear gradient, each under a caller-supplied matrix. Both fade
 * between three alpha levels of one base color set by setBaseColor, and fillPaint carries the
 * darkest level for solid areas. The gradient color and stop arrays are static, so all instances
 * share them and each call rewrites them.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {
   
    private static final int[] edgeColors = new int[3];
    private static final float[] edgeStops = new float[] {0.0F, 0.5F, 1.0F};

    private static final int[] cornerColors = new int[4];
    private static final float[] cornerStops = new float[] {0.0F, 0.0F, 0.5F, 1.0F};
    private int darkColor;
    private int midColor;
    private int lightColor;
    private final Path cornerPath;
    private final Paint clipPaint;
    private final Paint fillPaint;
    private final Paint cornerPaint;
    private final Paint edgePaint;

    public ShadowRenderer() {
        this(-16777216);
    }

    public ShadowRenderer(int shadowColor) {
        this.cornerPath = new Path();
        this.clipPaint = new Paint();
        this.fillPaint = new Paint();
        // Must run after fillPaint is created, because setBaseColor sets fillPaint's color.
        this.setBaseColor(shadowColor);
        this.clipPaint.setColor(0);
        this.cornerPaint = new Paint(4);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        // edgePaint copies cornerPaint's flags and fill style, then gets its own shader in
        // drawEdge.
        this.edgePaint = new Paint(this.cornerPaint);
    }

    public void drawCorner(Canvas canvas, Matrix matrix, RectF rectF, int cornerRadius, float fromAngle, float angle) {
        // A negative sweep selects the variant that runs light to dark outward and skips both the
        // wedge clip and the inset.
        boolean shadowRight = angle < 0.0F;
        Path arcBounds = this.cornerPath;
        float offset;
        if (shadowRight) {
            cornerColors[0] = 0;
            cornerColors[1] = this.lightColor;
            cornerColors[2] = this.midColor;
            cornerColors[3] = this.darkColor;
        } else {
            // The wedge from the center along the arc is built before the rect grows, so it can
            // later clip away the area inside the original corner.
            arcBounds.rewind();
            arcBounds.moveTo(rectF.centerX(), rectF.centerY());
            arcBounds.arcTo(rectF, fromAngle, angle);
            arcBounds.close();
            offset = (float)(-cornerRadius);
            // A negative inset grows the rect by cornerRadius on every side; for example, a rect
            // 20 wide with radius 8 becomes 36 wide.
            rectF.inset(offset, offset);
            cornerColors[0] = 0;
            cornerColors[1] = this.darkColor;
            cornerColors[2] = this.midColor;
            cornerColors[3] = this.lightColor;
        }

        // offset now holds the gradient radius, half the width. A width of zero or less skips
        // drawing entirely.
        offset = rectF.width() / 2.0F;
        if (offset > 0.0F) {
            // With radius 18 and cornerRadius 8, innerRatio is 1 - 8/18 ≈ 0.556, and stop 2 lies
            // halfway to the rim at ≈ 0.778.
            float innerRatio = 1.0F - (float)cornerRadius / offset;
            cornerStops[1] = innerRatio;
            cornerStops[2] = innerRatio + (1.0F - innerRatio) / 2.0F;
            this.cornerPaint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), offset, cornerColors, cornerStops, Shader.TileMode.CLAMP));
            canvas.save();
            canvas.concat(matrix);
            // Scaling y by height/width stretches the circular gradient, whose radius is half the
            // width, into an ellipse.
            canvas.scale(1.0F, rectF.height() / rectF.width());
            if (!shadowRight) {
                // DIFFERENCE clipping excludes the wedge, so paint lands only outside the original
                // corner. clipPaint's color 0 has zero alpha and adds nothing visible.
                canvas.clipPath(arcBounds, Region.Op.DIFFERENCE);
                canvas.drawPath(arcBounds, this.clipPaint);
            }

            canvas.drawArc(rectF, fromAngle, angle, true, this.cornerPaint);
            canvas.restore();
        }
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF rectF, int cornerRadius) {
        final int offset = cornerRadius;
        // Grows the strip down by cornerRadius and then shifts it up by the same amount, so the
        // bottom stays put and the top rises. For example, top 10 and bottom 20 with radius 4
        // become top 6 and bottom 20.
        rectF.bottom += (float)offset;
        rectF.offset(0.0F, (float)(-offset));
        edgeColors[0] = this.lightColor;
        edgeColors[1] = this.midColor;
        edgeColors[2] = this.darkColor;
        // Before the matrix is applied, the gradient runs vertically from light at the top through
        // mid to dark at the bottom.
        Shader shader = new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, edgeColors, edgeStops, Shader.TileMode.CLAMP);
        this.edgePaint.setShader(shader);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rectF, this.edgePaint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        // Returns the shared Paint itself, so a later setBaseColor changes its color for every
        // holder.
        return this.fillPaint;
    }

    public void setBaseColor(int shadowColor) {
        // Alpha values of 68, 20 and 0 out of 255 keep the base RGB and give the dark, mid and
        // fully transparent shadow levels.
        this.darkColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        this.midColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        this.lightColor = ColorUtils.setAlphaComponent(shadowColor, 0);
        this.fillPaint.setColor(this.darkColor);
    }
}
