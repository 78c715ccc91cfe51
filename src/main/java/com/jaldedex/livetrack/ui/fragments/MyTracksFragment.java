/*
 * Shows the signed-in account's tracks in a list that merges tracks stored on the device with
 * tracks fetched from the server. Taps open a track view, and long presses open an options dialog
 * for sharing, editing or deleting the track. When the view is created, a posted runnable starts
 * two background tasks. One reads the device tracks. The other first shows the locally kept track
 * list and then asks the server for tracks after that list's cursor and create time.
 * Swipe-to-refresh and the error Snackbar rerun only the server task, which is kept in a field so
 * pause and resume can cancel and restart it. On attach the fragment stores itself in
 * MainActivity's listener field, and trackRemoved drops a removed track from the adapter.
 */
package com.jaldedex.livetrack.ui.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ArrayAdapter;

import com.jaldedex.livetrack.OfflineTrackManager;
import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.RemoveTrackTask;
import com.jaldedex.livetrack.backend.myApi.model.TrackListModel;
import com.jaldedex.livetrack.backend.myApi.model.TrackModel;
import com.jaldedex.livetrack.data_modeloak.TrackList;
import com.jaldedex.livetrack.listener.TrackRemoveListener;
import com.jaldedex.livetrack.ui.activity.MainActivity;
import com.jaldedex.livetrack.ui.adapters.TrackRecyclerAdaper;
import com.jaldedex.livetrack.ui.fragments.track_view.TrackViewFragmentFromServer;
import com.jaldedex.livetrack.ui.fragments.track_view.TrackViewFromOffline;
import com.jaldedex.shared.KontuKudeatzaile;
import com.jaldedex.shared.Track;

import java.io.IOException;
import java.util.ArrayList;

public class MyTracksFragment extends Fragment implements TrackRemoveListener {


    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private TrackRecyclerAdaper adapter;
    private FloatingActionButton floatingButton;
    /**
     * True only while a hide animation runs. onAnimationCancel clears it, so when a cancelled hide
     * still reaches onAnimationEnd, the button is not made invisible.
     */
    private boolean animationRunning;
    /**
     * The state the button is heading to, flipped as soon as an animation starts. Later scroll
     * events in the same direction then do not restart the animation.
     */
    private boolean floatingButtonVisible;
    private LoadMyTracks loader;
    /**
     * Set when onPause cuts a server load short, so onResume starts it again.
     */
    private boolean reloadOnResume;
    private ViewPropertyAnimator animator;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_tracks_layout, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        floatingButton = (FloatingActionButton) v.findViewById(R.id.fab);
        floatingButtonVisible = true;
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).goToNewTrack();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTracks();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the list scrolled toward its end. Only the first such event
                // while the button is shown starts the hide, and a negative dy while it is hidden
                // starts the show.
                if (floatingButtonVisible && dy > 0) {
                    // Stops a show that is still scaling up, so the two scale animations do not
                    // run over each other.
                    if (animator != null) {
                        animator.cancel();
                    }
                    floatingButtonVisible = false;

                    animator = floatingButton.animate();
                    animationRunning = true;
                    animator.scaleX(0.0f).scaleY(0.0f).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (animationRunning) {
                                floatingButton.setVisibility(View.INVISIBLE);
                                animationRunning = false;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animationRunning = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                } else if (!floatingButtonVisible && dy < 0) {
                    if (animator != null) {
                        animator.cancel();
                    }

                    floatingButtonVisible = true;
                    // A finished hide left the button INVISIBLE, so visibility is restored before
                    // it scales back to full size.
                    floatingButton.setVisibility(View.VISIBLE);
                    animator = floatingButton.animate();
                    animator.scaleX(1).scaleY(1).start();
                }
            }


        });


        // A new view loads the tracks itself, so a load cut short before needs no restart.
        reloadOnResume = false;
        // The runnable runs after onCreateView returns, so the adapter created below already
        // exists when the tasks hand it their results.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                new LoadOfflineTracks().execute();
                loadTracks();
            }

        });

        recyclerView.setHasFixedSize(true);


        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);


        adapter = new TrackRecyclerAdaper(this, getActivity());
        recyclerView.setAdapter(adapter);
        setRetainInstance(false);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a MainActivity host gets the reference; with any other host, nothing is registered.
        if (context instanceof MainActivity) {
            ((MainActivity) context).listener = this;
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).listener = null;
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            reloadOnResume = false;
            loadTracks();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the server load is kept in a field, so only that one is cancelled here. A cancelled
        // load skips onPostExecute, so an unfinished one is started again in onResume.
        if (loader != null) {
            reloadOnResume = loader.getStatus() != AsyncTask.Status.FINISHED;
            if (!loader.isCancelled()) {
                loader.cancel(true);
            }
            loader = null;
        }

    }

    /**
     * Each call starts a fresh task and overwrites the field, so onPause only sees the task stored
     * last.
     */
    private void loadTracks() {
        loader = new LoadMyTracks();
        loader.execute();
    }

    @Override
    public void trackRemoved(long id) {
        if (adapter != null) {
            adapter.removeTrack(id);
        }
    }


    /**
     * Offline rows open the offline viewer and the rest open the server viewer. Both get the
     * account email and the track id under the same keys. The transaction is put on the back
     * stack, so Back returns to this list.
     */
    public void onItemClick(TrackRecyclerAdaper.ViewHolderTrack viewHolderTrack) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment f;
        if (viewHolderTrack.offline) {
            f = new TrackViewFromOffline();
        } else {
            f = new TrackViewFragmentFromServer();
        }

        Bundle b = new Bundle();
        Log.d("Proba", "ID: " + viewHolderTrack.track.getTrackID());
        b.putString("DATA_EMAIL", KontuKudeatzaile.getEmail(getActivity()));
        b.putLong("DATA_TRACK_ID", viewHolderTrack.track.getTrackID());
        f.setArguments(b);

        fragmentManager.beginTransaction().addToBackStack("Track_view").
                replace(R.id.content_frame, f).commit();
    }

    /**
     * The dialog is shown through the child fragment manager, so it belongs to this fragment
     * rather than to the activity.
     */
    public void onItemLongClick(TrackModel model, boolean offline) {
        TrackOptionsDialog dialog = TrackOptionsDialog.newTrackOptionsDialog(model.getTrackName(), offline, model.getTrackID());
        dialog.show(getChildFragmentManager(), "dialog");


    }


    /**
     * Static, so the framework can recreate the dialog from its arguments alone. Name, offline
     * flag and id travel in the Bundle instead of in constructor parameters.
     */
    public static class TrackOptionsDialog extends DialogFragment {

        private long id;
        private boolean offline;
        /**
         * Filled from string resources on the first dialog and then shared by every later
         * instance. The order of the entries must match switch cases 0, 1 and 2 below.
         */
        private static String[] options;

        public static TrackOptionsDialog newTrackOptionsDialog(String name, boolean offline, long id) {
            TrackOptionsDialog frag = new TrackOptionsDialog();
            Bundle args = new Bundle();
            args.putString("izena", name);
            args.putLong("id", id);
            args.putBoolean("offline", offline);
            frag.setArguments(args);
            return frag;

        }


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            if (options == null) {
                options = new String[3];
                options[0] = getString(R.string.share);
                options[1] = getString(R.string.options);
                options[2] = getString(R.string.delete);
            }

            String izena = getArguments().getString("izena");
            // Copied into fields so the click listener can read them when an item is chosen.
            id = getArguments().getLong("id");

            offline = getArguments().getBoolean("offline");
            return new AlertDialog.Builder(getActivity())
                    .setTitle(izena)
                    .setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, options), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case 0: //Partekatu
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    // The share text is the share_track_url format filled with the
                                    // account email first and the track id second.
                                    String value = String.format(TrackOptionsDialog.this.getString(R.string.share_track_url),
                                            KontuKudeatzaile.getEmail(getActivity()), id);
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, value);
                                    sendIntent.setType("text/plain");
                                    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
                                    break;

                                case 1: //Aukerak
                                    // Opens the editor in the activity's content frame with only
                                    // the track id, on the back stack. The editor therefore has no
                                    // parent fragment.
                                    Fragment fragment = new TrackEditFragment();
                                    Bundle b = new Bundle();
                                    b.putLong(TrackEditFragment.TRACK_ID_ARGUMENT, id);
                                    fragment.setArguments(b);
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    fragmentManager.beginTransaction().replace(R.id.content_frame, fragment)
                                            .addToBackStack("TrackEdit").commit();
                                    break;
                                case 2: //Ezabatu
                                    // The removal result is reported to the host activity cast to
                                    // TrackRemoveListener; a host that does not implement it
                                    // throws ClassCastException here.
                                    RemoveTrackTask removeTrackTask = new RemoveTrackTask(getContext(),
                                            KontuKudeatzaile.getEmail(TrackOptionsDialog.this.getContext()), id, offline,
                                            ((TrackRemoveListener) getActivity()));
                                    removeTrackTask.execute();


                            }
                        }
                    }).create();
        }
    }

    /**
     * Reads the device's stored tracks for the account off the main thread and gives them to the
     * adapter as its offline list.
     */
    private class LoadOfflineTracks extends AsyncTask<Void, Void, ArrayList<TrackModel>> {
        private  String user;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Activity activity =  getActivity();
            if(activity != null) {
                // The email is read on the main thread before the background step. If the fragment
                // has no activity, user stays null and is passed on as null.
                user = KontuKudeatzaile.getEmail(getActivity());
            }
        }

        @Override
        protected void onPostExecute(ArrayList<TrackModel> trackModels) {
            super.onPostExecute(trackModels);

            adapter.setOfflineTracks(trackModels);
        }

        @Override
        protected ArrayList<TrackModel> doInBackground(Void... params) {
            final ArrayList<Track> tracks = OfflineTrackManager.getTracks(getActivity(), user);
            // Each stored Track is converted to a TrackModel, so the adapter handles device and
            // server tracks as one type.
            ArrayList<TrackModel> trackModels = new ArrayList<>(tracks.size());
            for (int i = 0; i < tracks.size(); i++) {
                trackModels.add(tracks.get(i).toTrackModel());
            }
            return trackModels;
        }
    }

    private class LoadMyTracks extends AsyncTask<Void, Void, TrackListModel> {

        private TrackList trackList;
        private Activity activity;
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The spinner stays on until onPostExecute. A cancelled task skips onPostExecute, and
            // then onResume or a later load handles the spinner.
            swipeRefreshLayout.setRefreshing(true);

            if(getActivity() != null) {
                // The activity is captured on the main thread so the background step never calls
                // getActivity itself.
                activity =  getActivity();
            }
        }

        @Override
        protected TrackListModel doInBackground(Void... nothing) {
            // Returns null when the task was cancelled before starting or the fragment had no
            // activity; onPostExecute then shows the error Snackbar.
            if (!isCancelled() && activity != null) {
                try {
                    // The locally kept list is published first, so it appears before the network
                    // call. Its cursor and create time tell the server which tracks to send next.
                    trackList = TrackList.getTracklist(activity);
                    publishProgress();
                    return KontuKudeatzaile.getZerbitzaria(activity).myTracksWithCursor(trackList.getCursor(),
                            trackList.getCreateTime()).execute();
                } catch (IOException e) {
                    // A failed request falls through to return null and ends in the retry
                    // Snackbar.
                    e.printStackTrace();
                }
            }
            return  null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            if(trackList != null) {
                // The local list is set only when the adapter has none, so a refresh does not
                // replace the list already shown.
                if (adapter.getTracks() == null) {
                    adapter.setTracks(trackList);
                }
            }
        }

        @Override
        protected void onPostExecute(TrackListModel trackList) {
            // Same guard as in onProgressUpdate: the local list is set only if the adapter still
            // has none.
            if(this.trackList != null && adapter.getTracks() == null) {
                adapter.setTracks(this.trackList);
            }
            swipeRefreshLayout.setRefreshing(false);

            // A server result is appended to the adapter. A null result shows an error with a
            // retry action that starts a new load.
            if (!isCancelled() && trackList != null) {
                adapter.addTracks(getActivity(), trackList);

            } else {
                Snackbar.make(recyclerView, R.string.error_loading, Snackbar.LENGTH_LONG).setAction(R.string.try_again, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadTracks();
                    }
                }).show();
            }

        }
    }

}
