package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the expanded group at its top pinned (pushed up
 * by the next group's header; a tap on it collapses the group), and lets its SwipeRefreshLayout
 * pull only while the list is at its top.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private View pinnedHeader;
    private int pinnedGroup = -1;
    /** The group pinnedHeader was last bound for: a rebuild of that group rebinds the same view. */
    private int headerGroup = -1;
    private int headerOffset;
    /** Whether the current gesture went down on the pinned header. */
    private boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout layout) {
        swipeRefreshLayout = layout;
    }

    /** Rebuilds the pinned header after the groups changed. */
    public void refreshPinnedHeader() {
        pinnedGroup = -1;
        updateHeader();
    }

    /** Rebuilds the pinned header if it shows the given group (e.g. after it collapsed). */
    public void updatePinnedHeader(int groupPosition) {
        if (groupPosition == pinnedGroup) {
            pinnedGroup = -1;
        }
        updateHeader();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (swipeRefreshLayout != null) {
            View first = getChildAt(0);
            swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && (first == null || first.getTop() >= getPaddingTop()));
        }
        updateHeader();
    }

    private void updateHeader() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        int flatPosition = getFirstVisiblePosition();
        long packed = getExpandableListPosition(flatPosition);
        int group = getPackedPositionGroup(packed);
        if (adapter == null || group < 0 || group >= adapter.getGroupCount() || !isGroupExpanded(group)
                || getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
            pinnedHeader = null;
            pinnedGroup = -1;
            invalidate();
            return;
        }
        if (group != pinnedGroup || pinnedHeader == null) {
            pinnedHeader = adapter.getGroupView(group, true, group == headerGroup ? pinnedHeader : null, this);
            headerGroup = group;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedHeader.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
            pinnedGroup = group;
        }
        headerOffset = 0;
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        View next = getChildAt(nextGroupFlat - flatPosition);
        if (group + 1 < adapter.getGroupCount() && next != null && next.getTop() < pinnedHeader.getMeasuredHeight()) {
            headerOffset = next.getTop() - pinnedHeader.getMeasuredHeight();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader != null) {
            int saved = canvas.save();
            canvas.translate(getPaddingLeft(), headerOffset);
            canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
            pinnedHeader.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every gesture's down passes here, also one that a row's child then takes.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            headerTouched = pinnedHeader != null && ev.getY() < pinnedHeader.getMeasuredHeight() + headerOffset;
            if (headerTouched) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerTouched && pinnedHeader != null && ev.getY() < pinnedHeader.getMeasuredHeight() + headerOffset) {
            if (ev.getAction() == MotionEvent.ACTION_UP && pinnedGroup >= 0) {
                int group = pinnedGroup;
                collapseGroup(group);
                setSelectedGroup(group);
                updatePinnedHeader(group);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
