/*
 * Declares nothing of its own, so only base output fields are read.
 */
package com.privator.app.fam.api.model.output;

public class SendRateOutput extends BaseOutput {

}
