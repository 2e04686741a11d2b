/*
 * Runs downloads one at a time as a foreground service that the companion functions drive with
 * start, cancel, delete and remove-from-queue intents. A start intent puts the record in the
 * static downloadQueue, writes it to the database and, when no task is active, builds an
 * OkDownload task with a NotificationProgressListener. ProgressCheckObserver then starts that task
 * unless the stored record is at 100 percent. The listener posts progress notifications, writes
 * file info and percent to the database, and on task end either takes the next queued item or
 * stops the service. The static currentTask and downloadQueue are read and changed by the service,
 * its listener, the companion queries and the observer classes, with no locking.
 */
package com.privator.app.fam.service

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import com.privator.app.fam.Mipmaps
import com.privator.app.fam.database.AppDataBase
import com.privator.app.fam.database.models.DownloadDB
import com.privator.app.fam.ui.offlineGalleryPackage.OfflineGalleryActivity
import com.privator.app.fam.util.SystemHelper
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.UnifiedListenerManager
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.exception.PreAllocateException
import com.liulishuo.okdownload.core.exception.ServerCanceledException
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.RandomAccessFile
import java.util.Random

/**
 * The instance holds only the context and the cancel receiver; the active task and the queue live
 * in the companion object, so they stay while the process lives, across service instances.
 */
class DownloaderService : BaseForegroundService() {
    /**
     * Set to the service itself in both onCreate and onStartCommand; FileDeleteObserver reads it,
     * and reading it before onCreate throws because it is lateinit.
     */
    internal lateinit var context: Context
    /**
     * Registered in onCreate and unregistered in onDestroy; it listens for the broadcast sent by
     * the notification's cancel button.
     */
    private var cancelReceiver: CancelReceiver? = null

    /**
     * isVod is tested before isAod, so a record with both flags opens the VOD list, and a record
     * with neither flag opens the gallery with a null list type.
     */
    private fun createGalleryIntent(db: DownloadDB): Intent {
        return when {
            db.isVod -> OfflineGalleryActivity.createIntent(context, OfflineGalleryActivity.ListType.VODs)
            db.isAod -> OfflineGalleryActivity.createIntent(context, OfflineGalleryActivity.ListType.AODs)
            else -> OfflineGalleryActivity.createIntent(context, null)
        }
    }

    /**
     * Reads the head without removing it; the head leaves the queue only through taskEnd, a delete
     * or a queue removal, so this is called after taskEnd has removed the finished item.
     */
    private fun startNextInQueue() {
        if (downloadQueue.size > 0) {
            val next = downloadQueue[0]
            // With auto set to true, enqueueDownload finds the entry already queued, refreshes its
            // URL and shows no toast.
            enqueueAndStart(next, true)
        } else {
            // With an empty queue, stopDownloadService has no head to timestamp and only stops the
            // service.
            stopDownloadService()
        }
    }

    /**
     * Listener of the task built most recently; it is replaced on each new task, read by
     * ProgressCheckObserver to start the task, and cleared of its end runnable in onDestroy.
     */
    internal var notificationListener: NotificationProgressListener? = null

    /**
     * Without notification permission the notifications are built all the same; the system just
     * does not show them.
     */
    private fun buildNotificationListener(db: DownloadDB): NotificationProgressListener {
        val listener = NotificationProgressListener(context, db)

        // Left empty here; taskEnd runs it in its delayed block, and onDestroy sets it to null.
        listener.setOnEndRunnable {
        }

        // Implicit broadcast matched by the IntentFilter that onCreate registers for
        // CancelReceiver.
        val cancelIntent = Intent(ACTION_CANCEL_DOWNLOAD)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every cancel action share one
        // PendingIntent, which works because the intent is the same for every download.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            cancelIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationAction = NotificationCompat.Action(0, "لغو", pendingIntent)
        // The action has to be set before showInitialNotification, because that method adds it to
        // the builder it creates; set later, the notification would have no cancel button.
        listener.setAction(notificationAction)
        listener.showInitialNotification()

        return listener
    }

    /**
     * Posts a tap-to-open notification once an item is complete, from taskEnd and from
     * ProgressCheckObserver; its channel uses the app name as id, the same id as the progress
     * channel made in showInitialNotification.
     */
    internal fun showAddedNotification(db: DownloadDB) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = getAppName(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Download Notifications", NotificationManager.IMPORTANCE_LOW)
            manager.createNotificationChannel(channel)
        }
        val intent = createGalleryIntent(db)
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(Mipmaps.notificationIcon)
            .setContentTitle("به دانلودها اضافه شد")
            .setContentText(db.nameWithQuality)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // On Android 13 and later without the permission it returns quietly; the channel is still
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }
        // A numeric contentId gives a stable id, so "42" yields 42 and a second post for the same
        // item replaces the first; a non-numeric one throws and gets a random id, so its posts
        // pile up.
        val identifier = try {
            db.contentId.toInt()
        } catch (e: Exception) {
            Random().nextInt()
        }
        manager.notify(identifier, notification)
    }

    /**
     * Keys duplicates by uniqueId: the running item is refused with a toast, a queued item only
     * gets its URL replaced, and a new item is appended. The toast on a repeat request shows only
     * when the user asked (auto false).
     */
    private fun enqueueDownload(db: DownloadDB, auto: Boolean) {
        var message: String? = null
        if (currentTask?.tag == db.uniqueId) {
            showToast("محتوای مشابهی در حال دانلود است")
            // This return skips only the queue step; enqueueAndStart still goes on to
            // startDownloadTask.
            return
        }
        val existing = downloadQueue.find { it.uniqueId == db.uniqueId }
        if (existing == null) {
            downloadQueue.add(db)
            // The message says the download started when no task is active, and that it was queued
            // when one is.
            message = if (currentTask != null) "به صف دانلود اضافه شد" else "دانلود شروع شد"
        } else {
            existing.url = db.url
            if (!auto) {
                message = "در صف دانلود موجود است"
            }
        }
        message?.let { showToast(it) }
    }

    /**
     * Cancels the previous toast first, so at most one toast from this code shows; messages over
     * 10 characters get LENGTH_LONG, so a 12-character one stays longer. currentToast lives in the
     * companion, and release clears it.
     */
    internal fun showToast(message: String) {
        currentToast?.cancel()
        currentToast = Toast.makeText(
            context,
            message,
            if (message.length > 10) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        )
        currentToast?.show()
    }

    private fun enqueueAndStart(db: DownloadDB, auto: Boolean) {
        // Queue first, so the item is already in downloadQueue when taskEnd later looks it up by
        // tag or URL.
        enqueueDownload(db, auto)
        startDownloadTask(db)
    }

    /**
     * Stamps the queue head through markFinishedAsync, then drops the foreground notification and
     * stops; the queue itself is not cleared, and onDestroy cancels any active task. Exceptions
     * are swallowed.
     */
    internal fun stopDownloadService() {
        try {
            if (downloadQueue.size > 0) {
                markFinishedAsync(downloadQueue[0].uniqueId)
            }
            stopForeground(true)
            stopSelf()
        } catch (_: Exception) {
        }
    }

    /**
     * Runs on the IO scheduler; FileNameUpdateObserver ignores the outcome.
     */
    private fun updateFileNameAsync(uniqueId: String, fileName: String, totalSize: Long) {
        Completable.fromAction {
            AppDataBase.getInstance(context).downloadDao().updateFileInfo(uniqueId, fileName, totalSize)
        }.subscribeOn(Schedulers.io()).subscribe(FileNameUpdateObserver())
    }

    /**
     * Called from progress when the percent changes and once from taskEnd with the final value.
     */
    private fun updateProgressAsync(uniqueId: String, percent: Int) {
        Completable.fromAction {
            AppDataBase.getInstance(context).downloadDao().updatePercent(uniqueId, percent)
        }.subscribeOn(Schedulers.single()).subscribe(ProgressUpdateObserver())   // one thread: written in the order reported
    }

    /**
     * Writes the current time in milliseconds through updateLastPosition; it is called when a
     * start is handled, at each task end, on stop and on queue removal.
     */
    private fun markFinishedAsync(uniqueId: String) {
        Completable.fromAction {
            AppDataBase.getInstance(context).downloadDao().updateLastPosition(uniqueId, System.currentTimeMillis())
        }.subscribeOn(Schedulers.io()).subscribe(StatusUpdateObserver())
    }

    /**
     * Opens the gallery first, then inserts the record on IO and carries on on the main thread. A
     * task is built only when none is active; otherwise the item waits in the queue for
     * startNextInQueue.
     */
    private fun startDownloadTask(db: DownloadDB) {
        context.startActivity(createGalleryIntent(db))

        Completable.fromAction {
            AppDataBase.getInstance(context).downloadDao().insertDownload(db)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onComplete() {
                    if (currentTask == null) {
                        val dir = getDownloadDir(context)
                        // No external files dir (storage unavailable): toast and return, with the
                        // item left in the queue and no task built.
                        if (dir == null) {
                            showToast("حافظه در دسترس نیست")
                            return
                        }
                        // Passes at once if the file is already complete; progress callbacks come
                        // at most every 500 ms and on the UI thread, which is what lets the
                        // listener touch shared state and notifications without locking.
                        var builder = DownloadTask.Builder(db.url, dir).setPassIfAlreadyCompleted(true)
                            .setMinIntervalMillisCallbackProcess(500).setAutoCallbackToUIThread(true)
                        // Name from the last URL path segment; when that is null or empty it falls
                        // back to uniqueId followed by the URL's text after its last dot.
                        var filename = extractFileName(db.url)
                        if (filename.isNullOrEmpty()) {
                            filename = db.uniqueId
                            val items = db.url.split(".")
                            val ext = if (items.isNotEmpty()) items[items.size - 1] else ""
                            filename += ext
                        }
                        builder = builder.setFilename(filename)
                        currentTask = builder.build()
                        notificationListener = buildNotificationListener(db)
                        // The tag is the uniqueId: isDownloadingTask, enqueueDownload, taskEnd and
                        // the percent writes all find the record through it.
                        currentTask!!.tag = db.uniqueId
                        // Attached through the shared UnifiedListenerManager, and set to be
                        // dropped once the task ends, so a finished task's listener is not kept.
                        TaskListenerManager.instance.attachListener(currentTask!!, notificationListener!!)
                        TaskListenerManager.instance.addAutoRemoveListener(currentTask!!.id)
                        // The task is not started here; ProgressCheckObserver reads the stored
                        // record and enqueues the task only if its percent is not 100.
                        AppDataBase.getInstance(context).downloadDao().getDownloadByFileId(db.uniqueId).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(ProgressCheckObserver(this@DownloaderService))
                    }
                    // Runs whether or not a new task was built.
                    markFinishedAsync(db.uniqueId)
                }

                override fun onSubscribe(d: Disposable) {}

                // The insert failed: show a toast and stop the service, leaving the item in the
                // queue.
                override fun onError(e: Throwable) {
                    showToast("بدلیل عدم در دسترس بودن دیتابیس، امکان دانلود وجود ندارد")
                    stopDownloadService()
                }
            })
    }

    private fun extractFileName(url: String): String? {
        return try {
            // Parse failures give null, which sends startDownloadTask to its fallback name.
            url.toUri().lastPathSegment
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Cancels through both the static call and the task itself, each swallowing errors, then
     * clears currentTask; taskEnd relies on that clearing so startNextInQueue can build the next
     * task.
     */
    internal fun cancelActiveTask() {
        currentTask?.let {
            try {
                DownloadTask.cancel(arrayOf(it))
            } catch (_: Exception) {
            }
            try {
                currentTask!!.cancel()
            } catch (_: Exception) {
            }
            currentTask = null
        }
    }

    /**
     * Not bindable; the service is driven only by start intents.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        context = this
        val intentFilter = IntentFilter(ACTION_CANCEL_DOWNLOAD)
        cancelReceiver = CancelReceiver()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the receiver is not exported, so it gets this app's own
            // broadcasts, such as the one from the notification action.
            registerReceiver(cancelReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(cancelReceiver, intentFilter)
        }
    }

    /**
     * Cancelling the task and clearing the end runnable means a delayed block from taskEnd that is
     * still pending no longer runs that runnable; the rest of that block still runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelActiveTask()
        cancelReceiver?.let { unregisterReceiver(it) }
        notificationListener?.clearEndRunnable()
    }

    /**
     * Every branch runs on the main thread, so it is ordered with the listener's UI-thread
     * callbacks.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        context = this

        when {
            // A null intent arrives when START_STICKY restarts the service; nothing is done.
            intent == null -> {}
            intent.action == ACTION_START_DOWNLOAD -> {
                // The DownloadDB extra is required; without it the non-null assertion throws.
                val db: DownloadDB = (intent.getSerializableExtra(SL_DOWNLOADER_SERVICE) as DownloadDB?)!!
                enqueueAndStart(db, false)
            }

            // The toast shows only when a task is active; stopDownloadService leads to onDestroy,
            // which cancels that task.
            intent.action == ACTION_CANCEL_DOWNLOAD -> {
                if (currentTask != null) {
                    showToast("عملیات دانلود لغو شد")
                }
                stopDownloadService()
            }

            // The record is read before the row is deleted because FileDeleteObserver needs its
            // fileName to remove the file; a failed lookup ends in a toast and nothing is deleted.
            intent.action == ACTION_DELETE_DOWNLOAD -> {
                val id: String = (intent.getSerializableExtra(SL_DOWNLOADER_SERVICE) as String?)!!
                AppDataBase.getInstance(context).downloadDao().getDownloadByFileId(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<DownloadDB> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onSuccess(t: DownloadDB) {
                            Completable.fromAction {
                                AppDataBase.getInstance(context).downloadDao().deleteByUniqueId(id)
                            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(FileDeleteObserver(id, this@DownloaderService, t))
                        }

                        override fun onError(e: Throwable) {
                            showToast("خطا در دسترسی به دیتابیس")
                        }
                    })
            }

            intent.action == ACTION_DELETE_DOWNLOAD_FROM_DOWNLOADING_QUEUE -> {
                val id: String = (intent.getSerializableExtra(SL_DOWNLOADER_SERVICE) as String?)!!
                var queuedItem: DownloadDB? = null
                // Each pass removes the match found in the last pass, then searches again, ending
                // when none is left; queue [A, B, A] with id A takes two removals and leaves [B].
                // Only the queue changes: a task already running for this id is not cancelled.
                do {
                    if (queuedItem != null) {
                        downloadQueue.remove(queuedItem)
                        queuedItem = null
                    }
                    for (q in downloadQueue) {
                        if (q.uniqueId == id) {
                            queuedItem = q
                            break
                        }
                    }
                } while (queuedItem != null)
                markFinishedAsync(id)
            }
        }
        // Asks the system to recreate the service after it is killed, which delivers the null
        // intent handled above.
        return START_STICKY
    }

    /**
     * Turns the notification button's broadcast into a cancel intent for the service, only while a
     * task is active.
     */
    class CancelReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (currentTask != null) {
                cancelDownload(context)
            }
        }
    }

    /**
     * Inner class so it can call the service's helpers and shared state. It keeps one builder for
     * all updates of one task, and posts under task.id. Every callback asserts manager and builder
     * non-null, so showInitialNotification must run before the task starts.
     */
    inner class NotificationProgressListener(context: Context, private val downloadDB: DownloadDB) : DownloadListener4WithSpeed() {
        private val appContext = context.applicationContext
        private var manager: NotificationManager? = null
        private var builder: NotificationCompat.Builder? = null
        /**
         * Starts at 0, so progress skips every offset until infoReady sets the real length,
         * because any positive offset is then greater than it.
         */
        private var totalLength = 0L
        private var action: NotificationCompat.Action? = null

        // Runs shortly after the task has ended
        private var endRunnable: Runnable? = null

        fun setOnEndRunnable(runnable: Runnable) {
            endRunnable = runnable
        }

        fun clearEndRunnable() {
            endRunnable = null
        }

        /**
         * Indeterminate bar while preparing, and the last written percent is reset.
         */
        override fun taskStart(task: DownloadTask) {
            builder!!.setTicker("شروع دانلود")
            builder!!.setOngoing(true)
            builder!!.setAutoCancel(false)
            builder!!.setContentText("در حال آماده سازی برای دانلود")
            builder!!.setProgress(0, 0, true)
            manager!!.notify(task.id, builder!!.build())
            lastNotifyProgress = 0
        }

        fun setAction(action: NotificationCompat.Action) {
            this.action = action
        }

        /**
         * manager and builder are set even when notifications are not permitted; posting is then
         * left to the system, which does not show them.
         */
        fun showInitialNotification() {
            // The progress channel is high importance and named after the item, with the app name
            // as id.
            manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelId = getAppName(appContext)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(channelId, downloadDB.nameWithQuality, NotificationManager.IMPORTANCE_HIGH)
                manager!!.createNotificationChannel(channel)
            }
            @Suppress("DEPRECATION")
            builder = NotificationCompat.Builder(appContext, channelId)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(downloadDB.nameWithQuality)
                .setContentText("در حال آماده سازی")
                .setSmallIcon(android.R.drawable.stat_sys_download)
            // Adds the cancel action only if setAction ran before this call.
            action?.let { builder!!.addAction(it) }

            // A numeric contentId as request code keeps different items' tap intents apart; a
            // non-numeric one throws here, and the notification then has no tap intent.
            try {
                builder!!.setContentIntent(
                    PendingIntent.getActivity(
                        appContext,
                        downloadDB.contentId.toInt(),
                        createGalleryIntent(downloadDB),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun infoReady(
            task: DownloadTask,
            info: BreakpointInfo,
            fromBreakpoint: Boolean,
            model: Listener4SpeedAssistExtend.Listener4SpeedModel
        ) {
            builder!!.setTicker(if (fromBreakpoint) "fromBreakpoint" else "fromBeginning")
            builder!!.setContentText("This task is download fromBreakpoint[$fromBreakpoint]")
            // The bar stays indeterminate, so the max given here is not shown.
            builder!!.setProgress(info.totalLength.toInt(), 0, true)
            manager!!.notify(task.id, builder!!.build())

            // The name is read from currentTask, not from the task argument, then stored on the
            // record and written to the database with the total length, which progress uses next.
            val technicalName = currentTask!!.filename!!
            downloadDB.fileName = technicalName
            totalLength = info.totalLength
            updateFileNameAsync(downloadDB.uniqueId, downloadDB.fileName, info.totalLength)
        }

        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String?, List<String?>?>) {
            // Reset at each block connection, so the next progress call writes its percent again.
            lastNotifyProgress = 0
            builder!!.setTicker("دانلود شروع شد")
            builder!!.setContentText("The connect of $blockIndex block for this task is connecting")
            builder!!.setProgress(0, 0, true) // Use indeterminate progress
            manager!!.notify(task.id, builder!!.build())
        }

        override fun connectEnd(
            task: DownloadTask,
            blockIndex: Int,
            responseCode: Int,
            responseHeaderFields: Map<String?, List<String?>?>
        ) {
            builder!!.setTicker("connectStart")
            builder!!.setContentText("The connect of $blockIndex block for this task is connected")
            builder!!.setProgress(0, 0, true) // Use indeterminate progress
            manager!!.notify(task.id, builder!!.build())
        }

        /**
         * Last percent written to the database; writes happen only when the percent changes.
         */
        private var lastNotifyProgress = 0

        /**
         * The percent comes from offset over total: total 200000 and offset 50000 give 25. The
         * notification is reposted on every callback, the database only on a change. Zero offsets
         * and offsets past the total are skipped, which also keeps a zero total out of the
         * division.
         */
        override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
            if (currentOffset == 0L || currentOffset > totalLength) {
                return
            }
            val progress = (currentOffset.toDouble() / totalLength * 100).toInt()
            builder!!.setContentTitle(downloadDB.nameWithQuality)
            builder!!.setContentText(taskSpeed.speed())
            builder!!.setProgress(100, progress, false)
            manager!!.notify(task.id, builder!!.build())
            if (lastNotifyProgress != progress) {
                lastNotifyProgress = progress
                updateProgressAsync(task.tag.toString(), progress)
            }
        }

        override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}

        override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo, blockSpeed: SpeedCalculator) {}

        /**
         * Timestamps the record, writes the final percent (100 when COMPLETED, else the last one
         * written) and clears currentTask. After 123 ms it posts the final notification, cancels
         * it and handles the queue: completed or server-cancelled items leave the queue and the
         * next one starts; any other cause shows a toast and stops, leaving the item queued.
         */
        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
            builder!!.setOngoing(false)
            builder!!.setAutoCancel(true)
            markFinishedAsync(downloadDB.uniqueId)
            builder!!.setTicker("taskEnd $cause")
            builder!!.setContentText("task end $cause average speed: ${taskSpeed.averageSpeed()}")
            if (cause == EndCause.COMPLETED) {
                builder!!.setProgress(1, 1, false)
                updateProgressAsync(task.tag.toString(), 100)
                showAddedNotification(downloadDB)
            } else {
                updateProgressAsync(task.tag.toString(), lastNotifyProgress)
            }
            cancelActiveTask()
            Handler(Looper.getMainLooper()).postDelayed({
                endRunnable?.run()
                manager!!.notify(task.id, builder!!.build())
                manager!!.cancel(task.id)
                // Matched by tag or URL, so an entry whose URL was refreshed is still found by its
                // uniqueId.
                val removedDB = downloadQueue.find { it.uniqueId == task.tag || it.url == task.url }
                when {
                    cause == EndCause.COMPLETED -> {
                        removedDB?.let { downloadQueue.remove(it) }
                    }

                    cause == EndCause.PRE_ALLOCATE_FAILED -> {
                        val msg = if (realCause is PreAllocateException) {
                            "میزان " +
                                    SystemHelper.formatFileSize(appContext, realCause.requireSpace) +
                                    " فضا نیاز است در صورتی که " +
                                    SystemHelper.formatFileSize(appContext, realCause.freeSpace) +
                                    " در دسترس میباشد"
                        } else {
                            "فضای کافی برای دانلود موجود نیست"
                        }
                        showToast(msg)
                        stopDownloadService()
                        // Returning skips startNextInQueue, since the service is stopping.
                        return@postDelayed
                    }

                    cause == EndCause.ERROR && realCause is ServerCanceledException -> {
                        removedDB?.let { downloadQueue.remove(it) }
                        showToast("لینک قابل دانلود نیست!\nمحتوا را از دانلودها حذف و مجدد دانلود کنید")
                    }

                    else -> {
                        showToast("عملیات دانلود متوقف شد")
                        stopDownloadService()
                        return@postDelayed
                    }
                }
                startNextInQueue()
            }, 123)
        }
    }

    companion object {
        private const val ACTION_START_DOWNLOAD = "action.download.start"
        private const val ACTION_CANCEL_DOWNLOAD = "action.download.cancel"
        private const val ACTION_DELETE_DOWNLOAD = "action.download.delete"
        private const val ACTION_DELETE_DOWNLOAD_FROM_DOWNLOADING_QUEUE = "action.download.deleteFromDownloadingQueue"

        /**
         * Non-null from the moment startDownloadTask builds a task until cancelActiveTask clears
         * it; the companion queries and the observers read it.
         */
        internal var currentTask: DownloadTask? = null
        /**
         * Plain ArrayList shared by the service, the listener and FileDeleteObserver; its head is
         * the running or next item, and entries stay until removed by taskEnd, a delete or a queue
         * removal.
         */
        internal val downloadQueue = ArrayList<DownloadDB>()
        /**
         * One extra key carries a DownloadDB for start and a String id for the delete actions.
         */
        private const val SL_DOWNLOADER_SERVICE = "FamDownloaderService"
        private var currentToast: Toast? = null

        /**
         * Lets go of what the companion holds for the screens (the last toast). The queue and the
         * active task stay, so a running download goes on.
         */
        fun release(context: Context) {
            currentToast?.cancel()
            currentToast = null
        }

        /**
         * On Android 13 and later, without notification permission, this asks for it (request code
         * 1) and starts the download all the same.
         */
        fun startDownload(activity: Activity, downloadDB: DownloadDB) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                    ) {
                        // The dialog leads to the app's settings page, while the other path is the
                        // system prompt; neither waits for an answer before the service is started
                        // below.
                        showPermissionDialog(activity)
                    } else {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            1
                        )
                    }
                }
            }
            val intent = Intent(activity, DownloaderService::class.java)
            intent.action = ACTION_START_DOWNLOAD
            intent.putExtra(SL_DOWNLOADER_SERVICE, downloadDB)
            startServiceCompat(activity, intent)
        }

        /**
         * True only when the record is flagged done and its file exists in the download dir.
         */
        fun isDownloaded(context: Context, downloadDB: DownloadDB): Boolean =
            downloadDB.isDownloded && getDownloadFile(context, downloadDB).exists()

        fun isDownloadingTask(uniqueId: String): Boolean {
            // The double negation reduces to this: currentTask is non-null, has a non-null tag,
            // and that tag equals uniqueId.
            return !(!(currentTask != null && currentTask!!.tag != null) || currentTask!!.tag != uniqueId)
        }

        /**
         * True only while some task is active and uniqueId is queued without being the running
         * one; with no active task it returns false even if entries sit in the queue.
         */
        fun isQueued(uniqueId: String): Boolean {
            if (currentTask != null && currentTask!!.tag != null) {
                for (db in downloadQueue) {
                    if (!isDownloadingTask(db.uniqueId) && db.uniqueId == uniqueId) {
                        return true
                    }
                }
            }
            return false
        }

        fun cancelDownload(context: Context) {
            val intent = Intent(context, DownloaderService::class.java)
            intent.action = ACTION_CANCEL_DOWNLOAD
            return startServiceCompat(context, intent)
        }

        fun deleteDownload(context: Context, uniqueId: String) {
            val intent = Intent(context, DownloaderService::class.java)
            intent.action = ACTION_DELETE_DOWNLOAD
            intent.putExtra(SL_DOWNLOADER_SERVICE, uniqueId)
            return startServiceCompat(context, intent)
        }

        fun deleteFromQueue(context: Context, uniqueId: String) {
            val intent = Intent(context, DownloaderService::class.java)
            intent.action = ACTION_DELETE_DOWNLOAD_FROM_DOWNLOADING_QUEUE
            intent.putExtra(SL_DOWNLOADER_SERVICE, uniqueId)
            return startServiceCompat(context, intent)
        }

        /**
         * On Android 8 and later it uses startForegroundService, which the system expects to be
         * followed by startForeground in the service.
         */
        private fun startServiceCompat(context: Context, intent: Intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * The .nomedia marker makes media scanners skip the folder; a failure to create it is
         * ignored.
         */
        private fun createNoMediaFile(directory: File) {
            val nomediaFile = File(directory, ".nomedia")
            if (!nomediaFile.exists()) {
                try {
                    nomediaFile.createNewFile()
                } catch (_: Exception) {

                }
            }
        }

        /**
         * App-specific external storage; it returns null when that storage is unavailable, and
         * each call makes sure the marker file exists.
         */
        fun getDownloadDir(context: Context): File? {
            val dir = context.getExternalFilesDir(null) ?: return null
            createNoMediaFile(dir)
            return dir
        }

        fun getDownloadFile(context: Context, downloadDB: DownloadDB): File = File(getDownloadDir(context), downloadDB.fileName)

        /**
         * A zero labelRes means the label is not a resource, so the raw label is used; the result
         * also serves as the notification channel id.
         */
        fun getAppName(context: Context): String {
            val applicationInfo = context.applicationInfo
            val stringId = applicationInfo.labelRes
            return if (stringId == 0) {
                applicationInfo.nonLocalizedLabel.toString()
            } else {
                context.getString(stringId)
            }
        }

        private fun showPermissionDialog(activity: Activity) {
            AlertDialog.Builder(activity)
                .setTitle("نیاز به پرمیشن نوتیفیکیشن")
                .setMessage("برای نمایش پیشرفت دانلود، نیاز به دسترسی به نوتیفیکیشن\u200cها داریم")
                .setPositiveButton("تنظیمات") { _, _ ->
                    openAppSettings(activity)
                }
                .setNegativeButton("لغو") { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }

        private fun openAppSettings(activity: Activity) {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", activity.packageName, null)
            }
            activity.startActivity(intent)
        }

        /**
         * XORs at most the first byte of the file at the URL's path with the fixed mask 0x2F and
         * writes it back at offset 0, so running it twice restores the byte. Any exception,
         * including a null path, returns false.
         */
        fun scrambleFileHeader(fileUrl: String): Boolean {
            return try {
                val path = fileUrl.toUri().path
                val file = if (path != null) File(path) else null
                val raf = RandomAccessFile(file, "rw")
                val data = ByteArray(1)
                val i = raf.read(data)
                for (index in 0 until i) {
                    data[index] = (data[index].toInt() xor 0x2F).toByte()
                }
                raf.seek(0x00)
                raf.write(data)
                raf.close()
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Lazy singleton held by a nested object, so the one UnifiedListenerManager is made on first
     * access. Listeners attached to a task id get its callbacks once enqueueTask starts it through
     * the unified listener.
     */
    class TaskListenerManager private constructor() {

        private object SingletonHolder {
            val INSTANCE: TaskListenerManager = TaskListenerManager()
        }

        private val listenerManager: UnifiedListenerManager = UnifiedListenerManager()
        fun attachListener(task: DownloadTask, listener: DownloadListener) {
            listenerManager.attachListener(task, listener)
        }

        fun addAutoRemoveListener(task: Int) {
            listenerManager.addAutoRemoveListenersWhenTaskEnd(task)
        }

        fun enqueueTask(task: DownloadTask, listener: DownloadListener) {
            listenerManager.enqueueTaskWithUnifiedListener(task, listener)
        }

        companion object {
            val instance: TaskListenerManager
                get() = SingletonHolder.INSTANCE
        }
    }
}
