package com.privator.app.fam.ui.activity.loginProcess.data

/**
 * JSON body of auth/loginWithOtp: the number, the code received on it and the device it logs in.
 */
data class SendOtpLoginRequest(
    val mobile: String,
    val otp: String,
    val ip: String,
    val platform: PlatformInfo
)
