/*
 * Decides whether the task that startDownloadTask just built runs. A stored percent other than 100
 * enqueues currentTask with the service's notification listener; exactly 100 shows the
 * already-downloaded toast and notification and then clears the task. Lookup errors are ignored.
 */
package com.privator.app.fam.service

import com.privator.app.fam.Styles
import com.privator.app.fam.database.models.DownloadDB

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ProgressCheckObserver(service: DownloaderService) : SingleObserver<DownloadDB> {
    private val service: DownloaderService = service

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: DownloadDB) {
        if (t.percent != 100) {
            DownloaderService.TaskListenerManager.instance
                .enqueueTask(DownloaderService.currentTask!!, this.service.notificationListener!!)
        } else {
            service.showToast(service.getString(Styles.alreadyDownloaded))
            service.showAddedNotification(t)
            service.cancelActiveTask()
        }
    }

    override fun onError(e: Throwable) {

    }
}
