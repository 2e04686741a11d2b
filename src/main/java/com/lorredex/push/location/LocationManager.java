/*
 * Manages device location and geofences for the push client through one shared instance that wraps
 * a Google Play services client. Location updates and geofence transitions are delivered by a
 * PendingIntent to LocationService, which hands fixes back to handleLocation. handleLocation keeps
 * the better fix and, once the wait window has passed, updateStateAndSendLocation publishes it to
 * the callback intent, the push client and the listener. Session state lives in default
 * SharedPreferences so it outlasts a single service run: the mode ("Single" or "Tracking"),
 * duration, start time, interval, distance, callback intent URI, and per-geofence messages and
 * counts. Updates need a connected client; when it is not connected, the start is deferred to
 * onConnected.
 */
package com.lorredex.push.location;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lorredex.push.AdpPushClient;
import com.lorredex.push.PushMessage;
import com.lorredex.push.PushService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationManager implements
GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	public Context context;
	public GoogleApiClient apiClient;
	/**
	 * Best fix of the current wait window; null means no fix yet, so the next handleLocation call
	 * opens a new window.
	 */
	public Location lastLocation;
	public LocationRequest locationRequest;
	public OnLocationUpdateListener listener;
	public static final String LOCATION_KEY = "location-key";
	/**
	 * Shared instance, created lazily by init.
	 */
	public static LocationManager instance;
	public Intent callbackIntent;
	public SharedPreferences prefs;
	/**
	 * While true, stop leaves the pending-intent updates registered.
	 */
	public boolean backgroundMode = false;
	/**
	 * One-shot action that onConnected runs and then clears.
	 */
	public ConnectCallback connectCallback;
	/**
	 * Milliseconds a wait window must last before a fix is published; setWaitDurationBeforePublish
	 * takes seconds.
	 */
	public long waitDuration = 1000;

	/**
	 * Copies of the parameters last passed to startLocationUpdates; interval is in milliseconds.
	 */
	public LocationAccuracy accuracy;
	public long interval;
	public float distance;

	/**
	 * Set when handleLocation publishes a fix and cleared when a new wait window opens.
	 */
	public boolean locationReady=false;
	
	
	/**
	 * The first caller's context is kept; later calls return the same instance and ignore their
	 * argument.
	 */
	public static LocationManager init(Context context) {
		if(instance==null)
			instance = new LocationManager(context);
		return instance;
	}


	public LocationManager(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		apiClient = new GoogleApiClient.Builder(context)
		.addApi(LocationServices.API)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this).build();
		// Connection is asynchronous; its outcome arrives through onConnected or
		// onConnectionFailed.
		apiClient.connect();
		AdpPushClient.get().addListener(this);
	}


	public static OnLocationUpdateListener accessListener(LocationManager manager) {
		return manager.listener;
	}


	/**
	 * Keeps the new location if it is better than the last one and publishes it
	 * once the wait duration since the listening start has elapsed.
	 */
	public static void handleLocation(LocationManager manager, Location location) {
		boolean better = false;
		// First fix of a window: stamp its start and post a delayed task on the calling thread's
		// looper at waitDuration plus 500 ms, for example 1500 ms with the default wait.
		if (manager.lastLocation == null) {
			manager.saveListeningStartTime();
			manager.locationReady = false;
			new Handler().postDelayed(new DelayedPublishRunnable(manager), manager.waitDuration + 500);
		}
		Location current = manager.lastLocation;
		if (current != null) {
			// Fix times are compared in milliseconds; 120000 is a two-minute margin either way.
			long timeDelta = location.getTime() - current.getTime();
			boolean significantlyNewer = timeDelta > 120000;
			boolean significantlyOlder = timeDelta < -120000;
			boolean newer = timeDelta > 0;
			// A fix more than two minutes newer always wins; one more than two minutes older never
			// does.
			if (significantlyNewer) {
				better = true;
			} else if (!significantlyOlder) {
				// Accuracy values are radii in meters, so a negative delta means the new fix is
				// more precise; the int cast drops fractions, so a 0.5 m difference counts as
				// equal.
				int accuracyDelta = (int) (location.getAccuracy() - current.getAccuracy());
				boolean lessAccurate = accuracyDelta > 0;
				boolean moreAccurate = accuracyDelta < 0;
				boolean significantlyLessAccurate = accuracyDelta > 200;
				String provider = location.getProvider();
				String currentProvider = current.getProvider();
				boolean sameProvider = provider == null ? currentProvider == null : provider.equals(currentProvider);
				// && binds before ||, so a fix wins if it is more accurate; or newer and not less
				// accurate; or newer, less accurate by at most 200 m, and from the same provider.
				// Example: a fix 30 s newer at 50 m against 20 m gives a delta of 30, which wins
				// only when the providers match.
				if (moreAccurate || newer && !lessAccurate || newer && !significantlyLessAccurate && sameProvider) {
					better = true;
				}
			}
		} else {
			better = true;
		}
		if (better) {
			manager.lastLocation = location;
		}
		// Publish only after waitDuration has passed since the window start; on a window's first
		// fix the start was just stamped, so elapsed is near zero and publishing waits for a later
		// call.
		long startTime = manager.prefs.getLong("listening_start_time", 0);
		long elapsed = Calendar.getInstance().getTimeInMillis() - startTime;
		if (manager.lastLocation != null && startTime != 0 && elapsed > manager.waitDuration) {
			manager.locationReady = true;
			manager.updateStateAndSendLocation();
		}
	}


	public static void accessAddGeofence(LocationManager manager, Geofence geofence) {
		manager.addGeofence(geofence);
	}


	public static void accessStart(LocationManager manager) {
		manager.start();
	}


	public static GoogleApiClient accessApiClient(LocationManager manager) {
		return manager.apiClient;
	}


	public static boolean accessLocationReady(LocationManager manager) {
		return manager.locationReady;
	}


	public static Location accessLastLocation(LocationManager manager) {
		return manager.lastLocation;
	}


	public static void accessSendLocation(LocationManager manager) {
		manager.updateStateAndSendLocation();
	}


	public static SharedPreferences accessPrefs(LocationManager manager) {
		return manager.prefs;
	}


	/**
	 * Restarts location updates with the stored tracking distance and interval.
	 */
	public static void restartTracking(LocationManager manager) {
		// The stored interval is in seconds and converted here, so a stored 30 becomes a 30000 ms
		// request; missing values fall back to 0.
		float distance = manager.prefs.getFloat("distance", 0);
		long interval = manager.prefs.getLong("interval", 0);
		LocationParams params = new LocationParams.Builder()
		.setAccuracy(LocationAccuracy.HIGH)
		.setDistance(distance)
		.setInterval(interval * 1000)
		.build();
		// Background mode is on while the restarted updates run, so stop will not remove them
		// until it is cleared.
		manager.enableBackgroundMode();
		manager.startLocationUpdates(params);
	}


	/**
	 * The intent is also stored as a URI string so getHostIntent can rebuild it when the field is
	 * empty, as in a new instance.
	 */
	public void addCallbackIntent(Intent intent) {
		this.callbackIntent = intent;
		String stringUri = callbackIntent.toUri(0);
		prefs.edit().putString("host_intent_uri_key", stringUri).apply();
	}


	public void addListener(OnLocationUpdateListener listener) {
		this.listener = listener;
	}


	/**
	 * Zero interval and zero displacement ask for high-accuracy fixes as often as the provider
	 * delivers them; sessions start with this to get a first fix quickly.
	 */
	public final void startDefaultUpdates() {
		LocationParams params = new LocationParams.Builder()
		.setAccuracy(LocationAccuracy.HIGH)
		.setDistance(0)
		.setInterval(0)
		.build();
		startLocationUpdates(params);
	}
	
	public void connect() {
		if(apiClient!=null && !apiClient.isConnected())
			apiClient.connect();
	}

	public void disableBackgroundMode() {
		backgroundMode = false;
	}


	/**
	 * Registers one geofence with the same service PendingIntent used for location updates. With
	 * the initial trigger set to enter, a device already inside the region reports an enter at
	 * once. Needs a connected client.
	 */
	public final void addGeofence(Geofence geofence) {
		List<Geofence> _geofenceList = 
				new ArrayList<Geofence>();
		_geofenceList.add(geofence);
		GeofencingApi geofencingApi = LocationServices.GeofencingApi;
		int initialTrigger = GeofencingRequest.INITIAL_TRIGGER_ENTER;
		GeofencingRequest geoFencingRequest = new GeofencingRequest.
				Builder().setInitialTrigger(initialTrigger)
				.addGeofences(_geofenceList)
				.build();
		geofencingApi.addGeofences(
				apiClient,
				geoFencingRequest,
				createPendingIntent())
				.setResultCallback(new AddGeofencesResultCallback(this));
	}

	/**
	 * Pending intent that delivers location updates and geofence
	 * transitions to LocationService.
	 * @return
	 */
	public final PendingIntent createPendingIntent() {
		// Request code 1 and an identical intent let stop build an equal PendingIntent, which
		// removeLocationUpdates needs to match the registration made in start.
		Intent intent = new Intent(context, LocationService.class);
		return PendingIntent.getService(context, 1, intent, 0);
	}


	public void enableBackgroundMode() {
		backgroundMode = true;
	}
	
	public void enableLocationOnLaunch(){
		if(isTrackingActive())
			return;
		
		requestSingleLocation(new LaunchLocationCallback(this));
	}


	/**
	 * Shows a notification with the given title and text.
	 * @param title
	 * @param text
	 */
	public final void showNotification(String title,String text) {
		e0.i_2.f_2 mBuilder =
				new e0.i_2.f_2(context,title);
		// The same resource serves as the small icon and as the source for the large icon bitmap.
		int id = i2.a_2.common_full_open_on_phone;
		mBuilder.setSmallIcon(id)
		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), id))
		.setColor(Color.RED)
		.setContentTitle(title)
		.setContentText(text);

		mBuilder.setAutoCancel(true);

		NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is always 0, so each new notification replaces the previous one.
		mNotificationManager.notify(0, mBuilder.build());

	}


	/**
	 * Stamps the wall-clock start of a wait window, which handleLocation reads back.
	 */
	public final void saveListeningStartTime() {
		prefs.edit().putLong("listening_start_time", 
				Calendar.getInstance().getTimeInMillis()).apply();
	}


	public LocationAccuracy getAccuracy() {
		return accuracy;
	}
	
	public float getDistance() {
		return distance;
	}
	
	/**
	 * Interval of the last request, in milliseconds.
	 */
	public long getIntervel() {
		return interval;
	}
	
	/**
	 * Prefers the fix cached by handleLocation. Otherwise it asks the fused provider, which needs
	 * a connected client and either fine or coarse permission. It yields null when any of these is
	 * missing or no fix is known.
	 */
	public Location getLastLocation(){
		if(lastLocation != null)
			return lastLocation;
		
		if(apiClient == null || !apiClient.isConnected()){
			return null;
		}
		
		int permissionFineLocation = f0.a_2.
				checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
		int permissionCorsLocation = f0.a_2.
				checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
		if (permissionFineLocation != PackageManager.PERMISSION_GRANTED 
				&& permissionCorsLocation != PackageManager.PERMISSION_GRANTED) {
			return null;
		}
		Location location = LocationServices.FusedLocationApi
				.getLastLocation(apiClient);
		if(location!=null)
			return location;
		
		return null;
		
	}


	public boolean isBackgoundModeEnabled() {
		return backgroundMode;
	}

	public boolean isConnected() {
		return apiClient.isConnected();
	}


	/**
	 * Requests location updates once a location permission is granted.
	 */
	public final void start() {
			// Either permission is enough; without both, nothing is requested and no error is
			// reported.
			if (f0.a_2.checkSelfPermission(context, 
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&&
					f0.a_2.checkSelfPermission(context, 
							Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			// Uses the request built by the last startLocationUpdates call and assumes a connected
			// client.
			PendingIntent intent = createPendingIntent();
			LocationServices.FusedLocationApi.requestLocationUpdates(apiClient,
					locationRequest, intent);
	}


	/**
	 * Publishes the current location to the callback intent, the push client
	 * and the listener, then ends or restarts the current tracking session.
	 */
	public final void updateStateAndSendLocation() {
		// Falls back to the intent persisted by addCallbackIntent.
		if (callbackIntent == null) {
			callbackIntent = getHostIntent();
		}
		if (callbackIntent != null) {
			try {
				// The fix goes in as a parcelable under LOCATION_KEY. Request code 0 with
				// FLAG_UPDATE_CURRENT replaces the extras of any earlier pending intent for the
				// same service.
				Bundle bundle = new Bundle();
				bundle.putParcelable(LOCATION_KEY, lastLocation);
				callbackIntent.putExtras(bundle);
				PendingIntent.getService(context, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT).send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
		}
		AdpPushClient.get().notify(lastLocation);
		// handleLocation calls this only when lastLocation is set.
		Location location = lastLocation;
		try {
			// The geo event carries latitude, longitude and fix time in epoch milliseconds; a JSON
			// error skips the event silently.
			JSONObject geoData = new JSONObject();
			geoData.put("lat", location.getLatitude());
			geoData.put("lng", location.getLongitude());
			geoData.put("ts", location.getTime());
			AdpPushClient.get().publishEvent("geo", geoData, true, false);
		} catch (JSONException e) {
		}
		// Opens the next wait window from now, so later fixes are held for another waitDuration.
		saveListeningStartTime();
		if (listener != null)
			listener.onLocationUpdated(lastLocation);
		// A tracking session still within its duration is restarted. Background mode is cleared
		// first because stop removes updates only when it is off, then a restart is posted 500 ms
		// later.
		if (isTrackingActive()) {
			if ("Tracking".equalsIgnoreCase(prefs.getString("location_mode", ""))) {
				disableBackgroundMode();
				stop();
				new Handler().postDelayed(new RestartTrackingRunnable(this), 500);
				return;
			}
		} else if ("Single".equalsIgnoreCase(prefs.getString("location_mode", ""))
				|| prefs.getLong("duration", 0) != 0) {
			// Reached for a finished single request, or for a tracking session past its duration
			// whose nonzero duration remains in prefs; for example, a 600 s session that publishes
			// at 700 s. The mode is cleared and updates are stopped.
			prefs.edit().putString("location_mode", "").apply();
			disableBackgroundMode();
			stop();
			AdpPushClient.get().notify(LocationMode.TRACKING_STOPPED);
			// Zeroing the duration, together with the cleared mode, keeps this branch from
			// repeating on later publishes.
			if (prefs.getLong("duration", 0) != 0) {
				prefs.edit().putLong("duration", 0).apply();
			}
			// The push service is told to disconnect only while the push client is in the
			// background.
			if (AdpPushClient.get().isBackground()) {
				PushService.performAction(context, "DISCONNECT");
			}
		}
	}


	/**
	 * Builds the location request and starts updates,
	 * connecting the client first if needed.
	 */
	public void startLocationUpdates(LocationParams locationParams) {
		// Parameters are kept for the getters; the fastest interval equals the interval so fixes
		// are not delivered more often than requested.
		interval = locationParams.getInterval();
		distance = locationParams.getDistance();
		accuracy = locationParams.getAccuracy();
		LocationRequest locationRequest = (LocationRequest.create()
				.setFastestInterval(interval)
				.setInterval(interval)
				.setSmallestDisplacement(distance));
		// Maps accuracy levels to fused-provider priorities; LOWEST uses no-power, which only
		// receives fixes that other requesters obtain.
		switch (locationParams.getAccuracy()) {
		case HIGH:
			locationRequest.setPriority(LocationRequest.
					PRIORITY_HIGH_ACCURACY);
			break;
		case MEDIUM:
			locationRequest.setPriority(LocationRequest.
					PRIORITY_BALANCED_POWER_ACCURACY);
			break;
		case LOW:
			locationRequest.setPriority(LocationRequest.
					PRIORITY_LOW_POWER);
			break;
		case LOWEST:
			locationRequest.setPriority(LocationRequest.
					PRIORITY_NO_POWER);
			break;
		}
		this.locationRequest = locationRequest;
		// If connected, request now; otherwise defer the start to onConnected through a
		// StartOnConnectCallback and connect.
		if(apiClient.isConnected())
			start();
		else {
			connectCallback = new StartOnConnectCallback(this);
			apiClient.connect();
		}
	}


	@Override
	public void onConnected(final Bundle connectionHint) {
		AdpPushClient.get().notify(LocationEvent.CONNECTED);
		// The deferred action runs once; clearing it keeps a later reconnect from repeating it.
		if(connectCallback != null) {
			connectCallback.onConnect();
			connectCallback = null;
		}
		if(listener != null)
			listener.onConnected(connectionHint);
	}


	@Override
	public void onConnectionSuspended(int cause) {
		if (listener != null)
			listener.onSuspended();
	}


	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		if(listener!=null)
			listener.onConnectionFailed(connectionResult);
	}
	
	public void setWaitDurationBeforePublish(long waitDurations) {
		// Seconds to milliseconds; 5 gives 5000.
		waitDuration = waitDurations * 1000;
	}
	
	public void stop() {
		// Nothing to remove without a connected client.
		if (apiClient == null || !apiClient.isConnected()) {
			return;
		}
		StopResultCallback stopCallback = new StopResultCallback(this);
		PendingResultCheck pendingResult = new PendingResultCheck(1, stopCallback);
		// In background mode updates stay registered; otherwise only the pending-intent request
		// made in start is removed.
		if(backgroundMode == false){
			PendingIntent intent = createPendingIntent();
			pendingResult.check(LocationServices
					.FusedLocationApi.removeLocationUpdates(apiClient, intent));
		}
	}


	public void removeCallbackIntent(){
		// Also removes the stored URI so getHostIntent cannot restore it.
		this.callbackIntent = null;
		prefs.edit().remove("host_intent_uri_key").apply();
	}
	
	public void removeListener() {
		listener = null;
	}


	/**
	 * For requesting single high accuracy location
	 * call this method
	 * @param callback 
	 */
	public void requestSingleLocation(l9.k_2 callback) {
		// Ignored while a tracking session is active, so a single request never overrides it.
		if(isTrackingActive())
			return;
		
		prefs.edit().putString("location_mode", "Single").apply();
		enableBackgroundMode();
		// Clearing the last fix makes the next handleLocation call open a fresh wait window.
		lastLocation = null;
		startDefaultUpdates();
	}


	/**
	 * To resume listening just register with the 
	 * client and start updating.
	 */
	public void resume() {
		// Reuses the request from the last startLocationUpdates call.
		if (apiClient.isConnected()) {
			start();
		} else {
			connectCallback = new StartOnConnectCallback(this);
			apiClient.connect();
		}
	}


	/**
	 * Method to set geo fences on defined area
	 *
	 * @param request  GeofenceParams object that includes the area, id and expire time of the geofence
	 * @param enterMessage  when user get into geofence
	 * @param exitMessage  when user get out of geofence
	 * @param count  number of transitions to notify before the geofence is removed
	 */
	public void setUpGeofence(GeofenceParams request, String enterMessage, String exitMessage, int count) {
		// Expire is an absolute epoch time in milliseconds and the geofence lives for what
		// remains. An expire of now plus 3600000 gives one hour; a past or current expire adds
		// nothing.
		long now = Calendar.getInstance().getTime().getTime();
		if(request.
				getExpire()-now <=0)
			return;
		long duration = request.
				getExpire()-now;
		
		Geofence geofence = new Geofence.Builder()
		.setRequestId(request.getId())
		.setCircularRegion(
				request.getLatitude(),
				request.getLongitude(),
				request.getRadius()
				)
		.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
				Geofence.GEOFENCE_TRANSITION_EXIT)
		.setExpirationDuration(duration)
		.build();
		// Messages and the transition budget are stored under keys suffixed with the geofence id.
		// A count of zero or less stores nothing, so the first transition removes the geofence.
		if (!TextUtils.isEmpty(enterMessage)){
			prefs.edit().putString("enter_message" + 
					request.getId(), enterMessage).apply();
		}
		if(!TextUtils.isEmpty(exitMessage)){
			prefs.edit().putString("exit_message" + request.getId(), exitMessage).apply();
		}   
		if(count>0){
			prefs.edit().putInt("key_count" + 
					request.getId(), count).apply();
		}
		// When not connected, a PendingGeofenceListener is registered with the push client before
		// connecting.
		if (apiClient.isConnected())
			addGeofence(geofence);
		else{
			AdpPushClient.get().
			addListener(new PendingGeofenceListener(this, geofence));
			apiClient.connect();
		}
	}


	/**
	 * Starts tracking the user location.
	 * @param ma Maximum time for listening. in seconds.
	 * @param minIn Minimum allowed time interval between two emitted location. in seconds.
	 * @param distance Minimum allowed distance for the next emitted location. in meters.
	 */
	public void startTrackingMe(long ma, long minIn, float distance) {
		// Duration and interval are stored in seconds and the start time in milliseconds;
		// isTrackingActive and restartTracking read them back.
		prefs.edit().putString("location_mode", 
				"Tracking").apply();
		enableBackgroundMode();
		prefs.edit().putLong("duration", ma).apply();
		prefs.edit().putFloat("distance", distance).apply();
		prefs.edit().putLong("interval", minIn).apply();
		prefs.edit().putLong("start_time", 
				Calendar.getInstance().getTimeInMillis()).apply();
		lastLocation = null;
		// The first fix uses the default fast updates; the stored distance and interval apply once
		// restartTracking runs.
		startDefaultUpdates();
	}


	/**
	 * called when geofences enter occured
	 * @param geofencesId
	 * @param triggerLocation
	 */
	public void onEnteredGeofences(String[] geofencesId, Location triggerLocation) {
		// Enter and exit share one count per geofence. Example: a count of 2 notifies on enter (1
		// left) and on exit (0 left); the next transition removes the geofence and its keys
		// instead of notifying.
		for (String geofenceId : geofencesId) {
			int count = prefs.getInt("key_count"+geofenceId, 0);
			if( count > 0){
				showNotification(geofenceId,prefs.getString(
						"enter_message" + geofenceId, ""));
				prefs.edit().putInt("key_count"+geofenceId, 
						count-1).apply();
			}
			else{
				// Only the enter message key is removed here; the exit message key is left in
				// place.
				prefs.edit().remove("key_count"+geofenceId).apply();
				prefs.edit().remove("enter_message" + geofenceId).apply();
				removeGeofenceById(geofenceId);
			}
		}
	}


	/**
	 * called when geofences exit occured
	 * @param geofencesId
	 * @param triggerLocation
	 */
	public void onExitedGeofences(String[] geofencesId, Location triggerLocation) {
		// Mirrors onEnteredGeofences with the exit message; a zero count removes only the exit
		// message key.
		for (String geofenceId : geofencesId) {
			int count = prefs.getInt("key_count"+ geofenceId, 0);
			if( count > 0){
				showNotification(geofenceId,prefs.getString("exit_message"
						+ geofenceId, ""));
				prefs.edit().putInt("key_count" + geofenceId, count-1).apply();
			}
			else {
				prefs.edit().remove("key_count" + geofenceId).apply();
				prefs.edit().remove("exit_message" + geofenceId).apply();
				removeGeofenceById(geofenceId);
			}
		}
	}
	
	public static interface ConnectCallback {
		public void onConnect();
	}


	/**
	 * Handles push messages whose data holds a geofence object. With a center array it sets up a
	 * geofence; otherwise it removes the one named by id.
	 */
	public void onEvent(PushMessage event) {
		JSONObject _message = event.getData();
		if(_message!=null && _message.has("geofence"))
		{
			try {
				JSONObject geofenceData = _message.getJSONObject("geofence");
				
				JSONArray center = geofenceData.has("center")? 
						geofenceData.getJSONArray("center") : null;
				if(center!=null){//geofence params
					// A missing expire defaults to one hour from now.
					long expired = (geofenceData.has("expire")
							&& geofenceData.get("expire") != null)?
							geofenceData.getLong("expire"):
								(Calendar.getInstance().getTime().getTime()+3600000);
					// center holds latitude, then longitude. id, r and count are required: a
					// missing one throws JSONException, which is caught below and leaves no
					// geofence set up. Absent enter and exit texts default to entering and
					// exiting.
					setUpGeofence(
							new GeofenceParams.Builder()
							.setCenter(geofenceData.getString("id"), 
									center.optDouble(0), 
									center.optDouble(1))
							.setExpire(expired)
							.setRadius(geofenceData.getInt("r"))
							.build(), 
							geofenceData.has("enter")?
									geofenceData.getString("enter"):
									"entering"
									, 
									geofenceData.has("exit")?
											geofenceData.getString("exit"):
											"exiting",
											geofenceData.getInt("count")
							);
				}else{//remove geofence by id
					if(geofenceData.has("id")){
						removeGeofenceById(geofenceData.getString("id"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	
	/**
	 * Whether a tracking session is still within its duration.
	 * @return
	 */
	public final boolean isTrackingActive() {
		// Duration is in seconds and start time in milliseconds. Example: a duration of 600 with a
		// start 300000 ms ago gives 300000 < 600000, so the session is active; a duration of 0 is
		// never active.
		long duration = prefs.
				getLong("duration", 0);
		long startTime = prefs.
				getLong("start_time", 0);
		return (duration > 0 
				&& Calendar.getInstance().getTimeInMillis()-startTime
				< duration*1000);

	}


	public final Intent getHostIntent() {
		// A missing, empty or unparsable stored URI yields null.
		String stringUri = prefs.getString("host_intent_uri_key", "");
		if(!TextUtils.isEmpty(stringUri)){
			try {
				return Intent.parseUri(stringUri, 0);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	public void removeGeofenceById(String id) {
		List<String> ids = new ArrayList<>();
		ids.add(id);
		removeGeofencesByIds(ids);
	}


	public void removeGeofencesByIds(List<String> ids) {
		// Without a connected client the request is dropped without notice.
		if(apiClient == null || !apiClient.isConnected()){
			return;
		}
		
		LocationServices.GeofencingApi.removeGeofences(
				apiClient,
				ids
				).setResultCallback(new RemoveGeofencesResultCallback(this));
	}

}
