/*
 * Buffers waypoints for upload in two parallel collections, a list of backend WayPointModel
 * objects and the Track being uploaded, and leaves the transport to subclasses. Each new waypoint
 * is added to both, each under its own lock. When the subclass's shouldUploadNow agrees, the whole
 * track is sent until a trackUploaded callback sets the flag; after that only waypoints are sent.
 * Upload callbacks remove acknowledged waypoints from both collections, either by createTime or by
 * element equality. init fills the track's id, creation time, name and privacy fields from its
 * arguments.
 */
package com.jaldedex.shared;

import android.content.Context;

import com.jaldedex.livetrack.backend.myApi.model.WayPointList;
import com.jaldedex.livetrack.backend.myApi.model.WayPointModel;
import com.jaldedex.shared.GPSListener.BaseListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTrackUploader {
    /**
     * Stays false until a trackUploaded callback runs, and picks whether newWayPointToUpload calls
     * uploadTrack or uploadWayPoints.
     */
    private boolean trackIgota;
    protected Context context;
    /**
     * Bidali nahi duten waypointak gordetzeko.
     */
    protected final WayPointList wayPointList;
    /**
     * Holds the same waypoints as wayPointList, as WayPoint objects, and is locked separately from
     * it.
     */
    protected final Track igotzekoTrack;

    public BaseTrackUploader(Context context) {
        this.context = context;
        this.trackIgota = false;
        igotzekoTrack = new Track();
        wayPointList = new WayPointList();
        // Starts the list empty so that the add in newWayPointToUpload has a list to append to.
        wayPointList.setWaypoints(new ArrayList<>());
    }

    public void init(Context context, BaseListener listener, String trackName, boolean privateTrack, String privateEmails, long startTime) {
        igotzekoTrack.setCreateTime(startTime);
        // The track id is the start time itself, so two tracks started in the same millisecond
        // share an id.
        igotzekoTrack.setTrackID(startTime);
        igotzekoTrack.setTrackName(trackName);
        igotzekoTrack.setPrivateTrack(privateTrack);
        igotzekoTrack.setPrivateEmails(privateEmails);
    }

    /**
     * Bidali behar den waypoint berria jaso da, hark kudeatzeko maneiua.
     */
    public void newWayPointToUpload(final WayPoint wayPoint) {
        // The callbacks below lock the same two objects, so an append and a removal on one
        // collection never interleave.
        synchronized (wayPointList) {
            wayPointList.getWaypoints().add(wayPoint.toWaypointModel());
        }
        synchronized (igotzekoTrack) {
            igotzekoTrack.addWayPoint(wayPoint);
        }

        // When this is false the waypoint just stays buffered and goes out with a later upload.
        if (shouldUploadNow()) {
            if (trackIgota) {
                //Track-a jadanik igotzerakoan trackUploaded metodoaren bidez trackIgota
                //true egiten da, horregatik bakarri begiratu behar da hau.
                uploadWayPoints();
            } else {
                uploadTrack();
            }
        }
    }

    /**
     * uploadWayPoints() metodoaren callback-a. WayPointList-ean gorde diren
     * createTime-ak pasatzen dizkio.
     *
     * @param uploadedWayPoints igo diren waypointen createTime-ak.
     */
    protected void wayPointsUploaded(long[] uploadedWayPoints) {
        if (uploadedWayPoints != null) {
            synchronized (wayPointList) {
                removeFromList(wayPointList.getWaypoints(), uploadedWayPoints);
            }
            synchronized (igotzekoTrack) {
                removeFromList(igotzekoTrack.getWayPoints(), uploadedWayPoints);
            }
        }
    }

    /**
     * For each createTime it removes only the first matching element and skips times it cannot
     * find; for example, times [10,20,30] with uploaded [20,40] leave [10,30].
     */
    private void removeFromList(List list, long[] uploadedWayPoints) {
        for (int i = 0; i < uploadedWayPoints.length; i++) {
            int pos = findWayPoint(list, uploadedWayPoints[i]);
            if (pos != -1) {
                list.remove(pos);
            }
        }
    }

    /**
     * Linear search that takes a raw List so one helper serves both collections, matching
     * WayPointModel or WayPoint elements by createTime and ignoring any other type; returns the
     * index of the first match or -1.
     */
    private static int findWayPoint(List list, long createTime) {
        boolean aurkitua = false;
        int i = 0;
        int size = list.size();

        while (!aurkitua && i < size) {
            Object o = list.get(i);
            if (o instanceof WayPointModel) {
                if (((WayPointModel) o).getCreateTime() == createTime) {
                    aurkitua = true;
                }
            } else if (o instanceof WayPoint) {
                if (((WayPoint) o).getCreateTime() == createTime) {
                    aurkitua = true;
                }
            }
            if (!aurkitua) {
                i++;
            }
        }

        if (!aurkitua) {
            i = -1;
        }
        return i;
    }

    /**
     * uploadTrack() metodoaren callback-a. WayPointList-ean gorde diren
     * createTime-ak pasatzen dizkio.
     *
     * @param uploadedWP sortutako trackeko waypointen createTime-ak.
     */
    protected void trackUploaded(long[] uploadedWP) {
        // The flag is set before removal so the next triggered upload goes through
        // uploadWayPoints.
        trackIgota = true;
        wayPointsUploaded(uploadedWP);
    }

    protected void wayPointsUploaded(WayPointList wayPointsToRemove) {
        synchronized (igotzekoTrack) {
            // Removal here relies on the elements' equals rather than createTime, so an entry goes
            // only if it compares equal to one in wayPointsToRemove.
            igotzekoTrack.getWayPoints().removeAll(wayPointsToRemove.getWaypoints());
        }
        synchronized (wayPointList) {
            wayPointList.getWaypoints().removeAll(wayPointsToRemove.getWaypoints());
        }
    }

    protected void trackUploaded(WayPointList wayPointsToRemove) {
        trackIgota = true;
        wayPointsUploaded(wayPointsToRemove);
    }

    abstract protected void uploadTrack();

    abstract protected void uploadWayPoints();

    /**
     * Asked once per new waypoint; it decides whether buffered data is sent now.
     */
    abstract protected boolean shouldUploadNow();

    /**
     * Track-a bukatzean pasoak.
     */
    public abstract void finishUpload();
}
