/*
 * Downloads a file from the URL in the start intent into a FAM folder under the app's external
 * files directory, on a background thread, and then opens the package installer on it. The
 * ResultReceiver from the same intent gets progress and the outcome: 201 with a percent, 202 when
 * done, 100 if the folder cannot be created and 101 for any download error. onStartCommand checks
 * the intent and receiver first. The ready flag, set in onCreate, lets only one download thread
 * start per service instance. The same progress also drives a notification, built by
 * initNotification before the first byte is read.
 */
package com.privator.app.fam.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.os.ResultReceiver;

import androidx.core.app.NotificationCompat;

import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Styles;
import com.privator.app.fam.util.NumberFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;


public class ServiceUpdateApp extends BaseForegroundService {

    /**
     * Set in onCreate and cleared by the first accepted start command, so later start commands on
     * the same instance start no second thread.
     */
    boolean ready = false;

    public ServiceUpdateApp() {
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        ready = true;
    }

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * A fixed id means every notify call replaces the same notification instead of adding another.
     */
    int notificationId = 1;
    /**
     * Highest percent already reported; smaller or equal values are skipped, so many small reads
     * at the same percent do not resend.
     */
    int lastProgress = 0;
    /**
     * Replaced on every start command, even one that starts no download, so the running thread
     * reports to whichever receiver was stored last.
     */
    ResultReceiver resultReceiver;

    private void initNotification() {

        String notificationChannelDescription = getString(Styles.notificationChannelName);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationBuilder = new NotificationCompat.Builder(this);

        notificationBuilder.setContentTitle("دانلود نسخه جدید برنامه")
                .setContentText("درحال دانلود")
                .setSmallIcon(DrawableRes2.drawableLowerQ);

        String NOTIFICATION_CHANNEL_ID = "my_channel_01";
        notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
        // Notification channels exist only from Android O, so the low-importance channel is
        // created only there, though the id is set on the builder either way.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel importance =
                    new NotificationChannel(NOTIFICATION_CHANNEL_ID, notificationChannelDescription, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(importance);
        }
    }

    /**
     * A Service has no activity task of its own, so NEW_TASK is needed to start the installer
     * activity from here; the service then stops itself.
     */
    private void installApk(String apkPath) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        stopSelf();
    }

    /**
     * Below 100, a value updates the notification and the receiver only when it exceeds
     * lastProgress, so reads giving 37, 37, 38 send just 37 and 38. At 100 or more, the progress
     * bar is removed (max 0), the finished text is shown and 202 is always sent.
     */
    private void updateProgress(int percentDone) {

        if (percentDone < 100) {
//          update the notification bar
            if (lastProgress < percentDone) { // just to optimize
                notificationBuilder.setContentText(NumberFormatter.formatNumber(String.valueOf(percentDone)) + "%").setProgress(100, percentDone, false);
                notificationManager.notify(notificationId, notificationBuilder.build());

//          update the UI
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_RESULT_RECEIVER_PROGRESS_VALUE", percentDone);
                resultReceiver.send(201, bundle);

                lastProgress = percentDone;
            }
        } else {
            notificationBuilder.setContentText("فایل با موفقیت دانلود شد").setProgress(0, 0, false);
            notificationManager.notify(notificationId, notificationBuilder.build());

//          send to app
            resultReceiver.send(202, null);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

//      if service is restarted
        if (intent == null) {
            stopSelf();

            return BaseForegroundService.START_NOT_STICKY;
        }

        // A missing receiver, or any failure reading it, stops the service before any download
        // starts, because progress and errors would have nowhere to go.
        try {
            resultReceiver = intent.getParcelableExtra("KEY_RESULT_RECEIVER");

            if (resultReceiver == null) {
                throw new Exception("Null Result Receiver");
            }
        } catch (Throwable th) {
            stopSelf();

            return BaseForegroundService.START_NOT_STICKY;
        }

        // Only the first start command after onCreate gets past this check and launches a
        // download.
        if (ready) {

            ready = false;

            // If this extra is absent or not a valid URL, the exception lands in the catch blocks
            // below, each of which sends 101.
            final String urlDownloadFile = intent.getStringExtra("KEY_DOWNLOAD_FILE_URL");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    URL url;                            // Web address

                    HttpURLConnection connection = null;      // The HTTP Connection
                    InputStream inputStream = null;

                    FileOutputStream fileOutput = null;

                    try {

                        String BASE_APP_DIRECTORY = getExternalFilesDir(null).getAbsolutePath();

                        // Exactly one separator comes before FAM either way, so a path ending in
                        // files or in files/ both become files/FAM/.
                        if (BASE_APP_DIRECTORY.endsWith("/"))
                            BASE_APP_DIRECTORY += "FAM" + "/";
                        else
                            BASE_APP_DIRECTORY += "/FAM" + "/";

                        File destinationDirectory = new File(BASE_APP_DIRECTORY);

//                      creating directory
                        if (!destinationDirectory.exists()) {

                            if (!destinationDirectory.mkdirs()) {
                                resultReceiver.send(100, null);

                                stopSelf();
                            }
                        }

                        url = new URL(urlDownloadFile);                                 // Create a url object
                        connection = (HttpURLConnection) url.openConnection();     // using that url object, get a connection

                        // The file name is the URL's last path segment, so two URLs ending in the
                        // same segment map to the same local file.
                        String targetFileName = destinationDirectory.getPath() + File.separator + Uri.parse(urlDownloadFile).getLastPathSegment();
                        File downloadedFile = new File(targetFileName);

                        if (downloadedFile.exists()) {

                            connection.getContentLength();

//                          if the file already exist and it is valid don't downloading again
                            if (downloadedFile.length() == connection.getContentLength()) {
                                installApk(downloadedFile.getAbsolutePath());

                                return;
                            } else {
//                              deleting the file that already exist because its downloading for some reason failed!
                                downloadedFile.deleteOnExit();
                            }
                        }

                        inputStream = connection.getInputStream();        // get ready to read stream
                        fileOutput = new FileOutputStream(downloadedFile);       // create target file

                        // Bytes are copied in 1 KB chunks, and the running total is an int.
                        byte[] buffer = new byte[1024]; // using a byte array as a buffer
                        int bufferLength, downloadedFileLength = 0;
                        // getContentLength gives -1 when the server sends no length; then no
                        // per-chunk progress is shown and a single 100 is reported after the loop.
                        int contentLength = connection.getContentLength();

                        // Must run before the loop, because updateProgress uses the notification
                        // manager and builder it sets.
                        initNotification();

                        while ((bufferLength = inputStream.read(buffer)) != -1) {
                            fileOutput.write(buffer, 0, bufferLength);          // write the byte array to file

                            downloadedFileLength += bufferLength;

                            // Multiplying by 100L does the math in long, so large sizes do not
                            // overflow; 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                            if (contentLength > 0)
                                updateProgress((int) ((downloadedFileLength * 100L) / contentLength));
                        }

                        if (contentLength <= 0)
                            updateProgress(100);

                        installApk(downloadedFile.getAbsolutePath());
                    } catch (MalformedURLException e) {
                        resultReceiver.send(101, null);
                    } catch (IOException e) {
                        resultReceiver.send(101, null);
                    } catch (Throwable e) {
                        resultReceiver.send(101, null);
                    } finally {

                        // Runs on every path, including the early return that installs an existing
                        // file, so the connection and streams are closed and the service is
                        // stopped.
                        if (connection != null)
                            connection.disconnect();            // close connection

                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if (fileOutput != null)
                            try {
                                fileOutput.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        stopSelf();
                    }
                }
            }).start();
        }

        // Not sticky, so the system is not asked to recreate the service after killing it; the
        // null-intent check above still covers that case.
        return BaseForegroundService.START_NOT_STICKY;
    }

}
