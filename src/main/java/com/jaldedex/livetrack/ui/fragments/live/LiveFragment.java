/*
 * Hosts the live-tracking screen. While started, it binds to the Zerbitzua service, registers
 * itself as the service's listener and shows one of three child fragments (loading, new track,
 * connected) according to the status integer the service reports. Waypoint and track callbacks
 * from the service are posted to the UI thread and fanned out to every WayPointReceiver that
 * children registered through addWayPointReceiver. onStart is the first caller of statusChanged,
 * and in the fragment lifecycle it runs after onCreateView has set the three views that
 * pantailaAldatu reads. Permission results are forwarded to all child fragments.
 */
package com.jaldedex.livetrack.ui.fragments.live;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.Zerbitzua;
import com.jaldedex.livetrack.ui.fragments.track_view.HideShowFragmentListener;
import com.jaldedex.shared.BaseZerbitzua;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.WayPoint;
import com.jaldedex.shared.listener.DataListener;
import com.jaldedex.shared.listener.ServiceStatusListener;
import com.jaldedex.shared.listener.WayPointReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveFragment extends Fragment implements DataListener,
        ServiceStatusListener {
    /**
     * Marks that no service is bound yet and selects the loading view. Because it is a separate
     * case label in pantailaAldatu, it must differ from the service's EZ_KONEKTATUTA, KONEKTATZEN
     * and KONEKTATUTA values.
     */
    private static final int ZERBITZURA_KONEKTATU_GABE = -2;

    /**
     * Zerbitzuarekin interakzioa izateko
     */
    private BaseZerbitzua mService;
    /**
     * Holds bindService's result from onStart until onStop. It guards unbindService so the
     * connection is unbound only once.
     */
    private boolean mBound;

    /**
     * Interfaze honek WayPointReceiver interfazea utzitako fragmentuetara hedatzen du
     * Beraz, Live-n zerbitzuarekin konektatutako LiveFragmentConnected-en Track-a erakutsiko dugunean Zerbitzuko waypoints-ak
     * bidaliko dizkio, eta bere fragmentu hijoetara iritziko da waypoints berriak direla.
     */
    private ArrayList<WayPointReceiver> receivers;

    /**
     * Zerbitzuarekin konektatzeko beharrezkoa da
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The cast works only for a service in the same process whose binder is a
            // BaseZerbitzua.LocalBinder; a binder of any other type throws ClassCastException
            // here.
            BaseZerbitzua.LocalBinder binder = (BaseZerbitzua.LocalBinder) service;
            mService = binder.getService();

            // The listener is registered before the current status is read, so later updates reach
            // this fragment. The statusChanged call then syncs the screen with whatever state the
            // service is already in; for example, KONEKTATUTA shows the connected view and replays
            // the full track.
            mService.setListener(LiveFragment.this);
            statusChanged(mService.getEgoera());
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // mService still holds the lost service's reference at this point, so its listener is
            // cleared before the screen falls back to loading.
            if (mService != null) {
                mService.setListener(null);
            }
            statusChanged(ZERBITZURA_KONEKTATU_GABE);
        }
    };
    private View loadingView;
    private View newTrackView;
    private View connectedView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list lives for the whole fragment instance, across view recreation.
        // LiveTrackViewFragment adds itself in onResume and removes itself in onPause.
        receivers = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.live_main_layout, container, false);

        loadingView = v.findViewById(R.id.fragment_live_container_loading);
        newTrackView = v.findViewById(R.id.fragment_live_container_new_track);
        connectedView = v.findViewById(R.id.fragment_live_container_connected);

        // The three children are added once per view creation, each into its own container, and
        // stay attached. Switching screens only changes container visibility and calls onShow or
        // onHide; it never replaces fragments.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_live_container_loading, new LoadingFragment());
        fragmentTransaction.add(R.id.fragment_live_container_new_track, new NewTrackFragment());
        fragmentTransaction.add(R.id.fragment_live_container_connected, new LiveFragmentConnected());
        fragmentTransaction.commit();

        return v;
    }

    public void setWaitingToShowShare() {
        // The cast relies on onCreateView having placed a LiveFragmentConnected in that container.
        // NewTrackFragment calls this right before starting the service, so the flag is already
        // set when a later KONEKTATUTA status replays the track.
        LiveFragmentConnected liveFragmentConnected = (LiveFragmentConnected) getChildFragmentManager().findFragmentById(R.id.fragment_live_container_connected);
        liveFragmentConnected.setWaitingToShowShare();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Shows the loading view at once, before the binding completes and onServiceConnected
        // reports the real status.
        statusChanged(ZERBITZURA_KONEKTATU_GABE);
        Intent intent = new Intent(getActivity(), Zerbitzua.class);
        // BIND_AUTO_CREATE creates the service if it is not running. This binding is paired with
        // unbindService in onStop, whether or not the service has connected by then.
        mBound = getActivity().bindService(intent, mConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Detaching the listener stops the service from calling back into a stopped fragment.
        // mService is not cleared here; the next onServiceConnected overwrites it.
        if (mService != null) {
            mService.setListener(null);
        }

        if (mBound) {
            getActivity().unbindService(mConnection);
            mBound = false;
        }
    }

    @Override
    public void addWayPointReceiver(WayPointReceiver receiver) {
        receivers.add(receiver);
    }

    @Override
    public void removeWayPointReceiver(WayPointReceiver receiver) {
        receivers.remove(receiver);
    }

    @Override
    public Track getTrack() {
        // Returns null when no service has connected yet or the service has no input listener, so
        // callers must accept a null track.
        return (mService != null && mService.getInputListener() != null) ? mService
                .getInputListener().track : null;
    }

    @Override
    public void onWayPointReceived(final WayPoint data, final boolean last) {
        // Receivers are always invoked on the UI thread through runOnUiThread, whatever thread the
        // service calls from. With no activity attached, the waypoint is dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Iteration happens on the UI thread, the same thread on which the children's
                    // onResume and onPause add and remove receivers.
                    Iterator<WayPointReceiver> itr = receivers.iterator();
                    while (itr.hasNext()) {
                        WayPointReceiver receiver = itr.next();
                        receiver.onWayPointReceived(data, last);
                    }
                }
            });
        }
    }

    @Override
    public void onTrackLoaded(final Track track, final boolean fullTrack) {
        // Uses the same UI-thread fan-out as onWayPointReceived, passing fullTrack through
        // unchanged; statusChanged calls this with true when the service reaches KONEKTATUTA.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Iterator<WayPointReceiver> itr = receivers.iterator();
                    while (itr.hasNext()) {
                        WayPointReceiver receiver = itr.next();
                        receiver.onTrackLoaded(track, fullTrack);
                    }
                }
            });
        }
    }

    @Override
    public void statusChanged(final int egoera) {
        final Activity activity = getActivity();
        // Checked twice: once here before posting, and again inside the runnable, because the
        // activity can start finishing between posting and running.
        if (activity != null && !getActivity().isFinishing()) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        pantailaAldatu(egoera);
                        if (egoera == BaseZerbitzua.KONEKTATUTA) {
                            // On KONEKTATUTA, the whole stored track is pushed to the receivers as
                            // a full load, which is also what fires a pending share in
                            // LiveTrackViewFragment. Because onTrackLoaded posts again, receivers
                            // get the track only after this runnable has switched the views.
                            onTrackLoaded(mService.getInputListener().track, true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Zerbitzuak pantaila zein erakutsi behar den esaten digu. Beraz, metodo
     * honekin pantailaz aldatuko dugu ea Loading ikusi nahi dugun, bidea
     * falta zaigun...
     * <p>
     * Hor beren artean komunikatzeko pantailei interfaze bat eratu behar zaie: HideShowFragmentListener
     *
     * @param pPantaila pantailaren egoera
     */
    private void pantailaAldatu(int pPantaila) {
        View v = null;
        // Both ZERBITZURA_KONEKTATU_GABE and KONEKTATZEN show the loading view.
        switch (pPantaila) {
            case ZERBITZURA_KONEKTATU_GABE:
                v = loadingView;
                break;
            case BaseZerbitzua.EZ_KONEKTATUTA: // bide berria
                v = newTrackView;
                break;
            case BaseZerbitzua.KONEKTATZEN: // kargatzen
                v = loadingView;
                break;
            case BaseZerbitzua.KONEKTATUTA:
                v = connectedView;
                break;
            default:
                break;
        }
        FragmentManager fragmentManager = getChildFragmentManager();

        // The chosen view is made visible and each of the other containers is set INVISIBLE, so
        // one screen shows at a time. Example: KONEKTATUTA sets v to connectedView, hides
        // loadingView and newTrackView, calls onHide on the new-track child and onShow on the
        // connected child.
        v.setVisibility(View.VISIBLE);
        if (v != loadingView) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        // Only the new-track and connected children are notified; the loading child is switched by
        // visibility alone. The instanceof test also skips the call when findFragmentById finds no
        // child yet.
        Fragment f = fragmentManager.findFragmentById(R.id.fragment_live_container_new_track);
        if (f instanceof HideShowFragmentListener) {
            HideShowFragmentListener hide_show_fragment = (HideShowFragmentListener) f;
            if (v != newTrackView) {
                hide_show_fragment.onHide();
            } else {
                hide_show_fragment.onShow();
            }
        }
        if (v != newTrackView) {
            newTrackView.setVisibility(View.INVISIBLE);

        }

        f = fragmentManager.findFragmentById(R.id.fragment_live_container_connected);
        if (f instanceof HideShowFragmentListener) {
            HideShowFragmentListener hide_show_fragment = (HideShowFragmentListener) f;
            if (v != connectedView) {
                hide_show_fragment.onHide();
            } else {
                hide_show_fragment.onShow();
            }
        }
        if (v != connectedView) {
            connectedView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentManager fragmentManager = getChildFragmentManager();
        // getFragments can return null, hence the check. Each child receives the result, including
        // NewTrackFragment, which asks for location permission and matches its own request code.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
