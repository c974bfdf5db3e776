/*
 * Feeds a ViewPager with fragments, adding each page's fragment from getItem to the pager and
 * removing it when the page is destroyed. instantiateItem and destroyItem queue their changes in
 * one shared transaction, which takes effect only when finishUpdate commits it. setPrimaryItem
 * marks the current page's fragment as visible with its menu shown and hides the previous one.
 */
package com.tencent.story.common.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Opened lazily by the first add or remove, and cleared after each commit.
     */
    private FragmentTransaction currentTransaction = null;
    private Fragment currentPrimaryItem = null;

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Return the {@link Fragment} associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    
    @Override
    public void startUpdate(ViewGroup viewGroup) {
        // Fragments are added into the container by its id, so a container without one cannot host
        // them.
        if (viewGroup.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // getItem is called every time a page is created, and the fragment is added; a destroyed
        // page is removed rather than kept, so returning to it calls getItem again.
        Fragment fragment = getItem(position);
        Log.v("FragmentStatePagerAdapt",
                "Adding item #" + position + ": f=" + fragment);

        // New items start hidden until they become the primary item.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);

        currentTransaction.add(container.getId(), fragment);
        
        return fragment;
    }

    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        Log.v("FragmentStatePagerAdapt", "Removing item #" + position + ": f=" + object);
        currentTransaction.remove(fragment);
    }

    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Hints change only when the primary item changes, so repeated calls for the same page do
        // nothing.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                // Hide the old primary item.
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }

            if (fragment != null) {
                // Show the new primary item.
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    
    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Commits synchronously and is allowed after state is saved, so the queued adds and
            // removes are done before this returns.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Matches once the committed transaction has created the fragment's view.
        return ((Fragment) o).getView() == view;
    }
}
