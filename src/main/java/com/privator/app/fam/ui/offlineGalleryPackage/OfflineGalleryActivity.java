/*
 * Shows the app's saved downloads of one kind (VODs or AODs) in a vertical list, with the item
 * count and their total on-disk size, or shows an empty view when there are none. onCreate reads
 * the kind from the intent extra, defaulting to VODs, sets up the adapter and draws once. It then
 * observes the database's download list, and each change replaces the stored list and redraws it
 * through refreshList, which filters by kind. onNewIntent switches the kind on an existing
 * instance. Choosing a download reloads every download off the main thread and hands them, with
 * the choice, to the adapter's playSerial.
 */
package com.privator.app.fam.ui.offlineGalleryPackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.database.AppDataBase;
import com.privator.app.fam.database.models.DownloadDB;
import com.privator.app.fam.service.DownloaderService;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.util.DownloadSelectionListener;
import com.privator.app.fam.util.SystemHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.downloads.DownloadListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.SingleObserver;

import io.reactivex.schedulers.Schedulers;

public class OfflineGalleryActivity extends BaseUiActivity implements DownloadSelectionListener {
    private View emptyView;
    private RecyclerView recyclerView;
    /**
     * Holds the full, unfiltered list from the last database update; refreshList filters it for
     * display and never changes it.
     */
    private List <DownloadDB> downloads = new ArrayList <>();
    private DownloadListAdapter adapter;

    private void showList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * A null list from the database is treated as empty, so refreshList never has to deal with
     * null.
     */
    private void onDownloadsChanged(List <DownloadDB> x) {
        this.downloads = x == null ? new ArrayList <>() : x;
        this.refreshList();
    }

    /**
     * Enums are Serializable, so a value can travel as the intent extra that onCreate and
     * onNewIntent read back.
     */
    public enum ListType {VODs, AODs}

    /**
     * Each instance of this activity holds its own selected type.
     */
    private ListType listType;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen; a null type adds no
     * extra, which the receiver turns into VODs.
     */
    public static Intent createIntent(Context context, ListType lt) {
        Intent intent = new Intent(context, OfflineGalleryActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (lt != null) intent.putExtra("listTypeFromBundle", lt);
        return intent;
    }

    /**
     * Relies on adapter and emptyView, so it may run only after onCreate has set them up.
     */
    private void refreshList() {
        if (this.downloads == null || this.downloads.size() == 0) {
            this.adapter.setDownloads(new ArrayList <>());
            findViewById(Ids.downloadsInfo).setVisibility(View.GONE);
            showEmpty();
            return;
        }
        showList();
        if (listType == null) {
            listType = ListType.AODs;
        }

        // Unfinished items are inserted at index 0, which also reverses their order: [A
        // unfinished, B done, C unfinished] becomes [C, A, B].
        List <DownloadDB> neededList = new ArrayList <>();

        // unfinished downloads are placed at the top of the list
        switch (listType) {
            case VODs:
                for (DownloadDB x : this.downloads) {
                    if (x.isVod()) {
                        if (!x.isDownloded()) {
                            neededList.add(0, x);
                        } else {
                            neededList.add(x);
                        }
                    }
                }
                break;
            case AODs:
                for (DownloadDB x : this.downloads) {
                    if (x.isAod()) {
                        if (!x.isDownloded()) {
                            neededList.add(0, x);
                        } else {
                            neededList.add(x);
                        }
                    }
                }
                break;
            default:
                neededList = this.downloads;
                break;
        }

        // Only files that resolve and exist are counted, so for two items where one has a 3 MB
        // file and the other's file is missing, the total is 3 MB.
        long needBytes = 0L;
        for (DownloadDB x : neededList) {
            File file = DownloaderService.Companion.getDownloadFile(this, x);
            if (file != null && file.exists()) {
                needBytes += file.length();
            }
        }
        // The format resource gets the number of shown items and the compactly formatted byte
        // total.
        findViewById(Ids.downloadsInfo).setVisibility(View.VISIBLE);
        ((TextViewIranYekan) findViewById(Ids.downloadsInfo)).setText(getString(Styles.downloadsInfoFormat, String.valueOf(neededList.size()), SystemHelper.formatFileSize(this, needBytes)));
        this.adapter.setDownloads(neededList);
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityOfflineGallery);

        emptyView = findViewById(Ids.emptyView);
        // If the extra is missing or cannot be read as a ListType, listType stays null and is set
        // to VODs below.
        try {
            listType = (ListType) getIntent().getSerializableExtra("listTypeFromBundle");
        } catch (Exception e) {

        }

        recyclerView = findViewById(Ids.downloadsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        this.adapter = new DownloadListAdapter(this, this);
        recyclerView.setAdapter(this.adapter);
        if (listType == null) listType = ListType.VODs;
        // Runs while downloads is still empty, so the empty view shows until the first database
        // update arrives.
        refreshList();
        // The observer is tied to this activity as lifecycle owner, and each update goes through
        // onDownloadsChanged.
        AppDataBase.getInstance(this).downloadDao().observeDownloads().observe(this, x -> onDownloadsChanged(x));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it rather than the one the
        // activity was created with.
        setIntent(intent);
        // A missing extra gives a null type, which is shown as VODs, as at creation.
        try {
            listType = (ListType) intent.getSerializableExtra("listTypeFromBundle");
            if (listType == null) listType = ListType.VODs;
            // Redraws from the current downloads with no database reload, so only the filter
            // changes.
            refreshList();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDownloadSelected(DownloadDB d) {
        // Reads all downloads, not only the filtered list on screen, on the io scheduler and
        // delivers them on the main thread; errors are ignored.
        AppDataBase.getInstance(this).downloadDao().getAllDownloads().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Object downloadDbs) {
                onListLoaded((List <DownloadDB>) downloadDbs);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void onListLoaded(List <DownloadDB> x) {
                DownloadListAdapter adapter = OfflineGalleryActivity.this.adapter;
                // A null result is passed to playSerial as an empty list, together with the chosen
                // download.
                adapter.playSerial(x == null ? new ArrayList <>() : x, d);
            }
        });
    }
}
