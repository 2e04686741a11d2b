package com.privator.app.fam.ui

import android.net.Uri
import android.os.Bundle
import com.privator.app.fam.BaseActivity
import com.privator.app.fam.CinemaOnlineIdStore

/**
 * Activity که پیوندهای عمیق با طرح fam را دریافت می‌کند.
 * شناسه سینما آنلاین ذخیره‌شده را خوانده و پاک می‌کند و کاربر را به صفحه پکیج‌ها هدایت می‌کند.
 */
class DeepLinkRouterActivity : BaseActivity<Any>() {

    /**
     * Only links with the fam scheme are routed to the packages page; any other intent still
     * reaches finish() and closes the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data: Uri? = intent?.data
        if (data?.scheme == "fam") {
            // شناسه‌ی سینما آنلاین را بخوان
            val cinemaOnlineId = CinemaOnlineIdStore.getCinemaOnlineId(this)
            // The stored id is cleared right after reading, so a later fam link does not reuse it.
            CinemaOnlineIdStore.clearCinemaOnlineId(this)

            // هدایت کاربر به صفحه پکیج‌ها
            goToPackagesPage(cinemaOnlineId)
        }

        // پس از پردازش، دیگر به این اکتیویتی نیازی نیست
        finish()
    }
}
