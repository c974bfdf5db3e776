/*
 * Shows fragments from getItem as pager pages and batches every add and remove made during one
 * ViewPager update into a single FragmentTransaction. instantiateItem and destroyItem open that
 * transaction lazily and queue their operations. setPrimaryItem moves menu visibility and the
 * user-visible hint to the current page. finishUpdate commits the batch and clears it. getItem is
 * called each time a page is instantiated, with no lookup of an existing fragment.
 */
package com.tencent.gamehelper.immersionvideo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

abstract class VideoPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    //fragment事务
    private FragmentTransaction curTransaction = null;
    //当前主显示的fragment
    private Fragment curFragment = null;

    public VideoPagerAdapter(FragmentManager mFragmentManager) {
        fragmentManager = mFragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added to the container by its id, so a pager without an id fails here,
        // before any transaction is opened.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        Log.v("FragmentStatePagerAdapt", "Adding item #" + position + ": f=" + fragment);
        // New pages start hidden; setPrimaryItem turns on the one that becomes current.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        //直接将fragment添加到事务中，只是表现为开启了对该fragment的事务，至于放置在容器中的哪个位置，后面再说
        curTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        Log.v("FragmentStatePagerAdapt", "Removing item #" + position + ": f=" + object);
        //标记为移除
        curTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != curFragment) {
            if (curFragment != null) {
                curFragment.setMenuVisibility(false);
                curFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            curFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            //所有操作都包含在一次事务处理中
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page view is matched to its fragment by identity with the fragment's getView().
        return ((Fragment) object).getView() == view;
    }

}
