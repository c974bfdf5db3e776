/*
 * Draws a radar-style pulse: a centre circle grows from 5% to full size while fading to half
 * opacity, and three ring images centred on it each grow twentyfold while fading out. initViews
 * builds the views and their animation sets once. start() runs ring 0 and the circle at once and
 * posts messages 1 and 2 so rings 1 and 2 follow later. stop() removes those pending messages,
 * hides the rings and clears the animations.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.R;

/**
 * Ripple
 */
public class RippleImageView extends RelativeLayout {

    /**
     * 波纹的尺寸
     */
    private float rippleWidthDp = 20;

    private float rippleHeightDp = 20;

    /**
     * All three rings use the same drawable; the array's length sets how many rings are created.
     */
    private static final int[] RADAR_IMAGES = new int[]{R.drawable.radar03, R.drawable.radar03, R.drawable.radar03};

    private static final int RING_COUNT = RADAR_IMAGES.length;

    /**
     * 基本的 Animation 时间
     */
    private int baseDuration = 600;

    /**
     * 中央的底色
     */
    private ImageView centerView;

    /**
     * 波纹集合
     */
    private ImageView[] rippleViews;

    /**
     * 波纹行为集合
     */
    private AnimationSet[] rippleAnimations;

    /**
     * 中央底色的行为
     */
    private AnimationSet circleAnimation;

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the view. Message codes 1 and 2 are ring indices and must match those posted in start() and
     * removed in stop().
     */
    @SuppressWarnings("deprecation")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    rippleViews[1].startAnimation(rippleAnimations[1]);
                    break;
                case 2:
                    rippleViews[2].startAnimation(rippleAnimations[2]);

                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 创建一个波纹 Animation
     *
     * @return 波纹动画
     */
    private AnimationSet createRippleAnimation(final View rippleView) {
        // Passing true makes both child animations share the set's decelerating interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // 1、设置缩放比例
        ScaleAnimation sa = new ScaleAnimation(1, 20, 1, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Scale and fade each last three times baseDuration, 1800 ms by default. That is longer
        // than the 600 ms gap between rings, so around 1300 ms all three rings show at once.
        sa.setDuration(baseDuration * 3);
        // 2、设置透明度
        AlphaAnimation aa = new AlphaAnimation(1, 0.1f);
        aa.setDuration(baseDuration * 3);
        animationSet.addAnimation(sa);
        animationSet.addAnimation(aa);
        // 3、设置插入器
        animationSet.setInterpolator(new DecelerateInterpolator());
        // 4、设置播放完成动作
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The listener sits on the alpha animation but controls the ring's visibility for
                // the whole set: shown at start, hidden at the end.
                rippleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rippleView.setVisibility(View.INVISIBLE);
            }
        });

        return animationSet;
    }

    /**
     * 中央底色动画
     */
    private AnimationSet createCircleAnimation(final View circleView) {
        AnimationSet animationSet = new AnimationSet(true);
        // 1、设置缩放比例
        ScaleAnimation sa = new ScaleAnimation(0.05f, 1f, 0.05f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Lasts five times baseDuration, 3000 ms by default, the same moment ring 2 ends (started
        // at 1200 ms, running 1800 ms).
        sa.setDuration(baseDuration * 5);
        // 2、设置透明度
        AlphaAnimation aa = new AlphaAnimation(1, 0.5f);
        aa.setDuration(baseDuration * 5);
        animationSet.addAnimation(sa);
        animationSet.addAnimation(aa);
        // 3、设置插入器
        animationSet.setInterpolator(new DecelerateInterpolator());
        // 4、设置播放完成动作
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                circleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                circleView.setVisibility(View.INVISIBLE);
            }
        });

        return animationSet;

    }

    /**
     * 像素转换
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 20 dp at density 1.5 gives
        // 30.5, so 30; at density 3 it gives 60.5, so 60.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 初始化
     */
    private void initViews(Context context) {

        // The centre view is 10 px larger than a ring on each axis, e.g. 70 by 70 px against 60 at
        // density 3.
        LayoutParams rlParams = new LayoutParams(dpToPx(context, rippleWidthDp) + 10, dpToPx(context, rippleHeightDp) + 10);
        // -1 is RelativeLayout.TRUE, which turns the centring rule on.
        rlParams.addRule(CENTER_IN_PARENT, -1);

        // first 底色
        centerView = new ImageView(context);
        centerView.setImageResource(R.drawable.radar_circle);
        this.addView(centerView, rlParams);

        centerView.setAlpha(0.5f);
        circleAnimation = createCircleAnimation(centerView);

        // second 波纹- 包含三波
        rippleViews = new ImageView[RING_COUNT];
        rippleAnimations = new AnimationSet[RING_COUNT];
        // All three rings share this one LayoutParams object, so they have the same size and
        // centre.
        rlParams = new LayoutParams(dpToPx(getContext(), rippleWidthDp), dpToPx(getContext(), rippleHeightDp));
        rlParams.addRule(CENTER_IN_PARENT, -1);

        for (int i = 0; i < rippleViews.length; i++) {

            rippleViews[i] = new ImageView(getContext());
            rippleViews[i].setImageResource(RADAR_IMAGES[i]);
            rippleAnimations[i] = createRippleAnimation(rippleViews[i]);
            this.addView(rippleViews[i], rlParams);
            // Rings start hidden and show only while their animation runs.
            rippleViews[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 构造器
     */
    public RippleImageView(Context context) {
        super(context);
        initViews(context);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 开始
     */
    public void start() {
        // Ring 0 and the circle start at once; the handler starts rings 1 and 2 after 600 and 1200
        // ms by default.
        rippleViews[0].startAnimation(rippleAnimations[0]);
        centerView.startAnimation(circleAnimation);
        handler.sendEmptyMessageDelayed(1, baseDuration);
        handler.sendEmptyMessageDelayed(2, baseDuration * 2);
    }

    /**
     * 停止
     */
    public void stop() {
        for (int i = 0; i < rippleViews.length; i++) {
            rippleViews[i].setVisibility(View.INVISIBLE);
        }
        // Removing the pending messages keeps a delayed ring from starting after stop().
        handler.removeMessages(1);
        handler.removeMessages(2);

        centerView.clearAnimation();
        for (int i = 0; i < rippleViews.length; i++) {
            rippleViews[i].clearAnimation();
        }
    }

}
