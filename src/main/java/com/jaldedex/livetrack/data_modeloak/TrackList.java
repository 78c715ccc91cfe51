/*
 * Loads, merges and caches the user's track list as one JSON string kept through Konfigurazioa.
 * getTracklist rebuilds a list from that string, addTracks merges a TrackListModel received from
 * the server, and save writes the list back. The cursor and createTime from the last response are
 * stored beside the tracks. The list is re-sorted newest first each time tracks are loaded or
 * added.
 */
package com.jaldedex.livetrack.data_modeloak;

import android.content.Context;

import com.jaldedex.livetrack.Konfigurazioa;
import com.jaldedex.livetrack.backend.myApi.model.TrackListModel;
import com.jaldedex.livetrack.backend.myApi.model.TrackModel;
import com.jaldedex.shared.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Zure trackak jaso eta hauek cache-an gordetzen ditu
public class TrackList extends ArrayList<TrackModel> {

    /**
     * Paging cursor from the last TrackListModel; "-1" until a cached value is loaded or a
     * response is merged.
     */
    private String cursor;
    /**
     * Creation time copied from the last TrackListModel, -1 by default.
     */
    private long createTime;
    private static final String KEY_TRACKS = "KEY_TRACKS";
    private static final String KEY_CREATE_TIME = "KEY_CREATE_TIME";
    private static final String KEY_CURSOR = "KEY_CURSOR";

    /**
     * Private, so callers obtain instances only through getTracklist.
     */
    private TrackList(){
        cursor = "-1";
        createTime = -1;
    }

    //Tracklist -eko cursor -a itzultzen duen kanpoko metodoa
    public String getCursor() {
        return cursor;
    }

    //Track zerrenden sortze data lortzen duen kanpoko metodoa
    public long getCreateTime() {
        return createTime;
    }

    //Cache-an gordetako trackak kargatzen dituen kanpoko metodoa
    public static TrackList getTracklist(Context c){
        String json = Konfigurazioa.getMyTracksCache(c);
        TrackList trackList = new TrackList();
        // A null or "-1" cache string yields an empty list that keeps cursor "-1" and createTime
        // -1.
        if (json != null && !json.equals("-1")){
            try {
                JSONObject object = new JSONObject(json);
                // getLong and getString throw JSONException when the key is missing; the catch
                // then returns whatever was filled in so far, unsorted.
                trackList.createTime = object.getLong(KEY_CREATE_TIME);
                trackList.cursor = object.getString(KEY_CURSOR);
                if (object.has(KEY_TRACKS)){
                    JSONArray array = object.getJSONArray(KEY_TRACKS);
                    JSONObject currentJSONTrack;
                    Track track;
                    for (int i = 0; i < array.length(); i++) {
                        currentJSONTrack = array.getJSONObject(i);
                        // Each stored entry is rebuilt through Track, mirroring save, which writes
                        // entries with Track.toJSONObject.
                        track = new Track(currentJSONTrack);
                        trackList.add(track.toTrackModel());
                    }
                }
                // Sorting here keeps the newest-first order whatever order the cache held.
                trackList.sort();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return trackList;
    }

    //Metadatuak eta trackak gordetzen dituen kanpoko metodoa
    public void save(Context c){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_CREATE_TIME, createTime);
            jsonObject.put(KEY_CURSOR, cursor);
            JSONArray jsonArray = new JSONArray();
            Track track;
            for (int i = 0; i < size(); i++) {
                track = new Track(get(i));
                jsonArray.put(track.toJSONObject());
            }
            // The tracks key is written even for an empty list, so a later load finds an empty
            // array.
            jsonObject.put(KEY_TRACKS, jsonArray);
            Konfigurazioa.setMyTracksCache(c, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Jasotako trackak zerrendara gehitzen dituen kanpoko metodoa; aldaketarik badago gorde egiten du
    public boolean addTracks(Context c, TrackListModel trackListModel){
        boolean changed = false;
        // A full list replaces the current contents and counts as a change even with no tracks, so
        // an empty full list also empties the cache.
        if (trackListModel.getFullList()){
            clear();
            changed = true;
        }
        if (trackListModel.getTracks() != null){
            int size = trackListModel.getTracks().size();
            if (size > 0){
                // Incoming tracks are appended with no duplicate check, then the whole list is
                // re-sorted.
                for (int i = 0; i < size; i++){
                    add(trackListModel.getTracks().get(i));
                    changed = true;
                }
                sort();
            }
        }
        // Cursor and createTime are always updated, but they are written to the cache only when
        // the track list changed.
        cursor = trackListModel.getCursor();
        createTime = trackListModel.getCreateTime();

        if (changed){
            save(c);
        }
        return changed;
    }

    //Zure trakds -ak datarik berrienetatik zaharrenetara ordenatzen duen metodoa
    private void sort() {
        Collections.sort(this, new Comparator<TrackModel>() {
            @Override
            public int compare(TrackModel lhs, TrackModel rhs) {
                // Comparing rhs to lhs gives descending order: times 100 and 200 come out as 200,
                // then 100.
                return Long.compare(rhs.getCreateTime(), lhs.getCreateTime());
            }
        });
    }
}
