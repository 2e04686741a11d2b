/*
 * Wraps the market's bound billing service in callback methods. startSetup must run first: its
 * connection callback stores the service and sets mSetupDone, which launchPurchaseFlow checks. A
 * purchase spans two calls: launchPurchaseFlow saves the request code and listener, and
 * handleActivityResult takes them back when the activity result arrives. Inventory queries and
 * consumes run on new threads that read the shared mService and post their results through a
 * main-looper Handler. dispose ends the binding and sets mDisposed, so late callbacks are dropped.
 */
package com.privator.app.fam.utilBz;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing over the market's billing service (version 3 of the protocol): binds to the
 * service of the market app that is installed (Bazaar, then Myket), reads products and owned
 * purchases, starts purchases and consumes them. Every purchase must carry a signature that
 * verifies against the public key given to the constructor; one that does not is not accepted.
 */
public class IabHelper {
    /**
     * Response codes from the market. Zero is success, and IabResult.isSuccess compares against
     * it.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * Codes the helper makes for its own failures. They are negative, so they differ from the
     * market codes above.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    public static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

    private static final String TAG = "IabHelper";
    private static final int API_VERSION = 3;
    /**
     * Billing service of each market app: bind action and package.
     */
    private static final String[][] MARKETS = {
            {"ir.cafebazaar.pardakht.InAppBillingService.BIND", "com.farsitel.bazaar"},
            {"ir.mservices.market.InAppBillingService.BIND", "ir.mservices.market"}
    };

    /**
     * Callbacks for the asynchronous operations. The query and consume listeners are called on the
     * main thread, and so is the setup listener when the service connects.
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Application context, so the helper holds no Activity. dispose sets it to null.
     */
    private Context mContext;
    private final String mSignatureBase64;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by the connection callbacks and dispose on the main thread, and read by the worker
     * threads of queryInventory and consumeAsync.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * Becomes true only once isBillingSupported answers OK. dispose sets it back to false.
     */
    private boolean mSetupDone;
    private boolean mDisposed;
    private boolean mDebugLog;
    private boolean mAsyncInProgress;
    /**
     * Request code and listener of the purchase flow in progress. launchPurchaseFlow sets them and
     * handleActivityResult reads them.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Binds to the billing service and checks that it supports in-app items. The listener hears
     * BILLING_UNAVAILABLE when no market billing service is installed.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // The connection is kept in mServiceConn so dispose can unbind with the same object.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A connection that arrives after dispose is ignored, so the setup listener does
                // not hear from a disposed helper.
                if (mDisposed) return;
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
                    return;
                }
                try {
                    // Asks whether in-app items are supported at this protocol version. Any answer
                    // but OK ends setup with that code, and mSetupDone stays false.
                    int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                    mSetupDone = true;
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing mService makes later purchase flows, queries and consumes report that
                // billing is not set up, even though mSetupDone stays true.
                mService = null;
            }
        };
        // Markets are tried in array order, and only the first whose billing service resolves is
        // bound. For example, with both installed, the first row of MARKETS wins and the second is
        // never tried.
        for (String[] market : MARKETS) {
            Intent serviceIntent = new Intent(market[0]);
            serviceIntent.setPackage(market[1]);
            // queryIntentServices checks that the explicit intent resolves before binding, so a
            // bind is attempted only for an installed market.
            if (!mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
                logDebug("Binding billing service of " + market[1]);
                mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
                return;
            }
        }
        // With no market found, the connection is dropped so dispose has nothing to unbind. The
        // listener hears the failure at once, on the caller's thread.
        mServiceConn = null;
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }

    public void dispose() {
        mSetupDone = false;
        // unbindService throws IllegalArgumentException for a connection that is not bound, and
        // that case is ignored here.
        if (mServiceConn != null && mContext != null) {
            try {
                mContext.unbindService(mServiceConn);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Once mDisposed is set, late connection callbacks and posted query or consume results
        // check it and are dropped.
        mDisposed = true;
        mContext = null;
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    public void flagEndAsync() {
        mAsyncInProgress = false;
    }

    /**
     * Asks the market for a buy intent and starts it for a result with requestCode; the result
     * must be handed to handleActivityResult. Failures go to the listener.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // Both setup and a live connection are needed. Otherwise the listener hears
        // IABHELPER_UNKNOWN_ERROR with no purchase, and nothing is started.
        if (!mSetupDone || mService == null) {
            if (listener != null) listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "Billing is not set up."), null);
            return;
        }
        mAsyncInProgress = true;
        try {
            // The market answers with a Bundle holding a response code and, on success, a
            // PendingIntent under BUY_INTENT.
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                flagEndAsync();
                if (listener != null) listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | NullPointerException e) {
            flagEndAsync();
            if (listener != null) listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            flagEndAsync();
            if (listener != null) listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Takes the result of the purchase flow started by launchPurchaseFlow. Returns false when the
     * request code is not that flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are left to the caller. From here on the result is
        // claimed, and every path returns true.
        if (requestCode != mRequestCode) return false;
        flagEndAsync();
        // The listener is taken and cleared first, so it hears this result once. A repeated result
        // with the same code is still claimed but reaches no listener.
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (data == null) {
            if (listener != null) listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        int responseCode = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        // Success needs both RESULT_OK from the activity and a market code of OK. A missing
        // RESPONSE_CODE extra counts as OK.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                if (listener != null) listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            try {
                // Parsing comes before verification so a failed check can still hand the caller
                // the parsed purchase along with IABHELPER_VERIFICATION_FAILED.
                Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature);
                if (!verifyPurchase(purchaseData, dataSignature)) {
                    if (listener != null) listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase);
                    return true;
                }
                if (listener != null) listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            } catch (JSONException e) {
                if (listener != null) listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (listener != null) listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchashing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel is reported as IABHELPER_USER_CANCELLED, whatever market code came with it.
            if (listener != null) listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            if (listener != null) listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Reads the owned purchases and, when querySkuDetails is true, the details of moreSkus, on a
     * worker thread; the listener is called on the main thread.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        // The flag is cleared in the posted callback, after the worker thread finishes.
        mAsyncInProgress = true;
        new Thread(() -> {
            Inventory inv = new Inventory();
            IabResult result = queryInventory(inv, querySkuDetails, moreSkus);
            // Results are posted to the main looper, so the listener runs on the main thread. inv
            // is handed over even when the query failed part way, and then it holds only what was
            // read before the failure.
            mHandler.post(() -> {
                flagEndAsync();
                // If the helper was disposed while the thread ran, the result is dropped without a
                // callback.
                if (!mDisposed && listener != null) listener.onQueryInventoryFinished(result, inv);
            });
        }).start();
    }

    /**
     * Consumes an owned purchase on a worker thread; the listener is called on the main thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        mAsyncInProgress = true;
        new Thread(() -> {
            IabResult result;
            try {
                // mService is read from this worker thread. A helper that was never set up, or has
                // disconnected, yields IABHELPER_UNKNOWN_ERROR without a remote call.
                if (mService == null) {
                    result = new IabResult(IABHELPER_UNKNOWN_ERROR, "Billing is not set up.");
                } else if (TextUtils.isEmpty(purchase.getToken())) {
                    result = new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
                } else {
                    int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
                    result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                            ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
                }
            } catch (RemoteException e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming.");
            }
            final IabResult finalResult = result;
            mHandler.post(() -> {
                flagEndAsync();
                if (!mDisposed && listener != null) listener.onConsumeFinished(purchase, finalResult);
            });
        }).start();
    }

    /**
     * Runs on the worker thread of queryInventoryAsync and fills inv in place. An early return
     * leaves in inv whatever it already holds.
     */
    private IabResult queryInventory(Inventory inv, boolean querySkuDetails, List<String> moreSkus) {
        if (mService == null) return new IabResult(IABHELPER_UNKNOWN_ERROR, "Billing is not set up.");
        try {
            String continueToken = null;
            boolean verificationFailed = false;
            // Owned items come in pages. Each reply may carry a continuation token, which is sent
            // back on the next call until a reply has none.
            do {
                Bundle ownedItems = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
                int response = getResponseCodeFromBundle(ownedItems);
                if (response != BILLING_RESPONSE_RESULT_OK) return new IabResult(response, "Error refreshing inventory (querying owned items).");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
                ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
                if (purchaseDataList == null || signatureList == null)
                    return new IabResult(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    // A purchase without a matching signature gets null, which verifyPurchase
                    // rejects. For example, 3 purchase strings with 2 signatures leave the third
                    // unverified and out of inv.
                    String signature = i < signatureList.size() ? signatureList.get(i) : null;
                    if (verifyPurchase(purchaseData, signature)) {
                        inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchaseData, signature));
                    } else {
                        logDebug("Purchase signature verification FAILED. Not adding item.");
                        // A failure does not stop the loop. The remaining pages are still read,
                        // verified purchases are still added, and the failure is reported after
                        // the last page.
                        verificationFailed = true;
                    }
                }
                continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
            } while (!TextUtils.isEmpty(continueToken));
            // In that case the SKU details are not queried, but inv keeps every purchase that did
            // verify.
            if (verificationFailed) return new IabResult(IABHELPER_VERIFICATION_FAILED, "Error refreshing inventory (querying owned items).");

            // Details are requested only when querySkuDetails is true and at least one SKU is
            // named. Otherwise the result is OK with purchases only.
            if (querySkuDetails && moreSkus != null && !moreSkus.isEmpty()) {
                Bundle querySkus = new Bundle();
                querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, new ArrayList<>(moreSkus));
                Bundle skuDetails = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, querySkus);
                // A reply without DETAILS_LIST fails. A non-OK code is returned as it is, and an
                // OK or missing code gives IABHELPER_BAD_RESPONSE. A null bundle also gives
                // IABHELPER_BAD_RESPONSE through getResponseCodeFromBundle.
                if (skuDetails == null || !skuDetails.containsKey(RESPONSE_GET_SKU_DETAILS_LIST)) {
                    int response = getResponseCodeFromBundle(skuDetails);
                    return new IabResult(response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE, "Error refreshing inventory (querying prices of items).");
                }
                for (String json : skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST)) {
                    inv.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
                }
            }
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
    }

    /**
     * True only when signature is a valid SHA1withRSA signature of signedData under the public
     * key; an empty or malformed key or signature verifies nothing.
     */
    private boolean verifyPurchase(String signedData, String signature) {
        // Checked first, so an empty purchase string, key or signature returns false without
        // touching the key factory.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(mSignatureBase64) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded and parsed on every call. A malformed key throws and lands in the
            // catch below, so every verification fails.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            logDebug("Purchase signature could not be verified: " + e);
            return false;
        }
    }

    /**
     * Reads RESPONSE_CODE from a service reply. A null bundle gives IABHELPER_BAD_RESPONSE and a
     * missing code counts as OK. An Integer or Long is returned as an int, and any other type
     * gives IABHELPER_BAD_RESPONSE.
     */
    private int getResponseCodeFromBundle(Bundle b) {
        if (b == null) return IABHELPER_BAD_RESPONSE;
        Object o = b.get(RESPONSE_CODE);
        if (o == null) return BILLING_RESPONSE_RESULT_OK;
        if (o instanceof Integer) return (Integer) o;
        if (o instanceof Long) return (int) ((Long) o).longValue();
        return IABHELPER_BAD_RESPONSE;
    }

    /**
     * Applies the same rules to the extras of a purchase result Intent, except that an Intent
     * without extras counts as OK.
     */
    private int getResponseCodeFromIntent(Intent i) {
        Object o = i.getExtras() != null ? i.getExtras().get(RESPONSE_CODE) : null;
        if (o == null) return BILLING_RESPONSE_RESULT_OK;
        if (o instanceof Integer) return (Integer) o;
        if (o instanceof Long) return (int) ((Long) o).longValue();
        return IABHELPER_BAD_RESPONSE;
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }
}
