/*
 * Callbacks a host registers with LocationManager to receive published fixes, connection changes
 * and geofence registration success.
 */
package com.lorredex.push.location;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface OnLocationUpdateListener {
	void onLocationUpdated(Location location);

	void onConnected(Bundle bundle);

	void onConnectionFailed(ConnectionResult connectionResult);

	void onSuspended();

	void onGeofencesRegisteredSuccessful();
}
