/*
 * Stacks two children in a FrameLayout: the ImageView is added first and the ProgressFrame is
 * drawn over it. The setters store state in the outer fields or in the frame's paint and then
 * invalidate the frame. The frame's onDraw reads that state each time, so a change shows on the
 * next frame and the order of setter calls does not matter.
 */
package com.privator.app.fam.ui.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.paint.TextStyle;

/**
 * An image framed by a square progress bar: the bar runs clockwise along the border from the top
 * centre, and the percent can be written over the image. In indeterminate mode a short piece of
 * the bar circles the border instead.
 */
public class SquareProgressBarImageView_custom extends FrameLayout {
    private final ImageView imageView;
    private final ProgressFrame frame;
    private double progress;
    private boolean indeterminate;
    private boolean roundedCorners;
    private boolean percentShown;
    private TextStyle percentStyle;
    private float strokeWidth;

    public SquareProgressBarImageView_custom(Context context) {
        this(context, null);
    }

    public SquareProgressBarImageView_custom(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        frame = new ProgressFrame(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWidth(10);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setRoundedCorners(boolean roundedCorners) {
        this.roundedCorners = roundedCorners;
        frame.invalidate();
    }

    public void setPercentStyle(TextStyle percentStyle) {
        this.percentStyle = percentStyle;
        frame.invalidate();
    }

    /**
     * Shows or hides the percent written over the image.
     */
    public void showProgress(boolean show) {
        this.percentShown = show;
        frame.invalidate();
    }

    /**
     * Width of the bar in dp; the image sits inside it.
     */
    public void setWidth(int width) {
        // Converts dp to pixels with the screen density, e.g. 10 dp at density 2.0 gives 20 px.
        // The image is padded by the truncated value so it sits inside the band the stroke covers.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        int inset = (int) strokeWidth;
        imageView.setPadding(inset, inset, inset, inset);
        frame.paint.setStrokeWidth(strokeWidth);
        frame.invalidate();
    }

    public void setColorRGB(int color) {
        frame.paint.setColor(color);
        frame.invalidate();
    }

    public void setProgress(double progress) {
        this.progress = progress;
        frame.invalidate();
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        frame.invalidate();
    }

    private class ProgressFrame extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final Path segment = new Path();
        private final RectF rect = new RectF();
        private float indeterminateStart;

        ProgressFrame(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float half = strokeWidth / 2;
            // The rectangle is inset by half the stroke because a stroke is drawn centred on its
            // path; this keeps the full width inside the view.
            rect.set(half, half, getWidth() - half, getHeight() - half);
            // Rounded corners use a radius of twice the stroke width; with 0, each quadTo
            // collapses onto the corner point.
            float radius = roundedCorners ? strokeWidth * 2 : 0;
            // The path starts at the top centre and runs clockwise round the border.
            path.reset();
            path.moveTo(rect.centerX(), rect.top);
            path.lineTo(rect.right - radius, rect.top);
            path.quadTo(rect.right, rect.top, rect.right, rect.top + radius);
            path.lineTo(rect.right, rect.bottom - radius);
            path.quadTo(rect.right, rect.bottom, rect.right - radius, rect.bottom);
            path.lineTo(rect.left + radius, rect.bottom);
            path.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - radius);
            path.lineTo(rect.left, rect.top + radius);
            path.quadTo(rect.left, rect.top, rect.left + radius, rect.top);
            path.close();
            PathMeasure measure = new PathMeasure(path, false);
            float length = measure.getLength();
            segment.reset();
            if (indeterminate) {
                // The moving piece is a fifth of the border long, and when it passes the end of
                // the path the rest is drawn from the start. For example, with a length of 320 and
                // a start of 300, the piece covers 300 to 320 and 0 to 44. Each frame advances it
                // by a sixtieth of the length, so one lap takes 60 frames.
                // postInvalidateOnAnimation keeps frames coming only while this branch runs.
                float start = indeterminateStart % length;
                float end = start + length / 5;
                measure.getSegment(start, Math.min(end, length), segment, true);
                if (end > length) measure.getSegment(0, end - length, segment, true);
                indeterminateStart += length / 60;
                postInvalidateOnAnimation();
            } else {
                // Draws from the top centre for the clamped share of the length. For example, a
                // 100 px square with a 20 px stroke has a 320 px border, so 25 percent is 80 px:
                // 40 to the top right corner and 40 down the right side.
                measure.getSegment(0, (float) (length * Math.max(0, Math.min(100, progress)) / 100), segment, true);
            }
            canvas.drawPath(segment, paint);
            if (percentShown && percentStyle != null && percentStyle.isEnabled()) {
                textPaint.setTextAlign(percentStyle.getAlign());
                textPaint.setTextSize(percentStyle.getSize());
                textPaint.setColor(percentStyle.getColor());
                float x = percentStyle.getAlign() == Paint.Align.LEFT ? rect.left + strokeWidth
                        : percentStyle.getAlign() == Paint.Align.RIGHT ? rect.right - strokeWidth : rect.centerX();
                // Ascent is negative, so subtracting the average of descent and ascent moves the
                // baseline down enough to centre the glyphs vertically.
                float y = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                // The number is truncated, not rounded, so 42.9 shows as 42 followed by the
                // style's suffix.
                canvas.drawText((int) progress + percentStyle.getSuffix(), x, y, textPaint);
            }
        }
    }
}
