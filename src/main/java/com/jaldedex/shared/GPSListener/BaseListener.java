package com.jaldedex.shared.GPSListener;

import android.location.Location;
import android.util.Log;

import com.jaldedex.shared.BaseTrackUploader;
import com.jaldedex.shared.BaseZerbitzua;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.WayPoint;

/**
 * Base for GPS listeners: init() starts the uploader, onUploaderReady() connects to the GPS, and
 * accepted locations go to the track, the service and the uploader.
 */
public abstract class BaseListener {
	
	
	public Track track;
	
	protected String trackName;
	private boolean privateTrack;
	private String privateEmails;
	protected BaseZerbitzua zerbitzua;
	private boolean ondoKonektatuta;
	
	private Location previousLocation;
	private WayPoint previousWayPoint;
	private static final int MAX_ACCURACY = 70;
	private static final int GOOD_ACCURACY = 12;
	
	private BaseTrackUploader trackUploader;
	
	
	/**
	 * Listener generico; cada tipo de GPS cuenta con su propio listener en la clase heredada, que debe implementar un connectToGPS()
	 */
	public BaseListener(BaseZerbitzua pZerbitzua, String pTrackName, boolean pPrivateTrack, String pPrivateEmails){
		zerbitzua=pZerbitzua;
		ondoKonektatuta=false;
		trackName=pTrackName;
		privateTrack=pPrivateTrack;
		privateEmails=pPrivateEmails;
		track=new Track(trackName, privateTrack, privateEmails);
	}
	
	public void init(BaseTrackUploader pTrackUploader){
		trackUploader=pTrackUploader;
		// trackUploader is set only here, so init must run before locations arrive or cancel is
		// called.
		trackUploader.init(zerbitzua, this, trackName, privateTrack, privateEmails, track.getCreateTime());
	}
	
	public void onUploaderReady(int errorCode){
		if(errorCode==BaseZerbitzua.SUCCESS){
			connectToGPS();
		}
		else{
			// El error -4 del uploader se notifica al servicio como -5
			if(errorCode==BaseZerbitzua.ERROR_CODE_PERMISSION_ACCESS_FINE_LOCATION){
				errorCode=BaseZerbitzua.ERROR_CODE_PERMISSION_REMOTE_ACCESS_FINE_LOCATION;
			}
			Log.d("Proba", "Zerbitzua onuploaderready: "+zerbitzua.getInputListener());
			zerbitzua.ezinIzanDaKonektatu(errorCode);
		}
	}
	
	protected void onGpsReady(){
		setConnected(true, BaseZerbitzua.SUCCESS);
	}
	
	protected void setConnected(boolean pOndoKonektatuta, int error){
		ondoKonektatuta=pOndoKonektatuta;
		if(ondoKonektatuta){
			zerbitzua.zerbitzuaOndoKonektatuDa();
		}
		else{
			zerbitzua.ezinIzanDaKonektatu(error);
		}
	}
	
	protected boolean isOndoKonektatuta() {
		return ondoKonektatuta;
	}
	
	protected abstract void connectToGPS();
	
	public void cancel(){
		// Upload is finished only if the GPS connected; otherwise nothing is finished.
		if(ondoKonektatuta){
			trackUploader.finishUpload();
		}
	}
	
	/*
	 * Cuando recibimos un location mirará si es un waypoint válido (porque hayamos desviado la posición...) y si es así lo guarda, y lo envía al servicio y al upload
	 */
	protected void onDataReceived(Location data){
		if(isLocationValid(data)){
			// The waypoint must be built before previousLocation is updated, because its meters
			// are measured from the previous accepted point.
			WayPoint dataWayPoint=locationToWayPoint(data);
			track.addWayPoint(dataWayPoint);
			// Only accepted points become the previous point, so rejected fixes never move the
			// reference.
			previousLocation=data;
			previousWayPoint=dataWayPoint;
			zerbitzua.datuakBidali(dataWayPoint);
			trackUploader.newWayPointToUpload(dataWayPoint);
		}
		
	}
	
	/*
	 * Comprobará si la precisión del GPS es suficientemente buena como para guardar el waypoint (si hay mal GPS sólo se guardarán puntos separados por \frac{accuracy}{3})
	 * Y mirará que la precisión no sea mayor a MAX_Accuracy
	 */
	public boolean isLocationValid(Location location){
		boolean isValid=true;
		// With accuracy above 12 m, a point must be at least accuracy/3 from the last accepted
		// one. For example, at 30 m accuracy, points closer than 10 m are dropped.
		if(location.getAccuracy()>GOOD_ACCURACY){
			if(previousLocation!=null){
				float distance=previousLocation.distanceTo(location);
				if(distance<(location.getAccuracy()/3)){
					isValid=false;
				}
			}
		}
		// A location without accuracy reports 0, which passes the distance check, so hasAccuracy()
		// is needed to reject it.
		if(isValid&&location.hasAccuracy()&&location.getAccuracy()<MAX_ACCURACY){
			return true;
		}
		else{
			return false;
		}
	}
	
	public WayPoint locationToWayPoint(Location location){
		WayPoint dataWayPoint=new WayPoint();
		if(previousLocation!=null&&previousWayPoint!=null){
			// Meters is the running distance over accepted points. For example, 150 m plus 20 m to
			// the new point gives 170; the first point starts at 0.
			dataWayPoint.setMeters(previousWayPoint.getMeters()+previousLocation.distanceTo(location));
		}
		else{
			dataWayPoint.setMeters(0);
		}
		dataWayPoint.setAccuracy(location.getAccuracy());
		// Uses the time of receipt on the device, not the fix time of the location.
		dataWayPoint.setCreateTime(System.currentTimeMillis());
		dataWayPoint.setLatitude(location.getLatitude());
		dataWayPoint.setLongitude(location.getLongitude());
		if(location.hasSpeed()){
			dataWayPoint.setSpeed(location.getSpeed());
		}
		else{
			// -1 marks a missing value here and for bearing and altitude.
			dataWayPoint.setSpeed(-1);
		}
		if(location.hasBearing()){
			dataWayPoint.setBearing(location.getBearing());
		}
		else{
			dataWayPoint.setBearing(-1);
		}
		if (location.hasAltitude()){
			dataWayPoint.setAltitude(location.getAltitude());
		}
		else{
			dataWayPoint.setAltitude(-1);
		}
		return dataWayPoint;
	}
}
