/*
 * Runs streak effects for a personal page: a win count in a TextView that grows, counts up and
 * shrinks back; a sideways shake on a view; and a loss count drawn with digit images that slide
 * through their container once per game. Digits map to drawables through the digitResIds table,
 * which the constructor fills. Each shake animator is kept both in its view's tag and in the
 * animators map, so stopAll can cancel every shake started through this instance. Start and end
 * callbacks go to an optional AnimationListener.
 */
package com.tencent.gamehelper.ui.personhomepage.streak;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 用于显示胜利和连败数量特效
 * */
public class WinStreakAnimator {
    // 存储数字图片
    private SparseIntArray digitResIds = new SparseIntArray();

    public WinStreakAnimator() {
        initDigitResIds();
    }

    /**
     * Keys are the digits 0–9; SparseIntArray.get gives 0 for any other key, so a lookup outside
     * that range yields no drawable.
     */
    private void initDigitResIds() {
        digitResIds.put(0, R.drawable.win_streak_num0);
        digitResIds.put(1, R.drawable.win_streak_num1);
        digitResIds.put(2, R.drawable.win_streak_num2);
        digitResIds.put(3, R.drawable.win_streak_num3);
        digitResIds.put(4, R.drawable.win_streak_num4);
        digitResIds.put(5, R.drawable.win_streak_num5);
        digitResIds.put(6, R.drawable.win_streak_num6);
        digitResIds.put(7, R.drawable.win_streak_num7);
        digitResIds.put(8, R.drawable.win_streak_num8);
        digitResIds.put(9, R.drawable.win_streak_num9);
    }

    public interface AnimationListener {
        void onStart();
        void onEnd();
    }

    /**
     * 用于显示连赢场次逐渐放大，然后从开始场次数依次显示到结束场次示数，然后逐渐缩小的动画
     */
    public void animateWinStreak(final TextView textView, int standSize, int maxSize, final int startNum, final int endNum, final AnimationListener listener) {
        // Phase one grows the text from standSize to maxSize over 400ms; the sizes are applied as
        // pixels, not sp.
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(standSize, maxSize);
        valueAnimator1.setDuration(400);
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (valueAnimator.getAnimatedValue()!=null) {
                    float cur = (Float) valueAnimator.getAnimatedValue();
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,cur);
                }
            }
        });
        // Phase two keeps the size fixed, since its start and end are both maxSize, and only its
        // 800ms progress is used to step the number.
        final ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(maxSize,maxSize);
        valueAnimator2.setDuration(800);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float t = valueAnimator.getAnimatedFraction();
                // The cast truncates: for startNum 0 and endNum 5, progress 0.5 shows 2 and
                // progress 1.0 shows 5, so the count ends on endNum.
                int n = (int)(startNum + t*(endNum-startNum));
                textView.setText(String.valueOf(n));
            }
        });
        ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(maxSize,standSize);
        valueAnimator3.setDuration(400);
        valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if(valueAnimator.getAnimatedValue()!=null){
                    float cur = (Float)valueAnimator.getAnimatedValue();
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,cur);
                }
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // Grow, count and shrink run one after another, 1.6 seconds in total.
        animatorSet.playSequentially(valueAnimator1,valueAnimator2,valueAnimator3);
        // onStart fires as the grow phase begins, and onEnd fires after the shrink phase.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if(listener!=null){
                    listener.onStart();
                }
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                if(listener!=null){
                    listener.onEnd();
                }
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    // 存储视图对应的ObjectAnimator
    private HashMap<View, ObjectAnimator> animators = new HashMap<>();
    // 连败数量图标的抖动
    public void startShake(int animationDistance, final View disappearView) {
        // Does nothing for a non-positive distance or a null view.
        if(animationDistance>0&&disappearView!=null){
            ObjectAnimator objectAnimator = null;
            // The view's tag is reused as its animator, so shaking the same view again restarts
            // one animator instead of stacking a second; the tag must be null or an
            // ObjectAnimator, or the cast throws.
            Object obj = disappearView.getTag();
            if(obj==null) objectAnimator = new ObjectAnimator();
            else objectAnimator = (ObjectAnimator)obj;
            // Recorded so stopAll can reach it; entries are never removed from the map.
            animators.put(disappearView, objectAnimator);
            disappearView.setTag(objectAnimator);
            objectAnimator.setTarget(disappearView);
            objectAnimator.setPropertyName("translationX");
            // Each pass moves from minus the distance to plus the distance in pixels along x over
            // 1000ms; for example, distance 8 sweeps from -8 to 8.
            objectAnimator.setFloatValues(-animationDistance,animationDistance);
            objectAnimator.setDuration(1000);
            objectAnimator.setRepeatCount(-1);//无限运动
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The view is made visible as the shake begins, so it can stay hidden until
                    // then.
                    disappearView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationEnd(Animator animator) {
                }
                @Override
                public void onAnimationCancel(Animator animator) {
                }
                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            objectAnimator.start();
        }
    }
    /**
     * Cancels every shake animator recorded by startShake; the map keeps its entries, so a later
     * call cancels them again.
     */
    public void stopAll() {
        if(animators!=null){
            Iterator<View> it = animators.keySet().iterator();
            while (it.hasNext()){
                View view = it.next();
                if(view!=null){
                    ObjectAnimator objectAnimator = animators.get(view);
                    if(objectAnimator!=null){
                        objectAnimator.cancel();
                        objectAnimator.setRepeatCount(1);
                    }
                }
            }
        }
    }

    /**
     * 用于连败数量从图标逐步显示处整个数量，连败场次数目不超过100
     * streakContainerView：数字图片所在的布局
     * firstImageView：第一张图片
     * secondImageView: 第二张图片
     * streak: 连败的数量
     */
    public void animateFailStreak(final View streakContainerView, final View firstImageView, final View secondImageView, final int streak, final AnimationListener listener) {
        // distY is minus the layout height, so -distY is the positive height; for example, a 60px
        // height gives distY -60, and each first-animator pass runs translationY from 60 to -60,
        // from below the resting place to above it.
        int distY = (int)(0 - GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.smoba_win_fail_layout_height));
        // 定义第一个动画，连败图标移出上边界，然后从下边界移入，比较流畅
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(streakContainerView, "translationY", -distY, distY);
        animator1.setDuration(200);
        // One pass per game: a streak of 3 gives 2 repeats, that is 3 passes of 200ms. streak must
        // be at least 1, since 0 would give -1, which ValueAnimator treats as repeating forever.
        animator1.setRepeatCount(streak-1);
        // A one-slot array lets the anonymous listeners count upward while the captured variable
        // stays final; it starts at 1 and holds the number to show next.
        final int[] cur_streak = {1};
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if(listener!=null){
                    listener.onStart();
                }
            }
            // onStart and onEnd are bound to the first animator only, so onEnd fires before the
            // final slide-in.
            @Override
            public void onAnimationEnd(Animator animator) {
                if(listener!=null){
                    listener.onEnd();
                }
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
                // Each repeat shows the current count and then advances it; for streak 3 the
                // repeats show 1 and 2, leaving 3 for the final slide.
                showStreakDigits(streakContainerView,firstImageView,secondImageView,cur_streak[0]);
                cur_streak[0] = cur_streak[0]+1;
            }
        });
        // 定义第二个动画，连败图标从下边界移入到停留的位置，比较流畅
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(streakContainerView, "translationY", -distY, 0);
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Shows the final count, which equals streak, as the container slides from below
                // into its resting place over 250ms.
                showStreakDigits(streakContainerView,firstImageView,secondImageView,cur_streak[0]);
            }
            @Override
            public void onAnimationEnd(Animator animator) {
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator2.setDuration(250);
        AnimatorSet set1 = new AnimatorSet();
        set1.playSequentially(animator1,animator2);
        // 开始动画
        set1.start();
    }

    /**
     * Counts 1–9 show one digit image with right margin right1; counts of 10 or more show two
     * images with right margin right2; 0 or less changes nothing. Margins are set only when the
     * container's layout params are LinearLayout or FrameLayout params.
     */
    private void showStreakDigits(View streakContainerView, View firstImageView, View secondImageView, int cur_streak) {
        if(cur_streak>0&&cur_streak<10){
            firstImageView.setVisibility(View.VISIBLE);
            secondImageView.setVisibility(View.GONE);
            ViewGroup.LayoutParams outParams = streakContainerView.getLayoutParams();
            if (outParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) outParams).setMargins(0,
                        (int)(GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_top)),
                        (int)(GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_right1)),
                        0);
                streakContainerView.setLayoutParams(outParams);
            }
            else if (outParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) outParams).setMargins(0,
                        (int)(GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_top)),
                        (int)(GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_right1)),
                        0);
                streakContainerView.setLayoutParams(outParams);
            }
            // cur_streak is 1–9 in this branch, so the lookup always hits the table.
            firstImageView.setBackgroundResource(digitResIds.get(cur_streak));
        }
        else if(cur_streak>=10){
            // For 23, tens is 2 in the first image and ones is 3 in the second; a count of 100 or
            // more would give a tens key outside the table.
            int ones = cur_streak%10;
            int tens = cur_streak/10;
            firstImageView.setVisibility(View.VISIBLE);
            secondImageView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams outParams = streakContainerView.getLayoutParams();
            if (outParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) outParams).setMargins(0,
                        (int)(GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_top)),
                        (int)(GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_right2)),
                        0);
                streakContainerView.setLayoutParams(outParams);
            }
            else if (outParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) outParams).setMargins(0,
                        (int)(GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_top)),
                        (int)(GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.win_fail_streak_num_layout_margin_right2)),
                        0);
                streakContainerView.setLayoutParams(outParams);
            }
            firstImageView.setBackgroundResource(digitResIds.get(tens));
            secondImageView.setBackgroundResource(digitResIds.get(ones));
        }
    }
}
