/*
 * Feeds an ad carousel that appears endless. With more than one ad it reports 1000000 pages and
 * maps each page back to an ad by modulo. For each page it builds a fresh AdFragment whose "data"
 * argument holds that ad's JSON. It also serves the pager indicator, reporting how many dots to
 * draw and choosing the selected dot from the pager's current item. The ads list is held by
 * reference, so later changes to it are seen on the next call.
 */
package com.tencent.gamehelper.ui.advertisement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.information.PositionMapper;
import com.tencent.gamehelper.view.pagerindicator.PagerIndicatorAdapter;

import java.util.List;

import org.json.JSONObject;

public class AdFragmentAdapter extends FragmentStatePagerAdapter implements PositionMapper,
        PagerIndicatorAdapter {

    private List<JSONObject> ads;

    private Bundle extraArgs;

    private ViewPager viewPager;
    private boolean loopEnabled = false;

    public AdFragmentAdapter(FragmentManager fm, List<JSONObject> ads, ViewPager viewPager) {
        super(fm);
        this.ads = ads;
        this.viewPager = viewPager;
    }

    /**
     * Maps a virtual pager position to an ad index: 1000001 with 3 ads gives 2. An empty list
     * yields 0 instead of dividing by zero.
     */
    public int getRealPosition(int position) {
        int count = ads.size();
        if (count == 0) {
            return 0;
        }
        return position % ads.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page after
        // notifyDataSetChanged rather than keep the old fragments.
        return POSITION_NONE;
    }

    @Override
    public int getIndicatorPosition(int position) {
        // When loopEnabled is set and there are exactly four ads, the indicator shows two dots
        // chosen by parity: position 5 lights dot 1.
        if (loopEnabled && ads.size() == 4) {
            return position % 2;
        }
        return getRealPosition(position);
    }

    @Override
    public int getIndicatorCount() {
        if (loopEnabled && ads.size() == 4) {
            return 2;
        }
        return ads.size();
    }

    @Override
    public int getTabIconResId(int index) {

        TLog.d("dirk|AdFragmentAdapter", "index:" + index);
        // A dot is drawn selected only when it equals the indicator position of the page currently
        // shown.
        if (getIndicatorPosition(viewPager.getCurrentItem()) == index) {
            return R.drawable.skin_info_banner_indicator_select;
        } else {
            return R.drawable.skin_info_banner_indicator_normal;
        }
    }

    @Override
    public int getCount() {
        // Zero or one ad gives a plain pager of that size; more ads give the large virtual count
        // that getRealPosition folds back.
        if (ads.size() <= 1) {
            return ads.size();
        }
        return 1000000;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new AdFragment();
        if (extraArgs == null) {
            extraArgs = new Bundle();
        }
        // Each fragment gets its own copy of the shared extra arguments, so one page's "data"
        // entry never shows up on another page.
        Bundle bundle = new Bundle(extraArgs);
        int realPosition = getRealPosition(position);
        bundle.putString("data", ads.get(realPosition).toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // A NullPointerException from the superclass is caught and only printed, so the page
            // update does not propagate it.
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println(
                    "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
