/*
 * Moves a number view along a quadratic Bezier curve from a fixed start to a spot near an image
 * view. It repeats the flight once for each level bucket from one to five and swaps the image
 * after each landing. animate maps the raw level to that bucket and fixes the start, end and
 * control points. It then builds up to five 400 ms ValueAnimators, which all read the same start
 * and end Point objects through one BezierEvaluator. Listeners on earlier flights raise the shared
 * end point so later flights land higher, and the last flight hides the number view. The chained
 * AnimatorSet plays the flights strictly one after another, after a 200 ms delay.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.bible.utils.DisplayUtils;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;

/**
 * 动画
 */
public class BattleNumberAnimator {
    private static final String TAG = BattleNumberAnimator.class.getSimpleName();
    private Context context;
    private View numberView;
    private ImageView imageView;
    /**
     * Bucket from 0 to 5 that animate derives from the raw level; it is overwritten on every call
     * and only picks how many flights to chain.
     */
    int level = 0;

    /**
     * Kept as a field so the update listeners created in animate read the same start on each
     * frame; each animate call replaces it.
     */
    private Point startPoint;


    /**
     * Only keeps references; nothing is measured here, so positions are read when animate runs.
     */
    public BattleNumberAnimator(Context context, View numberView,ImageView imageView){
        this.context = context;
        this.numberView = numberView;
        this.imageView = imageView;
    }

    /**
     * Buckets the raw level in steps of twenty: 1 to 20 gives 1, 21 to 40 gives 2, and so on,
     * anything above 80 gives 5, and zero or negative gives 0. For example, 57 falls in 41 to 60
     * and plays three flights.
     */
    public void animate(int level){
        if (level > 0  && level <=20){
            this.level = 1;
        }else if (level > 20  && level <=40){
            this.level = 2;
        }else if (level > 40  && level <=60){
            this.level = 3;
        }else if (level > 60  && level <=80){
            this.level = 4;
        }else if (level > 80){
            this.level = 5;
        }else{
            this.level = 0;
        }
        ImageView viewToAnimate = imageView;
        // The next line overwrites this point, so the start ends up at 250 dp right and 30 dp down
        // (in pixels), whatever numberView's current place.
        startPoint = new Point((int) numberView.getX(),(int) numberView.getY());
        startPoint.set(DisplayUtils.dip2px(context,250),DisplayUtils.dip2px(context,30));
        // The cast requires numberView to be a child of a RelativeLayout; its position is driven
        // only by its left and top margins, here and on every frame.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)numberView.getLayoutParams();
        params.setMargins(startPoint.x,startPoint.y,0,0);
        numberView.setLayoutParams(params);
        // The image starts white and only turns to a yellow variant as flights land; for bucket 0
        // it stays white.
        imageView.setImageResource(R.drawable.battle_number_white);
        // Target is 10 dp right and 44 dp down from the image view's position in its parent. The
        // end listeners mutate this same Point object, so each later flight reads the moved value.
        Point endPoint = new Point((int) viewToAnimate.getX()+DisplayUtils.dip2px(context,10),(int) viewToAnimate.getY()+DisplayUtils.dip2px(context,44));
        // Unchanged copy of the first target, so each listener computes its raised end from the
        // same base instead of stacking offsets.
        final Point endCopy = new Point(endPoint.x,endPoint.y);
        int controllPointX = (startPoint.x +endPoint.x)/2;
        // The control point sits halfway across and 100 dp above the start, clamped at 0 so it is
        // never above the parent's top edge. At density 3 the start is (750, 90), so the control y
        // is max(90 - 300, 0) = 0.
        int controllPointY = Math.max(startPoint.y -DisplayUtils.dip2px(context,100),0);
        Point controllPoint = new Point(controllPointX,controllPointY);
        TLog.d(TAG,"startPosition:("+startPoint.x+","+startPoint.y+")");
        TLog.d(TAG,"endPosition:("+endPoint.x+","+endPoint.y+")");
        TLog.d(TAG,"controllPoint:("+controllPoint.x+","+controllPoint.y+")");
        // Bucket 0 chains no flight below, so the number view is hidden up front and nothing
        // moves.
        if (this.level > 0){
            numberView.setVisibility(View.VISIBLE);
        }else{
            numberView.setVisibility(View.INVISIBLE);
        }
        // One evaluator serves all flights; it only holds the control point, while start and end
        // are passed in on each frame.
        final BezierEvaluator evaluator = new BezierEvaluator(controllPoint);
        // Each frame maps the 0-to-1 fraction to a curve point and writes it as the left and top
        // margins, which requests a new layout. Reading endPoint on every frame is what lets a
        // raised end take effect on the next flight.
        ValueAnimator animator1 = ValueAnimator.ofFloat(0, 1);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float point = (float) animation.getAnimatedValue();
                Point pointValue = evaluator.interpolate(point,startPoint,endPoint);
                TLog.d(TAG,"point:("+pointValue.x+","+pointValue.y+")");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)numberView.getLayoutParams();
                params.setMargins(pointValue.x,pointValue.y,0,0);
                numberView.setLayoutParams(params);
            }
        });
        animator1.setDuration(400);

        // The second to fifth animators repeat the first exactly; they differ only in the
        // listeners attached below for the chosen bucket.
        ValueAnimator animator2 = ValueAnimator.ofFloat(0, 1);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float point = (float) animation.getAnimatedValue();
                Point pointValue = evaluator.interpolate(point,startPoint,endPoint);
                TLog.d(TAG,"point:("+pointValue.x+","+pointValue.y+")");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)numberView.getLayoutParams();
                params.setMargins(pointValue.x,pointValue.y,0,0);
                numberView.setLayoutParams(params);
            }
        });
        animator2.setDuration(400);

        ValueAnimator animator3 = ValueAnimator.ofFloat(0, 1);
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float point = (float) animation.getAnimatedValue();
                Point pointValue = evaluator.interpolate(point,startPoint,endPoint);
                TLog.d(TAG,"point:("+pointValue.x+","+pointValue.y+")");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)numberView.getLayoutParams();
                params.setMargins(pointValue.x,pointValue.y,0,0);
                numberView.setLayoutParams(params);
            }
        });
        animator3.setDuration(400);

        ValueAnimator animator4 = ValueAnimator.ofFloat(0, 1);
        animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float point = (float) animation.getAnimatedValue();
                Point pointValue = evaluator.interpolate(point,startPoint,endPoint);
                TLog.d(TAG,"point:("+pointValue.x+","+pointValue.y+")");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)numberView.getLayoutParams();
                params.setMargins(pointValue.x,pointValue.y,0,0);
                numberView.setLayoutParams(params);
            }
        });
        animator4.setDuration(400);

        ValueAnimator animator5 = ValueAnimator.ofFloat(0, 1);
        animator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float point = (float) animation.getAnimatedValue();
                Point pointValue = evaluator.interpolate(point,startPoint,endPoint);
                TLog.d(TAG,"point:("+pointValue.x+","+pointValue.y+")");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)numberView.getLayoutParams();
                params.setMargins(pointValue.x,pointValue.y,0,0);
                numberView.setLayoutParams(params);
            }
        });
        animator5.setDuration(400);

        // Each branch chains as many flights as the bucket number, with the first delayed 200 ms,
        // so bucket n takes 200 + 400n ms (2200 ms for bucket 5). Listeners are added after play
        // because nothing runs until start.
        AnimatorSet animatorSet = new AnimatorSet();
        if (this.level == 1){
            animatorSet.play(animator1).after(200);
            // The single flight ends by hiding the number view and showing the first yellow image.
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A1 执行结束");
                    numberView.setVisibility(View.INVISIBLE);
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                }
            });
        }else if (this.level == 2){
            animatorSet.play(animator1).after(200);
            // after(animator1) makes the second flight wait for the first; without it both would
            // move the view at once.
            animatorSet.play(animator2).after(animator1);
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A1 执行结束");
                    // Raises the target 5 dp above the base before the second flight reads it, so
                    // the next landing sits higher.
                    endPoint.set(endCopy.x,endCopy.y-DisplayUtils.dip2px(context,5));
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                }
            });
            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A2 执行结束");
                    // The last flight hides the number view and switches the image to the yellow
                    // variant for two.
                    numberView.setVisibility(View.INVISIBLE);
                    imageView.setImageResource(R.drawable.battle_number_two_yellow);
                }
            });
        }else if (this.level == 3){
            animatorSet.play(animator1).after(200);
            animatorSet.play(animator2).after(animator1);
            animatorSet.play(animator3).after(animator2);
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A1 执行结束");
                    // In bucket 3 the second flight lands 10 dp above the base, and the third
                    // lands 15 dp above it.
                    endPoint.set(endCopy.x,endCopy.y-DisplayUtils.dip2px(context,10));
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                }
            });
            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A2 执行结束");
                    endPoint.set(endCopy.x,endCopy.y-DisplayUtils.dip2px(context,15));
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                    imageView.setImageResource(R.drawable.battle_number_two_yellow);
                }
            });
            animator3.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A3 执行结束");
                    // The final flight of bucket 3 hides the number view and leaves the yellow
                    // image for three.
                    numberView.setVisibility(View.INVISIBLE);
                    imageView.setImageResource(R.drawable.battle_number_three_yellow);
                }
            });
        }else if (this.level == 4){
            animatorSet.play(animator1).after(200);
            animatorSet.play(animator2).after(animator1);
            animatorSet.play(animator3).after(animator2);
            animatorSet.play(animator4).after(animator3);
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A1 执行结束");
                    // Bucket 4 raises the target by 5, 10 and 15 dp before flights two, three and
                    // four.
                    endPoint.set(endCopy.x,endCopy.y-DisplayUtils.dip2px(context,5));
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                }
            });
            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A2 执行结束");
                    endPoint.set(endCopy.x,endCopy.y-DisplayUtils.dip2px(context,10));
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                    imageView.setImageResource(R.drawable.battle_number_two_yellow);
                }
            });
            animator3.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A3 执行结束");
                    endPoint.set(endCopy.x,endCopy.y-DisplayUtils.dip2px(context,15));
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                    imageView.setImageResource(R.drawable.battle_number_three_yellow);
                }
            });
            animator4.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A4 执行结束");
                    // The final flight of bucket 4 hides the number view and leaves the yellow
                    // image for four.
                    numberView.setVisibility(View.INVISIBLE);
                    imageView.setImageResource(R.drawable.battle_number_four_yellow);
                }
            });
        }else if (this.level == 5){
            animatorSet.play(animator1).after(200);
            animatorSet.play(animator2).after(animator1);
            animatorSet.play(animator3).after(animator2);
            animatorSet.play(animator4).after(animator3);
            animatorSet.play(animator5).after(animator4);
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A1 执行结束");
                    // Bucket 5 steps the target up 5 dp per landing, reaching 20 dp above the base
                    // before the fifth flight.
                    endPoint.set(endCopy.x,endCopy.y-DisplayUtils.dip2px(context,5));
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                }
            });
            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A2 执行结束");
                    endPoint.set(endCopy.x,endCopy.y-DisplayUtils.dip2px(context,10));
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                    imageView.setImageResource(R.drawable.battle_number_two_yellow);
                }
            });
            animator3.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A3 执行结束");
                    endPoint.set(endCopy.x,endCopy.y-DisplayUtils.dip2px(context,15));
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                    imageView.setImageResource(R.drawable.battle_number_three_yellow);
                }
            });
            animator4.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A4 执行结束");
                    endPoint.set(endCopy.x,endCopy.y-DisplayUtils.dip2px(context,20));
                    imageView.setImageResource(R.drawable.battle_number_one_yellow);
                    imageView.setImageResource(R.drawable.battle_number_four_yellow);
                }
            });
            animator5.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TLog.v(TAG,"A5 执行结束");
                    // Only bucket 5 ends on the all-yellow image rather than a numbered one.
                    numberView.setVisibility(View.INVISIBLE);
                    imageView.setImageResource(R.drawable.battle_number_all_yellow);
                }
            });
        }
        // Each call builds and starts a fresh set; nothing here cancels a set started by an
        // earlier call.
        animatorSet.start();
    }

    /**
     * 定义求值器
     */
    public class BezierEvaluator implements TypeEvaluator{
        /**
         * Control point of the quadratic curve, fixed for the evaluator's lifetime; start and end
         * come from the caller on each call.
         */
        private Point controlPoint;
        /**
         * TypeEvaluator entry point that casts both ends to Point, so using it with any other
         * value type throws ClassCastException.
         */
        @Override
        public Object evaluate(float fraction, Object start, Object end) {
            return interpolate(fraction,(Point) start,(Point) end);
        }

        public BezierEvaluator(Point controlPoint){
            this.controlPoint = controlPoint;
        }
        /**
         * B(t) = P0(1-t) ^ 2 + 2t(1-t)P1 + P2t ^ 2
         */
        public Point interpolate(float t, Point a, Point b) {
            // The weights (1-t)², 2t(1-t) and t² sum to 1, so t=0 gives a and t=1 gives b. With
            // a=(750,90), control (425,0), b=(100,200) and t=0.5: x = 187.5+212.5+25 = 425, and y
            // = 22.5+0+50 = 72.5, truncated to 72.
            int x = (int) ((1 - t) * (1 - t) * a.x + 2 * t * (1 - t) * controlPoint.x + t * t * b.x);
            int y = (int) ((1 - t) * (1 - t) * a.y + 2 * t * (1 - t) * controlPoint.y + t * t * b.y);
            // A new Point is returned on each call, so a caller can keep it without later frames
            // changing it.
            return new Point(x, y);
        }

    }
}
