/*
 * Drives the account screens end to end. Each test signs in as a user from the test server's data,
 * clicks a drawer entry on MainActivity and follows the started Intent to the target screen. It
 * then checks both what the screen shows and what the server recorded. Reads and writes of
 * server.data() are made while holding the server's lock.
 */
package com.privator.app.fam.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privator.app.fam.R;
import com.privator.app.fam.ui.activity.CinemaOnlineProfileActivity;
import com.privator.app.fam.ui.activity.ContactUsActivity;
import com.privator.app.fam.ui.activity.OrderHistoryActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;

import org.junit.Test;

/** Contact us (e-mail check), cinema-online subscriptions, order history with cancel and pay. */
public class AccountPagesTest extends AccountScreens {

    @Test
    public void contactUsSendsTheMessageWithTheProfile() throws Exception {
        ContactUsActivity contact = open(ContactUsActivity.class,
                fromDrawer("09120000001", "secret1", R.id.drawer_contact_us, ContactUsActivity.class));
        // Waits for the form before checking it. For this user the e-mail field must be read-only
        // and only the message is typed, yet the sent record must carry the address from the
        // profile.
        idleUntil(() -> contact.findViewById(R.id.form_container).getVisibility() == View.VISIBLE);
        assertFalse(contact.findViewById(R.id.txt_email).isEnabled());
        type(contact, R.id.txt_message, "پخش زنده قطع می شود");
        click(contact, R.id.btn_send);
        idleUntil(() -> toast().equals("پیام شما ثبت شد"));
        synchronized (server) {
            // The first entry in the server's feedback list must hold the profile's e-mail and the
            // typed message.
            JsonObject sent = server.data().getAsJsonArray("feedback").get(0).getAsJsonObject();
            assertEquals("ali@example.com", sent.get("email").getAsString());
            assertEquals("پخش زنده قطع می شود", sent.get("content").getAsString());
        }
    }

    @Test
    public void contactUsRefusesABadEmail() throws Exception {
        ContactUsActivity contact = open(ContactUsActivity.class,
                fromDrawer("09210000005", "secret5", R.id.drawer_contact_us, ContactUsActivity.class));
        // Here the e-mail field is typed into, so for this user it must be editable. The address
        // is refused on the device: the toast is checked right after the click without running the
        // looper, and the server has no feedback list at all.
        idleUntil(() -> contact.findViewById(R.id.form_container).getVisibility() == View.VISIBLE);
        type(contact, R.id.txt_email, "mina@");
        type(contact, R.id.txt_message, "سلام");
        click(contact, R.id.btn_send);
        assertEquals(contact.getString(R.string.invalid_email), toast());
        assertFalse(server.data().has("feedback"));
    }

    @Test
    public void cinemaOnlineListsTicketsAndOpensTheActiveFilm() throws Exception {
        // Adds a subscription that started 40 days ago and expired 10 days ago, with timestamps in
        // seconds (now/1000 minus days times 86400). The list then holds the user's existing
        // ticket plus this expired one.
        synchronized (server) {
            JsonObject old = new JsonObject();
            old.addProperty("subId", "4199");
            old.addProperty("serviceId", "S3");
            old.addProperty("start", System.currentTimeMillis() / 1000 - 40 * 86400);
            old.addProperty("expiry", System.currentTimeMillis() / 1000 - 10 * 86400);
            user("09120000002").getAsJsonArray("subs").add(old);
        }
        CinemaOnlineProfileActivity cinema = open(CinemaOnlineProfileActivity.class,
                fromDrawer("09120000002", "secret2", R.id.drawer_cinema_online, CinemaOnlineProfileActivity.class));
        RecyclerView rows = cinema.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(screenText(cinema).contains(cinema.getString(R.string.expired)));

        // Row 1 is the expired ticket and must not be clickable; row 0 opens the film whose item
        // id is 204.
        assertFalse(row(rows, 1).isClickable());
        row(rows, 0).performClick();
        Intent film = started(cinema, VodDetailsActivity.class);
        assertEquals("204", String.valueOf(film.getExtras().get("KEY_ITEM_ID")));
    }

    @Test
    public void orderHistoryCancelsAPendingOrderAndPaysThroughTheBank() throws Exception {
        OrderHistoryActivity orders = open(OrderHistoryActivity.class,
                fromDrawer("09120000001", "secret1", R.id.drawer_order_history, OrderHistoryActivity.class));
        RecyclerView rows = orders.findViewById(R.id.order_list);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(screenText(orders).contains("خرید شب های تهران"));

        // Paying opens the bank page as an ACTION_VIEW Intent whose URL ends with the order
        // number; it is started at once, without running the looper.
        row(rows, 0).findViewById(R.id.btn_payment).performClick();
        Intent bank = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        assertTrue(bank.getDataString().endsWith("/pay/4002"));

        // Row 0 shows the order stored second in the user's record. Cancelling it must mark that
        // record canceled, and the row must then hide its cancel button.
        row(rows, 0).findViewById(R.id.btn_cancel).performClick();
        idleUntil(() -> toast().equals("فاکتور لغو شد"));
        synchronized (server) {
            assertEquals("canceled", user("09120000001").getAsJsonArray("orders").get(1).getAsJsonObject().get("_state").getAsString());
        }
        idleUntil(() -> row(rows, 0).findViewById(R.id.btn_cancel).getVisibility() == View.GONE);
    }

    @Test
    public void orderHistoryLoadsTheNextPageOnScroll() throws Exception {
        synchronized (server) {
            // Copying the first order ten times gives the user 12 orders. The first page shows 10
            // rows, and scrolling to the end must load the last 2.
            JsonArray mine = user("09120000001").getAsJsonArray("orders");
            for (int i = 0; i < 10; i++) mine.add(mine.get(0).deepCopy());
        }
        OrderHistoryActivity orders = open(OrderHistoryActivity.class,
                fromDrawer("09120000001", "secret1", R.id.drawer_order_history, OrderHistoryActivity.class));
        RecyclerView rows = orders.findViewById(R.id.order_list);
        idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        // RecyclerView lays out children and reports scrolling only after a measure and a layout.
        // With a 400-pixel viewport, a 100000-pixel scroll reaches the last row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 400);
        rows.scrollBy(0, 100000);
        idleUntil(() -> rows.getAdapter().getItemCount() == 12);
    }
}
