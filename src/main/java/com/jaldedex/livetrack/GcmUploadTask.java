/*
 * Uploads every offline-saved track of the signed-in account when the network manager runs this
 * task. The task tag must equal the account email; otherwise the run reports failure. Each track's
 * local file is removed right after its upload, so when an IOException reschedules the task, the
 * next run sends only the tracks not yet sent.
 */
package com.jaldedex.livetrack;

import com.jaldedex.shared.KontuKudeatzaile;
import com.jaldedex.shared.Track;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import java.io.IOException;
import java.util.ArrayList;

public class GcmUploadTask extends GcmTaskService {

    @Override
    public int onRunTask(TaskParams taskParams) {

        int result;

        if (taskParams.getTag() != null && taskParams.getTag().equals(KontuKudeatzaile.getEmail(this))) {

            try {

                ArrayList<Track> list = OfflineTrackManager.getTracks(this, taskParams.getTag());

                for (int i = 0, size = list.size(); i < size; i++) {

                    KontuKudeatzaile.getZerbitzaria(this).uploadTrack(list.get(i).toTrackModel()).execute();
                    OfflineTrackManager.removeTrack(this, taskParams.getTag(), list.get(i).getTrackID());

                }

                result = GcmNetworkManager.RESULT_SUCCESS;


            } catch (IOException e) {
                e.printStackTrace();
                result = GcmNetworkManager.RESULT_RESCHEDULE;
            }

        } else {
            result = GcmNetworkManager.RESULT_FAILURE;
        }

        return result;
    }

}
