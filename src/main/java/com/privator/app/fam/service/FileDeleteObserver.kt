/*
 * Finishes a delete once the database row is gone: it takes the item out of the shared queue,
 * stops the service if that item is the running task, deletes its file from the download dir and
 * asks the media scanner to rescan that path. onStartCommand's delete branch builds it with the
 * record read before deletion, so fileName is still known.
 */
package com.privator.app.fam.service

import android.content.Intent

import androidx.core.net.toUri

import com.privator.app.fam.database.models.DownloadDB

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

import java.io.File

class FileDeleteObserver(
    private val uniqueId: String,
    private val service: DownloaderService,
    private val downloadDB: DownloadDB
) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        service.showToast("خطا در حذف اطلاعات از دیتابیس")
    }

    override fun onComplete() {
        var queuedItem: DownloadDB? = null
        // Keeps the last match, so only one entry is removed even if the id is queued twice.
        for (q in DownloaderService.downloadQueue) {
            if (q.uniqueId == uniqueId) {
                queuedItem = q
            }
        }
        if (queuedItem != null) {
            DownloaderService.downloadQueue.remove(queuedItem)
            // The check reads currentTask's tag, which the queue removal does not touch; stopping
            // the service leads to onDestroy, which cancels the task.
            if (DownloaderService.isDownloadingTask(queuedItem.uniqueId)) {
                service.stopDownloadService()
            }
        }
        val dir = DownloaderService.getDownloadDir(service.context)
        val file = File(dir, downloadDB.fileName)
        // The result of the delete is ignored, so a missing file is not an error.
        file.delete()
        // The scan broadcast lets media apps drop the deleted file; failures are ignored.
        try {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = file.toUri()
            mediaScanIntent.data = contentUri
            service.context.sendBroadcast(mediaScanIntent)
        } catch (_: Exception) {
        }
    }
}
