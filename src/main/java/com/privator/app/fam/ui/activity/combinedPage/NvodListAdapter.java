/*
 * Builds RecyclerView rows for a list of nvod entries. Each row is made in code: a play button at
 * the start edge, a cover image at the end edge, and a single-line title between them. bindItem
 * fills a row from the GetNvodResponse at that index and loads the cover with Glide. It compares
 * the entry's file id with CombinedPageActivity.currentNvodPlayId to choose between a disabled
 * button and one wired to the NvodPlayListener given to the constructor.
 */
package com.privator.app.fam.ui.activity.combinedPage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privator.app.fam.api.model.responseItems.GetNvodResponse;
import com.privator.app.fam.ui.custom.view.CoverImageView;
import com.privator.app.fam.ui.custom.view.CustomButton;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

import java.util.List;

class NvodListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Raw list; each element is cast to GetNvodResponse in bindItem, so an element of any other
     * type fails there with ClassCastException.
     */
    private List nvodList;
    private NvodPlayListener listener;

    public NvodListAdapter(Context context, List nvodList, NvodPlayListener listener) {
        this.context = context;
        this.nvodList = nvodList;
        this.listener = listener;

    }

    /**
     * Every row gets fresh views with generated ids, so the title's END_OF and START_OF rules
     * below can refer to the button and cover of that same row.
     */
    @Override
    public NvodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RelativeLayout layout = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);
        layout.setPadding(8, 8, 8, 8);

        CustomButton playButton = new CustomButton(context);
        playButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParamLTR = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParamLTR.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParamLTR.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(playButton,layoutParamLTR);

        CoverImageView coverImg = new CoverImageView(context);
        coverImg.setId(View.generateViewId());
        // Sizes are raw pixels, 160 by 120, not dp; these params are replaced by layoutParamRTL
        // when the view is added.
        coverImg.setLayoutParams(new RelativeLayout.LayoutParams(160,120));
        RelativeLayout.LayoutParams layoutParamRTL = new RelativeLayout.LayoutParams(160,120);
        layoutParamRTL.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParamRTL.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(coverImg,layoutParamRTL);

        TextViewIranYekan textView = new TextViewIranYekan(context);
        textView.setId(View.generateViewId());
        textView.setTextSize(12);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title sits between the button and the cover; with MATCH_PARENT width it fills the
        // gap, and single-line plus end ellipsis truncates long titles.
        viewParam.addRule(RelativeLayout.END_OF,playButton.getId());
        viewParam.addRule(RelativeLayout.START_OF,coverImg.getId());
        viewParam.setMargins(8,0,8,0);
        viewParam.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(textView,viewParam);

        // The holder keeps direct references to the three child views, so binding needs no view
        // lookups.
        return new NvodViewHolder( layout , coverImg , textView , playButton);
    }

    public void bindItem(NvodViewHolder holder, final int index){

        final GetNvodResponse nvod = (GetNvodResponse) nvodList.get(index);
        holder.titleView.setText(nvod.getTitle());
        Glide.with(context)
                .load(nvod.getImage())
                .into(holder.thumbnail);

        // currentNvodPlayId is read on every bind and must not be null here, so a row's button
        // state only changes when that row is bound again.
        if(CombinedPageActivity.currentNvodPlayId.equals(nvod.getFileId())){
            // Holders are recycled, so the listener is cleared; a row that was clickable before
            // would otherwise keep its old click handler.
            holder.playButton.setOnClickListener(null);
            holder.playButton.setText("در حال پخش");
            holder.playButton.setEnabled(false);
            holder.playButton.setTextSize(10);
        }
        else {
            // Both branches set text size, enabled state, text and listener, so a recycled view
            // never keeps state from the other branch.
            holder.playButton.setTextSize(12);
            holder.playButton.setEnabled(true);
            holder.playButton.setText("پخش");
            // The lambda captures the nvod bound now, so a click reports the entry currently shown
            // in this row.
            holder.playButton.setOnClickListener(view -> notifyPlayClicked(nvod, view));
        }

    }

    /**
     * With a null listener the click is ignored.
     */
    private void notifyPlayClicked(final GetNvodResponse nvod, View view) {

        if(listener != null)
            listener.onPlayClick(nvod);

    }

    @Override
    public int getItemCount() {
        return nvodList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NvodViewHolder) holder, position);
    }


    static class NvodViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        Button playButton;
        TextView titleView;

        public NvodViewHolder(View itemView, ImageView imageView, TextView textView, Button button) {
            super(itemView);

            this.thumbnail = imageView;
            this.titleView = textView;
            this.playButton = button;

        }


    }

    /**
     * Receives the entry whose play button was pressed.
     */
    public interface NvodPlayListener {
        void onPlayClick(GetNvodResponse nvod);
    }

}
