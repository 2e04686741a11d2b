/*
 * Runs a splash screen that fades in the logo, syncs the server clock, loads the welcome data and
 * checks for an app update before it routes the user onward. onResume starts the chain: it
 * rebuilds the encrypted API service with the stored token, starts a one-second tick counter and
 * requests the server time. The generic onResponse handles both the server-time and welcome calls,
 * then checkApiDone either shows a stored version message or runs the update check. That check
 * ends in goToMain, which opens MainActivity after the splash delay or, when the launch intent
 * carried a contentType, routes to that content through showNotification. Fragment replacements
 * requested while the activity is not running are queued and replayed in onPostResume.
 */
package com.privator.app.fam.ui.activity.loginProcess;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.AvailableVersionOutput;
import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.api.model.output.CategoryOutput;
import com.privator.app.fam.api.model.output.ServerTimeOutput;
import com.privator.app.fam.api.model.output.VodDetailsOutput;
import com.privator.app.fam.api.model.output.WelcomeOutput;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.api.model.structure.LastDeviceAvailableVersion;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.activity.CafeAfcActivity;
import com.privator.app.fam.ui.activity.MainActivity;
import com.privator.app.fam.ui.activity.VodSeriesActivity;
import com.privator.app.fam.ui.adapter.DownloadLinkAdapter;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.fragment.MainHomeFragment;
import com.privator.app.fam.ui.fragment.MainSpecialFragment;
import com.privator.app.fam.ui.fragment.TabEntry;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.ErrorParser;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.SystemHelper;
import app.request.ServerClock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartActivity2<T> extends BaseUiActivity implements Callback<T>, ErrorViewController.ApiRetryListener {
    private static final String TAG = "UpdateCheck";
    // Fragment replacements requested while paused, applied in onPostResume
    Queue<TabEntry> deferredFragmentTransactions = new ArrayDeque<>();
    /**
     * Whole seconds counted while the activity is resumed; startTimer's task raises it through the
     * main-thread handler, and stopTimer and onResume reset it to 0.
     */
    private int counter = 0;
    /**
     * Minimum splash time in seconds; goToMain compares counter against it before opening
     * MainActivity.
     */
    private int splashDelay = 4;

    /**
     * Kept in a field so that removeCallbacks gets the same Runnable instance that postDelayed
     * queued; a new method reference each time would not match it.
     */
    Runnable addAlphaToImgLogoAction = this::addAlphaToImgLogoAnimation;

    /**
     * The fields from contentId to isSubItem are copied from string extras of the launch intent in
     * onCreate; a non-null contentType makes goToMain route to content instead of MainActivity.
     */
    private String contentId;
    private String contentType;

    private String categoryName;
    private String isCategory;
    private String isSubItem;

    private TextViewIranYekan txtVersionCode;
    /**
     * isDestroyed is set once in onDestroy; isRunning is true only between onResume and onPause,
     * and it gates both the timer ticks and whether replaceFragment commits at once or queues.
     */
    private boolean isDestroyed;
    private boolean isRunning;
    private Timer timer;

    View loading;
    ImageView imgLogo;

    /**
     * Asks the server for the latest version, passing the installed versionCode, and decides what
     * to show next. When goToMainIfNoUpdateAvailable is true, every outcome that does not show the
     * update list moves on through goToMain, including failure. When it is false, the user only
     * gets a toast.
     */
    protected void checkUpdate(final boolean goToMainIfNoUpdateAvailable) {
        showLoading();
        Call<AvailableVersionOutput> checkInfo = AppController.getRestApiService().getLatestVersion(getCurrentVersion(), "web");
        checkInfo.enqueue(new Callback<AvailableVersionOutput>() {
            @Override
            public void onResponse(Call<AvailableVersionOutput> call, Response<AvailableVersionOutput> response) {
                AvailableVersionOutput availableVersionOutput = response.body();
                // A response with no body (for example a non-2xx status) is sent to this
                // callback's own onFailure, so it gets the same toast and navigation as a network
                // error.
                if (availableVersionOutput == null) {
                    onFailure(call, new IllegalStateException(response.message()));
                    return;
                }
                dismissLoading();
                // The message info is stored before the version comparison, so a new server
                // message is saved even when no update is offered.
                saveMessageInfo(availableVersionOutput);
                boolean result = checkUpdate(availableVersionOutput.getVersion());
                if (result) {
                    showSubList(availableVersionOutput.getVersion(), goToMainIfNoUpdateAvailable);
                } else {
                    if (goToMainIfNoUpdateAvailable)
                        goToMain();
                    else
                        showToast("بروزرسانی جدیدی موجود نیست");
                }
            }

            @Override
            public void onFailure(Call<AvailableVersionOutput> call, Throwable t) {
                dismissLoading();
                showToast("خطا در بررسی بروزرسانی. لطفا از اتصال به اینترنت اطمینان حاصل کنید.");
                if (goToMainIfNoUpdateAvailable)
                    goToMain();
            }
        });
    }

    /**
     * Strict comparison: the same version code means no update. Because getCurrentVersion falls
     * back to 0, any positive server version counts as newer when the package info cannot be read.
     */
    protected boolean checkUpdate(LastDeviceAvailableVersion lastDeviceAvailableVersion) {
        if (lastDeviceAvailableVersion.getVersion() > getCurrentVersion()) {
            return true;
        }
        return false;
    }

    /**
     * Raises the logo alpha by 0.05 and reposts itself every 100 ms until alpha reaches 1.0.
     * Starting from the 0.0 set in onCreate, that takes about 20 steps, or roughly two seconds.
     */
    private void addAlphaToImgLogoAnimation() {
        // Clears any pending step first, so a call from onStart while a chain is already queued
        // does not start a second, faster chain.
        getHandler().removeCallbacks(addAlphaToImgLogoAction);
        imgLogo.setAlpha(imgLogo.getAlpha() + 0.05f);
        if (imgLogo.getAlpha() < 1.0f) {
            getHandler().postDelayed(addAlphaToImgLogoAction, 100);
        }
    }

    /**
     * Passes this activity as the callback; the result arrives in onResponse and is recognised
     * there by its WelcomeOutput type.
     */
    private void callWelcomeApi() {
        AppController.getEncryptedRestApiService().fetchWelcome(this);
    }

    /**
     * Runs after the welcome call succeeds. If saveMessageInfo stored a new version message on an
     * earlier pass, that message is shown first, and its button clears the flag and calls back
     * here, which then falls through to checkUpdate(true).
     */
    private void checkApiDone() {
        if (AppState.initialized == true) {
            loading.setVisibility(View.INVISIBLE);
            showMessage();
        } else {
            checkUpdate(true);
        }
    }

    /**
     * For the four listed status codes parsed from the error body, the stored session and token
     * files are deleted and the user is sent to LoginActivity with a fresh task. Any other error
     * is handed to the inherited errorHandler together with the call.
     */
    private void checkErrorResponse(Response<T> response, Call<T> call) {
        BaseOutput errorOutput = ErrorParser.parseError(response);
        if (errorOutput.getStatusCode() == 1018 ||
                errorOutput.getStatusCode() == 1028 ||
                errorOutput.getStatusCode() == 1031 ||
                errorOutput.getStatusCode() == 1030) {
            SecureStorage.deleteSessionFile(StartActivity2.this);
            SecureStorage.deleteTokenFile(StartActivity2.this);
            Toast.makeText(StartActivity2.this, "کاربر غیرفعال شده است", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(StartActivity2.this, LoginActivity.class);
            // CLEAR_TASK with NEW_TASK removes the splash and anything below it, so Back cannot
            // return here.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            errorHandler.bind(call);
        }
    }

    /**
     * Leaves the splash. A launch with a contentType goes straight to showNotification with no
     * splash delay. Otherwise MainActivity is opened once the splash has lasted at least
     * splashDelay seconds.
     */
    private void goToMain() {
        if (contentType != null) {
            showNotification(contentId, contentType, Boolean.parseBoolean(isCategory), Boolean.parseBoolean(isSubItem), categoryName);
        } else {
            // Example: if counter is 1 when this runs, the MainActivity start is posted with a
            // delay of (4 - 1) * 1000 = 3000 ms. onDestroy removes that post if the activity goes
            // away first.
            if (counter >= splashDelay) {
                Intent i = new Intent(StartActivity2.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else {
                // Keep the splash visible for the remaining seconds
                getHandler().postDelayed(() -> {
                    Intent i1 = new Intent(StartActivity2.this, MainActivity.class);
                    i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i1);
                }, (splashDelay - counter) * 1000);
            }
        }
    }

    /**
     * Fallback used when routing to content fails; it clears the task the same way goToMain does.
     */
    private void openMainActivity() {
        Intent i = new Intent(StartActivity2.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Shows the saved version message in a dialog that touches outside cannot dismiss. The message
     * is read from the same preference keys that saveMessageInfo writes.
     */
    private void showMessage() {
        AppToast.makeText(this, "showMessage()", Toast.LENGTH_LONG).show();
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(PreferenceStore.getStringOrDefault(this, "PREFERENCE_VERSION_MESSAGE_ID", "PREFERENCE_VERSION_MESSAGE", "مورد یافت نشد"));
        // Clearing AppState.initialized before calling checkApiDone makes that call run
        // checkUpdate(true) instead of showing this dialog again.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "تایید", (dialog, which) -> {
            AppState.initialized = false;
            checkApiDone();
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Routes a launch from a notification or link. isCategory and isSubItem come from
     * Boolean.parseBoolean, so null or any text other than "true" (in any case) counts as false. A
     * non-category sub-item matches none of the branches and opens nothing.
     */
    private void showNotification(String contentId, String contentType, boolean isCategory, boolean isSubItem, String title) {
        // A plain category opens directly by numeric id. A non-numeric contentId throws inside the
        // try and falls back to MainActivity.
        if (isCategory && !isSubItem) {
            try {
                OpenHelper.openCategoryForResult(this, Integer.valueOf(contentId), title, contentType);
            } catch (Throwable ignored) {
                openMainActivity();
            }
        } else if (isCategory && isSubItem) {
            // A category sub-item first needs the category list from the server, so it goes
            // through getCategoryById.
            getCategoryById(contentId, contentType);
        } else if (!isCategory && !isSubItem) {
            // season and seriesEpisode need the VOD details before a screen can open, so they take
            // the fetch in the else branch below. Every other type is matched here, with case
            // ignored.
            if (!(contentType.equalsIgnoreCase("season") || contentType.equalsIgnoreCase("seriesEpisode"))) {
                if (contentType.equalsIgnoreCase("aod")) {
                    OpenHelper.openContentDetailsForResult(this, Integer.valueOf(contentId), OpenHelper.BaseContentType.Aod);
                } else if (contentType.equalsIgnoreCase("vod")) {
                    OpenHelper.openContentDetailsForResult(this, Integer.valueOf(contentId), OpenHelper.BaseContentType.Vod);
                } else if (contentType.equalsIgnoreCase("channel")) {
                    OpenHelper.openContentDetailsForResult(this, Integer.valueOf(contentId), OpenHelper.BaseContentType.Channel);
                } else if (contentType.equalsIgnoreCase("episode")) {
                    // Episode content opens only for a logged-in user; otherwise the login dialog
                    // is shown and the splash stays put.
                    if (!BaseActivity.isLoginUser(this)) {
                        SystemHelper.showLoginDialog(this);
                    } else {
                        OpenHelper.openContentDetailsForResult(this, Integer.valueOf(contentId), OpenHelper.BaseContentType.InterActive);
                    }
                } else if (contentType.equalsIgnoreCase("series")) {
                    try {
                        // The series fetch opens VodSeriesActivity with KEY_SEASON false, and only
                        // when the details carry a series object that reports isSeries. Otherwise
                        // nothing opens.
                        AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(contentId.trim()), new Callback<VodDetailsOutput>() {
                            @Override
                            public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                                // The body is read only after isSuccessful, which in Retrofit
                                // means an HTTP 2xx status. The app-level statusCode must also be
                                // 200.
                                if (response.isSuccessful() && response.body().getStatusCode() == 200) {
                                    if (response.body().getResponse().getDetails().getSeries() == null)
                                        return;
                                    if (response.body().getResponse().getDetails().getSeries().isSeries()) {
                                        Intent i = new Intent(StartActivity2.this, VodSeriesActivity.class);
                                        i.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                        i.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                        i.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                        i.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());
                                        i.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                        i.putExtra("KEY_SEASON", false);
                                        startActivityForResult(i, 5);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<VodDetailsOutput> call, Throwable t) {
                                openMainActivity();
                            }
                        });
                    } catch (Exception ignored) {
                        openMainActivity();
                    }
                } else if (contentType.equalsIgnoreCase("home")) {
                    // These two types replace the fragment container in place through
                    // replaceFragment, which queues the change if the activity is paused.
                    replaceFragment(Ids.fragmentContainer, new MainHomeFragment());
                } else if (contentType.equalsIgnoreCase("special")) {
                    replaceFragment(Ids.fragmentContainer, new MainSpecialFragment());
                } else if (contentType.equalsIgnoreCase("coffeplay")) {
                    // Request codes 5 to 8 used in this method all fall inside the range that
                    // onActivityResult turns into finish-and-open-MainActivity.
                    Intent i = new Intent(StartActivity2.this, CafeAfcActivity.class);
                    i.putExtra("type", "coffeplay");
                    startActivityForResult(i, 6);
                } else if (contentType.equalsIgnoreCase("campaign")) {
                    Intent i = new Intent(StartActivity2.this, CafeAfcActivity.class);
                    i.putExtra("type", "campaign");
                    startActivityForResult(i, 6);
                } else if (contentType.equalsIgnoreCase("afc")) {
                    Intent i = new Intent(StartActivity2.this, CafeAfcActivity.class);
                    i.putExtra("type", "afc");
                    startActivityForResult(i, 7);
                } else if (contentType.equalsIgnoreCase("famTv")) {
                    Intent i = new Intent(StartActivity2.this, CafeAfcActivity.class);
                    i.putExtra("type", "famtv");
                    startActivityForResult(i, 8);
                } else {
                    // Any unknown contentType lands on MainActivity with the task cleared.
                    Intent i = new Intent(StartActivity2.this, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            } else {
                try {
                    // Shared fetch for season and seriesEpisode. The callback tests contentType
                    // again to choose between the two.
                    AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(contentId.trim()), new Callback<VodDetailsOutput>() {
                        @Override
                        public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                            if (response.isSuccessful() && response.body().getStatusCode() == 200) {
                                // This match ignores case, like the outer test.
                                if (contentType.equalsIgnoreCase("season")) {
                                    if (response.body().getResponse().getDetails().getSeries() == null)
                                        return;
                                    // A season opens only when the details report isSeason, and it
                                    // sets KEY_SEASON true so the target screen is told it was
                                    // given a season.
                                    if (response.body().getResponse().getDetails().getSeries().isSeason()) {
                                        Intent i = new Intent(StartActivity2.this, VodSeriesActivity.class);
                                        i.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                        i.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                        i.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                        i.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());
                                        i.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                        i.putExtra("KEY_SEASON", true);
                                        startActivityForResult(i, 5);
                                    }
                                } else {
                                    // seriesEpisode needs only a non-null series object; there is
                                    // no isSeries or isSeason check on this path.
                                    if (response.body().getResponse().getDetails().getSeries() == null)
                                        return;
                                    Intent i = new Intent(StartActivity2.this, VodSeriesActivity.class);
                                    i.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                    i.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                    i.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                    i.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());
                                    i.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                    i.putExtra("KEY_SEASON", false);
                                    startActivityForResult(i, 5);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<VodDetailsOutput> call, Throwable t) {
                            openMainActivity();
                        }
                    });
                } catch (Exception ignored) {
                    openMainActivity();
                }
            }
        }
    }

    /**
     * Builds a store-update dialog. selectedMarket picks the message and toast texts by comparison
     * with a fixed label, while installedMarket is the package name that is checked and targeted.
     * When shouldStayInStartActivity is true, every way of leaving the dialog except a successful
     * store launch ends in goToMain.
     */
    private void showUpdateDialog(final String installedMarket, String selectedMarket, final boolean shouldStayInStartActivity, final boolean force) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(selectedMarket.equalsIgnoreCase("بازار") ? "آپدیت برنامه را از بازار دریافت کنید" : "آپدیت برنامه را از مایکت دریافت کنید");
        // A forced update cannot be cancelled by Back or by an outside touch, and it gets no
        // second button below, so the only exit is the confirm button.
        if (force) {
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
        } else {
            if (shouldStayInStartActivity) {
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        goToMain();
                    }
                });
            }
        }
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "تایید", (dialog, which) -> {
            // The store intent carries an explicit package, so it is built only when that package
            // is installed. Otherwise a toast tells the user to install the store.
            if (SystemHelper.isPackageInstalled(StartActivity2.this, installedMarket)) {
                try {
                    Intent intent;
                    // The first package name gets its own URI scheme; every other installed
                    // package gets the second scheme, both with the app's id as the details
                    // target.
                    if (installedMarket.equalsIgnoreCase("com.farsitel.bazaar")) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("bazaar://details?id=com.privator.app.fam"));
                        intent.setPackage(installedMarket);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("myket://details?id=com.privator.app.fam"));
                        intent.setPackage(installedMarket);
                    }
                    startActivity(intent);
                } catch (Exception ex) {
                    if (selectedMarket.equalsIgnoreCase("بازار")) {
                        AppToast.makeText(StartActivity2.this, "عدم دسترسی به برنامه بازار", Toast.LENGTH_LONG).show();
                        if (shouldStayInStartActivity) {
                            goToMain();
                        }
                    } else {
                        AppToast.makeText(StartActivity2.this, "عدم دسترسی به برنامه مایکت", Toast.LENGTH_LONG).show();
                        if (shouldStayInStartActivity) {
                            goToMain();
                        }
                    }
                }
            } else {
                if (selectedMarket.equalsIgnoreCase("بازار")) {
                    AppToast.makeText(StartActivity2.this, "برای بروزرسانی برنامه ابتدا می بایست برنامه بازار را نصب کنید", Toast.LENGTH_LONG).show();
                    if (shouldStayInStartActivity) {
                        goToMain();
                    }
                } else {
                    AppToast.makeText(StartActivity2.this, "برای بروزرسانی برنامه ابتدا می بایست برنامه مایکت را نصب کنید", Toast.LENGTH_LONG).show();
                    if (shouldStayInStartActivity) {
                        goToMain();
                    }
                }
            }
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        });
        if (!force) {
            // setButton2 is the older name for the negative button; it is added only for optional
            // updates.
            alertDialog.setButton2("فعلا نمیخوام", (dialog, which) -> {
                if (shouldStayInStartActivity) {
                    goToMain();
                }
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            });
        }
        alertDialog.show();
    }

    /**
     * Resets counter as well as cancelling the timer, so any later goToMain waits the full splash
     * delay again from zero.
     */
    private void stopTimer() {
        counter = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void callApiAgain(Object api) {
        super.callApiAgain(api);
        try {
            ((Call<T>) api).clone().enqueue(this);
        } catch (Exception ignored) {
            callServerTimeApi();
        }
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        // Restarting the timer resets counter to 0 when a timer already exists, so the splash
        // delay is measured again from the retry.
        startTimer();
    }

    /**
     * Uses this activity as the callback through an unchecked cast. onResponse tells the result
     * apart with instanceof ServerTimeOutput and then starts the welcome call.
     */
    protected void callServerTimeApi() {
        loading.setVisibility(View.VISIBLE);
        AppController.getRestApiService().getServerTime().enqueue((Callback<ServerTimeOutput>) this);
    }

    /**
     * Fetches the children of a category id. One result opens that item; several open the nested
     * list; an empty list, or an exception thrown while opening, leaves the user on the splash
     * with the loading view hidden.
     */
    protected void getCategoryById(final String categoryId, final String contentType) {
        loading.setVisibility(View.VISIBLE);
        AppController.getEncryptedRestApiService().fetchCategoriesById(new Callback<CategoryOutput>() {
            @Override
            public void onResponse(Call<CategoryOutput> call, Response<CategoryOutput> response) {
                loading.setVisibility(View.GONE);

                if (response.body() != null && response.body().getStatusCode() == 200) {
                    ArrayList<Category> list = response.body().getResult();
                    try {
                        if (list.size() == 1) {
                            OpenHelper.openCategoryItem(StartActivity2.this, list.get(0), contentType);
                        } else if (list.size() > 1) {
                            OpenHelper.openNestedCategories(StartActivity2.this, list, contentType);
                        }
                    } catch (Throwable ignored) {

                    }
                } else {
                    AppToast.makeText(StartActivity2.this, "لطفا مجددا تلاش کنید", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CategoryOutput> call, Throwable t) {
                loading.setVisibility(View.GONE);
                AppToast.makeText(StartActivity2.this, "لطفا مجددا تلاش کنید", Toast.LENGTH_LONG).show();
            }
        }, Integer.valueOf(categoryId));
    }

    /**
     * Returns the installed versionCode, or 0 if the package info cannot be read.
     */
    protected int getCurrentVersion() {
        int versionInt = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionInt = packageInfo.versionCode;
        } catch (Throwable ignored) {

        }
        return versionInt;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from request codes 1 to 13 finishes the splash and opens MainActivity, for
        // both OK and CANCELED. Other result codes, and request codes outside that range, are
        // ignored. The intent here does not clear the task.
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                if (resultCode == RESULT_OK) {
                    finish();
                    startActivity(new Intent(StartActivity2.this, MainActivity.class));
                }
                if (resultCode == RESULT_CANCELED) {
                    finish();
                    startActivity(new Intent(StartActivity2.this, MainActivity.class));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityStart);

        contentId = getIntent().getStringExtra("contentId");
        contentType = getIntent().getStringExtra("contentType");
        categoryName = getIntent().getStringExtra("categoryName");
        isCategory = getIntent().getStringExtra("isCategory");
        isSubItem = getIntent().getStringExtra("isSubItem");

        loading = findViewById(Ids.loading);
        imgLogo = (ImageView) findViewById(Ids.imgLogo);
        txtVersionCode = findViewById(Ids.txtVersionCode);
        txtVersionCode.setText(SystemHelper.getVersionName(this));

        // Starting fully transparent gives addAlphaToImgLogoAnimation its 0.0 starting point for
        // the fade.
        imgLogo.setAlpha(0.0f);
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        stopTimer();
        // A null token removes every pending callback and message, including the fade step and any
        // delayed MainActivity start posted by goToMain.
        getHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        loading.setVisibility(View.INVISIBLE);
        errorHandler.bind(call);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getHandler().removeCallbacks(addAlphaToImgLogoAction);
        isRunning = false;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        while (!deferredFragmentTransactions.isEmpty()) {
            deferredFragmentTransactions.remove().refresh();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            if (((BaseOutput) response.body()).getStatusCode() == 200) {
                if (response.body() instanceof ServerTimeOutput) {
                    ServerTimeOutput serverTimeOutput = (ServerTimeOutput) response.body();
                    // Both the Unix time and the calendar value from the server are pushed to
                    // ServerClock before the welcome call, so later requests see the synced clock.
                    app.request.ServerClock.setServerTime(serverTimeOutput.getResponseItems().getServerUnixTime());
                    app.request.ServerClock.syncFromCalendar(serverTimeOutput.getResponseItems().getServerTime());
                    callWelcomeApi();
                } else if (response.body() instanceof WelcomeOutput) {
                    // Stores the unread-notification count from the welcome body in shared app
                    // state before moving on to the message and update checks.
                    AppState.sessionCounter = ((WelcomeOutput) response.body()).getBody().getNotification().getUnreadCount();
                    checkApiDone();
                }
            } else {
                Toast.makeText(this, ((BaseOutput) response.body()).getMessage(), Toast.LENGTH_LONG).show();
                errorHandler.bind(call);
                stopTimer();
            }
        } else {
            stopTimer();
            checkErrorResponse(response, call);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        String token = "";
        try {
            token = SecureStorage.readToken(StartActivity2.this);
        } catch (Throwable ignored) {

        }
        counter = 0;
        // The encrypted service is rebuilt with the token before callServerTimeApi, so the welcome
        // call that follows uses the current token.
        updateToken(token);
        startTimer();
        callServerTimeApi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        addAlphaToImgLogoAnimation();
    }

    /**
     * While the activity is not running, a fragment commit can fail once the state has been saved,
     * so the change is stored as a TabEntry and replayed in onPostResume.
     */
    public void replaceFragment(int container, androidx.fragment.app.Fragment fragment) {
        if (!isRunning) {

            TabEntry entry = new TabEntry() {
                @Override
                public void refresh() {
                    replaceFragmentInternal(getTabIndex(), getTabFragment());
                }
            };
            entry.setTabIndex(container);
            entry.setTabFragment(fragment);
            deferredFragmentTransactions.add(entry);

        } else {
            replaceFragmentInternal(container, fragment);
        }
    }

    private void replaceFragmentInternal(int container, androidx.fragment.app.Fragment fragment) {
        // Uses commit, so when it is called directly it depends on the isRunning check in
        // replaceFragment being true.
        getSupportFragmentManager().beginTransaction().replace(container, fragment).commit();
    }

    /**
     * Stores the server's version message and its id when the id differs from the saved one
     * (default "0") and the message is not empty. It then sets AppState.initialized, so a later
     * checkApiDone shows that message once before the update check.
     */
    protected void saveMessageInfo(AvailableVersionOutput availableVersionOutput) {
        String savedVersionMessageId = PreferenceStore.getStringOrDefault(this, "PREFERENCE_VERSION_MESSAGE_ID", "PREFERENCE_VERSION_MESSAGE_ID", "0");
        // An id matching the saved one, or an empty message, leaves the stored values and the flag
        // unchanged.
        if (!availableVersionOutput.getVersion().getMessageId().equals(savedVersionMessageId) && !availableVersionOutput.getVersion().getMessage().equals("")) {
            PreferenceStore.putString(this, "PREFERENCE_VERSION_MESSAGE_ID", "PREFERENCE_VERSION_MESSAGE_ID", availableVersionOutput.getVersion().getMessageId());
            PreferenceStore.putString(this, "PREFERENCE_VERSION_MESSAGE_ID", "PREFERENCE_VERSION_MESSAGE", availableVersionOutput.getVersion().getMessage());
            AppState.initialized = true;
        }
    }

    /**
     * Lists the download links of a newer version under a custom right-aligned title.
     * isBeforeSplash makes every dismissal continue to goToMain.
     */
    protected void showSubList(LastDeviceAvailableVersion version, boolean isBeforeSplash) {
        AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity2.this);
        TextViewIranYekan textViewIranYekan = new TextViewIranYekan(this);
        textViewIranYekan.setText(version.getTitle());
        textViewIranYekan.setPadding(10, 10, 30, 10);
        textViewIranYekan.setGravity(Gravity.RIGHT);
        textViewIranYekan.setTextColor(Color.WHITE);
        textViewIranYekan.setTextSize(18);
        builder.setCustomTitle(textViewIranYekan);

        DownloadLinkAdapter adapterDownloadLinks = new DownloadLinkAdapter(StartActivity2.this, Layouts.itemDownloadLink, version.getListUrl());

        // A forced update has no "later" button and cannot be cancelled with Back.
        if (version.isForce()) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("بعداً", (dialog, which) -> {
                dialog.dismiss();
            });
        }
        // A non-choice list dismisses the dialog when an item is tapped, so this listener also
        // runs after a link is opened.
        builder.setOnDismissListener(dialogInterface -> {
            if (isBeforeSplash) {
                goToMain();
            }
        });
        // Opens the chosen link in a viewer. A null entry in the link list shows the dialog again
        // instead of opening anything.
        builder.setAdapter(adapterDownloadLinks, (dialog, which) -> {
            LastDeviceAvailableVersion.DownloadLinkObg obj = (LastDeviceAvailableVersion.DownloadLinkObg) version.getListUrl().get(which);
            if (obj != null) {
                String url = obj.getLink();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                showSubList(version, isBeforeSplash);
            }
        });

        builder.show();
    }

    /**
     * Replaces any running timer, which also resets counter to 0. It then ticks every second
     * starting at once.
     */
    protected void startTimer() {
        if (timer != null) {
            stopTimer();
        }
        timer = new Timer();
        // Counts elapsed splash seconds on the main thread while the activity is running
        timer.scheduleAtFixedRate(new TimerTask() {
            private void tick() {
                if (!isDestroyed) {
                    counter++;
                }
            }

            @Override
            public void run() {
                // Runs on the timer thread; the increment is posted to the main handler so counter
                // is only changed on the main thread. Ticks are skipped while the activity is
                // paused or destroyed.
                if (!isDestroyed && isRunning) {
                    getHandler().post(() -> tick());
                }
            }
        }, 0, 1000);
    }

    /**
     * Treats a null token as an empty one and rebuilds the encrypted API service with it, so
     * requests made afterwards use this token.
     */
    protected void updateToken(String token) {
        if (token == null) {
            token = "";
        }
        AppController.makeEncryptedRestApiService(token);
    }
}
