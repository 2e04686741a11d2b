/*
 * Tests buying from the packages page through two store apps, Bazaar and Myket, each registered in
 * Robolectric's package manager with a billing service bound to a chosen IBinder. store() signs
 * in, opens the packages page and builds the store screen that a row starts; buyFirstProduct taps
 * the first product. The billing binder decides the outcome: the plain InAppBillingServiceStandIn,
 * AskedStore which records the requested SKU, or PayingStore which returns a buy intent. A payment
 * is completed by hand through callOnActivityResult with purchase JSON, and storeOrder checks
 * whether the server saved an order carrying _storeOrderId.
 */
package com.privator.app.fam.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.farsitel.bazaar.service.LoginCheckServiceStandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.BazaarPackageActivity;
import com.privator.app.fam.ui.activity.MyketPackageActivity;
import com.privator.app.fam.ui.activity.PackagesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Buying a package in the Bazaar and Myket stores, reached from the packages page. */
public class PurchaseTest extends ContentScreens {
    /**
     * These package names serve both to register the apps and to target their bind intents.
     */
    static final String BAZAAR = "com.farsitel.bazaar", MYKET = "ir.mservices.market";

    /** Test-only: a store whose user completes the purchase (the shipped stand-in never does). */
    static class PayingStore extends InAppBillingServiceStandIn {
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            // The response holds RESULT_OK and a BUY_INTENT over an empty Intent; FLAG_IMMUTABLE
            // is needed because newer Android versions reject a PendingIntent created without a
            // mutability flag. The screen is expected to launch it as an intent sender, which the
            // tests observe through getLastIntentSenderRequest.
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    /** The shipped unpaid store, noting that it was asked to sell. */
    static class AskedStore extends InAppBillingServiceStandIn {
        /**
         * volatile so that a write from whichever thread calls getBuyIntent is seen by the test
         * thread's polling.
         */
        volatile String askedFor;

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            // The SKU is recorded before delegating, so the request stays visible even though the
            // inherited answer never leads to a payment screen.
            askedFor = sku;
            return super.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }
    }

    /** Test-only: a user signed in to Bazaar (the shipped stand-in answers that nobody is). */
    static class SignedInBazaar extends LoginCheckServiceStandIn {
        @Override
        public boolean isLoggedIn() {
            return true;
        }
    }

    /** Installs a store app: its package and its billing service answering through the stand-in. */
    void install(String pkg, String billingAction, IBinder billing) {
        // Three registrations are needed: the package so the store counts as installed, a
        // ResolveInfo so the bind intent resolves to a service, and the bind mapping so
        // bindService hands back the given binder. The ComponentName class "BillingService"
        // matches serviceInfo.name.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context().getPackageManager()).installPackage(info);
        Intent bind = new Intent(billingAction).setPackage(pkg);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = pkg;
        service.serviceInfo.name = "BillingService";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(bind, service);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(pkg, "BillingService"), billing);
    }

    void bazaar(IBinder loginCheck, IBinder billing) {
        // Bazaar also gets a login-check service, registered only as a bind mapping without a
        // ResolveInfo.
        install(BAZAAR, "ir.cafebazaar.pardakht.InAppBillingService.BIND", billing);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.farsitel.bazaar.service.LoginCheckService.BIND").setPackage(BAZAAR), new ComponentName(BAZAAR, "LoginCheck"), loginCheck);
    }

    /** Signed in as user 1, from the packages page: the store screen its row opens. */
    <T extends Activity> T store(int packageRow, Class<T> screen) throws Exception {
        // Row 0 of the packages page opens Bazaar and row 1 opens Myket; the returned activity is
        // built from the intent the row started.
        signIn("09120000001", "secret1");
        PackagesActivity<?> packages = open(PackagesActivity.class, new Intent(context(), PackagesActivity.class).putExtra("CINEMA_ONLINE_ID", 0));
        RecyclerView list = packages.findViewById(R.id.rvPackages);
        idleUntil(() -> list.getAdapter() != null);
        row(list, packageRow).performClick();
        return open(screen, started(packages, screen));
    }

    /** Picks the first product the store lists. */
    void buyFirstProduct(Activity store) {
        RecyclerView products = store.findViewById(R.id.rvPackages);
        idleUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        row(products, 0).performClick();
        // Only Bazaar shows an AlertDialog describing the package, and its positive button must be
        // pressed before the purchase continues.
        if (store instanceof BazaarPackageActivity) {      // Bazaar describes the package first
            ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    /** The order the server recorded for a store purchase, or null. */
    JsonObject storeOrder() {
        // storeOrder takes the first order of user 1 that has _storeOrderId; it assumes user 1's
        // record has an orders array.
        for (JsonElement o : user("1").getAsJsonArray("orders"))
            if (o.getAsJsonObject().has("_storeOrderId")) return o.getAsJsonObject();
        return null;
    }

    @Test
    public void bazaarAsksToSignInToTheStoreFirst() throws Exception {
        // With the plain login-check binder the user counts as signed out of Bazaar, so the store
        // screen must show its sign-in prompt.
        bazaar(new LoginCheckServiceStandIn(), new InAppBillingServiceStandIn());
        store(0, BazaarPackageActivity.class);
        idleUntil(() -> dialog() != null && screenText(dialog().getWindow().getDecorView()).contains("وارد حسابتان در بازار شوید"));
    }

    @Test
    public void unpaidBazaarPurchaseRecordsNothing() throws Exception {
        AskedStore unpaid = new AskedStore();
        bazaar(new SignedInBazaar(), unpaid);
        BazaarPackageActivity<?> store = store(0, BazaarPackageActivity.class);
        buyFirstProduct(store);
        idleUntil(() -> "fam_monthly".equals(unpaid.askedFor));
        // One more idle after the SKU arrives lets any handling of the store's answer run before
        // asserting that no intent sender and no order exist.
        idle();
        assertEquals(null, shadowOf(store).getLastIntentSenderRequest());      // the store never showed its payment screen
        assertEquals(null, storeOrder());
    }

    @Test
    public void paidBazaarPurchaseIsRecordedByTheServer() throws Exception {
        bazaar(new SignedInBazaar(), new PayingStore());
        BazaarPackageActivity<?> store = store(0, BazaarPackageActivity.class);
        buyFirstProduct(store);
        idleUntil(() -> shadowOf(store).getLastIntentSenderRequest() != null);
        // The Bazaar purchase JSON uses plain field names such as orderId and purchaseToken, while
        // the Myket result below uses m-prefixed names.
        Intent paid = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "c2ln").putExtra("INAPP_PURCHASE_DATA",
                "{\"orderId\":\"BZ-1\",\"packageName\":\"com.privator.app.fam\",\"productId\":\"fam_monthly\",\"purchaseTime\":1,"
                        + "\"purchaseState\":0,\"developerPayload\":\"\",\"purchaseToken\":\"tok-1\"}");
        // Request code 10 and RESULT_OK are handed to the screen as if the payment screen had
        // returned.
        shadowOf(store).callOnActivityResult(10, Activity.RESULT_OK, paid);
        idleUntil(() -> storeOrder() != null);
        assertEquals("BZ-1", storeOrder().get("_storeOrderId").getAsString());
    }

    @Test
    public void myketPurchaseIsRecordedOnlyWhenPaid() throws Exception {
        install(MYKET, "ir.mservices.market.InAppBillingService.BIND", new PayingStore());
        MyketPackageActivity<?> store = store(1, MyketPackageActivity.class);
        buyFirstProduct(store);
        idleUntil(() -> shadowOf(store).getLastIntentSenderRequest() != null);
        // No order exists while only the buy intent has been sent, so the order must come from the
        // payment result.
        assertEquals(null, storeOrder());
        Intent paid = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "c2ln").putExtra("INAPP_PURCHASE_DATA",
                "{\"mOrderId\":\"MK-1\",\"mPackageName\":\"com.privator.app.fam\",\"mSku\":\"fam_monthly_myket\",\"mPurchaseTime\":1,"
                        + "\"mPurchaseState\":0,\"mDeveloperPayload\":\"\",\"mToken\":\"tok-2\"}");
        shadowOf(store).callOnActivityResult(10, Activity.RESULT_OK, paid);
        idleUntil(() -> storeOrder() != null);
        assertEquals("MK-1", storeOrder().get("_storeOrderId").getAsString());
    }
}
