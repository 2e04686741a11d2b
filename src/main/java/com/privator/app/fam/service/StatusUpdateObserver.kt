/*
 * Observer for markFinishedAsync that ignores both completion and errors, so a failed timestamp
 * write goes unnoticed.
 */
package com.privator.app.fam.service

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class StatusUpdateObserver : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
