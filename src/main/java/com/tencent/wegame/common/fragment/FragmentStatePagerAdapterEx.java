/*
 * ViewPager adapter built on FragmentStatePagerAdapter that catches and prints any exception
 * thrown while restoring saved state or destroying a page, instead of letting it propagate. It
 * also records the fragment last set as the primary item.
 */
package com.tencent.wegame.common.fragment;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapterEx extends FragmentStatePagerAdapter {

    private Fragment currentFragment;
    public FragmentStatePagerAdapterEx(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        return super.instantiateItem(container, pos);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        try {
            // On failure, whatever the base class had set up before throwing stays in place.
            super.restoreState(parcelable, classLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        try {
            super.destroyItem(container, pos, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int pos, Object object) {
        super.setPrimaryItem(container, pos, object);
        // The page object is the one returned by instantiateItem, which the base class creates as
        // a Fragment, so the cast holds for its items.
        currentFragment = (Fragment)object;
    }

}
