/*
 * Envelope whose responseItems object is parsed into one UserProfileResponse.
 */
package com.privator.app.fam.api.model.output2;

import com.privator.app.fam.api.model.responseItems.UserProfileResponse;

public class UserProfileOutputA extends Base2Output<UserProfileResponse> {
}
