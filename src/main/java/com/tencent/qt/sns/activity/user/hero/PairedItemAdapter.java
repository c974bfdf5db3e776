/*
 * Lays out a flat list in rows of two: row n shows items 2n and 2n+1, each in a new VideoNewsItem
 * that subclasses fill through renderItem and then bindClick. setItems replaces the list and
 * refreshes the view. getCount counts rows, while getItem and getItemId index the flat list. Each
 * row is a FrameLayout wrapping a LinearLayout, found again through a tag holder when the view is
 * recycled. onRowBound lets a subclass adjust the row after its items are added.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.activity.info.video.VideoNewsItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class PairedItemAdapter<Data> extends BaseAdapter {
    protected Context context;
    protected List<Data> items;

    public PairedItemAdapter(Context context){
        this.context = context;
    }

    /**
     * The same list object is reused after the first call and cleared before copying. A null or
     * empty input leaves it empty, and notifyDataSetChanged runs in every case.
     */
    public void setItems(Collection<Data> items) {
        if(this.items==null) this.items = new ArrayList<Data>();
        else this.items.clear();
        if(items!=null && items.size()!=0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        if (items!=null && items.size()>0) {
            // Rows are half the item count rounded up: 5 items give 5/2 + 1 = 3 rows, and the last
            // row holds one item.
            if (items.size()%2==0)
                return items.size()/2;
            else
                return items.size()/2 + 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Position here is a flat item index, not a row index; an out-of-range position returns
        // null.
        if (items!=null && position>=0 && position<items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder = null;
        if (convertView!=null) {
            // A recycled view carries the RowHolder that was set as its tag when the row was first
            // built.
            holder = (RowHolder)convertView.getTag();
        } else {
            holder = new RowHolder();
            holder.itemsLayout = new LinearLayout(context);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            holder.itemsLayout.setLayoutParams(lp);
            holder.rowContainer = new FrameLayout(context);
            // The FrameLayout is the view handed back to the list; the LinearLayout, with its list
            // layout params, is placed inside it on each bind.
            convertView = holder.rowContainer;
            convertView.setTag(holder);
        }

        // Reattaches and clears the items layout, so a recycled row drops the item views of its
        // previous position.
        holder.rowContainer.removeAllViews();
        holder.rowContainer.addView(holder.itemsLayout);
        holder.itemsLayout.removeAllViews();
        // Padding is given in dp and converted to pixels: 13 on the left and 4 on the right, with
        // 5 on top only for row 0.
        int top = DisplayUtils.dpToPx(context, 5.0F);
        int left = DisplayUtils.dpToPx(context, 13.0F);
        int right = DisplayUtils.dpToPx(context, 4.0F);
        if(position == 0){
            holder.itemsLayout.setPadding(left, top, right, 0);//只有第一行才有
        }else{
            holder.itemsLayout.setPadding(left, 0, right, 0);
        }
        if (items!=null && items.size()>0) {
            // Example with 5 items at row 2: start is 4 and end is 6, clamped to 5, so one item is
            // drawn.
            int itemStart = position * 2;
            int itemEnd = (position+1) * 2;
            if (items.size() < 2)
                itemEnd = items.size();
            else if (itemEnd > items.size())
                itemEnd = items.size();
            Data data;
            for (int i=itemStart; i<itemEnd; i++) {
                data = items.get(i);
                // A fresh VideoNewsItem is made for each item on every bind; item views are not
                // reused.
                VideoNewsItem itemContainer = new VideoNewsItem(context);
                renderItem(data, itemContainer);
                bindClick(data, itemContainer);
                itemContainer.setTag(data);
                holder.itemsLayout.addView(itemContainer);
            }
        }
        onRowBound(position, holder.rowContainer);
        return convertView;
    }

    /**
     * 当一行数据绑定数据时的回调
     */
    public void onRowBound(int position, ViewGroup rowRoot){

    }

    /**
     * Called for each item just before bindClick, with the same container.
     */
    abstract public void renderItem(final Data data, VideoNewsItem container);
    abstract public void bindClick(final Data data, VideoNewsItem container);

    private class RowHolder {
        FrameLayout rowContainer;
        LinearLayout itemsLayout;
    }
}
