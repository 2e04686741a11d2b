/*
 * Lists service subscriptions in a RecyclerView and turns a row tap into a command sent through
 * the CommandSender. bindSubscription fills each row's title, price, period, poster and action
 * label, and stores the row's position as a view tag. The adapter itself is the click listener for
 * every row. On a click, a user who is not logged in gets the login dialog instead. Otherwise the
 * tagged position picks the subscription, and handleSubscription chooses the command from its
 * subscription type and suspended flag.
 */
package com.privator.app.fam.player.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.responseSubscription.ServiceSubscriptions;
import com.privator.app.fam.ui.custom.view.LoadingImageView;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.SystemHelper;

import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    CommandSender commandSender;
    List subscriptions;
    /**
     * Overwritten by each onCreateViewHolder call, so it refers to the most recently created
     * holder, not to a particular position.
     */
    SubscriptionViewHolder lastHolder;

    // Context holding
    private final BaseActivity activity;

    /**
     * Type 0 sends callFamApi with the subscription, and type 1 goes through sendOtpCommand. Any
     * other type sends nothing.
     */
    private void handleSubscription(ServiceSubscriptions subscription) {
        switch (subscription.getSubscriptionType()) {
            case 0:
                commandSender.sendCommand(SubscriptionAdapter.class.getSimpleName(), "callFamApi", subscription);
                break;
            case 1:
                sendOtpCommand(subscription);
                break;
        }
    }

    /**
     * Starts from callOtpApi and uses the recharge command instead when the subscription is
     * suspended. A null subscription sends nothing. The sender name is always this class's simple
     * name.
     */
    private void sendOtpCommand(ServiceSubscriptions subscription) {
        String command = "callOtpApi";
        if (subscription != null) {
            if (subscription.getSuspended()) {
                command = "rightelReCharging";
                commandSender.sendCommand(SubscriptionAdapter.class.getSimpleName(), command, subscription);
            } else {
                commandSender.sendCommand(SubscriptionAdapter.class.getSimpleName(), command, subscription);
            }
        }
    }

    /**
     * Picks one of two labels. A suspended type-1 subscription gets the first one, which goes with
     * the recharge command sent on click, and every other subscription gets the second. A null
     * view or subscription leaves the text unchanged.
     */
    private void setButtonText(ServiceSubscriptions subscription, TextView status) {
        if (status != null && subscription != null) {
            if (subscription.getSubscriptionType() == 1 && subscription.getSuspended()) {
                status.setText("فعالسازی");
            } else {
                status.setText("خرید اشتراک");
            }
        }
    }

    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextViewIranYekan priceView, periodView, titleView, statusView;
        public LoadingImageView posterView;

        public SubscriptionViewHolder(View view) {
            super(view);

            rootView = view;
            titleView = (TextViewIranYekan) view.findViewById(Ids.subscription_title);
            priceView = (TextViewIranYekan) view.findViewById(Ids.subscription_price);
            periodView = (TextViewIranYekan) view.findViewById(Ids.subscription_period);
            posterView = (LoadingImageView) view.findViewById(Ids.subscription_poster);
            statusView = (TextViewIranYekan) view.findViewById(Ids.subscription_action);

        }

    }

    /**
     * The listener and position tag are set on every bind, because recycled rows move between
     * positions and the shared onClick reads the tag to find the tapped subscription.
     */
    public void bindSubscription(SubscriptionViewHolder holder, int position) {
        ServiceSubscriptions subscription = (ServiceSubscriptions) subscriptions.get(position);
        if (subscriptions.size() > 0) {
            holder.titleView.setText(subscription.getServiceName());
            holder.priceView.setText(subscription.getFullPrice());
            holder.periodView.setText(subscription.getFullPeriod());
            holder.posterView.loadImageWithPlaceholder(subscription.getPosterThumbs());
            setButtonText(subscription, holder.statusView);
        }
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(Ids.tag_position, position);
    }

    @Override
    public SubscriptionAdapter.SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.item_subscription, parent, false);
        lastHolder = new SubscriptionAdapter.SubscriptionViewHolder(view);
        return lastHolder;
    }

    public SubscriptionAdapter(List subscriptions, CommandSender commandSender, BaseActivity activity) {
        this.subscriptions = subscriptions;
        this.commandSender = commandSender;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows zero rows.
        return subscriptions != null ? subscriptions.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSubscription((SubscriptionAdapter.SubscriptionViewHolder) holder, position);
    }

    @Override
    public void onClick(View view) {
        // Login is checked before the tag is read, so a tap while logged out never reaches
        // handleSubscription.
        if (!BaseActivity.isLoginUser(activity)) {
            SystemHelper.showLoginDialog(activity);
            return;
        }

        // Views without the position tag are ignored. The cast unboxes the stored Integer.
        if (view.getTag(Ids.tag_position) != null) {
            int position = (int) view.getTag(Ids.tag_position);
            handleSubscription((ServiceSubscriptions) subscriptions.get(position));
        }
    }
}
