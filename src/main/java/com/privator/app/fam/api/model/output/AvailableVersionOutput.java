/*
 * Parses a version reply, reading the "responseItems" object into a LastDeviceAvailableVersion.
 */
package com.privator.app.fam.api.model.output;

import com.privator.app.fam.api.model.structure.LastDeviceAvailableVersion;
import com.google.gson.annotations.SerializedName;

public class AvailableVersionOutput extends BaseOutput {

    @SerializedName("responseItems")
    private LastDeviceAvailableVersion version;

    /**
     * Returns a new empty LastDeviceAvailableVersion on each call when version is null; edits to
     * that object are not kept.
     */
    public LastDeviceAvailableVersion getVersion() {
        return version == null ? new LastDeviceAvailableVersion() : version;
    }
}
