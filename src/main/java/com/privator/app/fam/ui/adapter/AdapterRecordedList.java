/*
 * Lists recorded items and lets the user play or delete each one. Binding gives both the row and
 * its remove button this adapter as click listener, and tags each with the row position and an
 * action code. onClick reads the two tags: action 0 opens the player on the record's link, and
 * action 1 asks the server to delete the record and, on success, drops it from the list and
 * redraws.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.CheckedOutput;
import com.privator.app.fam.api.model.structure.Record;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.AppToast;

import java.util.ArrayList;

import com.privator.app.fam.ui.holder.HolderRecordList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterRecordedList extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference, so a successful removal also shortens the list the caller passed in.
     */
    ArrayList records;
    Context context;
    public void bindRecord(HolderRecordList holder, int position) {
        // The holder fills its own views from the Record; the list must hold only Record objects.
        holder.bindRecord((Record) records.get(position));
        holder.itemView.setOnClickListener(this);
        holder.btnRemove.setOnClickListener(this);
        // The action tag tells onClick whether to play (0) or delete (1) the record
        holder.itemView.setTag(Ids.tagPosition, position);
        holder.itemView.setTag(Ids.tagAction, 0);
        holder.btnRemove.setTag(Ids.tagPosition, position);
        holder.btnRemove.setTag(Ids.tagAction, 1);
    }

    @Override
    public HolderRecordList onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.itemRecordedList, parent, false);
        return new HolderRecordList(view);
    }

    public AdapterRecordedList(Context context, ArrayList records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (records != null) {
            return records.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderRecordList rh = (HolderRecordList)holder;
        bindRecord(rh, position);
    }

    @Override
    public void onClick(View v) {
        // Any exception, such as a missing tag or a position past the end of the list, is
        // swallowed and the tap does nothing.
        try{
            int position = (int) v.getTag(Ids.tagPosition);
            int tag = (int) v.getTag(Ids.tagAction);
            switch (tag) {
                case 0:
                    // The record id is passed as a string and the content type is fixed to
                    // "channel".
                    OpenHelper.openPlayer(context,((Record) records.get(position)).getLink(),"channel",String.valueOf(((Record) records.get(position)).getId()),false,false);
                    break;
                case 1:
                    // Declared as Object so that records.remove below resolves to remove(Object)
                    // and deletes this element rather than the element at an index.
                    final Object record = records.get(position);
                    // The server call runs asynchronously; the list only changes once it reports
                    // success.
                    AppController.getEncryptedRestApiService().removeRecorder(((Record) records.get(position)).getId(), new Callback<CheckedOutput>() {
                        @Override
                        public void onResponse(Call<CheckedOutput> call, Response<CheckedOutput> response) {
                            if (response.isSuccessful()) {
                                // The record is the one captured when the button was tapped.
                                // Redrawing the whole list rebinds rows, so the position tags
                                // match the shortened list.
                                records.remove(record);
                                AdapterRecordedList.this.notifyDataSetChanged();
                            } else {
                                // A response with an error HTTP status keeps the record and shows
                                // a message.
                                AppToast.makeText(context, "\u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f. \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0641\u0631\u0645\u0627\u06cc\u06cc\u062f.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<CheckedOutput> call, Throwable t) {
                            // A network failure also leaves the list as it was.
                            AppToast.makeText(context, "\u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f. \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0641\u0631\u0645\u0627\u06cc\u06cc\u062f.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
         } catch (Throwable e) {}
    }
}
