/*
 * Adds no fields, so only the base output fields are deserialised.
 */
package com.privator.app.fam.api.model.output;

public class ValidateCodeOutput extends BaseOutput{

}
