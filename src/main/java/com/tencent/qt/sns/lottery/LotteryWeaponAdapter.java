/*
 * Feeds a ViewPager an endless run of prize images. Any non-empty list reports Integer.MAX_VALUE
 * pages, and each page index wraps onto the list by modulo. Each page is a new ImageView that is
 * added to the container and removed again on destroy, and the page object is the view itself.
 */
package com.tencent.qt.sns.lottery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qt.sns.R;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LotteryWeaponAdapter extends PagerAdapter {

    List<LotteryItem> items = new ArrayList<LotteryItem>();

    Context context;

    public LotteryWeaponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0)
            return 0;
        else
            return Integer.MAX_VALUE;
    }

    public List<LotteryItem> getItems() {
        return items;
    }

    public void setItems(Collection<LotteryItem> items) {
        // Copies the items into the existing list, so later changes to the caller's collection are
        // not seen. A null or empty collection leaves the pager with zero pages.
        this.items.clear();
        if (items != null && items.size() != 0)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // 循环展示：按列表长度取模
        int pos = position%items.size();
        // For example, position 7 with 3 items shows item 1.
        if (pos>=0 && pos<items.size()){
            LotteryItem item = items.get(pos);
            if (item != null && !TextUtils.isEmpty(item.nickname)) {
                WGImageLoader.displayImage(item.nickname, iv);
            }
        }
        container.addView(iv, 0);
        // Tags the view with its raw pager position, not the wrapped list index.
        iv.setTag(R.id.iv_image, position);
        return iv;
    }
}
