// Stand-in for the Tencent LiteAV/RTMP SDK TXLivePlayer: plays local files and content URIs with the system
// MediaPlayer and reports the SDK's play events; network streams cannot be reached and report -2301 once the
// connection attempt has timed out (CONNECT_TIMEOUT_MS), as a player retrying at once would otherwise never yield.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    private static final int PLAY_EVT_PLAY_END = 2006;
    private static final int PLAY_EVT_PLAY_LOADING = 2007;
    private static final int PLAY_ERR_NET_DISCONNECT = -2301;
    private static final long CONNECT_TIMEOUT_MS = 5000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private MediaPlayer mediaPlayer;
    private boolean playing;
    private boolean mute;
    private final Runnable disconnect = new Runnable() {
        @Override
        public void run() {
            event(PLAY_ERR_NET_DISCONNECT, null);
        }
    };

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && playing) {
                Bundle b = new Bundle();
                b.putInt("EVT_PLAY_PROGRESS", mediaPlayer.getCurrentPosition() / 1000);
                b.putInt("EVT_PLAY_DURATION", mediaPlayer.getDuration() / 1000);
                event(PLAY_EVT_PLAY_PROGRESS, b);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TXLivePlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private void event(int id, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(id, param == null ? new Bundle() : param);
        }
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
        attachSurface();
    }

    private void attachSurface() {
        if (playerView != null) {
            android.view.Surface s = playerView.getSurface(new Runnable() {
                @Override
                public void run() {
                    attachSurface();
                }
            });
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(s);
            }
        }
    }

    /**
     * Ignores the config; the real player applies its cache and reconnect settings from it.
     */
    public void setConfig(TXLivePlayConfig config) {
    }

    /**
     * Ignores the mode; the real player uses it to choose whether the video fills the view or fits
     * inside it.
     */
    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
        if (playerView != null) {
            playerView.getTextureView().setRotation(rotation);
        }
    }

    /**
     * Ignores the flag; the real player uses it to turn hardware decoding on or off.
     */
    public void enableHardwareDecode(boolean enable) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    /** 0 when playing starts; -1 for an empty url. */
    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        stopPlay(false);
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equals(scheme) && !"content".equals(scheme)) {
            handler.postDelayed(disconnect, CONNECT_TIMEOUT_MS);
            return 0;
        }
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        attachSurface();
        setMute(mute);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                p.start();
                playing = true;
                event(PLAY_EVT_PLAY_BEGIN, null);
                handler.post(progress);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                playing = false;
                event(PLAY_EVT_PLAY_END, null);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                playing = false;
                event(PLAY_EVT_PLAY_END, null);
                return true;
            }
        });
        try {
            mp.setDataSource(context, scheme == null ? Uri.fromFile(new java.io.File(url)) : uri);
            event(PLAY_EVT_PLAY_LOADING, null);
            mp.prepareAsync();
        } catch (Exception e) {
            mediaPlayer = null;
            mp.release();
            return -1;
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        handler.removeCallbacks(progress);
        handler.removeCallbacks(disconnect);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        if (mediaPlayer != null && playing) {
            mediaPlayer.pause();
            playing = false;
        }
    }

    public void resume() {
        if (mediaPlayer != null && !playing) {
            mediaPlayer.start();
            playing = true;
            handler.post(progress);
        }
    }

    public int seek(int seconds) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seconds * 1000);
        }
        return 0;
    }
}
