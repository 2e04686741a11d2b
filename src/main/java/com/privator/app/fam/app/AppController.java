package com.privator.app.fam.app;

import android.app.Application;
import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.privator.app.fam.R;
import com.privator.app.fam.musicPlayer.MusicPlayerService;

import java.util.Random;

import app.request.SessionToken;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import pro.piwik.sdk.Tracker;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the backend clients, the analytics tracker and the player data sources.
 * The backend base URL is the string resource api_base_url, or the system property fam.api.url
 * when that is set.
 */
public class AppController extends Application {

    public static final String API_URL_PROPERTY = "fam.api.url";

    private static AppController instance;
    private static final Random random = new Random();
    private static RestApi restApiService;
    private static EncryptedRestApi encryptedRestApiService;
    private static AccountService notEncryptedRestApiService;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        restApiService = null;
        encryptedRestApiService = null;
        notEncryptedRestApiService = null;
        MusicPlayerService.loadSettings(this);
    }

    public static AppController getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Random getRandom() {
        return random;
    }

    public static String getBaseUrl() {
        String url = System.getProperty(API_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = instance.getString(R.string.api_base_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized RestApi getRestApiService() {
        if (restApiService == null) {
            String defaultBase = instance.getString(R.string.api_base_url);
            String base = getBaseUrl();
            // Absolute URLs written against the default base (setLog) go to the configured base.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String url = request.url().toString();
                        if (!base.equals(defaultBase) && url.startsWith(defaultBase)) {
                            HttpUrl moved = HttpUrl.get(base + url.substring(defaultBase.length()));
                            request = request.newBuilder().url(moved).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            restApiService = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    // Callbacks run on the main thread, as Retrofit does on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RestApi.class);
        }
        return restApiService;
    }

    public static void makeEncryptedRestApiService(String token) {
        encryptedRestApiService = EncryptedRestApi.getInstance(new SessionToken(getAppContext(), token), getRestApiService());
    }

    /**
     * Made by the start screen with the stored token; a screen the system starts first (a link)
     * gets it made here the same way, with an empty token when none can be read.
     */
    public static EncryptedRestApi getEncryptedRestApiService() {
        if (encryptedRestApiService == null) {
            String token = "";
            try {
                token = SecureStorage.readToken(getAppContext());
            } catch (Throwable ignored) {
            }
            makeEncryptedRestApiService(token == null ? "" : token);
        }
        return encryptedRestApiService;
    }

    public static AccountService getNotEncryptedRestApiService() {
        if (notEncryptedRestApiService == null) {
            notEncryptedRestApiService = AccountService.getInstance(getRestApiService());
        }
        return notEncryptedRestApiService;
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker(this);
        }
        return tracker;
    }

    public DataSource.Factory buildDataSourceFactory(TransferListener listener) {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(this, getPackageName()))
                .setTransferListener(listener);
        return new DefaultDataSourceFactory(this, listener, httpFactory);
    }

    /**
     * Files DownloaderService writes are read as usual (the players only toggle their first byte
     * with DownloaderService.scrambleFileHeader). Server-encrypted "_enc" files would need
     * EncryptedFileDataSource with the server's key, which the app does not hold, so links the
     * players flag as encrypted (trailers, downloads) are read as they are.
     */
    public DataSource.Factory generateEncryptedDataSourceFactory(boolean encrypted) {
        return buildDataSourceFactory(null);
    }
}
