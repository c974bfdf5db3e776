/*
 * Pager adapter that turns recommended-video entries into full-bleed image pages. setItems keeps
 * at most five entries and refreshes the pager. Each page is inflated on demand, added to the
 * container, and returned as its own key, so isViewFromObject compares by identity. destroyItem
 * removes the page again.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;
import com.tencent.qt.sns.activity.user.hero.proxy.RecommendVideoDataLoader;

import java.util.ArrayList;
import java.util.List;

public class HeroAdsAdapter extends PagerAdapter {

    Context context;

    List<RecommendVideoDataLoader.VideoEntry> items;

    public HeroAdsAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * A null or empty list leaves the adapter empty. A longer list is truncated in the caller's
     * own list: for example, passing 8 entries leaves that list with 5. This keeps callers who
     * index the same list in step with the pages.
     */
    public void setItems(List<RecommendVideoDataLoader.VideoEntry> items) {
        this.items.clear();
        if (items != null && items.size() != 0) {
            if (items.size() > 5) {
                items.subList(5, items.size()).clear();
            }
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = View.inflate(context, R.layout.list_news_ad, null);
        container.addView(v, 0);

        RecommendVideoDataLoader.VideoEntry entry = null;
        // Guards a position past the list, which still gets a page, just without an image.
        if (position < items.size()) {
            entry = items.get(position);
        }
        ImageView iconView = (ImageView) v.findViewById(R.id.news_icon_iv);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (entry != null && !TextUtils.isEmpty(entry.url)) {
            ImageUtils.loadIcon(entry.url, iconView);
        }

        v.setTag(position);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view created in instantiateItem, since that view is the key.
        container.removeView((View) object);
    }

}
