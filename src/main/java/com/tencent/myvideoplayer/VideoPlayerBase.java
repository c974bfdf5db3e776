package com.tencent.myvideoplayer;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;

/**
 * The engine behind an STBaseVideoView. It is the listener of the view's TextureView and reports
 * back to the view on the main thread.
 */
public abstract class VideoPlayerBase implements TextureView.SurfaceTextureListener {
    protected final STBaseVideoView videoView;
    protected HandlerThread mediaHandlerThread;
    protected Handler mediaHandler;
    protected Handler mainHandler;
    /**
     * The first texture the view offered; kept so the picture survives moving the view.
     */
    protected SurfaceTexture savedSurface;

    public VideoPlayerBase(STBaseVideoView videoView) {
        this.videoView = videoView;
    }

    public abstract void prepare();

    public abstract void play();

    /**
     * Same as play().
     */
    public void start() {
        play();
    }

    public abstract void pause();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setVolume(float left, float right);
}
