package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for Google Play services' MapsInitializer (Play services cannot run here): the stand-in
 * maps need no set-up, so it answers success (0).
 */
public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
