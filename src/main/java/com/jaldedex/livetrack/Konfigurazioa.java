/*
 * Static getters and setters over app-private SharedPreferences. Device, map type and language are
 * kept in the single file named by KONFIGURAZIOA. The tracks cache is kept in a file named after
 * the account email, so each account has its own cache. The setters use apply, which saves in the
 * background.
 */
package com.jaldedex.livetrack;

import android.content.Context;

import com.jaldedex.livetrack.data_modeloak.BluetoothGailua;
import com.jaldedex.shared.KontuKudeatzaile;
import com.google.android.gms.maps.GoogleMap;

public class Konfigurazioa {

    private static String KONFIGURAZIOA = "config";
    private static String DEVICE_MAC = "DEVICE_MAC";
    private static String DEVICE_NAME = "DEVICE_NAME";
    private static String DEFAULT_MAC = "GPS";
    private static String MAP_TYPE = "MAP_TYPE";
    private static String LANGUAGE_CODE = "LANGUAGE_CODE";
    private static String MY_TRACKS_CACHE_1 = "MY_TRACKS_CACHE_1";

    public static void setSelectedDevice(Context c, BluetoothGailua gailua) {
        c.getSharedPreferences(KONFIGURAZIOA, Context.MODE_PRIVATE).edit()
                .putString(DEVICE_MAC, gailua.mac)
                .putString(DEVICE_NAME, gailua.izena)
                .apply();
    }

    /**
     * With no device saved this returns the DEFAULT_MAC value, and the name getter falls back to
     * the internal_gps string resource.
     */
    public static String getSelectedDeviceMac(Context c) {
        return c.getSharedPreferences(KONFIGURAZIOA, Context.MODE_PRIVATE).getString(DEVICE_MAC, DEFAULT_MAC);
    }

    public static String getSelectedDeviceName(Context c) {
        return c.getSharedPreferences(KONFIGURAZIOA, Context.MODE_PRIVATE).getString(DEVICE_NAME, c.getString(R.string.internal_gps));
    }

    public static int getMapType(Context c) {
        // Falls back to the hybrid Google Maps type when none was saved.
        return c.getSharedPreferences(KONFIGURAZIOA, Context.MODE_PRIVATE).getInt(MAP_TYPE, GoogleMap.MAP_TYPE_HYBRID);
    }

    public static void setMapType(Context c, int mapType) {
        c.getSharedPreferences(KONFIGURAZIOA, Context.MODE_PRIVATE).edit().putInt(MAP_TYPE, mapType).apply();
    }

    public static String getLanguageCode(Context c) {
        // Null when no language was ever stored.
        return c.getSharedPreferences(KONFIGURAZIOA, Context.MODE_PRIVATE).getString(LANGUAGE_CODE, null);
    }

    public static void setLanguageCode(Context c, String langCode) {
        c.getSharedPreferences(KONFIGURAZIOA, Context.MODE_PRIVATE).edit().putString(LANGUAGE_CODE, langCode).apply();
    }

    public static String getMyTracksCache(Context c) {
        // Reads the preference file of whichever account is current when called.
        return c.getSharedPreferences(KontuKudeatzaile.getEmail(c), Context.MODE_PRIVATE).getString(MY_TRACKS_CACHE_1, null);
    }

    public static void setMyTracksCache(Context c, String cache) {
        c.getSharedPreferences(KontuKudeatzaile.getEmail(c), Context.MODE_PRIVATE).edit().putString(MY_TRACKS_CACHE_1, cache).apply();
    }

}
