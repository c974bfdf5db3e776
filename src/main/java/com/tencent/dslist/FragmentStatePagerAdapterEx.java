/*
 * Extends the support fragment state pager adapter so that exceptions raised while restoring state
 * or destroying an item are printed instead of thrown. It also remembers the fragment most
 * recently made primary. Subclasses still supply getItem and getCount.
 */
package com.tencent.dslist;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapterEx extends FragmentStatePagerAdapter {
    public FragmentStatePagerAdapterEx(FragmentManager fm) {
        super(fm);
    }

    private Fragment currentFragment;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    @SuppressWarnings("all")
    public void restoreState(Parcelable state, ClassLoader loader) {
        // An exception from the superclass is printed, and the call returns normally.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Holds the latest primary page; the object must be a Fragment or this cast throws.
        currentFragment = (Fragment) object;
    }
}
