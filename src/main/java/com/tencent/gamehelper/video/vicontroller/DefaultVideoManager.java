package com.tencent.gamehelper.video.vicontroller;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.tencent.gamehelper.video.ConfigVideo;
import com.tencent.gamehelper.video.PlayUrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Video manager for on-demand sources (types 0 and 1), backed by the platform VideoView playing the
 * URL PlayUrlUtils picks from the config.
 */
public class DefaultVideoManager extends VideoManager {
    private final Context context;
    private ConfigVideo config;
    private VideoView videoView;
    private MediaState mediaState = MediaState.NONE;
    private boolean autoResume = true;
    private MediaPlayer mediaPlayer;

    public DefaultVideoManager(Context context, ConfigVideo config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public View getView() {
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
        startPlay(PlayUrlUtils.getDefaultPlayUrl(config));
    }

    @Override
    public void restart(ConfigVideo configVideo) {
        config = configVideo;
        startPlay(PlayUrlUtils.getDefaultPlayUrl(config));
        mediaState = MediaState.RESTART;
    }

    @Override
    public void play(String source) {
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
        listener.onStop();
        mediaState = MediaState.STOP;
    }

    @Override
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        mediaPlayer = null;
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
        if (videoView != null && videoView.isPlaying()) {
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
