package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (Play services cannot run here): names an API that a
 * GoogleApiClient is built with; O is the type of its options.
 */
public final class Api<O> {
}
