/*
 * Static helpers that read and write single string, boolean and int values in a named
 * SharedPreferences file, which is opened in private mode on every call. Writes go through apply,
 * so they reach disk asynchronously while later reads in the same process already see them.
 * clearPreferences empties the whole named file, and the getters return the caller's default when
 * the key is absent.
 */
package com.privator.app.fam.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in SharedPreferences, one preferences file per store name.
 */
public abstract class PreferenceStore {

    /**
     * The store name selects the file, so the same key under two store names holds two independent
     * values.
     */
    private static SharedPreferences preferences(Context context, String store) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE);
    }

    public static String getStringOrDefault(Context context, String store, String key, String defaultValue) {
        return preferences(context, store).getString(key, defaultValue);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getString2(Context context, String store, String key) {
        return preferences(context, store).getString(key, null);
    }

    public static void putString(Context context, String store, String key, String value) {
        preferences(context, store).edit().putString(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String store, String key, boolean defaultValue) {
        return preferences(context, store).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String store, String key, boolean value) {
        preferences(context, store).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String store, String key, int defaultValue) {
        // SharedPreferences throws ClassCastException here if the key holds a value that is not an
        // int.
        return preferences(context, store).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String store, String key, int value) {
        preferences(context, store).edit().putInt(key, value).apply();
    }

    public static void clearPreferences(Context context, String store) {
        preferences(context, store).edit().clear().apply();
    }
}
