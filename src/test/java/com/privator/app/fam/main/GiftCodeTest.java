/*
 * Drives the drawer's gift-code dialog on a signed-in main screen and checks both a successful
 * grant and the rejection messages. signedInMain signs a user in before building MainActivity, so
 * the screen starts with an account. enter then fills the dialog's code field, presses its
 * positive button and waits for a different, showing AlertDialog, which each test reads. The grant
 * test also inspects the server's user record under the server lock to confirm the subscription
 * was stored.
 */
package com.privator.app.fam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.privator.app.fam.Ids;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A gift code entered from the drawer grants subscriptions, which are then listed. */
public class GiftCodeTest extends MainScreens {

    private MainActivity signedInMain() throws Exception {
        signIn(MOBILE, PASSWORD);
        // Sign-in happens before the activity is built, so the main screen starts as this user and
        // not as a guest.
        return shown(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Types the code into the showing gift dialog, confirms, and returns the next alert (not the loading dialog). */
    private Dialog enter(String code) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.txt_gift_code)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait skips the dialog just confirmed and any dialog that is not an AlertDialog, such
        // as a loading dialog. The result is therefore the answer alert that follows the request.
        idleUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void giftCodeGrantsAndListsItsSubscription() throws Exception {
        MainActivity main = signedInMain();
        main.findViewById(Ids.drawerGiftCode).performClick();
        ListView granted = ((AlertDialog) enter("GIFT2024")).getListView();
        assertEquals("یک هفته اشتراک رایگان برای شما فعال شد", ShadowToast.getTextOfLatestToast());
        // Exactly one row is expected, because the code grants one subscription; its title is then
        // read from the adapter's first view.
        assertEquals(1, granted.getAdapter().getCount());
        TextView row = granted.getAdapter().getView(0, null, granted).findViewById(Ids.giftTitle);
        assertEquals("اشتراک هدیه یک هفته ای", row.getText().toString());
        // The server's data is read under its lock, as the other reads of it are, because the
        // server may be changing it at the same time.
        synchronized (server) {
            boolean has = false;
            for (JsonElement sub : user(MOBILE).getAsJsonArray("subs"))
                has |= sub.getAsJsonObject().get("serviceId").getAsString().equals("S5");
            assertTrue(has);
        }
    }

    @Test
    public void emptyOrWrongCodeAsksAgainWithTheReason() throws Exception {
        MainActivity main = signedInMain();
        main.findViewById(Ids.drawerGiftCode).performClick();
        assertTrue(screenText(enter("").getWindow().getDecorView()).contains("لطفا کد هدیه خود را به درستی وارد کنید"));
        // This second enter types into the reason alert the first call returned, because that
        // alert is now the latest dialog. That alert must therefore hold the code field and a
        // positive button itself, which is how the test checks that the dialog asks again.
        assertTrue(screenText(enter("NOPE").getWindow().getDecorView()).contains("کد هدیه نامعتبر است"));
    }
}
