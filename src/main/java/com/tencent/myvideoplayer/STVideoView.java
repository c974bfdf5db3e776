/*
 * Adds its controls in setupViews, after the subclass layout has been inflated: the cover at index
 * 0 and the rest on top. The overridden hooks switch which controls are visible in each playback
 * state. The start button picks pause, resume or a fresh start from currentState, and the seek bar
 * and the thin bottom line both take the base class's percent progress.
 */
package com.tencent.myvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * STBaseVideoView with its controls: a cover image, a play/pause button, a replay label, a bottom
 * bar with a seek bar and a full-screen button, and a thin progress line for when the bar is
 * hidden. The controls are made in code above the subclass layout.
 */
public abstract class STVideoView extends STBaseVideoView {
    /**
     * Added at index 0. The TextureView that startVideo later inserts at index 0 lies below it, so
     * the cover has to be hidden for the video to be seen.
     */
    public ImageView imageView;
    /**
     * The same view as imageView.
     */
    public ImageView thumbImageView;
    protected ImageView startButton;
    protected TextView replayTextView;
    protected ViewGroup bottomContainer;
    protected ImageView fullscreenButton;
    protected ProgressBar bottomProgressBar;
    private SeekBar seekBar;

    public STVideoView(Context context) {
        super(context);
    }

    public STVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupViews(Context context) {
        super.setupViews(context);
        // Sizes below are in dp, multiplied by density and rounded to pixels.
        float dp = context.getResources().getDisplayMetrics().density;

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView = imageView;
        addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClicked();
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        replayTextView = new TextView(context);
        replayTextView.setText("重播");
        replayTextView.setTextColor(Color.WHITE);
        replayTextView.setVisibility(GONE);
        LayoutParams replayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // 48 dp of top margin places the label under the centered start button.
        replayParams.topMargin = Math.round(48 * dp);
        addView(replayTextView, replayParams);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        seekBar = new SeekBar(context);
        // 0 to 100 matches the percent values that onProgressChanged receives.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeks only when the thumb is released, and only while a player is playing or
                // paused. Example: a duration of 200000 ms with the bar at 30 gives 200000*30/100
                // = 60000 ms.
                if (mediaPlayer != null && (currentState == STATE_PLAYING || currentState == STATE_PAUSED)) {
                    seekTo(mediaPlayer.getDuration() * bar.getProgress() / 100);
                }
            }
        });
        // Zero width with weight 1 lets the seek bar take all the width the full-screen button
        // leaves.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenMode == SCREEN_FULLSCREEN) {
                    exitFullScreen();
                } else {
                    startFullScreen();
                }
            }
        });
        bar.addView(fullscreenButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bottomContainer = bar;
        // Stays hidden until onStart shows it.
        bottomContainer.setVisibility(INVISIBLE);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(40 * dp), Gravity.BOTTOM));

        // The horizontal style attribute gives a determinate bar; the default style would only
        // spin.
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        bottomProgressBar.setVisibility(INVISIBLE);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(2 * dp), Gravity.BOTTOM));
    }

    private void onStartClicked() {
        // PLAYING pauses and PAUSED resumes the same player; IDLE, COMPLETE and ERROR start anew,
        // and PREPARING ignores the click.
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            enterPausedState();
        } else if (currentState == STATE_PAUSED) {
            mediaPlayer.start();
            onResumed();
        } else if (currentState != STATE_PREPARING) {
            startVideo();
        }
    }

    @Override
    protected void onLoadingState() {
        // The cover stays visible while the player prepares; only the controls are hidden.
        startButton.setVisibility(INVISIBLE);
        replayTextView.setVisibility(GONE);
        bottomContainer.setVisibility(INVISIBLE);
    }

    @Override
    protected void onStart() {
        // Hides the cover so the video underneath shows.
        imageView.setVisibility(INVISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        startButton.setVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        bottomProgressBar.setVisibility(VISIBLE);
    }

    @Override
    protected void onPaused() {
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onResumed() {
        // super sets STATE_PLAYING and restarts the progress timer before the icon changes.
        super.onResumed();
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    @Override
    protected void onReplayState() {
        // After completion the cover returns, with the replay label under the play icon.
        imageView.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setVisibility(VISIBLE);
        replayTextView.setVisibility(VISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
    }

    @Override
    protected void onError() {
        // The bottom bar keeps whatever visibility it had.
        imageView.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onPlayerReset() {
        resetUi();
    }

    public void resetUi() {
        // Puts every control back to its look before the first start, including both progress
        // values at 0.
        imageView.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setVisibility(VISIBLE);
        replayTextView.setVisibility(GONE);
        bottomContainer.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        bottomProgressBar.setProgress(0);
        seekBar.setProgress(0);
    }

    @Override
    protected void onProgressChanged(int progress) {
        // Both bars show the same percent, whichever of them is visible.
        bottomProgressBar.setProgress(progress);
        seekBar.setProgress(progress);
    }

    @Override
    public void setBufferProgress(int percent) {
        // Secondary progress draws the buffered percent behind the played part.
        bottomProgressBar.setSecondaryProgress(percent);
        seekBar.setSecondaryProgress(percent);
    }
}
