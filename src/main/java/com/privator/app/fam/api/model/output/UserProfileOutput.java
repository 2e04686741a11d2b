/*
 * Inherits every field and getter from UserProfileOutputA and adds nothing.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.output2.UserProfileOutputA;

public class UserProfileOutput extends UserProfileOutputA {

}
