// Stand-in for MeetMe's HorizontalListView: an adapter-backed list that lays out and scrolls its items sideways.
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class HorizontalListView extends AdapterView<ListAdapter> {

    public interface OnScrollStateChangedListener {
        enum ScrollState {
            SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState);
    }

    protected final Scroller flingTracker;
    private final GestureDetector gestureDetector;
    private final List<Queue<View>> removedViewsCache = new ArrayList<>();
    private final Rect rect = new Rect();
    protected ListAdapter adapter;
    protected int currentX;
    protected int nextX;
    private int maxX = Integer.MAX_VALUE;
    private int leftViewAdapterIndex;
    private int rightViewAdapterIndex;
    private int displayOffset;
    private int currentlySelectedAdapterIndex;
    private int dividerWidth;
    private int heightMeasureSpec;
    private boolean dataChanged;
    private OnScrollStateChangedListener scrollStateListener;
    private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes only to AdapterView; no divider or divider width is read from XML, as
     * the library does.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingTracker = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return HorizontalListView.this.onDown(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return HorizontalListView.this.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                requestParentListViewToNotInterceptTouchEvents(true);
                setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
                nextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int index = getChildIndex((int) e.getX(), (int) e.getY());
                if (index >= 0) {
                    View child = getChildAt(index);
                    int position = leftViewAdapterIndex + index;
                    OnItemClickListener click = getOnItemClickListener();
                    if (click != null) {
                        playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        click.onItemClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                    OnItemSelectedListener selected = getOnItemSelectedListener();
                    if (selected != null) {
                        selected.onItemSelected(HorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = getChildIndex((int) e.getX(), (int) e.getY());
                OnItemLongClickListener longClick = getOnItemLongClickListener();
                if (index >= 0 && longClick != null) {
                    int position = leftViewAdapterIndex + index;
                    longClick.onItemLongClick(HorizontalListView.this, getChildAt(index), position, adapter.getItemId(position));
                }
            }
        });
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        scrollStateListener = listener;
    }

    private void setCurrentScrollState(OnScrollStateChangedListener.ScrollState newState) {
        if (scrollState != newState && scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(newState);
        }
        scrollState = newState;
    }

    /**
     * Only opens a gap between items; nothing is drawn in it, while the library can draw a divider
     * drawable there.
     */
    public void setDividerWidth(int width) {
        dividerWidth = width;
        requestLayout();
        invalidate();
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    /** How far the list is scrolled, in pixels from its start. */
    public int getCurrentX() {
        return currentX;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        removedViewsCache.clear();
        int types = adapter == null ? 1 : Math.max(1, adapter.getViewTypeCount());
        for (int i = 0; i < types; i++) {
            removedViewsCache.add(new LinkedList<View>());
        }
        reset();
    }

    private void reset() {
        currentX = 0;
        nextX = 0;
        displayOffset = 0;
        leftViewAdapterIndex = -1;
        rightViewAdapterIndex = -1;
        maxX = Integer.MAX_VALUE;
        flingTracker.forceFinished(true);
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return getChild(currentlySelectedAdapterIndex);
    }

    @Override
    public void setSelection(int position) {
        currentlySelectedAdapterIndex = position;
    }

    private View getChild(int adapterIndex) {
        if (adapterIndex >= leftViewAdapterIndex && adapterIndex <= rightViewAdapterIndex) {
            return getChildAt(adapterIndex - leftViewAdapterIndex);
        }
        return null;
    }

    @Override
    public int getFirstVisiblePosition() {
        return leftViewAdapterIndex;
    }

    @Override
    public int getLastVisiblePosition() {
        return rightViewAdapterIndex;
    }

    /** Scrolls smoothly so that x is the left edge of what is shown. */
    public void scrollTo(int x) {
        flingTracker.startScroll(nextX, 0, x - nextX, 0);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
        requestLayout();
    }

    /** Scrolls back inside the content when a drag or fling went past either end. */
    protected void rebound() {
        int target = Math.max(0, Math.min(nextX, maxX == Integer.MAX_VALUE ? nextX : maxX));
        if (target != nextX) {
            scrollTo(target);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.heightMeasureSpec = heightMeasureSpec;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        invalidate();
        if (dataChanged) {
            int oldX = currentX;
            reset();
            removeAllViewsInLayout();
            nextX = oldX;
            dataChanged = false;
        }
        if (flingTracker.computeScrollOffset()) {
            nextX = flingTracker.getCurrX();
        }
        // Clamps at either end with no overscroll glow, unlike the library, which shows an edge
        // effect when a drag goes past the content.
        if (nextX < 0) {
            nextX = 0;
            flingTracker.forceFinished(true);
        } else if (nextX > maxX) {
            nextX = maxX;
            flingTracker.forceFinished(true);
        }
        int dx = currentX - nextX;
        removeNonVisibleChildren(dx);
        fillList(dx);
        positionChildren(dx);
        currentX = nextX;
        if (flingTracker.isFinished()) {
            if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
                setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
            }
        } else {
            postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private int renderWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void removeNonVisibleChildren(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += isLastItem(leftViewAdapterIndex) ? child.getMeasuredWidth() : dividerWidth + child.getMeasuredWidth();
            recycleView(leftViewAdapterIndex, child);
            removeViewInLayout(child);
            leftViewAdapterIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycleView(rightViewAdapterIndex, child);
            removeViewInLayout(child);
            rightViewAdapterIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void fillList(int dx) {
        View last = getChildAt(getChildCount() - 1);
        int edge = last != null ? last.getRight() : getPaddingLeft();
        while (edge + dx + dividerWidth < getWidth() && rightViewAdapterIndex + 1 < adapter.getCount()) {
            rightViewAdapterIndex++;
            if (leftViewAdapterIndex < 0) {
                leftViewAdapterIndex = rightViewAdapterIndex;
            }
            View child = adapter.getView(rightViewAdapterIndex, takeRecycled(rightViewAdapterIndex), this);
            addAndMeasureChild(child, -1);
            edge += (rightViewAdapterIndex == 0 ? 0 : dividerWidth) + child.getMeasuredWidth();
            if (isLastItem(rightViewAdapterIndex)) {
                maxX = Math.max(0, currentX + edge - getPaddingLeft() - renderWidth());
            }
        }
        View first = getChildAt(0);
        edge = first != null ? first.getLeft() : getPaddingLeft();
        while (edge + dx - dividerWidth > getPaddingLeft() && leftViewAdapterIndex >= 1) {
            leftViewAdapterIndex--;
            View child = adapter.getView(leftViewAdapterIndex, takeRecycled(leftViewAdapterIndex), this);
            addAndMeasureChild(child, 0);
            edge -= leftViewAdapterIndex == 0 ? child.getMeasuredWidth() : dividerWidth + child.getMeasuredWidth();
            displayOffset -= edge + dx == getPaddingLeft() ? child.getMeasuredWidth() : dividerWidth + child.getMeasuredWidth();
        }
    }

    private void positionChildren(int dx) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        displayOffset += dx;
        int left = displayOffset;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int l = left + getPaddingLeft();
            int t = getPaddingTop();
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + dividerWidth;
        }
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        int heightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height);
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    private boolean isLastItem(int index) {
        return index == adapter.getCount() - 1;
    }

    private View takeRecycled(int adapterIndex) {
        int type = adapter.getItemViewType(adapterIndex);
        return type >= 0 && type < removedViewsCache.size() ? removedViewsCache.get(type).poll() : null;
    }

    private void recycleView(int adapterIndex, View view) {
        int type = adapter.getItemViewType(adapterIndex);
        if (type >= 0 && type < removedViewsCache.size()) {
            removedViewsCache.get(type).offer(view);
        }
    }

    private int getChildIndex(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(rect);
            if (rect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only stops the fling and goes idle; the library also shows the touched child as pressed and
     * blocks the tap that stopped a running fling.
     */
    protected boolean onDown(MotionEvent e) {
        flingTracker.forceFinished(true);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        return true;
    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        flingTracker.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    private void requestParentListViewToNotInterceptTouchEvents(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            requestParentListViewToNotInterceptTouchEvents(false);
            if (flingTracker.isFinished()) {
                setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
            }
        }
        return handled || super.onTouchEvent(event);
    }
}
