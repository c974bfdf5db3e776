/*
 * Contract for storing an integer tab index and reading it back.
 */
package com.tencent.qt.sns.activity.info.ex.framework.helpers.tab;

public interface TabIndexer {
    public void setTabIndex(int tabIndex);

    public int getTabIndex();
}
