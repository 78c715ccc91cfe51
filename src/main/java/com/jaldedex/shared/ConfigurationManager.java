/*
 * Static reads and writes of three user settings in one private SharedPreferences file: metric
 * units (default true), GPS update interval (default 15000 ms) and whether to show sharing at
 * start (default true). Writes use apply, so they reach memory at once and disk asynchronously.
 */
package com.jaldedex.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigurationManager {

    private static final String PREF_NAME = "CONFIGURATION_MANAGER";
    private static final String KEY_GPS_UPDATE_INTERVAL = "KEY_GPS_INTERVAL";
    private static final String KEY_METRIC = "KEY_METRIC";
    private static final String KEY_SHOW_SHARE_AT_START = "KEY_SHARE_AT_START";

    /**
     * In milliseconds: 15000 is 15 seconds, returned until an interval is saved.
     */
    private static final int DEFAULT_UPDATE_INTERVAL = 15000;

    /**
     * All members are static, so the class is never instantiated.
     */
    private ConfigurationManager() {
    }

    public static boolean isMetric(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(KEY_METRIC, true);
    }

    public static void saveMetric(Context context, boolean metric){
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        settings.edit().putBoolean(KEY_METRIC, metric).apply();
    }

    public static int getGPSUpdateInterval(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getInt(KEY_GPS_UPDATE_INTERVAL, DEFAULT_UPDATE_INTERVAL);
    }

    public static void saveGPSUpdateInterval(Context context, int intervalMS){
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        settings.edit().putInt(KEY_GPS_UPDATE_INTERVAL, intervalMS).apply();
    }

    public static boolean getShareAtStart(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(KEY_SHOW_SHARE_AT_START, true);
    }

    public static void saveShareAtStart(Context context, boolean showShare){
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        settings.edit().putBoolean(KEY_SHOW_SHARE_AT_START, showShare).apply();
    }

}
