/*
 * Carries the new and old passwords as JSON under the keys newPassword and oldPassword. Both are
 * set once in the constructor and have no getters.
 */
package com.privator.app.fam.api.model.structure;

import com.google.gson.annotations.SerializedName;

/**
 * Body of auth/changePassword.
 */
public class ChangePassword extends BaseStructure {

    @SerializedName("newPassword")
    private String newPassword;

    @SerializedName("oldPassword")
    private String oldPassword;

    public ChangePassword(String newPassword, String oldPassword) {
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }
}
