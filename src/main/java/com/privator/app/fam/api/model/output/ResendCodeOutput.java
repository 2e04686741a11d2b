/*
 * Adds no fields, so Gson fills only what the base output declares.
 */
package com.privator.app.fam.api.model.output;

public class ResendCodeOutput extends BaseOutput {

}
