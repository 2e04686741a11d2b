/*
 * Renders subscription orders in a list view, one row per order with its service name,
 * description, optional expiry date and a suspended badge. getView inflates a fixed row layout, or
 * reuses a recycled row when given one. The row's looked-up text views are kept in a holder stored
 * as the row's tag. Rows read each order through ArrayAdapter's getItem, so they follow the list
 * passed to the constructor.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.responseSubscription.OrderMyket;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

import java.util.List;

public class SubscriptionOrderAdapter extends ArrayAdapter<OrderMyket> {

    private List<OrderMyket> items;
    private int layoutResId;
    Context context;


    /**
     * The badge shows only for subscription type 1 with the suspended flag set. A null order or
     * missing badge view leaves the badge as it was.
     */
    private void setSuspendedVisibility(OrderMyket order, TextView suspendedBadge) {
        if (suspendedBadge == null || order == null) {
            return;
        }

        if (order.getSubscriptionType() == 1 && order.getSuspended()) {
            suspendedBadge.setVisibility(View.VISIBLE);
        } else {
            suspendedBadge.setVisibility(View.GONE);
        }
    }

    public SubscriptionOrderAdapter(Context context, int layoutResourceId, List<OrderMyket> data) {
        super(context, layoutResourceId, data);
        this.items = data;
        this.context = this.context;
        this.layoutResId = layoutResId;

    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        OrderRowHolder holder;
        OrderMyket item = getItem(position);
        // A new row is inflated and its views are looked up once. Recycled rows take the holder
        // from their tag, which is why the tag must be set here.
        if (convertView == null) {
            holder = new OrderRowHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(Layouts.item_subscription_order, parent, false);

            holder.serviceName = convertView.findViewById(Ids.text_order_service);
            holder.description = convertView.findViewById(Ids.text_order_description);
            holder.expiryDate = convertView.findViewById(Ids.text_order_expiry);
            holder.suspendedBadge = convertView.findViewById(Ids.text_order_suspended);
            convertView.setTag(holder);
        } else {
            holder = (OrderRowHolder) convertView.getTag();
        }
        setSuspendedVisibility(item, holder.suspendedBadge);
        holder.serviceName.setText(item.getCurrentService());
        // An empty expiry date hides the line, and any other value is shown after a Persian label
        // prefix. Visibility is set in both branches, so recycled rows do not keep the previous
        // state.
        if (item.getExpiryDate().equals("")) {
            holder.expiryDate.setVisibility(View.GONE);
        } else {
            holder.expiryDate.setVisibility(View.VISIBLE);
            holder.expiryDate.setText(" تاریخ انقضاء : " + item.getExpiryDate());
        }
        holder.description.setText(item.getOrderDescription());
        return convertView;
    }

    /**
     * Caches the four text views of one row between getView calls.
     */
    private static class OrderRowHolder {
        TextViewIranYekan serviceName, description, expiryDate, suspendedBadge;

    }

}
