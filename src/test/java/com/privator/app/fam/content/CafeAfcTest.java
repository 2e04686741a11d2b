package com.privator.app.fam.content;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privator.app.fam.ui.activity.CafeAfcActivity;

import org.junit.Test;

/** Job 21: the cafe-play, campaign, AFC and FamTV pages, as the drawer's commands open them. */
public class CafeAfcTest extends ContentScreens {

    CafeAfcActivity page(String type) {
        return open(CafeAfcActivity.class, new Intent(context(), CafeAfcActivity.class).putExtra("type", type));
    }

    @Test
    public void cafePlay() throws Exception {
        signIn("09120000001", "secret1");
        CafeAfcActivity a = page("coffeplay");
        try { idleUntil(() -> false); } catch (Throwable t) {}
        System.out.println("CAFE\n" + screenText(a));
    }

    @Test
    public void afc() throws Exception {
        signIn("09120000001", "secret1");
        CafeAfcActivity a = page("afc");
        try { idleUntil(() -> false); } catch (Throwable t) {}
        System.out.println("AFC\n" + screenText(a));
    }

    @Test
    public void famtv() throws Exception {
        signIn("09120000001", "secret1");
        CafeAfcActivity a = page("famtv");
        try { idleUntil(() -> false); } catch (Throwable t) {}
        System.out.println("FAMTV\n" + screenText(a));
    }

    @Test
    public void campaign() throws Exception {
        signIn("09120000001", "secret1");
        CafeAfcActivity a = page("campaign");
        try { idleUntil(() -> false); } catch (Throwable t) {}
        System.out.println("CAMPAIGN\n" + screenText(a));
    }
}
