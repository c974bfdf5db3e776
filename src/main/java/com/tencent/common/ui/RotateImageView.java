/*
 * Two stacked image views whose URLs are loaded with Universal Image Loader, followed by a
 * rotation between them. showImages posts the URL pair to a main-thread handler. If a load or
 * rotation is still running, the handler re-posts the message every 100 ms until the loading flag
 * clears. loadImages sets the flag and starts both loads with a shared counting listener. When
 * both loads have finished, failed or been cancelled, rotate starts the animation, and its end or
 * cancel clears the flag so the next queued pair can load.
 */
package com.tencent.common.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Description: 图片进行旋转
 */
public class RotateImageView extends RelativeLayout {

    //属性动画产生的旋转角度集合，可根据需要添加更多的角度
    private static final float[] ROTATE_ANGLES = new float[]{-180f, 0f};

    /**
     * Added after backView, so it draws on top; backView starts invisible.
     */
    private ImageView frontView;
    private ImageView backView;
    /**
     * True from loadImages until the rotation ends or is cancelled; it holds back queued messages.
     */
    private boolean loading = false;
    /**
     * URLs last handed to each view; showImages compares against them to decide whether to swap.
     */
    private String frontUrl = null;
    private String backUrl = null;
    private DisplayImageOptions displayOptions = null;

    /**
     * Cycles through ROTATE_ANGLES, so successive rotations start at -180, 0, -180, and so on.
     */
    private int angleIndex = 0;

    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Copies the message instead of re-sending msg, since the handler recycles msg
                    // after handleMessage returns.
                    if (loading) {
                        Message message = Message.obtain();
                        message.what = msg.what;
                        message.obj = msg.obj;
                        sendMessageDelayed(message, 100);
                    } else {
                        String[] imageUrls = (String[]) msg.obj;
                        loadImages(imageUrls[0], imageUrls[1]);
                    }
                    break;
            }
        }
    };

    public RotateImageView(Context context) {
        super(context);
        initViews(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        frontView = new ImageView(context);
        backView = new ImageView(context);

        LayoutParams backParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(CENTER_IN_PARENT);
        addView(backView, backParams);

        LayoutParams frontParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frontParams.addRule(CENTER_IN_PARENT);
        addView(frontView, frontParams);

        backView.setVisibility(View.INVISIBLE);
        frontView.setVisibility(View.VISIBLE);
    }

    public void setImageUrls(String imageUrl1, String imageUrl2, DisplayImageOptions displayImageOptions) {
        showImages(imageUrl1, imageUrl2, displayImageOptions);
    }

    public void showImages(String imageUrl1, String imageUrl2, DisplayImageOptions displayImageOptions) {
        displayOptions = displayImageOptions;

        // Both URLs must be non-null. Example: front A, back B, new pair (B, C): B equals backUrl,
        // so the pair becomes (C, B) and B stays on the back view.
        if (imageUrl1.equals(backUrl) || imageUrl2.equals(frontUrl)) {
            // 更换front backView的图片
            String temp = imageUrl1;
            imageUrl1 = imageUrl2;
            imageUrl2 = temp;
        }
        // Drops any still-queued pair, so only the latest request loads once the current rotation
        // ends.
        handler.removeMessages(1); // 复位防抖
        Message message = Message.obtain();
        message.what = 1;
        message.obj = new String[]{imageUrl1, imageUrl2};
        handler.sendMessage(message);

    }

    private void loadImages(String imageUrl1, String imageUrl2) {
        loading = true;
        frontUrl = imageUrl1;
        backUrl = imageUrl2;
        ImageView targetFront = frontView;
        ImageView targetBack = backView;
        // 两张图片都加载结束后启动旋转动画
        loadListener.setPendingCount(2);
        ImageLoader.getInstance().displayImage(imageUrl1, targetFront, displayOptions, loadListener);
        ImageLoader.getInstance().displayImage(imageUrl2, targetBack, displayOptions, loadListener);
    }

    private void startRotation() {
        rotate();
    }

    private void clearLoading() {
        loading = false;
    }

    private LoadCounterListener loadListener = new LoadCounterListener();

    private class LoadCounterListener implements ImageLoadingListener{
        /**
         * Counts the loads still outstanding; each completion, failure or cancellation decrements
         * it, and the one that reaches 0 starts the rotation.
         */
        public int pendingCount = 0;
        private void setPendingCount(int count){
            pendingCount = count;
        }

        @Override
        public void onLoadingStarted(String s, View view) {
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            pendingCount--;
            if (pendingCount== 0) {
                startRotation();
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            pendingCount--;
            if (pendingCount== 0) {
                startRotation();
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            pendingCount--;
            if (pendingCount== 0) {
                startRotation();
            }
        }
    }
    public void rotate() {
        // Wraps the index before use; the post-increment then moves to the next start angle.
        angleIndex = angleIndex % ROTATE_ANGLES.length;
        float startAngle = ROTATE_ANGLES[angleIndex++];

        RotateAnimator rotateAnimator = new RotateAnimator.Builder(this)
                .setViews(frontView, backView)
                .setMode(2)
                .setRatio(1f)
                .build();
        rotateAnimator.setRepeat(false);
        // Passes animatorListener so the end or cancel of this animation clears the loading flag.
        rotateAnimator.start(2, startAngle, 1500, animatorListener);
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator arg0) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            clearLoading();
        }

        @Override
        public void onAnimationCancel(Animator arg0) {
            clearLoading();
        }
    };
}
