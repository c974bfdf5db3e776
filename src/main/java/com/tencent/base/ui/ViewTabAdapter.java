/*
 * Holds TabItem, an immutable pair of a tab title and the fragment shown for it; the outer class
 * is only a namespace and cannot be instantiated.
 */
package com.tencent.base.ui;

import android.support.v4.app.Fragment;

/**
 * Tabs of a fragment pager: each a title and its page.
 */
public final class ViewTabAdapter {

    private ViewTabAdapter() {
    }

    public static class TabItem {
        private final CharSequence title;
        private final Fragment fragment;

        public TabItem(CharSequence title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        public CharSequence getTitle() {
            return title;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }
}
