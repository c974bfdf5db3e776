/*
 * Wraps Android's MediaPlayer as the playback engine behind an STBaseVideoView. prepare() releases
 * any earlier player, starts a dedicated HandlerThread and builds a new MediaPlayer on it, with
 * listeners that forward each player event to the view on the main thread through mainHandler.
 * play, pause, seekTo and setVolume queue their calls onto that media thread, while position and
 * duration are read directly on the calling thread. mediaPlayer, mediaHandlerThread, mediaHandler
 * and mainHandler are shared between these paths, and release() and the prepare task both lock the
 * instance so a stale prepare task never builds a player after a release. Preparation starts the
 * first time onSurfaceTextureAvailable receives a surface.
 */
package com.tencent.myvideoplayer;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.util.Map;

public class MediaPlayerSystemImpl extends VideoPlayerBase{
    public MediaPlayer mediaPlayer;
    public MediaPlayerSystemImpl(STBaseVideoView tenVideoView) {
        super(tenVideoView);
    }

    /**
     * The last requested channel volumes, kept so that a player built by a later prepare() starts
     * at them; 1f is full volume.
     */
    private float volumeLeft = 1f;
    private float volumeRight = 1f;

    /**
     * Playback starts as soon as preparation ends, so a prepared player is already playing; video
     * sources report prepared to the view later, through infoListener.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            logDebug("onPrepared:" + getUrl());
            // The field may already be null here, because release() clears it at once while its
            // own task is still queued.
            if (MediaPlayerSystemImpl.this.mediaPlayer != null) {
                MediaPlayerSystemImpl.this.mediaPlayer.start();
            }
            // audio-only sources get no rendering-start info, so report prepared here
            if (videoView.dataSource.getCurrentUrl().toString().toLowerCase().contains("mp3")
                    || videoView.dataSource.getCurrentUrl().toString().toLowerCase().contains("wav")) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.onPrepared();
                    }
                });
            }
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            logDebug("onCompletion:" + getUrl());
            // Player callbacks arrive off the main thread, so each listener posts to mainHandler
            // before touching the view.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoView.onCompletion();
                }
            });
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(final MediaPlayer mediaPlayer, final int percent) {
            logDebug("onBufferingUpdate: percent:" + percent + " url:" + getUrl());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoView.setBufferProgress(percent);
                }
            });
        }
    };

    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            logDebug("onSeekComplete: " + getUrl());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoView.onSeekComplete();
                }
            });
        }
    };

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, final int what, final int extra) {
            logDebug("onErrorListener: " + getUrl());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoView.onError(what, extra);
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };

    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, final int what, final int extra) {
            logDebug("onInfo: " + what + ", extra:" + extra);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A rendering-start event becomes onPrepared, and only while the view's
                    // currentState is 1 or 2; it is never passed to onInfo.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (videoView.currentState == 1 ||
                                videoView.currentState == 2) {
                            videoView.onPrepared();
                        }
                    } else {
                        videoView.onInfo(what, extra);
                    }
                }
            });
            // Returning false tells MediaPlayer the info was not consumed.
            return false;
        }
    };

    private static void logDebug(String msg) {
        Log.d("MediaPlayerSystemImpl", msg);
    }

    /**
     * Gives null when the view or its dataSource is missing, so log lines still build.
     */
    private String getUrl() {
        return videoView != null && videoView.dataSource != null ? videoView.dataSource.getCurrentUrl().toString() : null;
    }

    private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, final int width, final int height) {
            logDebug("onVideoSizeChanged: (" + width + ", " + height + ")");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoView.onVideoSizeChanged(width, height);
                }
            });
        }
    };

    @Override
    public void prepare() {
        // Queues the release of any earlier player and thread before the fields are replaced with
        // new ones.
        release();
        mediaHandlerThread = new HandlerThread("JZVD");
        mediaHandlerThread.start();
        mediaHandler = new Handler(mediaHandlerThread.getLooper());
        // Handler() binds to the calling thread's looper, so prepare() must run on a looper thread
        // such as the main thread.
        mainHandler = new Handler();
        mediaHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (MediaPlayerSystemImpl.this) {
                // Skipped when release() or a newer prepare() has already let this thread go.
                if (mediaHandlerThread != Thread.currentThread()) return;
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setLooping(videoView.dataSource.looping);
                    mediaPlayer.setVolume(volumeLeft, volumeRight);
                    mediaPlayer.setOnPreparedListener(preparedListener);
                    mediaPlayer.setOnCompletionListener(completionListener);
                    mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
                    mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
                    mediaPlayer.setOnErrorListener(errorListener);
                    mediaPlayer.setOnInfoListener(infoListener);
                    mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);

                    // the (String, Map) overload is hidden, so it is called reflectively to pass the headers
                    MediaPlayer.class.getDeclaredMethod("setDataSource", String.class, Map.class)
                            .invoke(mediaPlayer, videoView.dataSource.getCurrentUrl().toString(), videoView.dataSource.headerMap);

                    // prepareAsync returns at once, and preparedListener fires on completion.
                    mediaPlayer.prepareAsync();
                    // Any exception in this block is printed and passed to videoView.onError.
                    mediaPlayer.setSurface(new Surface(videoView.textureView.getSurfaceTexture()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error listener is called directly, so the view receives
                    // onError(MEDIA_ERROR_UNKNOWN, 0) on the main thread.
                    errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
                }
            }
        });
    }

    @Override
    public void play() {
        // Captures the current player so the queued start acts on that instance even if release()
        // nulls the field first.
        final MediaPlayer player = mediaPlayer;
        if (player != null)
            mediaHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    player.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void pause() {
        // Posting to the media thread keeps this call in order with the other queued player calls.
        if (mediaPlayer != null)
            mediaHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void seekTo(final long time) {
        if (mediaPlayer != null)
            mediaHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // MediaPlayer.seekTo takes int milliseconds, so the long is narrowed.
                    mediaPlayer.seekTo((int) time);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void release() {
        synchronized (this) {
        // With no media thread started there is nothing to release, and repeated calls do nothing
        // once the fields are cleared.
        if (mediaHandler != null && mediaHandlerThread != null) {
            // Locals pin the current thread and player, so the queued task tears down these
            // instances even after the fields are reassigned.
            final HandlerThread handlerThread = mediaHandlerThread;
            final MediaPlayer mediaPlayerClone = mediaPlayer;
            mediaHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayerClone != null) mediaPlayerClone.release();
                        // Quitting after the player release lets this task finish first;
                        // HandlerThread.quit drops any messages still pending behind it.
                        handlerThread.quit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Cleared at once so getters and later calls see no player or thread while the release
            // is still queued.
            mediaPlayer = null;
            mediaHandlerThread = null;
        }
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when there is no player or when the call throws.
        long position = 0;
        if (mediaPlayer != null) {
            try {
                position = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return position;
    }

    @Override
    public long getDuration() {
        long duration = 0;
        if (mediaPlayer != null) {
            try {
                duration = mediaPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    @Override
    public void setVolume(final float left, final float right) {
        // The values are stored even with no player, so the next prepare() applies them.
        volumeLeft = left;
        volumeRight = right;
        if (mediaHandler != null && mediaPlayer != null) {
            mediaHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mediaPlayer.setVolume(left, right);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // The first surface is saved and starts preparation, and later callbacks put the saved
        // texture back so the existing player keeps drawing into it.
        if (savedSurface == null) {
            savedSurface = surfaceTexture;
            prepare();
        } else
            videoView.textureView.setSurfaceTexture(savedSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

        // Returning false tells TextureView not to release the SurfaceTexture, which keeps
        // savedSurface valid for reuse.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
