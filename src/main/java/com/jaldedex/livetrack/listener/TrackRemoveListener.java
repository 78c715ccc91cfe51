package com.jaldedex.livetrack.listener;

//Track bat ezabatzen denean jakinarazteko trackRemoved metodoa zehazten duen interfazea
public interface TrackRemoveListener {
    /**
     * Called with the id of the track that was removed.
     */
    void trackRemoved(long trackId);
}
