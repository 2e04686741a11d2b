/*
 * Lists store-billed subscription packages and brings the server's order records in line with
 * purchases held in the store app. Each resume fetches the user's subscriptions from the server.
 * onResponse keeps the current orders and collects store SKUs, then binds to the store's
 * login-check service. Once login is confirmed, startUpConnection sets up IabHelper and
 * requestProductList splits the SKUs into owned purchases and offers. Owned purchases with no
 * matching server order are walked one at a time through callApiCheckBazzar and
 * showPurchaseDialog, using the purchaseId cursor. Each failing step stores a Reload value, and
 * callApiAgain re-runs that step.
 */
package com.privator.app.fam.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.api.model.output.PaymentBazaarOutput;
import com.privator.app.fam.api.model.output.PossiblePaymantOutPut;
import com.privator.app.fam.api.model.responseSubscription.OrderMyket;
import com.privator.app.fam.api.model.responseSubscription.ServiceSubscriptions;
import com.privator.app.fam.api.model.structure.BazzarResult;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.OtpResponse;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.app.SubscriptionsResponse;
import com.privator.app.fam.player.adapter.SubscriptionAdapter;
import com.privator.app.fam.ui.activity.loginProcess.LoginActivity;
import com.privator.app.fam.ui.adapter.SkuAdapter;
import com.privator.app.fam.ui.adapter.SubscriptionOrderAdapter;
import com.privator.app.fam.ui.custom.view.edittext.EditTextIranYekan;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.ErrorParser;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.SystemHelper;
import com.privator.app.fam.utilBz.IabHelper;
import com.privator.app.fam.utilBz.IabResult;
import com.privator.app.fam.utilBz.Inventory;
import com.privator.app.fam.utilBz.Purchase;
import com.privator.app.fam.utilBz.SkuDetails;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import loginservice.LoginCheckService;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the body type of the Retrofit calls that pass this activity as their callback. Those are
 * fetchSubscriptions and paymentBazaar without an inline callback. onResponse tells the two body
 * types apart with instanceof checks.
 */
public class BazaarPackageActivity<T> extends BaseUiActivity
    implements Callback<T>, View.OnClickListener, ErrorViewController.ApiRetryListener, CommandSender {

    private static final String TAG = "LoginCheck";
    SkuAdapter adapter;
    ListView currentServiceList;
    ListView currentServiceListCinemaOnlines;
    FloatingActionButton fabRefresh;
    RecyclerView rvPackages;
    LoginCheckService service;
    TextViewIranYekan lblSubScrip, lblWarning, lblCurrentSub, lblNotFoundCurrentService;
    View loading, line2, line;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Filled from the bound login-check service in onServiceConnected; the billing setup only
     * starts when it is true.
     */
    boolean isLoggedIn;
    /**
     * Non-null only between initService and releaseService, so a second unbind is never attempted.
     */
    BazaarServiceConnection connection;
    /**
     * Names the step that failed last; callApiAgain switches on it. It stays null until some step
     * fails, and it is never cleared after a successful retry.
     */
    private Reload reload;
    private SubscriptionOrderAdapter adapterCurrentServices;
    /**
     * Set when the app returns from a purchase or login flow, and cleared in onResumeFragments
     * after the loading view is shown once.
     */
    private boolean isLoading;
    private boolean isCurrentServiced;
    /**
     * Created in startUpConnection and disposed in onDestroy. Methods that use it assume setup has
     * already run, so they must only be reached after startUpConnection.
     */
    private IabHelper mHelper;
    /**
     * Cursor into purchaseListBazzar while owned purchases are checked one by one. onClick resets
     * it to 0. It goes up by one after each purchase is found registered, registered now, or
     * declined by the user.
     */
    private int purchaseId = 0;
    /**
     * Kept apart from the purchase-flow request code 10 so onActivityResult can tell a login
     * return from a purchase return.
     */
    private final int LOGIN_REQUEST_CODE = 20;
    /**
     * Holds the marker "purchased=true" after a registration or code verification succeeds; any
     * other value means nothing new was bought. onBackPressed reads it.
     */
    private String purchased = "";
    /**
     * Store SKUs taken from the server's service list. They are rebuilt on every subscriptions
     * response and are the input to every inventory query.
     */
    private List<String> skuList = new ArrayList<>();
    /**
     * Details of SKUs the user does not own; this is what the package list shows.
     */
    private List<SkuDetails> productList = new ArrayList<>();
    /**
     * Purchases the store reports as owned, in skuList order; purchaseId indexes into this list.
     */
    private List<Purchase> purchaseListBazzar = new ArrayList<>();
    /**
     * Orders the server reports as current. getUnSavedPurchase matches store purchases against
     * their foreignId.
     */
    private List<OrderMyket> currentServiceInSite = new ArrayList<>();
    /**
     * True only after an inventory query succeeds; servicesConsume does nothing while it is false.
     */
    private boolean isPurchased = false;

    /**
     * Asks the server whether a store order is already registered. If it is, a notice is shown and
     * the cursor moves to the next purchase, checking it recursively until the list ends. If it is
     * not, a confirmation dialog for the current purchase opens. For example, with three purchases
     * where index 0 is registered and index 1 is not, the cursor stops at 1 and the dialog names
     * that purchase's SKU title. An HTTP error or transport failure stores CHECK_BAZAR, so a retry
     * re-checks the same index.
     */
    private void callApiCheckBazzar(String orderId) {
        AppController application = (AppController) getApplication();
        AppController.getEncryptedRestApiService().checkBazaarPayment(orderId, new Callback<PaymentBazaarOutput>() {
            @Override
            public void onResponse(Call<PaymentBazaarOutput> call, Response<PaymentBazaarOutput> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponse().getBazzarResult().isStatus()) {
                        dismissLoading();
                        Toast.makeText(BazaarPackageActivity.this, "سفارش حاضر قبلاً در فام ثبت شده است. در صورت بروز مشکل با 0210000 تماس بگیرید", Toast.LENGTH_SHORT).show();
                        purchaseId = purchaseId + 1;
                        if (purchaseListBazzar.size() > purchaseId) {
                            showLoading();
                            callApiCheckBazzar(purchaseListBazzar.get(purchaseId).getOrderId());
                        }
                    } else if (!response.body().getResponse().getBazzarResult().isStatus()) {
                        dismissLoading();
                        showPurchaseDialog(convertSkuToTitle(purchaseListBazzar.get(purchaseId).getSku()));
                    }
                } else {
                    dismissLoading();
                    errorHandler.show();
                    reload = Reload.CHECK_BAZAR;
                    Toast.makeText(BazaarPackageActivity.this, "تلاش مجدد", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaymentBazaarOutput> call, Throwable t) {
                dismissLoading();
                errorHandler.show();
                reload = Reload.CHECK_BAZAR;
                Toast.makeText(BazaarPackageActivity.this, "تلاش مجدد", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests a one-time code from the server. The verify dialog opens only when both the body
     * status code is 200 and the item status is true. Otherwise the server's message is shown, and
     * non-2xx responses go through checkErrorResponse.
     */
    private void callOtpApi() {
        AppController application = (AppController) getApplicationContext();
        if (AppController.getEncryptedRestApiService() != null) {
            showLoading();
            AppController applicationContext = (AppController) getApplicationContext();
            AppController.getEncryptedRestApiService().requestOtp(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    dismissLoading();
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getStatusCode() == 200 && response.body().getResponseItem().isStatus()) {
                            runVerifyCodeDialog();
                        } else {
                            Toast.makeText(BazaarPackageActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        checkErrorResponse(response, call);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    showErrorToast();
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Asks the server whether this SKU may be bought before any store flow starts. When allowed,
     * the store purchase is launched with request code 10, which onActivityResult handles.
     */
    private void callPossiblePaymentApi(Object data) {
        SkuDetails skuDetails = (SkuDetails) data;
        AppController application = (AppController) getApplication();
        if (AppController.getEncryptedRestApiService() != null) {
            loading.setVisibility(View.VISIBLE);
            AppController applicationContext = (AppController) getApplicationContext();
            AppController.getEncryptedRestApiService().possiblePayment("07", skuDetails.getSku(),
                    new Callback<PossiblePaymantOutPut>() {
                        @Override
                        public void onResponse(Call<PossiblePaymantOutPut> call, Response<PossiblePaymantOutPut> response) {
                            loading.setVisibility(View.INVISIBLE);
                            if (response.isSuccessful()) {
                                if (response.body().getResponse().isPossible()) {
                                    // Clears any async-operation flag left in the helper, so
                                    // launchPurchaseFlow is not refused because an earlier
                                    // operation is still marked as running.
                                    mHelper.flagEndAsync();
                                    try {
                                        // The stored session token goes in as the last argument of
                                        // the purchase flow. The purchase result itself is
                                        // registered with the server from onActivityResult, not
                                        // from this listener.
                                        mHelper.launchPurchaseFlow(BazaarPackageActivity.this, skuDetails.getSku(), 10,
                                                new IabHelper.OnIabPurchaseFinishedListener() {
                                                    @Override
                                                    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                                                        if (result.isFailure()) {
                                                            return;
                                                        }

                                                        if (purchase.getSku().equals("fam-music1day") || purchase.getSku().equals("fam-music1month")
                                                            || purchase.getSku().equals("fam-classbaz1month")) {

                                                        }
                                                    }
                                                }, SecureStorage.readToken(BazaarPackageActivity.this));
                                    } catch (IOException e) {
                                        // Every checked exception from launchPurchaseFlow is
                                        // rethrown as an unchecked RuntimeException inside the
                                        // Retrofit callback.
                                        throw new RuntimeException(e);
                                    } catch (NoSuchAlgorithmException e) {
                                        throw new RuntimeException(e);
                                    } catch (NoSuchPaddingException e) {
                                        throw new RuntimeException(e);
                                    } catch (InvalidKeyException e) {
                                        throw new RuntimeException(e);
                                    } catch (IllegalBlockSizeException e) {
                                        throw new RuntimeException(e);
                                    } catch (BadPaddingException e) {
                                        throw new RuntimeException(e);
                                    }
                                } else if (!response.body().getResponse().isPossible()) {
                                    Toast.makeText(BazaarPackageActivity.this, response.body().getResponse().getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PossiblePaymantOutPut> call, Throwable t) {
                            loading.setVisibility(View.INVISIBLE);
                            Toast.makeText(BazaarPackageActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Parses the error body and handles its status code. Codes 1018, 1028, 1030 and 1031 delete
     * the session and token files and restart at LoginActivity in a new task with the back stack
     * cleared. Codes 1204, 1207, 1208 and 1211 show the server's message. Any other code, or a
     * body that fails to parse, gets the generic error toast.
     */
    private void checkErrorResponse(Response response, Call call) {
        BaseOutput responseError = ErrorParser.parseError(response);
        if (responseError != null) {
            if (responseError.getStatusCode() == 1018 || responseError.getStatusCode() == 1028
                || responseError.getStatusCode() == 1031 || responseError.getStatusCode() == 1030) {
                SecureStorage.deleteSessionFile(this);
                SecureStorage.deleteTokenFile(this);
                Toast.makeText(this, "کاربر غیرفعال شده است", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (responseError.getStatusCode() == 1208 || responseError.getStatusCode() == 1204
                || responseError.getStatusCode() == 1207 || responseError.getStatusCode() == 1211) {
                Toast.makeText(this, responseError.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                showErrorToast();
            }
        } else {
            showErrorToast();
        }
    }

    /**
     * Only three SKUs have titles. Any other SKU yields an empty string, so the confirmation
     * dialog then shows no package name.
     */
    private String convertSkuToTitle(String sku) {
        switch (sku) {
            case "fam-classbaz1month":
                return "اشتراک کلاس باز یک ماهه";
            case "fam-music1month":
                return "اشتراک موسیقی فام یک ماهه";
            case "fam-music1day":
                return "اشتراک موسیقی فام یک روزه";
            default:
                return "";
        }
    }

    /**
     * Keeps the store purchases whose SKU equals no server order's foreignId. For example,
     * purchases for SKUs A and B, with one server order whose foreignId is B, give [A]. Matching
     * is by SKU, not order id, so any server order for a SKU marks every store purchase of that
     * SKU as saved. An empty purchase list returns an empty list.
     */
    private ArrayList<Purchase> getUnSavedPurchase() {
        ArrayList<Purchase> unSavedPurchases = new ArrayList<>();
        for (int i = 0; i < purchaseListBazzar.size(); i++) {
            Purchase purchase = purchaseListBazzar.get(i);
            boolean isInSite = false;
            for (int j = 0; j < currentServiceInSite.size(); j++) {
                if (purchase.getSku().equals(currentServiceInSite.get(j).getForeignId())) {
                    isInSite = true;
                }
            }
            if (!isInSite) {
                unSavedPurchases.add(purchase);
            }
        }
        unSavedPurchases.size();
        return unSavedPurchases;
    }

    /**
     * The title views are null-checked before their visibility changes.
     */
    private void hideCurrentServicesTitle() {
        if (line != null) {
            line.setVisibility(View.INVISIBLE);
        }
        if (lblCurrentSub != null) {
            lblCurrentSub.setVisibility(View.INVISIBLE);
        }
    }

    private void hideServicesTitle() {
        if (line2 != null) {
            line2.setVisibility(View.INVISIBLE);
        }
        if (lblSubScrip != null) {
            lblSubScrip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds to the store app's login-check service by explicit action and package;
     * BIND_AUTO_CREATE creates the service if it is not running. The flow continues in
     * BazaarServiceConnection.onServiceConnected. The boolean result of bindService is not acted
     * on.
     */
    private void initService() {
        connection = new BazaarServiceConnection();

        Intent i = new Intent("com.farsitel.bazaar.service.LoginCheckService.BIND");
        i.setPackage("com.farsitel.bazaar");
        boolean ret = bindService(i, connection, Context.BIND_AUTO_CREATE);
        new StringBuilder().append("initService() bound value: ").append(ret);
    }

    /**
     * Renders the package list and ends the loading state. The refresh button is visible only
     * while some owned purchase has no server order. A null list is treated as empty and shows the
     * empty label instead of the RecyclerView. A new adapter and layout manager are built on each
     * call. The adapter's command callback opens the description dialog only for the "callFamApi"
     * command, sent under SubscriptionAdapter's simple name with SkuDetails data.
     */
    private void initView(List<SkuDetails> productList) {
        dismissLoading();
        if (getUnSavedPurchase().size() > 0) {
            fabRefresh.setVisibility(View.VISIBLE);
        } else {
            fabRefresh.setVisibility(View.INVISIBLE);
        }
        if (productList == null) {
            productList = new ArrayList<>();

        }
        if (productList.isEmpty()) {
            findViewById(Ids.lblEmptyPackages).setVisibility(View.VISIBLE);
            rvPackages.setVisibility(View.GONE);
        } else {
            findViewById(Ids.lblEmptyPackages).setVisibility(View.GONE);
            rvPackages.setVisibility(View.VISIBLE);
        }

        layoutManager = new LinearLayoutManager(this);
        adapter = new SkuAdapter(BazaarPackageActivity.this,
            productList, mHelper, loading, (className, command, data) -> {
            if (className.equalsIgnoreCase(SubscriptionAdapter.class.getSimpleName())) {
                if (data instanceof SkuDetails) {
                    if (data != null) {
                        if (command.equalsIgnoreCase("callFamApi")) {
                            runDialogDescription((SkuDetails) data, command);
                        }
                    }
                }
            }
        });
        rvPackages.setAdapter(adapter);
        rvPackages.setLayoutManager(layoutManager);
    }

    /**
     * Shows the SKU description with a buy button, which runs the server's possible-payment check,
     * and a cancel button.
     */
    private AlertDialog runDialogDescription(SkuDetails skuDetails, String command) {
        AlertDialog dialog1;
        dialog1 = SystemHelper.createDialog(this, "" + skuDetails.getDescription(), "توضیحات", null);

        dialog1.setButton(DialogInterface.BUTTON_POSITIVE, "خرید اشتراک", (dialog, which) -> {
            callPossiblePaymentApi(skuDetails);

        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100);

        dialog1.setButton(DialogInterface.BUTTON_NEGATIVE, "انصراف", (dialog, which) -> {
            dialog1.dismiss();
        });
        dialog1.show();

        // getButton returns the dialog's buttons only after show(), so all button sizing and
        // backgrounds are applied after that call. Both buttons get a fixed height of 100 pixels.
        dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(params);
        dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setPadding(8, 0, 8, 0);
        dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(15);

        dialog1.getButton(DialogInterface.BUTTON_POSITIVE)
            .setBackground(ContextCompat.getDrawable(this, DrawableRes2.bgDialogPositiveButton));

        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setLayoutParams(params);

        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setBackground(ContextCompat.getDrawable(this, DrawableRes2.bgDialogNegativeButton));
        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setPadding(8, 0, 8, 0);
        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(15);
        return dialog1;
    }

    /**
     * Asks for a numeric code of at most four digits and sends it to the server as a Long; four
     * digits always fit. The dialog cannot be cancelled by back or an outside touch.
     */
    private void runVerifyCodeDialog() {
        View view = LayoutInflater.from(this).inflate(Layouts.dialogVerifyCode, null);
        EditTextIranYekan editTextIranYekan = view.findViewById(Ids.txtVerifyCode);
        editTextIranYekan.setHint("کد فعالسازی");
        editTextIranYekan.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(4) });
        editTextIranYekan.setInputType(InputType.TYPE_CLASS_NUMBER);

        AlertDialog dialog1 = SystemHelper.createDialog(this, "", "کد مورد نظر را وارد کنید", view);

        dialog1.setButton(DialogInterface.BUTTON_POSITIVE, "بررسی", (dialog, which) -> {
            if (!editTextIranYekan.getText().toString().isEmpty()) {

                AppController application = (AppController) getApplication();
                if (AppController.getEncryptedRestApiService() != null) {
                    showLoading();
                    AppController applicationContext = (AppController) getApplicationContext();
                    AppController.getEncryptedRestApiService().verifyOtpCode(Long.valueOf(editTextIranYekan.getText().toString()),
                        new Callback<OtpResponse>() {
                            @Override
                            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                                dialog1.dismiss();
                                dismissLoading();
                                // Success sets the purchase marker and reloads subscriptions.
                                // Status 1210 also reloads subscriptions but clears the marker.
                                // Other statuses show the server message, and non-2xx responses go
                                // through checkErrorResponse.
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().getStatusCode() == 200 && response.body().getResponseItem().isStatus()) {
                                        Toast.makeText(BazaarPackageActivity.this, response.body().getResponseItem().getMessage(), Toast.LENGTH_LONG).show();
                                        purchased = "purchased=true";
                                        loadSubScriptions();
                                    } else {
                                        if (response.body().getStatusCode() == 1210) {
                                            loadSubScriptions();
                                        }
                                        purchased = "";
                                        Toast.makeText(BazaarPackageActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    checkErrorResponse(response, call);
                                }
                            }

                            @Override
                            public void onFailure(Call<OtpResponse> call, Throwable t) {
                                showErrorToast();
                                dismissLoading();
                                dialog1.dismiss();
                            }
                        });
                }
            } else {
                // An empty entry opens a new copy of the dialog, because a button press closes the
                // current one.
                runVerifyCodeDialog();
                Toast.makeText(this, "کد مربوطه را وارد کنید", Toast.LENGTH_LONG).show();
            }
        });
        dialog1.setButton(DialogInterface.BUTTON_NEGATIVE, "انصراف", (dialog, which) -> dialog.dismiss());
        dialog1.setCancelable(false);

        dialog1.show();
    }

    /**
     * Runs only after a successful inventory query, and checks only the first owned purchase with
     * the server. If the server has it registered and marked expired, the store purchase is
     * consumed so the SKU can be bought again. Any other server answer, or no owned purchases,
     * just renders the list. A failed check stores SERVICE_CONSUME so a retry repeats this method.
     */
    private void servicesConsume() {
        if (isPurchased) {
            if (purchaseListBazzar.size() > 0) {
                AppController application = (AppController) getApplication();
                AppController.getEncryptedRestApiService().checkBazaarPayment(purchaseListBazzar.get(0).getOrderId(), new Callback<PaymentBazaarOutput>() {
                    @Override
                    public void onResponse(Call<PaymentBazaarOutput> call, Response<PaymentBazaarOutput> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getResponse().getBazzarResult().isStatus()) {
                                if (response.body().getResponse().getBazzarResult().isExpiry()) {
                                    purchaseConsume(purchaseListBazzar.get(0));
                                } else {
                                    initView(productList);
                                }
                            } else {
                                initView(productList);
                            }
                        } else {
                            dismissLoading();
                            reload = Reload.SERVICE_CONSUME;
                            errorHandler.show();
                            Toast.makeText(BazaarPackageActivity.this, "تلاش مجدد", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentBazaarOutput> call, Throwable t) {
                        dismissLoading();
                        errorHandler.show();
                        reload = Reload.SERVICE_CONSUME;
                        Toast.makeText(BazaarPackageActivity.this, "تلاش مجدد", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                initView(productList);
            }
        }
    }

    private void showCurrentServicesTitle() {
        if (line != null) {
            line.setVisibility(View.VISIBLE);
        }
        if (lblCurrentSub != null) {
            lblCurrentSub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Explains that a store login is needed, then opens the store's login deep link in the store
     * package. The result comes back under LOGIN_REQUEST_CODE. If the intent cannot be started, a
     * toast is shown instead.
     */
    private void showLoginDialog() {
        android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this, 1).create();
        alert.setTitle("توجه");
        alert.setIcon(DrawableRes2.icDialogWarning);
        alert.setMessage("اگر میخواهید از پرداخت درون برنامه ای فام استفاده کنید لازم است وارد حسابتان در بازار شوید.");

        alert.setButton(DialogInterface.BUTTON_NEUTRAL, "ورود", (dialog, which) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("bazaar://login"));
                intent.setPackage("com.farsitel.bazaar");
                startActivityForResult(intent, LOGIN_REQUEST_CODE);
            } catch (Exception e) {
                AppToast.makeText(BazaarPackageActivity.this, "عدم دسترسی به برنامه بازار", Toast.LENGTH_LONG).show();
            }
        });
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Fetches subscriptions for the optional cinema-online id (0 when the extra is absent), with
     * this activity as the callback, and shows loading after the call is queued.
     */
    private void loadSubScriptions() {
        int cinemaOnlineId = getIntent().getIntExtra("CINEMA_ONLINE_ID", 0);

        AppController application = (AppController) getApplication();
        if (AppController.getEncryptedRestApiService() != null) {
            AppController application1 = (AppController) getApplication();

            AppController.getEncryptedRestApiService().fetchSubscriptions(cinemaOnlineId, this);
            showLoading();
        }
    }

    /**
     * Sends a completed store purchase to the server for registration. The reply lands in
     * onResponse's PaymentBazaarOutput branch, which refreshes on success or stores PAYMENT_BAZAR
     * on failure.
     */
    private void paymentBazaar(String OrderId, String Token, String developerPayload,
                               String PackageName, int PurchaseState, long PurchaseTime, String sku) {
        AppController application = (AppController) getApplication();
        if (AppController.getEncryptedRestApiService() != null) {
            showLoading();
            AppController application1 = (AppController) getApplication();

            AppController.getEncryptedRestApiService().paymentBazaar(OrderId, Token, developerPayload, PackageName, PurchaseState, PurchaseTime, sku, this);
        }
    }

    /**
     * Starts the one-by-one check at the current cursor. It walks every owned purchase, not only
     * the unsaved ones, and the server decides which are already registered. A cursor past the
     * end, or no API service, ends with a toast.
     */
    private void paymentCheckBazzar() {
        String toast;
        AppController application = (AppController) getApplication();
        if (AppController.getEncryptedRestApiService() != null) {
            if (purchaseListBazzar.size() > purchaseId) {
                callApiCheckBazzar(purchaseListBazzar.get(purchaseId).getOrderId());
                return;
            } else {
                dismissLoading();
                toast = "در حال حاضر سرویسی برای ثبت در فام ندارید";
            }
        } else {
            dismissLoading();
            toast = "در حال حاضر سرویس در دسترس نیست";
        }
        Toast.makeText(BazaarPackageActivity.this, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Consumes the purchase in the store. On success, the inventory is queried again, so both
     * lists are rebuilt without the consumed purchase. On failure, SERVICE_CONSUME is stored so a
     * retry re-checks and consumes again.
     */
    private void purchaseConsume(Purchase purchase) {
        mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess()) {
                    requestProductList();
                } else {
                    dismissLoading();
                    reload = Reload.SERVICE_CONSUME;
                    errorHandler.show();
                }
            }
        });
    }

    /**
     * Unbinding a connection that is not bound throws IllegalArgumentException, so the field is
     * cleared right after unbinding.
     */
    private void releaseService() {
        if (this.connection != null) {
            unbindService(connection);
            this.connection = null;
        }
    }

    /**
     * Sets the section titles and fetches subscriptions. When a cinema-online id above 0 is
     * present, the current-services block is hidden and the cinema-online titles are used. Unlike
     * loadSubScriptions, it does not show the loading view itself.
     */
    private void requestCurrentService() {
        TextViewIranYekan textView;
        int resId;
        int cinemaOnlineId = getIntent().getIntExtra("CINEMA_ONLINE_ID", 0);

        if (cinemaOnlineId > 0) {
            findViewById(Ids.layoutCurrentServices).setVisibility(View.GONE);
            lblSubScrip.setText(Styles.cinemaOnlineSubscriptions);
            textView = lblCurrentSub;
            resId = Styles.cinemaOnlineCurrentSubscriptions;
        } else {
            lblSubScrip.setText(Styles.subscriptions);
            textView = lblCurrentSub;
            resId = Styles.currentSubscriptions;
        }
        textView.setText(resId);

        AppController application = (AppController) getApplication();
        if (AppController.getEncryptedRestApiService() != null) {
            AppController application1 = (AppController) getApplication();
            AppController.getEncryptedRestApiService().fetchSubscriptions(cinemaOnlineId, this);
        }
    }

    /**
     * Queries the store inventory with SKU details for every entry in skuList. An empty skuList
     * stores ERROR_CONNECTION, so a retry re-fetches subscriptions to rebuild it.
     */
    private void requestProductList() {
        if (skuList.size() > 0) {
            mHelper.queryInventoryAsync(true, skuList, new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                    if (result.isFailure()) {
                        isPurchased = false;
                        dismissLoading();
                        lblWarning.setVisibility(View.VISIBLE);
                        lblWarning.setText("تلاش مجدد");
                        reload = Reload.PRODUCT_LIST;
                        errorHandler.showErrorMessage("مشکل در ارتباط با کافه بازار");
                    } else if (result.isSuccess()) {
                        isPurchased = true;
                        lblWarning.setVisibility(View.GONE);
                        // Both lists are replaced, not appended to, and each SKU lands in exactly
                        // one of them. For example, SKUs [a, b, c] with only b owned give
                        // purchases [b] and products [a, c].
                        productList = new ArrayList<>();
                        purchaseListBazzar = new ArrayList<>();
                        for (String sku : skuList) {
                            if (inventory.hasPurchase(sku)) {
                                purchaseListBazzar.add(inventory.getPurchase(sku));
                            } else {
                                productList.add(inventory.getSkuDetails(sku));
                            }
                        }

                        // Owned purchases with no server order first go through the expiry check
                        // and consume step. Otherwise the offers are shown straight away.
                        if (getUnSavedPurchase().size() > 0) {
                            servicesConsume();
                        } else {
                            initView(productList);
                        }

                    }
                }
            });
        } else {
            reload = Reload.ERROR_CONNECTION;
            dismissLoading();
            showToast("پکیجی دریافت نشد");
        }
    }

    /**
     * Retry entry point from the error view. It shows loading, then re-runs the step named by
     * reload. The purchase-related cases reuse the purchase at the current cursor, so purchaseId
     * must still point at the purchase that failed.
     */
    @Override
    public void callApiAgain(Object data) {
        showLoading();
        if (reload != null) {
            switch (reload) {
                case PAYMENT_BAZAR:
                    paymentBazaar(purchaseListBazzar.get(purchaseId).getOrderId(), purchaseListBazzar.get(purchaseId).getToken(),
                        purchaseListBazzar.get(purchaseId).getDeveloperPayload(), purchaseListBazzar.get(purchaseId).getPackageName(),
                        purchaseListBazzar.get(purchaseId).getPurchaseState(), purchaseListBazzar.get(purchaseId).getPurchaseTime(),
                        purchaseListBazzar.get(purchaseId).getSku());
                    break;

                case CHECK_BAZAR:
                    callApiCheckBazzar(purchaseListBazzar.get(purchaseId).getOrderId());
                    break;

                case ERROR_CONNECTION:
                    requestCurrentService();
                    break;

                case START_CONECTION_BAZZAR:
                    startUpConnection();
                    break;

                case SERVICE_CONSUME:
                    servicesConsume();
                    break;

                case PRODUCT_LIST:
                    requestProductList();
                    break;
            }
        }
    }

    /**
     * Asks whether the purchase at the cursor should be registered for the phone number stored in
     * the user profile preferences. The yes button registers it, then checks the next purchase, or
     * refreshes current services when the list is done. The no button skips to the next purchase,
     * or closes the dialog at the end. Touching outside the dialog does not close it.
     */
    private void showPurchaseDialog(String packageTitle) {
        android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this, 1).create();
        alert.setTitle("توجه");
        alert.setIcon(DrawableRes2.icDialogWarning);
        alert.setMessage(" سفارش برای خرید "
            + packageTitle
            + " برای شماره "
            + PreferenceStore.getStringOrDefault(BazaarPackageActivity.this, "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USER_PHONE", "")
            + "ثبت شود ؟"
        );

        alert.setButton(DialogInterface.BUTTON_NEUTRAL, "بله", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppController application = (AppController) getApplication();
                if (AppController.getEncryptedRestApiService() != null) {
                    showLoading();
                    AppController application1 = (AppController) getApplication();
                    AppController.getEncryptedRestApiService().paymentBazaar(purchaseListBazzar.get(purchaseId).getOrderId(), purchaseListBazzar.get(purchaseId).getToken(),
                        purchaseListBazzar.get(purchaseId).getDeveloperPayload(), purchaseListBazzar.get(purchaseId).getPackageName(),
                        purchaseListBazzar.get(purchaseId).getPurchaseState(), purchaseListBazzar.get(purchaseId).getPurchaseTime(),
                        purchaseListBazzar.get(purchaseId).getSku(), new Callback<PaymentBazaarOutput>() {
                            @Override
                            public void onResponse(Call<PaymentBazaarOutput> call, Response<PaymentBazaarOutput> response) {
                                if (response.isSuccessful()) {
                                    // The cursor moves only after a successful HTTP reply. A
                                    // failure stores PAYMENT_BAZAR, and the retry resends the same
                                    // purchase.
                                    purchaseId = purchaseId + 1;
                                    if (purchaseListBazzar.size() > purchaseId) {
                                        callApiCheckBazzar(purchaseListBazzar.get(purchaseId).getOrderId());
                                    } else {
                                        requestCurrentService();
                                    }
                                } else {
                                    reload = Reload.PAYMENT_BAZAR;
                                    dismissLoading();
                                    errorHandler.show();
                                }
                            }

                            @Override
                            public void onFailure(Call<PaymentBazaarOutput> call, Throwable t) {
                                dismissLoading();
                                errorHandler.show();
                                reload = Reload.PAYMENT_BAZAR;
                                Toast.makeText(BazaarPackageActivity.this, "در حال حاضر قادر به ثبت خرید خود نمی باشید ", Toast.LENGTH_SHORT).show();
                            }
                        });
                }
            }
        });

        alert.setButton2("خیر", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                purchaseId = purchaseId + 1;
                if (purchaseListBazzar.size() > purchaseId) {
                    showLoading();
                    callApiCheckBazzar(purchaseListBazzar.get(purchaseId).getOrderId());
                } else {
                    dialog.dismiss();
                }
            }
        });
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    private void showServicesTitle() {
        if (line2 != null) {
            line2.setVisibility(View.VISIBLE);
        }
        if (lblSubScrip != null) {
            lblSubScrip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a new billing helper on each call and starts its asynchronous setup. Failure shows
     * the warning and stores START_CONECTION_BAZZAR for a retry. Success goes on to the inventory
     * query.
     */
    private void startUpConnection() {
        lblWarning.setVisibility(View.GONE);
        // The billing key is the intent extra followed by a fixed suffix
        String base64EncodedPublicKey = getIntent().getStringExtra("BASE_ENCRYPTED_THIRD")
            + "BAZAAR_PUBLIC_KEY_SUFFIX_PLACEHOLDER";

        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    dismissLoading();
                    lblWarning.setVisibility(View.VISIBLE);
                    reload = Reload.START_CONECTION_BAZZAR;
                    lblWarning.setText("تلاش مجدد");
                    errorHandler.showErrorMessage("مشکل در ارتباط با کافه بازار");
                } else {
                    requestProductList();

                }
            }
        });
    }

    /**
     * Request code 10 is the purchase flow. On RESULT_OK, the purchase JSON fields are read and
     * sent to the server for registration. A malformed JSON payload is only logged, so nothing is
     * registered for it. The helper's handleActivityResult runs for every code-10 result that
     * carries data. A return from the store login refreshes the subscriptions.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && data != null) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (resultCode == Activity.RESULT_OK) {
                try {
                    isLoading = true;
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    String developerPayload = jo.getString("developerPayload");
                    String packageName = jo.getString("packageName");
                    int purchaseState = jo.getInt("purchaseState");
                    long purchaseTime = jo.getLong("purchaseTime");
                    String OrderId = jo.getString("orderId");
                    String Token = jo.getString("purchaseToken");

                    paymentBazaar(OrderId, Token, developerPayload, packageName, purchaseState, purchaseTime, sku);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                isLoading = false;
                dismissLoading();
            }
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == LOGIN_REQUEST_CODE) {
            isLoading = true;
            requestCurrentService();
        }
    }

    /**
     * The parent call finishes this screen first. After a purchase has been registered, the main
     * activity is then started in a new task with the back stack cleared.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (purchased != null && purchased.equalsIgnoreCase("purchased=true")) {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    /**
     * The refresh button restarts the check at the first owned purchase. It only runs while some
     * purchase is still missing on the server.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == Ids.fabRefresh) {
            if (getUnSavedPurchase().size() > 0) {
                showLoading();
                purchaseId = 0;
                paymentCheckBazzar();
            } else {
                Toast.makeText(BazaarPackageActivity.this, "در حال حاضر سرویسی برای همگام سازی با سرور ندارید", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds the views and shows loading. Data loading starts in onResume, not here. Guests never
     * see the current-services block.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityBazaarPackage);
        rvPackages = findViewById(Ids.rvPackages);
        currentServiceList = findViewById(Ids.currentServiceList);
        currentServiceListCinemaOnlines = findViewById(Ids.currentServiceListCinemaOnlines);
        lblWarning = findViewById(Ids.lblWarning);
        lblNotFoundCurrentService = findViewById(Ids.lblNotFoundCurrentService);
        fabRefresh = findViewById(Ids.fabRefresh);
        loading = findViewById(Ids.loading);
        lblSubScrip = findViewById(Ids.lblSubScrip);
        line2 = findViewById(Ids.line2);
        lblCurrentSub = findViewById(Ids.lblCurrentSub);
        line = findViewById(Ids.line);

        fabRefresh.setOnClickListener(this);
        showLoading();

        if (!BaseActivity.isLoginUser(this)) {
            findViewById(Ids.layoutCurrentServices).setVisibility(View.GONE);
        }

        findViewById(Ids.btnBack).setOnClickListener(v -> finish());
    }

    /**
     * The billing helper is disposed and cleared before the service is unbound, so later callbacks
     * find no helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
        releaseService();
    }

    /**
     * Shared failure path for every call that uses this activity as its callback. It always stores
     * ERROR_CONNECTION, so a retry re-fetches subscriptions whichever call failed.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissLoading();
        lblWarning.setVisibility(View.VISIBLE);
        lblWarning.setText("تلاش مجدد");
        reload = Reload.ERROR_CONNECTION;
        errorHandler.show();
    }

    /**
     * Any exception while reading the body, such as a missing nested object, shows a toast and
     * closes the screen. dismissLoading runs after every response, even when service binding or
     * billing setup is still in progress.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.isSuccessful()) {
                if (response.body() instanceof SubscriptionsResponse) {
                    View view1;
                    // Current orders are kept and listed only when the order list is present and
                    // not empty. Otherwise the not-found label is shown in place of the block.
                    if ((((SubscriptionsResponse) response.body()).getResponseItems().getCurrentService().getOrder() != null) && (((SubscriptionsResponse) response.body()).getResponseItems().getCurrentService().getOrder().size() > 0)) {
                        isCurrentServiced = true;
                        currentServiceInSite = ((SubscriptionsResponse) response.body()).getResponseItems().getCurrentService().getOrder();
                        showCurrentServicesTitle();
                        if (adapterCurrentServices != null) {
                            adapterCurrentServices.clear();
                        }
                        adapterCurrentServices = new SubscriptionOrderAdapter(this, Layouts.itemCurrentService, currentServiceInSite);
                        currentServiceList.setAdapter(adapterCurrentServices);

                        lblNotFoundCurrentService.setVisibility(View.GONE);
                        view1 = findViewById(Ids.layoutCurrentServices);
                    } else {
                        view1 = lblNotFoundCurrentService;
                    }
                    view1.setVisibility(View.VISIBLE);
                    showServicesTitle();

                    // Only services with a non-empty foreignId and a foreign app type whose
                    // English text matches the store name (ignoring case) become store SKUs.
                    skuList = new ArrayList<String>();
                    for (ServiceSubscriptions subscriptions : (((SubscriptionsResponse) response.body()).getResponseItems().getServices())) {
                        if (!TextUtils.isEmpty(subscriptions.getForeignId()) && subscriptions.getForeignAppType().getTextEn().equalsIgnoreCase("CafeBazaar")) {
                            new StringBuilder().append("ForeignId :").append(subscriptions.getForeignId());
                            skuList.add(subscriptions.getForeignId());
                        }
                    }
                    // Binding starts only after skuList is rebuilt, because the inventory query
                    // later in the chain reads it.
                    initService();
                } else if (response.body() instanceof PaymentBazaarOutput) {
                    String message1;
                    // Only an HTTP 200 reply counts; any other success code takes the retry path
                    // with PAYMENT_BAZAR.
                    if (response.code() == 200) {
                        BazzarResult result = ((PaymentBazaarOutput) response.body()).getResponse().getBazzarResult();
                        if (result.isStatus()) {
                            requestCurrentService();
                            purchased = "purchased=true";
                        } else if (!result.isStatus()) {
                            dismissLoading();
                            errorHandler.show();
                            purchased = "";
                            reload = Reload.PAYMENT_BAZAR;
                            message1 = "تلاش مجدد ";
                            Toast.makeText(BazaarPackageActivity.this, message1, Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        dismissLoading();
                        errorHandler.show();
                        purchased = "";
                        reload = Reload.PAYMENT_BAZAR;
                        message1 = "تلاش مجدد ";
                        Toast.makeText(BazaarPackageActivity.this, message1, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            showToast("مشکلی در دریافت اشتراک ها رخ داده است");
            finish();

        }
        dismissLoading();
    }

    /**
     * Subscriptions are fetched again on every resume, including returns from the store's purchase
     * and login screens, which restarts the whole chain.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestCurrentService();
    }

    /**
     * Shows loading once after a purchase or login return, then clears the flag so later resumes
     * do not.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (isLoading) {
            isLoading = false;
            showLoading();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Uses the same command rule as the callback built in initView: "callFamApi" with SkuDetails
     * data from SubscriptionAdapter opens the description dialog.
     */
    @Override
    public void sendCommand(String className, String command, Object data) {
        if (className.equalsIgnoreCase(SubscriptionAdapter.class.getSimpleName())) {
            if (data instanceof SkuDetails) {
                if (data != null) {
                    if (command.equalsIgnoreCase("callFamApi")) {
                        runDialogDescription((SkuDetails) data, command);
                    }
                }
            }
        }
    }

    /**
     * Each constant names the step callApiAgain re-runs: inventory query, purchase registration,
     * order check, billing setup, expiry consume, or subscriptions fetch.
     */
    private enum Reload {
        PRODUCT_LIST,
        PAYMENT_BAZAR,
        CHECK_BAZAR,
        START_CONECTION_BAZZAR,
        SERVICE_CONSUME,
        ERROR_CONNECTION
    }


    /**
     * On connect, asks the store service over its binder whether the user is logged in. If so and
     * the store package is installed, billing setup starts. If the package is missing, a warning
     * is shown. If the user is not logged in, the login dialog opens. Any exception from the
     * remote call only hides loading.
     */
    public class BazaarServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BazaarPackageActivity.this.service = LoginCheckService.Stub.asInterface(service);
            try {
                isLoggedIn = BazaarPackageActivity.this.service.isLoggedIn();
                if (BazaarPackageActivity.this.isLoggedIn) {
                    if (SystemHelper.isPackageInstalled(BazaarPackageActivity.this, "com.farsitel.bazaar")) {
                        startUpConnection();
                    } else {
                        dismissLoading();
                        lblWarning.setVisibility(View.VISIBLE);
                        lblWarning.setText("برای دیدن اشتراکها نیاز به نصب برنامه بازار دارید");
                    }
                } else {
                    dismissLoading();
                    showLoginDialog();
                }
            } catch (Exception e) {
                dismissLoading();
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binder is dropped when the service's process goes away. The connection itself
            // stays registered until releaseService.
            service = null;
        }
    }

}
