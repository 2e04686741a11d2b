/*
 * Adds no fields; it is a reply type that relies only on BaseOutput's message and code.
 */
package com.privator.app.fam.api.model.output;

public class ErrorOutput extends BaseOutput {


}
