/*
 * Declares an error response type that adds no members of its own to BaseStructure.
 */
package com.privator.app.fam.api.model.structure;

public class Error extends BaseStructure {
}
