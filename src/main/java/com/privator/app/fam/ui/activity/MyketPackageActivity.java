/*
 * Lists the store app's purchasable subscription packages and reconciles the user's store
 * purchases with the subscriptions the app's server has on record. onCreate binds to the store's
 * billing service, and a successful connection sets up IabHelper; each resume fetches the server's
 * subscriptions, whose response fills skuList and triggers an inventory query. The query splits
 * skus into owned purchases and purchasable details, then either shows the package list or
 * consumes expired purchases. Unsaved purchases are walked one by one through the shared index
 * purchaseId via a server check, a confirmation dialog and a save call. Failed steps store a
 * Reload value so callApiAgain can repeat just that step.
 */
package com.privator.app.fam.ui.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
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
import com.privator.app.fam.Strings;
import com.privator.app.fam.api.model.output.PaymentBazaarOutput;
import com.privator.app.fam.api.model.output.PossiblePaymantOutPut;
import com.privator.app.fam.api.model.responseSubscription.OrderMyket;
import com.privator.app.fam.api.model.responseSubscription.ServiceSubscriptions;
import com.privator.app.fam.api.model.structure.BazzarResult;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.app.SubscriptionsResponse;
import com.privator.app.fam.player.adapter.SubscriptionAdapter;
import com.privator.app.fam.ui.adapter.SkuAdapter;
import com.privator.app.fam.ui.adapter.SubscriptionOrderAdapter;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.SystemHelper;
import com.privator.app.fam.utilBz.IabHelper;
import com.privator.app.fam.utilBz.IabResult;
import com.privator.app.fam.utilBz.Purchase;
import com.privator.app.fam.utilBz.SkuDetails;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The generic T lets this activity be the Retrofit callback for both the subscriptions fetch and
 * paymentMyket; onResponse tells them apart by checking whether the body is a
 * SubscriptionsResponse.
 */
public class MyketPackageActivity<T> extends BaseUiActivity implements Callback<T>, View.OnClickListener, ErrorViewController.ApiRetryListener, CommandSender {
    private static final String TAG = "LoginCheck";
    SkuAdapter adapter;
    FloatingActionButton fabRefresh;
    TextViewIranYekan lblWarning;
    /**
     * Kept so releaseService can unbind exactly once; it is null before initService and after
     * release.
     */
    MarketServiceConnection connection;
    ListView currentServiceList;
    ListView currentServiceListCinemaOnlines;
    private SubscriptionOrderAdapter adapterCurrentServicesMyket;
    View loading;
    TextViewIranYekan lblSubScrip;
    View line2;
    TextViewIranYekan lblNotFoundCurrentService;
    TextViewIranYekan lblCurrentSub;
    View line;
    RecyclerView rvPackages;
    RecyclerView.LayoutManager layoutManager;
    boolean isLoggedIn;
    private boolean isCurrentServiced;
    private boolean isLoading;
    private IabHelper mHelper;
    private Reload reload;
    /**
     * Set after a completed store purchase in onActivityResult.
     */
    private boolean reloadNeed = false;
    /**
     * Index into purchaseListMyket of the purchase currently being reconciled; each walk resets it
     * to 0, and it is advanced after a purchase is found on the server, saved, or declined in the
     * dialog.
     */
    private int purchaseId = 0;

    /**
     * Distinct from the purchase flow's request code 10, so onActivityResult can tell a store
     * login return from a purchase return.
     */
    private final int LOGIN_REQUEST_CODE = 20;
    private boolean purchased = false;
    /**
     * Foreign ids of the server's services whose app type is "Myket"; rebuilt on every
     * subscriptions response and used as the sku set for inventory queries.
     */
    private List<String> skuList = new ArrayList<>();
    /**
     * Store details of skus in skuList that the user does not own; these are the packages offered
     * in the list.
     */
    private List<SkuDetails> productList = new ArrayList<>();
    /**
     * Owned store purchases, in skuList order; purchaseId indexes into this list.
     */
    private List<Purchase> purchaseListMyket = new ArrayList<>();
    /**
     * Orders the server reports as current; getUnSavedPurchase matches their foreign ids against
     * purchase skus.
     */
    private List<OrderMyket> currentServiceInSite = new ArrayList<>();
    /**
     * True only after a successful inventory query; servicesConsume does nothing while it is
     * false.
     */
    private boolean isPurchased = false;


    /**
     * Asks the server whether a store order is already recorded; callers pass an order id despite
     * the parameter name. A recorded order advances purchaseId and checks the next one, so with
     * three purchases of which the first two are recorded, purchaseId goes 0, 1, 2 and only the
     * third reaches the dialog. An unrecorded order opens showPurchaseDialog.
     */
    private void callApiCheckMyket(String packageName) {
        AppController application = (AppController) getApplication();
        AppController.getEncryptedRestApiService().checkMyketPayment(packageName, new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()){
                    // The untyped body has the shape of the Bazaar check's answer.
                    BazzarResult result = new Gson().fromJson(new Gson().toJsonTree(response.body()), PaymentBazaarOutput.class).getResponse().getBazzarResult();
                    dismissLoading();
                    // When the last purchase is already recorded, loading has been dismissed and
                    // the walk simply stops here.
                    if (result.isStatus()) {
                        Toast.makeText(MyketPackageActivity.this, "سفارش حاضر قبلاً در فام ثبت شده است. در صورت بروز مشکل با 0210000 تماس بگیرید", Toast.LENGTH_SHORT).show();
                        purchaseId++;
                        if (purchaseListMyket.size() > purchaseId) {
                            showLoading();
                            callApiCheckMyket(purchaseListMyket.get(purchaseId).getOrderId());
                        }
                    } else {
                        // purchaseId is unchanged, so the dialog and its Yes handler act on the
                        // same purchase that was just checked.
                        showPurchaseDialog(convertSkuToTitle(purchaseListMyket.get(purchaseId).getSku()));
                    }
                }else{
                    dismissLoading();
                    errorHandler.show();
                    // Lets callApiAgain re-check purchaseListMyket at the same purchaseId.
                    reload = Reload.CHECK_BAZAR;
                    Toast.makeText(MyketPackageActivity.this, "تلاش مجدد", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                dismissLoading();
                errorHandler.show();
                reload = Reload.CHECK_BAZAR;
                Toast.makeText(MyketPackageActivity.this, "تلاش مجدد", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Asks the server whether this sku may be bought, then starts the store purchase flow with
     * request code 10, the code onActivityResult matches. The argument arrives as Object from
     * sendCommand, which has already checked it is a SkuDetails.
     */
    private void callPossiblePaymentApi(Object skuDetails) {
        if (((AppController) getApplication()).getEncryptedRestApiService() != null) {
            // Skipped entirely when the encrypted API service is null, so no spinner is shown in
            // that case.
            loading.setVisibility(View.VISIBLE);
            ((AppController) getApplicationContext()).getEncryptedRestApiService()
                    .possiblePayment("08", ((SkuDetails) skuDetails).getSku(), new Callback<PossiblePaymantOutPut>() {
                        @Override
                        public void onResponse(Call<PossiblePaymantOutPut> call, Response<PossiblePaymantOutPut> response) {
                            // Hidden before looking at the outcome, so the spinner goes away for
                            // success, refusal and non-successful responses alike.
                            loading.setVisibility(View.INVISIBLE);
                            if (response.isSuccessful()) {

                                if (response.body().getResponse().isPossible()) {
                                    // Clears the helper's pending-async flag so an earlier
                                    // unfinished operation does not block the new purchase flow.
                                    mHelper.flagEndAsync();
                                    try {
                                        // The token read from SecureStorage is passed as the last
                                        // argument; checked I/O and crypto exceptions thrown here
                                        // are rethrown unchecked, which ends the callback with an
                                        // exception.
                                        mHelper.launchPurchaseFlow(MyketPackageActivity.this, ((SkuDetails) skuDetails).getSku(), 10, new IabHelper.OnIabPurchaseFinishedListener() {
                                            @Override
                                            public void onIabPurchaseFinished(IabResult result, Purchase info) {
                                                if (!result.isFailure()) {
                                                    if (info.getSku().equals("fam-music1day")) {

                                                    } else if (info.getSku().equals("fam-music1month")) {

                                                    } else if (info.getSku().equals("fam-classbaz1month")) {
                                                    }
                                                }
                                            }
                                        }, SecureStorage.readToken(MyketPackageActivity.this));
                                    } catch (IOException e) {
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
                                    // The server's own message explains why the purchase is not
                                    // possible.
                                    Toast.makeText(MyketPackageActivity.this, response.body().getResponse().getMessage(), Toast.LENGTH_LONG).show();
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<PossiblePaymantOutPut> call, Throwable t) {
                            loading.setVisibility(View.INVISIBLE);
                            Toast.makeText(MyketPackageActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Maps the three known skus to the titles shown in the confirmation dialog; any other sku
     * yields an empty title.
     */
    private String convertSkuToTitle(String sku) {
        String result = "";
        switch (sku) {
            case "fam-music1month":
                result = "اشتراک موسیقی فام یک ماهه";
                break;
            case "fam-music1day":
                result = "اشتراک موسیقی فام یک روزه";
                break;
            case "fam-classbaz1month":
                result = "اشتراک کلاس باز یک ماهه";
                break;
            default:
                result = "";
        }
        return result;
    }

    /**
     * Returns the owned purchases whose sku equals no foreign id among the server's current
     * orders. Example: purchases with skus A and B against orders with foreign id B gives a list
     * holding only A. With no server orders every purchase counts as unsaved; matching is by sku,
     * so a repeat purchase of a sku already on the server counts as saved.
     */
    private ArrayList<Purchase> getUnSavedPurchase() {
        ArrayList<Purchase> tmp = new ArrayList<>();
        for (int i = 0; i < purchaseListMyket.size(); i++) {
            boolean isExist = false;
            Purchase purchase = purchaseListMyket.get(i);
            for (int j = 0; j < currentServiceInSite.size(); j++) {
                if (purchase.getSku().equals(currentServiceInSite.get(j).getForeignId())) {
                    isExist = true;
                }
            }
            if (!isExist) {
                tmp.add(purchase);
            }
        }
        tmp.size();
        return tmp;
    }

    /**
     * Binds to the store's billing service by action and package; flag 1 is
     * Context.BIND_AUTO_CREATE. The bound binder is not used, as the connection callback only
     * checks the install and runs startUpConnection.
     */
    private void initService() {
        connection = new MarketServiceConnection();
        Intent intent =new Intent("ir.mservices.market.InAppBillingService.BIND");
        intent.setPackage("ir.mservices.market");
        bindService(intent,connection,1);
    }

    /**
     * Starts a reconciliation walk from index 0 when unsaved purchases exist, then fills the
     * package list. Both branches hide the refresh button; a null product list is treated as empty
     * and shows the not-found label instead of the list.
     */
    private void initView(List<SkuDetails> productList) {
        dismissLoading();
        if (getUnSavedPurchase().size() > 0) {
            fabRefresh.setVisibility(View.INVISIBLE);

            showLoading();
            purchaseId = 0;
            paymentCheckMyket();
        } else {
            fabRefresh.setVisibility(View.INVISIBLE);

        }
        List<SkuDetails> packages = productList == null ? new ArrayList<>() : productList;
        if (packages.isEmpty()) {
            findViewById(Ids.lbl_not_found_packages).setVisibility(View.VISIBLE);
            rvPackages.setVisibility(View.GONE);
        } else {
            layoutManager = new LinearLayoutManager(this);
            rvPackages.setLayoutManager(layoutManager);
            // Taps in the adapter come back through sendCommand, which acts only when the sender
            // matches SubscriptionAdapter's simple name.
            adapter = new SkuAdapter(this, packages, mHelper, loading, this::sendCommand);
            rvPackages.setAdapter(adapter);
            findViewById(Ids.lbl_not_found_packages).setVisibility(View.GONE);
            rvPackages.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the purchase at purchaseId, or reports that nothing is left to register when the
     * index is past the end, as with an empty purchase list.
     */
    private void paymentCheckMyket() {
        if (((AppController) getApplication()).getEncryptedRestApiService() != null) {

            if (purchaseListMyket.size() > purchaseId) {
                callApiCheckMyket(purchaseListMyket.get(purchaseId).getOrderId());
            } else {
                dismissLoading();
                Toast.makeText(this, "در حال حاضر سرویسی برای ثبت در فام ندارید", Toast.LENGTH_SHORT).show();
            }

        } else {
            dismissLoading();
            Toast.makeText(this, "در حال حاضر سرویس در دسترس نیست", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the order id, token, package name and product id to the server with this activity as
     * callback, so the answer lands in onResponse or onFailure rather than continuing a
     * reconciliation walk.
     */
    private void paymentMyket(String order, String token, String developerPayload, String packageName, int purchaseState, long purchaseTime, String productId) {
        if (((AppController) getApplication()).getEncryptedRestApiService() != null) {
            showLoading();
            ((AppController) getApplication()).getEncryptedRestApiService().paymentMyket(order, token, packageName, productId, this);
        }
    }

    /**
     * Saves purchaseListMyket at purchaseId on the server. Success moves on to check the next
     * purchase; after the last one it refetches the server subscriptions so the current-services
     * list shows the new orders.
     */
    private void paymentmyketfinal() {
        if ((((AppController) getApplication())).getEncryptedRestApiService() != null) {
            showLoading();
            ((AppController) getApplication()).getEncryptedRestApiService().paymentMyket(purchaseListMyket.get(purchaseId).getOrderId(), purchaseListMyket.get(purchaseId).getToken(),
                    purchaseListMyket.get(purchaseId).getPackageName(), purchaseListMyket.get(purchaseId).getSku(), new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            if (response.isSuccessful()) {

                                purchaseId++;
                                if (purchaseListMyket.size() > purchaseId) {
                                    callApiCheckMyket(purchaseListMyket.get(purchaseId).getOrderId());
                                } else {
                                    requestCurrentService();
                                }

                            } else {

                                // Lets callApiAgain retry the save for the same purchaseId.
                                reload = Reload.PAYMENT_BAZAR;
                                dismissLoading();
                                errorHandler.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            dismissLoading();
                            errorHandler.show();
                            reload = Reload.PAYMENT_BAZAR;
                            Toast.makeText(MyketPackageActivity.this, "در حال حاضر قادر به ثبت خرید خود نمی باشید ", Toast.LENGTH_SHORT).show();

                        }
                    });
        }
    }

    /**
     * Consumes the purchase in the store; on success the inventory is queried again so the
     * consumed sku moves from the owned list back to the purchasable products.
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
     * Nulling the field makes a second call a no-op, since unbinding a connection that is no
     * longer bound throws IllegalArgumentException.
     */
    private void releaseService(){
        if (connection!=null){
            unbindService(connection);
            connection =null;

        }
    }

    /**
     * A positive CINEMA_ONLINE_ID extra switches the titles and hides the current-service layout;
     * the id, 0 when absent, is passed to fetchSubscriptions. The fetch runs 500 ms later on the
     * main looper and re-checks the service at that time; its result arrives in onResponse.
     */
    private void requestCurrentService() {
        int cinemaOnlineId = getIntent().getIntExtra("CINEMA_ONLINE_ID",0);
        if (cinemaOnlineId>0){
            findViewById(Ids.layout_current_service).setVisibility(View.GONE);
            lblSubScrip.setText(Strings.cinema_online_subscriptions);
            lblCurrentSub.setText(Strings.cinema_online_current_subscriptions);

        }else {
            lblSubScrip.setText(Strings.subscriptions);
            lblCurrentSub.setText(Strings.current_subscriptions);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if ((((AppController) getApplication())).getEncryptedRestApiService() != null) {

                ((AppController) getApplication()).getEncryptedRestApiService().fetchSubscriptions
                                (cinemaOnlineId, this);

            }
        },500);
    }

    /**
     * Relies on mHelper having been created by startUpConnection. Example: skuList a, b, c with
     * only b owned gives purchaseListMyket holding b and productList holding the details of a and
     * c. If every owned purchase is already on the server the list is shown; otherwise
     * servicesConsume runs. Exceptions thrown while starting the query are only logged.
     */
    private void requestProductList() {
        try {
            showProgressLoading();
            if (skuList.size() > 0) {
                mHelper.queryInventoryAsync(true, skuList, (result, inv) -> {
                    hideProgressLoading();
                    if (result.isFailure()) {
                        // Returning here leaves the previous product and purchase lists in place.
                        isPurchased = false;

                        dismissLoading();
                        lblWarning.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.INVISIBLE);

                        lblWarning.setText("تلاش مجدد");
                        reload = Reload.PRODUCT_LIST;
                        errorHandler.showErrorMessage("مشکل در ارتباط با مایکت");
                        return;

                    } else if (result.isSuccess()) {
                        isPurchased = true;
                        lblWarning.setVisibility(View.GONE);
                    }
                    productList = new ArrayList<>();
                    purchaseListMyket = new ArrayList<>();
                    for (String sku : skuList) {
                        if (inv.hasPurchase(sku)) {
                            purchaseListMyket.add(inv.getPurchase(sku));
                        } else {
                            productList.add(inv.getSkuDetails(sku));
                        }
                    }
                    if (getUnSavedPurchase().isEmpty()) {
                        initView(productList);
                    } else {
                        servicesConsume();
                    }
                });
            } else {
                // With no skus there is nothing to query, so the retry refetches the
                // subscriptions, which rebuilds skuList.
                reload = Reload.ERROR_CONNECTION;
                dismissLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a description dialog with buy and cancel buttons. The buttons exist only after
     * show(), so their size, padding, text size and backgrounds are set after it; the 100 height
     * is in pixels.
     */
    private AlertDialog runDialogDescription(SkuDetails skuDetails, String issuedDate) {
        AlertDialog alertDialog = SystemHelper.createDialog(this, "" + skuDetails.getDescription(), "توضیحات", null);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "خرید اشتراک", (dialogInterface, i) -> {

        });
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        100
                );
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "انصراف", (dialogInterface, i) -> alertDialog.dismiss());
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).
                setLayoutParams(params);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).
                setPadding(8, 0, 8, 0);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).
                setTextSize(15);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).
                setBackground(ContextCompat.getDrawable(this, DrawableRes2.bg_dialog_positive));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).
                setLayoutParams(params);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).
                setBackground(ContextCompat.getDrawable(this, DrawableRes2.bg_dialog_negative));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).
                setPadding(8, 0, 8, 0);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).
                setTextSize(15);
        return alertDialog;
    }

    /**
     * Acts only after a successful inventory query. It checks just the first owned purchase with
     * the server; one that is recorded and expired is consumed, which re-queries the inventory and
     * can lead back here while unsaved purchases remain, and anything else shows the list.
     */
    private void servicesConsume() {
        if (isPurchased) {
            if (purchaseListMyket.size() > 0) {
                ((AppController) getApplication()).getEncryptedRestApiService().checkMyketPayment(purchaseListMyket.get(0).getOrderId(), new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (response.isSuccessful()) {
                            BazzarResult result = new Gson().fromJson(new Gson().toJsonTree(response.body()), PaymentBazaarOutput.class).getResponse().getBazzarResult();
                            if (result.isStatus() && result.isExpiry()) {
                                purchaseConsume(purchaseListMyket.get(0));
                            } else {
                                initView(productList);
                            }
                        } else {
                            dismissLoading();
                            // Lets callApiAgain run this whole check again.
                            reload = Reload.SERVICE_CONSUME;
                            errorHandler.show();
                            Toast.makeText(MyketPackageActivity.this, "تلاش مجدد", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        dismissLoading();
                        errorHandler.show();
                        reload = Reload.SERVICE_CONSUME;
                        Toast.makeText(MyketPackageActivity.this, "تلاش مجدد", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                initView(productList);
            }

        }
    }

    /**
     * Both views may be missing from the layout, hence the null checks.
     */
    private void showCurrentServicesTitle() {
        if (line != null) {
            line.setVisibility(View.VISIBLE);

        }
        if (lblCurrentSub != null) {

            lblCurrentSub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offers a store login through the store's login deep link, started for LOGIN_REQUEST_CODE so
     * onActivityResult refetches subscriptions on return; when the store cannot be opened a toast
     * is shown. BUTTON3 is the neutral button.
     */
    private void showLoginDialog() {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(MyketPackageActivity.this, android.app.AlertDialog.THEME_TRADITIONAL).create();
        dialog.setTitle("توجه");
        dialog.setIcon(DrawableRes2.ic_attention);
        dialog.setMessage("اگر میخواهید از پرداخت درون برنامه ای فام استفاده کنید لازم است وارد حسابتان در مایکت شوید.");

        dialog.setButton(android.app.AlertDialog.BUTTON3, "ورود", (dialogInterface, i) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("myket://login"));
                intent.setPackage("ir.mservices.market");
                startActivityForResult(intent, LOGIN_REQUEST_CODE);
            } catch (Exception e) {
                AppToast.makeText(this, "عدم دسترسی به برنامه مایکت", 1).show();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Asks whether to register the purchase at purchaseId for the phone number kept in the user
     * profile preferences. Yes saves it through paymentmyketfinal; No advances purchaseId to check
     * the next purchase, or closes the dialog after the last. Touches outside do not dismiss it,
     * so one of the two must be chosen.
     */
    private void showPurchaseDialog(String skuTitle) {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(MyketPackageActivity.this, android.app.AlertDialog.THEME_TRADITIONAL).create();
        dialog.setTitle("توجه");
        dialog.setIcon(DrawableRes2.ic_attention);
        dialog.setMessage(" سفارش برای خرید " + skuTitle + " برای شماره " + (PreferenceStore.getStringOrDefault(this, "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USER_PHONE", "")) + "ثبت شود ؟");

        dialog.setButton(android.app.AlertDialog.BUTTON3, "بله", (dialogInterface, i) -> paymentmyketfinal());
        dialog.setButton2("خیر", (DialogInterface.OnClickListener) (dialogInterface, i) -> {
            purchaseId++;
            if (purchaseListMyket.size() > purchaseId) {
                showLoading();
                callApiCheckMyket(purchaseListMyket.get(purchaseId).getOrderId());
            } else {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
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
     * Creates the billing helper with debug logging and starts its async setup; success goes on to
     * the inventory query, failure shows the warning and stores a Reload value so a retry repeats
     * the setup.
     */
    private void startUpConnection() {
        lblWarning.setVisibility(View.GONE);

        mHelper = new IabHelper(this, "YOUR_MYKET_PUBLIC_KEY");
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(result -> {
            if (!result.isSuccess()) {
                dismissLoading();
                lblWarning.setVisibility(View.VISIBLE);
                reload = Reload.START_CONECTION_BAZZAR;
                lblWarning.setText("تلاش مجدد");
                errorHandler.showErrorMessage("مشکل در ارتباط با مایکت");
                loading.setVisibility(View.INVISIBLE);

            } else {

                requestProductList();
            }
        });
    }

    /**
     * Repeats the step stored in reload; with no stored step it only shows loading. CHECK_BAZAR
     * and PAYMENT_BAZAR read purchaseListMyket at purchaseId, so they rely on both being unchanged
     * since the failure.
     */
    @Override
    public void callApiAgain(Object post) {
        showLoading();
        if (reload != null) {
            switch (reload) {
                case PRODUCT_LIST:
                    requestProductList();
                    break;
                case CHECK_BAZAR:
                    callApiCheckMyket(purchaseListMyket.get(purchaseId).getOrderId());
                    break;
                case PAYMENT_BAZAR:
                    // The retry goes through paymentMyket, whose answer is handled by this
                    // activity's onResponse rather than by the walk in paymentmyketfinal.
                    paymentMyket(purchaseListMyket.get(purchaseId).getOrderId(), purchaseListMyket.get(purchaseId).getToken(),
                            purchaseListMyket.get(purchaseId).getDeveloperPayload(), purchaseListMyket.get(purchaseId).getPackageName()
                            , purchaseListMyket.get(purchaseId).getPurchaseState(), (int) purchaseListMyket.get(purchaseId).getPurchaseTime(),
                            purchaseListMyket.get(purchaseId).getSku());

                    break;
                case START_CONECTION_BAZZAR:
                    startUpConnection();
                    break;
                case SERVICE_CONSUME:
                    servicesConsume();
                    break;
                case ERROR_CONNECTION:
                    // Refetches the subscriptions, which rebuilds skuList and queries the
                    // inventory again.
                    requestCurrentService();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Request code 10 is the purchase flow: on success the purchase JSON, whose keys carry an m
     * prefix, is sent to the server and the subscriptions are refetched; on cancel loading is
     * hidden. The helper gets every purchase result that carries data, whatever its result code. A
     * return from the store login refetches the subscriptions.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (data != null) {
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                if (resultCode == RESULT_OK) {
                    try {
                        isLoading = true;
                        reloadNeed = true;
                        JSONObject object = new JSONObject(purchaseData);
                        String productId = object.getString("mSku");
                        String developerPayload = object.getString("mDeveloperPayload");
                        String packageName = object.getString("mPackageName");
                        int purchaseState = object.getInt("mPurchaseState");
                        long purchaseTime = object.getLong("mPurchaseTime");
                        String order = object.getString("mOrderId");
                        String token = object.getString("mToken");
                        paymentMyket(order, token, developerPayload, packageName, purchaseState, purchaseTime, productId);
                        requestCurrentService();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    isLoading = false;

                    dismissLoading();
                }
                mHelper.handleActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == LOGIN_REQUEST_CODE) {
            isLoading = true;
            requestCurrentService();
        }
    }

    /**
     * The refresh button restarts the reconciliation walk from index 0 when unsaved purchases
     * exist, or tells the user there is nothing to sync.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == Ids.fab_refresh) {
            if (getUnSavedPurchase().size() > 0) {
                showLoading();
                purchaseId = 0;
                paymentCheckMyket();

            } else {
                Toast.makeText(this, "در حال حاضر سرویسی برای همگام سازی با سرور ندارید", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Loading stays visible until a later step dismisses it; binding the billing service starts
     * the store side of the flow, while the server side starts from onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_myket_package);
        rvPackages = (RecyclerView) findViewById(Ids.rv_packages);
        currentServiceList = (ListView) findViewById(Ids.current_service_list);
        currentServiceListCinemaOnlines = (ListView) findViewById(Ids.current_service_list_cinema_onlines);
        lblWarning = (TextViewIranYekan) findViewById(Ids.label_warning);
        lblNotFoundCurrentService = (TextViewIranYekan) findViewById(Ids.lblnotfoundcurrentservice);
        fabRefresh = (FloatingActionButton) findViewById(Ids.fab_refresh);
        loading = findViewById(Ids.loading);
        lblSubScrip = (TextViewIranYekan) findViewById(Ids.lbl_sub_scrip);
        line2 = findViewById(Ids.line2);
        lblCurrentSub = (TextViewIranYekan) findViewById(Ids.lblcurrentsub);
        line = findViewById(Ids.line);
        fabRefresh.setOnClickListener(this);
        // Guests do not see the current-service area.
        if (!BaseActivity.isLoginUser(this)){
            findViewById(Ids.layout_current_service).setVisibility(View.GONE);
        }
        findViewById(Ids.btn_back).setOnClickListener(view -> finish());
        showLoading();
        initService();
    }

    /**
     * Disposes the helper before unbinding the service; nulling mHelper keeps a second dispose
     * from happening.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
        releaseService();
    }

    /**
     * Shared by the subscriptions fetch and paymentMyket, so a retry refetches the subscriptions.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissLoading();
        lblWarning.setVisibility(View.VISIBLE);
        lblWarning.setText("تلاش مجدد");
        reload = Reload.ERROR_CONNECTION;
        errorHandler.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * A SubscriptionsResponse with current orders stores them in currentServiceInSite and shows
     * them; with no orders the earlier list is kept and the not-found label is shown. It then
     * rebuilds skuList and queries the inventory. Any exception while reading the response shows a
     * toast and closes the activity, and loading is dismissed whether or not the query is still
     * running.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.isSuccessful()) {
                if (response.body() instanceof SubscriptionsResponse) {
                    View emptyView = lblNotFoundCurrentService;
                    if (((SubscriptionsResponse) response.body()).getResponseItems().getCurrentService().getOrder() != null && ((SubscriptionsResponse) response.body()).getResponseItems().getCurrentService().getOrder().size() > 0) {
                        isCurrentServiced = true;
                        currentServiceInSite = ((SubscriptionsResponse) response.body()).getResponseItems().getCurrentService().getOrder();
                        showCurrentServicesTitle();

                        if (adapterCurrentServicesMyket != null) {
                            adapterCurrentServicesMyket.clear();

                        }

                        adapterCurrentServicesMyket = new SubscriptionOrderAdapter(this, Layouts.item_current_service, currentServiceInSite);
                        currentServiceList.setAdapter(adapterCurrentServicesMyket);
                        lblNotFoundCurrentService.setVisibility(View.GONE);
                        // Switching the target makes the current-service layout visible below,
                        // even when onCreate hid it for a guest.
                        emptyView = findViewById(Ids.layout_current_service);
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    showServicesTitle();
                    skuList = new ArrayList<>();
                    for (ServiceSubscriptions s : ((SubscriptionsResponse) response.body()).getResponseItems().getServices()) {
                        // Only services with a non-empty foreign id whose app type text equals
                        // "Myket", ignoring case, become store skus.
                        if (!TextUtils.isEmpty(s.getForeignId()) && s.getForeignAppType().getTextEn().equalsIgnoreCase("Myket")) {
                            skuList.add(s.getForeignId());
                        }
                    }
                    requestProductList();
                } else {
                    response.body();
                }
            }

        } catch (Exception e) {
            showToast("مشکلی در دریافت اشتراک ها رخ داده است");
            finish();
        }
        dismissLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground refetches the subscriptions, including returns from the
        // purchase flow and the store login.
        requestCurrentService();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Starts the possible-payment check only for a "callFamApi" command, case-insensitive,
     * carrying a SkuDetails from a sender named like SubscriptionAdapter.
     */
    @Override
    public void sendCommand(String sender, String command, Object data) {
        if (sender.equalsIgnoreCase(SubscriptionAdapter.class.getSimpleName())) {
            if (data != null && data instanceof SkuDetails) {
                if (command.equalsIgnoreCase("callFamApi")) {
                    callPossiblePaymentApi(data);
                }
            }
        }
    }


    /**
     * The failed step that callApiAgain repeats.
     */
    private enum Reload {
        PRODUCT_LIST, PAYMENT_BAZAR, CHECK_BAZAR, START_CONECTION_BAZZAR, SERVICE_CONSUME, ERROR_CONNECTION
    }

    /**
     * When the billing service connects, the store's install is checked: installed leads to
     * startUpConnection, otherwise a warning asks the user to install the store app. Exceptions
     * here dismiss loading and are logged.
     */
    public class MarketServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {

                boolean isInstalled = SystemHelper.isPackageInstalled(MyketPackageActivity.this, "ir.mservices.market");
                if (isInstalled) {
                    startUpConnection();
                } else {
                    dismissLoading();
                    lblWarning.setVisibility(View.VISIBLE);
                    lblWarning.setText("برای دیدن اشتراکها نیاز به نصب برنامه مایکت دارید");
                }
            } catch (Exception e) {
                dismissLoading();
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
