/*
 * Shows a content's bookmarks, Integer playback positions, as rows labelled by
 * SystemHelper.formatDuration, sorted ascending in place on every bind so that positions follow
 * the sorted order. A row tap sends COMMAND_SEEK_TO_POSITION with that value through the
 * CommandSender. A remove-icon tap calls removeBookmark for contentId and contentType and, when
 * the body's status is 200, drops the value and redraws. One progressView field serves all rows
 * and is repointed at the tapped row before each delete.
 */
package com.privator.app.fam.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.RemoveBookmarkOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.SystemHelper;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterBookmarks extends RecyclerView.Adapter implements View.OnClickListener {

    CommandSender commandSender;
    Context context;
    ArrayList items;
    int contentId;
    String contentType;
    ProgressView progressView;

    /**
     * Does nothing when contentId or value is 0. The server message is toasted for any successful
     * body, but the value is removed only on status 200.
     */
    private void deleteBookmark(final int value, final int position) {
        if (contentId != 0 && value != 0) {
            // A local copy lets the callbacks hide this row's spinner even if the field is later
            // repointed at another row.
            final ProgressView progressView = this.progressView;
            progressView.setVisibility(View.VISIBLE);
            AppController.getEncryptedRestApiService().removeBookmark(contentId, contentType, value, new Callback<RemoveBookmarkOutput>() {
                @Override
                public void onResponse(Call<RemoveBookmarkOutput> call, Response<RemoveBookmarkOutput> response) {
                    progressView.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getStatusCode() == 200) {
                            // The Integer cast selects remove(Object), which deletes the element
                            // equal to value rather than removing by index; with items [30, 120]
                            // and value 120 the list becomes [30].
                            items.remove((Integer) value);
                            notifyDataSetChanged();
                        }
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    else {

                        ((BaseActivity) context).showErrorToast();

                    }

                }

                @Override
                public void onFailure(Call<RemoveBookmarkOutput> call, Throwable t) {

                    ((BaseActivity) context).showErrorToast();
                    progressView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Elements must be mutually Comparable; the Integer bookmarks sort ascending.
     */
    private void sortBookmarks(ArrayList inputItems) {
        Collections.sort(inputItems);
        items = inputItems;
    }

    public void bindBookmark(final BookmarkItemHolder bookmarkItemHolder, final int position) {
        // Sorting before the lookup makes position index the ascending order: items [120, 30] show
        // 30 in row 0 and 120 in row 1.
        sortBookmarks(items);
        bookmarkItemHolder.title.setText(SystemHelper.formatDuration((Integer)items.get(position)));

        // The remove icon's listener is replaced below, so a tap on it deletes instead of seeking;
        // the row itself keeps this adapter's onClick.
        bookmarkItemHolder.removeButton.setOnClickListener(this);
        bookmarkItemHolder.itemView.setOnClickListener(this);

        // onClick reads this tag, and it is rewritten on each bind because holders are recycled.
        bookmarkItemHolder.itemView.setTag(Ids.tag_position, position);

        bookmarkItemHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressView = (ProgressView) bookmarkItemHolder.itemView.findViewById(Ids.progress);
                deleteBookmark((Integer) items.get(position), position);
            }
        });
    }

    @Override
    public BookmarkItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.item_bookmark, parent, false);
        // BookmarkItemHolder is abstract, so the concrete BookmarkHolder is built with this
        // adapter as its enclosing instance.
        return new BookmarkHolder(this,view);
    }

    public abstract class BookmarkItemHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextViewIranYekan title;
        public ImageView removeButton;

        public BookmarkItemHolder(View view) {
            super(view);
            rootView = view;
            title = (TextViewIranYekan) view.findViewById(Ids.txt_title);
            removeButton = (ImageView)view.findViewById(Ids.img_remove);
            // Each holder constructor overwrites the adapter's progressView; the remove handler
            // points it at the tapped row before a delete.
            progressView = (ProgressView) view.findViewById(Ids.progress);

        }
    }


    public AdapterBookmarks(Context context, ArrayList items, CommandSender commandSender, int contentId, String contentType) {
        this.context = context;
        this.items = items;
        this.commandSender = commandSender;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkItemHolder bookmarkItemHolder = (BookmarkItemHolder) holder;
        this.bindBookmark(bookmarkItemHolder, position);
    }

    @Override
    public void onClick(View v) {
        try {
            // A missing tag or a stale position throws, and the catch silently turns the tap into
            // a no-op.
            int position = (int) v.getTag(Ids.tag_position);
            commandSender.sendCommand(this.getClass().getSimpleName(), "COMMAND_SEEK_TO_POSITION", items.get(position));
        } catch (Throwable t) {

        }
    }
}
