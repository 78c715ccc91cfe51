package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' maps BitmapDescriptor (Play services cannot run here): the
 * stand-in map shows no icons, so it holds nothing.
 */
public final class BitmapDescriptor {
}
