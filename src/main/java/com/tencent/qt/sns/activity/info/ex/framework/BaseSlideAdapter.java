/*
 * Pager adapter for the carousel. Each page renders the item at position modulo the item count
 * using that item's slide layout. With more than one item the reported count is Integer.MAX_VALUE,
 * so paging appears endless. The ViewHolder returned by instantiateItem is the page key;
 * destroyItem finds the child whose tag equals that key and removes it.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;
import com.tencent.qt.sns.activity.info.ex.framework.util.AutoScrollPagerAdapter;

import java.util.List;

/**
 * 轮播适配器
 * 依赖于{@ViewPager}
 */
public class BaseSlideAdapter extends AutoScrollPagerAdapter {
    private static final String TAG = String.format("%s|BaseSlideAdapter", "info");
    private Context context;
    private List<BaseInfoItem> items;

    public BaseSlideAdapter(Context context, List<BaseInfoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int pageCount() {
        return items.size();
    }
    public BaseInfoItem getItem(int position) {
        // Out-of-range positions yield null rather than throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o!=null && view !=null && o.equals(view.getTag());
    }

    @Override
    public int getCount() {
        int size = pageCount();
        // With one item or none the real count is kept, so no wrapping happens.
        return size > 1 ? Integer.MAX_VALUE : size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = null;
        // Example: with 3 items, pager position 7 shows item 7 % 3 = 1. pageCount is non-zero here
        // because an empty list reports a count of 0.
        BaseInfoItem  baseInfoItem = getItem(position%pageCount());
        if(baseInfoItem!=null) {
            holder = ViewHolder.obtain(context, null, container, baseInfoItem.getTemplateId(), position);
            container.addView(holder.getRootView());
            TLog.v(TAG, String.format("[instantiateItem] position=%s, view=%s", position, holder.getRootView()));
            // The holder receives the raw pager position and the virtual count, not the index
            // within items.
            baseInfoItem.bindSlideView(holder, position, getCount(), false);
        }
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int count = container.getChildCount();
        for(int i=0;i<count;i++){
            View child = container.getChildAt(i);
            // Stops at the first match, so at most one child is removed per call.
            if(isViewFromObject(child, object)){
                TLog.v(TAG, String.format("[destroyItem] position=%s, view=%s", position, child));
                container.removeView(child);
                break;
            }
        }
    }
}
