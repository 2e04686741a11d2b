/*
 * Declares no fields of its own, so only the base output fields are read.
 */
package com.privator.app.fam.api.model.output;

public class RegisterOutput extends BaseOutput {

}
