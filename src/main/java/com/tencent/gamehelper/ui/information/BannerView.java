/*
 * Hosts the banner carousel: an auto-scrolling pager of banner fragments plus an icon page
 * indicator. configure must run before setItems, since it creates the adapter that refresh uses.
 * It also builds the per-placement arguments, keeps pull-to-refresh from taking swipes and applies
 * one of two visual styles. setItems copies new items into the list handed to the adapter. refresh
 * then sets looping, indicator margin, visibility and starting page from the item count.
 */
package com.tencent.gamehelper.ui.information;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import cn.trinea.android.view.autoscrollviewpager.ScaleTransformer;

import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.utils.DeviceUtils;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.information.adapter.BannerFragmentExAdapter;
import com.tencent.gamehelper.view.pagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BannerView extends FrameLayout {
    private View rootView;
    private View indicatorLayout;
    private AutoScrollViewPager viewPager;
    private IconPageIndicator indicator;
    private BannerFragmentExAdapter adapter;
    /**
     * Handed to the adapter in configure; setItems refills this same list in place instead of
     * replacing it.
     */
    private List<JSONObject> items = new ArrayList<>();
    public BannerView(@NonNull Context context) {
        super(context);
        init();
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.information_header_view, this);
        rootView = this;
        indicatorLayout = findViewById(R.id.tgt_information_indicator_layout);
        viewPager = findViewById(R.id.tgt_information_header_viewpager);
        // Auto-scroll advances every 5000 ms, and duration factor 3 stretches each scroll
        // animation to three times its normal length.
        viewPager.setSlideBorderMode(2);
        viewPager.setInterval(5000);
        viewPager.setAutoScrollDurationFactor(3);
        indicator = findViewById(R.id.tgt_information_header_indicator);
    }

    public void configure(FragmentManager fragmentManager, long channelId, int bannerType, int eventId, int modId, int position1, int position2, final SwipeRefreshLayout refreshLayout) {
        Bundle args = new Bundle();
        // The stored event id is the caller's value plus 27; the other placement values are stored
        // unchanged.
        args.putInt("eventId", eventId + 27);
        args.putInt("modId", modId);
        args.putInt("pos1", position1);
        args.putInt("pos2", position2);
        args.putLong("channelId", channelId);
        args.putInt("bannerType", bannerType);
        adapter = new BannerFragmentExAdapter(fragmentManager, items, args, viewPager);
        viewPager.setAdapter(adapter);
        if (indicator != null) indicator.setViewPager(viewPager);
        // Disables pull-to-refresh for the whole touch, so horizontal swipes are not taken as a
        // refresh. ACTION_UP or ACTION_CANCEL turns it back on. Returning false lets the pager still handle
        // the event.
        if (refreshLayout != null) viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                refreshLayout.setEnabled(false);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refreshLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });
        applyStyle(bannerType);
    }

    public void hide() {
        // Auto-scroll stops before hiding so the pager does not keep paging while GONE.
        pauseAutoScroll();
        setVisibility(View.GONE);
    }

    public void setItems(List<JSONObject> items) {
        // Null or empty input only hides the view; the previous items stay in the list.
        if (items == null || items.size() == 0) {
            hide();
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        refresh();
    }

    private void refresh() {
        // Looping is turned on only for exactly two items; any other count turns it off.
        if (items.size() == 2) {
            adapter.setLoopEnabled(true);
        } else {
            adapter.setLoopEnabled(false);
        }
        adapter.notifyDataSetChanged();
        if (indicator != null) {
            indicator.updateIndicator();
            int width = indicator.getWidth();
            // Before layout the width is 0, so the indicator is measured unconstrained to get its
            // natural width, which becomes the adapter's indicator margin.
            if (width == 0) {
                indicator.measure(0, 0);
                width = indicator.getMeasuredWidth();
            }
            adapter.setIndicatorMargin(width);
        }
        if (items.size() < 1) {
            viewPager.stopAutoScroll();
            rootView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            if (indicator != null) indicator.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
            if (indicator != null) indicator.setVisibility(View.VISIBLE);
            // A single item does not scroll and stays on page 0.
            if (items.size() == 1) {
                viewPager.stopAutoScroll();
                viewPager.setCurrentItem(0);
            } else {
                viewPager.startAutoScroll(5000);
                // start in the middle of the range so the pager can scroll both ways
                int count = 1000000 / items.size();
                // Worked case: 3 items give count 333333, and 166666 × 3 = 499998 is a multiple of
                // 3, so the pager starts on item 0.
                viewPager.setCurrentItem(count / 2 * items.size());
            }
        }
    }

    public void resumeAutoScroll(){
        // Restarts auto-scroll without the explicit 5000 ms delay that refresh passes.
        viewPager.startAutoScroll();
    }

    public void pauseAutoScroll() {
        viewPager.stopAutoScroll();
    }

    /**
     * bannerType 1 is a scaled card carousel: side pages shrink to 0.8, and a negative page margin
     * pulls them into view. For example, a 1080 px screen with 8 dp = 24 px gives about 216 − 24 =
     * 192 px, set as −192. Three offscreen pages are kept for the visible neighbours; other types
     * reset transformer, margin and indicator strip.
     */
    private void applyStyle(int bannerType) {
        Context context = GameConfig.getInstance().getContext();
        if (bannerType == 1) {
            float scaleFactor = 0.8f;
            ScaleTransformer pagerTransformer = new ScaleTransformer(scaleFactor, scaleFactor);
            viewPager.setPageTransformer(true, pagerTransformer);
            int pageMargin = (int) (DeviceUtils.getScreenWidth(context) * (1 - scaleFactor) - DisplayUtils.dp2px(context, 8));
            viewPager.setPageMargin(-pageMargin);
            rootView.setBackgroundResource(R.color.c6);
            View indicatorTop = rootView.findViewById(R.id.tgt_information_indicator_top);
            if (indicatorTop != null) indicatorTop.setVisibility(View.INVISIBLE);
            View indicatorContainer = rootView.findViewById(R.id.tgt_information_indicator_container);
            if (indicatorContainer != null) indicatorContainer.setBackgroundResource(0);
            viewPager.setOffscreenPageLimit(3);
        } else {
            viewPager.setPageTransformer(true, null);
            viewPager.setPageMargin(0);
            View indicatorTop = rootView.findViewById(R.id.tgt_information_indicator_top);
            if (indicatorTop != null) indicatorTop.setVisibility(View.VISIBLE);
            View indicatorContainer = rootView.findViewById(R.id.tgt_information_indicator_container);
            if (indicatorContainer != null) indicatorContainer.setBackgroundDrawable(SkinManager.getSkinDrawable(getContext(), R.drawable.skin_info_banner_indicator_bg));
        }
    }
}
