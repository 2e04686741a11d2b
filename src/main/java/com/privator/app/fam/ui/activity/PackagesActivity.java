/*
 * Subscriptions reload on every onResume, so the page refreshes after returning from a market
 * screen or the web payment. The request uses this activity as a raw Callback, and onResponse
 * checks at runtime that the body is a SubscriptionsResponse. Row taps from SubscriptionAdapter
 * arrive through sendCommand and branch to purchase, OTP or recharge. The OTP path runs a request,
 * then a four-digit code dialog, then verification; a successful verification or recharge reloads
 * the list.
 */
package com.privator.app.fam.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.CinemaOnlineIdStore;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.responseSubscription.OrderMyket;
import com.privator.app.fam.api.model.responseSubscription.ResponseItemsSubscriptions;
import com.privator.app.fam.api.model.responseSubscription.ServiceSubscriptions;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.OtpResponse;
import com.privator.app.fam.app.SubscriptionsResponse;
import com.privator.app.fam.player.adapter.SubscriptionAdapter;
import com.privator.app.fam.ui.adapter.SubscriptionOrderAdapter;
import com.privator.app.fam.ui.custom.view.edittext.EditTextIranYekan;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.SystemHelper;

import java.util.List;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The packages page: the user's current services and the subscriptions on offer (those of the
 * cinema-online content CINEMA_ONLINE_ID when it is non-zero). A subscription sold in a market app
 * opens that market's purchase screen; any other is paid on the web page of its link, and an
 * operator subscription is activated with an OTP code or recharged.
 */
public class PackagesActivity<T> extends BaseUiActivity implements Callback<T>, CommandSender {
    View loading;
    RecyclerView rvPackages;
    ListView currentServiceList;
    TextViewIranYekan lblSubScrip;
    View line2;
    TextViewIranYekan lblCurrentSub;
    View line;
    /**
     * Zero, the extra's default, means the general packages; a positive id switches the labels and
     * hides the current-services section.
     */
    private int cinemaOnlineId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityPackages);
        ButterKnife.bind(this);
        rvPackages.setLayoutManager(new LinearLayoutManager(this));
        cinemaOnlineId = getIntent().getIntExtra("CINEMA_ONLINE_ID", 0);
        lblSubScrip.setText(cinemaOnlineId > 0 ? Styles.cinemaOnlineSubscriptions : Styles.subscriptions);
        lblCurrentSub.setText(cinemaOnlineId > 0 ? Styles.cinemaOnlineCurrentSubscriptions : Styles.currentSubscriptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also covers coming back from a purchase screen; the
        // first load happens on the first resume.
        loadSubscriptions();
    }

    private void loadSubscriptions() {
        // With no REST service available, the list is left as it is and the spinner is not shown.
        if (AppController.getEncryptedRestApiService() != null) {
            loading.setVisibility(View.VISIBLE);
            AppController.getEncryptedRestApiService().fetchSubscriptions(cinemaOnlineId, this);
        }
    }

    @Override
    public void callApiAgain(Object data) {
        loadSubscriptions();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        loading.setVisibility(View.GONE);
        // The class type parameter gives no typed body, so the instanceof check selects the
        // expected type; a body of any other type counts as an error.
        if (!response.isSuccessful() || !(response.body() instanceof SubscriptionsResponse)
                || ((SubscriptionsResponse) response.body()).getResponseItems() == null) {
            errorHandler.show();
            AppToast.showResponseError(this, response);
            return;
        }
        errorHandler.hide();
        ResponseItemsSubscriptions items = ((SubscriptionsResponse) response.body()).getResponseItems();
        List<OrderMyket> orders = items.getCurrentService() != null ? items.getCurrentService().getOrder() : null;
        // As on the market screens, the current services are not shown for cinema-online content.
        int currentVisibility = cinemaOnlineId <= 0 && orders != null && !orders.isEmpty() ? View.VISIBLE : View.GONE;
        // One visibility drives the separator, the label and the list together; e.g.
        // cinemaOnlineId 12 with three orders still hides all three.
        line.setVisibility(currentVisibility);
        lblCurrentSub.setVisibility(currentVisibility);
        currentServiceList.setVisibility(currentVisibility);
        if (currentVisibility == View.VISIBLE) {
            currentServiceList.setAdapter(new SubscriptionOrderAdapter(this, Layouts.itemCurrentService, orders));
        }
        // The offered services are rebuilt even when the current section is hidden; this activity
        // serves as both context and command sender for the rows.
        rvPackages.setAdapter(new SubscriptionAdapter(items.getServices(), this, this));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        loading.setVisibility(View.GONE);
        errorHandler.show();
    }

    /**
     * Commands of the SubscriptionAdapter rows: "callFamApi" buys the subscription, "callOtpApi"
     * asks for the operator's activation code and "rightelReCharging" recharges a suspended one.
     */
    @Override
    public void sendCommand(String sender, String command, Object data) {
        // Commands without a ServiceSubscriptions payload are ignored, even though only
        // buySubscription uses the payload; commands match regardless of case.
        if (!(data instanceof ServiceSubscriptions)) return;
        ServiceSubscriptions subscription = (ServiceSubscriptions) data;
        if ("callFamApi".equalsIgnoreCase(command)) {
            buySubscription(subscription);
        } else if ("callOtpApi".equalsIgnoreCase(command)) {
            requestOtp();
        } else if ("rightelReCharging".equalsIgnoreCase(command)) {
            requestRecharge();
        }
    }

    private void buySubscription(ServiceSubscriptions subscription) {
        // A missing foreign app type leaves market null, which equalsIgnoreCase never matches, so
        // the subscription falls through to the web link.
        String market = subscription.getForeignAppType() != null ? subscription.getForeignAppType().getTextEn() : null;
        if ("CafeBazaar".equalsIgnoreCase(market) || "Myket".equalsIgnoreCase(market)) {
            Intent intent = new Intent(this, "CafeBazaar".equalsIgnoreCase(market)
                    ? BazaarPackageActivity.class : MyketPackageActivity.class);
            // The cinema-online id is passed on under the same extra name.
            intent.putExtra("CINEMA_ONLINE_ID", cinemaOnlineId);
            startActivity(intent);
            return;
        }
        // A null or empty link cannot be opened, so an error toast is shown instead.
        if (TextUtils.isEmpty(subscription.getAndroidLink())) {
            showErrorToast();
            return;
        }
        // The web payment comes back through a fam:// link, which reopens this page for the same
        // cinema-online content.
        CinemaOnlineIdStore.INSTANCE.saveCinemaOnlineId(this, cinemaOnlineId);
        try {
            // If no app handles the link, ActivityNotFoundException is caught and shown as an
            // error toast; the id saved above stays stored.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(subscription.getAndroidLink())));
        } catch (ActivityNotFoundException e) {
            showErrorToast();
        }
    }

    private void requestOtp() {
        showLoading();
        AppController.getEncryptedRestApiService().requestOtp(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                dismissLoading();
                // The code dialog opens only when the HTTP call, the body's statusCode 200 and the
                // item's status all succeed; otherwise the server's message is shown if there is a
                // body, or a generic response error if there is not.
                if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200
                        && response.body().getResponseItem() != null && response.body().getResponseItem().isStatus()) {
                    showVerifyCodeDialog();
                } else if (response.body() != null) {
                    Toast.makeText(PackagesActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    AppToast.showResponseError(PackagesActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                dismissLoading();
                showErrorToast();
            }
        });
    }

    private void showVerifyCodeDialog() {
        View view = LayoutInflater.from(this).inflate(Layouts.dialogVerifyCode, null);
        EditTextIranYekan txtCode = view.findViewById(Ids.txtVerifyCode);
        txtCode.setHint("کد فعالسازی");
        // LengthFilter(4) caps the code at four characters, and the number input type asks for a
        // digit keyboard.
        txtCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        txtCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog dialog = SystemHelper.createDialog(this, "", "کد مورد نظر را وارد کنید", view);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "بررسی", (d, which) -> {
            // An empty entry opens a fresh dialog, because the positive button has already
            // dismissed this one.
            if (txtCode.getText().toString().isEmpty()) {
                Toast.makeText(this, "کد مربوطه را وارد کنید", Toast.LENGTH_LONG).show();
                showVerifyCodeDialog();
            } else {
                // Parsed as a number, so a leading zero is lost; e.g. 0123 is sent as 123.
                verifyOtpCode(Long.valueOf(txtCode.getText().toString()));
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "انصراف", (d, which) -> d.dismiss());
        // Not cancelable, so the dialog closes only through its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void verifyOtpCode(Long code) {
        showLoading();
        AppController.getEncryptedRestApiService().verifyOtpCode(code, new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                dismissLoading();
                if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200
                        && response.body().getResponseItem() != null && response.body().getResponseItem().isStatus()) {
                    // On success the item's own message is shown and the list reloads to reflect
                    // the activation.
                    Toast.makeText(PackagesActivity.this, response.body().getResponseItem().getMessage(), Toast.LENGTH_LONG).show();
                    loadSubscriptions();
                } else if (response.body() != null) {
                    Toast.makeText(PackagesActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    AppToast.showResponseError(PackagesActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                dismissLoading();
                showErrorToast();
            }
        });
    }

    private void requestRecharge() {
        showLoading();
        AppController.getEncryptedRestApiService().requestRightelRecharge(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                dismissLoading();
                // Unlike the OTP replies, neither HTTP success nor statusCode is checked: any body
                // with an item shows the item's message, and only the item's status decides
                // whether the list reloads.
                if (response.body() != null && response.body().getResponseItem() != null) {
                    Toast.makeText(PackagesActivity.this, response.body().getResponseItem().getMessage(), Toast.LENGTH_LONG).show();
                    if (response.body().getResponseItem().isStatus()) loadSubscriptions();
                } else if (response.body() != null) {
                    Toast.makeText(PackagesActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    AppToast.showResponseError(PackagesActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                dismissLoading();
                showErrorToast();
            }
        });
    }
}
