/*
 * Wraps each subclass's screen inside a shared layout and gives every screen an error view
 * controller, an inline progress view and a blocking loading dialog. Each setContentView overload
 * fills the frame with id Ids.g and then runs findViews, so showErrorView, hideErrorView and the
 * progress methods work only after setContentView. onCreate registers a layout listener that runs
 * onViewCreated once. For Vod content, showChooseQualityDialog reads saved downloads from the
 * local database and shows a bitrate chooser. It then opens the offline gallery if that bitrate is
 * already on the device, or asks the API for a download link and passes a filled DownloadDB to
 * DownloaderService.
 */
package com.privator.app.fam.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.DownloadLinkOutput;
import com.privator.app.fam.api.model.structure.BaseContent;
import com.privator.app.fam.api.model.structure.Download;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.database.AppDataBase;
import com.privator.app.fam.database.models.DownloadDB;
import com.privator.app.fam.dialog.CancelableDialogFragment;
import com.privator.app.fam.service.DownloaderService;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.ui.offlineGalleryPackage.OfflineGalleryActivity;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.SystemHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ApiRetryListener with an empty callApiAgain; subclasses that can retry override it.
 */
public abstract class BaseUiActivity extends BaseActivity<Object> implements ErrorViewController.ApiRetryListener {
    /**
     * Blocking dialog owned by showLoading and dismissLoading; null until the first showLoading
     * call.
     */
    CancelableDialogFragment dialog_base;

    /**
     * Rebuilt on every setContentView call and null before the first one.
     */
    public ErrorViewController errorHandler;
    /**
     * Inline progress view found in findViews; showProgressLoading and hideProgressLoading need
     * setContentView to have run first.
     */
    private View loading;

    /**
     * Guard flag set only by notifyViewCreatedOnce.
     */
    boolean viewCreated = false;
    private boolean isPiwikSent = false;

    /**
     * Static entry point used from the anonymous callbacks in showChooseQualityDialog.
     */
    static void openOfflineGallery(BaseUiActivity activity, OfflineGalleryActivity.ListType linesType) {
        activity.launchOfflineGalleryForType(linesType);
    }

    /**
     * Only the AODs and VODs types start an activity; any other type does nothing. Each opens the
     * gallery for its own type and then shows a short toast with a string resource.
     */
    private void launchOfflineGalleryForType(OfflineGalleryActivity.ListType linesType) {
        if (linesType == OfflineGalleryActivity.ListType.AODs) {
            Intent intent = new Intent(
                    OfflineGalleryActivity.createIntent(BaseUiActivity.this, OfflineGalleryActivity.ListType.AODs)
            );
            startActivity(intent);
            AppToast.makeText(BaseUiActivity.this, getString(Styles.j), Toast.LENGTH_SHORT).show();
        }
        if (linesType == OfflineGalleryActivity.ListType.VODs) {
            Intent intent = new Intent(
                    OfflineGalleryActivity.createIntent(BaseUiActivity.this, OfflineGalleryActivity.ListType.VODs)
            );
            startActivity(intent);
            AppToast.makeText(BaseUiActivity.this, getString(Styles.j), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The global layout listener fires on every layout pass and stays registered, so this flag
     * limits onViewCreated to the first pass.
     */
    private void notifyViewCreatedOnce() {
        if (!viewCreated) {
            viewCreated = true;
            onViewCreated();
        }
    }

    /**
     * Sets the shared layout as the real content and puts the caller's layout inside it. The
     * caller's root is inflated with a null parent, so its own layout_* attributes are not applied
     * inside the frame.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(Layouts.c);
        FrameLayout layoutMain = findViewById(Ids.g);
        // Clearing the frame makes a second setContentView call replace the old screen instead of
        // stacking on top of it.
        layoutMain.removeAllViews();
        View layoutView = LayoutInflater.from(this).inflate(layoutResID, null);
        layoutMain.addView(layoutView);
        // Runs after the frame is filled, because it looks up views inside the new hierarchy.
        findViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(Layouts.c);
        FrameLayout layoutMain = findViewById(Ids.g);
        layoutMain.removeAllViews();
        layoutMain.addView(view);
        findViews();
    }

    /**
     * The params apply to the inflated shared layout, not to the caller's view.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(LayoutInflater.from(this).inflate(Layouts.c, null), params);
        FrameLayout layoutMain = findViewById(Ids.g);
        layoutMain.removeAllViews();
        layoutMain.addView(view);
        findViews();
    }

    /**
     * Any exception while reading the token is swallowed, so the controller is then built with the
     * initial value set above.
     */
    private void findViews() {
        String token = "";
        try {
            token = SecureStorage.readToken(BaseUiActivity.this);
        } catch (Exception ignored) {
        }

        errorHandler = new ErrorViewController((ErrorHandlerView) findViewById(Ids.X0), BaseUiActivity.this, token);

        loading = findViewById(Ids.V2);
    }

    @Override
    public void callApiAgain(Object Params) {

    }

    /**
     * Throwables are caught and printed, so calling this when no dialog is showing, or in a state
     * where dismiss fails, never crashes the screen.
     */
    public void dismissLoading() {
        try {
            if (dialog_base != null)
                dialog_base.dismiss();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void hideErrorView() {
        errorHandler.hide();
    }

    public void hideProgressLoading() {
        loading.setVisibility(View.GONE);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A default title; subclasses may set their own title later, as CategoryContentActivity
        // does.
        setTitle(getClass().getSimpleName());
        // Listens on the decor view's root so onViewCreated waits for the first full layout, when
        // the views have sizes.
        getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(
                this::notifyViewCreatedOnce
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected void onViewCreated() {
    }

    /**
     * Returns silently for a null content or any type other than Vod. A user who is not logged in
     * gets the login dialog, and a missing Download or an empty bitrate list gets a toast. Only
     * after these checks does the flow reach the database.
     */
    void showChooseQualityDialog(final Download download, final BaseContent content) {
        if (getBaseContext() == null) return;

        if (content == null) return;

        final String contentName = content.getShareName();

        String posterUrl;
        final String duration;
        String backgroundUrl;
        OfflineGalleryActivity.ListType linesType;

        if (content instanceof Vod) {
            posterUrl = ((Vod) content).getPosterLink();
            duration = ((Vod) content).getDuration();
            backgroundUrl = ((Vod) content).getBackgroundLink();
            linesType = OfflineGalleryActivity.ListType.VODs;
        } else {
            return;
        }

        // Login is checked after the type check, so non-Vod content never triggers the login
        // dialog.
        if (!BaseActivity.isLoginUser(this)) {
            SystemHelper.showLoginDialog(BaseUiActivity.this);
            return;
        }

        if (download == null || download.getBitrates().size() == 0) {
            AppToast.makeText(BaseUiActivity.this, "امکان پخش محتوا وجود ندارد\n(عدم دسترسی به کیفیت های موجود)", Toast.LENGTH_SHORT).show();
            return;
        }


        final String finalPosterUrl = posterUrl;
        final String finalBackgroundUrl = backgroundUrl;
        final OfflineGalleryActivity.ListType finalLinesType = linesType;
        // Both the success path (through showBitrateChooser) and onError dismiss this dialog.
        showLoading();
        // Looks up saved rows by the content id as text. The query runs on the io scheduler, and
        // results come back on the main thread because they drive dialogs and toasts.
        AppDataBase.getInstance(BaseUiActivity.this)
                .downloadDao()
                .getDownloadByUrl(String.valueOf(content.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<DownloadDB>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<DownloadDB> downloadEntities) {
                        showBitrateChooser(downloadEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AppToast.makeText(getBaseContext(), "خطا در برقراری ارتباط با پایگاه داده", Toast.LENGTH_SHORT).show();
                    }


                    // The list items come from download.getBitrates() in order, not from the
                    // database rows, so the tapped index maps directly to a bitrate string.
                    private void showBitrateChooser(final List<DownloadDB> downloadEntities) {
                        dismissLoading();
                        final AlertDialog.Builder showBitrateChooserDialog = new AlertDialog.Builder(BaseUiActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(getBaseContext());
                        View dialogView = inflater.inflate(Layouts.y1, null);
                        showBitrateChooserDialog.setCustomTitle(dialogView);

                        showBitrateChooserDialog.setTitle(Styles.i);

                        final ArrayAdapter<String> arrayAdapter;
                        arrayAdapter = new ArrayAdapter<>(getBaseContext(), Layouts.S);
                        for (String bitrate : download.getBitrates()) {
                            arrayAdapter.add(bitrate);
                        }
                        // The cancel button only closes the chooser; no download state changes.
                        showBitrateChooserDialog.setNegativeButton(
                                "لغو",
                                (dialog, which) -> dismissDialog(dialog, which)
                        );

                        showBitrateChooserDialog.setAdapter(
                                arrayAdapter,
                                (dialog, which) -> onBitrateChosen(arrayAdapter, downloadEntities, content, finalLinesType, download, contentName, finalPosterUrl, duration, finalBackgroundUrl, dialog, which)
                        );

                        showBitrateChooserDialog.show();
                    }

                    // For example, with bitrates ["480", "720"] and a tap on index 1, strBitrate
                    // is "720". If a saved row has this content id and "720", and
                    // DownloaderService reports it downloaded, the gallery opens and no network
                    // request is made. Otherwise the download link is requested.
                    private void onBitrateChosen(ArrayAdapter<String> arrayAdapter, List<DownloadDB> downloadEntities, BaseContent content, OfflineGalleryActivity.ListType finalLinesType, Download download, String contentName, String finalPosterUrl, String duration, String finalBackgroundUrl, DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String strBitrate = arrayAdapter.getItem(which);

                        // Check if the file is already downloaded
                        for (DownloadDB downloadEntity : downloadEntities) {
                            // Both the content id and the bitrate must match, so a file saved at a
                            // different bitrate does not count.
                            if (downloadEntity.getContentId().equals(String.valueOf(content.getId()))
                                    && downloadEntity.getBitrate().equals(strBitrate)) {

                                // Check if the file exists on the device
                                if (DownloaderService.Companion.isDownloaded(getBaseContext(), downloadEntity)) {
                                    openOfflineGallery(BaseUiActivity.this, finalLinesType);
                                    return;
                                }
                            }
                        }

                        // A second loading dialog for the network request; both onResponse and
                        // onFailure dismiss it.
                        showLoading();
                        // Requests a link for this file id and chosen bitrate, with the literal
                        // type "vod".
                        AppController.getEncryptedRestApiService().fetchDownloadLink(download.getFileId(), strBitrate, "vod", new Callback<DownloadLinkOutput>() {
                            @Override
                            public void onResponse(Call<DownloadLinkOutput> call, Response<DownloadLinkOutput> response) {
                                dismissLoading();
                                // Success needs an HTTP success, a non-null body and a body status
                                // of 200. For example, an HTTP 200 whose body carries status 404
                                // still shows the body's message and stops.
                                if (!response.isSuccessful() || response.body() == null || response.body().getStatusCode() != 200) {
                                    AppToast.makeText(getBaseContext(), response.body() != null ? response.body().getMessage() : "خطایی نامشخص در روند درخواست دانلود رخ داده است", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                try {
                                    // The link object is cast to JsonObject and mapped by Gson
                                    // into a DownloadDB. A failed cast or parse falls through to
                                    // the catch below.
                                    JsonObject downloadLinkObject = (JsonObject) response.body().getDownloadLinkObject();
                                    Gson gson = new Gson();
                                    DownloadDB downloadEntity = gson.fromJson(downloadLinkObject, DownloadDB.class);

                                    // Check if the file is already downloaded
                                    if (DownloaderService.Companion.isDownloaded(getBaseContext(), downloadEntity)) {
                                        openOfflineGallery(BaseUiActivity.this, finalLinesType);
                                        return;
                                    }

                                    String productUrl = downloadEntity.getUrl();
                                    // Rejects an empty URL and the literal text "null" in any
                                    // letter case.
                                    if (productUrl.isEmpty() || productUrl.equalsIgnoreCase("null")) {
                                        AppToast.makeText(getBaseContext(), "لینک دانلود قابل قبول نیست", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // The parsed entity lacks local metadata, so ids, name,
                                    // bitrate, artwork and duration are copied in from the request
                                    // context before the download starts at 0 percent.
                                    downloadEntity.setFileId(download.getFileId());
                                    downloadEntity.setContentId(download.getContentId());
                                    downloadEntity.setName(contentName);
                                    // A null bitrate is stored as an empty string.
                                    downloadEntity.setBitrate(strBitrate != null ? strBitrate : "");
                                    downloadEntity.setPosterUrl(finalPosterUrl);
                                    downloadEntity.setDuration(duration);
                                    downloadEntity.setBackgroundUrl(finalBackgroundUrl);
                                    downloadEntity.setVod();
                                    downloadEntity.setPercent(0);

                                    DownloaderService.Companion.startDownload(BaseUiActivity.this, downloadEntity);
                                } catch (Exception e) {
                                    String message = e.getMessage();
                                    AppToast.makeText(getBaseContext(), "دانلود ناموفق", Toast.LENGTH_SHORT).show();
                                    AppToast.makeText(getBaseContext(), response.body() != null ? response.body().getMessage() : "خطایی نامشخص در روند درخواست دانلود رخ داده است", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<DownloadLinkOutput> call, Throwable t) {
                                // A transport failure only clears the dialog and shows a
                                // connection toast; nothing is saved.
                                dismissLoading();
                                AppToast.makeText(getBaseContext(), "خطا در شروع دانلود، لطفاً ار اتصال به اینترنت مطمئن شوید", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    private void dismissDialog(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public void showErrorView() {
        errorHandler.show();
    }

    /**
     * Keeps at most one dialog in this field. A new non-cancelable dialog is created if none
     * exists, an added one is dismissed and replaced, and one that exists but is not added is
     * reused. Any throwable is printed, not rethrown.
     */
    public void showLoading() {
        try {
            if (dialog_base == null) {
                dialog_base = new CancelableDialogFragment();
                dialog_base.setCancelable(false);
            } else if (dialog_base.isAdded()) {
                dialog_base.dismiss();
                dialog_base = null;
                dialog_base = new CancelableDialogFragment();
                dialog_base.setCancelable(false);
            }
            dialog_base.show(getSupportFragmentManager(), dialog_base.getClass().getSimpleName());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs setContentView to have run, since findViews assigns loading.
     */
    public void showProgressLoading() {
        loading.setVisibility(View.VISIBLE);
    }


}
