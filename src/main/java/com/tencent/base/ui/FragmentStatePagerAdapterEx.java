package com.tencent.base.ui;

import android.support.v4.app.FragmentManager;

/**
 * The pager adapter of {@link com.tencent.wegame.common.fragment.FragmentStatePagerAdapterEx},
 * under the name some callers import.
 */
public abstract class FragmentStatePagerAdapterEx extends com.tencent.wegame.common.fragment.FragmentStatePagerAdapterEx {

    public FragmentStatePagerAdapterEx(FragmentManager fm) {
        super(fm);
    }
}
