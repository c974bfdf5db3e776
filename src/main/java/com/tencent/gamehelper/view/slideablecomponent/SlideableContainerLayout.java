/*
 * Stacks slideable cards in a FrameLayout, either stacked (state 0: lower cards shifted by
 * cardOffset and shrunk by scaleStep per level) or expanded (state 1: cards spaced by their height
 * plus gap). addCard appends to cards and refreshCards animates every card into its slot; above
 * maxVisible it instead slides the oldest cards away. When a card's slide ends, the slide-away
 * listener removes it from cards and the view tree, then relayoutAfterRemoval animates the rest
 * into new slots. Taps on the top card and vertical swipes toggle between the two states.
 */
package com.tencent.gamehelper.view.slideablecomponent;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.ui.skin.Direction;
import com.tencent.gamehelper.view.slideablecomponent.SlideableCardView.CardGestureListener;
import com.tencent.gamehelper.view.slideablecomponent.SlideableCardView.SlideAwayListener;
import com.tencent.gamehelper.view.slideablecomponent.SlideableCardView.SlideTrigger;

import java.util.ArrayList;
import java.util.List;

/**
 * 可侧滑布局容器
 *
 * 说明：
 * 添加一个List<SlideableCardView>到viewgroup，包括以下功能：
 * 1、提供侧滑容器容纳布局拖动侧滑事件
 * 2、当容器内布局大于阈值的时候移除多余的布局
 * 3、可展开功能，点击view改变其scale以及位置
 * 4、形成叠加效果
 */
public class SlideableContainerLayout extends FrameLayout {

    private Context context;
    /**
     * Insertion order: index 0 is the oldest card and the last element is the top card that
     * receives taps.
     */
    private List<SlideableCardView> cards;
    private int cardOffset;     // 叠加后两个view之间的偏移量
    private int stackDirection; // 叠加方向
    /**
     * originY is added to every computed translationY.
     */
    private int originX, originY;
    private int maxVisible;     // 叠加时可见的view数量
    private int animDuration;   // 状态切换时动画持续时间
    private int state;          // 展开 叠加状态（0：叠放，1：展开）
    private float scaleStep;    // 叠加后逆向scale步长
    private int gap;            // 状态切换时状态切换后view之间的间距

    public SlideableContainerLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SlideableContainerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Defaults: 3 visible cards, 500 ms animations, vertical stacking with a 10 px offset and a 2%
     * shrink per level.
     */
    private void init() {
        cards = new ArrayList<SlideableCardView>();
        cardOffset = 10;
        stackDirection = LinearLayout.VERTICAL;
        state = 0;
        scaleStep = 0.02f;
        gap = 10;
        maxVisible = 3;
        animDuration = 500;
        originX = 0;
        originY = 0;
    }

    /**
     * 将slideable card放入container
     */
    public synchronized void addCard(SlideableCardView slideableView) {
        // Null is ignored. When the new card pushes the count above maxVisible, it is only listed
        // here and gets attached later by relayoutAfterRemoval.
        if (slideableView != null) {
            cards.add(slideableView);
            refreshCards();
        }
    }

    public void setOrigin(int x, int y) {
        this.originX = x;
        this.originY = y;
    }

    /**
     * 设置叠放状态时view deltaY
     */
    public void setCardOffset(int offset) {
        cardOffset = offset;
    }

    /**
     * 设置非叠放状态下view间距
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * An empty list hides the container (dismissAllCards has nothing to do). More than maxVisible
     * only starts FORCE dismissals. Otherwise each card gets its listeners, top flag and index and
     * animates to its slot.
     */
    private void refreshCards() {
        if (cards.size() == 0) {
            state = 0;
            dismissAllCards();
            setVisibility(GONE);
        } else if (cards.size() > maxVisible) {
            setVisibility(VISIBLE);
            dismissOverflowCards();
        } else {
            setVisibility(VISIBLE);
            int count = cards.size();
            for (int i = 0; i < count; i++) {
                SlideableCardView slideableView = cards.get(i);
                slideableView.setSlideAwayListener(cardSlideAwayListener);
                slideableView.setGestureListener(cardGestureListener);

                // 设置是否为top以及序号
                boolean isTop = i == count - 1;
                slideableView.setIsTop(isTop);
                slideableView.setIndex(i);

                AnimatorSet animatorSet = buildStackAnimator(slideableView, i);

                // Only newly added cards are attached; existing children just animate.
                if (slideableView.getParent() == null) {
                    addView(slideableView);
                }

                if(animatorSet != null) animatorSet.start();
            }
        }
    }

    /**
     * Worked case, vertical, count 3, originY 0, cardOffset 10, scaleStep 0.02: index 0 moves from
     * 10 to 20 and scales 0.98 to 0.96. Index 1 moves from 0 to 10 and scales 1.0 to 0.98. The top
     * card index 2 drops from -height to 0 at scale 1.
     */
    private AnimatorSet buildStackAnimator(View slideableView, int index) {
        AnimatorSet animatorSet = null;
        if (slideableView != null && index >= 0) {
            float scaleFactor1 = 1;
            float scaleFactor2 = 1;
            int translation1 = 0;
            int translation2 = 0;

            // 未选中状态：视图叠放在一起
            slideableView.measure(0, 0);
            int slideableHeight = slideableView.getMeasuredHeight();
            int count = cards.size();
            if (state == 0) {
                translation2 = computeStackTranslation(slideableView, index);
                // 设置初始位置和最终位置
                if (stackDirection == LinearLayout.HORIZONTAL) { // 水平方向摆放
                    if (index == count - 1) {
                        translation1 = -slideableHeight;
                    } else {
                        translation1 = translation2;
                    }
                } else if (stackDirection == LinearLayout.VERTICAL) { // 垂直方向摆放
                    if (index == count - 1) {
                        translation1 = -slideableHeight;
                    } else {
                        translation1 = translation2 - cardOffset;
                    }
                }

                // compute scale factor
                scaleFactor2 = 1 - (count - index - 1) * scaleStep;
                if (index == count - 1) {
                    scaleFactor1 = scaleFactor2;
                } else {
                    scaleFactor1 = scaleFactor2 + scaleStep;
                }
            } else if (state == 1) {
                // Expanded: a non-top card slides down by one height plus gap from its previous
                // slot, and the top card enters from one height above.
                translation2 = computeExpandedTranslation(slideableView, index);
                // 设置初始位置和最终位置
                if (index == count - 1) {
                    translation1 = -slideableHeight;
                } else {
                    translation1 = translation2 - slideableHeight - gap;
                }
                scaleFactor2 = 1;
                scaleFactor1 = scaleFactor2;
            }

            TLog.i("SlideableContainerLayout", "getAnimatorSet > index " + index
                    + " " + translation1 + " - " + translation2 + " | " + scaleFactor1 + " - " + scaleFactor2);
            animatorSet = buildAnimatorSet(slideableView, translation1, translation2, scaleFactor1, scaleFactor2);
        }
        return animatorSet;
    }

    /**
     * 叠放 展开 状态切换
     */
    public void toggleStack() {
        // With fewer than two cards nothing changes, not even state.
        if (cards.size() >= 2) {
            if (state == 1) {
                state = 0;
            } else {
                state = 1;
            }

            int count = cards.size();
            // 叠放切换视图
            for (int i = 0; i < count; i++) {
                SlideableCardView slideableCard = cards.get(i);
                AnimatorSet animatorSet = buildToggleAnimator(slideableCard, i);
                if (animatorSet != null) {
                    animatorSet.start();
                }
            }
        }
    }

    /**
     * 计算摆放时候的窗口位置
     */
    private int computeStackTranslation(View view, int index) {
        // Vertical example, count 3, offset 10, originY 0: indices 0..2 get 20, 10, 0. Horizontal
        // gives 0, -10, -20, still applied to translationY.
        int translation = 0;

        // 叠放方向
        int count = cards.size();
        if (stackDirection == LinearLayout.HORIZONTAL) {
            translation = originY - cardOffset * index;
        } else if (stackDirection == LinearLayout.VERTICAL) {
            translation = originY + cardOffset * (count - index - 1);
        }

        return translation;
    }

    /**
     * Example, height 100, gap 10, count 3: indices 0, 1, 2 get 220, 110, 0, each plus originY.
     */
    private int computeExpandedTranslation(View view, int index) {
        int count = cards.size();
        view.measure(0, 0);
        int slideableHeight = view.getMeasuredHeight();
        return (count - index - 1) * (slideableHeight + gap) + originY;
    }


    /**
     * 叠放切换AnimatorSet
     */
    private AnimatorSet buildToggleAnimator(View slideableCard, int index) {
        AnimatorSet animatorSet = null;
        // The top card sits at originY with scale 1 in both states, so it gets no animator.
        if (slideableCard != null && index >= 0 && index != cards.size() - 1) {
            float scaleFactor1 = 1;
            float scaleFactor2 = 1;
            int translation1 = 0;
            int translation2 = 0;
            int count = cards.size();
            // toggleStack has already flipped state, so state 0 here means collapsing from the
            // expanded slot at scale 1 into the stacked slot and scale.
            if (state == 0) {
                translation1 = computeExpandedTranslation(slideableCard, index);
                translation2 = computeStackTranslation(slideableCard, index);
                // 设置初始位置和最终位置
                scaleFactor2 = 1 - (count - index - 1) * scaleStep;
            } else if (state == 1) {
                translation2 = computeExpandedTranslation(slideableCard, index);
                translation1 = computeStackTranslation(slideableCard, index);
                scaleFactor1 = 1 - (count - index - 1) * scaleStep;
                scaleFactor2 = 1;
            }

            TLog.i("SlideableContainerLayout", "getToggleAnimateSet > index " + index
                    + " " + translation1 + " - " + translation2 + " | " + scaleFactor1 + " - " + scaleFactor2);
            animatorSet = buildAnimatorSet(slideableCard, translation1, translation2, scaleFactor1, scaleFactor2);
        }
        return animatorSet;
    }

    /**
     * 生成remove动画，分为叠放状态和展开状态
     * @param view 当前view
     * @param index 当前view的序号
     * @param currentIndex 被移除项的序号
     */
    private AnimatorSet buildRemoveAnimator(View view, int index, int currentIndex, SlideTrigger trigger) {
        // cards no longer holds the removed card, so index and count describe the new layout while
        // currentIndex is the removed card's old position.
        AnimatorSet animatorSet = null;
        if (view != null && index >= 0 && currentIndex >= 0) {
            float scaleFactor1 = 1;
            float scaleFactor2 = 1;
            int translation2 = 0;
            int translation1 = 0;

            int count = cards.size();
            // 当前项是否为top
            boolean isTopAfterRemoved = index == cards.size() - 1;

            view.measure(0, 0);
            int viewHeight = view.getMeasuredHeight();
            if (state == 0) {
                // 未选中状态：视图叠放在一起
                translation2 = computeStackTranslation(view, index);
                scaleFactor2 = 1 - (count - index - 1) * scaleStep;
                // A card below the removed one loses a level. Vertical example: it starts
                // cardOffset lower and one step smaller, then rises and grows into its new slot.
                if (currentIndex > index) {  // 移除项在当前项之后
                    if (stackDirection == LinearLayout.HORIZONTAL) {
                        translation1 = translation2;
                        scaleFactor1 = scaleFactor2 - scaleStep;
                    } else if (stackDirection == LinearLayout.VERTICAL) {
                        translation1 = translation2 + cardOffset;
                        scaleFactor1 = scaleFactor2 - scaleStep;
                    }
                } else if (currentIndex <= index) { // 移除项不在当前项之后
                    if (stackDirection == LinearLayout.HORIZONTAL) {
                        if (isTopAfterRemoved && trigger != SlideTrigger.AUTO) {    // 当前项为top
                            translation1 = -viewHeight;
                            scaleFactor1 = scaleFactor2;
                        } else {
                            translation1 = translation2 - cardOffset;
                            scaleFactor1 = scaleFactor2 + scaleStep;
                        }
                    } else if (stackDirection == LinearLayout.VERTICAL) {
                        // A card above the removed one has the same distance from the top after
                        // the shift, so USER removal leaves it still. AUTO and FORCE replay an
                        // entrance from one offset up.
                        if (trigger == SlideTrigger.USER) { // 用户滑动触发时保持原值
                            translation1 = translation2;
                            scaleFactor1 = scaleFactor2;
                        } else if(isTopAfterRemoved && trigger != SlideTrigger.AUTO) {
                            translation1 = - viewHeight;
                            scaleFactor1 = scaleFactor2;
                        } else {
                            translation1 = translation2 - cardOffset;
                            scaleFactor1 = scaleFactor2 + scaleStep;
                        }
                    }
                }
            } else if (state == 1) {
                // 展开状态
                translation2 = computeExpandedTranslation(view, index);
                // Its old slot was one height plus gap further down, because count dropped by one
                // while its index stayed.
                if (currentIndex > index) { // 当前view在移除索引前
                    view.measure(0, 0);
                    translation1 = translation2 + viewHeight + gap;
                    scaleFactor1 = scaleFactor2;
                }
                // 当前移除的view不在当前view之后
                else if (trigger == SlideTrigger.USER) {  // 用户滑动触发时保持原值
                    translation1 = translation2;
                    scaleFactor1 = scaleFactor2;
                } else {
                    view.measure(0, 0);
                    if(isTopAfterRemoved && trigger != SlideTrigger.AUTO) {
                        translation1 = - viewHeight;
                        scaleFactor1 = scaleFactor2;
                    } else {
                        translation1 = translation2 - viewHeight - gap;
                        scaleFactor1 = scaleFactor2;
                    }
                }
            }

            TLog.i("SlideableContainerLayout", "getAnimatorSet > index " + index
                    + " " + translation1 + " - " + translation2 + " | " + scaleFactor1 + " - " + scaleFactor2);
            animatorSet = buildAnimatorSet(view, translation1, translation2, scaleFactor1, scaleFactor2);
        }
        return animatorSet;
    }

    private AnimatorSet buildAnimatorSet(View view, float translation1, float translation2, float scaleFactor1, float scaleFactor2) {
        AnimatorSet animatorSet = null;
        if (view != null) {
            animatorSet = new AnimatorSet();

            List<Animator> animatorList = new ArrayList<>();
            // 生成translation动画
            if (translation1 != translation2) {
                // Both stacking directions move cards along Y only.
                ObjectAnimator translateAnim = ObjectAnimator.ofFloat(view, "translationY", translation1, translation2);
                animatorList.add(translateAnim);
            }

            // Scale animates only when the ends differ by more than 1e-5. Both ends are clamped to
            // 0.05, e.g. index 0 of 60 cards would compute 1 - 59 * 0.02 = -0.18.
            if (Math.abs(scaleFactor1 - scaleFactor2) > 1e-5) {
                // 设置scale系数最小值
                if (scaleFactor1 < 0.05f) {
                    scaleFactor1 = 0.05f;
                }
                if (scaleFactor2 < 0.05f) {
                    scaleFactor2 = 0.05f;
                }

                ObjectAnimator scaleAnim1 = ObjectAnimator.ofFloat(view, "scaleX", scaleFactor1, scaleFactor2);
                ObjectAnimator scaleAnim2 = ObjectAnimator.ofFloat(view, "scaleY", scaleFactor1, scaleFactor2);

                animatorList.add(scaleAnim1);
                animatorList.add(scaleAnim2);
            }

            // With no changes the list is empty and the set has nothing to run.
            animatorSet.playTogether(animatorList);
            animatorSet.setDuration(animDuration);
        }

        return animatorSet;
    }

    private void dismissAllCards() {
        // Iterates a copy because each finished slide removes its card from cards through the
        // listener.
        List<SlideableCardView> snapshotChildren = new ArrayList<>();
        snapshotChildren.addAll(cards);
        for (SlideableCardView slideableCard : snapshotChildren) {
            slideableCard.slideAway(SlideTrigger.AUTO);
        }
    }

    private void dismissOverflowCards() {
        List<SlideableCardView> overflowViews = new ArrayList<>();
        // Example: 4 cards with maxVisible 3 gives overflowCount 1, so only index 0 slides away.
        int overflowCount = cards.size() - maxVisible;
        if (overflowCount >= 1) {
            for (int i = 0; i < overflowCount; ++i) {
                overflowViews.add(cards.get(i));
            }
        }

        for (int i = 0; i < overflowViews.size(); ++i) {
            overflowViews.get(i).slideAway(SlideTrigger.FORCE);
        }
    }

    private SlideAwayListener cardSlideAwayListener = new SlideAwayListener() {
        @Override
        public synchronized void onSlideAway(SlideableCardView view, SlideTrigger trigger) {
            // Lookup is by identity. A card that is not in cards, such as one reported a second
            // time, is ignored.
            int index = -1;
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i) == view) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                // The card is removed from the list before relayout so the new indices and count
                // are used, and onRemoved runs last.
                cards.remove(index);
                removeView(view);
                relayoutAfterRemoval(index, trigger);

                view.onRemoved();
            }
        }
    };

    /**
     * Reapplies listeners, flags and indices. It also attaches any listed card that has no parent
     * yet, which is how a card added during overflow appears.
     */
    private synchronized void relayoutAfterRemoval(int index, SlideTrigger trigger) {
        int count = cards.size();
        for (int i = 0; i < count; i++) {
            SlideableCardView slideableCard = cards.get(i);
            slideableCard.setSlideAwayListener(cardSlideAwayListener);
            slideableCard.setGestureListener(cardGestureListener);
            boolean isTopView = i == count - 1;
            slideableCard.setIsTop(isTopView);
            slideableCard.setIndex(i);

            if (slideableCard.getParent() == null) {
                addView(slideableCard);
            }

            AnimatorSet animatorSet = buildRemoveAnimator(slideableCard, i, index, trigger);

            if (animatorSet != null) {
                animatorSet.start();
            }
        }
        // An empty container falls back to stacked so the next card starts stacked.
        if (count == 0) {
            state = 0;
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleStack();
        }
    };

    private CardGestureListener cardGestureListener = new CardGestureListener() {
        @Override
        public void onCardDown(MotionEvent e) {

        }

        @Override
        public void onCardShowPress(MotionEvent e) {

        }

        @Override
        public void onCardSingleTapUp(MotionEvent e) {
            // Reached only from the top card, because SlideableCardView filters taps by isTop.
            toggleStack();
        }

        @Override
        public void onCardScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        }

        @Override
        public void onCardLongPress(MotionEvent e) {

        }

        @Override
        public boolean onCardFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onCardRelease(Direction direction, float xOffset, float yOffset, float velocityX, float velocityY) {
            // Example: yOffset 80, xOffset -20, velocityY 900, velocityX 100 passes (60 > 30, 900
            // > 100), and a downward swipe expands a stacked container. A release with no fling
            // has both velocities 0 and never toggles.
            if(direction == Direction.NONE && Math.abs(yOffset) - Math.abs(xOffset) > 30 && Math.abs(velocityY) > Math.abs(velocityX)) {
                // up or down
                if (velocityY > 0) { // down
                    if(state == 0) {
                        toggleStack();
                    }
                } else {// up
                    if(state == 1) {
                        toggleStack();
                    }
                }
            }
        }
    };
}
