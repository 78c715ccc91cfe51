package com.google.android.gms.auth;

/**
 * Stand-in for Google Play services' GoogleAuthException (Play services, a sign-in service, cannot
 * run here).
 */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
