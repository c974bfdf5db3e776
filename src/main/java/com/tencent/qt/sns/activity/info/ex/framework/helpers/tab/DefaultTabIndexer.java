/*
 * Holds a tab index in a plain field that starts at 0, so fragments can delegate their TabIndexer
 * calls to it.
 */
package com.tencent.qt.sns.activity.info.ex.framework.helpers.tab;

public class DefaultTabIndexer implements TabIndexer {
    protected int tabIndex;

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

}
