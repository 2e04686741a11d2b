package com.privator.app.fam.app;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Service for account-related operations.
 * Handles login disconnection and password management.
 */
public class AccountService {
    private static AccountService instance;
    private static RestApi api;

    /**
     * Returns the existing instance if there is one, otherwise a new one bound to the given API.
     */
    public static AccountService getInstance(RestApi restApi) {
        if(instance != null) {
            return instance;
        }
        return new AccountService(restApi);
    }

    /**
     * Disconnect a user session.
     * @param sessionId - Session ID
     * @param disconnectToken - Token sent with the disconnect request
     * @param callback - Response callback
     */
    public void disconnect(int sessionId, String disconnectToken, Callback callback){
        Call call = this.api.disconnect(sessionId, disconnectToken);
        call.enqueue(callback);
    }

    /**
     * Change password after forgot-password flow.
     * @param username - Username to change password for
     * @param newPassword - New password to set
     * @param callback - Response callback
     */
    public void changePassword(String username, String newPassword, Callback callback){
        JsonObject json = new JsonObject();
        json.addProperty("username", username);
        json.addProperty("password", newPassword);
        Call call = this.api.forgetPasswordChange(json.toString());
        call.enqueue(callback);
    }

    /**
     * Initiate forgot password flow.
     * @param username - Username of the account
     * @param callback - Response callback
     */
    public void requestPasswordReset(String username, Callback callback){
        JsonObject json = new JsonObject();
        json.addProperty("username", username);
        Call call = this.api.forgotPassword(json.toString());
        call.enqueue(callback);
    }

    /**
     * Register a new user account.
     * @param username - New username
     * @param password - Password
     * @param invitationCode - Invitation code
     * @param callback - Response callback
     */
    public void registerUser(String username, String password, String invitationCode, Callback callback){
        JsonObject json = new JsonObject();
        json.addProperty("username", username);
        json.addProperty("password", password);
        json.addProperty("invitationCode", invitationCode);
        Call call = this.api.registerUser(json.toString());
        call.enqueue(callback);
    }

    /**
     * Resend verification code.
     * @param username - Username to resend code to
     * @param callback - Response callback
     */
    public void resendCode(String username, Callback callback){
        JsonObject json = new JsonObject();
        json.addProperty("username", username);
        Call call = this.api.resendCode(json.toString());
        call.enqueue(callback);
    }

    /**
     * Validate entered verification code.
     * @param code - Code entered by user
     * @param username - Associated username
     * @param callback - Response callback
     */
    public void validateCode(String code, String username, Callback callback){
        JsonObject json = new JsonObject();
        json.addProperty("username", username);
        json.addProperty("code", code);
        Call call = this.api.validateEnterCode(json.toString());
        call.enqueue(callback);
    }

    // Private constructor - use getInstance()
    private AccountService(RestApi restApi) {
        api = restApi;
    }

}
