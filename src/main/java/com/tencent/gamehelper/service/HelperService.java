/*
 * Logs the game package and role ids of each start request. When the "preventCall" preference is
 * on, it switches the ringer to vibrate and keeps the previous mode in savedRingerMode, and
 * onDestroy restores that mode. The -1 value shared by both methods means nothing is saved, so
 * later start requests cannot overwrite the saved mode with vibrate.
 */
package com.tencent.gamehelper.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.config2.GlobalPrefs;

import java.util.Arrays;

/**
 * Runs beside a game started from the in-game assistant (extras "gamePackageName" and "rolesId").
 * With "preventCall" on, the ringer stays on vibrate until the service is stopped.
 */
public class HelperService extends Service {
    private static final String TAG = "HelperService";

    /**
     * -1 means no ringer mode is saved; real ringer modes are 0 or above.
     */
    private int savedRingerMode = -1;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            TLog.i(TAG, "game " + intent.getStringExtra("gamePackageName") + " roles " + Arrays.toString(intent.getLongArrayExtra("rolesId")));
        }
        if (GlobalPrefs.getInstance().getBoolean("preventCall") && savedRingerMode < 0) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            try {
                savedRingerMode = audioManager.getRingerMode();
                // On newer Android versions, changing the ringer can throw SecurityException
                // without Do Not Disturb access. The value is reset so that onDestroy restores
                // nothing.
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            } catch (SecurityException e) {
                savedRingerMode = -1;
                TLog.w(TAG, "ringer mode not changed: " + e.getMessage());
            }
        }
        // Not sticky, so the system does not recreate the service on its own after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Restores the mode only if one was saved, then clears it so a second restore cannot
        // happen.
        if (savedRingerMode >= 0) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).setRingerMode(savedRingerMode);
            savedRingerMode = -1;
        }
        super.onDestroy();
    }
}
