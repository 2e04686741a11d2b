/*
 * Turns touches on the player overlay into tap and swipe actions. Any touch on the overlay first
 * switches the window to full screen if it isn't already, then feeds a GestureDetector whose
 * listener calls the onSingleTap, onDoubleTab, onSwipeLeft and onSwipeRight hooks. Only the single
 * tap has default behaviour here, toggling the controller. Three player callbacks are redeclared
 * abstract, so concrete subclasses must implement them.
 */
package com.privator.app.fam.player.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class GestureDetectorActivity extends BasePlayerActivity
{

    public static void enterFullScreen(GestureDetectorActivity activity)
    {
        activity.setWindowFullScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureListener());
        overlay.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (!isFullScreen())
                {
                    enterFullScreen(GestureDetectorActivity.this);
                }
                gestureDetector.onTouchEvent(event);
                // Consuming every event gives the detector the full down and up sequence it needs
                // to recognise taps and flings.
                return true;
            }
        });
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onDoubleTap(MotionEvent event)
        {
            GestureDetectorActivity.this.onDoubleTab();
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event)
        {
            // This callback fires only once a double tap has been ruled out, so a double tap never
            // toggles the controller.
            GestureDetectorActivity.this.onSingleTap();
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // Any exception during these checks is swallowed, and the fling is then reported as
            // unhandled.
            try
            {
                float diffX = e1.getX() - e2.getX();
                // Zero distances are replaced by 1 so the ratio stays finite; for example, a
                // perfectly horizontal 300 px fling gives rel 300.
                if (diffX == 0) diffX = 1;
                float diffY = e1.getY() - e2.getY();
                if (diffY == 0) diffY = 1;
                float rel = Math.abs(diffX) / Math.abs(diffY);
                // only mostly horizontal flings count as swipes
                if(rel > 5)
                {
                    // A swipe also needs more than 120 px of travel and a horizontal speed above
                    // 1000 px/s. For example, start x 400, end x 100, diffY 20 and velocityX -1500
                    // give rel 15 and a left swipe.
                    if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 1000)
                    {
                        onSwipeLeft();
                        return true;
                    }
                    else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 1000)
                    {
                        onSwipeRight();
                        return true;
                    }
                }
            } catch (Exception ignored) {}
            return false;
        }
    }

    @Override
    public abstract void onSeekProcessed();
    @Override
    public abstract void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);
    @Override
    public abstract void onPositionDiscontinuity(int reason);

    public void onSingleTap()
    {
        toggleController();
    }

    public void onDoubleTab()
    {

    }

    public void onSwipeLeft()
    {

    }

    public void onSwipeRight()
    {

    }

}
