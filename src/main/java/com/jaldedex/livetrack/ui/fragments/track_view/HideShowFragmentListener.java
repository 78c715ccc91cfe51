package com.jaldedex.livetrack.ui.fragments.track_view;

/**
 * Fragment bat ezkutatu edo erakustean jakinarazpenak bidaltzeko interface-a.
 */

public interface HideShowFragmentListener {
    /**
     * Called when the listening fragment is hidden.
     */
    void onHide();
    /**
     * Called when the listening fragment is shown again.
     */
    void onShow();
}
