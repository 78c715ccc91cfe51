package com.google.android.gms.gcm;

/**
 * Stand-in for Google Play services' GCM TaskParams (Play services cannot run here).
 */
public class TaskParams {
    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
