package com.google.android.gms.auth;

import android.content.Context;

/**
 * Stand-in for Google Play services' GoogleAuthUtil (Play services, a sign-in service, cannot run
 * here). The token it gives is the account name itself, so the backend stand-in knows the user;
 * with no account there is no token. Tokens are not cached, so there is nothing to invalidate.
 */
public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("No account selected");
        }
        return accountName;
    }

    public static void invalidateToken(Context context, String token) {
    }
}
