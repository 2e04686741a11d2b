/*
 * Lists the devices with OS name, version and model, and runs the disconnect request for a row
 * from its delete button. The adapter works on the list it was given, or an empty one when that is
 * null. It removes a device only after the server reports status 200 in the body. The user id
 * given at construction goes with every request, together with the device's session id.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.api.model.structure.Device;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.holder.HolderSession;
import com.privator.app.fam.util.AppToast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The devices signed in to one account. Deleting a row disconnects that device's session, which
 * frees its slot for the next login.
 */
public class SessionAdapter extends RecyclerView.Adapter<HolderSession> {
    private final Context context;
    private final int userId;
    private final ArrayList<Device> devices;

    public SessionAdapter(Context context, int userId, ArrayList<Device> devices) {
        this.context = context;
        this.userId = userId;
        this.devices = devices != null ? devices : new ArrayList<>();
    }

    @NonNull
    @Override
    public HolderSession onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Layouts.itemSession, parent, false);
        return new HolderSession(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderSession holder, int position) {
        Device device = devices.get(position);
        holder.getTxtos().setText(device.getOsName() + " " + device.getOsVersion());
        holder.getTxtDevice().setText(device.getDeviceModel());
        // Binding resets the row to its idle state, since a recycled holder may come from a row
        // whose request was still showing the progress.
        holder.getLoading().setVisibility(View.GONE);
        holder.getBtnDelete().setVisibility(View.VISIBLE);
        holder.getBtnDelete().setOnClickListener(v -> disconnect(holder, device));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    private void disconnect(HolderSession holder, Device device) {
        // Swaps the delete button for the progress while the request runs, so the same row cannot
        // be tapped a second time.
        holder.getBtnDelete().setVisibility(View.GONE);
        holder.getLoading().setVisibility(View.VISIBLE);
        AppController.getNotEncryptedRestApiService().disconnect(userId, device.getSessionId(), new Callback<BaseOutput>() {
            @Override
            public void onResponse(Call<BaseOutput> call, Response<BaseOutput> response) {
                // The row goes back to idle on any response, and every response is passed to
                // AppToast.showResponseError before the success check.
                holder.getLoading().setVisibility(View.GONE);
                holder.getBtnDelete().setVisibility(View.VISIBLE);
                AppToast.showResponseError(context, response);
                if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    // The index is looked up again rather than taken from the bound position,
                    // because rows removed meanwhile may have shifted it. A device no longer in
                    // the list gives -1, and nothing is removed.
                    int index = devices.indexOf(device);
                    if (index >= 0) {
                        devices.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseOutput> call, Throwable t) {
                holder.getLoading().setVisibility(View.GONE);
                holder.getBtnDelete().setVisibility(View.VISIBLE);
                AppToast.makeText(context, Styles.connectionError, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
