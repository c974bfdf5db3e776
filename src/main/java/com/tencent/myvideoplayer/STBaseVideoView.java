/*
 * Drives one playback through a small state machine. setVideoUrl stores a DataSource; startVideo
 * checks Wi-Fi once, resets whichever view is currentPlayer, builds a MediaPlayerSystemImpl with a
 * TextureView whose surface listener is that player, and enters STATE_PREPARING. The public
 * callbacks onPrepared, onCompletion, onError, onInfo, onSeekComplete and onVideoSizeChanged then
 * move the state and call the hooks, while a main-thread Handler reports progress during
 * STATE_PLAYING. startFullScreen and exitFullScreen move the view between its parent and the
 * activity content, and reset tears everything down.
 */
package com.tencent.myvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A video view that plays one url through MediaPlayerSystemImpl. Only one view plays at a time:
 * starting one resets the one playing before. The on* methods are hooks for subclasses; they run
 * on the main thread after the state they name is set.
 */
public abstract class STBaseVideoView extends FrameLayout {
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_LIST = 1;
    public static final int SCREEN_FULLSCREEN = 2;

    /**
     * States 2 and 4 are not defined; code compares only against these names.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    private static final long PROGRESS_INTERVAL_MS = 300;

    /**
     * The view that started playing last, null when none plays.
     */
    public static STBaseVideoView currentPlayer;

    /**
     * url is fixed at construction; setVideoUrl makes a new DataSource rather than changing it.
     */
    public static class DataSource {
        private final String url;
        public boolean looping;
        public Map<String, String> headerMap = new HashMap<String, String>();

        public DataSource(String url) {
            this.url = url;
        }

        public String getCurrentUrl() {
            return url;
        }
    }

    public int currentState = STATE_IDLE;
    public int screenMode = SCREEN_NORMAL;
    public DataSource dataSource;
    public TextureView textureView;
    public VideoPlayerBase mediaPlayer;

    /**
     * Set on the first startVideo made off Wi-Fi and never cleared in this class, so later starts
     * of this view skip the check.
     */
    private boolean mobileDataConfirmed;
    private int videoWidth;
    private int videoHeight;
    /**
     * Bound to the main looper, so progressTask and the hooks it calls run on the main thread.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == STATE_PLAYING && mediaPlayer != null) {
                long duration = mediaPlayer.getDuration();
                // Example: position 45000 of a duration of 180000 ms gives 45000*100/180000 = 25;
                // a duration of 0 or less gives 0 instead of dividing by it.
                int progress = duration > 0 ? (int) (mediaPlayer.getCurrentPosition() * 100 / duration) : 0;
                onProgressChanged(progress);
                // Reposts itself; the chain ends on the first tick that finds the state no longer
                // STATE_PLAYING.
                progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    /**
     * Saved by startFullScreen and read by exitFullScreen to put the view back with the same
     * parent, index, layout params, screen mode and orientation.
     */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalScreenMode;
    private int normalOrientation;

    public STBaseVideoView(Context context) {
        this(context, null);
    }

    public STBaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root adds the layout's views as its children. setupViews
        // runs from this constructor, before a subclass's field initializers, so any field a
        // subclass sets there must not also have an initializer, or the initializer would
        // overwrite it.
        View.inflate(context, getLayoutId(), this);
        setupViews(context);
    }

    protected abstract int getLayoutId();

    /**
     * Runs in the constructor, after getLayoutId() was inflated into this view.
     */
    protected void setupViews(Context context) {
    }

    /**
     * title is not shown by this view; screen is the starting screenMode.
     */
    public void setVideoUrl(String url, String title, int screen) {
        dataSource = new DataSource(url);
        screenMode = screen;
    }

    public void setUp(String url, String title, int screen) {
        setVideoUrl(url, title, screen);
    }

    /**
     * Shows a prompt before playing on mobile data; true when one is shown, and the prompt then
     * calls startVideo() itself to go on. The default shows none.
     */
    protected boolean confirmWifiPlayback() {
        return false;
    }

    public void startVideo() {
        if (dataSource == null) {
            return;
        }
        // Example: the first start on mobile data sets the flag. If confirmWifiPlayback returns
        // true, it stops here, and the prompt's later startVideo passes straight on because the
        // flag is set; if it returns false, playback goes on at once.
        if (!mobileDataConfirmed && !isWifiConnected()) {
            mobileDataConfirmed = true;
            if (confirmWifiPlayback()) {
                return;
            }
        }
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.reset();
        }
        currentPlayer = this;
        // Drops this view's own earlier player and texture so that a repeated start does not keep
        // two of each.
        releasePlayer();
        mediaPlayer = new MediaPlayerSystemImpl(this);
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(mediaPlayer);
        // Index 0 puts the picture below every other child, so controls stay on top.
        addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        currentState = STATE_PREPARING;
        onLoadingState();
        onPlayStateChanged();
    }

    public void onPrepared() {
        currentState = STATE_PLAYING;
        onStart();
        onPlayStateChanged();
        startProgressTimer();
    }

    /**
     * Changes only state and UI; the player itself has to be paused by the caller.
     */
    public void enterPausedState() {
        currentState = STATE_PAUSED;
        progressHandler.removeCallbacks(progressTask);
        onPaused();
        onPlayStateChanged();
    }

    /**
     * Call after the player was started again from STATE_PAUSED.
     */
    protected void onResumed() {
        currentState = STATE_PLAYING;
        onPlayStateChanged();
        startProgressTimer();
    }

    /**
     * The player is not released here, and currentPlayer still points at this view.
     */
    public void onCompletion() {
        currentState = STATE_COMPLETE;
        progressHandler.removeCallbacks(progressTask);
        onComplete();
        onReplayState();
        onPlayStateChanged();
    }

    /**
     * what and extra are ignored; the player and texture are released, so mediaPlayer is null
     * afterwards and the next start builds a new one.
     */
    public void onError(int what, int extra) {
        currentState = STATE_ERROR;
        progressHandler.removeCallbacks(progressTask);
        releasePlayer();
        onError();
        onPlayStateChanged();
    }

    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            onBufferingStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            onBufferingEnd();
        }
    }

    public void seekTo(long time) {
        if (mediaPlayer != null) {
            onSeekStart();
            mediaPlayer.seekTo(time);
        }
    }

    public void onSeekComplete() {
        onSeekEnd();
    }

    public void setBufferProgress(int percent) {
    }

    /**
     * Fits the picture inside this view, keeping its aspect ratio.
     */
    public void onVideoSizeChanged(int width, int height) {
        // Kept so that onSizeChanged can fit the picture again when the view itself resizes.
        videoWidth = width;
        videoHeight = height;
        fitTexture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting defers the fit until the current layout pass is over, so the new layout params
        // get a layout of their own.
        post(new Runnable() {
            @Override
            public void run() {
                fitTexture();
            }
        });
    }

    private void fitTexture() {
        if (textureView == null || videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Example: a 1080x1920 view and a 1280x720 video give scale min(0.84375, 2.667) = 0.84375,
        // so the texture becomes 1080x608, centered.
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        textureView.setLayoutParams(new LayoutParams(Math.round(videoWidth * scale), Math.round(videoHeight * scale), Gravity.CENTER));
    }

    /**
     * Moves this view over the whole activity in landscape; back, through backPress(), returns it.
     */
    public void startFullScreen() {
        Activity activity = findActivity(getContext());
        if (activity == null || screenMode == SCREEN_FULLSCREEN || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalScreenMode = screenMode;
        normalOrientation = activity.getRequestedOrientation();
        // A view can have only one parent, so it must leave the old one before addView, which
        // otherwise throws IllegalStateException.
        normalParent.removeView(this);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        screenMode = SCREEN_FULLSCREEN;
        onEnterFullScreen();
    }

    public void exitFullScreen() {
        Activity activity = findActivity(getContext());
        // Returns at once when not in full screen, which lets reset call it in any state.
        if (screenMode != SCREEN_FULLSCREEN || normalParent == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        if (activity != null) {
            activity.setRequestedOrientation(normalOrientation);
        }
        setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
        screenMode = normalScreenMode;
        onExitFullScreen();
    }

    /**
     * For the activity's back key: leaves full screen; true when it did.
     */
    public static boolean backPress() {
        if (currentPlayer != null && currentPlayer.screenMode == SCREEN_FULLSCREEN) {
            currentPlayer.exitFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Stops and resets the view that plays, if any.
     */
    public static void releaseAll() {
        // reset leaves currentPlayer set, so it is cleared here.
        if (currentPlayer != null) {
            currentPlayer.reset();
            currentPlayer = null;
        }
    }

    /**
     * The timer stops first and the player is released before the hooks run, so onStop and
     * onPlayerReset see mediaPlayer null.
     */
    public void reset() {
        progressHandler.removeCallbacks(progressTask);
        exitFullScreen();
        releasePlayer();
        currentState = STATE_IDLE;
        onStop();
        onPlayerReset();
        onPlayStateChanged();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            removeView(textureView);
            textureView = null;
        }
        // Cleared so that fitTexture waits for the next player's size instead of using the old
        // one.
        videoWidth = 0;
        videoHeight = 0;
    }

    private void startProgressTimer() {
        // Removing first keeps a single tick chain when the timer is started again while already
        // running.
        progressHandler.removeCallbacks(progressTask);
        progressHandler.post(progressTask);
    }

    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network counts as not Wi-Fi, so the prompt path is taken.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static Activity findActivity(Context context) {
        // Walks wrapper contexts, such as a theme wrapper around an activity, down to the first
        // Activity; a plain application context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected void onPlayStateChanged() {
    }

    protected void onPlayerReset() {
    }

    protected void onLoadingState() {
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void onPaused() {
    }

    protected void onComplete() {
    }

    protected void onReplayState() {
    }

    protected void onError() {
    }

    /**
     * progress is the played part in percent.
     */
    protected void onProgressChanged(int progress) {
    }

    protected void onBufferingStart() {
    }

    protected void onBufferingEnd() {
    }

    protected void onSeekStart() {
    }

    protected void onSeekEnd() {
    }

    protected void onEnterFullScreen() {
    }

    protected void onExitFullScreen() {
    }
}
