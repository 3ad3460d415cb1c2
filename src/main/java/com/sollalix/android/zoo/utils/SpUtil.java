/*
 * Static helpers that store and read four values in one private SharedPreferences file named by
 * COMMON_SHARE: a long time value, a daily data string, a first-open flag and a collected-idiom
 * string. Every setter uses commit, which writes to disk on the calling thread before it returns.
 * The setters ignore commit's success result.
 */
package com.sollalix.android.zoo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static final String COMMON_SHARE = "CTGS";

    public static void setTomorrowTime(Context context, long tomorrowTime) {
        SharedPreferences.Editor edit = context.getSharedPreferences(COMMON_SHARE, Context.MODE_PRIVATE).edit();
        edit.putLong(KEY_TOMORROW_TIME,tomorrowTime).commit();
    }

    public static long getTomorrowTime(Context context) {
        // Returns 0 when nothing has been stored yet.
        return context.getSharedPreferences(COMMON_SHARE, Context.MODE_PRIVATE).getLong(KEY_TOMORROW_TIME, 0);
    }

    /**
     * These keys are declared after the methods that use them; they are compile-time constants, so
     * the order has no effect.
     */
    private static final String KEY_TOMORROW_TIME = "tomorrow_time";

    public static void setEveryDayData(Context context, String everyDayData) {
        SharedPreferences.Editor edit = context.getSharedPreferences(COMMON_SHARE, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_EVERYDAY_DATA,everyDayData).commit();
    }

    public static String getEveryDayData(Context context) {
        // An absent value reads as "", the same as a stored empty string.
        return context.getSharedPreferences(COMMON_SHARE, Context.MODE_PRIVATE).getString(KEY_EVERYDAY_DATA, "");
    }

    private static final String KEY_EVERYDAY_DATA = "everyday_data";

    public static void setFirstOpen(Context context,boolean isFirstOpen) {
        SharedPreferences.Editor edit = context.getSharedPreferences(COMMON_SHARE, Context.MODE_PRIVATE).edit();
        edit.putBoolean(KEY_FIRST_OPEN,isFirstOpen).commit();
    }

    public static boolean getFirstOpen(Context context) {
        // Defaults to true, so the app reads as opened for the first time until
        // setFirstOpen(context, false) is stored.
        return context.getSharedPreferences(COMMON_SHARE, Context.MODE_PRIVATE).getBoolean(KEY_FIRST_OPEN, true);
    }

    private static final String KEY_FIRST_OPEN = "first_open";

    public static void setCollectIdiom(Context context,String collectIdiom) {
        SharedPreferences.Editor edit = context.getSharedPreferences(COMMON_SHARE, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_COLLECT_IDIOM,collectIdiom).commit();
    }

    public static String getCollectIdiom(Context context) {
        return context.getSharedPreferences(COMMON_SHARE, Context.MODE_PRIVATE).getString(KEY_COLLECT_IDIOM, "");
    }

    private static final String KEY_COLLECT_IDIOM = "collect_idiom";

}
