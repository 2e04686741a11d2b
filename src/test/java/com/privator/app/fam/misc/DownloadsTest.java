package com.privator.app.fam.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.privator.app.fam.BackendTest;
import com.privator.app.fam.R;
import com.privator.app.fam.database.AppDataBase;
import com.privator.app.fam.database.models.DownloadDB;
import com.privator.app.fam.service.DownloaderService;
import com.privator.app.fam.ui.activity.VodDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import io.reactivex.schedulers.Schedulers;

/** Jobs 45-47: downloads, the offline gallery and the self-update download. */
public class DownloadsTest extends BackendTest {

    private DownloadDB stored(String uniqueId) {
        try {
            return AppDataBase.getInstance(context()).downloadDao().getDownloadByFileId(uniqueId).subscribeOn(Schedulers.io()).blockingGet();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Test
    public void vodDownloadsFromDetailsIntoStorage() throws Exception {
        signIn("09120000001", "secret1");
        shadowOf((Application) context()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class,
                new Intent(context(), VodDetailsActivity.class).putExtra("KEY_ITEM_ID", 201)).setup().get();
        idleUntil(() -> details.findViewById(R.id.download_icon).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.download_icon).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog quality = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(quality.getListView()).performItemClick(0);
        idleUntil(() -> shadowOf((Application) context()).peekNextStartedService() != null);
        Robolectric.buildService(DownloaderService.class, shadowOf((Application) context()).getNextStartedService()).create().startCommand(0, 1);
        idleUntil(() -> stored("201_f201_480") != null && stored("201_f201_480").getPercent() == 100);
        File file = new File(context().getExternalFilesDir(null), stored("201_f201_480").getFileName());
        assertEquals(2048, file.length());
    }
}
