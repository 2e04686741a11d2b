package com.privator.app.fam.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.DeepLinkRouterActivity;
import com.privator.app.fam.ui.activity.PackagesActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A package paid on the bank's page comes back through fam:// to the packages page of the same film. */
public class DeepLinkTest extends ContentScreens {

    @Test
    public void bankPaymentReturnsToThePackagesPageOfTheFilm() throws Exception {
        signIn("09120000001", "secret1");
        PackagesActivity<?> packages = open(PackagesActivity.class, new Intent(context(), PackagesActivity.class).putExtra("CINEMA_ONLINE_ID", 204));
        RecyclerView list = packages.findViewById(R.id.rvPackages);
        idleUntil(() -> list.getAdapter() != null);
        // The row is found from the item count, not a fixed index, so the test only needs the
        // bank-paid package to stay last, whatever the list length.
        row(list, list.getAdapter().getItemCount() - 1).performClick();      // the bank-paid ticket
        Intent bank = shadowOf(packages).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bank.getAction());

        String page;
        // try-with-resources closes the stream even when reading throws, and the body is decoded
        // as UTF-8.
        try (InputStream in = new URL(bank.getDataString()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher back = Pattern.compile("href=\"(fam://[^\"]+)\"").matcher(page);
        assertTrue(page, back.find());

        DeepLinkRouterActivity router = open(DeepLinkRouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(back.group(1))));
        assertEquals(204, started(router, PackagesActivity.class).getIntExtra("CINEMA_ONLINE_ID", -1));
        assertTrue(router.isFinishing());
    }
}
