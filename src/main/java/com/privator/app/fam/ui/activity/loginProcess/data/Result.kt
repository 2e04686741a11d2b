package com.privator.app.fam.ui.activity.loginProcess.data

/**
 * A generic class that holds either a successful value or an error.
 */
sealed class Result<out T : Any> {

    override fun toString(): String {
        return when (this) {
            is Success<T> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }

    /**
     * Error is a Result<Nothing>, so through the out variance it fits wherever any Result<T> is
     * expected.
     */
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
