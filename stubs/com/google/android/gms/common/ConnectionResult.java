package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult (Play services cannot run here). The
 * stand-in client never fails to connect, so none is ever made.
 */
public final class ConnectionResult {
    private ConnectionResult() {
    }
}
