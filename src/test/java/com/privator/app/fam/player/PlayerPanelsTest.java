package com.privator.app.fam.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.player.activity.VodPlayerActivity;

import org.junit.Test;

/** Job 22: the side panels of the player. */
public class PlayerPanelsTest extends PlayerScreens {

    @Test
    public void bookmarksPanelSeeksAndRemoves() throws Exception {
        signIn("09120000001", "secret1");           // bookmarks at 600 s and 1800 s of vod 201
        VodPlayerActivity vod = playFromDetails(201).get();
        readyUri(vod);
        openDrawer(vod, R.id.right_panel_clickable, R.id.drawer_right);
        vod.findViewById(R.id.item1).performClick();                    // "نشانه های من"
        drawUntil(vod, () -> vod.findViewById(R.id.img_remove) != null && vod.findViewById(R.id.img_remove).isShown());
        RecyclerView rows = vod.findViewById(R.id.rv);
        assertTrue(screenText(vod), screenText(vod).contains("دقیقه 10 ثانیه 0\nدقیقه 30 ثانیه 0"));

        rows.getChildAt(0).performClick();
        idleUntil(() -> vod.player.getCurrentPosition() / 1000 == 600);
        rows.getChildAt(1).findViewById(R.id.img_remove).performClick();
        idleUntil(() -> user1("bookmarks").equals("{\"vod:201\":[\"600\"]}"));
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
