/*
 * Defers a RecyclerView scroll until the list's next global layout, when its children exist.
 * scrollTo builds an instance and registers it. On the first layout callback the listener clears
 * its pending flag, removes itself and scrolls once, smoothly or at once. If the list has no child
 * views at that layout, no scroll happens and none is retried. Any exception thrown by the scroll
 * is swallowed.
 */
package com.privator.app.fam.util;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set true at construction and cleared on the first callback, so a callback that arrives again
     * does not scroll a second time.
     */
    boolean pending;
    RecyclerView recyclerView;
    int position;
    boolean smooth;

    private ScrollOnLayout(RecyclerView rcv, int item, boolean smoothly) {
        this.pending = true;
        this.recyclerView = rcv;
        this.position = item;
        this.smooth = smoothly;
    }

    public static void scrollTo(RecyclerView list, int itme, boolean smooth) {
        new ScrollOnLayout(list, itme, smooth).register();
    }

    public void register() {
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        // pending makes the scroll run once. The listener is removed after the first layout.
        if (this.pending) {
            this.pending = false;
            // Removing the listener here keeps later layouts from calling back.
            this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            performScroll(this.recyclerView);
        }
    }

    public void performScroll(RecyclerView listView) {
        try {
            if (listView != null && listView.getChildCount() > 0) {
                if (this.smooth) {
                    listView.smoothScrollToPosition(this.position);
                } else {
                    listView.scrollToPosition(this.position);
                }
            }
        } catch (Throwable e2) {
        }
    }
}
