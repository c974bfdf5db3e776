/*
 * Plays on-demand video in a platform VideoView that getView creates lazily, wiring its prepared,
 * completion and error listeners the first time. start and restart go through startDefault. That
 * method plays the config's default URL, or first fetches the play lines for the video id and
 * plays them on the main thread. pendingConfig marks which fetch may still start playback, so
 * stop, release or a newer restart drop a late reply. mediaState records the last action.
 * mediaPlayer exists only between onPrepared and the next new path, stop or release, which decides
 * what duration, size and mute report.
 */
package com.tencent.gamehelper.video.vicontroller;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.VideoPlayUrlScene;
import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.PlayUrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Video manager for on-demand sources (types 0 and 1), backed by the platform VideoView playing the
 * URL PlayUrlUtils picks from the config. A video given only by its vid gets its play lines from
 * /game/getvideoplayurl first.
 */
public class DefaultVideoManager extends VideoManager {
    private final Context context;
    private ConfigVideo config;
    private VideoView videoView;
    private MediaState mediaState = MediaState.NONE;
    /**
     * True by default: when the video ends it loops from 0, and the end is never reported.
     */
    private boolean autoResume = true;
    /**
     * While null, getDuration, getVideoWidth and getVideoHeight return 0 and setMute does nothing.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The config whose play-URL request is outstanding; clearing it makes its reply store the
     * lines without playing them.
     */
    private ConfigVideo pendingConfig;

    public DefaultVideoManager(Context context, ConfigVideo config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public View getView() {
        // The view is created only once, so its listeners are attached only once; prepare and
        // startPlay call this to make sure it exists.
        if (videoView == null) {
            videoView = new VideoView(context);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer = mp;
                    callback.onHideNotice();
                    callback.onVideoStart();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // In loop mode mediaState stays as it was, and neither listener nor callback
                    // hears of the end.
                    if (autoResume) {
                        videoView.seekTo(0);
                        videoView.start();
                    } else {
                        mediaState = MediaState.COMPLETE;
                        listener.onPlayEnd();
                        callback.onVideoComplete();
                    }
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so VideoView shows no dialog of
                    // its own and does not call the completion listener.
                    callback.onMessage("视频播放错误：" + what);
                    listener.onError("" + what);
                    return true;
                }
            });
        }
        return videoView;
    }

    @Override
    public void prepare() {
        getView();
    }

    @Override
    public void start() {
        startDefault();
    }

    @Override
    public void restart(ConfigVideo configVideo) {
        config = configVideo;
        startDefault();
        // Set after startDefault so RESTART replaces the START that startPlay writes.
        mediaState = MediaState.RESTART;
    }

    private void startDefault() {
        String url = PlayUrlUtils.getDefaultPlayUrl(config);
        // An empty default URL with a vid triggers a fetch. An empty URL without a vid reaches
        // startPlay, which only shows a notice.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(config.f_videoId)) {
            requestPlayUrl(config);
        } else {
            startPlay(url);
        }
    }

    /** Asks the play lines of the config's vid, keeps them as its f_playUrl and plays them. */
    private void requestPlayUrl(final ConfigVideo asked) {
        VideoPlayUrlScene scene = new VideoPlayUrlScene(asked.groupId) {
            @Override
            protected Map<String, Object> getRequestParams() {
                Map<String, Object> params = super.getRequestParams();
                params.put("vid", asked.f_videoId);
                return params;
            }
        };
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int flag, int errCode, String errMsg, JSONObject resp, Object extra) {
                // The data is read only when flag and errCode are both 0 and resp is non-null;
                // otherwise lines stays null and f_playUrl keeps its old value.
                JSONObject data = flag == 0 && errCode == 0 && resp != null ? resp.optJSONObject("data") : null;
                final JSONArray lines = data != null ? data.optJSONArray("playUrls") : null;
                // The callback may run off the UI thread, and VideoView must be touched on the
                // main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (lines != null) {
                            // Stored as JSON text so that PlayUrlUtils.getDefaultPlayUrl below,
                            // and later route lookups, read the fetched lines.
                            asked.f_playUrl = lines.toString();
                        }
                        // Plays only if this config is still current and its request not
                        // superseded; after stop, release or a restart with another config the
                        // reply is dropped.
                        if (asked == config && asked == pendingConfig) {
                            pendingConfig = null;
                            startPlay(PlayUrlUtils.getDefaultPlayUrl(asked));
                        }
                    }
                });
            }
        });
        // Set before sending so a reply that comes back quickly still matches.
        pendingConfig = asked;
        SceneCenter.getInstance().sendAsync(scene);
    }

    @Override
    public void play(String source) {
        // An unknown route gives an empty URL and nothing happens, with no notice, unlike
        // startPlay.
        String url = PlayUrlUtils.getPlayUrlForRoute(source, config);
        if (!TextUtils.isEmpty(url)) {
            startPlay(url);
        }
    }

    private void startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            callback.onMessage("视频地址为空");
            return;
        }
        getView();
        callback.onLoading();
        // Cleared so the previous source's size and duration are not reported before the new one
        // is prepared.
        mediaPlayer = null;
        videoView.setVideoPath(url);
        videoView.start();
        listener.onStart();
        mediaState = MediaState.START;
    }

    @Override
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        mediaPlayer = null;
        pendingConfig = null;
        listener.onStop();
        mediaState = MediaState.STOP;
    }

    @Override
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        mediaPlayer = null;
        pendingConfig = null;
        mediaState = MediaState.RELEASE;
    }

    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
        mediaState = MediaState.PAUSE;
    }

    @Override
    public void resume() {
        if (videoView != null) {
            videoView.start();
        }
        mediaState = MediaState.RESUME;
    }

    @Override
    public void seekTo(long milliSeconds) {
        // When stopped or idle, playback starts from the default URL and then seeks; for example
        // seekTo(5000) after stop() restarts and jumps to 5000 ms.
        if (videoView != null && (videoView.isPlaying() || mediaState == MediaState.PAUSE)) {
            videoView.seekTo((int) milliSeconds);
        } else {
            start();
            if (milliSeconds > 0) {
                videoView.seekTo((int) milliSeconds);
            }
        }
    }

    @Override
    public void setPosition(long position) {
        if (videoView != null) {
            videoView.seekTo((int) position);
            mediaState = MediaState.START;
        }
    }

    @Override
    public List<Object> queryItems(String source) {
        // The copy is returned so the caller can change the list without touching PlayUrlUtils'
        // result.
        return new ArrayList<Object>(PlayUrlUtils.getResolutions(config));
    }

    @Override
    public void onSourceChanged(String source) {
        play(source);
    }

    @Override
    public void setMute(boolean mute) {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public long getDuration() {
        return videoView != null && mediaPlayer != null ? videoView.getDuration() : 0;
    }

    @Override
    public long getPosition() {
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        // A PAUSE state reports false even if VideoView still says it is playing.
        return videoView != null && mediaState != MediaState.PAUSE && videoView.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return mediaState == MediaState.PAUSE;
    }

    @Override
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public MediaState getMediaState() {
        return mediaState;
    }
}
