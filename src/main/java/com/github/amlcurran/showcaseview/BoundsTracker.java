/*
 * Keeps one rectangle centred on a given point and sized by a target's width and height, and
 * reports whether a new position or size changed it, so a caller can act only when the bounds
 * really move.
 */
package com.github.amlcurran.showcaseview;

import android.graphics.Rect;

class BoundsTracker {

    private final Rect bounds = new Rect();

    /**
     * The centre is truncated to int and the half sizes use integer division, so x 100.7 with
     * width 41 gives left 80 and right 120, losing one pixel on odd sizes.
     */
    public boolean updateBounds(float x, float y, Target2 target) {
        int newX = (int) x;
        int newY = (int) y;
        int newWidth = target.getWidth();
        int newHeight = target.getHeight();

        // Returns true and rewrites the rect only when any of its edges moves.
        if (bounds.left != newX - newWidth / 2 || bounds.top != newY - newHeight / 2
                || bounds.right != newX + newWidth / 2 || bounds.bottom != newY + newHeight / 2) {
            bounds.left = newX - newWidth / 2;
            bounds.top = newY - newHeight / 2;
            bounds.right = newX + newWidth / 2;
            bounds.bottom = newY + newHeight / 2;
            return true;
        }

        return false;
    }

    public Rect getBounds() {
        return bounds;
    }
}
