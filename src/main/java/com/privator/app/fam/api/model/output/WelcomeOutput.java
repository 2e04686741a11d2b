/*
 * Holds the welcome body read from responseItems, and getBody returns it as is, so it is null when
 * the key is absent.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.WelcomeBody;
import com.google.gson.annotations.SerializedName;

public class WelcomeOutput extends BaseOutput {

    @SerializedName("responseItems")
    private WelcomeBody body;

    public WelcomeBody getBody() {
        return body;
    }
}
