/*
 * Feeds a RecyclerView with download records, picking a video row layout, an audio row layout, or
 * a blank hidden row for anything else. setDownloads swaps the list and forces a full rebind.
 * Binding reads each record's percent and size, and asks the downloader service whether the record
 * is active or queued. From that it picks one of three looks: finished, downloading, or
 * stopped/queued, each with its own action button. Clicks go to the service (start, cancel,
 * delete, dequeue), to a player for finished video, or to the selection listener for finished
 * audio. The holders, dialogs and image loads all share the one activity set in the constructor.
 */
package app.downloads;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.paint.TextStyle;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.ColorRes;
import com.privator.app.fam.DimenRes;
import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Strings;
import com.privator.app.fam.api.model.structure.SerialItem;
import com.privator.app.fam.app.ImageLoader;
import com.privator.app.fam.database.models.DownloadDB;
import com.privator.app.fam.player.helper.VodFileChecker;
import com.privator.app.fam.service.DownloaderService;
import com.privator.app.fam.ui.custom.view.SquareProgressBarImageView_custom;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.DownloadSelectionListener;
import com.privator.app.fam.util.SystemHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private DownloadSelectionListener playbackHandler;
    /**
     * Holds DownloadDB records, cast on every access. It starts empty, so the list shows no rows
     * until setDownloads is called.
     */
    private List items = new ArrayList<>();
    /**
     * Stays true once the playlist toast has been shown, so that toast appears at most once per
     * adapter instance.
     */
    private boolean toastShown = false;

    @NonNull
    @Override
    public EmptyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // View type 1 is a video row and 2 an audio row. Any other type, including the 0 returned
        // for null or unrecognised records, gets a bare LinearLayout that bindDownloadItem then
        // hides.
        switch (viewType) {
            case 1:
                return new DownloadItemHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(Layouts.vodDownloadItem, viewGroup, false));
            case 2:
                return new DownloadItemHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(Layouts.aodDownloadItem, viewGroup, false));
            default:
                return new EmptyHolder(new LinearLayout(activity));
        }
    }

    /**
     * Stores the caller's list reference as is and rebinds every row. Later edits to that list are
     * shown only after another notify call.
     */
    public void setDownloads(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    class DownloadItemHolder extends EmptyHolder {
        private TextViewIranYekan nameView;
        private TextViewIranYekan statusView;
        private TextViewIranYekan durationView;
        private AppCompatImageView posterView;
        private AppCompatImageView actionView;
        private AppCompatImageView menuView;
        private SquareProgressBarImageView_custom progressView;

        /**
         * Looks up all seven child views once per inflated row. As an inner class it reads
         * resources from the adapter's activity, which the constructor must already have set.
         */
        DownloadItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(Ids.downloadName);
            durationView = itemView.findViewById(Ids.downloadDuration);
            statusView = itemView.findViewById(Ids.downloadStatus);
            posterView = itemView.findViewById(Ids.downloadBackground);
            progressView = itemView.findViewById(Ids.downloadProgress);
            menuView = itemView.findViewById(Ids.downloadMenu);
            actionView = itemView.findViewById(Ids.downloadAction);

            // Fixed styling for every row: rounded corners, a stretched image, a stroke width of
            // 4, and centred percent text in the progress colour.
            progressView.setRoundedCorners(true);
            progressView.setImageScaleType(ImageView.ScaleType.FIT_XY);
            TextStyle textStyle = new TextStyle(
                    Paint.Align.CENTER,
                    activity.getResources().getDimension(DimenRes.percentTextSize),
                    true
            );
            textStyle.setColor(activity.getResources().getColor(ColorRes.progressColor));
            progressView.setPercentStyle(textStyle);
            progressView.showProgress(true);
            progressView.setWidth(4);
            progressView.setColorRGB(activity.getResources().getColor(ColorRes.progressColor));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, or a record that is neither video nor audio, falls through to the default
        // type 0 and so gets an empty, hidden holder.
        DownloadDB download = (DownloadDB) items.get(position);
        if (download != null) {
            if (download.isVod())
                return 1;
            else if (download.isAod())
                return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns EmptyHolder or its subclass.
        EmptyHolder viewHolder = (EmptyHolder) recyclerViewHolder;
        bindDownloadItem(viewHolder, position);
    }

    public void bindDownloadItem(EmptyHolder viewHolder, int position) {
        if (viewHolder instanceof DownloadItemHolder) {
            final DownloadItemHolder holder = (DownloadItemHolder) viewHolder;
            holder.itemView.setVisibility(View.VISIBLE);
            final DownloadDB downloadItem = (DownloadDB) items.get(position);
            // Clears both images before the async loads so that a recycled row does not briefly
            // show the previous record's artwork.
            holder.posterView.setImageBitmap(null);
            holder.progressView.getImageView().setImageBitmap(null);
            ImageLoader.loadCenterCrop(activity, downloadItem.getBackgroundUrl(), holder.posterView);
            ImageLoader.loadFitCenter(activity, downloadItem.getPosterUrl(), holder.progressView.getImageView());
            final int percent = downloadItem.getPercent();
            holder.progressView.setProgress(percent);
            // The poster fades in with progress, for example 25 percent gives an alpha of 0.25 and
            // 100 percent gives full opacity.
            holder.progressView.getImageView().setAlpha(1f * (percent / 100f));
            holder.progressView.showProgress(true);
            String size = SystemHelper.formatFileSize(activity, downloadItem.getFileSize());
            // Keeps the status text from containing "null" when the formatter returns nothing.
            if (size == null) {
                size = "";
            }
            // Estimates the downloaded byte count from the percent, for example 40 percent of
            // 500000 bytes gives 200000 bytes before formatting. The long cast truncates any
            // fraction.
            final String percentStr = SystemHelper.formatFileSize(activity, (long) (percent / 100.0 * downloadItem.getFileSize()));

            if (downloadItem.isDownloded()) {// فایل دانلود شده
                // Finished state: the poster is half dimmed and the progress overlay is hidden.
                // Indeterminate mode is switched off because a recycled row may still be in the
                // downloading look.
                holder.posterView.setAlpha(.5f);
                holder.statusView.setText(downloadItem.getBitrate() + " - " + size);
                holder.nameView.setText(downloadItem.getName());
                holder.durationView.setText(downloadItem.getDuration());
                holder.progressView.showProgress(false);
                if (holder.progressView.isIndeterminate())
                    holder.progressView.setIndeterminate(false);
                holder.actionView.setImageResource(DrawableRes2.playIcon);
                // A finished row's action button plays the file through openItem.
                holder.actionView.setOnClickListener(view -> onPlayClick(downloadItem,view));
            }else {
                // Unfinished rows dim the poster much more strongly than finished ones.
                holder.posterView.setAlpha(.123f);
                holder.progressView.showProgress(true);

                // Active download: the bar spins indeterminately. With a percent of 0 or below,
                // progress is pinned to 1 and the number is hidden, so no empty bar or zero label
                // appears.
                if (DownloaderService.Companion.isDownloadingTask(downloadItem.getUniqueId())){// در حال دانلود
                    if (!holder.progressView.isIndeterminate())
                        holder.progressView.setIndeterminate(true);
                    if (percent <=0){
                        holder.progressView.setProgress(1);
                        holder.progressView.showProgress(false);
                    }else {
                        holder.progressView.setProgress(percent);
                        holder.progressView.showProgress(true);
                    }
                    holder.statusView.setText("در حال دریافت " + size + " - " + percentStr);
                    holder.actionView.setImageResource(DrawableRes2.stopIcon);
                    // The stop button cancels through the service with only the activity; no
                    // record is passed.
                    holder.actionView.setOnClickListener(this::onDownloadingClick);
                }else {
                    // Not active: the bar is made determinate again, and the status prefix depends
                    // on whether the record is waiting in the service's queue.
                    if (holder.progressView.isIndeterminate())
                        holder.progressView.setIndeterminate(false);
                    String prefix = DownloaderService.Companion.isQueued(downloadItem.getUniqueId()) ? "در صف دانلود " : "متوقف شده ";
                    holder.statusView.setText(prefix + size + " - " + percentStr);
                    holder.actionView.setImageResource(DrawableRes2.downloadIcon);
                    holder.actionView.setOnClickListener(view -> onResumeClick(downloadItem,view));
                }
                // Unfinished rows show the name with quality and a blank duration, while finished
                // rows show the plain name and duration.
                holder.nameView.setText(downloadItem.getNameWithQuality());
                holder.durationView.setText("");
            }

            // The menu button is wired in every state, so the options dialog is always reachable.
            holder.menuView.setOnClickListener(view -> onMoreClick(downloadItem,view));


        } else {
            // Hides the blank holder produced for unrecognised view types.
            viewHolder.itemView.setVisibility(View.GONE);
        }
    }

    private void onPlayClick(DownloadDB downloadDB,View view) {
        openItem(downloadDB);
    }

    private void onDownloadingClick(View view) {
        DownloaderService.Companion.cancelDownload(activity);
    }

    private void onResumeClick(DownloadDB downloadDB ,View view) {
        DownloaderService.Companion.startDownload(activity, downloadDB);
    }

    private void onMoreClick(DownloadDB downloadDB ,View view) {
        showOptionsDialog(downloadDB);
    }

    /**
     * Used by the negative button to close the dialog with no other effect.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Matches the tapped entry by its label text rather than its position, because the second
     * entry may be either delete or remove-from-queue. A contentId that is not a plain integer
     * makes parseInt throw.
     */
    private void onOptionChosen(ArrayAdapter arrayAdapter, String contentDetailsLabel,
                                DownloadDB downloadDB, String deleteDownloadLabel,
                                String removeFromQueueLabel, DialogInterface dialog, int which) {
        dialog.dismiss();
        String chosenLabel = (String) arrayAdapter.getItem(which);
        if (contentDetailsLabel.equals(chosenLabel)) {
            OpenHelper.openContentDetails(activity, Integer.parseInt(downloadDB.getContentId()),
                    downloadDB.isAod() ? OpenHelper.BaseContentType.Aod : OpenHelper.BaseContentType.Vod);
        } else if (deleteDownloadLabel.equals(chosenLabel)) {
            DownloaderService.Companion.deleteDownload(activity, downloadDB.getUniqueId());
        } else if (removeFromQueueLabel.equals(chosenLabel)) {
            DownloaderService.Companion.deleteFromQueue(activity, downloadDB.getUniqueId());
        }
    }

    /**
     * Video opens the player on the local file's URI, with the encrypted flag taken from the
     * record's source URL. Audio is handed to the selection listener. Any other type does nothing.
     */
    private void openItem(DownloadDB downItem){
        if(downItem.isVod()){
            File file = DownloaderService.Companion.getDownloadFile(activity,downItem);
            OpenHelper.openPlayer(activity,Uri.fromFile(file).toString(),"vod","",false, VodFileChecker.isEncryptedVodFile(downItem.getUrl()));
        }else if (downItem.isAod()){
            playbackHandler.onDownloadSelected(downItem);
        }
    }

    private void showOptionsDialog(DownloadDB downloadDB) {
        String contentDetailsLabel;
        String deleteDownloadLabel;
        String removeFromQueueLabel;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, Layouts.dialogListItem);
        contentDetailsLabel = activity.getString(Strings.contentDetails);
        deleteDownloadLabel = activity.getString(Strings.deleteDownload);
        removeFromQueueLabel = activity.getString(Strings.removeFromQueue);

        arrayAdapter.add(contentDetailsLabel);
        // Delete is offered when the file is complete or no task is running. Remove-from-queue can
        // only appear when a task is running but the file is not yet complete, and only if the
        // record is queued. Content details is always the first entry.
        if (DownloaderService.Companion.isDownloaded(activity, downloadDB) ||
                !DownloaderService.Companion.isDownloadingTask(downloadDB.getUniqueId())) {
            arrayAdapter.add(deleteDownloadLabel);
        } else if (DownloaderService.Companion.isQueued(downloadDB.getUniqueId())) {
            arrayAdapter.add(removeFromQueueLabel);
        }
        alertDialog.setNegativeButton("لغو", (dialog, which) -> dismissDialog(dialog, which));
        alertDialog.setAdapter(arrayAdapter, (dialog, which) -> {
            onOptionChosen(arrayAdapter, contentDetailsLabel, downloadDB, deleteDownloadLabel, removeFromQueueLabel, dialog, which);
        });

        alertDialog.show();
    }

    public DownloadListAdapter(Activity activity, DownloadSelectionListener playbackHandler) {
        this.activity = activity;
        this.playbackHandler = playbackHandler;
    }

    public void playSerial(List downloads, DownloadDB downItem) {
        startSerialPlayback(downloads, downItem);
    }

    /**
     * Shows the one-time toast, then turns each record into a SerialItem. It takes a file URI as
     * the play link and name, poster and duration from the record. Each contentId must parse as an
     * integer.
     */
    private void startSerialPlayback(List downloads, DownloadDB downItem){
        notifyListDownloaded();
        if (downloads.size()>0){
            ArrayList<SerialItem> list = new ArrayList<>();
            for (int i = 0 ; i < downloads.size() ; i++){
                File f = DownloaderService.Companion.getDownloadFile(activity,(DownloadDB)downloads.get(i));
                Uri uri = Uri.fromFile(f);
                String dataSource = uri.toString();
                SerialItem serialItem = new SerialItem();
                serialItem.setId(Integer.parseInt(((DownloadDB)downloads.get(i)).getContentId()));
                serialItem.setPlayLink(dataSource);
                serialItem.setEpisode(((DownloadDB)downloads.get(i)).getName());
                serialItem.setPoster(((DownloadDB)downloads.get(i)).getPosterUrl());
                serialItem.setDuration(((DownloadDB)downloads.get(i)).getDuration());
                list.add(serialItem);
            }
            ((BaseActivity)activity).getHandler().postDelayed(()-> createSerialItem(downItem),200);
        }
    }

    /**
     * Builds a SerialItem for the chosen record from its file URI, numeric contentId, poster, name
     * as track, and duration.
     */
    private void createSerialItem(DownloadDB downItem){
        SerialItem serialItem = new SerialItem();
        File f = DownloaderService.Companion.getDownloadFile(activity,downItem);
        Uri uri = Uri.fromFile(f);
        String dataSource = uri.toString();
        serialItem.setPlayLink(dataSource);
        serialItem.setId(Integer.parseInt(downItem.getContentId()));
        serialItem.setPoster(downItem.getPosterUrl());
        serialItem.setTrack(downItem.getName());
        serialItem.setDuration(downItem.getDuration());

    }

    /**
     * The flag is set before the toast is shown, so repeated calls within the same adapter
     * instance stay silent.
     */
    private void notifyListDownloaded(){
        if (!toastShown){
            toastShown = true;
            AppToast.makeText(activity,"پخش لیست دانلود شده",Toast.LENGTH_LONG).show();
        }

    }

}
