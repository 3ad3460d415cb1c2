/*
 * Stores ints and strings in one private SharedPreferences file. The file is opened through
 * XSBusi.context on every call.
 */
package com.valrera.android.xsbusi.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrera.android.xsbusi.XSBusi;

/**
 * The SDK's own key-value store.
 */
public class DataCenter {

    /**
     * XSBusi.context must be set first, which XSBusiSdk.init does. Until then this throws a
     * NullPointerException.
     */
    private static SharedPreferences prefs() {
        return XSBusi.context.getSharedPreferences("xsbusisdk_common", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        // apply returns at once and writes to disk later, but later reads in this process already
        // see the new value.
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * defValue comes back only when the key has never been stored or was removed.
     */
    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
