package com.privator.app.fam.ui.activity.loginProcess.data

/**
 * The device part of an OTP login, listed with the account's other devices.
 */
data class PlatformInfo(
    val deviceModel: String,
    val osName: String,
    val osVersion: String,
    val macAddress: String,
    val resolution: String
)
