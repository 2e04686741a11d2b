/*
 * Concrete holder that ties the inner BookmarkItemHolder to its adapter through the qualified
 * adapter.super call.
 */
package com.privator.app.fam.player.adapter;

import android.view.View;

class BookmarkHolder extends AdapterBookmarks.BookmarkItemHolder {
    final AdapterBookmarks adapter;

    BookmarkHolder(AdapterBookmarks adapter, View view) {
        adapter.super(view);
        this.adapter = adapter;
    }
}
