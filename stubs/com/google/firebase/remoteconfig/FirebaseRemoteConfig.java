package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config (its server cannot be reached here): no value is ever
 * fetched, so every flag is unset, and Remote Config answers false for an unset boolean.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
