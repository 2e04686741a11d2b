/*
 * Implements the animation factory without animating: the showcase jumps straight to the point,
 * and the fade callbacks fire at once on the calling thread, with the view and duration left
 * unused.
 */
package com.github.amlcurran.showcaseview;

import android.graphics.Point;
import android.view.View;

class ShowcaseAnimationAdapter implements AnimationFactory {

    @Override
    public void animateTargetToPoint(ShowcaseView showcaseView, Point point) {
        showcaseView.setShowcasePosition(point.x, point.y);
    }

    @Override
    public void fadeInView(View view, long durationMillis, final AnimationStartListener callback) {
        callback.onAnimationStart();
    }

    @Override
    public void fadeOutView(View view, long durationMillis, final AnimationEndListener callback) {
        callback.onAnimationEnd();
    }
}
