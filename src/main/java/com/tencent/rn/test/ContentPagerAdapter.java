/*
 * Every position gets a new fragment from getItem; FragmentPagerAdapter keeps the fragments it
 * creates in the given FragmentManager and calls getItem only for pages it lacks.
 */
package com.tencent.rn.test;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the test screen, each a NativeFragment.
 */
class ContentPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 3;

    ContentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new NativeFragment();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
