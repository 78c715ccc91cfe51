package com.jaldedex.shared.listener;

import com.jaldedex.shared.Track;

/*
 * Interfaz listener para saber el recorrido que se está haciendo.
 */
public interface DataListener extends WayPointReceiver{

	/**
	 * Receivers added here get waypoints and loaded tracks.
	 */
	public void addWayPointReceiver(WayPointReceiver wayPointReceiver);
	public void removeWayPointReceiver(WayPointReceiver wayPointReceiver);
	
	public Track getTrack();
}
