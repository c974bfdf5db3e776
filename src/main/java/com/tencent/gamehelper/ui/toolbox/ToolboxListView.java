/*
 * A list view that switches its height between a two-row and a four-row size on vertical swipes,
 * with a header view that moves along with it. bindHeader must run first: it takes the adapter,
 * the container and a per-type row-height map, sets the two-row height and shows or hides the
 * arrow hint. dispatchTouchEvent watches for vertical moves past the slop and starts expand() or
 * collapse(). Both animate translationY of the list and the header together, and the shared
 * listener clears the animating flag and finishes a collapse by applying the smaller height.
 * computeHeight also rebuilds rowCount, which decides whether swipes animate at all.
 */
package com.tencent.gamehelper.ui.toolbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolboxListView extends ListView {

    /**
     * These are compared against the adapter view type plus one, so adapter type 0 is a block of
     * grid rows and type 1 is a single item row; they are also the keys of itemsByType.
     */
    public static final Integer TYPE_GRID = 1;
    public static final Integer TYPE_ITEM = 2;

    private int collapsedHeight, expandedHeight;
    private View headerView;
    private View containerView;
    private int touchSlop;
    /**
     * Set while an AnimatorSet runs; dispatchTouchEvent swallows every event until the listener
     * clears it.
     */
    private boolean animating = false;
    /**
     * Stops a second animation from starting within the same gesture; cleared on ACTION_DOWN and
     * by resetState.
     */
    private boolean gestureLocked = false;
    /**
     * True after bindHeader and after a downward swipe that called collapse(); an upward swipe
     * clears it and calls expand().
     */
    private boolean expanded = true;
    /**
     * Set by an upward move while expanded is false; onOverScrolled turns it into overScrolled
     * once the first child's top reaches 0.
     */
    private boolean overScrollPending = false;
    /**
     * When set, it blocks collapse() for the rest of the gesture; the next ACTION_DOWN clears it.
     */
    private boolean overScrolled = false;
    private int touchStartY;
    private Point touchDownPoint;
    private ListAdapter adapter;
    private int rowCount;
    /**
     * Maps TYPE_GRID and TYPE_ITEM to lists whose element at index 1 computeHeight multiplies by
     * the number of rows of that type.
     */
    private Map<Integer, List> itemsByType = new HashMap<Integer, List>();
    private BaseInterpolator interpolator;
    private boolean arrowShown;

    public ToolboxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A vertical move must travel more than 20dp from the touch-down Y before it can start an
        // animation.
        touchSlop = DensityUtil.dpToPx(context, 20.0F);
        interpolator = new AccelerateDecelerateInterpolator();
    }

    private void resetState() {
        expanded = true;
        overScrollPending = false;
        overScrolled = false;
        animating = false;
        gestureLocked = false;
        rowCount = 0;
    }

    public void bindHeader(View view, Map<Integer, List> itemTypeMap) {
        resetState();
        // The adapter is read only here, so setAdapter must be called before bindHeader, and
        // computeHeight keeps using this instance.
        adapter = getAdapter();
        itemsByType = itemTypeMap;

        containerView = view;
        headerView = containerView.findViewById(R.id.tgt_id_toolbox_header);
        headerView.setVisibility(View.VISIBLE);
        if (adapter != null) {
            // The starting height is the two-row size; this call also rebuilds rowCount, which
            // updateArrow reads just below.
            int height = computeHeight(2);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            setLayoutParams(params);
            requestLayout();
            // Posted so that the selection happens after the layout requested above.
            selectAfterHeader();
            updateArrow();
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Acts only while an upward move is waiting for the list to reach its top; once the first
        // child's top is 0, the gesture is marked overScrolled, which blocks collapse() until the
        // next ACTION_DOWN.
        if (!overScrollPending)
            return;
        View v = getChildAt(0);
        if (v.getTop() == 0) {
            overScrollPending = false;
            overScrolled = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming the whole stream during an animation keeps the list from scrolling and from
        // starting another animation.
        if (animating)
            return true;

        boolean result = true;
        switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                gestureLocked = false;
                overScrolled = false;
                touchStartY = (int) ev.getY();
                touchDownPoint = new Point((int) ev.getX(), (int) ev.getY());
                result = super.dispatchTouchEvent(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Point current = new Point((int) ev.getX(), (int) ev.getY());
                // Moves that are mostly horizontal, measured from the down point, go straight to
                // the list.
                if (!isVerticalSwipe(current, touchDownPoint)) {
                    result = super.dispatchTouchEvent(ev);
                    break;
                }

                // 条目数量小于3，不参与动态高度动画
                if (rowCount <= 2) {
                    // These vertical moves return true without reaching super, so the list does
                    // not scroll.
                    break;
                }

                // 0 means the list is at its very top, and -1 stands for the first item being off
                // screen, so a first row that is partly scrolled away also counts as not at the
                // top.
                int topOffset = getFirstVisiblePosition() == 0 ? (int) getChildAt(0).getTop() : -1;
                // A downward swipe past the slop. Example with a 50px slop: down at y 100 and a
                // move at y 140 gives 40, which is not enough; a move at y 160 gives 60 and
                // enters.
                if ((int)ev.getY() - touchStartY > touchSlop) {
                    if (!animating && !gestureLocked && !expanded && topOffset == 0) {
                        // 收起状态，向下滚动，如果滚动条在顶部，则进入收缩动画，并锁定手势
                        if (overScrollPending && topOffset == 0) {
                            overScrollPending = false;
                            overScrolled = true;
                            break;
                        } else if (!overScrolled) {
                            // 向下滚动超出一部分后手指没有松开，则不进行收缩动画
                            animating = true;
                            gestureLocked = true;
                            expanded = true;
                            // collapse() slides the list and header down by the four-row height
                            // minus the two-row height; because expanded is already true, the
                            // listener then applies the two-row height.
                            collapse();
                        }
                    }

                    if (!animating && !gestureLocked && !expanded && topOffset != 0) {
                        // 收起状态，向下滚动，滚动条未到顶部，则继续向下滚动
                        result = super.dispatchTouchEvent(ev);
                        break;
                    }
                }

                // An upward swipe past the slop. Vertical moves within the slop, and downward
                // moves while expanded is true, fall through and are consumed.
                if ((int)ev.getY() - touchStartY < -touchSlop) {
                    if (!animating && !gestureLocked && expanded) {
                        // 张开状态，向上滚动，则进入收起动画，并锁定手势
                        animating = true;
                        gestureLocked = true;
                        expanded = false;
                        // expand() grows the list to the four-row height; expanded is now false,
                        // so the end listener leaves that height in place.
                        expand();
                    }

                    if (!animating && !gestureLocked && !expanded) {
                        // 收起状态，向上滚动，等待回弹效果
                        overScrollPending = true;
                        result = super.dispatchTouchEvent(ev);
                        break;
                    }
                }
                break;
            }
            default:
                result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    /**
     * Applies the four-row height at once and offsets the list and header down by the difference,
     * then animates that offset back to 0 over 300 ms so the list grows upward. Example: a two-row
     * height of 200px and a four-row height of 380px give a change of 180, animated from 180 to 0.
     */
    public void expand() {
        collapsedHeight = computeHeight(2);
        expandedHeight = computeHeight(4);

        int change = expandedHeight - collapsedHeight;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Changes the current LayoutParams in place; requestLayout applies the new height on the
        // next layout pass.
        params.height = expandedHeight;

        requestLayout();

        ViewHelper.setTranslationY(ToolboxListView.this, change);
        ViewHelper.setTranslationY(headerView, change);

        AnimatorSet set = new AnimatorSet();
        set.addListener(animatorListener);
        set.playTogether(
                ObjectAnimator.ofFloat(ToolboxListView.this, "translationY", change, 0),
                ObjectAnimator.ofFloat(headerView, "translationY", change, 0)
        );
        set.setInterpolator(interpolator);
        set.setDuration(300).start();
    }

    /**
     * Keeps the current height and slides the list and header down by the four-row height minus
     * the two-row height. The fields are filled in the reverse order of expand(), so
     * expandedHeight holds the two-row height that the end listener applies.
     */
    public void collapse() {
        collapsedHeight = computeHeight(4);
        expandedHeight = computeHeight(2);

        int change = collapsedHeight - expandedHeight;
        AnimatorSet set = new AnimatorSet();
        set.addListener(animatorListener);
        set.playTogether(
                ObjectAnimator.ofFloat(ToolboxListView.this, "translationY", 0, change),
                ObjectAnimator.ofFloat(headerView, "translationY", 0, change)
        );
        set.setInterpolator(interpolator);
        set.setDuration(300).start();
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Either animation hides the arrow; within this class, only updateArrow, called from
            // bindHeader, shows it again.
            if (arrowShown) {
                setArrowVisible(false);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
            // This branch runs only after collapse(): the list shrinks to expandedHeight, which is
            // the two-row height here, and both offsets are cleared in the same step.
            if (expanded) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = expandedHeight;
                requestLayout();

                ViewHelper.setTranslationY(ToolboxListView.this, 0);
                ViewHelper.setTranslationY(headerView, 0);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Uses the same bound of more than two rows that enables the swipe animation, taken from the
     * last computeHeight call.
     */
    private void updateArrow() {
        if (rowCount > 2)
            setArrowVisible(true);
        else
            setArrowVisible(false);
    }

    /**
     * Needs containerView from bindHeader and an arrow view whose background is an
     * AnimationDrawable; arrowShown records the last requested state for the animation listener.
     */
    public void setArrowVisible(boolean visible) {
        if (containerView == null)
            return;
        View view = containerView.findViewById(R.id.arrow_flush);
        if (view == null)
            return;
        AnimationDrawable drawable = (AnimationDrawable) view.getBackground();
        if (visible) {
            arrowShown = true;
            view.setVisibility(View.VISIBLE);
            if (!drawable.isRunning())
                drawable.start();
        } else {
            arrowShown = false;
            if (drawable.isRunning())
                drawable.stop();
            view.setVisibility(View.GONE);
        }
    }

    private void selectAfterHeader() {
        // getHandler is null while the view is detached, and then no selection is made.
        Handler handler = getHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setSelectionAfterHeaderView();
                }
            });
        }
    }

    /**
     * Builds a height for at most maxType rows. Rows are counted per adapter entry, with each
     * entry capped at maxType, until the running total reaches maxType. Item rows and grid rows
     * are then multiplied by the index-1 value of their itemsByType list. Example with entries of
     * a 3-row grid, an item and an item, and maxType 4: the totals are 3 then 4, then the loop
     * breaks; maxHeight is 4 and itemHeight is 1, so the result is rows1*3 + rows2*1. With maxType
     * 2, the grid alone reaches 2, so the result is rows1*2.
     */
    public int computeHeight(int maxType) {
        int height = 0;
        int maxHeight = 0;
        int itemHeight = 0;
        List<List<Integer>> heights = new ArrayList<List<Integer>>();
        List<Integer> heightWithType = null;
        // rowCount is rebuilt over every entry without the cap, so it reflects the whole list
        // rather than the returned height.
        rowCount = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            int type = adapter.getItemViewType(i);
            type ++;
            if (type == TYPE_GRID) {
                // Inflates the entry in order to count its grid rows; for this type the adapter
                // must return a GridView.
                int count = countGridRows((GridView) adapter.getView(i, null, this));
                rowCount += count;
                heightWithType = Arrays.asList(type, count);
                heights.add(heightWithType);
            } else if (type == TYPE_ITEM) {
                rowCount ++;
                heightWithType = Arrays.asList(type, 1);
                heights.add(heightWithType);
            }
        }

        for (List<Integer> h : heights) {
            int hCount = h.get(1);
            int type = h.get(0);
            // Entries with no rows add nothing.
            if (hCount == 0)
                continue;
            if (hCount <= 0 || hCount >= maxType)
                hCount = maxType;
            height += hCount;
            if (type == TYPE_ITEM) {
                itemHeight += hCount;
            }
            // Stops once enough rows have been summed; item rows after this point are not counted
            // in itemHeight.
            if (height >= maxType) {
                break;
            }
        }
        maxHeight = (height >= maxType) ? maxType : height;
        itemHeight = (itemHeight >= maxType) ? maxType : itemHeight;

        // A missing key leaves that factor at 0, so rows of that type add no height.
        Integer rows1 = 0;
        if (itemsByType.containsKey(TYPE_GRID))
            rows1 = (Integer) itemsByType.get(TYPE_GRID).get(1);

        Integer rows2 = 0;
        if (itemsByType.containsKey(TYPE_ITEM))
            rows2 = (Integer) itemsByType.get(TYPE_ITEM).get(1);

        // Every counted row that is not an item row is given the grid row height.
        int result = rows1 * (maxHeight - itemHeight) + rows2 * itemHeight;
        return result;
    }

    private int countGridRows(GridView gridView) {
        int columns = containerView.getResources().getInteger(R.integer.my_grid_columns);
        // Ceiling division: 7 tiles over 3 columns gives 3 rows, and an empty grid gives 0, which
        // computeHeight skips.
        return (int) Math.ceil(gridView.getCount() * 1.0D / columns);
    }

    private boolean isVerticalSwipe(Point current, Point origin) {
        // Ties, including no movement at all, count as horizontal.
        return Math.abs(origin.y - current.y) > Math.abs(origin.x - current.x);
    }
}
