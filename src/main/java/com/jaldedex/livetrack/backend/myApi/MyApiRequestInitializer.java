package com.jaldedex.livetrack.backend.myApi;

/**
 * MyApi request initializer, the type that {@link MyApi.Builder#setMyApiRequestInitializer} takes
 * for the parameters every request gets.
 */
public class MyApiRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {
}
