package com.privator.app.fam.player.holder;

import androidx.recyclerview.widget.RecyclerView;

public class PackagesHolder extends RecyclerView.ViewHolder {

    protected PackagesHolder() {
        super(null);

    }
}
