package com.privator.app.fam.content;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privator.app.fam.BackendTest;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.VodDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VodDetailsTest extends BackendTest {

    @Test
    public void vodDetailsShowTheFilm() throws Exception {
        signIn("09120000001", "secret1");
        Intent intent = new Intent(context(), VodDetailsActivity.class).putExtra("KEY_ITEM_ID", 201).putExtra("KEY_ITEM_NAME", "x");
        VodDetailsActivity a = Robolectric.buildActivity(VodDetailsActivity.class, intent).setup().get();
        try { idleUntil(() -> screenText(a).contains("روزهای روشن")); } finally { System.out.println("SCREEN:\n" + screenText(a)); }
        System.out.println(screenText(a));
    }
}
