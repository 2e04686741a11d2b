/*
 * Empty abstract supertype with no fields or methods of its own.
 */
package com.privator.app.fam.api.model.structure;

public abstract class AbstractStructureMarker {
}
