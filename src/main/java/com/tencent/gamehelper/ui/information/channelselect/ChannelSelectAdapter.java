/*
 * Shows channel categories as one flat grid in which each category gives a header row followed by
 * its channels, and the category whose cateId is Integer.MIN_VALUE acts as my channels. Tapping
 * one of my channels sends it back to its own category, rebuilding that category from a backup
 * copy if it had been emptied and dropped. Tapping another channel appends it to my channels and
 * drops its category once it is empty. Dragging my channels reorders them through onItemMove, with
 * an ItemTouchHelper that the touch listener starts. Every position lookup walks categories from
 * the start, so positions shift after each list edit and each notify call must use positions taken
 * at the right moment.
 */
package com.tencent.gamehelper.ui.information.channelselect;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.ChannelCateEntity;
import com.tencent.gamehelper.model.ChannelEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {
    private static final String TAG = ChannelSelectAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private ItemTouchHelper itemTouchHelper;
    private Context context;
    /**
     * Holds clones of every input category, empty ones included, in input order; moveMyChannel
     * clones from here and uses the backup index as the insertion point.
     */
    private List<ChannelCateEntity> myChannels = new ArrayList<>(); // 所有分类的备份，用于重新添加分类
    /**
     * The order here defines adapter positions: one header row per category followed by its
     * channels.
     */
    private List<ChannelCateEntity> categories = new ArrayList<>(); // 所有显示的分类数据

    /**
     * Shared by all my-channel rows: it is set on ACTION_DOWN and reset to 0 on up or cancel, and
     * it times how long a press lasts before a move starts a drag.
     */
    private long touchDownTime;

    public ChannelSelectAdapter(Context context,
                                ItemTouchHelper itemTouchHelper,
                                List<ChannelEntity> myChannelList,
                                List<ChannelEntity> otherChannelList,
                                List<ChannelCateEntity> categoryList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemTouchHelper = itemTouchHelper;

        categories.addAll(categoryList);

        // Empty categories are removed from the display, but the clone below still runs for them,
        // so the backup keeps every category for later re-insertion.
        Iterator<ChannelCateEntity> it = categories.iterator();
        while (it.hasNext()) {
            ChannelCateEntity category = it.next();
            if (category.channelEntities.isEmpty()) {
                it.remove();
            }
            try {
                myChannels.add(category.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are the category objects themselves, and a MIN_VALUE cateId marks the
        // my-channels header; a channel row counts as mine when its id matches one in my category.
        ChannelEntity channelEntity = getItemAt(position);
        if (channelEntity instanceof ChannelCateEntity) {
            return ((ChannelCateEntity)channelEntity).cateId == Integer.MIN_VALUE ? 0 : 2;// 0：我的频道头 2：其他频道头
        } else {
            return isInMyChannels(channelEntity) ? 1 : 3; // 1：我的频道 3：其他频道
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 0:// 我的频道头
                view = inflater.inflate(R.layout.item_my_channel_header, parent, false);
                viewHolder = new MyHeaderViewHolder(view);
                break;
            case 1: { // 我的频道
                view = inflater.inflate(R.layout.item_my_channel, parent, false);
                final MyChannelViewHolder myHolder = new MyChannelViewHolder(view);

                viewHolder = myHolder;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder may be unbound or stale by the time the click arrives, so
                        // positions outside the current list are ignored.
                        int pos = myHolder.getAdapterPosition();
                        if (pos < 0 || pos >= getTotalItemCount()) {
                            return;
                        }

                        ChannelEntity item = getItemAt(pos);
                        if (item.disable) { // 禁用，则不可移动
                            return;
                        }

                        RecyclerView rv = (RecyclerView) parent;
                        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();

                        // getCategoryPosition gives the header row of the channel's category, and
                        // +1 points at the first channel under it; a category not on display gives
                        // -1 + 1 = 0, the first row.
                        int categoryPosition = getCategoryPosition(item) + 1;// +1 加上头的索引
                        View cateChild = layoutManager.findViewByPosition(categoryPosition);

                        View child = layoutManager.findViewByPosition(pos);

                        // indexOfChild is -1 when that row has no attached view, meaning it is off
                        // screen; both branches end in moveMyChannel, and the visible branch first
                        // reads the screen point just below that row.
                        int categoryIndex = rv.indexOfChild(cateChild);

                        if (categoryIndex < 0) { // 目标位置不可见
                            moveMyChannel(myHolder);

                        } else { // 目标位置可见
                            int[] cateLoc = new int[2];
                            cateChild.getLocationOnScreen(cateLoc);

                            int startX = cateLoc[0];
                            int startY = cateLoc[1] + cateChild.getHeight();

                            moveMyChannel(myHolder);
                        }
                    }
                });

                // Long-press dragging is turned off in ChannelTouchCallback, so drags start here;
                // returning false leaves the same events to the click listener as well.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int pos = myHolder.getAdapterPosition();
                        if (pos < 0 || pos >= getTotalItemCount()) {
                            return false;
                        }

                        ChannelEntity item = getItemAt(pos);
                        if (item.disable) {
                            return false; // 禁用，则不可拖动
                        }

                        switch (MotionEventCompat.getActionMasked(event)) {
                            case MotionEvent.ACTION_DOWN:
                                touchDownTime = System.currentTimeMillis();
                                break;

                            case MotionEvent.ACTION_MOVE:
                                long pressTime = System.currentTimeMillis() - touchDownTime;
                                // Example: a press at t=1000 and a move at t=1150 give 150 > 100
                                // and start a drag, while a move at t=1050 does not.
                                if (pressTime > 100) {
                                    itemTouchHelper.startDrag(myHolder);
                                }
                                break;

                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                touchDownTime = 0;
                                break;
                        }

                        return false;
                    }
                });
                break;
            }
            case 2:// 其他频道头
                view = inflater.inflate(R.layout.item_other_channel_header, parent, false);
                viewHolder = new OtherHeaderViewHolder(view);
                break;
            case 3: { // 其他频道
                view = inflater.inflate(R.layout.item_other, parent, false);
                final OtherChannelViewHolder otherHolder = new OtherChannelViewHolder(view);

                viewHolder = otherHolder;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerView rv = (RecyclerView) parent;
                        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                        int pos = otherHolder.getAdapterPosition();

                        layoutManager.findViewByPosition(pos);

                        // My header sits at position 0 and my channels at 1..count, so position
                        // count is my last channel, or the header itself when count is 0.
                        int myChannelCount = getMyChannelCount();
                        View lastChild = layoutManager.findViewByPosition(myChannelCount);

                        int[] loc = new int[2];

                        int index = rv.indexOfChild(lastChild);
                        if (index == -1) { // 目标不可见
                            moveOtherToMy(otherHolder);
                        } else { // 目标在当前可见范围
                            lastChild.getLocationOnScreen(loc);
                            // The appended channel goes to position count+1, and when count is a
                            // multiple of the span the last row is full, so it starts a new row;
                            // for example, with span 4 and 8 channels the ninth begins a new row.
                            // The cast requires a GridLayoutManager.
                            if (myChannelCount % ((GridLayoutManager) layoutManager).getSpanCount() == 0) { // 如果在下一行
                                View firstChild = layoutManager.findViewByPosition(0);
                                int[] firstLoc = new int[2];
                                if (firstChild != null) { // the header may be scrolled away
                                    firstChild.getLocationOnScreen(firstLoc);
                                }

                                int startX = firstLoc[0];
                                int startY = loc[1] + lastChild.getHeight();
                            } else {
                                int startX = loc[0] + lastChild.getWidth();
                                int startY = loc[1];
                            }
                            moveOtherToMy(otherHolder);
                        }
                    }
                });
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is set to the entity first and then overwritten: channel and other-header rows
        // get their name, and my header gets "title".
        ChannelEntity item = getItemAt(position);
        holder.itemView.setTag(item);
        if (holder instanceof MyChannelViewHolder) {
            MyChannelViewHolder myHolder = ((MyChannelViewHolder) holder);
            // Disabled channels get colour c4 and no edit icon; both branches set both properties
            // because holders are recycled between rows.
            if (item.disable) {
                myHolder.nameView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor((R.color.c4)));
                myHolder.editIcon.setVisibility(View.INVISIBLE);
            } else {
                myHolder.nameView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor((R.color.c3)));
                myHolder.editIcon.setVisibility(View.VISIBLE);
            }
            myHolder.nameView.setText(item.name);
            myHolder.itemView.setTag(item.name);
        } else if (holder instanceof OtherChannelViewHolder) {
            // Visibility is set in both cases because a recycled holder may have shown the red
            // point for another row.
            if (item.red) {
                ((OtherChannelViewHolder) holder).redPoint.setVisibility(View.VISIBLE);
            } else {
                ((OtherChannelViewHolder) holder).redPoint.setVisibility(View.INVISIBLE);
            }
            ((OtherChannelViewHolder) holder).nameView.setText(item.name);
            holder.itemView.setTag(item.name);
        } else if (holder instanceof OtherHeaderViewHolder) {
            ((OtherHeaderViewHolder) holder).titleView.setText(item.name);
            holder.itemView.setTag(item.name);
        } else {
            holder.itemView.setTag("title");
        }

    }

    @Override
    public int getItemCount() {
        // Recounts the categories on every call instead of caching, so the count follows direct
        // list edits.
        int total = getTotalItemCount();
        TLog.d(TAG, "getItemCount:" + total);
        return total;
    }

    /**
     * Returns the live list held by my category, so edits made through it change the adapter's
     * data without any notify call.
     */
    public List<ChannelEntity> getMyChannelList() {
        return getMyCategory() == null ? null : getMyCategory().channelEntities;
    }

    /**
     * 移动我的频道
     */
    private void moveMyChannel(MyChannelViewHolder holder) {

        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= getTotalItemCount()) {
            return;
        }

        ChannelEntity item = getItemAt(pos);

        // Looks for the displayed category the channel came from by matching cateId.
        ChannelCateEntity category = null;

        for (ChannelCateEntity cate : categories) {
            if (cate.cateId == item.cateId) {
                category = cate;
                break;
            }
        }

        if (category != null) { // 原已存在该频道分类在集合中

            // from is read while the item is still in my channels, and to after it is appended to
            // its category. Example: with [my(3), A(2)] and the item at 2, my drops to 2 items,
            // A's header moves to 3 and its items to 4..6, so to=6.
            int from = getItemPosition(item);

            if (getMyCategory() != null) {
                getMyCategory().channelEntities.remove(item);
            }

            category.channelEntities.add(item);

            int to = getItemPosition(item);

            notifyItemMoved(from, to);

        } else {// 需要创建该分类

            // The category was emptied earlier, so a copy is cloned from the backup with an empty
            // channel list and re-inserted at its backup index, capped at the end. Example: with
            // backup [my, A, B, C] and display [my, B], A goes back at index 1, and C's index 3 >
            // 2 appends it.
            int index = -1;
            for (int i = 0; i < myChannels.size(); i++) {
                ChannelCateEntity cate = myChannels.get(i);
                if (cate.cateId == item.cateId) {
                    index = i;

                    try {
                        category = cate.clone();
                        category.channelEntities = new ArrayList<>();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            categories.add(index > categories.size() ? categories.size() : index, category);

            // The new header row is announced on its own, then the channel moves from its
            // click-time position to the end of the new category.
            int headPosition = getItemPosition(category);

            notifyItemInserted(headPosition);

            int from = pos;

            if (getMyCategory() != null) {
                getMyCategory().channelEntities.remove(item);
            }

            if (category != null) {
                category.channelEntities.add(item);
            }

            int to = getItemPosition(item);

            notifyItemMoved(from, to);
        }
    }

    private void moveOtherToMy(OtherChannelViewHolder holder) {
        // getItemAt returns null for any position outside the list, such as -1 from a detached
        // holder, and the null check below then makes this a no-op.
        int pos = holder.getAdapterPosition();
        ChannelEntity item = getItemAt(pos);

        ChannelCateEntity category = getCategoryOf(item);

        if (item != null && category != null) {
            ChannelCateEntity myCate = getMyCategory();
            if (myCate != null) {
                category.channelEntities.remove(item);
                myCate.channelEntities.add(item);

                // The new size equals the appended item's position while my category is first,
                // with its header at 0 and items at 1..size; for example, 3 channels before makes
                // the added one the 4th, at position 4.
                notifyItemMoved(pos, myCate.channelEntities.size());

                // An emptied category loses its header row, and its position is read before
                // removal; myChannels still holds a copy, so moveMyChannel can bring it back.
                if (category.channelEntities.isEmpty()) {
                    int categoryIndex = getItemPosition(category);
                    categories.remove(category);
                    notifyItemRemoved(categoryIndex);
                }

                TLog.d(TAG, "moveOther2My" + categories);
            }
        }
    }

    /**
     * Scans every category and keeps the last match, so the result is the header position of the
     * channel's category, or -1 when that category is not displayed.
     */
    public int getCategoryPosition(ChannelEntity item) {
        int index = -1;
        for (ChannelCateEntity category : categories) {
            index = category.cateId == item.cateId ? getItemPosition(category) : index;
        }
        return index;
    }

    public int getMyChannelCount() {
        return getMyCategory() == null ? 0 : getMyCategory().channelEntities.size();
    }

    /**
     * 从第一个频道开始,编号从1开始
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Positions come from the RecyclerView with my header at 0, so the list index is position
        // - 1. Example: dragging from 3 to 1 removes index 2 and inserts it at index 0; positions
        // past my last channel are refused.
        ChannelCateEntity myCate = getMyCategory();
        if (myCate != null && fromPosition >= 0 && fromPosition <= myCate.channelEntities.size()
                && toPosition >= 0 && toPosition <= myCate.channelEntities.size()) {
            ChannelEntity item = myCate.channelEntities.remove(fromPosition - 1);
            myCate.channelEntities.add(toPosition - 1, item);

            notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Each category adds one header row plus its channels, walked in the same order as getItemAt
     * and getItemPosition.
     */
    public int getTotalItemCount() {
        int count = 0;
        for (ChannelCateEntity category : categories) {
            count++;
            count += category.channelEntities.size();
        }
        return count;
    }

    /**
     * Counts rows in display order, each header before its channels, and returns the row whose
     * count equals position; it returns null when position is negative or past the end.
     */
    public ChannelEntity getItemAt(int position) {
        ChannelEntity item = null;

        int i = -1;
        for (ChannelCateEntity category : categories) {
            item = category;
            if (position == ++i) {
                return item;
            }
            for (ChannelEntity entity : category.channelEntities) {
                item = entity;
                if (position == ++i) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Matches by id, not by identity, so an entity with the same id counts as mine.
     */
    public boolean isInMyChannels(ChannelEntity channelEntity) {
        boolean isIn = false;

        if (getMyCategory() != null) {
            for (ChannelEntity channel : getMyCategory().channelEntities) {
                if (channelEntity.id == channel.id) {
                    isIn = true;
                    break;
                }
            }
        }
        return isIn;
    }

    /**
     * When no category has cateId MIN_VALUE, a new ChannelCateEntity is returned that is not in
     * categories, so changes made to it are not shown.
     */
    public ChannelCateEntity getMyCategory() {
        ChannelCateEntity myCate = new ChannelCateEntity();

        for (ChannelCateEntity category : categories) {
            if (category.cateId == Integer.MIN_VALUE) { // 说明是我的频道
                myCate = category;
                break;
            }
        }

        return myCate;
    }

    /**
     * 获得ChannelEntity在集合中的位置，分类头和频道项都计入位置
     */
    public int getItemPosition(ChannelEntity channelEntity) {
        // Categories match by cateId and channels by id. The counter starts at -1 so the first
        // header is 0, and a skipped category adds its header and all its channels. When nothing
        // matches, the walk runs to the end and returns the total minus 1, not -1.
        int position = -1;
        for (ChannelCateEntity category : categories) {
            position++;
            if (channelEntity instanceof ChannelCateEntity) {
                if (((ChannelCateEntity) channelEntity).cateId == category.cateId) {
                    break;
                } else { // 不是要找的分类，则加上分类中所有频道的大小
                    position += category.channelEntities.size();
                }
            } else {
                boolean hasBreak = false;
                for (ChannelEntity entity : category.channelEntities) {
                    position++;
                    if (entity.id == channelEntity.id) {
                        hasBreak = true;
                        break;
                    }
                }
                if (hasBreak) {
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Finds the displayed category by cateId; returns null for a null entity or when that category
     * has been removed from display.
     */
    public ChannelCateEntity getCategoryOf(ChannelEntity entity) {
        if (entity != null) {
            for (ChannelCateEntity category : categories) {
                if (category.cateId == entity.cateId) {
                    return category;
                }
            }
        }

        return null;
    }

    /**
     * Builds a new flat list in the same order as getItemAt; ChannelTouchCallback indexes it by
     * adapter position.
     */
    public List<ChannelEntity> getAllItems() {
        List<ChannelEntity> items = new ArrayList<>();
        for (ChannelCateEntity category : categories) {
            items.add(category);
            items.addAll(category.channelEntities);
        }
        return items;
    }

    class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implements DragStateListener so ChannelTouchCallback can signal when a drag starts and ends;
     * both callbacks do nothing here.
     */
    class MyChannelViewHolder extends RecyclerView.ViewHolder implements DragStateListener {
        private TextView nameView;
        private ImageView editIcon;

        public MyChannelViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
        }

        @Override
        public void onDragStart() {
        }

        @Override
        public void onDragEnd() {
        }
    }

    class OtherChannelViewHolder extends RecyclerView.ViewHolder {
        private View redPoint;
        private TextView nameView;

        public OtherChannelViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv);
            redPoint = itemView.findViewById(R.id.redpoint);
        }
    }

    class OtherHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public OtherHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
