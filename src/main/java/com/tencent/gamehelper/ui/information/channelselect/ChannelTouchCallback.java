/*
 * Lets an ItemTouchHelper drag rows of the channel grid, with swiping off: grid layouts may drag
 * in four directions and other layouts only vertically. A drag moves only between rows of the same
 * view type and is passed on to the adapter's onItemMove, which changes the data and reports the
 * move. Holders that implement DragStateListener are told when a drag starts and when their view
 * is cleared.
 */
package com.tencent.gamehelper.ui.information.channelselect;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.tencent.gamehelper.model.ChannelEntity;

public class ChannelTouchCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager
                || layoutManager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * viewHolder：被拖动的ViewHolder
     * target：拖动到目标位置下的ViewHolder
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        boolean handled = false;

        if (viewHolder.getItemViewType() != target.getItemViewType()) { // 只允许在同类型的项之间拖动

            handled = false;

        } else {

            // A disabled my-channel target refuses the swap, so disabled channels keep their
            // place; getAllItems is rebuilt and indexed by the target's adapter position.
            if (target.getItemViewType() == 1) { // 目标是我的频道
                ChannelSelectAdapter adapter = (ChannelSelectAdapter) recyclerView.getAdapter();
                int index = target.getAdapterPosition();
                if (((ChannelEntity) adapter.getAllItems().get(index)).disable) {
                    return false; // 禁用，则不允许移动
                }

            }

            // Returning true tells ItemTouchHelper the move happened, so the adapter must already
            // have changed its data and called notifyItemMoved.
            if (recyclerView.getAdapter() instanceof ItemMoveListener) {
                ((ItemMoveListener) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            handled = true;
        }

        return handled;
    }

    /**
     * 没有做侧滑，所以这个是没有用
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any state other than idle, drag or swipe, counts as a drag start.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onDragStart();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Long-press dragging is off, so drags start through startDrag, as the adapter's touch
     * listener calls it after 100 ms.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onDragEnd();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
