/*
 * items holds the display order, and onLayout places each cell by the index of its tag in items,
 * so a reorder only edits that list and requests layout. A long press on an editable cell that is
 * not the add tile starts a drag. From then on, onInterceptTouchEvent takes the gesture, each move
 * makes the cell follow the finger and shifts the item into the slot beneath it, and release or
 * cancel ends the drag. Set the adapter and the click listener before reloadViews, because
 * reloadViews hands the current listener to each cell as it builds them.
 */
package com.tencent.gamehelper.view.dragdropgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of square cells (getColumnCount columns) whose items, when editable, can be reordered by
 * a long press and a drag; the item touch listener hears the release that ends a drag. Each
 * cell's tag is its item.
 */
public class DragDropGridView extends ViewGroup {

    private DragDropGridAdapter adapter;
    /**
     * Positions are found with indexOf, which uses equals, so items must be distinct under equals
     * or two cells would take the same slot.
     */
    private final List<Object> items = new ArrayList<>();
    private OnClickListener itemClickListener;
    private OnTouchListener itemTouchListener;
    private boolean editable;
    /**
     * Non-null exactly while a drag is in progress.
     */
    private View draggedView;
    /**
     * Offset from the finger to the dragged cell's top-left corner, captured on the first move; 0,
     * 0 means not yet captured.
     */
    private float dragDx;
    private float dragDy;

    public DragDropGridView(Context context) {
        super(context);
    }

    public DragDropGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragDropGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGridAdapter(DragDropGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItemClickListener(OnClickListener listener) {
        itemClickListener = listener;
    }

    /** Told when a dragged item is released. */
    public void setItemTouchListener(OnTouchListener listener) {
        itemTouchListener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** The items in their current order. */
    public List<Object> getItems() {
        // Returns a copy, so callers cannot change the order.
        return new ArrayList<>(items);
    }

    /** Rebuilds the cells from the adapter. */
    public void reloadViews() {
        removeAllViews();
        items.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final View cell = adapter.getView(i);
            Object item = adapter.getItem(i);
            cell.setTag(item);
            items.add(item);
            cell.setOnClickListener(itemClickListener);
            cell.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!editable || adapter.isAddView(v)) {
                        return false;
                    }
                    draggedView = v;
                    // Brings the dragged cell to the front so it draws above the others; this
                    // changes child order, but onLayout places cells by tag, not by child index.
                    v.bringToFront();
                    v.setAlpha(0.7f);
                    return true;
                }
            });
            addView(cell);
        }
        requestLayout();
    }

    private int columns() {
        // At least one column, so the divisions by columns() never divide by zero.
        return adapter != null ? Math.max(adapter.getColumnCount(), 1) : 1;
    }

    private int cellSize() {
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / columns();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Computed from the spec, because the measured width that cellSize uses is not set yet.
        // Example: width 400, padding 20 on each side, 4 columns gives cells of 90.
        int cell = (width - getPaddingLeft() - getPaddingRight()) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rounds up: 9 items in 4 columns makes 3 rows, so the wanted height is 270 plus padding.
        int rows = (items.size() + columns() - 1) / columns();
        setMeasuredDimension(width, resolveSize(rows * cell + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The dragged cell is skipped, so a layout pass does not snap it back while the finger
            // moves it.
            if (child == draggedView) {
                continue;
            }
            int index = items.indexOf(child.getTag());
            int left = getPaddingLeft() + (index % columns()) * cell;
            int top = getPaddingTop() + (index / columns()) * cell;
            child.layout(left, top, left + cell, top + cell);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag has begun, every event comes here instead of reaching the cell.
        return draggedView != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggedView == null) {
            return super.onTouchEvent(event);
        }
        int cell = cellSize();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragDx == 0 && dragDy == 0) {
                    dragDx = event.getX() - draggedView.getLeft();
                    dragDy = event.getY() - draggedView.getTop();
                }
                // Keeps the finger at the same point inside the cell throughout the drag.
                int left = (int) (event.getX() - dragDx);
                int top = (int) (event.getY() - dragDy);
                draggedView.layout(left, top, left + cell, top + cell);
                moveDraggedItemTo(event.getX(), event.getY(), cell);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drag state is cleared before the layout request, so the released cell is laid
                // out into its slot again. The listener then gets the released cell and the ending
                // event.
                View released = draggedView;
                released.setAlpha(1f);
                draggedView = null;
                dragDx = 0;
                dragDy = 0;
                requestLayout();
                if (itemTouchListener != null) {
                    itemTouchListener.onTouch(released, event);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveDraggedItemTo(float x, float y, int cell) {
        if (cell <= 0) {
            return;
        }
        // Finger to slot: with cell 90, no padding and 4 columns, (200, 100) gives column 2, row
        // 1, target 6. Columns are clamped to the grid and the target to the last item.
        int column = Math.min(Math.max((int) ((x - getPaddingLeft()) / cell), 0), columns() - 1);
        int row = Math.max((int) ((y - getPaddingTop()) / cell), 0);
        int target = Math.min(row * columns() + column, items.size() - 1);
        Object item = draggedView.getTag();
        int from = items.indexOf(item);
        // A target below 0 happens only when items is empty.
        if (target == from || target < 0) {
            return;
        }
        View targetView = findCell(items.get(target));
        // The add tile's slot cannot be taken, so the add tile stays after the others.
        if (targetView != null && adapter.isAddView(targetView)) {
            return;
        }
        // Removing the item and inserting it at the target shifts the items between the two slots
        // by one.
        items.remove(from);
        items.add(target, item);
        requestLayout();
    }

    private View findCell(Object item) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() == item) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
