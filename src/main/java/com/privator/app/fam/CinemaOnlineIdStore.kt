package com.privator.app.fam

import android.content.Context

// Create a singleton object to manage the cinema_onlineId preference
object CinemaOnlineIdStore {

    // Function to get the saved cinema_onlineId
    fun getCinemaOnlineId(context: Context): Int {
        val sharedPreferences = context.getSharedPreferences("PaymentStatusPrefs", Context.MODE_PRIVATE)
        return sharedPreferences.getInt("CINEMA_ONLINE_ID", 0) // Default value is 0 if the key is not found
    }

    // Function to save the cinema_onlineId before leaving for the web payment
    fun saveCinemaOnlineId(context: Context, cinemaOnlineId: Int) {
        val sharedPreferences = context.getSharedPreferences("PaymentStatusPrefs", Context.MODE_PRIVATE)
        sharedPreferences.edit().putInt("CINEMA_ONLINE_ID", cinemaOnlineId).apply()
    }

    // Function to clear the saved cinema_onlineId
    fun clearCinemaOnlineId(context: Context) {
        val sharedPreferences = context.getSharedPreferences("PaymentStatusPrefs", Context.MODE_PRIVATE)
        sharedPreferences.edit().remove("CINEMA_ONLINE_ID").apply()
    }
}
