/*
 * Feeds fused location updates from Google Play services into the base listener's track pipeline.
 * The base class calls connectToGPS only after the uploader reports success; that builds the
 * client and connects asynchronously. onConnected checks the fine-location permission, marks the
 * listener connected, and only then requests updates, each of which goes to onDataReceived.
 * Suspension or failure is reported as a GPS connection problem. cancel first lets the base class
 * finish the upload, then stops updates and disconnects.
 */
package com.jaldedex.shared.GPSListener;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.jaldedex.shared.BaseZerbitzua;
import com.jaldedex.shared.ConfigurationManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class GPSListener extends BaseListener implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener{

	
	private GoogleApiClient mGoogleApiClient;
	
	private static final int FASTEST_UPDATE_INTERVAL=5000;
	
	public GPSListener(BaseZerbitzua pZerbitzua, String pTrackName, boolean pPrivateTrack, String pPrivateEmails){
		super(pZerbitzua, pTrackName, pPrivateTrack, pPrivateEmails);
	}
	
	
	/*
	 * Configura el GPS y se conecta
	 */
	@Override
	protected void connectToGPS(){
		buildGoogleApiClient();
		// The result arrives later through onConnected or onConnectionFailed on this same object.
		mGoogleApiClient.connect();
	}
	
	
	private synchronized void buildGoogleApiClient(){
		mGoogleApiClient=new GoogleApiClient.Builder(zerbitzua)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.addApi(LocationServices.API)
			.build();
	}
	
	/*
	 * Configura el interval.
	 */
	private LocationRequest createLocationRequest(){
		LocationRequest mLocationRequest=new LocationRequest();
		// The normal interval is read from the configuration for this service, while the fastest
		// interval caps deliveries at one every 5000 ms.
		mLocationRequest.setInterval(ConfigurationManager.getGPSUpdateInterval(zerbitzua));
		mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		return mLocationRequest;
	}
	
	@Override
	public void onConnected(Bundle bundle){
		if(ContextCompat.checkSelfPermission(zerbitzua, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED){
			onGpsReady();
			// onGpsReady has just set the connected flag, so updates start only after the service
			// has been told the connection succeeded.
			if(isOndoKonektatuta()){
				LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, createLocationRequest(), this);
			}
		}
		else{
			// Without the permission, no updates are requested and the service gets the local
			// permission error code.
			setConnected(false, BaseZerbitzua.ERROR_CODE_PERMISSION_ACCESS_FINE_LOCATION);
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		setConnected(false, BaseZerbitzua.ERROR_CODE_GPS_CONNECTION_PROBLEM);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		setConnected(false, BaseZerbitzua.ERROR_CODE_GPS_CONNECTION_PROBLEM);
	}
	
	@Override
	public void onLocationChanged(Location location){
		onDataReceived(location);
	}
	
	@Override
	public void cancel(){
		// The null check covers cancel being called before connectToGPS ever built the client.
		super.cancel();
		if (mGoogleApiClient!=null && mGoogleApiClient.isConnected()){
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
			mGoogleApiClient.disconnect();
		}
	}
}
