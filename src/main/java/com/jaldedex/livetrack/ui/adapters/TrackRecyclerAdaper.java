/*
 * Feeds a RecyclerView with two track lists shown as one sequence: the locally kept offline tracks
 * first, then the downloaded TrackList. A position below the offline count maps into the offline
 * list; higher positions are shifted down by that count. getItemViewType returns a layout resource
 * id. Tracks with waypoints get ViewHolderTrackMap, which draws the first waypoint on a lite map;
 * other tracks get the plain ViewHolderTrack. Clicks and long clicks from every holder go to the
 * MyTracksFragment. Item ids are track IDs.
 */
package com.jaldedex.livetrack.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.backend.myApi.model.TrackListModel;
import com.jaldedex.livetrack.backend.myApi.model.TrackModel;
import com.jaldedex.livetrack.backend.myApi.model.WayPointModel;
import com.jaldedex.livetrack.data_modeloak.TrackList;
import com.jaldedex.livetrack.ui.fragments.MyTracksFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adaptador para la lista de tracks
 */

public class TrackRecyclerAdaper extends RecyclerView.Adapter<TrackRecyclerAdaper.ViewHolderTrack> {

    //Lista de tracks descargada de internet
    private TrackList tracks;
    //Lista de tracks guardada con poca conexión
    private ArrayList<TrackModel> offlineTracks;
    /**
     * Each holder forwards its item clicks and long clicks to this fragment.
     */
    private final MyTracksFragment clickListener;

    /**
     * Adaptador para recyclerview de tracks
     * @param pClickListener listener para click sobre cada track
     * @param c Contexto
     */
    public TrackRecyclerAdaper(MyTracksFragment pClickListener, Context c) {
        clickListener = pClickListener;
        // With stable ids on, getItemId returns the track ID, so each row's identity is its track
        // rather than its position.
        setHasStableIds(true);
        offlineTracks = new ArrayList<TrackModel>();
    }

    public TrackList getTracks() {
        return tracks;
    }

    /**
     * Establecer los tracks de internet
     * @param tracks
     */
    public void setTracks(TrackList tracks) {
        this.tracks = tracks;
        notifyDataSetChanged();
    }

    //TrackListModel zerbitzariko modeloa da
    public void addTracks(Context c, TrackListModel pTracks) {
        // tracks must already be set through setTracks, or this throws a NullPointerException. The
        // view is refreshed only when TrackList.addTracks returns true.
        if(tracks.addTracks(c, pTracks))
            notifyDataSetChanged();
    }

    /**
     * Establecer tracks con poca conexion
     * @param pTracks
     */
    public void setOfflineTracks(ArrayList<TrackModel> pTracks) {
        offlineTracks = pTracks;
        notifyDataSetChanged();
    }

    /**
     * Eliminar track
     * @param trackID identificador de track a eliminar
     */
    public void removeTrack(long trackID) {
        // The offline list is searched first. If the ID is found there, only that entry is removed
        // and the online list is left untouched.
        int pos = bilatuTrack(trackID, offlineTracks);

        if(pos > -1) {
            offlineTracks.remove(pos);
            notifyDataSetChanged();
        }
        else {
            pos = bilatuTrack(trackID, tracks);

            if (pos > -1) {
                tracks.remove(pos);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Bilatu identifikadorea duen posizio bat
     * @param trackID identificador bilatzeko
     * @param pTracks tracklist-a non bilatu
     * @return posizioa
     */
    private int bilatuTrack(long trackID, ArrayList<TrackModel> pTracks) {
        // Returns the index of the first track with a matching ID, or -1 when there is none or the
        // list is null. For example, IDs [5, 9] searched for 9 give 1.
        boolean aurkitua = false;
        int pos = 0;

        if(pTracks != null) {
            int size = pTracks.size();
            int i = 0;

            while (!aurkitua && i < size) {
                if (pTracks.get(i).getTrackID().equals(trackID)) {
                    aurkitua = true;
                    pos = i;
                } else
                    i++;
            }
        }

        if(!aurkitua)
            pos = -1;

        return pos;
    }

    /**
     * Track zehatz bat lokalean dagoen edo ez jakiteko
     * @param i zenbakia
     * @return Posizio hori lokalean dagoen edo ez
     */
    public boolean isOffline(int i) {
        // With 2 offline tracks, positions 0 and 1 are offline and position 2 is the first online
        // track.
        return offlineTracks != null && i < offlineTracks.size();
    }

    /**
     * Lista bateko posizio bat hartu
     * @param position posizioa
     * @return emandako track-a
     */
    private TrackModel getItem(int position) {
        // The offline list occupies the first positions. With 2 offline tracks, position 3 reads
        // tracks.get(1). Positions stay below getItemCount, so the online branch is reached only
        // when tracks holds that many items.
        if(offlineTracks != null) {
            if (position < offlineTracks.size())
                return offlineTracks.get(position);
            else
                return tracks.get(position - offlineTracks.size());
        }
        else
            return tracks.get(position);

    }

    @Override
    public ViewHolderTrack onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it is inflated directly.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
        ViewHolderTrack viewHolderTrack;

        //Mapa sortu behar den edo ez dependentzian
        if (viewType == R.layout.track_item_layout)
            viewHolderTrack = new ViewHolderTrackMap(v, clickListener);
        else
            viewHolderTrack = new ViewHolderTrack(v, clickListener);

        return viewHolderTrack;
    }

    @Override
    public void onBindViewHolder(final ViewHolderTrack viewHolderTrack, final int i) {
        viewHolderTrack.setTrack(getItem(i), isOffline(i));
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getTrackID();
    }

    @Override
    public int getItemCount() {
        // Either list may be null; tracks stays null until setTracks is called, and a null list
        // counts as zero.
        int offlineSize = 0, onlineSize = 0;

        if(offlineTracks != null)
            offlineSize = offlineTracks.size();

        if(tracks != null)
            onlineSize = tracks.size();

        return offlineSize + onlineSize;
    }

    @Override
    public int getItemViewType(int position) {
        //Definitu behar den layouta ikusteko
        if(getItem(position).getWayPoints() != null && getItem(position).getWayPoints().size() > 0)
            return R.layout.track_item_layout;
        else
            return R.layout.track_item_layout_no_map;
    }

    /**
     * Bista zehatza mapa barik
     */
    public static class ViewHolderTrack extends RecyclerView.ViewHolder {

        public static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        //Uneko track-a eta lokala den edo ez
        public boolean offline;
        /**
         * track and offline are set by setTrack and read by the long-click handler and by map
         * drawing. Both are unset until the first bind.
         */
        public TrackModel track;

        private MyTracksFragment clickListener;
        public View clickView;
        protected View textView;
        public TextView textViewName;
        public TextView textViewDate;
        public ImageView noCloudView;

        public ViewHolderTrack(final View v, MyTracksFragment pClickListener) {
            super(v);

            clickListener = pClickListener;
            clickView = v.findViewById(R.id.clickView);
            textView = v.findViewById(R.id.item_text_view);
            textViewName = (TextView) v.findViewById(R.id.textViewItemName);
            textViewDate = (TextView) v.findViewById(R.id.textViewItemDate);
            noCloudView = (ImageView) v.findViewById(R.id.no_cloud_image_view);

            //Click def
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the whole holder, so the fragment can read both track and offline
                    // from it.
                    clickListener.onItemClick(ViewHolderTrack.this);
                }
            });

            //Longclick def
            clickView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    clickListener.onItemLongClick(track, offline);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }

        public void setTrack(TrackModel pTrack, boolean pOffline) {
            track = pTrack;
            offline = pOffline;

            textViewName.setText(track.getTrackName());

            Calendar calendar = Calendar.getInstance();
            // The create time is taken as epoch milliseconds.
            calendar.setTimeInMillis(track.getCreateTime());
            textViewDate.setText(formatter.format(calendar.getTime()));

            if(offline)
                noCloudView.setVisibility(View.VISIBLE);
            else
                noCloudView.setVisibility(View.GONE);
        }
    }

    /**
     * Bista zehatza maparekin
     */
    public static class ViewHolderTrackMap extends ViewHolderTrack implements OnMapReadyCallback,
            GoogleMap.OnMapLoadedCallback {

        public MapView mapView;
        /**
         * map stays null until onMapReady runs. Both onMapReady and setTrack check it, so the
         * track is drawn by whichever of them runs second.
         */
        public GoogleMap map;

        public ViewHolderTrackMap(View v, MyTracksFragment pClickListener) {
            super(v, pClickListener);
            MapsInitializer.initialize(v.getContext());

            mapView = (MapView) v.findViewById(R.id.mapview_lite);

            // The map stays invisible until onMapLoaded makes it visible.
            mapView.setVisibility(View.INVISIBLE);

            map = null;
            // MapView needs onCreate before getMapAsync. null is passed because there is no saved
            // state.
            mapView.onCreate(null);
            mapView.getMapAsync(this);
        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            map = googleMap;
            map.setOnMapLoadedCallback(this);
            // Pads the top of the map by the text overlay's height, so the camera centre falls
            // below the text.
            map.setPadding(0, textView.getHeight(), 0, 0);
            map.getUiSettings().setMapToolbarEnabled(false);
            // Draws a track that was bound before the map became ready.
            if (track != null) {
                loadTrackToMap();
            }
        }

        @Override
        public void setTrack(TrackModel pTrack, boolean offline) {
            super.setTrack(pTrack, offline);

            // Hidden again on every rebind; it shows once onMapLoaded fires for the new content.
            mapView.setVisibility(View.INVISIBLE);

            if (map != null) {
                loadTrackToMap();
            }

            // Offline tracks are drawn half transparent.
            if(offline)
                mapView.setAlpha(0.5f);
            else
                mapView.setAlpha(1f);
        }

        /**
         * Needs map and track to be non-null. It clears the previous marker, then marks the first
         * waypoint and centres the camera on it without changing the zoom.
         */
        public void loadTrackToMap() {
            map.clear();

            if (track.getWayPoints() != null) {
                int size = track.getWayPoints().size();

                if (size > 0) {
                    WayPointModel wayPointModel;
                    LatLng latLngStart;

                    wayPointModel = track.getWayPoints().get(0);
                    latLngStart = new LatLng(wayPointModel.getLatitude(), wayPointModel.getLongitude());

                    map.addMarker(new MarkerOptions().position(latLngStart));

                    map.moveCamera(CameraUpdateFactory.newLatLng(latLngStart));
                    // Registers the loaded callback again, so onMapLoaded fires after the new
                    // content renders.
                    map.setOnMapLoadedCallback(this);
                }
            }
        }

        @Override
        public void onMapLoaded() {
            mapView.setVisibility(View.VISIBLE);
        }
    }
}
