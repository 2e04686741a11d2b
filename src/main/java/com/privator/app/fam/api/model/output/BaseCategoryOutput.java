/*
 * Adds nothing to BaseOutput; it is the common supertype of the category reply classes.
 */
package com.privator.app.fam.api.model.output;

public class BaseCategoryOutput extends BaseOutput {
}
