package com.privator.app.fam.ui.activity.loginProcess.data

/**
 * JSON body of auth/sendOtp: the mobile number the one-time code is sent to.
 */
data class SendOtpRequest(
    val mobile: String
)
