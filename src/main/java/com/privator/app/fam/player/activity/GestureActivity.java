/*
 * Turns touches on the player overlay into tap, double-tap and horizontal swipe callbacks for
 * subclasses. onCreate attaches a GestureDetector, fed by the inner GestureListener, to the
 * overlay, and each touch first switches the window to full screen if it is not already.
 * Subclasses must handle single taps, while the double-tap and swipe hooks do nothing by default.
 */
package com.privator.app.fam.player.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class GestureActivity extends BasePlayerActivity {

    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 1000;
    private static final int SWIPE_RATIO = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final GestureDetector detector = new GestureDetector(this, new GestureListener());
        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isFullScreen())
                    setWindowFullScreen();
                detector.onTouchEvent(motionEvent);
                // Returning true claims the touch stream, so the detector also gets the later move
                // and up events of each gesture.
                return true;
            }
        });
    }

    public void onDoubleTab() {
    }

    public abstract void onSingleTap();

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Runs the onDoubleTab hook, then returns the default listener's result.
            onDoubleTab();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            try {
                // ratio is horizontal over vertical travel, skipping a zero distance; a fling from
                // (500,300) to (200,320) gives 300 / 20 = 15, above SWIPE_RATIO, so 300 px of
                // leftward travel with velocityX -2000 fires onSwipeLeft.
                float ratio = 1;
                if (Math.abs(e1.getX() - e2.getX()) != 0)
                    ratio = Math.abs(e1.getX() - e2.getX());
                if (Math.abs(e1.getY() - e2.getY()) != 0)
                    ratio /= Math.abs(e1.getY() - e2.getY());

                if (ratio > SWIPE_RATIO) {
                    if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        onSwipeLeft();
                        return true;
                    } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        onSwipeRight();
                        return true;
                    }
                }
            } catch (Exception e) {
                // nothing
            }
            return false;
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onSingleTap();
            return super.onSingleTapConfirmed(e);
        }


    }

}
