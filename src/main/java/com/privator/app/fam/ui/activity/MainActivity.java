/*
 * Runs the app's main screen: a right-side drawer fragment, a bottom navigation bar and one
 * container whose fragment is swapped for each tab. onCreate binds the views, adds the drawer and
 * requests the category list. When that request succeeds, the result goes into
 * AppState.pendingItems, and only then is the first tab chosen: from an intent extra, from the
 * saved index, or from a stored notification. Bottom buttons, drawer commands (through
 * sendCommand) and notifications all switch tabs through loadMenu and replaceFragment, which
 * queues replacements while the activity is paused and replays them in onPostResume. Every server
 * callback that fails with status code 1030 deletes the stored token and session files and opens
 * LoginActivity.
 */
package com.privator.app.fam.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.R;
import com.privator.app.fam.api.model.gift.GiftModel;
import com.privator.app.fam.api.model.gift.SubGift;
import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.api.model.output.CategoryOutput;
import com.privator.app.fam.api.model.output.CheckedOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.service.DownloaderService;
import com.privator.app.fam.ui.activity.combinedPage.CombinedPageActivity;
import com.privator.app.fam.ui.activity.loginProcess.LoginActivity;
import com.privator.app.fam.ui.activity.loginProcess.StartActivity2;
import com.privator.app.fam.ui.adapter.SimpleGiftsAdapter;
import com.privator.app.fam.ui.custom.view.edittext.EditTextIranYekan;
import com.privator.app.fam.ui.fragment.DrawerRightFragment;
import com.privator.app.fam.ui.fragment.MainChannelFragment;
import com.privator.app.fam.ui.fragment.MainHomeFragment;
import com.privator.app.fam.ui.fragment.MainSearchFragment;
import com.privator.app.fam.ui.fragment.MainSpecialFragment;
import com.privator.app.fam.ui.fragment.MainVodFragment;
import com.privator.app.fam.ui.fragment.TabEntry;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.ErrorParser;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.SystemHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rey.material.widget.ProgressView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity handles several roles itself. It is the Retrofit Callback for the category request,
 * the CommandSender the drawer fragment reports to, the retry listener for the error view, and the
 * click and editor listener for the toolbar and the bottom buttons.
 */
public class MainActivity extends StartActivity2<CategoryOutput> implements CommandSender,
        View.OnClickListener, TextView.OnEditorActionListener, ErrorViewController.ApiRetryListener, Callback<CategoryOutput> {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    public static final String DRAWER_STATUS = "DRAWER_STATUS";
    public static final String MENU_SELECTED_INDEX = "MENU_SELECTED_INDEX";
    /**
     * Request codes matched in onActivityResult, so the drawer can refresh user info after the
     * profile screen and the badge after the notification list.
     */
    private static final int REQUEST_CODE_PROFILE = 1;
    private static final int REQUEST_CODE_NOTIFICATION_LIST = 2;
    /**
     * Tab indices kept in lastSelectedViewPagerIndex. loadMenu tests each one together with the
     * matching bottom-navigation view id, so either value selects the same tab.
     */
    public static final int SEARCH_INDEX = 0;
    public static final int CHANNEL_INDEX = 1;
    public static final int VOD_INDEX = 2;
    public static final int HOME_INDEX = 4;
    public static final int SPECIAL_INDEX = 5;
    DrawerLayout drawerLayout;
    DrawerRightFragment drawerRightFragment;
    View drawerRightContainer;
    BottomNavigationView bottomNavigation;
    Toolbar toolbar;
    View toolbarMenu;
    View toolbarBtnSearch;
    TextView toolbarTxtSearch;
    ProgressView loading;
    View btnVodMenu;
    View btnChannelMenu;

    View btnHomeMenu;

    View btnSearchMenu;
    View btnSpecialMenu;
    /**
     * Set by onPageSelected, saved under MENU_SELECTED_INDEX and restored in onCreate.
     * detectShowPage reads it to pick a tab when the intent names no page.
     */
    int lastSelectedViewPagerIndex;
    /**
     * Holds fragment replacements requested while isRunning is false. onPostResume empties it in
     * FIFO order.
     */
    Queue<TabEntry> deferredFragmentTransactions;
    /**
     * Assigned only by loadSearchMenu. performSearch does nothing while it is null, that is, until
     * the search tab has been opened once.
     */
    MainSearchFragment searchFragment;
    /**
     * True between onResume and onPause, and false before the first onResume. replaceFragment uses
     * it to choose between committing now and deferring.
     */
    private boolean isRunning;
    private String id;
    private String type;

    private boolean isLoading;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity is started. The callback shows a short toast when the permission is granted and
     * a long one when it is denied.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    Toast.makeText(this, "مجوز ارسال نوتیفیکیشن داده شد", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "بدون مجوز، اعلان\u200cها نمایش داده نمی\u200cشوند", Toast.LENGTH_LONG).show();
                }
            });

    /**
     * Sets up the deferred queue before any lifecycle call can reach replaceFragment.
     */
    public MainActivity() {
        deferredFragmentTransactions = new ArrayDeque<>();
        searchFragment = null;
        isLoading = true;
    }

    /**
     * The error view's retry action. It ignores preData and simply sends the category request
     * again.
     */
    @Override
    public void callApiAgain(Object preData) {
        loadCategories();
    }

    public void clearUserProfile() {
        PreferenceStore.clearPreferences(this, "PREFERENCE_STORAGE_USER_PROFILE");
    }

    /**
     * Example: if the intent carries "channel" under the show_page key, the home tab loads first
     * and then sendCommand switches to the channel tab. The return keeps the saved index from
     * being applied after that. Without the extra, the saved or default index (HOME_INDEX on a
     * fresh start) is loaded.
     */
    private void detectShowPage() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString(getResources().getString(R.string.show_page)) != null) {
            String type = extras.getString(getResources().getString(R.string.show_page));
            loadMenu(HOME_INDEX);
            sendCommand(getResources().getString(R.string.show_page), type, "");
            return;
        }
        loadMenu(lastSelectedViewPagerIndex);
    }

    /**
     * Returns true only if every SubGift reports getHasSub. It stops at the first one that does
     * not. An empty list yields true.
     */
    private boolean hasSubCheck(ArrayList<SubGift> subGiftArrayList) {
        boolean result = true;
        for (SubGift subGift : subGiftArrayList) {
            if (!subGift.getHasSub()) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Shows the spinner before the request. The response comes back to this activity's onResponse
     * or onFailure, and each of those hides it again.
     */
    private void loadCategories() {
        loading.setVisibility(View.VISIBLE);
        if (((AppController) getApplication()).getEncryptedRestApiService() == null || ((AppController) getApplication()).getEncryptedRestApiService().equals(null)) {
        } else {
            ((AppController) getApplication()).getEncryptedRestApiService().fetchCategories(this);
        }
    }

    /**
     * Every load*Menu method follows the same three steps: replace the container fragment, update
     * the toolbar and the saved index through onPageSelected, then move the bottom-navigation
     * highlight to the matching item.
     */
    private void loadChannelMenu() {
        replaceFragment(R.id.main_container, new MainChannelFragment());
        onPageSelected(CHANNEL_INDEX);
        bottomNavigation.setSelectedItemId(R.id.btn_channel_menu);
    }

    /**
     * Commits at once, without the paused-state deferral that replaceFragment applies. It tags the
     * fragment with its simple class name.
     */
    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment, fragment.getClass().getSimpleName()).commit();
    }

    private void loadHomeMenu() {
        replaceFragment(R.id.main_container, new MainHomeFragment<>());
        onPageSelected(HOME_INDEX);
        bottomNavigation.setSelectedItemId(R.id.btn_home_menu);
    }

    /**
     * Uses add, not replace, on a separate container. Setting the communicator first makes drawer
     * selections reach sendCommand.
     */
    private void loadRightDrawer() {
        drawerRightFragment = new DrawerRightFragment();
        drawerRightFragment.setCommunicator(this);
        getSupportFragmentManager().beginTransaction().add(R.id.drawer_right_container, drawerRightFragment,
                drawerRightFragment.getClass().getSimpleName()).commit();
    }

    /**
     * Keeps a reference to the new search fragment so that the toolbar search field can hand
     * queries to it.
     */
    private void loadSearchMenu() {
        searchFragment = new MainSearchFragment();
        replaceFragment(R.id.main_container, searchFragment);
        onPageSelected(SEARCH_INDEX);
        bottomNavigation.setSelectedItemId(R.id.btn_search_menu);
    }

    private void loadSpecialMenu() {
        replaceFragment(R.id.main_container, new MainSpecialFragment<>());
        onPageSelected(SPECIAL_INDEX);
        bottomNavigation.setSelectedItemId(R.id.btn_special_menu);
    }

    private void loadVodMenu() {
        replaceFragment(R.id.main_container, new MainVodFragment());
        onPageSelected(VOD_INDEX);
        bottomNavigation.setSelectedItemId(R.id.btn_vod_menu);
    }

    /**
     * Every response first passes through AppToast.showResponseError. On success, the token and
     * session files are deleted and StartActivity2 opens on a cleared task. On error, status 1030
     * does the same cleanup but opens LoginActivity, status 2000 only shows a toast, and other
     * codes get no further handling. A network failure shows request_failed.
     */
    private void logOut() {
        AppController.getEncryptedRestApiService().logout(new Callback<BaseOutput>() {
            @Override
            public void onFailure(Call<BaseOutput> call, Throwable t) {
                AppToast.makeText(MainActivity.this
                        , MainActivity.this.getString(R.string.request_failed)
                        , Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<BaseOutput> call, Response<BaseOutput> response) {
                AppToast.showResponseError(MainActivity.this, response);
                if (response.isSuccessful()) {
                    SecureStorage.deleteTokenFile(MainActivity.this);
                    SecureStorage.deleteSessionFile(MainActivity.this);
                    Intent intent = new Intent(MainActivity.this, StartActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    switch (ErrorParser.parseError(response).getStatusCode()) {
                        case 1030: {
                            SecureStorage.deleteTokenFile(MainActivity.this);
                            SecureStorage.deleteSessionFile(MainActivity.this);
                            Toast.makeText(MainActivity.this, "کاربر غیرفعال شده است", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                        }
                        case 2000: {
                            Toast.makeText(MainActivity.this, "فیلترشکن خود را خاموش کرده و دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Writes the toolbar text into the shared AppState.metadata as its name and passes that same
     * object to the search fragment. Any Throwable raised on the way is swallowed.
     */
    private void performSearch() {
        try {
            String query = toolbarTxtSearch.getText().toString();
            AppState.metadata.setName(query);
            if (searchFragment != null)
                searchFragment.performSearch(AppState.metadata);
        } catch (Throwable t) {
        }
    }

    /**
     * The tabIndex parameter is really a container view id; every call shown here passes
     * R.id.main_container. commit() schedules the transaction rather than running it at once.
     */
    private void replaceFragmentInternal(int tabIndex, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(tabIndex, fragment).commit();
    }

    /**
     * Every failure path reopens the dialog with a new message instead of closing the flow. That
     * covers an empty code, a null body, a status other than 200 in the body (which shows the
     * body's message) and a network failure. showLoading and dismissLoading bracket the server
     * call.
     */
    private void showGiftDialog(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View textView = inflater.inflate(R.layout.dialog_gift_code, null);
        EditTextIranYekan txtCode = (EditTextIranYekan) textView.findViewById(R.id.txt_gift_code);
        txtCode.setHint("کدهدیه");
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setMessage(message);
        alertDialog.setView(textView);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.confirm),
                (DialogInterface.OnClickListener) (dialog, which) -> {

                    String code = txtCode.getText().toString();
                    // Only an exactly empty string is rejected, so a code of spaces is still sent
                    // to the server.
                    if (code.equals(null) || code.equals("")) {
                        showGiftDialog(context, "لطفا کد هدیه خود را به درستی وارد کنید");
                        return;
                    }
                    showLoading();
                    AppController.getEncryptedRestApiService().userGift(code, new Callback<GiftModel>() {

                        @Override
                        public void onResponse(Call<GiftModel> call, final Response<GiftModel> response) {
                            dismissLoading();
                            if (response.body() == null) {
                                showGiftDialog(context, "درخواست شما با مشکل مواجه شد لطفا دوباره سعی کنید");
                                return;
                            }
                            // 200 in the body's status code means the code was redeemed.
                            if (response.body().getStatusCode() == 200) {
                                dialog.dismiss();
                                AppToast.makeText(context, response.body().getResponseItems().getFreeMessage(), Toast.LENGTH_LONG)
                                        .show();
                                // The subscription list appears only when the redeemed code
                                // returned at least one subscription. The category reload then
                                // refreshes the tabs.
                                if (response.body().getResponseItems().getSubcriptions().size() > 0) {
                                    loadCategories();
                                    // The list is shown one second after the category reload is
                                    // started. The reload is not awaited, so the dialog can appear
                                    // before or after it finishes.
                                    getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showSubList(response.body().getResponseItems().getSubcriptions());
                                        }
                                    }, 1000);
                                }
                            } else {
                                showGiftDialog(context, response.body().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<GiftModel> call, Throwable t) {
                            showGiftDialog(context, "درخواست شما با مشکل مواجه شد لطفا دوباره سعی کنید");
                            dismissLoading();
                        }
                    });
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel),
                (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    /**
     * Reads a stored message, falling back to a built-in prompt when none is stored. The single
     * button has an empty handler, so pressing it just closes the dialog. A touch outside cannot
     * dismiss it.
     */
    private void showMessage() {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        String message = PreferenceStore.getStringOrDefault(MainActivity.this,
                "PREFERENCE_VERSION_MESSAGE_ID",
                "PREFERENCE_VERSION_MESSAGE",
                "آیا مایل به تماشای برنامه هستید؟");
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "بله",
                (DialogInterface.OnClickListener) (dialog, which) -> {
                });

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Acts on a notification stored in preferences. Example: type "vod" with id "42" opens Vod
     * content 42, while type "vod" with an empty id opens the VOD tab. "home" ignores the id, and
     * "special" acts only when the id is empty. An unknown or empty type does nothing. The id must
     * be numeric, or Integer.valueOf throws.
     */
    private void showPageListener(String notifType) {
        String notifId = PreferenceStore.getStringOrDefault(MainActivity.this, "PREFERENCE_STORAGE_NOTIF_INFO", "PREFERENCE_NOTIF_ID", "");
        switch (notifType) {
            case "channel":
                if (notifId.equals(""))
                    loadMenu(CHANNEL_INDEX);
                else
                    OpenHelper.openContentDetails(this, Integer.valueOf(notifId), OpenHelper.BaseContentType.Channel);
                break;
            case "vod":
                if (notifId.equals(""))
                    loadMenu(VOD_INDEX);
                else
                    OpenHelper.openContentDetails(this, Integer.valueOf(notifId), OpenHelper.BaseContentType.Vod);
                break;
            case "home":
                loadMenu(HOME_INDEX);
                break;
            case "special":
                if (notifId.equals(""))
                    loadMenu(SPECIAL_INDEX);
                break;

        }
        // Both keys are cleared after any branch, so a stored notification is acted on only once.
        PreferenceStore.putString(this, "PREFERENCE_STORAGE_NOTIF_INFO", "PREFERENCE_NOTIF_TYPE", "");
        PreferenceStore.putString(this, "PREFERENCE_STORAGE_NOTIF_INFO", "PREFERENCE_NOTIF_ID", "");
    }

    /**
     * Lists the redeemed subscriptions in a dialog built from getBaseContext. The header's
     * txt_has_sub line is visible only when hasSubCheck is true for the whole list. The item click
     * handler is empty, so tapping an item does nothing.
     */
    private void showSubList(ArrayList<SubGift> subGiftArrayList) {
        final SimpleGiftsAdapter adapter = new SimpleGiftsAdapter(getBaseContext(), R.layout.item_gift_sub, subGiftArrayList);
        AlertDialog.Builder builderSingleRegion = new AlertDialog.Builder(this);
        View textView = LayoutInflater.from(getBaseContext()).inflate(R.layout.subheader, null);
        (textView.findViewById(R.id.txt_has_sub)).setVisibility(hasSubCheck(subGiftArrayList) ? View.VISIBLE : View.GONE);

        builderSingleRegion.setCustomTitle(textView);
        builderSingleRegion.setNegativeButton("تایید", (DialogInterface.OnClickListener) (dialogInterface, i) -> dialogInterface.dismiss());

        builderSingleRegion.setAdapter(adapter, (DialogInterface.OnClickListener) (dialog, which) -> {

        });
        builderSingleRegion.show();
    }

    /**
     * A StartActivity2 hook that does nothing on this screen, like startTimer and updateToken
     * below.
     */
    @Override
    protected void callServerTimeApi() {

    }

    /**
     * Accepts either a tab index or a bottom-navigation view id. A value that matches neither,
     * such as 3, leaves the current tab in place.
     */
    public void loadMenu(int menuIndex) {
        if (menuIndex == HOME_INDEX || menuIndex == R.id.btn_home_menu) {
            loadHomeMenu();
        } else if (menuIndex == VOD_INDEX || menuIndex == R.id.btn_vod_menu) {
            loadVodMenu();
        } else if (menuIndex == SEARCH_INDEX || menuIndex == R.id.btn_search_menu) {
            loadSearchMenu();
        } else if (menuIndex == CHANNEL_INDEX || menuIndex == R.id.btn_channel_menu) {
            loadChannelMenu();
        } else if (menuIndex == SPECIAL_INDEX || menuIndex == R.id.btn_special_menu) {
            loadSpecialMenu();
        }

    }

    /**
     * Only the profile and notification-list codes are handled. The code 0 used for SUBSCRIPTION
     * falls through with no action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PROFILE:
                if (drawerRightFragment != null)
                    drawerRightFragment.updateUserInfo();
                break;
            case REQUEST_CODE_NOTIFICATION_LIST:
                if (drawerRightFragment != null)
                    drawerRightFragment.updateBadge();
                break;
        }
    }

    /**
     * Tab buttons go through loadMenu and also move the drawer's highlight. The toolbar buttons
     * either run a search or open the right drawer.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_channel_menu) {
            loadMenu(CHANNEL_INDEX);
        } else if (id == R.id.btn_vod_menu) {
            loadMenu(VOD_INDEX);
            if (drawerRightFragment != null)
                drawerRightFragment.selectMenuItem(VOD_INDEX);
        } else if (id == R.id.btn_home_menu) {
            loadMenu(HOME_INDEX);
            if (drawerRightFragment != null)
                drawerRightFragment.selectMenuItem(HOME_INDEX);
        } else if (id == R.id.btn_search_menu) {
            loadMenu(SEARCH_INDEX);
            if (drawerRightFragment != null)
                drawerRightFragment.selectMenuItem(SEARCH_INDEX);
        } else if (id == R.id.btn_special_menu) {
            loadMenu(SPECIAL_INDEX);
            if (drawerRightFragment != null)
                drawerRightFragment.selectMenuItem(SPECIAL_INDEX);

        } else if (id == R.id.toolbar_btn_search) {
            performSearch();
        } else if (id == R.id.toolbar_menu) {
            drawerLayout.openDrawer(drawerRightContainer);
        }
    }

    /**
     * The order matters here. Views are bound before loadCategories, because its callbacks toggle
     * the spinner. AppState is reset before the request that fills it. The drawer fragment is
     * added before selectMenuItem is called on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // A "type" extra in the launching intent makes the stored message dialog appear over the
        // screen.
        if (type != null) {
            showMessage();
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerRightContainer = findViewById(R.id.drawer_right_container);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarMenu = findViewById(R.id.toolbar_menu);
        toolbarTxtSearch = (TextView) findViewById(R.id.toolbar_txt_search);
        toolbarBtnSearch = findViewById(R.id.toolbar_btn_search);
        loading = (ProgressView) findViewById(R.id.loading);
        btnVodMenu = findViewById(R.id.btn_vod_menu);
        btnChannelMenu = findViewById(R.id.btn_channel_menu);
        btnSearchMenu = findViewById(R.id.btn_search_menu);
        btnSpecialMenu = findViewById(R.id.btn_special_menu);
        btnHomeMenu = findViewById(R.id.btn_home_menu);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    return;
                }
                String token = task.getResult();

            }
        });
        AppState.resetState();
        loadRightDrawer();
        loadCategories();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarMenu.setOnClickListener(this);
        toolbarBtnSearch.setOnClickListener(this);
        toolbarTxtSearch.setOnEditorActionListener(this);
        btnVodMenu.setOnClickListener(this);
        btnChannelMenu.setOnClickListener(this);
        btnSearchMenu.setOnClickListener(this);
        btnHomeMenu.setOnClickListener(this);
        btnSpecialMenu.setOnClickListener(this::onClick);
        // On a fresh start the saved index becomes HOME_INDEX. After recreation the drawer's open
        // state and the tab index come back from the bundle. The tab itself is loaded later, by
        // detectShowPage once categories arrive.
        if (savedInstanceState == null) {
            lastSelectedViewPagerIndex = HOME_INDEX;
            if (drawerRightFragment != null)
                drawerRightFragment.selectMenuItem(HOME_INDEX);
        } else {
            if (savedInstanceState.getBoolean(DRAWER_STATUS)) {
                drawerLayout.openDrawer(drawerRightContainer);
            }
            if (drawerRightFragment != null)
                drawerRightFragment.selectMenuItem(savedInstanceState.getInt(MENU_SELECTED_INDEX));
            lastSelectedViewPagerIndex = savedInstanceState.getInt(MENU_SELECTED_INDEX);
        }
        // Splits the stored error text on the "{{{SPLITTER}}}" marker. Example: "a{{{SPLITTER}}}b"
        // yields the item "a" and leaves "b". Because "b" has no marker, the loop then empties the
        // string and stops, so a trailing part without a marker is never extracted.
        try {
            String errorList = PreferenceStore.getStringOrDefault(this, "PREFERENCE_STORAGE_ERROR", "PREFERENCE_ERROR_DESCRIPTION", "");
            while (errorList.length() > 0) {
                int separatorIndex = errorList.indexOf("{{{SPLITTER}}}");
                if (separatorIndex == -1) {
                    errorList = "";
                    continue;
                }
                String item = errorList.substring(0, separatorIndex);
                errorList = errorList.substring(separatorIndex + "{{{SPLITTER}}}".length());
            }
        } catch (Throwable th) {

        }
        try {
            // Clears the stored error text, so the next launch starts with an empty list.
            PreferenceStore.putString(this, "PREFERENCE_STORAGE_ERROR", "PREFERENCE_ERROR_DESCRIPTION", "");
        } catch (Throwable th) {
        }
        // The player id is sent only when one is stored and no earlier registration was confirmed.
        // A confirmed response sets the flag so the id is not sent again. A network failure leaves
        // the flag unset, so the next onCreate tries again.
        boolean isPlayerIdSet = PreferenceStore.getBoolean2(this, "PREFERENCE_STORAGE_CONFIG", "PREFERENCE_IS_PLAYER_ID_SET", false);
        String playerId = PreferenceStore.getStringOrDefault(this, "PREFERENCE_STORAGE_CONFIG", "PREFERENCE_PLAYER_ID", "");
        if (!isPlayerIdSet && playerId.length() > 0) {
            AppController.getEncryptedRestApiService().registerPlayerId(playerId, new Callback<CheckedOutput>() {
                @Override
                public void onFailure(Call<CheckedOutput> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<CheckedOutput> call, Response<CheckedOutput> response) {
                    // Short-circuit order matters: the body is checked for null before getResponse
                    // is called on it.
                    if (response.isSuccessful() && response.body() != null && response.body().getResponse().isChecked()) {
                        PreferenceStore.putBoolean(MainActivity.this, "PREFERENCE_STORAGE_CONFIG", "PREFERENCE_IS_PLAYER_ID_SET", true);
                    } else {
                        switch (ErrorParser.parseError(response).getStatusCode()) {
                            case 1030: {
                                SecureStorage.deleteTokenFile(MainActivity.this);
                                SecureStorage.deleteSessionFile(MainActivity.this);
                                Toast.makeText(MainActivity.this, "کاربر غیرفعال شده است", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                break;
                            }
                        }
                    }

                }
            });
        }
        askNotificationPermission();
    }

    /**
     * Runs only on Android 13 (TIRAMISU) and later, and only while POST_NOTIFICATIONS is not
     * granted. If the system says a rationale is due, an explanation dialog comes first and its
     * positive button launches the request. Otherwise the request launches at once.
     */
    private void askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                boolean shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);

                if (shouldShowRationale) {
                    // نمایش دیالوگ توضیحی
                    new AlertDialog.Builder(this)
                            .setTitle("اجازه ارسال نوتیفیکیشن")
                            .setMessage("با اجازه دادن به این برنامه، شما می\u200cتوانید اعلان\u200cهای مهم را دریافت کنید.")
                            .setPositiveButton("باشه", (dialog, which) ->
                                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS))
                            .setNegativeButton("خیر، متشکرم", (dialog, which) -> dialog.dismiss())
                            .show();
                } else {
                    // درخواست مستقیم از کاربر
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    /**
     * The downloader service is released before the superclass tears down the activity.
     */
    @Override
    protected void onDestroy() {
        DownloaderService.Companion.release(this);

        super.onDestroy();
    }

    /**
     * Any editor action on the search field runs the search. Returning false leaves the event
     * unconsumed, so default handling still happens.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.toolbar_txt_search) {
            performSearch();
        }
        return false;
    }

    /**
     * Hides the spinner and shows the error view, whose retry path leads back to loadCategories
     * through callApiAgain.
     */
    @Override
    public void onFailure(Call<CategoryOutput> call, Throwable t) {
        loading.setVisibility(View.INVISIBLE);
        errorHandler.show();
    }

    /**
     * The search button and field are visible only on the search tab. The drawer button is visible
     * on every tab.
     */
    public void onPageSelected(int position) {
        lastSelectedViewPagerIndex = position;
        if (position == SEARCH_INDEX) {
            toolbarBtnSearch.setVisibility(View.VISIBLE);
            toolbarTxtSearch.setVisibility(View.VISIBLE);
        } else {
            toolbarBtnSearch.setVisibility(View.GONE);
            toolbarTxtSearch.setVisibility(View.GONE);
        }
        toolbarMenu.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until onResume, replaceFragment queues replacements instead of committing
        // them.
        isRunning = false;
    }

    /**
     * Committing a fragment transaction after state is saved throws IllegalStateException.
     * Replacements requested while paused therefore run here, in the order they were requested;
     * when several are queued, the last one ends up on screen.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        while (!deferredFragmentTransactions.isEmpty()) {
            TabEntry entry = deferredFragmentTransactions.remove();
            entry.refresh();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * On success the body is assumed to be non-null. Its result is stored before any tab loads.
     * The tab from the intent or saved index is chosen next, and then a stored notification may
     * override it.
     */
    @Override
    public void onResponse(Call<CategoryOutput> call, Response<CategoryOutput> response) {
        loading.setVisibility(View.INVISIBLE);
        if (response.isSuccessful()) {
            AppState.pendingItems = response.body().getResult();
            detectShowPage();
            String type = PreferenceStore.getStringOrDefault(this, "PREFERENCE_STORAGE_NOTIF_INFO", "PREFERENCE_NOTIF_TYPE", "");
            showPageListener(type);


        } else {
            // Status 1030 returns after opening LoginActivity, so no error view appears. Status
            // 2000 shows a toast and still falls through to the error view. Any other code shows
            // only the error view.
            int statusCode = ErrorParser.parseError(response).getStatusCode();
            if (statusCode == 1030) {
                SecureStorage.deleteTokenFile(MainActivity.this);
                SecureStorage.deleteSessionFile(MainActivity.this);
                Toast.makeText(MainActivity.this, "کاربر غیرفعال شده است", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            }
            if (statusCode == 2000) {
                Toast.makeText(this, "فیلترشکن خود را خاموش کرده و دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
            }
            errorHandler.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume, so later replaceFragment calls commit right away.
        isRunning = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The drawer open state and the selected index are written here.
        outState.putBoolean(DRAWER_STATUS, drawerLayout.isDrawerOpen(drawerRightContainer));
        // This index is the one detectShowPage reloads after recreation.
        outState.putInt(MENU_SELECTED_INDEX, lastSelectedViewPagerIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Example: if the category response arrives while the activity is paused, loadHomeMenu's
     * replacement is wrapped in a TabEntry holding the container id and fragment. onPostResume
     * later calls refresh on it, which commits it through replaceFragmentInternal.
     */
    @Override
    public void replaceFragment(int tabIndex, Fragment fragment) {
        if (!isRunning) {
            TabEntry entry = new TabEntry() {
                @Override
                public void refresh() {
                    replaceFragmentInternal(this.getTabIndex(), this.getTabFragment());
                }
            };
            entry.setTabIndex(tabIndex);
            entry.setTabFragment(fragment);
            deferredFragmentTransactions.add(entry);
        } else {
            replaceFragmentInternal(tabIndex, fragment);
        }
    }

    /**
     * There are two command sources. Drawer commands carry the drawer fragment's simple class
     * name, matched ignoring case. Page commands carry the show_page string, matched exactly.
     * Unmatched commands do nothing apart from the final drawer close.
     */
    @Override
    public void sendCommand(String commandType, String command, Object extraData) {
        Intent _intent;
        if (commandType.equalsIgnoreCase(DrawerRightFragment.class.getSimpleName())) {
            // This check stands on its own before the else-if chain, but "HOME" matches no later
            // branch, so only the home tab loads.
            if (command.equalsIgnoreCase("HOME")) {
                loadMenu(HOME_INDEX);
            }
            if (command.equalsIgnoreCase("TV")) {
                loadMenu(CHANNEL_INDEX);
            } else if (command.equalsIgnoreCase("VOD")) {
                loadMenu(VOD_INDEX);
            } else if (command.equalsIgnoreCase("SEARCH")) {
                loadMenu(SEARCH_INDEX);
            } else if (command.equalsIgnoreCase("spacial")) {
                loadMenu(SPECIAL_INDEX);
            } else if (command.equalsIgnoreCase("EXIT")) {
                // When the user is logged in, the stored profile is cleared right after the logout
                // request is queued, without waiting for the response.
                if (BaseActivity.isLoginUser(MainActivity.this)) {
                    logOut();
                    clearUserProfile();
                } else {
                    _intent = new Intent(this, LoginActivity.class);
                    startActivity(_intent);
                }
            } else if (command.equalsIgnoreCase("NOTIFICATIONS")) {
                if (BaseActivity.isLoginUser(MainActivity.this)) {
                    _intent = new Intent(this, NotificationListActivity.class);
                    startActivityForResult(_intent, REQUEST_CODE_NOTIFICATION_LIST);
                } else {
                    SystemHelper.showLoginDialog(this);
                }
            } else if (command.equalsIgnoreCase("PROFILE")) {
                if (BaseActivity.isLoginUser(MainActivity.this)) {
                    _intent = new Intent(this, ProfileActivity.class);
                    startActivityForResult(_intent, REQUEST_CODE_PROFILE);
                } else {
                    SystemHelper.showLoginDialog(this);
                }
            } else if (command.equalsIgnoreCase("FAVORITES")) {
                if (BaseActivity.isLoginUser(MainActivity.this)) {
                    _intent = new Intent(this, FavoriteListActivity.class);
                    startActivity(_intent);
                } else {
                    SystemHelper.showLoginDialog(this);
                }
            } else if (command.equalsIgnoreCase("RECORDS")) {
                if (BaseActivity.isLoginUser(MainActivity.this)) {
                    _intent = new Intent(this, RecordedListActivity.class);
                    startActivity(_intent);
                } else {
                    SystemHelper.showLoginDialog(this);
                }
            } else if (command.equalsIgnoreCase("COMMAND_USER_ORDER_HISTORY")) {
                if (BaseActivity.isLoginUser(MainActivity.this)) {
                    _intent = new Intent(this, OrderHistoryActivity.class);
                    startActivity(_intent);
                } else {
                    SystemHelper.showLoginDialog(this);
                }
            } else if (command.equalsIgnoreCase("SETTINGS")) {
                _intent = new Intent(this, SettingsActivity.class);
                startActivity(_intent);
            } else if (command.equalsIgnoreCase("ABOUT_US")) {
                _intent = new Intent(this, AboutUsActivity.class);
                startActivity(_intent);
            } else if (command.equalsIgnoreCase("CHECK UPDATE")) {
                checkUpdate(false);
            } else if (command.equalsIgnoreCase("CONTACT US")) {
                _intent = new Intent(this, ContactUsActivity.class);
                startActivity(_intent);
            } else if (command.equalsIgnoreCase("COMMAND_SOCIAL_NETWORKS_SELECTED US")) {
                _intent = new Intent(this, SocialNetworksActivity.class);
                startActivity(_intent);
            } else if (command.equalsIgnoreCase("CINEMA_ONLINE")) {
                if (BaseActivity.isLoginUser(MainActivity.this)) {
                    _intent = new Intent(this, CinemaOnlineProfileActivity.class);
                    startActivity(_intent);
                }
            } else if (command.equalsIgnoreCase("SUBSCRIPTION")) {
                // Started for a result with request code 0, which onActivityResult does not
                // handle.
                _intent = new Intent(this, PackagesActivity.class);
                startActivityForResult(_intent, 0);
            } else if (command.equalsIgnoreCase("BOOKMARK_LIST")) {
                if (BaseActivity.isLoginUser(MainActivity.this)) {
                    _intent = new Intent(this, BookmarkListActivity.class);
                    startActivity(_intent);
                } else {
                    SystemHelper.showLoginDialog(this);
                }
            } else if (command.equalsIgnoreCase("GIFT_CODE")) {
                if (BaseActivity.isLoginUser(MainActivity.this)) {
                    showGiftDialog(this, getString(R.string.gift_code_message));
                } else {
                    SystemHelper.showLoginDialog(this);
                }
            }
        } else if (commandType.equals(getResources().getString(R.string.show_page))) {
            if (command.equalsIgnoreCase("content")) {
                loadMenu(VOD_INDEX);
                drawerRightFragment.selectMenuItem(VOD_INDEX);
            } else if (command.equalsIgnoreCase("channel")) {
                loadMenu(CHANNEL_INDEX);
            } else if (command.equalsIgnoreCase("home")) {
                loadMenu(HOME_INDEX);
                drawerRightFragment.selectMenuItem(HOME_INDEX);
            } else if (command.equalsIgnoreCase("special")) {
                loadMenu(SPECIAL_INDEX);
                drawerRightFragment.selectMenuItem(SPECIAL_INDEX);
            } else if (command.equalsIgnoreCase("coffeplay")) {
                _intent = new Intent(this, CafeAfcActivity.class);
                _intent.putExtra("type", "coffeplay");
                startActivity(_intent);
            } else if (command.equalsIgnoreCase("campaign")) {
                _intent = new Intent(this, CafeAfcActivity.class);
                _intent.putExtra("type", "campaign");
                startActivity(_intent);
            } else if (command.equalsIgnoreCase("afc")) {
                _intent = new Intent(this, CafeAfcActivity.class);
                _intent.putExtra("type", "afc");
                startActivity(_intent);
            } else if (command.equalsIgnoreCase("famTv")) {
                _intent = new Intent(this, CafeAfcActivity.class);
                _intent.putExtra("type", "famtv");
                startActivity(_intent);
            } else if (command.equalsIgnoreCase("combinedPage")) {
                // extraData must be an Integer. Example: detectShowPage passes "", so the cast
                // throws, the exception is caught, and nothing opens.
                try {
                    Intent intent = new Intent(this, CombinedPageActivity.class);
                    intent.putExtra("id", (int) extraData);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
        // Runs after every command, so a drawer selection always closes the drawer, even when the
        // command matched nothing.
        drawerLayout.closeDrawers();
    }

    @Override
    protected void startTimer() {

    }

    @Override
    protected void updateToken(String jwt) {

    }

}
