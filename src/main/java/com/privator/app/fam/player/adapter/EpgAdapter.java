/*
 * Shows a program guide in which each Epg is wrapped in an EpgItem that tracks whether its row is
 * expanded. Tapping a row toggles expansion and rebinds that row, and expanded catch-up rows show
 * play and record buttons. All three kinds of click reach the single onClick, which tells them
 * apart by an action tag and a position tag set during binding. Play is forwarded to the
 * CommandSender; record calls the REST service with the adapter itself as the Retrofit callback,
 * and each result becomes a short toast.
 */
package com.privator.app.fam.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.CheckedOutput;
import com.privator.app.fam.api.model.structure.Epg;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.ImageLoader;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.player.holder.EpgHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EpgAdapter extends RecyclerView.Adapter<EpgHolder> implements View.OnClickListener, Callback<CheckedOutput> {

    /**
     * Command names that receivers can compare against when handling commands sent by this
     * adapter.
     */
    public static final String COMMAND_PLAY_EPG = "COMMAND_PLAY_EPG";
    public static final String COMMAND_RECORD_EPG = "COMMAND_RECORD_EPG";
    /**
     * Action codes stored in the tag_action view tag and dispatched by the switch in onClick.
     */
    private static final int ACTION_PLAY = 0;
    private static final int ACTION_RECORD = 1;
    private static final int ACTION_EXPAND = 2;
    Context context;
    /**
     * Wrapped copy of the constructor's list, so expansion state lives here and later changes to
     * the caller's list are not seen.
     */
    ArrayList<EpgItem> items;
    CommandSender communicator;
    /**
     * Pairs an Epg with UI-only expansion state; new items start collapsed.
     */
    class EpgItem {
        Epg epg;
        boolean expanded;

        public Epg getEpg() {
            return epg;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public EpgItem(Epg epg) {
            this.epg = epg;
            expanded = false;
        }
    }




    public EpgAdapter(Context context, ArrayList<Epg> items, CommandSender communicator) {
        this.context = context;
        this.items = new ArrayList<>();
        // Copies element by element; a null list throws NullPointerException here, so items is
        // never null once construction succeeds.
        for (int i = 0; i < items.size(); i++) {
            this.items.add(new EpgItem(items.get(i)));
        }
        this.communicator = communicator;}

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View view) {
        try {
            // Both tags must hold Integers; a view without tag_action fails on unboxing, and the
            // catch below swallows it.
            int actionId = (int) view.getTag(Ids.tag_action);
            int position = (int) view.getTag(Ids.tag_position);
            switch (actionId) {
                case ACTION_PLAY:
                    if (communicator != null)

                        communicator.sendCommand(getClass().getSimpleName(), COMMAND_PLAY_EPG, items.get(position).getEpg());
                    break;
                case ACTION_RECORD:
                    // The adapter itself is the callback, so every record request reports to the
                    // same onResponse and onFailure, with no link back to the row that asked.
                    AppController.getEncryptedRestApiService().addUserRecord( items.get(position).getEpg().getProgramId(), this);
                    break;
                case ACTION_EXPAND:
                    // Flips the state and rebinds only that row, which shows or hides its
                    // description block.
                    items.get(position).setExpanded(!items.get(position).expanded);
                    notifyItemChanged(position);
                    break;
            }

        } catch (Throwable ignored) {
        }


    }

    @Override
    public void onFailure(Call<CheckedOutput> call, Throwable t) {
        // A network failure shows a fixed message instead of a server reply.
        AppToast.makeText(context, "فضای کافی برای ضبط وجود نداردد", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<CheckedOutput> call, Response<CheckedOutput> response) {
        // A successful response with a body shows the server's message; anything else shows a
        // fixed message.
        AppToast.makeText(context,response.isSuccessful()&&response.body()!=null ? response.body().getMessage() : "فضای کافی برای ضبط وجود ندارد",Toast.LENGTH_SHORT).show();
    }

    @NonNull
    @Override
    public EpgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.list_item_epg, parent, false);
        return new EpgHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull EpgHolder holder, int position) {
        Epg item = items.get(position).getEpg();
        ImageLoader.loadImage(context, item.getCatchupImageThumbLink(), holder.img, false, false, DiskCacheStrategy.RESOURCE, true, DrawableRes2.epg_placeholder);
        holder.txtStartTime.setText(item.getStartTimeFormated());
        // A program that is currently playing gets a fixed suffix appended to its name.
        holder.txtName.setText(item.isPlaying() ? item.getProgramName() + "(درحال پخش) "  : item.getProgramName());
        if (items.get(position).isExpanded()){
            holder.containerDescription.setVisibility(View.VISIBLE);
            // The description is built from up to three parts, each added only when present: the
            // channel name, the length when above zero, and the full description. For example, an
            // empty channel name and a length of 0 leave only the description part.
            String description="";
            if (item.getChannelName().length()>0)
                description="پخش شده در "+item.getChannelName()+"\n";
            if (item.getLength()>0)
                description=description+"مدت برنامه "+item.getLength()+" دقیقه\n";
            if (item.getDescriptionFull().length()>0)
                description=description+"توضیحات: "+item.getDescriptionFull();
            holder.txtDescription.setText(description);
            // Button visibility, listeners and tags are set only for catch-up programs; other rows
            // hide both buttons.
            if (item.isCatchUp()){
                holder.btnPlay.setVisibility(View.VISIBLE);
                holder.btnRecord.setVisibility(View.VISIBLE);
                holder.btnPlay.setOnClickListener(this);
                holder.btnPlay.setTag(Ids.tag_position, position);
                holder.btnPlay.setTag(Ids.tag_action, ACTION_PLAY);
                holder.btnRecord.setOnClickListener(this);
                holder.btnRecord.setTag(Ids.tag_position, position);
                holder.btnRecord.setTag(Ids.tag_action, ACTION_RECORD);}
            else{
                holder.btnPlay.setVisibility(View.GONE);
                holder.btnRecord.setVisibility(View.GONE);}
        }
        else
            holder.containerDescription.setVisibility(View.GONE);


        // The clickable area always carries the expand action, whether or not the row is expanded,
        // so a second tap collapses the row.
        holder.clickable.setOnClickListener(this);
        holder.clickable.setTag(Ids.tag_action, ACTION_EXPAND);
        holder.clickable.setTag(Ids.tag_position, position);
    }

}
