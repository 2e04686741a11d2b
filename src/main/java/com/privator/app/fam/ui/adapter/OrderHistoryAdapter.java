/*
 * Binds each OrderModel to a row of text fields and two action buttons, and turns button taps into
 * CommandSender calls. The host supplies the data with setOrders and the receiver with
 * setListener. Binding reads the list by position, and the tap handler reports the holder's
 * current adapter position as a string, so the host looks the order up by that index in the same
 * list. A null list shows no rows.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.orderHistory.OrderModel;
import com.privator.app.fam.util.CommandSender;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order history. An order that still carries a payment link can be paid or cancelled;
 * the buttons send "payment" or "cancel" with the row index to the listener.
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder> {
    private final Context context;
    private List<OrderModel> orders = new ArrayList<>();
    private CommandSender listener;

    public OrderHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and sends no change notification, so a caller that replaces the
     * list after the adapter is attached must notify it.
     */
    public void setOrders(List<OrderModel> orders) {
        this.orders = orders;
    }

    public void setListener(CommandSender listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Layouts.itemOrderHistory, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        OrderModel order = orders.get(position);
        holder.title.setText(order.getFactorTitle());
        holder.amount.setText(order.getAmount() + " " + order.getAmountUnit());
        holder.createDate.setText(order.getCreateDate());
        holder.expiryDate.setText(order.getExpiryDate());
        holder.description.setText(order.getDescription());
        holder.bankMessage.setText(order.getBankMessage());

        // Both buttons share one visibility: they are shown only when the Android link is
        // non-empty, and TextUtils.isEmpty treats null as empty.
        int actions = TextUtils.isEmpty(order.getAndroidLink()) ? View.GONE : View.VISIBLE;
        holder.btnPayment.setVisibility(actions);
        holder.btnCancel.setVisibility(actions);
        holder.btnPayment.setOnClickListener(v -> sendCommand("payment", holder));
        holder.btnCancel.setOnClickListener(v -> sendCommand("cancel", holder));
    }

    private void sendCommand(String command, OrderViewHolder holder) {
        // The position is read when the button is tapped, not when the row was bound, so a row
        // that moved since binding still reports its current index. With no listener set, taps do
        // nothing.
        if (listener != null)
            listener.sendCommand(command, String.valueOf(holder.getAdapterPosition()), null);
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Finds each field once when the row is created, so binding only sets text, visibility and
     * listeners.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView amount;
        TextView createDate;
        TextView expiryDate;
        TextView description;
        TextView bankMessage;
        View btnPayment;
        View btnCancel;

        OrderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(Ids.txtFactorTitle);
            amount = itemView.findViewById(Ids.txtAmount);
            createDate = itemView.findViewById(Ids.txtCreateDate);
            expiryDate = itemView.findViewById(Ids.txtExpiryDate);
            description = itemView.findViewById(Ids.txtDescription);
            bankMessage = itemView.findViewById(Ids.txtBankMessage);
            btnPayment = itemView.findViewById(Ids.btnPayment);
            btnCancel = itemView.findViewById(Ids.btnCancel);
        }
    }
}
