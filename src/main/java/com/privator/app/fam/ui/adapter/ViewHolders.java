/*
 * Groups two RecyclerView holders as nested classes; the outer class has no members of its own.
 * Each holder finds its image and text views once, in its constructor, so binding code reaches
 * them through the getters without searching the row again. Both look up R.id.img and
 * R.id.txt_title, so either fits any row layout that has views with those ids.
 */
package com.privator.app.fam.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.LoadingImageView;

/**
 * Row holders shared by the content, category and channel adapters: a poster (or icon) and a
 * title (or name) looked up once per row.
 */
public abstract class ViewHolders {

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final LoadingImageView imageView;
        private final TextView titleView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            titleView = itemView.findViewById(R.id.txt_title);
        }

        public LoadingImageView getImageView() {
            return imageView;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        private final LoadingImageView imageView;
        private final TextView nameView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            nameView = itemView.findViewById(R.id.txt_title);
        }

        public LoadingImageView getImageView() {
            return imageView;
        }

        public TextView getNameView() {
            return nameView;
        }
    }
}
