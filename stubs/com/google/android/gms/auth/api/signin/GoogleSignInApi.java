package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' GoogleSignInApi (Play services, a sign-in service, cannot run
 * here). The sign-in screen is Android's own chooser of the phone's Google accounts; the result
 * is the account it put in the result intent, or a failure when there is none.
 */
public class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient client) {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"},
                null, null, null, null);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
        return new GoogleSignInResult(email != null ? new GoogleSignInAccount(email) : null);
    }
}
