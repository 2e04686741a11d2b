/*
 * Shows TV programs as rows and turns a tap on a row into navigation. Binding fills each row from
 * an AfcFamTvProgramModel: type 1 rows show host and guest logos under an overlay, and type 0 rows
 * show a background image in a view chosen by the source string. Every row shares this adapter as
 * its click listener and carries its position as a view tag, which onClick uses to read the
 * content id and type. Catchup content goes through loadCatchup, which asks the API for a play
 * link and opens the player, and the loading flag lets only one such request run at a time.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.StyleAttrRes;
import com.privator.app.fam.api.model.afc.AfcFamTvProgramModel;
import com.privator.app.fam.api.model.playLink.Link;
import com.privator.app.fam.api.model.playLink.PlayLinkOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.SystemHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterPlaysList extends RecyclerView.Adapter implements View.OnClickListener {
    private ArrayList items;
    private Context context;
    /**
     * Compared case-insensitively with "afc" and "famtv" during binding; any other value leaves
     * the background views as they were.
     */
    private String source;
    /**
     * True while a catchup play-link request is in flight; taps on catchup rows are ignored until
     * a callback resets it.
     */
    private boolean loading = false;

    public AdapterPlaysList(Context context, ArrayList items, String source) {
        this.context = context;
        this.items = items;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgramViewHolder programViewHolder=(ProgramViewHolder)holder;
        bindProgram(programViewHolder,position);
    }

    public void bindProgram(ProgramViewHolder viewHolder, int position) {
        // Every read casts the list element to AfcFamTvProgramModel, so the list must hold only
        // that type.
        viewHolder.startTimeView.setText((((AfcFamTvProgramModel)items.get(position)).getStartTime()));
        viewHolder.titleView.setText((((AfcFamTvProgramModel)items.get(position)).getTitle()));
        viewHolder.subtitleView.setText((((AfcFamTvProgramModel)items.get(position)).getSubTitle()));

        // onClick reads this tag back to find the tapped item; every bind overwrites it, so a
        // recycled row points at its current position.
        viewHolder.itemView.setTag(Ids.tagPosition,position);
        viewHolder.itemView.setOnClickListener(this);

        // Type 1 rows make the host logo and overlay visible and load both logos from the item's
        // layout data, which must not be null for this type.
        if(((AfcFamTvProgramModel)items.get(position)).getType()==1){
            viewHolder.hostLogoView.setVisibility(View.VISIBLE);
            viewHolder.overlayView.setVisibility(View.VISIBLE);

            Glide.with(context).load(((AfcFamTvProgramModel)items.get(position)).getLayoutData().getHostLogo()).into(viewHolder.hostLogoView);
            Glide.with(context).load(((AfcFamTvProgramModel)items.get(position)).getLayoutData().getGuestLogo()).into(viewHolder.guestLogoView);
        }
        // Type 0 rows hide the host logo and overlay. Types other than 0 and 1 change no
        // visibility, so a recycled row keeps what the last bound item set.
        if(((AfcFamTvProgramModel)items.get(position)).getType()==0){
            viewHolder.hostLogoView.setVisibility(View.GONE);
            viewHolder.overlayView.setVisibility(View.GONE);
            if(source.equalsIgnoreCase("afc")) {
                viewHolder.famtvBackgroundView.setVisibility(View.GONE);
                viewHolder.afcBackgroundContainer.setVisibility(View.VISIBLE);
                // For afc the background image goes into guestLogoView, the same view that holds
                // the guest logo in type 1 rows.
                Glide.with(context).load(((AfcFamTvProgramModel)items.get(position)).getBackgroundImage()).into(viewHolder.guestLogoView);
            }
            else if(source.equalsIgnoreCase("famtv")){
                viewHolder.famtvBackgroundView.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the afc container's space in the layout, while the afc branch
                // uses GONE for the famtv view and so removes that view from layout.
                viewHolder.afcBackgroundContainer.setVisibility(View.INVISIBLE);
                Glide.with(context).load(((AfcFamTvProgramModel)items.get(position)).getBackgroundImage()).into(viewHolder.famtvBackgroundView);
            }
        }
        // Programs that have a link are outlined in red
        String link=((AfcFamTvProgramModel)items.get(position)).getLink();
        // The start time's background must be a GradientDrawable, or the cast throws. The stroke
        // is 2 pixels wide either way; only its colour changes.
        GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.startTimeView.getBackground();
        if(link.isEmpty()){
            gradientDrawable.setStroke(2, SystemHelper.resolveThemeColor(context, StyleAttrRes.styleThree));
        }
        else{
            gradientDrawable.setStroke(2, Color.RED);
        }
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.itemPlaysList, parent, false);
        return new ProgramViewHolder(view);
    }

    @Override
    public void onClick(View id) {
        // Views without a position tag are ignored.
        if(id.getTag(Ids.tagPosition)!=null){
            // Any exception here is logged and an error toast is shown. That covers a non-numeric
            // contentId in Integer.valueOf and an unknown cast.
            try{
                int position = (int) id.getTag(Ids.tagPosition);
                String contentId=((AfcFamTvProgramModel)items.get(position)).getContentId();
                String contentType=((AfcFamTvProgramModel)items.get(position)).getContentType();

                // Nothing happens when either field is empty or the content type matches none of
                // the four names below; matching ignores case.
                if(!contentId.equals("") && !contentType.equals("")){
                    if(contentType.equalsIgnoreCase("aod")){
                        OpenHelper.openContentDetails(context,Integer.valueOf(contentId),OpenHelper.BaseContentType.Aod);
                      }
                    else if(contentType.equalsIgnoreCase("vod")){
                        OpenHelper.openContentDetails(context,Integer.valueOf(contentId),OpenHelper.BaseContentType.Vod);
                    }
                    else if(contentType.equalsIgnoreCase("channel")){
                        OpenHelper.openContentDetails(context,Integer.valueOf(contentId),OpenHelper.BaseContentType.Channel);
                    }
                    else if(contentType.equalsIgnoreCase("catchup")){
                        // Catchup rows are not opened by id; their play link is fetched first.
                        loadCatchup(contentId);
                    }
                   }
             } catch (Throwable e) {
                Log.e("AdapterPlaysList", "Failed to open program", e);
                if (context instanceof BaseActivity) {
                    ((BaseActivity)context).showErrorToast();
                }
             }
        }
    }

    // load Catchup program
    private void loadCatchup(String itemId) {
        // A tap during a running request does nothing, so repeated taps cannot start parallel
        // requests.
        if (!loading) {
            loading = true;
            ((BaseUiActivity)context).showLoading();
            // Requests a play link for the item with type "catchup" and an empty third argument.
            // The callbacks cast the context to BaseUiActivity and BaseActivity, so catchup rows
            // need such an activity as the adapter's context.
            AppController.getEncryptedRestApiService().fetchPlayLink(itemId, "catchup", "", new Callback<PlayLinkOutput>() {
                @Override
                public void onResponse(Call<PlayLinkOutput> call, Response<PlayLinkOutput> response) {
                    if (response.body() != null && response.body().getStatusCode() == 200) {
                              // Only the first returned link is used; an empty link string opens
                              // nothing but still clears the loading state below.
                              String finalURL = response.body().getResponse().getLinks().get(0).getLink();
                              if(finalURL.length()>0){
                                  OpenHelper.openPlayer(context, response.body().getResponse().getLinks().get(0).getLink(), "catchup",itemId,false,false);
                              }
                    } else if (response.body() != null) {
                        // A body whose status code is not 200 shows the server's own message; a
                        // missing body shows the generic error toast.
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        ((BaseActivity)context).showErrorToast();
                    }
                    ((BaseUiActivity)context).dismissLoading();
                    loading = false;
                }

                @Override
                public void onFailure(Call<PlayLinkOutput> call, Throwable t) {
                    ((BaseUiActivity)context).dismissLoading();
                    ((BaseActivity)context).showErrorToast();
                    loading = false;
                }
            });
        }
    }


    /**
     * Looks up every child view once when the row is created, so binding only sets content and
     * visibility.
     */
    class ProgramViewHolder extends RecyclerView.ViewHolder {
        ImageView guestLogoView;
        ImageView hostLogoView;

        TextViewIranYekan startTimeView;
        TextViewIranYekan titleView;
        TextViewIranYekan subtitleView;

        ImageView famtvBackgroundView;
        LinearLayout afcBackgroundContainer;
        View overlayView;

        public ProgramViewHolder(View itemView) {
            super(itemView);

            startTimeView=itemView.findViewById(Ids.programStartTime);
            // Moves the top layer to the front of its parent's drawing order, so it is drawn over
            // its sibling views.
            itemView.findViewById(Ids.programTopLayer).bringToFront();
            titleView=itemView.findViewById(Ids.programTitle);
            subtitleView=itemView.findViewById(Ids.programSubtitle);
            guestLogoView=itemView.findViewById(Ids.programGuestLogo);
            hostLogoView=itemView.findViewById(Ids.programHostLogo);
           
            afcBackgroundContainer=itemView.findViewById(Ids.programAfcBackground);
            famtvBackgroundView=itemView.findViewById(Ids.programFamtvBackground);
            overlayView=itemView.findViewById(Ids.programOverlay);
        }
    }

}
