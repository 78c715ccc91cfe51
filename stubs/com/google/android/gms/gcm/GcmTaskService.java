package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Stand-in for Google Play services' GcmTaskService (Play services cannot run here): each start
 * from GcmNetworkManager runs onRunTask off the main thread with the task's tag; a task that asks
 * to be rescheduled is scheduled again a minute later.
 */
public abstract class GcmTaskService extends Service {
    private static final long RESCHEDULE_DELAY_MS = 60000;

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !GcmNetworkManager.ACTION_TASK_READY.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String tag = intent.getStringExtra(GcmNetworkManager.EXTRA_TAG);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (onRunTask(new TaskParams(tag)) == GcmNetworkManager.RESULT_RESCHEDULE) {
                    final OneoffTask task = new OneoffTask.Builder()
                            .setService(GcmTaskService.this.getClass()).setTag(tag).build();
                    final GcmNetworkManager manager = GcmNetworkManager.getInstance(GcmTaskService.this);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            manager.schedule(task);
                        }
                    }, RESCHEDULE_DELAY_MS);
                }
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
