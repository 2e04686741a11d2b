package com.privator.app.fam.ui.activity.loginProcess.data

import com.privator.app.fam.ui.activity.loginProcess.data.model.LoggedInUser

/**
 * Class that requests authentication and user information from the data source and
 * maintains an in-memory cache of login status and user credentials information.
 */

class LoginRepository(val dataSource: LoginDataSource) {

    // in-memory cache of the loggedInUser object
    var user: LoggedInUser? = null
        /**
         * Only login and logout change the cached user, so isLoggedIn always matches the cache.
         */
        private set

    val isLoggedIn: Boolean
        get() = user != null

    init {
        user = null
    }

    /**
     * The cache is cleared before the data source call, so isLoggedIn already reads false even if
     * that call throws.
     */
    fun logout() {
        user = null
        dataSource.logout()
    }

    /**
     * Only a Success replaces the cached user; an Error leaves any earlier user in place and is
     * returned unchanged.
     */
    fun login(username: String, password: String): Result<LoggedInUser> {
        // handle login
        val result = dataSource.login(username, password)

        if (result is Result.Success) {
            setLoggedInUser(result.data)
        }

        return result
    }

    private fun setLoggedInUser(loggedInUser: LoggedInUser) {
        this.user = loggedInUser
    }
}
