/*
 * Keeps the signed-in user's email, name and photo URI in a private SharedPreferences file and
 * builds authenticated clients for the backend API. signIn stores the details and a flag, signOut
 * clears them, and the readers supply fallbacks when values are missing. getZerbitzaria builds a
 * MyApi client whose GoogleAccountCredential uses either the stored email or a given account, with
 * the root URL taken from the ROOT_URL_PROPERTY system property when set, otherwise the API
 * default.
 */
package com.jaldedex.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.jaldedex.livetrack.backend.myApi.MyApi;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

public class KontuKudeatzaile {
    private static final String KEY_SIGNED_IN = "KEY_SIGNED_IN";
    private static final String PREF_NAME = "preferences_account";
    private static final String KEY_EMAIL = "KEY_EMAIL";
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_PHOTO_URI = "KEY_PHOTO_URI";
    /**
     * Setting that points the clients at another server root, such as the local stand-in.
     */
    public static final String ROOT_URL_PROPERTY = "livetrack.rootUrl";

    /**
     * Saioa hasieratu denean gorde beharreko informazio guztia gordetzen duen metodoa.
     */
    public static void signIn(Context context, String email, String name, Uri photo) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_SIGNED_IN, true);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_NAME, name);
        // A null photo is written as null, which for SharedPreferences removes the key, so
        // getPhotoUri returns null.
        if (photo != null) {
            editor.putString(KEY_PHOTO_URI, photo.toString());
        } else {
            editor.putString(KEY_PHOTO_URI, null);
        }
        editor.apply();
    }

    public static void signOut(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_SIGNED_IN, false);
        editor.putString(KEY_EMAIL, null);
        editor.putString(KEY_NAME, null);
        editor.putString(KEY_PHOTO_URI, null);
        editor.apply();
    }

    public static String getDisplayName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        String name = preferences.getString(KEY_NAME, null);
        // Falls back from name to email to the literal "No name".
        if (name == null)
            name = preferences.getString(KEY_EMAIL, "No name");

        return name;
    }

    public static Uri getPhotoUri(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        String uri = preferences.getString(KEY_PHOTO_URI, null);
        if(uri != null){
            return Uri.parse(uri);
        }
        return null;
    }

    public static boolean isSignedIn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Needs both the flag and a stored email, so a signIn with a null email still reads as not
        // signed in.
        return preferences.getBoolean(KEY_SIGNED_IN, false) && preferences.getString(KEY_EMAIL, null) != null;
    }

    public static String getEmail(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getString(KEY_EMAIL, null);
    }

    /**
     * The selected account is the stored email, or null after signOut.
     */
    public static GoogleAccountCredential getCredential(Context context){
        GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(context,
                "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
        credential.setSelectedAccountName(getEmail(context));
        return credential;
    }

    /**
     * Same audience as the public overload but with an explicit account name instead of the stored
     * email.
     */
    private static GoogleAccountCredential getCredential(Context context, String account){
        GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(context,
                "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
        credential.setSelectedAccountName(account);
        return credential;
    }

    public static MyApi getZerbitzaria(Context context){
        // Reading the system property lets the client point at another server root without a code
        // change; with no property set it uses MyApi.DEFAULT_ROOT_URL.
        MyApi.Builder builder = new MyApi.Builder(AndroidHttp.newCompatibleTransport(),
                new AndroidJsonFactory(), getCredential(context))
                .setRootUrl(System.getProperty(ROOT_URL_PROPERTY, MyApi.DEFAULT_ROOT_URL))
                .setApplicationName("LiveTracking");

        return builder.build();
    }

    /**
     * Builds the same client as the one-argument overload, but authenticates as the given account
     * rather than the stored one.
     */
    public static MyApi getZerbitzaria(Context context, String account){
        MyApi.Builder builder = new MyApi.Builder(AndroidHttp.newCompatibleTransport(),
                new AndroidJsonFactory(), getCredential(context, account))
                .setRootUrl(System.getProperty(ROOT_URL_PROPERTY, MyApi.DEFAULT_ROOT_URL))
                .setApplicationName("LiveTracking");

        return builder.build();
    }
}
