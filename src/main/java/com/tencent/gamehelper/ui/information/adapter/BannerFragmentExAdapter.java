/*
 * Adds indicator icons to the banner adapter: for each indicator slot it compares the slot with
 * the indicator position of the ViewPager's current page and returns the selected or the normal
 * drawable, so the dot for the visible page is highlighted.
 */
package com.tencent.gamehelper.ui.information.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.pagerindicator.PagerIndicatorAdapter;

import java.util.List;

import org.json.JSONObject;

public class BannerFragmentExAdapter extends BannerFragmentAdapter implements PagerIndicatorAdapter {

    private ViewPager viewPager;

    public BannerFragmentExAdapter(FragmentManager fm, List<JSONObject> data, Bundle arguments, ViewPager viewPager) {
        super(fm, data, arguments);
        this.viewPager = viewPager;
    }

    @Override
    public int getTabIconResId(int position) {
        int curPos = this.viewPager.getCurrentItem();
        return getIndicatorPosition(curPos) == position ? R.drawable.skin_info_banner_indicator_select :
                R.drawable.skin_info_banner_indicator_normal;
    }

}
