/*
 * Shows one track as a map above a pager of pages. Each waypoint or loaded track goes first to the
 * map and then to every registered receiver. isMyTrack, protected for subclasses, adds a third
 * page with the track's edit options, and subclasses supply the owner's email. The menu switches
 * and saves the map type, shares a link built from the email and track ID, and exports GPX or KML.
 * The map view exists only between onCreateView and onDestroyView, so each lifecycle call checks
 * it for null before forwarding.
 */
package com.jaldedex.livetrack.ui.fragments.track_view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedex.livetrack.Konfigurazioa;
import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.google_chart.MyTracksChartFragment;
import com.jaldedex.livetrack.ui.CustomMapView;
import com.jaldedex.livetrack.ui.fragments.ActionFragment;
import com.jaldedex.livetrack.ui.fragments.TrackEditFragment;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.WayPoint;
import com.jaldedex.shared.listener.DataListener;
import com.jaldedex.shared.listener.WayPointReceiver;

import java.util.ArrayList;

/**
 * Track bat ikusteko oinarria: mapa eta orriak (informazioa, grafikoa eta, track-a zurea bada,
 * aukerak). Jasotako waypointak eta trackak mapari eta orriei pasatzen dizkie, eta menua
 * (mapa mota, partekatu, esportatu) kudeatzen du.
 */
public abstract class BaseTrackViewFragment extends ActionFragment implements DataListener {

    protected boolean isMyTrack;
    protected ViewPager mPager;
    private CustomMapView mapView;
    /**
     * Filled through addWayPointReceiver; a receiver added twice is called twice, and each remove
     * takes out one copy.
     */
    private final ArrayList<WayPointReceiver> receivers = new ArrayList<>();

    public abstract String getEmail();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.track_view_layout, container, false);
        mapView = (CustomMapView) v.findViewById(R.id.track_map);
        mPager = (ViewPager) v.findViewById(R.id.track_pager);
        mPager.setAdapter(new PageAdapter(getChildFragmentManager()));
        return v;
    }

    @Override
    public void addWayPointReceiver(WayPointReceiver wayPointReceiver) {
        receivers.add(wayPointReceiver);
    }

    @Override
    public void removeWayPointReceiver(WayPointReceiver wayPointReceiver) {
        receivers.remove(wayPointReceiver);
    }

    @Override
    public void onWayPointReceived(WayPoint wayPoint, boolean cleanScreen) {
        mapView.onWayPointReceived(wayPoint, cleanScreen);
        // The loop runs over a copy, so a receiver may add or remove receivers inside its callback
        // without breaking the iteration.
        for (WayPointReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onWayPointReceived(wayPoint, cleanScreen);
        }
    }

    @Override
    public void onTrackLoaded(Track track, boolean cleanScreen) {
        mapView.onTrackLoaded(track, cleanScreen);
        for (WayPointReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onTrackLoaded(track, cleanScreen);
        }
    }

    public void shareTrack() {
        Track track = getTrack();
        if (track != null) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // The link ends with the email and the track ID, the two path segments that
            // MainActivity reads back when such a link opens the app.
            sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.share_track_url),
                    getEmail(), track.getTrackID()));
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A result of -1 means the item is not a map type, so the other items are checked next.
        int mapType = MapManager.getMapType(item.getItemId());
        if (mapType != -1) {
            mapView.mapTypeChanged(mapType);
            Konfigurazioa.setMapType(getActivity(), mapType);
            return true;
        }
        if (item.getItemId() == R.id.share_item) {
            shareTrack();
            return true;
        }
        if (item.getItemId() == R.id.export_gpx_item || item.getItemId() == R.id.export_kml_item) {
            // With no track loaded, the export item is still consumed and does nothing; the
            // boolean chooses GPX when true and KML otherwise.
            if (getTrack() != null) {
                new ExportFileCreator(this, getTrack(), item.getItemId() == R.id.export_gpx_item).execute();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
            // A view made again (coming back to this screen) gets the track that is already
            // loaded.
            if (getTrack() != null) {
                mapView.onTrackLoaded(getTrack(), true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) mapView.onDestroy();
        // Clearing the reference makes the later lifecycle calls skip the destroyed map.
        mapView = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    /**
     * Informazioa eta grafikoa, eta track-a zurea bada haren aukerak.
     */
    private class PageAdapter extends FragmentPagerAdapter {

        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 are always info and chart; any other position is the edit page,
            // which getCount offers only for your own tracks.
            if (position == 0) {
                return new TrackInfoFragment();
            } else if (position == 1) {
                return new MyTracksChartFragment();
            }
            Fragment f = new TrackEditFragment();
            // If there is neither a track nor arguments, the ID is 0; getLong also returns 0 when
            // the arguments lack the key.
            Bundle b = new Bundle();
            // Before its track loads, a view knows the track's ID from its arguments.
            b.putLong(TrackEditFragment.TRACK_ID_ARGUMENT, getTrack() != null ? getTrack().getTrackID()
                    : getArguments() != null ? getArguments().getLong(BaseTrackViewEmailID.DATA_TRACK_ID) : 0);
            f.setArguments(b);
            return f;
        }

        @Override
        public int getCount() {
            // isMyTrack is read each time the pager asks, so a later change shows only after the
            // pager refreshes its count.
            return isMyTrack ? 3 : 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.info : position == 1 ? R.string.chart : R.string.options);
        }
    }
}
