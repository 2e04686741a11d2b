/*
 * Envelope whose responseItems object is parsed into a LoginWithOtpResponse.
 */
package com.privator.app.fam.api.model.output2;

import com.privator.app.fam.api.model.responseItems.LoginWithOtpResponse;

public class LoginWithOtpOutput extends Base2Output<LoginWithOtpResponse>{
}
