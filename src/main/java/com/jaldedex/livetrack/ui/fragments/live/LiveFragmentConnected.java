/*
 * Screen LiveFragment shows while the service is connected. It embeds a LiveTrackViewFragment,
 * offers a button that sends the stop action to Zerbitzua, and passes DataListener registration
 * and track queries up to its parent, which must implement DataListener. onShow and onHide are
 * forwarded to the embedded child when it implements HideShowFragmentListener.
 */
package com.jaldedex.livetrack.ui.fragments.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.Zerbitzua;
import com.jaldedex.livetrack.ui.fragments.track_view.HideShowFragmentListener;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.WayPoint;
import com.jaldedex.shared.listener.DataListener;
import com.jaldedex.shared.listener.WayPointReceiver;

public class LiveFragmentConnected extends Fragment implements DataListener, HideShowFragmentListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.live_connected_layout, container, false);

        // A new child is created on every view creation, and replace removes any previous one from
        // content_frame_connected, so the container holds a single track view.
        LiveTrackViewFragment f = new LiveTrackViewFragment();

        View amaitu = v.findViewById(R.id.buttonAmaitu);
        amaitu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping is requested by delivering the ACTION_ZERBITZUA_GELDITU action through
                // startService, not through the bound connection. The screen changes only when the
                // service reports its new status to LiveFragment.
                Intent intentGelditu = new Intent(LiveFragmentConnected.this.getActivity(), Zerbitzua.class);
                intentGelditu.setAction("ACTION_ZERBITZUA_GELDITU");
                LiveFragmentConnected.this.getActivity().startService(intentGelditu);
            }
        });

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame_connected, f);
        fragmentTransaction.commit();

        return v;
    }

    public void setWaitingToShowShare() {
        // Relies on the child added in onCreateView being present in content_frame_connected,
        // where the share flag is actually stored.
        LiveTrackViewFragment liveTrackViewFragment = (LiveTrackViewFragment) getChildFragmentManager().findFragmentById(R.id.content_frame_connected);
        liveTrackViewFragment.setWaitingToShowShare();
    }

    /**
     * Delegated upward: the embedded LiveTrackViewFragment calls this method from its onResume, so
     * it ends up in LiveFragment's receivers list. A parent that is not a DataListener makes the
     * cast throw ClassCastException.
     */
    @Override
    public void addWayPointReceiver(WayPointReceiver receiver) {
        ((DataListener)getParentFragment()).addWayPointReceiver(receiver);
    }

    @Override
    public void removeWayPointReceiver(WayPointReceiver receiver) {
        ((DataListener)getParentFragment()).removeWayPointReceiver(receiver);
    }

    @Override
    public Track getTrack() {
        return ((DataListener)getParentFragment()).getTrack();
    }

    /**
     * Left empty because this fragment never adds itself to LiveFragment's receivers; data reaches
     * the embedded track view directly through that list.
     */
    @Override
    public void onWayPointReceived(WayPoint data, boolean last) {
    }

    @Override
    public void onTrackLoaded(Track track, boolean fullTrack) {
    }

    /**
     * findFragmentById returns null before the child transaction has run, and the instanceof test
     * then skips the call.
     */
    @Override
    public void onShow() {
        Fragment f = getChildFragmentManager().findFragmentById(R.id.content_frame_connected);
        if (f instanceof HideShowFragmentListener) {
            ((HideShowFragmentListener)f).onShow();
        }
    }

    @Override
    public void onHide() {
        Fragment f = getChildFragmentManager().findFragmentById(R.id.content_frame_connected);
        if (f instanceof HideShowFragmentListener) {
            ((HideShowFragmentListener)f).onHide();
            Log.d("Proba", "Egiten on hide");
        }
    }
}
