/*
 * Receives single way points or whole loaded tracks, each with a flag for clearing the screen.
 */
package com.jaldedex.shared.listener;

import com.jaldedex.shared.Track;
import com.jaldedex.shared.WayPoint;

public interface WayPointReceiver {

	public void onWayPointReceived(WayPoint wayPoint, boolean cleanScreen);
	
	public void onTrackLoaded(Track track, boolean cleanScreen);
}
