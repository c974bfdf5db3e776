/*
 * Builds a video capture control bar in code: a back button, a central capture button, retake and
 * confirm buttons and a hint label, all inside a fixed-size FrameLayout. Capture events from the
 * inner button are forwarded to an optional VideoCaptureListener. Back taps go to
 * CaptureExitListener, and retake and confirm taps go to CaptureResultListener. The bar has two
 * states: capture mode, with back and capture visible, and review mode, entered through
 * showConfirmButtons, where retake and confirm slide in; tapping either one returns to capture
 * mode. All sizes are derived once, at construction, from the display width and orientation.
 */
package com.tencent.gamehelper.ui.moment.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

public class VideoCaptureLayout extends FrameLayout {
    private Context context;
    /**
     * Width the bar lays itself out in: the full display width in portrait, half of it otherwise.
     * It is read once in the constructor and is not updated later.
     */
    private int screenWidth;
    private int buttonSize;
    /**
     * Fixed height forced in onMeasure, computed from buttonSize in the constructor.
     */
    private int layoutHeight;
    private ImageView backButton;
    private VideoCaptureButton captureButton;
    private ImageView retakeButton;
    private ImageView confirmButton;
    private TextView hintText;
    /**
     * Guards hideHint so the fade-out runs at most once; nothing in this class sets it back to
     * true.
     */
    private boolean hintVisible = true;
    
    private VideoCaptureListener captureListener;
    private CaptureResultListener resultListener;
    private CaptureExitListener exitListener;
    
    
    
    public void setCaptureListener(VideoCaptureListener captureListener) {
		this.captureListener = captureListener;
	}

	public void setResultListener(CaptureResultListener resultListener) {
		this.resultListener = resultListener;
	}

	public void setExitListener(CaptureExitListener exitListener) {
		this.exitListener = exitListener;
	}

	/**
	 * The duration, enable and progress setters only delegate to the capture button, which is
	 * created in the constructor, so they can be called any time after construction.
	 */
	public void setMinDuration(int duration) {
    	captureButton.setMinDuration(duration);
    }

    public void setMaxDuration(int duration) {
    	captureButton.setMaxDuration(duration);
    }

    public void setButtonEnabled(boolean enable) {
    	captureButton.setButtonEnabled(enable);
    }

    public void setProgress(int duration) {
    	captureButton.setProgress(duration);
    }

    public VideoCaptureLayout(Context context) {
        this(context, null);
    }

    public VideoCaptureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(display);
        // Outside portrait the bar takes half the display width, which also halves every margin
        // and slide distance derived from screenWidth.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = display.widthPixels;
        } else {
            screenWidth = display.widthPixels / 2;
        }
        buttonSize = DensityUtil.dp2px(context, 80);
        // The division happens before the multiplication. If 80dp converts to 240px, then 240 / 5
        // = 48, times 2 = 96, giving a height of 240 + 96 + 100 = 436px.
        layoutHeight = buttonSize + buttonSize / 5 * 2 + 100;
        initViews();
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure still measures the children; the bar's own size is then replaced by the
        // fixed width and height, whatever the parent's specs allow.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(screenWidth, layoutHeight);
    }

    private void initViews() {
        setWillNotDraw(false);
        backButton = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // The back button sits a sixth of the bar width in from the left, centred vertically.
        layoutParams.setMargins(screenWidth / 6, 0, 0, 0);
        SkinThemeManager.getInstance().registerAttr(backButton, new int[]{R.styleable.SkinTheme_title_back}, SkinSupportType.Background);
        backButton.setLayoutParams(layoutParams);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(exitListener != null) {
                    exitListener.onExit();
                }
            }
        });
        // The capture button is given buttonSize and fills the whole bar, centred.
        captureButton = new VideoCaptureButton(getContext(), buttonSize);
        FrameLayout.LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buttonParams.gravity = Gravity.CENTER;
        captureButton.setLayoutParams(buttonParams);
        // Default cap applied before any caller sets one; setMaxDuration replaces it.
        captureButton.setMaxDuration(10000);
        captureButton.setCaptureListener(new VideoCaptureListener() {
            @Override
            public void onCaptureStart() {
                if(captureListener != null) {
                    captureListener.onCaptureStart();
                }
                // When recording starts, the external listener is told first, then the capture
                // button is enabled and the hint fades out.
                setButtonEnabled(true);
                hideHint();
            }

            @Override
            public void onProgress(long duration) {
                if(captureListener != null) {
                    captureListener.onProgress(duration);
                }
            }

            @Override
            public void onCaptureStop(long duration) {
                if(captureListener != null) {
                    captureListener.onCaptureStop(duration);
                }
            }

            @Override
            public void onZoomChanged(float percent) {
                if(captureListener != null) {
                    captureListener.onZoomChanged(percent);
                }
            }
        });
        retakeButton = new ImageView(getContext());
        FrameLayout.LayoutParams retakeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        retakeParams.gravity = Gravity.CENTER_VERTICAL;
        // For a 1080px width and a 240px button this is 270 - 120 = 150px, which puts a
        // button-wide view centred on the quarter mark. The confirm margin mirrors this from the
        // right edge.
        retakeParams.setMargins(screenWidth / 4 - buttonSize / 2, 0, 0, 0);
        SkinThemeManager.getInstance().registerAttr(retakeButton, new int[]{R.styleable.SkinTheme_moment_video_back}, SkinSupportType.Background);
        retakeButton.setLayoutParams(retakeParams);
        retakeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(resultListener != null) {
                    resultListener.onRetake();
                }
                // Both result buttons notify the listener and then reset the bar to capture mode;
                // hideHint does nothing after its first call.
                hideHint();
                retakeButton.setVisibility(View.INVISIBLE);
                confirmButton.setVisibility(View.INVISIBLE);
                captureButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            }
        });
        confirmButton = new ImageView(getContext());
        FrameLayout.LayoutParams confirmParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        confirmParam.setMargins(0, 0, screenWidth / 4 - buttonSize / 2, 0);
        SkinThemeManager.getInstance().registerAttr(confirmButton, new int[]{R.styleable.SkinTheme_moment_video_ok}, SkinSupportType.Background);
        confirmButton.setLayoutParams(confirmParam);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(resultListener != null) {
                    resultListener.onConfirm();
                }
                hideHint();
                retakeButton.setVisibility(View.INVISIBLE);
                confirmButton.setVisibility(View.INVISIBLE);
                captureButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            }
        });
        hintText = new TextView(getContext());
        FrameLayout.LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        textParams.setMargins(0, 0, 0, 0);
        hintText.setText("长按摄像");
        hintText.setTextColor(Color.WHITE);
        hintText.setGravity(Gravity.CENTER);
        hintText.setLayoutParams(textParams);
        // FrameLayout stacks children in the order they are added, so the hint label, added last,
        // draws on top of the buttons.
        addView(backButton);
        addView(captureButton);
        addView(retakeButton);
        addView(confirmButton);
        addView(hintText);
        // INVISIBLE, unlike GONE, keeps the result buttons measured and positioned, so
        // showConfirmButtons only needs to flip visibility and animate.
        retakeButton.setVisibility(View.INVISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
    }
    
    public void hideHint() {
		if(hintVisible){
			// Fades the hint from opaque to transparent over 500; the TextView stays VISIBLE and
			// only its alpha drops to 0.
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(hintText, "alpha", 1.0f, 0f);
	        objectAnimator.setDuration(500);
	        objectAnimator.start();
	        hintVisible = false;
		}
	}

    public void showConfirmButtons() {
        backButton.setVisibility(View.INVISIBLE);
        captureButton.setVisibility(View.INVISIBLE);
        retakeButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        // Clicks on the result buttons stay disabled until the slide-in ends, so a tap during the
        // animation does nothing.
        retakeButton.setClickable(false);
        confirmButton.setClickable(false);
        // Retake starts offset a quarter width to the right and confirm a quarter width to the
        // left. With the margins above, both begin at the centre where the capture button sat and
        // slide outward to their resting places.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(retakeButton, "translationX", screenWidth / 4.0f, 0f);
        objectAnimator.setDuration(200);
        objectAnimator.start();
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(confirmButton, "translationX", -(float) screenWidth / 4.0f, 0f);
        objectAnimator2.setDuration(200);
        objectAnimator2.start();
        // Both animations last 200, so the end listener on the second one re-enables both buttons.
        objectAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                retakeButton.setClickable(true);
                confirmButton.setClickable(true);
            }
        });
    }
}
