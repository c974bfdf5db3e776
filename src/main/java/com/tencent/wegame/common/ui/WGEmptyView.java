/*
 * Placeholder view for the loading, empty, error, no-network and no-friend states, showing a logo
 * and a prompt chosen by mode, or hiding itself. Mode values index the parallel modeImages and
 * modePrompts arrays. setMode picks the image and the default prompt for a new mode, starts or
 * stops a frame animation, then shows the prompt through setPrompt. The whole view is clickable,
 * and a click calls the retry listener when one is set.
 */
package com.tencent.wegame.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.SafeClickListener;
import com.tencent.gamehelper.R;

public class WGEmptyView extends FrameLayout {
    /**
     * Each value is the index used by setMode; MAX is not a state but the value that hides the
     * view.
     */
    public enum WGEmptyMode {
        WGEmptyMode_LOADING(0),
        WGEmptyMode_NODATA(1),
        WGEmptyMode_ERROR(2),
        WGEmptyMode_NONET(3),
        WGEmptyMode_NOFRIEND(4),
        WGEmptyMode_MAX(5),;

        private final int value;

        WGEmptyMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public interface RetryListener {
        void onRetry();
    }

    protected TextView contentView;
    protected ImageView logoView;
    protected TextView extraTextView;

    /**
     * Indexed by mode value; NOFRIEND reuses the no-data image.
     */
    private int[] modeImages = new int[] {
            R.drawable.empty_loading,
            R.drawable.empty_no_data,
            R.drawable.empty_error,
            R.drawable.empty_no_net,
            R.drawable.empty_no_data,
    };
    /**
     * Filled in the constructor from string resources, in the same order as the modes.
     */
    private String[] modePrompts;

    private View emptyView;
    private int mode;
    protected String prompt;
    protected RetryListener retryListener;

    public WGEmptyView(Context context) {
        this(context, null);
    }

    public WGEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WGEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = context.getResources();
        modePrompts = new String[] {
                resources.getString(R.string.loading_bullets_prompt),
                resources.getString(R.string.no_data_prompt),
                resources.getString(R.string.no_data_and_touch_again_to_retry),
                resources.getString(R.string.network_unavailable_and_touch_again_to_retry),
                resources.getString(R.string.no_data_friend),
        };

        initView(context);

        mode = WGEmptyMode.WGEmptyMode_LOADING.getValue();
        // Overwrites the prompt set in initView. Because mode already equals the value passed to
        // setMode below, setMode keeps this loading-bullets prompt rather than reloading it.
        prompt = modePrompts[WGEmptyMode.WGEmptyMode_LOADING.getValue()];
        setMode(mode);
    }

    private void initView(Context context) {
        emptyView = LayoutInflater.from(context).inflate(R.layout.common_empty_view, this);
        logoView = (ImageView) findViewById(R.id.empty_logo);
        contentView = (TextView) findViewById(R.id.empty_content);
        extraTextView = (TextView) findViewById(R.id.empty_extra_text);

        prompt = context.getResources().getString(R.string.loading_prompt);

        // The click listener makes the whole placeholder the retry target.
        setClickable(true);
        setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    public void setPrompt(String prompt) {
        // A null or empty argument keeps the current prompt, so setPrompt(null) just shows the
        // existing text again.
        if (!TextUtils.isEmpty(prompt)) {
            this.prompt = prompt;
        }

        contentView.setText(this.prompt);
        contentView.setVisibility(VISIBLE);
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
        if (this.retryListener != null) {
        }
    }

    public void setMode(int mode) {
        // Values up to 5 pass this check: 5 (MAX) hides the view, 0 to 4 select a state, and
        // anything above 5 throws.
        if (mode > modeImages.length) {
            throw new IllegalArgumentException("illegal view mode:" + mode);
        }

        if (mode == WGEmptyMode.WGEmptyMode_MAX.getValue()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // The default prompt is reloaded only when the mode changes. For example, a custom
            // prompt set with setPrompt while in mode 2 survives a later setMode(2).
            if (mode != this.mode) {
                prompt = modePrompts[mode];
            }

            this.mode = mode;


            // Setting the resource replaces the drawable, so the instance checks below apply to
            // the new one.
            logoView.setImageResource(modeImages[this.mode]);
            Drawable drawable = logoView.getDrawable();
            if (this.mode == WGEmptyMode.WGEmptyMode_LOADING.getValue()) {
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) logoView.getDrawable()).start();
                }
            } else {
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
            }

            // Applies the prompt and makes the text visible.
            setPrompt(prompt);
        }
    }
}
