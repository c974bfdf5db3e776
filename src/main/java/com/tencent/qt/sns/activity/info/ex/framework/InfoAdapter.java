/*
 * Feeds a list of BaseInfoItem objects to an AdapterView and lets each item bind its own row.
 * getView obtains a recycled or newly inflated ViewHolder, using the item's getViewType() as the
 * layout id, then passes the holder to the item's bindSlideView with the total count and whether
 * the row was recycled. Every in-range getItemAt call also gives the item this adapter's Context
 * and, if one is set, notifies the ItemBinder.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qt.alg.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter extends BaseAdapter
{
    protected final Context context;
    protected final List<BaseInfoItem> items;
    protected final int viewTypeCount;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }


    public interface ItemBinder
    {
        void onItemBound(BaseInfoItem item, int position);
    }

    /**
     * Fired on every in-range getItemAt, so a single getView call reaches it at least twice.
     */
    private ItemBinder itemListener;

    public void setItemListener(ItemBinder listener)
    {
        this.itemListener = listener;
    }

    public InfoAdapter(Context context, int viewTypeCount)
    {
        this.context = context;
        this.items = new ArrayList<BaseInfoItem>();
        this.viewTypeCount = viewTypeCount;
    }

    @Override
    public int getItemViewType(int position)
    {
        BaseInfoItem item = getItemAt(position);
        // Adapter views require a value between 0 and getViewTypeCount()-1; out-of-range positions
        // map to type 0.
        return item == null ? 0 : item.getSortOrder();
    }

    @Override
    public int getViewTypeCount()
    {
        return this.viewTypeCount;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    public BaseInfoItem getItemAt(int index)
    {
        // Negative or past-the-end indexes give null without touching the context or the binder.
        BaseInfoItem item =  (index < 0) || (index >= items.size()) ? null : items.get(index);
        if (index >= 0 && index < items.size()) {
            bindContext(item);
            if (itemListener != null) {
                itemListener.onItemBound(item, index);
            }
        }
        return item;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        // obtain returns null when a recycled view carries no ViewHolder tag, and an empty View is
        // then returned instead.
        if(viewHolder!=null){
            // needsLoading is true only when the row is being recycled from convertView.
            bindView(viewHolder, getItemAt(position), position, (convertView != null));
            if (viewHolder.getRootView() != null)
                return viewHolder.getRootView();
        }
        return new View(context);
    }

    public void bindView(ViewHolder holder, BaseInfoItem item, int position, boolean needsLoading)
    {
        if (item == null) return;
        item.bindSlideView(holder, position, getCount(), needsLoading);
    }

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent)
    {
        BaseInfoItem item = getItemAt(position);
        return ViewHolder.obtain(context, convertView, parent, item != null ? item.getViewType() : 0, position);
    }

    public void setItems(List<BaseInfoItem> infoItems)
    {
        this.items.clear();
        // Entries are copied into the adapter's own list, so later changes to infoItems do not
        // reach it; an empty input leaves the adapter empty.
        if (!CollectionUtils.isEmpty(infoItems)) {
            this.items.addAll(infoItems);
        }
        this.notifyDataSetChanged();
    }

    public void addItems(List<BaseInfoItem> infoItems) {
        // Nothing is added and no refresh happens when CollectionUtils reports the list empty.
        if (!CollectionUtils.isEmpty(infoItems)) {
            this.items.addAll(infoItems);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    private void bindContext(BaseInfoItem item)
    {
        item.setContext(this.context);
    }
}
