package com.github.amlcurran.showcaseview;

import android.graphics.Point;
import android.view.View;

/**
 * Applies no animation. Both callbacks run at once, the durations are ignored, and the position is
 * set directly.
 */
class ShowcaseAnimationAdapter implements AnimationListener {

    @Override
    public void setShowcasePosition(ShowcaseView showcaseView, Point point) {
        showcaseView.setPosition(point.x, point.y);
    }

    @Override
    public void animateIn(View view, long durationMillis, final StartCallback callback) {
        callback.run();
    }

    @Override
    public void animateOut(View view, long durationMillis, final EndCallback callback) {
        callback.run();
    }
}
