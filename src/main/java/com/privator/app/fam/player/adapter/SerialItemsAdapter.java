/*
 * Shows a list of names in rows of the serial-item layout and reports taps to a CommandSender,
 * giving its own simple class name as the sender.
 */
package com.privator.app.fam.player.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.player.holder.SerialItemsHolder;
import com.privator.app.fam.util.CommandSender;

import java.util.ArrayList;

/**
 * One row per serial item name. A tap sends the row position to the listener as MENU_SERIAL_ITEM.
 */
public class SerialItemsAdapter extends RecyclerView.Adapter<SerialItemsHolder> {

    CommandSender commandSender;
    ArrayList<String> serialNames;

    public SerialItemsAdapter(CommandSender commandSender, ArrayList<String> serialNames) {
        this.commandSender = commandSender;
        this.serialNames = serialNames;
    }

    @Override
    public SerialItemsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_z_serial_item, parent, false);
        return new SerialItemsHolder(view);
    }

    @Override
    public void onBindViewHolder(SerialItemsHolder holder, int position) {
        holder.txt.setText(serialNames.get(position));
        // getAdapterPosition is read at click time rather than capturing position, so the index
        // stays right after rows move; it is NO_POSITION (-1) for a row that is being removed.
        holder.itemView.setOnClickListener(v -> commandSender.sendCommand(getClass().getSimpleName(), "MENU_SERIAL_ITEM", holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return serialNames != null ? serialNames.size() : 0;
    }
}
