/*
 * Marker interface with no methods for implementers to provide.
 */
package com.privator.app.fam.util;

public interface ContentMarker {
}
