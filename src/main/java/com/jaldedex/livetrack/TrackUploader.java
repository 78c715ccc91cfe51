/*
 * Sends a live track to the backend from one background thread. init checks the account permission
 * and sign-in, then reports readiness to the listener. The overridden uploadTrack and
 * uploadWayPoints snapshot the shared igotzekoTrack or wayPointList under its lock and submit one
 * API call at a time. The task future keeps a new upload from starting while the previous one
 * runs, and the network must be connected. finishUpload queues the final finished-track request
 * and shuts the executor down; if that request fails, the track goes to OfflineTrackManager and a
 * GCM one-off task retries it.
 */
package com.jaldedex.livetrack;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;

import com.jaldedex.livetrack.backend.myApi.MyApi;
import com.jaldedex.livetrack.backend.myApi.model.TrackModel;
import com.jaldedex.livetrack.backend.myApi.model.WayPointList;
import com.jaldedex.shared.BaseTrackUploader;
import com.jaldedex.shared.BaseZerbitzua;
import com.jaldedex.shared.GPSListener.BaseListener;
import com.jaldedex.shared.KontuKudeatzaile;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Converts the track into a TrackModel and uploads it and its waypoints to the server.
 * If the final upload fails, the track is saved offline and a retry is scheduled.
 */
public class TrackUploader extends BaseTrackUploader {

    /**
     * One worker thread runs every network call in submission order, so the finishUpload request
     * reaches the server after any upload already queued.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Handle of the latest track or waypoint upload; while it is still running, uploadTrack and
     * uploadWayPoints submit nothing, so at most one such call is in flight.
     */
    private Future task;
    /**
     * API client set in init only when an account email is present; the upload methods use it
     * without a null check, so they rely on init having reported SUCCESS.
     */
    private MyApi zerbitzaria;

    public TrackUploader(Context context) {
        super(context);
    }

    /**
     * Reports readiness to the listener once per call: a missing GET_ACCOUNTS permission gives the
     * account-permission code, no stored email gives the not-signed code, and otherwise the client
     * is fetched and SUCCESS is sent.
     */
    @Override
    public void init(Context c, BaseListener listener, String trackName, boolean isPrivate,
                     String emails, long createTime) {
        super.init(c, listener, trackName, isPrivate, emails, createTime);

        if (ContextCompat.checkSelfPermission(c, Manifest.permission.GET_ACCOUNTS) !=
                PackageManager.PERMISSION_GRANTED) {
            listener.onUploaderReady(BaseZerbitzua.ERROR_CODE_PERMISSION_ACCOUNT);
        } else {
            if (KontuKudeatzaile.getEmail(context) != null) {
                zerbitzaria = KontuKudeatzaile.getZerbitzaria(context);
                listener.onUploaderReady(BaseZerbitzua.SUCCESS);
            } else
                listener.onUploaderReady(BaseZerbitzua.ERROR_CODE_NOT_SIGNED);
        }
    }

    @Override
    protected boolean shouldUploadNow() {
        // Same gate that uploadTrack and uploadWayPoints check again themselves: a connected
        // network and no unfinished upload.
        return isNetworkAvailable() && (task == null || task.isDone());
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    protected void uploadTrack() {
        if (isNetworkAvailable() && (task == null || task.isDone())) {
            final WayPointList wayPointListToUpload = new WayPointList();
            final TrackModel trackModel;
            // The track model and a copy of its waypoint list are taken under the track's lock, so
            // the background upload works on a fixed snapshot while points keep being added.
            synchronized (igotzekoTrack) {
                trackModel = igotzekoTrack.toTrackModel();
                wayPointListToUpload.setWaypoints(new ArrayList<>(igotzekoTrack.getWayPointsModel()));
            }

            task = executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        zerbitzaria.uploadTrack(trackModel).execute();
                        // Only after the request succeeds is the snapshot passed to trackUploaded;
                        // an IOException prints the trace and skips that call.
                        trackUploaded(wayPointListToUpload);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void uploadWayPoints() {
        if (isNetworkAvailable() && (task == null || task.isDone())) {
            final WayPointList wayPointListToUpload;
            // Copied under the list's lock, so points added during the upload are not part of this
            // request.
            synchronized (wayPointList) {
                wayPointListToUpload = new WayPointList();
                wayPointListToUpload.setWaypoints(new ArrayList<>(wayPointList.getWaypoints()));
            }

            // An empty snapshot submits nothing and leaves task unchanged.
            if (wayPointListToUpload.getWaypoints() != null &&
                    wayPointListToUpload.getWaypoints().size() > 0) {
                task = executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The waypoints are sent against the track's ID, and wayPointsUploaded
                            // receives the same copy that was sent.
                            zerbitzaria.wayPointsAdd(igotzekoTrack.getTrackID(),
                                    wayPointListToUpload).execute();
                            wayPointsUploaded(wayPointListToUpload);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Send the end-of-track notification to the server.
     */
    @Override
    public void finishUpload() {
        // Not gated by task or network: this request is queued behind any running upload and runs
        // once.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    TrackModel tm;
                    synchronized (igotzekoTrack) {
                        // Marked finished under the lock before serialising, so the model sent
                        // carries finished set to true.
                        igotzekoTrack.setFinished(true);
                        tm = igotzekoTrack.toTrackModel();
                    }
                    zerbitzaria.uploadTrack(tm).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The track object itself is stored under the account email, the same value
                    // that tags the retry task below.
                    OfflineTrackManager.saveTrack(context, KontuKudeatzaile.getEmail(context), igotzekoTrack);

                    GcmNetworkManager mGcmNetworkManager = GcmNetworkManager.getInstance(context);
                    OneoffTask task = new OneoffTask.Builder()
                            .setService(GcmUploadTask.class)
                            //specify target service - must extend GcmTaskService
                            .setExecutionWindow(0L, 240L)
                            //run within the next 4 minutes
                            .setTag(KontuKudeatzaile.getEmail(context))
                            //the account e-mail identifies the task
                            .setRequiredNetwork(0)
                            //execute only when a network connection is available
                            .build();
                    //schedule task.
                    mGcmNetworkManager.schedule(task);
                }
            }
        });
        // Queued tasks, including the one above, still run, but the executor refuses later
        // submissions, so finishUpload must be the last upload call on this instance.
        executorService.shutdown();
    }
}
