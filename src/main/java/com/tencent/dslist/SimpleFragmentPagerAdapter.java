/*
 * Pages fragments built from a list of page descriptions, identifying each page by its string key
 * rather than its position. getItem tags each new fragment's arguments with the key and the
 * current position. getItemId derives the id from the key, and getItemPosition uses those tags to
 * tell the pager whether a fragment was removed, must be rebuilt, stayed put or moved.
 */
package com.tencent.dslist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<TabPageMetaData> pages;
    private SparseArray<Fragment> fragments;

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        pages = new ArrayList<>();
        fragments = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if(position >= 0 && position < pages.size()) {
            TabPageMetaData meta = pages.get(position);
            try {
                // The page's own arguments Bundle is reused and mutated, so every fragment made
                // for this page shares it.
                fragment = meta.fragmentClass.newInstance();
                meta.arguments.putString("_page_key", meta.key);
                meta.arguments.putInt("_page_position", position);
                fragment.setArguments(meta.arguments);
                meta.resetRecreated();
                // Only the latest fragment per position is kept; getCachedFragment returns null
                // for positions never built.
                fragments.put(position, fragment);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public long getItemId(int position) {
        long id = 0;
        if(position >= 0 && position < pages.size()) {
            // Using the key's hash keeps a fragment tied to its page when pages reorder;
            // out-of-range positions get 0.
            id = pages.get(position).key.hashCode();
        }
        return id;
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        Bundle args = fragment.getArguments();
        String key = args.getString("_page_key");
        int pos = args.getInt("_page_position");

        // Example: a fragment tagged with position 2 whose key now sits at 0 has its stored
        // position set to 0 and reports 0. An unknown key, or a page flagged for recreation,
        // reports POSITION_NONE so the pager drops it.
        int index = indexOfKey(key);
        if(index < 0) {
            return POSITION_NONE;
        } else if(pages.get(index).isNeedRecreated()) {
            return POSITION_NONE;
        } else if(index == pos) {
            return POSITION_UNCHANGED;
        } else {
            args.putInt("_page_position", index);
            return index;
        }
    }

    private int indexOfKey(String key) {
        for (int i = 0; i < pages.size(); i++) {
            TabPageMetaData meta = pages.get(i);
            if(meta.key.equals(key)) return i;
        }
        return -1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(position >= 0 && position < pages.size()) {
            return pages.get(position).pageTitle;
        } else {
            return null;
        }
    }

    public Fragment getCachedFragment(int position) {
        return fragments.get(position, null);
    }
}
