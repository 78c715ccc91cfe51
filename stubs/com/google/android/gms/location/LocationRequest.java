package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest (Play services cannot run here). Times in
 * milliseconds. Only the interval reaches LocationManager; the fastest interval and the priority
 * have no counterpart there.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3600000;

    public long getInterval() {
        return interval;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
