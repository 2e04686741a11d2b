/*
 * Covers downloads end to end. Picking a quality on VOD 201's details screen starts
 * DownloaderService. runDownloads then drives that service through each start intent until it
 * stops itself, and the results are checked in the app's download rows, the files in external
 * storage and the server's user record. Later tests reuse a finished download to open the offline
 * gallery from the completion notification, play or delete its file, and see a repeat request sent
 * to the gallery. The last test runs the self-update service with a result receiver and checks the
 * installer intent.
 */
package com.privator.app.fam.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** A VOD download from its details screen, the offline gallery, the self-update download. */
public class DownloadsTest extends BackendTest {

    @Before
    public void device() throws Exception {
        Field database = AppDataBase.class.getDeclaredField("INSTANCE");   // the singleton outlives the previous test's app
        database.setAccessible(true);
        // Passing null as the target works because INSTANCE is a static field.
        database.set(null, null);
        // Notification permission is granted by default here; the first test denies it to check
        // that the permission is requested.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The storage is registered with 100000 blocks in total, 50000 free and 50000 available.
        ShadowStatFs.registerStats(context().getExternalFilesDir(null), 100000, 50000, 50000);   // storage with room to spare
    }

    private Application app() {
        return (Application) context();
    }

    private File downloaded(String name) {
        return new File(context().getExternalFilesDir(null), name);
    }

    /** The download rows of VOD 201, as the details screen reads them. */
    private List<DownloadDB> rows() {
        // The rows are looked up by "201", the content id. The query runs on the io scheduler, and
        // blockingGet waits for the resulting list.
        return AppDataBase.getInstance(context()).downloadDao().getDownloadByUrl("201").subscribeOn(Schedulers.io()).blockingGet();
    }

    private VodDetailsActivity details() throws Exception {
        signIn("09120000001", "secret1");
        VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class,
                new Intent(context(), VodDetailsActivity.class).putExtra("KEY_ITEM_ID", 201)).setup().get();
        // Waiting for the download icon to become visible lets the details load before the icon is
        // tapped.
        idleUntil(() -> details.findViewById(R.id.download_icon).getVisibility() == View.VISIBLE);
        return details;
    }

    /** Taps the download icon and picks a quality from the list it shows. */
    private void chooseQuality(VodDetailsActivity details, int position) {
        details.findViewById(R.id.download_icon).performClick();
        // The wait needs a showing AlertDialog that has a list, so any other dialog shown first is
        // passed over.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView qualities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 0 picks the first quality and position 1 the second.
        shadowOf(qualities).performItemClick(position);
    }

    /** The service intent the app starts next. */
    private Intent startedService(Class<? extends Service> type) {
        idleUntil(() -> shadowOf(app()).peekNextStartedService() != null);
        Intent intent = shadowOf(app()).getNextStartedService();
        // Comparing class names checks that the app started this service class and not some other.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the download service on the intents it was started with until it stops itself. */
    private void runDownloads(Intent... starts) {
        // The service is built on the first intent and created once, so every start reaches the
        // same instance.
        ServiceController<DownloaderService> service = Robolectric.buildService(DownloaderService.class, starts[0]).create();
        // Each intent is delivered with start id i + 1, giving 1 for the first and 2 for the
        // second. The wait then lasts until the service stops itself.
        for (int i = 0; i < starts.length; i++) service.withIntent(starts[i]).startCommand(0, i + 1);
        idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        while (shadowOf(app()).getNextStartedActivity() != null) ;   // the galleries the service opened on the way
    }

    /** Downloads VOD 201 in its first quality from the details screen. */
    private VodDetailsActivity download() throws Exception {
        VodDetailsActivity details = details();
        chooseQuality(details, 0);
        runDownloads(startedService(DownloaderService.class));
        idleUntil(() -> rows().get(0).getPercent() == 100);     // the service stores it on the io thread
        return details;
    }

    private OfflineGalleryActivity galleryFromNotification() {
        // The completion notification is looked up by id 201, the content id, and its saved
        // content intent is used to build the gallery.
        Notification done = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(201);
        assertEquals("به دانلودها اضافه شد", done.extras.getString(Notification.EXTRA_TITLE));
        OfflineGalleryActivity gallery = Robolectric.buildActivity(OfflineGalleryActivity.class,
                shadowOf(done.contentIntent).getSavedIntent()).setup().get();
        // Exactly one download must be listed in the gallery.
        idleUntil(() -> ((RecyclerView) gallery.findViewById(R.id.downloadsList)).getChildCount() == 1);
        return gallery;
    }

    @Test
    public void vodDownloadsFromDetailsIntoStorage() throws Exception {
        shadowOf(app()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);   // Android 13+: asked for, the download goes on
        VodDetailsActivity details = download();
        // The details screen asks for the denied permission, yet the download still finishes.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        DownloadDB row = rows().get(0);
        assertEquals(100, row.getPercent());
        File file = downloaded(row.getFileName());
        // The row's url is fetched again and compared byte for byte with the stored file. The
        // row's file size must then equal the file's length.
        try (InputStream served = new URL(row.getUrl()).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        assertEquals(file.length(), row.getFileSize());
        // The server must have recorded the download under the first user, with file id f201.
        synchronized (server) {
            assertEquals("f201", server.data().getAsJsonArray("users").get(0).getAsJsonObject()
                    .getAsJsonArray("downloads").get(0).getAsJsonObject().get("fileId").getAsString());
        }
    }

    @Test
    public void aSecondQualityWaitsInTheQueueAndFollows() throws Exception {
        VodDetailsActivity details = details();
        chooseQuality(details, 0);
        Intent first = startedService(DownloaderService.class);
        // The second quality is chosen while the first start is still pending, so both intents go
        // to one service run and the second waits in its queue.
        chooseQuality(details, 1);
        runDownloads(first, startedService(DownloaderService.class));
        // Two rows are expected, one per quality. Each is polled to 100 percent because the rows
        // are written on the io thread.
        assertEquals(2, rows().size());
        idleUntil(() -> rows().stream().allMatch(row -> row.getPercent() == 100));
        for (DownloadDB row : rows()) {
            assertTrue(downloaded(row.getFileName()).length() > 0);
        }
    }

    @Test
    public void contentAlreadyOnDiskOpensTheGallery() throws Exception {
        VodDetailsActivity details = download();
        // Asking again for a quality that is already downloaded must open the gallery with a toast
        // and start no service.
        chooseQuality(details, 0);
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
        // The gallery's text must include the film's title and the file-count label.
        assertTrue(text, text.contains("روزهای روشن") && text.contains("1 فایل"));
        gallery.findViewById(R.id.downloadAction).performClick();
        Intent play = shadowOf(gallery).getNextStartedActivity();
        Uri file = Uri.fromFile(downloaded("f201_480.mp4"));
        // The play link must be the file URI of the downloaded file.
        assertEquals(file.toString(), play.getStringExtra("INTENT_PLAY_LINK"));
        // What a device's media retriever reports for a downloaded video.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context(), file), MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        SimplePlayerActivity player = Robolectric.buildActivity(SimplePlayerActivity.class, play).setup().get();
        idleUntil(() -> player.player != null && player.player.getPlaybackState() == Player.STATE_READY);
        // The player's current item must point at that same local file.
        assertEquals(file, player.player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void deletingFromTheGalleryRemovesRowAndFile() throws Exception {
        download();
        OfflineGalleryActivity gallery = galleryFromNotification();
        gallery.findViewById(R.id.downloadMenu).performClick();
        // Item 1 of the row's menu must be the delete entry, checked by its label before it is
        // picked.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("حذف دانلود", options.getAdapter().getItem(1));
        shadowOf(options).performItemClick(1);
        // Deleting goes through DownloaderService. Its started intent is run once, and then the
        // wait covers both the removal of the row and the list hiding once empty.
        Robolectric.buildService(DownloaderService.class, startedService(DownloaderService.class)).create().startCommand(0, 1);
        idleUntil(() -> rows().isEmpty() && gallery.findViewById(R.id.downloadsList).getVisibility() == View.GONE);
        // The downloaded file must be gone from storage as well.
        assertFalse(downloaded("f201_480.mp4").exists());
    }

    @Test
    public void updateServiceDownloadsTheNewVersionAndOpensTheInstaller() {
        List<Integer> results = new ArrayList<>();
        // The receiver collects result codes on the main looper's handler, so they arrive while
        // the test idles.
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                results.add(resultCode);
            }
        };
        String link;
        synchronized (server) {   // the new version the update check names
            // The link is the first download URL in the server's firmware entry for android.
            link = server.data().getAsJsonObject("firmware").getAsJsonObject("android").getAsJsonArray("downloadUrl")
                    .get(0).getAsJsonObject().get("link").getAsString();
        }
        app().startService(new Intent(context(), ServiceUpdateApp.class)
                .putExtra("KEY_DOWNLOAD_FILE_URL", link).putExtra("KEY_RESULT_RECEIVER", receiver));
        // Robolectric only records the intent passed to startService, so the service is built from
        // that recorded intent and started by hand.
        Robolectric.buildService(ServiceUpdateApp.class, startedService(ServiceUpdateApp.class)).create().startCommand(0, 1);
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        // The installer intent must carry the APK MIME type and point at FAM/latest.apk under the
        // external files directory, and that file must not be empty.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(context().getExternalFilesDir(null), "FAM/latest.apk").getPath(), install.getData().getPath());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        // Result code 202 must be among the codes the receiver got.
        assertTrue(results.toString(), results.contains(202));
    }
}
