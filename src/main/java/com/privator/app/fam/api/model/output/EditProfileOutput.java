/*
 * Adds nothing to BaseOutput; only the shared message and code are read.
 */
package com.privator.app.fam.api.model.output;

public class EditProfileOutput extends BaseOutput {
}
