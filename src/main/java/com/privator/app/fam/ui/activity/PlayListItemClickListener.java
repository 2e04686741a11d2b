package com.privator.app.fam.ui.activity;

import com.privator.app.fam.api.model.playList.PlayListItem;

/**
 * Hears a tap on an item of a channel's play list (NVOD), with its position in the list.
 */
public interface PlayListItemClickListener {
    void click(PlayListItem item, int index);
}
