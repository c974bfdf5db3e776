/*
 * Plays frame-by-frame transition animations in one full-size ImageView, with a separate animator
 * for each of three steps. Each step has seven drawables with seven matching durations of 50. Each
 * sequence starts on the frame where the previous one ends: cf ends on cf frame 7, which opens
 * cfm, and cfm ends on cfm frame 6, which opens cfw. Played in order, the three steps therefore
 * show one continuous picture. Animators are built lazily on first start and then reused. The
 * needBackward flag is passed through setBackward before every start, which is how the activity
 * replays a step when a game is deselected.
 */
package com.tencent.qt.sns.guide;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;

public class CFGuideGameAnimateView extends LinearLayout {

    private ImageView animImageView;
    private FrameAnimator cfAnimator;

    public CFGuideGameAnimateView(Context context) {
        super(context);
        initImageView(context);
    }

    public CFGuideGameAnimateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initImageView(context);
    }

    public CFGuideGameAnimateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImageView(context);
    }

    /**
     * Called from every constructor, so the view always holds this one child. CENTER_CROP with
     * MATCH_PARENT fills the layout and crops frames whose aspect ratio differs from it.
     */
    private void initImageView(Context context) {
        animImageView = new ImageView(context);
        animImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        animImageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT
        ));
        addView(animImageView);
    }

    /**
     * Field initializers run before any constructor body after super, so the frame arrays exist
     * before an animator can be built.
     */
    private int[] cfFrames = new int[]{
            R.drawable.cf_guide_select_game_anima_1,
            R.drawable.cf_guide_select_game_anima_2,
            R.drawable.cf_guide_select_game_anima_3,
            R.drawable.cf_guide_select_game_anima_4,
            R.drawable.cf_guide_select_game_anima_5,
            R.drawable.cf_guide_select_game_anima_6,
            R.drawable.cf_guide_select_game_anima_7,
    };

    private void initCfAnimator() {
        // Seven durations, one per frame in cfFrames; the two arrays must keep the same length.
        cfAnimator = new FrameAnimator(animImageView, cfFrames, new int[]{
                50, 50, 50, 50, 50, 50, 50
        });
    }

    /**
     * Builds the animator on the first call; later calls reuse the same instance, set its
     * direction and call start on it again.
     */
    public void startCfAnimation(boolean needBackward) {
        if (cfAnimator == null) {
            initCfAnimator();
        }
        cfAnimator.setBackward(needBackward);
        cfAnimator.start();
    }


    private FrameAnimator cfmAnimator;
    /**
     * Starts on the last cf frame, so this step continues from the image that startCfAnimation
     * leaves on screen.
     */
    private int[] cfmFrames = new int[]{
            R.drawable.cf_guide_select_game_anima_7,
            R.drawable.cfm_guide_select_game_anima_1,
            R.drawable.cfm_guide_select_game_anima_2,
            R.drawable.cfm_guide_select_game_anima_3,
            R.drawable.cfm_guide_select_game_anima_4,
            R.drawable.cfm_guide_select_game_anima_5,
            R.drawable.cfm_guide_select_game_anima_6,
    };

    private void initCfmAnimator() {
        cfmAnimator = new FrameAnimator(animImageView, cfmFrames, new int[]{
                50, 50, 50, 50, 50, 50, 50
        });
    }

    public void startCfmAnimation(boolean needBackward) {
        if (cfmAnimator == null) {
            initCfmAnimator();
        }
        cfmAnimator.setBackward(needBackward);
        cfmAnimator.start();
    }


    private FrameAnimator cfwAnimator;
    /**
     * Starts on the last cfm frame, so this step continues from the image that startCfmAnimation
     * leaves on screen.
     */
    private int[] cfwFrames = new int[]{
            R.drawable.cfm_guide_select_game_anima_6,
            R.drawable.cfw_guide_select_game_anima_1,
            R.drawable.cfw_guide_select_game_anima_2,
            R.drawable.cfw_guide_select_game_anima_3,
            R.drawable.cfw_guide_select_game_anima_4,
            R.drawable.cfw_guide_select_game_anima_5,
            R.drawable.cfw_guide_select_game_anima_6,
    };

    private void initCfwAnimator() {
        cfwAnimator = new FrameAnimator(animImageView, cfwFrames, new int[]{
                50, 50, 50, 50, 50, 50, 50
        });
    }

    public void startCfwAnimation(boolean needBackward) {
        if (cfwAnimator == null) {
            initCfwAnimator();
        }
        cfwAnimator.setBackward(needBackward);
        cfwAnimator.start();
    }
}
