/*
 * Turns credentials into a Result<LoggedInUser>; login builds a user whose id is a freshly
 * generated random UUID string.
 */
package com.privator.app.fam.ui.activity.loginProcess.data

import com.privator.app.fam.ui.activity.loginProcess.data.model.LoggedInUser
import java.io.IOException
import java.util.UUID

/**
 * Class that handles authentication w/ login credentials and retrieves user information.
 */
class LoginDataSource {

    fun login(username: String, password: String): Result<LoggedInUser> {
        return try {
            val fakeUser = LoggedInUser(UUID.randomUUID().toString(), "Jane Doe")
            Result.Success(fakeUser)
        } catch (e: Throwable) {
            // Any Throwable becomes Result.Error wrapping an IOException whose cause is the
            // original error, so callers handle one failure type.
            Result.Error(IOException("Error logging in", e))
        }
    }

    fun logout() {
    }
}
