/*
 * Loads the list once on creation through the encrypted REST service, with this activity as the
 * callback, and keeps its own list, which the inner adapter reads directly. A tap on a row fetches
 * that notification by id and shows its detail in a dialog. The delete icon calls the delete route
 * and removes the same object from the list when the reply is checked. The list reply overwrites
 * AppState.sessionCounter with the server's unread count, and the open and delete paths lower it
 * locally but never below zero. A retry from the error view repeats the list request.
 */
package com.privator.app.fam.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.CheckedOutput;
import com.privator.app.fam.api.model.output.NotificationListOutput;
import com.privator.app.fam.api.model.output.NotificationOutput;
import com.privator.app.fam.api.model.structure.Notification;
import com.privator.app.fam.api.model.structure.NotificationContainer;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.ui.holder.HolderNotification;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.SystemHelper;

import java.util.ArrayList;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's notifications. Opening one shows its text and marks it read; deleting removes it.
 * The unread count kept in AppState follows both, and the result tells the drawer to refresh its
 * badge.
 */
public class NotificationListActivity extends BaseUiActivity implements ErrorViewController.ApiRetryListener, Callback<NotificationListOutput> {
    View loading;
    TextView txtNoResult;
    RecyclerView rv;
    View toolbarBack;

    /**
     * The single list the adapter shows; each list reply clears and refills it rather than
     * replacing it, because the adapter keeps no copy of its own.
     */
    private final ArrayList<Notification> notifications = new ArrayList<>();
    private NotificationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityNotificationList);
        ButterKnife.bind(this);

        toolbarBack.setOnClickListener(v -> onBackPressed());
        adapter = new NotificationAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        callApi();
    }

    private void callApi() {
        // The spinner is shown and the empty text hidden before the request; onResponse or
        // onFailure sets the end state.
        loading.setVisibility(View.VISIBLE);
        txtNoResult.setVisibility(View.GONE);
        AppController.getEncryptedRestApiService().fetchNotificationList(this);
    }

    @Override
    public void callApiAgain(Object data) {
        callApi();
    }

    @Override
    public void onResponse(Call<NotificationListOutput> call, Response<NotificationListOutput> response) {
        loading.setVisibility(View.GONE);
        // Only an HTTP success whose body reports statusCode 200 fills the list. Anything else,
        // including an HTTP success with another status code, shows the error view and leaves the
        // previous list in place.
        if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
            hideErrorView();
            NotificationContainer container = response.body().getResponse().getContainer();
            // Replaces the counter with the server's value, discarding any local decrements made
            // since the last load.
            AppState.sessionCounter = container.getUnreadCount();
            notifications.clear();
            notifications.addAll(container.getNotifications());
            adapter.notifyDataSetChanged();
            txtNoResult.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            errorHandler.show();
        }
    }

    @Override
    public void onFailure(Call<NotificationListOutput> call, Throwable t) {
        loading.setVisibility(View.GONE);
        errorHandler.show();
    }

    private void openNotification(Notification notification) {
        showLoading();
        AppController.getEncryptedRestApiService().fetchNotificationById(notification.getId(), new Callback<NotificationOutput>() {
            @Override
            public void onResponse(Call<NotificationOutput> call, Response<NotificationOutput> response) {
                dismissLoading();
                if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    Notification detail = response.body().getResult().getNotification();
                    // Marks and decrements only once per notification: opening an item that is
                    // already read shows the dialog without touching the counter, and the counter
                    // never drops below zero.
                    if (!notification.isRead()) {
                        notification.setRead(true);
                        if (AppState.sessionCounter > 0)
                            AppState.sessionCounter--;
                        // The whole list is refreshed because the position of the tapped object is
                        // not tracked.
                        adapter.notifyDataSetChanged();
                    }
                    // Title and message come from the fetched detail, not from the list entry.
                    SystemHelper.createDialog(NotificationListActivity.this, detail.getMessage(), detail.getTitle(), null).show();
                } else {
                    showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<NotificationOutput> call, Throwable t) {
                dismissLoading();
                showErrorToast();
            }
        });
    }

    private void deleteNotification(Notification notification) {
        showLoading();
        AppController.getEncryptedRestApiService().deleteNotification(notification.getId(), new Callback<CheckedOutput>() {
            @Override
            public void onResponse(Call<CheckedOutput> call, Response<CheckedOutput> response) {
                dismissLoading();
                // Unlike the other replies, success here is the response's checked flag, with no
                // status-code test.
                if (response.isSuccessful() && response.body() != null && response.body().getResponse().isChecked()) {
                    // Deleting an unread notification also lowers the unread count, with the same
                    // floor at zero as opening one.
                    if (!notification.isRead() && AppState.sessionCounter > 0)
                        AppState.sessionCounter--;
                    // remove(Object) finds the instance the row was bound to, so the right entry
                    // goes even if positions have shifted.
                    notifications.remove(notification);
                    adapter.notifyDataSetChanged();
                    txtNoResult.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    showErrorToast();
                }
            }

            @Override
            public void onFailure(Call<CheckedOutput> call, Throwable t) {
                dismissLoading();
                showErrorToast();
            }
        });
    }

    private class NotificationAdapter extends RecyclerView.Adapter<HolderNotification> {
        private final Context context;

        NotificationAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public HolderNotification onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(Layouts.itemNotification, parent, false);
            return new HolderNotification(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HolderNotification holder, int position) {
            Notification notification = notifications.get(position);
            holder.getTxtTitle().setText(notification.getTitle());
            holder.getTxtDate().setText(notification.getDateString());
            holder.getImgReadStatus().setImageResource(notification.isRead() ? DrawableRes2.notificationRead : DrawableRes2.notificationUnread);
            // Both listeners capture the bound Notification, not the position, so open and delete
            // act on the right item after the list changes.
            holder.itemView.setOnClickListener(v -> openNotification(notification));
            holder.getImgDelete().setOnClickListener(v -> deleteNotification(notification));
        }

        @Override
        public int getItemCount() {
            return notifications.size();
        }
    }
}
