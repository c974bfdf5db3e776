/*
 * Contract for a host that supplies its CFFragment subtype and accepts a visibility flag.
 */
package com.tencent.qt.sns.activity.info.ex.framework.helpers.tab;

import com.tencent.component.base.CFFragment;

public interface TabHost<T extends CFFragment> {
    public T getFragment();

    public void setHostVisible(boolean visible);
}
