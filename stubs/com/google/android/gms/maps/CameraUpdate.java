package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for Google Play services' maps CameraUpdate (Play services cannot run here): a change
 * applied to the current camera position.
 */
public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current);
}
