/*
 * Carousel header that shows recommended videos in a ChildViewPager, with dot indicators and
 * auto-advance. init inflates the layout, wires the page-click and page-change listeners, feeds
 * the ad list to HeroAdsAdapter, builds one dot per ad, and schedules the scroll task. setAds
 * copies new ads and runs init again on a cleared view. autoScrollTask advances one page every
 * 5000 ms and reschedules itself on the shared main-thread handler until stopAutoScroll clears it.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.user.hero.proxy.RecommendVideoDataLoader;
import com.tencent.qt.sns.activity.user.view.ChildViewPager;

import java.util.ArrayList;
import java.util.List;

public class HeroAdsView extends RelativeLayout {

    Context context;

    ChildViewPager pager;

    HeroAdsAdapter adapter = null;

    LinearLayout indicatorLayout;
    ImageView[] indicators;

    List<RecommendVideoDataLoader.VideoEntry> ads;

    public HeroAdsView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * A null argument throws from addAll. The whole view tree is rebuilt, so the pager, adapter
     * and indicators are all new after this call.
     */
    public void setAds(List<RecommendVideoDataLoader.VideoEntry> ads) {
        if (this.ads == null) {
            this.ads = new ArrayList<>();
        }
        this.ads.clear();
        this.ads.addAll(ads);
        this.removeAllViews();
        init();
    }

    /**
     * Passing null removes every pending callback and message on the shared main-thread handler,
     * not only this view's task.
     */
    public void stopAutoScroll() {
        MainThreadHandler.getInstance().removeCallbacksAndMessages(null);
    }


    /**
     * Runs from the constructor with ads still null, giving an empty pager and no dots, and again
     * from setAds. Removing the task before posting keeps repeated inits from stacking several
     * scroll loops.
     */
    private void init() {
        View.inflate(context, R.layout.news_head_layout, this);
        pager = (ChildViewPager) findViewById(R.id.vp_image_flip);
        indicatorLayout = (LinearLayout) findViewById(R.id.v_indicator);
        adapter = new HeroAdsAdapter(context);
        pager.setAdapter(adapter);
        pager.setPageClickListener(new ChildViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int page) {
                // Page index goes straight into ads. This holds because HeroAdsAdapter.setItems
                // truncated this same list to its first five entries.
                onAdClick(ads.get(page));
            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        adapter.setItems(ads);
        if (ads != null) {
            // Uses the size after the adapter's truncation, so there is one dot per page.
            buildIndicators(ads.size());
        }
        MainThreadHandler.getInstance().removeCallbacks(autoScrollTask);
        MainThreadHandler.getInstance().postDelayed(autoScrollTask, 5000);
    }

    private void onAdClick(RecommendVideoDataLoader.VideoEntry ad) {
        if (ad != null && context != null) {
            HeroVideoActivity.start(context, ad.vid, "轮播推荐");
        }
    }

    private void buildIndicators(int count) {
        if (indicatorLayout == null) {
            return;
        }
        indicatorLayout.removeAllViews();
        indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(params);
            image.setImageResource(R.drawable.ads_circle_normal);
            int padding = DisplayUtils.dp2px(context, 2.0f);
            image.setPadding(padding, 0, padding, 0);
            // A single ad keeps its dot INVISIBLE: it still takes up space, but no indicator shows
            // for a carousel that cannot move.
            if (count != 1) {
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.INVISIBLE);
            }
            // The first dot starts selected to match page 0, before any page-change event has
            // fired.
            if (i == 0) {
                image.setImageResource(R.drawable.ads_circle_select);
            } else {
                image.setImageResource(R.drawable.ads_circle_normal);
            }
            image.bringToFront();
            indicators[i] = image;
            indicatorLayout.addView(image);
        }
    }

    /**
     * Highlights only the dot at index; an index past the array just leaves every dot normal.
     */
    private void selectIndicator(int index) {
        if (indicators == null) {
            return;
        }
        for (int i = 0; i < indicators.length; i++) {
            if (i == index) {
                indicators[i].setImageResource(R.drawable.ads_circle_select);
            } else {
                indicators[i].setImageResource(R.drawable.ads_circle_normal);
            }
        }
    }

    /**
     * 广告自动轮播
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page past the end. With 3 pages, current 2 becomes 3, and 3 >= 3
            // resets it to 0. With 0 pages, the next index is 0.
            int current = pager.getCurrentItem();
            int all = adapter.getCount();
            current = current + 1;
            if (current >= all) {
                current = 0;
            }
            pager.setCurrentItem(current, true);
            // Reposts itself, so the loop runs until stopAutoScroll or a new init removes the
            // callback.
            MainThreadHandler.getInstance().postDelayed(autoScrollTask, 5000);
        }
    };

}
