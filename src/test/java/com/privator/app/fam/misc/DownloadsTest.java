package com.privator.app.fam.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.os.ResultReceiver;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.privator.app.fam.BackendTest;
import com.privator.app.fam.R;
import com.privator.app.fam.database.AppDataBase;
import com.privator.app.fam.database.models.DownloadDB;
import com.privator.app.fam.player.activity.SimplePlayerActivity;
import com.privator.app.fam.service.DownloaderService;
import com.privator.app.fam.service.ServiceUpdateApp;
import com.privator.app.fam.ui.activity.VodDetailsActivity;
import com.privator.app.fam.ui.offlineGalleryPackage.OfflineGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** Jobs 45-47: a VOD download from its details screen, the offline gallery, the self-update download. */
public class DownloadsTest extends BackendTest {
    private static final String ID = "201_f201_480";

    @Before
    public void freshDatabase() throws Exception {
        // The database singleton outlives the application of the previous test.
        Field instance = AppDataBase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowStatFs.registerStats(context().getExternalFilesDir(null), 100000, 50000, 50000);  // a device with room to spare
    }

    private Application app() {
        return (Application) context();
    }

    private DownloadDB stored() {
        List<DownloadDB> rows = AppDataBase.getInstance(context()).downloadDao().getDownloadByUrl("201").subscribeOn(Schedulers.io()).blockingGet();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The quality list the details screen shows after a tap on its download icon. */
    private ListView qualityList(VodDetailsActivity details) {
        details.findViewById(R.id.download_icon).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        return ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Runs the service the app last started, as the system would. */
    private <T extends Service> T runService(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    /** Signs in, opens VOD 201 and downloads it in the first quality; returns the details screen. */
    private VodDetailsActivity download() throws Exception {
        signIn("09120000001", "secret1");
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class,
                new Intent(context(), VodDetailsActivity.class).putExtra("KEY_ITEM_ID", 201)).setup().get();
        idleUntil(() -> details.findViewById(R.id.download_icon).getVisibility() == View.VISIBLE);
        shadowOf(qualityList(details)).performItemClick(0);
        idleUntil(() -> shadowOf(app()).peekNextStartedService() != null);
        DownloaderService service = runService(DownloaderService.class);
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        System.out.println("DEBUG toast " + ShadowToast.getTextOfLatestToast() + " row " + stored().getPercent() + " " + stored().getFileName());
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        return details;
    }

    private OfflineGalleryActivity galleryFromNotification() {
        Notification done = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(201);
        assertEquals("به دانلودها اضافه شد", done.extras.getString(Notification.EXTRA_TITLE));
        OfflineGalleryActivity gallery = Robolectric.buildActivity(OfflineGalleryActivity.class,
                shadowOf(done.contentIntent).getSavedIntent()).setup().get();
        idleUntil(() -> ((RecyclerView) gallery.findViewById(R.id.downloadsList)).getChildCount() == 1);
        return gallery;
    }

    @Test
    public void vodDownloadsFromDetailsIntoStorage() throws Exception {
        download();
        DownloadDB row = stored();
        assertEquals(100, row.getPercent());
        File file = new File(context().getExternalFilesDir(null), row.getFileName());
        assertEquals("f201_480.mp4", file.getName());
        assertEquals(file.length(), row.getFileSize());
        assertTrue(file.length() > 0);
        synchronized (server) {
            assertEquals("f201", server.data().getAsJsonArray("users").get(0).getAsJsonObject()
                    .getAsJsonArray("downloads").get(0).getAsJsonObject().get("fileId").getAsString());
        }
    }

    @Test
    public void contentAlreadyOnDiskOpensTheGallery() throws Exception {
        VodDetailsActivity details = download();
        shadowOf(qualityList(details)).performItemClick(0);
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(OfflineGalleryActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("این محتوا قبلا دانلود شده است", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void galleryListsTheDownloadAndPlaysItsFile() throws Exception {
        download();
        OfflineGalleryActivity gallery = galleryFromNotification();
        String text = screenText(gallery);
        assertTrue(text, text.contains("روزهای روشن") && text.contains("1 فایل"));
        gallery.findViewById(R.id.downloadAction).performClick();
        Intent play = shadowOf(gallery).getNextStartedActivity();
        File file = new File(context().getExternalFilesDir(null), "f201_480.mp4");
        assertEquals(Uri.fromFile(file).toString(), play.getStringExtra("INTENT_PLAY_LINK"));
        // What a device's media retriever reports for a downloaded video.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context(), Uri.fromFile(file)),
                MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        SimplePlayerActivity player = Robolectric.buildActivity(SimplePlayerActivity.class, play).setup().get();
        idleUntil(() -> player.player != null && player.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(Uri.fromFile(file), player.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void deletingFromTheGalleryRemovesRowAndFile() throws Exception {
        download();
        OfflineGalleryActivity gallery = galleryFromNotification();
        gallery.findViewById(R.id.downloadMenu).performClick();
        ListView options = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("حذف دانلود", options.getAdapter().getItem(1));
        shadowOf(options).performItemClick(1);
        runService(DownloaderService.class);
        idleUntil(() -> stored() == null && ((RecyclerView) gallery.findViewById(R.id.downloadsList)).getVisibility() == View.GONE);
        assertFalse(new File(context().getExternalFilesDir(null), "f201_480.mp4").exists());
    }

    @Test
    public void updateServiceDownloadsTheNewVersionAndOpensTheInstaller() {
        List<Integer> results = new ArrayList<>();
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                results.add(resultCode);
            }
        };
        String link;
        synchronized (server) {
            link = server.data().getAsJsonObject("firmware").getAsJsonObject("android").getAsJsonArray("downloadUrl")
                    .get(0).getAsJsonObject().get("link").getAsString();
        }
        app().startService(new Intent(context(), ServiceUpdateApp.class)
                .putExtra("KEY_DOWNLOAD_FILE_URL", link).putExtra("KEY_RESULT_RECEIVER", receiver));
        runService(ServiceUpdateApp.class);
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        assertTrue(results.toString(), results.contains(202));
    }
}
