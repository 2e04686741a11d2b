/*
 * Receives the PendingIntent that LocationManager registers for location updates and geofences,
 * and forwards each event to the shared LocationManager. Geofence enter and exit callbacks go
 * straight to its matching handlers, a location result is posted to the main looper, and errors
 * are only logged.
 */
package com.lorredex.push.location;

import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorredex.push.AdpPushClient;
import com.lorredex.push.PushService;
import com.google.android.gms.location.LocationResult;

public class LocationService extends GeoEventsIntentService {

	public LocationService(){
		super();
	}
	
	public LocationService(String name) {
		super(name);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEnteredGeofences(String[] geofencesId, Location triggerLocation) {
		Log.d("LocationService", "onEnteredGeofences: called, geofenceIds: "
		+(geofencesId!=null && geofencesId.length>0 ? "size: "+geofencesId.length
		+" ,index_0: "+geofencesId[0] : "empty"));
		LocationManager.init(getApplicationContext()).
		onEnteredGeofences(geofencesId, triggerLocation);
	}

	@Override
	public void onError(int errorCode) {
		Log.d("LocationService", "onError: called, errorCode: "+errorCode);
	}

	@Override
	public void onExitedGeofences(String[] geofencesId, Location triggerLocation) {
		Log.d("LocationService", "onExitedGeofences: called");
		LocationManager.init(getApplicationContext()).
		onExitedGeofences(geofencesId, triggerLocation);
	}

	@Override
	public void onHandleIntent(Intent intent) {
		// An intent without a LocationResult skips the location path and is only handed to the
		// superclass.
		LocationResult result = LocationResult.extractResult(intent);
		Location location = null;


		if(result != null){
			location = result.getLastLocation();
			// Starts the push service only when the push client is registered.
			if(AdpPushClient.get().isRegistered())
				PushService.performAction(getApplicationContext(), 
						"START");
			final LocationManager locationManager = 
					LocationManager.init(getApplicationContext());
			// The work is posted to the main looper rather than run on this service's thread.
			new Handler(Looper.getMainLooper())
			.post(new HandleLocationRunnable(locationManager, location));
		}
		super.onHandleIntent(intent);
	}
}
