/*
 * Holds the single push-client instance that an app creates through init and reaches through get,
 * and drives device registration, topic and event subscriptions, publishing, tags, badges and
 * notification routing. The constructor checks its arguments, stores them through encrypt in
 * shared preferences, checks Play services and builds the REST adapter, whose host depends on the
 * secure and development flags. Registration runs from register through _register and doRegister
 * to a RegisterTask on a single-thread scheduler, and retryRegistrationBackoff reschedules it
 * after failures. Installation changes go to the server as model updates run on AsyncTask's thread
 * pool. Most state, such as user id, topics, badge count, notified ids and notification settings,
 * lives in shared preferences and so survives restarts, while PushManager carries the live
 * connection.
 */
package com.lorredex.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.CheckBox;

import com.lorredex.push.service.RegistrationIntentService;

import eventbus.EventBus;

import compat.NotificationCompat;

import compat.NotificationManagerCompat;

import interceptor.SendInterceptor;

import client.Base64;
import client.BoundedSet;
import client.BeforeSendHook;
import client.DeleteInstallationCallback;
import client.DestroyInstallationCallback;
import client.EmitCallback;
import client.EmitType;
import client.ForegroundListener;
import client.GcmEvent;
import client.InstallationUpdateCallback;
import client.InstallationUpdateTask;
import client.LifecycleCallbacks;
import client.LocalInstallationTask;
import client.NetworkUtils;
import client.OutgoingEvent;
import client.PendingEvent;
import client.PendingTrack;
import client.ProtectedAppsCheckListener;
import client.ProtectedAppsOkListener;
import client.PushConfig;
import client.PushManager;
import client.ReceivedMessageCallback;
import client.RegisterTask;
import client.RequestCodeCallback;
import client.RetryRegistrationTask;
import client.SaveInstallationTask;
import client.UnsubscribeEventTask;
import client.UnsubscribeTask;
import client.VerificationCallback;
import client.VerifyCodeCallback;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import badger.ShortcutBadger;

import gms.GoogleApiAvailability;

import remoting.BeanUtil;
import remoting.Repository;

import loopback.LocalInstallation;
import loopback.Model;
import loopback.ModelRepository;
import loopback.RestAdapter;

/**
 * There is one instance per process: the private constructor runs only from init, which stores the
 * object in pushClientInstance, and get throws until that has happened.
 */
@SuppressWarnings({"SameParameterValue", "WeakerAccess", "unused"}) public class AdpPushClient {

	public static final String TAG = AdpPushClient.class.getName();

	// Sent as the app version of every installation this class builds.
	public static final String SDK_VERSION = "2.14.1";

	public static final String PUSH_MSG_RECEIVED_INTENT = "com.lorredex.push.client.MSGRECEIVE";

	public static final String PUSH_MSG_RECEIVED_MSG = "com.lorredex.push.client.MSGRECVD_MSGBODY";

	public static final String PUSH_MSG_RECEIVED_TOPIC = "com.lorredex.push.client.MSGRECVD_TOPIC";

	public static final String PUSH_DELIVERY_RECEIVED_INTENT = "com.lorredex.push.client.DLVRECEIVE";

	public static final String USE_BADGE_COUNT = "com.lorredex.push.client.BadgeCount";

	// Key under which validateAndPopulate saves the name of the handler activity class.
	public static final String ACTIVITY_KEY = "MainActivityClassName";

	// Key of the launch counter that updateLaunchStats increments and saveInstallation sends as
	// launchCount.
	public static final String APPLICATION_LAUNCH = "AppLaunched";

	// Key of the last launch time; getAppLaunchTime falls back to the current time when it is
	// absent.
	public static final String APPLICATION_LAUNCH_TS = "AppLaunchTs";

	public static final int PUSH_NOTIFICATION_UPDATE = 2;

	// Has a single thread, so scheduled RegisterTask and RetryRegistrationTask runs execute one at
	// a time, each after its delay.
	private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

	public static String packageName;

	// Counts consecutive registration failures; _register resets it to 0, and
	// retryRegistrationBackoff stops scheduling once it passes TOTAL_RETRIES.
	public static int failed_tries = 0;

	private static final int TOTAL_RETRIES = 10;

	// Static, so setSticky on the instance sets it for the whole process; shouldBeSticky returns
	// true whenever it is set.
	private static boolean FORCE_STICKY = false;

	// Ids of messages already notified, built with a bound of 200; each add is mirrored to the
	// notifs preference and the set is reloaded at start, so duplicates are caught across
	// restarts.
	private static Collection<String> notifs = new BoundedSet<String>(200);

	private static AdpPushClient pushClientInstance = null;

	// getNotifActivityClass, notifyNewMessage and prepareNotification walk this set; a HashSet has
	// no defined order, so when several handlers return an activity the one that wins is not
	// fixed.
	public Set<NotificationHandler> handlers = new HashSet<NotificationHandler>();

	private Context context;

	private String appId;

	private String apiKey;

	private String senderId;

	private RestAdapter adapter;

	private Class activityClass;

	public boolean restartServiceState = false;

	public boolean isFreshStart = false;

	public EventBus eventBus;

	public boolean registeredOnce = false;

	// Set by doRegister before it schedules RegisterTask; while it is true, both _register and
	// doRegister return without starting another registration.
	public boolean registering = false;

	// Computed once in validateAndPopulate as the negation of the installation flag stored in
	// preferences.
	public boolean isNewInstall = false;

	public boolean isLaunched = false;

	// First-run time in milliseconds, written to preferences once and sent with every saved
	// installation.
	private long installDate;

	public String userId;

	private HashMap<String, Object> userInfo = new HashMap<String, Object>();

	// Subscribed topics in the stored form made by convertChannelName2OldConvention. The stored
	// topics set replaces it at start, and unregister resets it to default.
	private String[] channels = new String[] { "default" };

	// Defaults to true; only setSecure changes it, and each change rebuilds the adapter.
	private boolean useSecure = true;

	// initializeAdapter reloads this from the useDev preference (default true) on every run, which
	// is why setDevelopment writes the preference before rebuilding.
	private boolean useDev = true;

	// -1 means unset: getNotificationIcon then falls back to the application icon, and the
	// silhouette falls back to the notification icon.
	private int notificationIcon = -1;

	private int notificationIconSilhouette = -1;

	// Per-event sound and alert choices, keyed by event name and persisted as a string under
	// notificationSettings.
	private JSONObject notificationSettings;
	
	public Activity currentActivity;

	public ForegroundManager foreground;

	// The order of steps matters. validateAndPopulate must run first because it sets context,
	// which getSharedPreferences needs, and appId, which initializeAdapter reads. The noGCM flag
	// is written before shouldBeSticky reads it back through isGCMSupported.
	private AdpPushClient(Context context, Class activityClass, String applicationId,
			String apiKey, String username, String password) {
		Log.i(TAG, "Creating a new AdpPushClient instance");
		this.eventBus = EventBus.getDefault();
		// Makes sure the AsyncTask class is loaded here
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable e) {
		}
		isFreshStart = true;
		this.validateAndPopulate(context, activityClass, applicationId, apiKey,
				username, password);

		eventBus.register(this);
		// No activity has been set yet, so checkPlayServices cannot show its error dialog here;
		// the call only decides the noGCM flag.
		if (!checkPlayServices()) {

			getSharedPreferences().edit().putBoolean("noGCM", true).apply();
			Log.w(TAG, "No valid Google Play Services found.");
		} else {
			getSharedPreferences().edit().putBoolean("noGCM", false).apply();
		}
		// When the service must be sticky and the device maker is one of those
		// hasProtectedAppSupport lists, PROTECTED_GRANT_NEEDED is posted on the bus.
		if (shouldBeSticky()) {
			if (hasProtectedAppSupport()) {
				eventBus.post(AppState.PROTECTED_GRANT_NEEDED);
			}
		}
		foreground = ForegroundManager.get(getApplicationContext());
		getForegroundManager().addListener(new ForegroundListener(this));

		// The cast works only when init received an Application; for any other context the
		// exception is swallowed and no lifecycle callbacks are registered.
		try {
			((Application) context).registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
		} catch (Exception e) {

		}
		initializeAdapter();
	}

	// A user id that differs, ignoring case, from the stored one goes through reRegister, which
	// clears the old user first. Otherwise the topics are merged in place and registration starts.
	// Topics are kept in the stored form, so news becomes public/news and private/vip becomes vip.
	private AdpPushClient _register(String userId, String[] channels) {
		// Blank ids and the literal text null are rejected before the format check in isValid.
		if (userId == null || userId.trim().equals("") || userId.trim().equals("null"))
			throw new IllegalArgumentException(
					"Please provide a user ID to register with ADP server: " + userId);
		if (!isValid(userId))
			throw new IllegalArgumentException("User ID is not valid: " + userId);

		if (registering) {
			Log.w(TAG, "Already in registering...");
			return this;
		}
		String oldUserId = getUserId();
		if (oldUserId != null && !userId.equalsIgnoreCase(oldUserId))
			return reRegister(userId, channels);

		registeredOnce = false;

		this.userId = userId;

		// The stored id, not the userId field, is what getUserId and the installation models read.
		getSharedPreferences().edit().putString("userId", encrypt(this.userId)).apply();

		// Starts from the current topics, so earlier subscriptions are kept and repeated names
		// collapse.
		Set<String> hashSet = new HashSet<String>(Arrays.asList(this.channels));

		List<String> subs = new ArrayList<String>();
		boolean dirty = false;
		// dirty becomes true when any requested topic, after conversion, is not yet subscribed;
		// only then is subscriptionDirty set.
		for (String ch : channels) {
			ch = convertChannelName2OldConvention(ch);
			subs.add(ch);
			if (!hashSet.contains(ch))
				dirty = true;

		}
		hashSet.addAll(subs);
		if (dirty)
			makeSubsDirty();
		getSharedPreferences().edit().putStringSet("topics", hashSet).apply();
		this.channels = hashSet.toArray(new String[hashSet.size()]);
		// A new registration starts its backoff count from zero.
		failed_tries = 0;
		if (!checkPlayServices()) {
			getSharedPreferences().edit().putBoolean("noGCM", true).apply();
			Log.w(TAG, "No valid Google Play Services found.");
		} else {
			getSharedPreferences().edit().putBoolean("noGCM", false).apply();
		}
		doRegister();
		return this;
	}

	public final SendInterceptor beforeSend() {
		return new BeforeSendHook(this);
	}

	// Boxes each digit so getSugarString can splice the lists.
	private List<Long> charsToList(long[] chars) {
		List<Long> list = new ArrayList<Long>();
		for (long c : chars)
			list.add(c);
		return list;
	}

	// Result codes 0 and 2 count as usable. For any other code a user-resolvable error shows the
	// Play services dialog with request code 9000, but only when an activity is set, and false is
	// returned in every such case.
	private boolean checkPlayServices() {
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this.getApplicationContext());
		// 0: available, 2: an update is required but the services can still be used
		if (resultCode != 0 && resultCode != 2) {
			if (googleApiAvailability.isUserResolvableError(resultCode)) {
				if (null != currentActivity) {
					googleApiAvailability.getErrorDialog(currentActivity, resultCode, 9000).show();
				}
			}
			Log.i(TAG, "This device is not supported.");
			return false;
		}
		return true;
	}

	private void cleanData() {
		getSharedPreferences().edit().clear().apply();
	}

	// Maps a public topic name to its stored form: private/x becomes x, public/x stays as it is,
	// and a bare x becomes public/x. convertChannelName2newConvention maps the stored form back.
	private String convertChannelName2OldConvention(String channel) {
		if (channel.startsWith("private/"))
			return channel.substring(channel.indexOf("/") + 1);
		else if (channel.startsWith("public/"))
			return channel;
		else
			return "public/" + channel;
	}

	// Reverses the stored form: private/x stays, public/news becomes news, and a bare stored x
	// becomes private/x, so default is reported as private/default.
	private String convertChannelName2newConvention(String channel) {
		if (channel.startsWith("private/"))
			return channel;
		else if (channel.startsWith("public/"))
			return channel.substring(channel.indexOf("/") + 1);
		else
			return "private/" + channel;
	}

	// Splits a number into its decimal digits; for example, 305 gives [3, 0, 5].
	private long[] convertToArray(long number) {
		String s = number + "";
		char ach[] = s.toCharArray();
		long iarr[] = new long[ach.length];
		for (int i = 0; i < ach.length; i++)
			iarr[i] = Character.getNumericValue(ach[i]);
		return iarr;
	}

	// Returns the hex MD5 of the string's bytes, left-padded with zeros to 32 characters because
	// BigInteger drops leading zeros; it returns an empty string if MD5 is unavailable.
	public final String convertToManufacturerId(String manufacturerDevice) {
		String stringId = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(manufacturerDevice.getBytes());
			BigInteger bigInteger = new BigInteger(1, messageDigest.digest());

			StringBuilder md5 = new StringBuilder(bigInteger.toString(16));
			while (md5.length() < 32)
				md5.insert(0, "0");
			stringId = md5.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return stringId;
	}

	// Builds a model from the local installation's properties and destroys it on the server; when
	// the model has no id, the method returns without calling callback.
	private void deleteInstallation(Callback callback) {

		ModelRepository<Model> instRepository = adapter.createRepository("installation");
		final LocalInstallation localInstallation = new LocalInstallation(getApplicationContext(), adapter);

		Model inst = instRepository.createModel(BeanUtil.getProperties(localInstallation, false, false));
		String objectId = inst.getId();
		if (objectId == null)
			return;
		inst.destroy(new DestroyInstallationCallback(this, callback, localInstallation));

	}

	public final void doRegister() {
		doRegister(false);
	}

	// Sends data as a JSON string, or as an empty string when data is null, on a path chosen by
	// type. track uses app/<appPath>/track/<user>/<topic>, and event or any other type uses
	// PushManager's event path. force and ntf are passed straight to send.
	private void emit(EmitType type, String user, String topic, JSONObject data, boolean force,
			boolean ntf) {

		String dataStr = "";
		if (data != null) {
			dataStr = data.toString();
			String key = "emit: data: " + dataStr + " , subject: " + topic;
		}

		PushManager pushManager = PushManager.getInstance(getApplicationContext());

		String path;
		switch (type) {
		case event:
			path = pushManager.buildEventPath(user, topic);
			break;
		case track:
			path = "app/" + pushManager.appPath + "/track/" + user + "/" + topic;
			break;
		default:
			path = pushManager.buildEventPath(user, topic);
		}

		pushManager.send(path, dataStr, force, ntf, new EmitCallback(pushManager));
	}

	public synchronized static AdpPushClient get() {
		if (pushClientInstance == null)
			throw new IllegalStateException(
					"AdpPushClient not initialized, " +
							"Make sure to call AdpPushClient.init in your Application class onCreate()." +
							" Please see https://goo.gl/8vnu2k");
		return pushClientInstance;
	}

	public final Context getApplicationContext() {
		return context;
	}

	// Builds the same class and action on every call, so the PendingIntent matches the one
	// startBackgroundTimer scheduled and resetBackgroundTimer can cancel it.
	private PendingIntent getBackgroundIntent() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), PushService.class);
		intent.setAction("BackgroundTimeExceeded");
		return PendingIntent.getService(getApplicationContext(), 0, intent, 0);
	}

	@Deprecated
	private String getDeviceId() {
		return Build.SERIAL;
	}

	private String getDeviceManufacturer() {
		String manufacturer = Build.MANUFACTURER;
		Log.d("deviceMan", manufacturer);
		return manufacturer;
	}

	// Returns null until setCurrentActivity has supplied a window. getMetrics can leave out system
	// decorations, so API 14 to 16 read the raw size through reflection and API 17 and later use
	// getRealSize; if reflection fails, the earlier values stay. The result looks like 1080x1920.
	private String getDeviceScreenResolution() {
		if (currentActivity == null)
			return null;
		Display display = currentActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		display.getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		int height = displaymetrics.heightPixels;

		if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17)
			try {
				width = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
				height = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
			} catch (Exception e) {
			}
		if (Build.VERSION.SDK_INT >= 17)
			try {
				android.graphics.Point realSize = new android.graphics.Point();
				Display.class.getMethod("getRealSize", android.graphics.Point.class).invoke(display, realSize);
				width = realSize.x;
				height = realSize.y;
			} catch (Exception e) {
			}

		return width + "x" + height;
	}

	private ForegroundManager getForegroundManager() {
		return foreground;
	}

	// Returns the installer package name, or notSet when there is no context, package manager,
	// package name or recorded installer, or when the lookup throws.
	private String getInstallSource() {
		try {
			if (context == null || context.getPackageManager() == null)
				return "notSet";
			final PackageManager pm = this.context.getPackageManager();
			if (context.getPackageName() == null)
				return "notSet";
			String installerPackageName = pm.getInstallerPackageName(context.getPackageName());
			if (installerPackageName != null) {
				return installerPackageName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "notSet";
	}

	// Turns each byte of the table into the digit string from getNumericValue, passes the joined
	// digits through getManufacturerId and getManufacturerForm, then reads the result two digits
	// at a time as decimal character codes; 6566 would give AB. A trailing unpaired digit is
	// dropped.
	private String getJoinId() {
		StringBuilder sb = new StringBuilder();
		byte[] bytes = { 49, 56, 49, 55, 49 };
		for (int i = 0; i < 5; i++)
			sb.append(Integer.toString(Character.getNumericValue(bytes[i])));
		final String manufacturerId = getManufacturerId(sb.toString());
		final String manufacturerForm = getManufacturerForm(manufacturerId);
		final char[] chars = manufacturerForm.toCharArray();
		StringBuilder joinId = new StringBuilder();
		for (int i = 0; i < chars.length; i += 2)
			if (i + 1 < chars.length) {
				joinId.append(Character.toString((char) Integer.parseInt("" + chars[i] + chars[i + 1])));
			}
		return joinId.toString();
	}

	/**
	 * Builds the installation object of this device from the stored app id, user id and
	 * subscriptions.
	 *
	 * @return the local installation
	 */
	private LocalInstallation getLocalInstallation() {
		final LocalInstallation inst = new LocalInstallation(getApplicationContext(), adapter);
		inst.setAppId(this.getAppId());
		inst.setAppVersion(SDK_VERSION);
		inst.setUserId(getUserId());
		inst.setSubscriptions(channels);
		return inst;
	}

	// Joins the three values with the getJoinId separator, or returns an empty string when any of
	// them is null.
	final public String getManufacturerDevice(String appId, String userId, String packageName) {
		String manufacturerDevice = "";
		if (appId != null && userId != null && packageName != null) {
			final String[] joiners = { appId, userId, packageName };
			manufacturerDevice = TextUtils.join(getJoinId(), joiners);
		}
		return manufacturerDevice;
	}

	// Walks the digits in pairs. The first two pairs append their product and then the second
	// digit. The next two pairs append the product plus one and then the second digit. Any later
	// pair, or an unpaired last digit, appends that digit times six followed by 0. For 2345: 2*3=6
	// then 3, then 4*5=20 then 5, giving 63205.
	private String getManufacturerForm(String str) {
		if (str == null || str.isEmpty())
			return "";
		StringBuilder form = new StringBuilder();
		final char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i += 2) {
			if (i < 4 && i + 1 < chars.length) {
				form.append(Character.getNumericValue(chars[i]) * Character.getNumericValue(chars[i + 1]));
				form.append(Character.getNumericValue(chars[i + 1]));
			} else if (i < 8 && i + 1 < chars.length) {
				form
						.append(Character.getNumericValue(chars[i]) * Character.getNumericValue(chars[i + 1])
								+ 1);
				form.append(Character.getNumericValue(chars[i + 1]));
			} else {
				form.append(Character.getNumericValue(chars[i]) * 6);
				form.append("0");
			}
		}
		return form.toString();
	}

	// At even positions it appends d + (d << d) and then d << d. At odd positions it compares with
	// the digit at 4 - i, appending the absolute difference and then d plus that difference. The
	// last character is appended as it is, followed by 0. Inputs of four to six characters keep 4
	// - i in range. For 12345 the parts are 3,2 / 2,4 / 27,24 / 2,6 / 5,0, giving 322427242650.
	private String getManufacturerId(String str) {
		if (str == null || str.isEmpty())
			return "";
		StringBuilder id = new StringBuilder();
		final char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (i % 2 == 0 && i < chars.length - 1) {
				id.append(Character.getNumericValue(chars[i])
						+ (Character.getNumericValue(chars[i]) << Character.getNumericValue(chars[i])));
				id.append(Character.getNumericValue(chars[i])
						<< Character.getNumericValue(chars[i]));
			} else if (i < chars.length - 1) {
				id.append(Math.abs(Character.getNumericValue(chars[i]) - Character.getNumericValue(chars[4 - i])));

				id.append(Character.getNumericValue(chars[i]) +
						Math.abs(Character.getNumericValue(chars[i]) - Character.getNumericValue(chars[4 - i])));

			} else {
				id.append(chars[i]);
				id.append(0);
			}
		}
		return id.toString();
	}

	// Returns the last non-zero digit (1200 gives 2), or 9 when every digit is 0; getSugarString
	// divides by the result, so it is never 0.
	private int getModifiedChar(String str) {
		final char[] chars = str.toCharArray();
		for (int i = chars.length - 1; i >= 0; i--) {
			if (!Character.toString(chars[i]).contains("0")) {
				return Integer.parseInt(Character.toString(chars[i]));
			}
		}
		return 9;
	}

	public final SharedPreferences getSharedPreferences() {
		return getApplicationContext().getSharedPreferences(LocalInstallation.SHARED_PREFERENCES_NAME, 0);
	}

	// Inserts the digit sugar % m, where m is the last non-zero digit of manufacturerId, at the
	// position named by the id's third-from-last digit. For 123456 and sugar 10: m is 6, the flag
	// is 4 and the index digit is 4, so [1,2,3,4] + 4 + [5,6] gives 1234456. The id needs at least
	// three digits, and the index digit must not exceed the digit count.
	public final String getSugarString(int sugar, long manufacturerId) {
		final String str = Long.toString(manufacturerId);
		final int modified = getModifiedChar(str);
		final int flag = sugar % modified;
		final int index = Integer.parseInt(Character.toString(str.charAt(str.length() - 3)));
		long[] chars = convertToArray(manufacturerId);
		final List<Long> first = charsToList(Arrays.copyOfRange(chars, 0, index));
		final List<Long> last = charsToList(Arrays.copyOfRange(chars, index, str.length()));
		first.add((long) flag);
		first.addAll(last);
		final String sugarString = listToString(first);
		return sugarString;
	}

	// Returns the character code at index 2 (99 for abc), or 2 when the token has two characters
	// or fewer.
	final public int getTypeCode(String token) {
		return token.length() > 2 ? token.charAt(2) : 2;
	}

	public final String getUniqueID() {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	// Reads the current user's serial through reflection on Process.myUserHandle and
	// UserManager.getSerialNumberForUser. It returns an empty string when the service is missing,
	// the serial is null or one of the caught reflection errors occurs.
	private String getUserSerial() {
		Object userManager = getApplicationContext().getSystemService(Context.USER_SERVICE);
		if (userManager == null) {
			return "";
		}

		try {
			Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class<?>[]) null);
			Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);
			Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser",
					myUserHandle.getClass());
			Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
			if (userSerial != null)
				return String.valueOf(userSerial);
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}
		return "";
	}

	public static boolean hasNotified(String msgId) {
		return notifs.contains(msgId);
	}

	// Starts the protect activity named in cmd through the am shell tool; from API 17 the command
	// also passes --user with the current user's serial, and any IOException from exec is ignored.
	public final void huaweiProtectedApps() {
		String cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
		if (Build.VERSION.SDK_INT >= 17) {
			cmd += " --user " + getUserSerial();
		}
		try {
			Runtime.getRuntime().exec(cmd);
		} catch (IOException ignored) {
		}
	}

	// Uses double-checked locking: only the first call constructs the client and sets packageName,
	// and later calls return the existing instance and ignore their arguments.
	public static AdpPushClient init(Context context, Class activityClass, String applicationId,
			String apiKey, String username, String password) {
		if (AdpPushClient.pushClientInstance == null)
			synchronized (AdpPushClient.class) {
				if (AdpPushClient.pushClientInstance == null) {
					packageName = context.getPackageName();
					AdpPushClient.pushClientInstance = new AdpPushClient(context,
							activityClass, applicationId, apiKey, username, password);
				}
			}
		return AdpPushClient.pushClientInstance;
	}

	// Plain settings use http on port 80 and push port :1880. Secure settings use https on port
	// 443, push port :4443 and an app-based subdomain. Development replaces the host with the
	// sandbox and keeps the port pair of the current secure setting.
	private void initializeAdapter() {
		String server = "http://" + PushConfig.HOST + ":80/api/";
		String host = PushConfig.HOST;
		useDev = getSharedPreferences().getBoolean("useDev", true);
		String pn = ":1880";
		if (useSecure) {
			String subdomain = "";
			// App ids other than the excluded ones get a subdomain from the part before -demo, so
			// shop-demo and shop both give shop.
			if (!appId.equalsIgnoreCase("chabok-demo") && !appId.equalsIgnoreCase("adp-nms-push") && !appId.equalsIgnoreCase("chabok-demo")) {
				subdomain = appId.split("-demo")[0] + ".";
			}
			server = "https://" + subdomain + PushConfig.HOST + ":443/api/";
			host = subdomain + PushConfig.HOST;
			pn = ":4443";
		}
		if (useDev) {
			server = "http://sandbox.push.example" + ":80/api/";
			host = "sandbox.push.example";
		}
		if (useDev && useSecure) {
			server = "https://sandbox.push.example" + ":443/api/";
			host = "sandbox.push.example";
			pn = ":4443";
		}

		// The push host and port saved here are separate from the REST server URL, whose port is
		// 80 or 443.
		getSharedPreferences().edit()
				.putString("host", host)
				.putString("port", pn)
				.putBoolean("useSecure", useSecure).apply();
		adapter = new RestAdapter(getApplicationContext(), server);
		adapter.setAccessToken(apiKey);
	}

	// True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY.
	private boolean isCallable(Intent intent) {

		List<ResolveInfo> list = getApplicationContext().getPackageManager().queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);

		return list.size() > 0;
	}

	// Passes PushManager's lookup for the id to callback.onSuccess on the calling thread; the
	// result of the getInstance call is discarded.
	private void isReceivedMessage(String imsgId, Callback callback) {
		PushManager.getInstance(getApplicationContext());
		callback.onSuccess(PushManager.findReceivedMessage(imsgId));
	}

	// Accepts 3 to 32 characters with no whitespace, #, +, /, * or backslash; ab and user+1 are
	// both rejected.
	private boolean isValid(String userId) {
		if (TextUtils.isEmpty(userId)) return false;
		return userId.length() >= 3 && userId.length() <= 32 && !userId.matches(".*(\\s|#|\\+|/|\\*|\\\\).*");
	}

	// Concatenates the decimal forms, so [1, 23, 4] gives 1234.
	private String listToString(List<Long> list) {
		final StringBuilder str = new StringBuilder();
		for (final long s : list)
			str.append(Long.toString(s));
		return str.toString();
	}

	private AdpPushClient reRegister(String userId) {
		return reRegister(userId, new String[] {});
	}

	// Sets a placeholder device token on inst and starts RegistrationIntentService; inst itself is
	// not handed to the service.
	private void registerInBackground(final LocalInstallation inst) {
		inst.setDeviceToken("---");
		getApplicationContext().startService(new Intent(getApplicationContext(), RegistrationIntentService.class));
	}

	private void requestCode(String userId, Callback callback) {
		ModelRepository<Model> repository = adapter.createRepository("verification");

		repository.requestCode(userId, new RequestCodeCallback(this, callback));
	}

	public final void resetBackgroundTimer() {
		AlarmManager alarm = ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE));
		if (alarm == null)
			return;

		alarm.cancel(getBackgroundIntent());
	}

	// Each call counts a failure and schedules one more RetryRegistrationTask; after TOTAL_RETRIES
	// failures nothing is scheduled until _register resets the count.
	public final void retryRegistrationBackoff() {

		failed_tries += 1;
		if (failed_tries <= TOTAL_RETRIES) {
			RetryRegistrationTask retry_task = new RetryRegistrationTask(this);
			int timeout = (int) Math.pow(2, failed_tries);
			// The delay is 2^tries seconds but never below 32, so tries 1 to 5 wait 32 s, try 6
			// waits 64 s and try 10 waits 1024 s.
			timeout = Math.max(timeout, 32);
			worker.schedule(retry_task, timeout, TimeUnit.SECONDS);
		}

	}

	// Collects launch, device, Play services, network, notification, user and install details into
	// one map and hands it, with the installation and state, to SaveInstallationTask on the thread
	// pool.
	public final void saveInstallation(LocalInstallation localInstallation, boolean state) {

		HashMap hashMap = new HashMap();
		hashMap.put("launchCount", getAppLaunchCount());
		hashMap.put("launchTime", getAppLaunchTime());
		hashMap.put("deviceId", getDeviceId());
		String uniqueId = getUniqueID();
		if (uniqueId != null && !uniqueId.trim().isEmpty())
			hashMap.put("uniqueId", uniqueId);

		// gpsVersionFound is -1 when Play services are unusable, otherwise the installed package's
		// versionCode; if that lookup throws, the key is left out.
		if (!checkPlayServices()) {
			hashMap.put("gpsVersionFound", -1);
		} else {
			try {
				if (context != null && context.getPackageManager() != null) {
					PackageInfo pi = this.context.getPackageManager()
							.getPackageInfo("com.google.android.gms", 0);
					int versionCode = pi.versionCode;
					hashMap.put("gpsVersionFound", versionCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		hashMap.put("gpsVersionRequired", GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);

		hashMap.put("connection", NetworkUtils.getNetworkClass(getApplicationContext()));
		hashMap.put("osVersion", Build.VERSION.RELEASE);
		hashMap.put("deviceManufacturer", Build.MANUFACTURER);
		hashMap.put("deviceModel", Build.MODEL);
		hashMap.put("clientVersion", getClientVersion());

		hashMap.put("launched", isLaunched);
		hashMap.put("newInstall", isNewInstall);

		HashMap<String, HashMap> notificationSettings = getNotificationSettings();
		if (notificationSettings != null)
			hashMap.put("notificationSettings", notificationSettings);
		if (!getUserInfo().isEmpty())
			hashMap.put("userInfo", getUserInfo());
		hashMap.put("installSource", getInstallSource());
		hashMap.put("installDate", installDate);

		// Present only while an activity is set; see getDeviceScreenResolution.
		String screenResolution = getDeviceScreenResolution();
		if (screenResolution != null)
			hashMap.put("screenResolution", screenResolution);

		// getReregisteredFrom removes the key as it reads it, so the previous user id is sent only
		// with the first save after a re-registration.
		String reregisteredFrom = getReregisteredFrom();
		if (reregisteredFrom != null)
			hashMap.put("reregisteredFrom", reregisteredFrom);

		if (context != null && context.getPackageName() != null)
			hashMap.put("appBundleId", context.getPackageName());

		// tokenStatus reports whether the user allows notifications for the app; if the check
		// throws, the key is left out.
		try {
			if (NotificationManagerCompat.from(context).areNotificationsEnabled())
				hashMap.put("tokenStatus", "ALLOWED");
			else
				hashMap.put("tokenStatus", "DENIED");
		} catch (Exception e) {
			e.printStackTrace();
		}

		hashMap.put("isProduction", Boolean.TRUE);

		new SaveInstallationTask(this, localInstallation, hashMap, state).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] { null, null, null });
	}

	private AdpPushClient setSecure(boolean secure) {
		useSecure = secure;
		initializeAdapter();
		return this;
	}

	// Returns at once once the skip flag is set. If the protect activity resolves, it shows a
	// dialog whose checkbox writes through persistence; otherwise it stores the skip flag itself,
	// so the guide is never tried again on this device.
	private void showGuide(Activity activity, String title, String message) {
		getApplicationContext();
		SharedPreferences prefs = activity.getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE);
		if (prefs.getBoolean("skipProtectedAppsMessage", false)) {
			return;
		}
		final SharedPreferences.Editor persistence = prefs.edit();

		Intent intent = new Intent();
		intent.setClassName("com.huawei.systemmanager",
				"com.huawei.systemmanager.optimize.process.ProtectActivity");
		if (isCallable(intent)) {
			CheckBox dontShowAgain = new CheckBox(this.getApplicationContext());
			dontShowAgain.setTextColor(Color.BLACK);
			dontShowAgain.setText("     \u062f\u06cc\u06af\u0631 \u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0631\u0627 \u0646\u0634\u0627\u0646 \u0646\u062f\u0647");
			dontShowAgain.setOnCheckedChangeListener(new ProtectedAppsCheckListener(this,
					persistence));
			new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(title)
					.setMessage(message)
					.setView(dontShowAgain)
					.setPositiveButton("\u0628\u0631\u0648 \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0634\u062f\u0647", new ProtectedAppsOkListener(this))
					.setNegativeButton("\u0644\u063a\u0648", null)
					.show();
		} else {
			persistence.putBoolean("skipProtectedAppsMessage", true);
			persistence.apply();
		}
	}

	// Schedules the BackgroundTimeExceeded service intent 170000 ms (2 min 50 s) from now on the
	// elapsed-time clock, waking the device; a new call replaces the earlier alarm because the
	// PendingIntent is the same.
	public final void startBackgroundTimer() {

		AlarmManager alarm = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		if (alarm == null)
			return;

		PendingIntent op = getBackgroundIntent();
		// From API 19, set may be deferred by the platform, so setExact keeps the 170 s deadline
		// there.
		if (Build.VERSION.SDK_INT < 19)
			alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 170000L,
					op);
		else
			alarm.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 170000L,
					op);
	}

	private void updateInstallation(final Map<String, Object> propertiesMap) {
		updateInstallation(propertiesMap, new InstallationUpdateCallback(this));
	}

	// The counter and the timestamp are written in two separate apply calls; isLaunched then goes
	// into every installation payload.
	public final void updateLaunchStats() {
		int launch = getSharedPreferences().getInt(APPLICATION_LAUNCH, 0);
		getSharedPreferences().edit().putInt(APPLICATION_LAUNCH, launch + 1).apply();
		getSharedPreferences().edit().putLong(APPLICATION_LAUNCH_TS, System.currentTimeMillis()).apply();
		isLaunched = true;
	}

	// Builds the same installation as getLocalInstallation, stores restartServiceState on the
	// instance and starts RegistrationIntentService.
	public final AdpPushClient updateRegistration(boolean restartServiceState) {
		final LocalInstallation i = new LocalInstallation(getApplicationContext(), adapter);
		i.setAppId(this.getAppId());
		i.setAppVersion(SDK_VERSION);
		i.setUserId(getUserId());
		i.setSubscriptions(channels);
		this.restartServiceState = restartServiceState;
		registerInBackground(i);
		return this;
	}

	// Throws IllegalArgumentException for a null context, activity class, username, password or
	// application id, writing the accepted values one by one as it goes. It then restores topics,
	// notification settings, notified ids, the new-install flag and the install date from
	// preferences. apiKey is stored without any check.
	private void validateAndPopulate(Context ctx, Class activityClass, String applicationId,
			String apiKey, String username, String password) {
		if (ctx == null) {
			throw new IllegalArgumentException("No Context passed, "
					+ "PushClient needs your application context");
		} else {
			this.context = ctx;
		}
		if (activityClass == null) {
			throw new IllegalArgumentException("No Handler Activity Class passed, "
					+ "PushClient needs a work on a activity");
		} else {
			this.activityClass = activityClass;
			getSharedPreferences().edit().putString(ACTIVITY_KEY, getActivityClass().getName()).apply();
		}

		if (username == null)
			throw new IllegalArgumentException("Please provide your username");
		else
			getSharedPreferences().edit().putString("username", encrypt(username)).apply();

		if (password == null)
			throw new IllegalArgumentException("Please provide your password");
		else
			getSharedPreferences().edit().putString("password", encrypt(password)).apply();

		if (applicationId == null)
			throw new IllegalArgumentException("Pleas provide your application ID");
		else {
			// shop/12345 gives appId shop and senderId 12345; a/b/c is rejected, and so is shop/
			// because split drops the trailing empty part.
			String[] info = applicationId.split("/");
			if (info.length != 2)
				throw new IllegalArgumentException("Application ID should be in `app-name/number` format");
			this.appId = info[0];
			this.apiKey = apiKey;
			this.senderId = info[1];
			getSharedPreferences().edit().putString("applicationId", encrypt(appId)).apply();

			getSharedPreferences().edit().putString("senderId", encrypt(senderId)).apply();
		}

		// Without stored topics, the in-memory default of default is kept.
		Set<String> topics = getSharedPreferences().getStringSet("topics",
				new HashSet<String>(Arrays.asList(this.channels)));
		this.channels = topics
				.toArray(new String[topics.size()]);

		// Unparsable stored settings are ignored and leave the field null.
		String settingsString = getSharedPreferences().getString("notificationSettings", null);
		if (settingsString != null) {
			try {
				notificationSettings = new JSONObject(settingsString);
			} catch (JSONException e) {
				e.getMessage();
			}
		}

		final Set<String> notifications = getSharedPreferences().getStringSet("notifs", null);
		if (notifications != null)
			notifs.addAll(notifications);

		isNewInstall = !getSharedPreferences().getBoolean("chabokInstallation", false);

		// -1 marks a first run; the current time is then stored once and reused on every later
		// start.
		installDate = getSharedPreferences().getLong("installDate", -1);
		if (installDate == -1) {
			installDate = System.currentTimeMillis();
			getSharedPreferences().edit().putLong("installDate", installDate).apply();
		}
	}

	public AdpPushClient addAppListener(final AppListener listener) {
		getForegroundManager().addListener(listener);
		return this;
	}

	// Registers only when the listener is not yet on the bus, so calling this twice registers it
	// once.
	public AdpPushClient addListener(Object listener) {
		if (!eventBus.isRegistered(listener))
			eventBus.register(listener);
		return this;
	}

	public void addNotificationHandler(NotificationHandler handler) {
		handlers.add(handler);
	}

	/**
	 * Records a message as notified.
	 *
	 * @param messageId id of the message, used to detect whether it was notified before or not.
	 * @return true if the id was not recorded yet
	 */
	public boolean addNotifiedMessage(String messageId) {
		// Returns Collection.add's answer, false for an id already present, but rewrites the whole
		// notifs preference with the set's contents on every call.
		final boolean add = notifs.add(messageId);

		getSharedPreferences().edit()
				.putStringSet("notifs",
						new HashSet<String>(Arrays.asList(notifs.toArray(new String[notifs.size()]))))
				.apply();

		return add;
	}

	// Checks the userId field that _register sets, not the stored id, so it fails until register
	// has run in this process.
	public void addTag(String tag, Callback callback) {
		if (userId == null) {
			Log.e(TAG, "userId not initialized yet");
			callback.onFailure(new Throwable("userId not initialized yet"));
			return;
		}
		if (TextUtils.isEmpty(tag)) {
			Log.e(TAG, "addTag: tag is empty");
			callback.onFailure(new Throwable("addTag: tag is empty"));
			return;
		}

		addTag(new String[] { tag }, callback);
	}

	// Base64-decodes the value, then decrypts it with PBEWithMD5AndDES, keyed by a fixed
	// passphrase and salted with this device's ANDROID_ID over 20 iterations; null is returned as
	// null. Because the salt depends on the device, a value made under another ANDROID_ID fails
	// and is returned as stored.
	public String decrypt(String value) {
		if (value == null)
			return value;

		try {
			byte[] data = Base64.decode(value, 0);
			PBEKeySpec keySpec = new PBEKeySpec("PASSPHRASE_PLACEHOLDER".toCharArray());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
			SecretKey key = keyFactory.generateSecret(keySpec);

			Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");

			PBEParameterSpec paramSpec = new PBEParameterSpec(Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID).getBytes("UTF-8"), 20);
			cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

			return new String(cipher.doFinal(data), "UTF-8");
		} catch (Exception e) {
			// The value may be stored in plain text, so it is returned unchanged.
			String key = this.getClass().getName() + "Warning, could not decrypt the value.  It " +
					"may be stored in plaintext.  " +
					e.getMessage();
			return value;
		}
	}

	public boolean deliveryTopicEnabled() {
		return getSharedPreferences().getBoolean("deliveryTopicEnabled", false);
	}

	public AdpPushClient disableDeliveryTopic() {

		getSharedPreferences().edit().putBoolean("deliveryTopicEnabled", false).apply();
		return this;
	}

	// Detaches this client from the bus and clears every foreground listener, including ones added
	// through addAppListener.
	public void dismiss() {
		eventBus.unregister(this);
		getForegroundManager().removeListeners();
	}

	public AdpPushClient enableDeliveryTopic() {

		getSharedPreferences().edit().putBoolean("deliveryTopicEnabled", true).apply();
		return this;
	}

	// Uses the same key, salt and iteration count as decrypt, encrypts null as empty input and
	// Base64-encodes the result with flag 2. On any failure the input is returned, and decrypt
	// later passes such values through unchanged.
	public String encrypt(String value) {
		try {
			byte[] data = value != null ? value.getBytes("UTF-8") : new byte[0];
			PBEKeySpec keySpec = new PBEKeySpec("PASSPHRASE_PLACEHOLDER".toCharArray());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
			SecretKey key = keyFactory.generateSecret(keySpec);

			Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");

			PBEParameterSpec paramSpec = new PBEParameterSpec(Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID).getBytes("UTF-8"), 20);
			cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);

			return new String(Base64.encode(cipher.doFinal(data), 2), "UTF-8");
		} catch (Exception e) {
			// On failure the value is returned unchanged and stored in plain text.
			String key = this.getClass().getName() + "Warning, could not encrypt the value.  It may " +
					"be stored in plaintext.  " + e.getMessage();
			return value;
		}
	}

	public Class getActivityClass() {
		return activityClass;
	}

	public String getAppId() {
		return appId;
	}

	public int getAppLaunchCount() {
		return getSharedPreferences().getInt(APPLICATION_LAUNCH, 0);
	}

	public long getAppLaunchTime() {
		return getSharedPreferences().getLong(APPLICATION_LAUNCH_TS, System.currentTimeMillis());
	}

	public int getBadge() {
		return getSharedPreferences().getInt("androidBadge", 0);
	}

	// A version stored through setClientVersion wins; otherwise the package's versionName is used,
	// or null if the package lookup fails.
	public String getClientVersion() {
		String clientVersion = decrypt(getSharedPreferences().getString("clientVersion", null));
		if (clientVersion == null) {
			try {
				clientVersion = getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(),
						0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return clientVersion;
	}

	// The stored value is a JSON array, so ["abc"] gives abc; a missing or unparsable value gives
	// null.
	public String getInstallationId() {
		String installations = decrypt(getSharedPreferences().getString("installationId", null));
		if (installations != null) {

			try {
				// The installationId is stored as a json array; its first element is the id
				return (String) new JSONArray(installations).get(0);
			} catch (JSONException e) {
				String key = "Cannot parse installation id '"
						+ installations + "'";
			}
		}

		return null;
	}

	// Starts from the configured activity, and any handler that returns a non-null class replaces
	// it. The sender is taken from title, falling back to messageFrom. A non-numeric androidBadge
	// makes Integer.valueOf throw NumberFormatException.
	public Class getNotifActivityClass(Bundle notif) throws ClassNotFoundException {

		Class activityClass = this.activityClass;
		String messageFrom = notif.getString("title");
		if (messageFrom == null)
			messageFrom = notif.getString("messageFrom");

		for (NotificationHandler handler : this.handlers) {
			ChabokNotification message = new ChabokNotification(notif.getString("messageId"),
					messageFrom, notif.getString("message"),
					Integer.valueOf(notif.getString("androidBadge", "0")), notif);
			Class notifActivityClass = handler.getActivityClass(message);
			if (notifActivityClass != null)
				activityClass = notifActivityClass;
		}

		return activityClass;
	}

	// Returns the icon set through setNotificationIcon; otherwise returns the application icon
	// from the package manager, or -1 when the package is not found.
	public int getNotificationIcon() {

		if (this.notificationIcon == -1) {
			try {
				PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(
						getApplicationContext().getPackageName(), 0);
				int icon = getApplicationContext().getPackageManager().getApplicationInfo(packageInfo.packageName, 0).icon;
				return icon;
			} catch (PackageManager.NameNotFoundException e) {
				return -1;
			}
		} else {
			return this.notificationIcon;
		}

	}

	/**
	 * Returns the silhouette icon, or the notification icon if none is set.
	 *
	 * @return icon resource identifier
	 */
	public int getNotificationIconSilhouette() {
		return (this.notificationIconSilhouette == -1) ? getNotificationIcon()
				: this.notificationIconSilhouette;
	}

	/**
	 * Get the notifications settings that are stored
	 *
	 * @return An HashMap or null if nothing.
	 */
	public HashMap<String, HashMap> getNotificationSettings() {
		// Converts each event entry into a map with alert and sound; alert is read with optString,
		// so a stored boolean comes back as the string true or false.
		if (notificationSettings != null) {
			HashMap<String, HashMap> settings = new HashMap<String, HashMap>();

			Iterator<String> iterator = (Iterator<String>) notificationSettings.keys();

			while (iterator.hasNext()) {
				String key = iterator.next();

				JSONObject jsonSubObject = notificationSettings.optJSONObject(key);

				HashMap<String, Object> set = new HashMap<String, Object>();
				set.put("alert", jsonSubObject.optString("alert", null));
				set.put("sound", jsonSubObject.optString("sound", null));
				settings.put(key, set);
			}
			return settings;
		}
		return null;
	}

	// Reads the key and removes it, so only the first call after a re-registration sees the old
	// user id.
	public String getReregisteredFrom() {
		String reregisteredFrom = decrypt(getSharedPreferences().getString("reregisteredFrom", null));
		getSharedPreferences().edit().remove("reregisteredFrom").apply();
		return reregisteredFrom;
	}

	public String getSenderId() {
		return senderId;
	}

	// Reports DISCONNECTED without touching PushManager when PushService is not running.
	public void getStatus(Callback<ConnectionStatus> callback) {
		if (!PushService.isRunning(getApplicationContext())) {
			callback.onSuccess(ConnectionStatus.DISCONNECTED);
			return;
		}
		PushManager pushManager = PushManager.getInstance(getApplicationContext());
		callback.onSuccess(pushManager.getStatus());
	}

	// Returns the topics in public form; the stored default becomes private/default.
	public String[] getSubscriptions() {
		List<String> chns = new ArrayList<String>();
		for (String ch : this.channels)
			chns.add(convertChannelName2newConvention(ch));

		return chns.toArray(new String[chns.size()]);
	}

	// Decrypts the preference on each call, so it returns null after unregister even though the
	// userId field keeps its value.
	public String getUserId() {
		return decrypt(getSharedPreferences().getString("userId", null));
	}

	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	// True when Build.MANUFACTURER, lower-cased, contains either of the two names checked here.
	public boolean hasProtectedAppSupport() {
		String manufacturer = getDeviceManufacturer().toLowerCase();
		return !TextUtils.isEmpty(manufacturer) && (manufacturer.contains("huawei")
				|| manufacturer.contains("xiaomi"));
	}

	// Does nothing while the app is in the foreground; otherwise it raises the stored badge by one
	// through setBadge.
	public void incBadge() {
		if (get().isForeground())
			return;
		int oldBadge = getSharedPreferences().getInt("androidBadge", 0);
		setBadge(oldBadge + 1);
	}

	public boolean isAutoResetBadge() {
		return getSharedPreferences().getBoolean("CHK_AUTO_RESET_BADGE", true);
	}

	public boolean isBackground() {
		return getForegroundManager().isBackground();
	}

	// Returns false when the manifest meta-data for USE_BADGE_COUNT is disable in any case, or
	// when the launcher has no badge counter. It returns true when the context is null or when one
	// of the caught lookups fails.
	public boolean isBadgeEnabled() {

		try {
			if (context != null) {
				ApplicationInfo ai = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(),
						PackageManager.GET_META_DATA);
				Bundle aBundle = ai.metaData;
				boolean enabled = true;

				if (aBundle != null) {
					String stat = aBundle.getString(USE_BADGE_COUNT);
					if (stat != null)
						if (stat.toLowerCase().equals("disable"))
							enabled = false;

				}
				if (!ShortcutBadger.isBadgeCounterSupported(context))
					enabled = false;

				return enabled;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "isBadgeEnabled: NameNotFoundException -->", e);
		} catch (NullPointerException e) {
			Log.e(TAG, "isBadgeEnabled: NullPointerException -->", e);
		}

		return true;
	}

	public boolean isConnected() {
		return this.adapter != null && this.adapter.isConnected();
	}

	// True only when the app is in the foreground and the active activity is the configured
	// handler activity.
	public boolean isFocused() {
		return this.isForeground() &&
				getActivityClass().getName().equals(getForegroundManager().getActiveActivityClassName());
	}

	public boolean isForeground() {
		return getForegroundManager().isForeground();
	}

	public boolean isFreshStart() {
		return isFreshStart;
	}

	public boolean isGCMSupported() {
		return !getSharedPreferences().getBoolean("noGCM", false);
	}

	// Only checks that an installationId is stored; it neither decrypts nor parses it.
	public boolean isRegistered() {
		return getSharedPreferences().getString("installationId", null) != null;
	}

	public void makeSubsDirty() {
		getSharedPreferences().edit().putBoolean("subscriptionDirty", true).apply();
	}

	public AdpPushClient notify(final Object event) {
		if (eventBus != null)
			eventBus.post(event);
		return this;
	}

	// Skips ids already in notifs but does not add this id itself. Handlers may replace the target
	// activity before GcmMessageHandler builds the notification.
	public void notifyNewMessage(final PushMessage pushMessage) {
		Class activityClass = this.activityClass;
		if (hasNotified(pushMessage.getId()))
			return;

		for (NotificationHandler handler : this.handlers) {
			Class notifActivityClass = handler.getActivityClass(new ChabokNotification(pushMessage, 0));
			if (notifActivityClass != null)
				activityClass = notifActivityClass;
		}
		GcmMessageHandler.sendNotification(
				getApplicationContext(), activityClass, new ChabokNotification(pushMessage, 0));
	}

	// In the foreground the message is dropped. Otherwise its messageId is looked up among
	// received messages, and ReceivedMessageCallback takes over with the original event.
	public void onEvent(final GcmEvent gcmEvent) {
		Log.w(TAG, "New GCM message (foreground:" + isForeground() + "): " + gcmEvent.getIntent().getExtras());

		if (isForeground()) {
			Log.w(TAG, "How is this happening...!? we are in foreground, so ignore GCM message");
			return;
		}
		final String messageId = gcmEvent.getIntent().getExtras().getString("messageId");
		isReceivedMessage(messageId,
				new ReceivedMessageCallback(this, this, gcmEvent));
	}

	// &= calls every handler even after one returns false; with no handlers the result is true.
	public boolean prepareNotification(ChabokNotification msg,
			NotificationCompat.Builder notificationBuilder) {
		boolean res = true;
		for (NotificationHandler handler : handlers) {
			res &= handler.buildNotification(msg, notificationBuilder);
		}
		return res;
	}

	// Rejects a slash in the user or channel through the callback before anything reaches
	// PushManager.
	public void publish(PushMessage message, Callback callback) {
		if (message.getUser().contains("/") || message.getChannel().contains("/")) {
			callback.onFailure(new Throwable("Channel or user should not contain slashes"));
			return;
		}
		PushManager pushManager = PushManager.getInstance(getApplicationContext());

		pushManager.publish(message, callback);

	}

	public void publishEvent(final String name, JSONObject data) {
		this.publishEvent(name, data, true, false);
	}

	// Sends the status for a message as an event whose data holds only ts, with messageId in the
	// user position and status as topic; failures are logged, not thrown.
	public void publishMessageEvent(String messageId, String status) {
		try {
			JSONObject data = new JSONObject();
			data.put("ts", System.currentTimeMillis());
			this.emit(EmitType.event, messageId, status, data, true, false);
		} catch (Exception e) {
			Log.e(AdpPushClient.TAG, "Couldnt publish message event " + status, e);
		}
	}

	public AdpPushClient register(String userId) {
		return _register(userId, new String[] {});
	}

	public AdpPushClient removeListener(Object listener) {
		if (eventBus.isRegistered(listener))
			eventBus.unregister(listener);
		return this;
	}

	public AdpPushClient removePushListener(Object listener) {
		return removeListener(listener);
	}

	public void removeTag(String tag, Callback callback) {
		if (userId == null) {
			Log.e(TAG, "userId not initialized yet");
			callback.onFailure(new Throwable("userId not initialized yet"));
			return;
		}
		if (TextUtils.isEmpty(tag)) {
			Log.e(TAG, "removeTag: tag is empty");
			callback.onFailure(new Throwable("removeTag: tag is empty"));
			return;
		}

		removeTag(new String[] { tag }, callback);
	}

	public void requestVerificationCode(String userId, String media, Callback callback) {
		Repository repository = adapter.createRepository("verification");

		Map map = new HashMap();
		map.put("userId", userId);

		map.put("appId", appId);
		map.put("media", media);

		repository.invokeStaticMethod("requestCode", map, new VerificationCallback(this, callback));
	}

	// Clears every notification of the app, zeroes androidUnseenBadge and then sets the badge to
	// 0, which also posts a BadgeUpdate.
	public AdpPushClient resetBadge() {
		((android.app.NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putInt("androidUnseenBadge", 0);
		editor.apply();
		return setBadge(0);
	}

	public void setAutoResetBadge(boolean isAutoResetBadge) {
		getSharedPreferences().edit().putBoolean("CHK_AUTO_RESET_BADGE", isAutoResetBadge).apply();
	}

	// Stores the count and posts a BadgeUpdate before updating the launcher icon, so bus listeners
	// see the change even when badges are disabled.
	public AdpPushClient setBadge(int someNumber) {
		getSharedPreferences().edit().putInt("androidBadge", someNumber).apply();
		BadgeUpdate event = new BadgeUpdate(someNumber);
		eventBus.post(event);
		if (isBadgeEnabled())
			ShortcutBadger.applyCount(getApplicationContext(), someNumber);

		return this;
	}

	/**
	 * Sets the app version
	 *
	 * @param version your app version
	 */
	public void setClientVersion(String version) {
		getSharedPreferences().edit().putString("clientVersion", encrypt(version)).apply();
	}

	public AdpPushClient setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
		return this;
	}

	// Persists the flag before rebuilding, since initializeAdapter reads useDev back from
	// preferences.
	public AdpPushClient setDevelopment(boolean dev) {

		useDev = dev;
		getSharedPreferences().edit().putBoolean("useDev", useDev).apply();
		initializeAdapter();
		return this;
	}

	public void setNotificationIcon(int notificationIcon) {
		this.notificationIcon = notificationIcon;
	}

	public void setNotificationIconSilhouette(int notificationIconSilhouette) {
		this.notificationIconSilhouette = notificationIconSilhouette;
	}

	/**
	 * Registers a listener for push events on the event bus.
	 */
	public AdpPushClient setPushListener(Object listener) {
		return addListener(listener);
	}

	public AdpPushClient setSticky(boolean sticky) {
		FORCE_STICKY = sticky;
		return this;
	}

	/**
	 * Sets the user info that is sent with the installation data.
	 *
	 * @param userInfo An HashMap (should be in key/value format)
	 */
	public void setUserInfo(HashMap<String, Object> userInfo) {
		this.userInfo = userInfo;
	}

	// True when stickiness is forced or when the constructor or _register found no usable Play
	// services.
	public boolean shouldBeSticky() {
		if (FORCE_STICKY)
			return true;
		return !isGCMSupported();
	}

	// A null or empty guide title or message is replaced by the built-in localized text; the
	// default message puts title in its %s slot and ends with a %n line break.
	public void showProtectedAppSettings(Activity activity, String title, String guideTitle,
			String guideMessage) {
		String actualGuideTitle = (guideTitle == null || guideTitle.isEmpty()) ?
				"\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0634\u062f\u0647" : guideTitle;
		String actualGuideMessage = (guideMessage == null || guideMessage.isEmpty()) ?
				String.format("\u0628\u0631\u0646\u0627\u0645\u0647 %s \u0628\u0631\u0627\u06cc \u06a9\u0627\u0631\u06a9\u0631\u062f \u062f\u0631\u0633\u062a \u0645\u06cc\u200c\u0628\u0627\u06cc\u0633\u062a \u062f\u0631 \u0644\u06cc\u0633\u062a \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0634\u062f\u0647 \u0641\u0639\u0627\u0644 \u0634\u0648\u062f.%n",
						title) : guideMessage;
		showGuide(activity, actualGuideTitle, actualGuideMessage);
	}

	public void subscribe(String topic, Callback callback) {
		subscribe(topic, false, callback);
	}

	// The argument becomes the event name and + the user in the four-argument overload, with pst
	// false.
	public void subscribeEvent(String user, Callback callback) {
		this.subscribeEvent(user, "+", false, callback);
	}

	// Wraps the optional data with a random id and creation time before sending.
	public void track(String event, JSONObject user) {
		JSONObject data = new JSONObject();
		try {
			data.put("id", UUID.randomUUID().toString());
			data.put("createdAt", System.currentTimeMillis());

			if (user != null) {
				data.put("data", user);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Without an installation id, the event is held in a PendingTrack registered on the bus.
		// Otherwise the event name takes the user position and the installation id the topic of
		// the track path.
		if (getInstallationId() == null)
			eventBus.register(new PendingTrack(this, event, data));
		else
			this.emit(EmitType.track, event, this.getInstallationId(), data, true, false);
	}

	public void unregister() {
		unregister(false);
	}

	// First removes the topic from the stored set, updates the server installation and, for public
	// or unprefixed topics, unsubscribes through RegistrationIntentService. Only then does it need
	// a live connection for the PushManager unsubscribe.
	public void unsubscribe(String topic, Callback callback) {
		Set<String> chnls = new HashSet<String>(Arrays.asList(this.channels));
		chnls.remove(convertChannelName2OldConvention(topic));
		getSharedPreferences().edit().putStringSet("topics", chnls).apply();
		channels = chnls.toArray(new String[chnls.size()]);

		updateInstallation(new HashMap());

		if (topic.startsWith("public/") || !topic.startsWith("private/"))
			RegistrationIntentService.unsubscribe(topic, getApplicationContext());

		final PushManager pushManager = PushManager.getInstance(getApplicationContext());
		synchronized (PushManager.class) {
			// A Not Connected failure comes after the local removal and the installation update
			// have already happened.
			if (!pushManager.isConnected()) {
				callback.onFailure(new Exception("Not Connected"));
				return;
			}

			String path = pushManager.buildTopicPath(topic);

			new UnsubscribeTask(pushManager, path, callback).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] { null, null, null });
		}
	}

	// Passes + as the topic to the three-argument overload.
	public void unsubscribeEvent(String eventType, Callback callback) {
		this.unsubscribeEvent(eventType, "+", callback);
	}

	/**
	 * Stores the sound and alert settings of an event and sends them with the installation.
	 */
	public void updateNotificationSettings(String event, String sound, boolean alert) {

		if (notificationSettings == null)
			notificationSettings = new JSONObject();

		JSONObject appContext = new JSONObject();
		notificationSettings.remove(event);
		try {
			appContext.put("sound", sound);
			appContext.put("alert", alert);

			notificationSettings.put(event, appContext);
			getSharedPreferences().edit().putString("notificationSettings", notificationSettings.toString()).apply();

			Map<String, Object> propertiesMap = new HashMap<String, Object>();

			HashMap<String, HashMap> notificationSettings = getNotificationSettings();
			if (notificationSettings != null)
				propertiesMap.put("notificationSettings", notificationSettings);

			updateInstallation(propertiesMap);
		} catch (JSONException e) {
			e.getMessage();
		}
	}

	// Calls the verification model's verifyCode method with userId and code, and reports through
	// VerifyCodeCallback.
	public void verifyUserCode(String userId, String code, Callback callback) {

		Repository repository = adapter.createRepository("verification");

		Map map = new HashMap();
		map.put("userId", userId);
		map.put("code", code);
		repository.invokeStaticMethod("verifyCode", map, new VerifyCodeCallback(this, callback));
	}

	// Requires the userId field that _register sets. It marks registering before rebuilding the
	// adapter, so a second call returns during the 250 ms wait before RegisterTask runs.
	private void doRegister(boolean reregister) {
		if (userId == null) {
			Log.e(TAG, "userId not initialized yet");
			return;
		}
		if (registering) {
			String key = "Register already in progress for " + userId;
			return;
		}
		registering = true;

		initializeAdapter();

		worker.schedule(new RegisterTask(this, reregister),
				250, TimeUnit.MILLISECONDS);
	}

	// Saves the previous user id for the next installation save, clears local state without
	// deleting the server installation, then registers again; the stored id is now gone, so
	// _register takes its normal path.
	private AdpPushClient reRegister(String userId, String[] channels) {
		getSharedPreferences().edit().putString("reregisteredFrom", encrypt(getUserId())).apply();
		unregister(true);
		register(userId, channels);
		return this;
	}

	// Disconnects the service, deletes the server installation unless this is part of a
	// re-registration, then removes the user, installation, topic and cache keys and resets topics
	// to default.
	private void unregister(boolean reregister) {
		PushService.performAction(getApplicationContext(), "DISCONNECT");

		if (!reregister) {

			deleteInstallation(new DeleteInstallationCallback(this));
		}
		getSharedPreferences().edit().remove("userId").apply();
		getSharedPreferences().edit().remove("installationId").apply();
		getSharedPreferences().edit().remove("topics").apply();
		getSharedPreferences().edit().remove("subscriptionDirty").apply();
		getSharedPreferences().edit().remove("offlineCache").apply();
		getSharedPreferences().edit().remove("pendingInAppMsgs").apply();
		getSharedPreferences().edit().remove("dataCache").apply();
		channels = new String[] { "default" };
	}

	// Adds the launch and install flags, the launch time and the unique id, when present, to the
	// caller's map before the update is sent.
	private void updateInstallation(final Map<String, Object> propertiesMap,
			Callback<LocalInstallation> callback) {
		final LocalInstallation oldInst = new LocalInstallation(getApplicationContext(), adapter);
		oldInst.setAppId(this.getAppId());
		oldInst.setAppVersion(SDK_VERSION);
		oldInst.setUserId(getUserId());
		oldInst.setSubscriptions(channels);
		propertiesMap.put("launched", isLaunched);
		propertiesMap.put("newInstall", isNewInstall);
		propertiesMap.put("launchTime", getAppLaunchTime());

		String uniqueId = getUniqueID();
		if (uniqueId != null && !uniqueId.isEmpty())
			propertiesMap.put("uniqueId", getUniqueID());

		updateInstallation(oldInst, propertiesMap, callback);
	}

	/**
	 * Publish object data.
	 *
	 * @param name Event name
	 * @param data An object of data, it will be published as key/value format
	 * @param pst Passed on as the persist flag of the event
	 */
	public void publishEvent(final String name, JSONObject data, boolean pst) {
		this.publishEvent(name, data, pst, false);
	}

	/**
	 * Registers the user ID with the given topics.
	 *
	 * @param userId Registered user ID
	 * @param topics Topics that client is subscribed to.
	 */
	public AdpPushClient register(String userId, String[] topics) {
		return _register(userId, topics);
	}

	/**
	 * Method to subscribe user on specific topic
	 *
	 * @param topic Topic name
	 * @param pst Passed on to the push manager; if false the topic is also stored in the local
	 *          subscriptions
	 */
	public void subscribe(String topic, boolean pst, Callback callback) {
		// With pst false the topic is added to the stored set, the installation is updated and
		// public or unprefixed topics also go to RegistrationIntentService; PushManager.subscribe
		// runs in both cases.
		if (!pst) {
			Set<String> chnls = new HashSet<String>(Arrays.asList(this.channels));
			chnls.add(convertChannelName2OldConvention(topic));
			getSharedPreferences().edit().putStringSet("topics", chnls).apply();
			channels = chnls.toArray(new String[chnls.size()]);

			updateInstallation(new HashMap());

			if (topic.startsWith("public/") || !topic.startsWith("private/"))
				RegistrationIntentService.subscribe(topic, getApplicationContext());
		}

		PushManager.getInstance(getApplicationContext()).subscribe(topic, pst, callback);
	}

	// Passes user as the event name and + as the user to the four-argument overload.
	public void subscribeEvent(String user, boolean pst, Callback callback) {
		this.subscribeEvent(user, "+", pst, callback);
	}

	// Checks the connection and starts the task while holding the PushManager class lock; when
	// disconnected, the callback gets Not Connected and nothing is sent.
	public void unsubscribeEvent(String user, String topic, Callback callback) {
		PushManager pushManager = PushManager.getInstance(getApplicationContext());

		synchronized (PushManager.class) {
			if (!pushManager.isConnected()) {
				callback.onFailure(new Exception("Not Connected"));
				return;
			}

			String path = pushManager.buildEventPath(user, topic);

			new UnsubscribeEventTask(pushManager, path, callback).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] { null, null, null });
		}
	}

	/**
	 * Publish object data. For the 'geo' event, and for 'matchUserFeedback' in some apps, the data
	 * itself is sent with an id and a creation time instead of being wrapped.
	 *
	 * @param name Event name
	 * @param data An object of data, it will be published as key/value format
	 * @param pst Passed on as the persist flag of the event
	 * @param ntf Passed on as the notify flag of the event
	 */
	public void publishEvent(final String name, JSONObject data, boolean pst, boolean ntf) {

		// Adds id and createdAt to the data itself when the event qualifies, so a null data there
		// throws; other events wrap the data under data. Without an installation id, a
		// PendingEvent is registered on the bus instead of emitting.
		JSONObject json = new JSONObject();
		try {
			boolean geo = name.contentEquals("geo");
			boolean matchUserFeedback = name.contentEquals("matchUserFeedback")
					&& (get().getAppId().contentEquals("90-dev") ||
					get().getAppId().contentEquals("90-demo"));
			if (geo || matchUserFeedback) {
				data.put("id", UUID.randomUUID().toString());
				data.put("createdAt", System.currentTimeMillis());
				json = data;
			} else {
				json.put("id", UUID.randomUUID().toString());
				json.put("createdAt", System.currentTimeMillis());
				if (data != null)
					json.put("data", data);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (getInstallationId() == null)
			eventBus.register(new PendingEvent(
					this, name, json, pst, ntf));
		else
			this.emit(EmitType.event, name, this.getInstallationId(), json, pst, ntf);
	}

	/**
	 * Method to subscribe user on event
	 *
	 * @param eventName Event name
	 * @param topic topic name in event
	 * @param callback Callback method
	 */
	public void subscribeEvent(String eventName, String topic, Callback callback) {

		// Passes topic as the user argument of the four-argument overload, with pst false.
		this.subscribeEvent(eventName, topic, false, callback);
	}

	/**
	 * Publish a message on a channel.
	 *
	 * @param name Channel name
	 * @param message Message body
	 * @param callback Callback method
	 */
	public void publish(String name, String message, Callback callback) {

		// Only a name without a slash is sent, as a message with a random id and the current time
		// and with no user set.
		if (!name.contains("/")) {
			PushMessage push = new PushMessage();
			push.setId(UUID.randomUUID().toString());
			push.setCreatedAt(System.currentTimeMillis());
			push.setBody(message);
			push.setChannel(name);

			PushManager pushManager = PushManager.getInstance(getApplicationContext());

			pushManager.publish(push, callback);
		} else {
			callback.onFailure(new Throwable("Channel should not contain slashes"));
		}
	}

	public void subscribeEvent(String event, String user, boolean pst, Callback callback) {
		PushManager.getInstance(getApplicationContext()).subscribeEvent(event, user, pst, callback);
	}

	// Builds the current installation and lets LocalInstallationTask handle the event with it on
	// the thread pool.
	public void onEvent(OutgoingEvent event) {
		final LocalInstallation oldInst = getLocalInstallation();

		new LocalInstallationTask(this, oldInst, event).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] { null, null, null });
	}

	/**
	 * Requests a verification code for the given user.
	 *
	 * @param phone User id to send the code for
	 */
	public void requestVerificationCode(String phone, Callback callback) {
		// Goes through the verification repository's requestCode with RequestCodeCallback, unlike
		// the three-argument overload, which calls the remote method with appId and media.
		requestCode(phone, callback);
	}

	// Fails at the first empty tag, before anything is sent; an empty array passes the checks and
	// goes to LocalInstallation as it is.
	public void addTag(String[] tags, Callback callback) {
		if (userId == null) {
			Log.e(TAG, "userId not initialized yet");
			callback.onFailure(new Throwable("userId not initialized yet"));
			return;
		}
		for (String tag : tags)
			if (TextUtils.isEmpty(tag)) {
				Log.e(TAG, "addTags: tag is empty");
				callback.onFailure(new Throwable("addTags: tag is empty"));
				return;
			}

		LocalInstallation currentInstallation = getLocalInstallation();

		currentInstallation.addTag(tags, callback);
	}

	// Uses the same checks as addTag, then removes the tags through the current installation.
	public void removeTag(String[] tags, Callback callback) {
		if (userId == null) {
			Log.e(TAG, "userId not initialized yet");
			callback.onFailure(new Throwable("userId not initialized yet"));
			return;
		}
		for (String tag : tags)
			if (TextUtils.isEmpty(tag)) {
				Log.e(TAG, "removeTag: tag is empty");
				callback.onFailure(new Throwable("removeTag: tag is empty"));
				return;
			}

		LocalInstallation currentInstallation = getLocalInstallation();

		currentInstallation.removeTag(tags, callback);
	}

	/**
	 * Publish a message to a user on a channel.
	 *
	 * @param user User name
	 * @param name Channel name
	 * @param message Message body
	 * @param callback Callback method
	 */
	public void publish(String user, String name, String message, Callback callback) {

		// Fails when either the channel or the user contains a slash; otherwise it builds a
		// message with a random id and the current time for PushManager.
		if (name.contains("/") || user.contains("/")) {
			callback.onFailure(new Throwable("Channel or user should not contain slashes"));
			return;
		}
		PushMessage push = new PushMessage();
		push.setId(UUID.randomUUID().toString());
		push.setCreatedAt(System.currentTimeMillis());
		push.setBody(message);
		push.setChannel(name);
		push.setUser(user);

		PushManager pushManager = PushManager.getInstance(getApplicationContext());

		pushManager.publish(push, callback);
	}

	// putAll lets the extra properties override fields of the same name taken from oldInst before
	// InstallationUpdateTask sends the model.
	private void updateInstallation(final LocalInstallation oldInst, Map<String, ?> properties,
			Callback<LocalInstallation> callback) {

		ModelRepository<Model> instRepository = adapter.createRepository("installation");

		Model model = instRepository.createModel(BeanUtil.getProperties(oldInst, false, false));
		model.putAll(properties);
		new InstallationUpdateTask(this, model, callback, oldInst).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] { null, null, null });

	}
}
