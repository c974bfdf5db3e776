/*
 * Fragment that implements TabIndexer by forwarding both calls to its tabIndexer field. That field
 * is a DefaultTabIndexer unless a subclass replaces it, so the index starts at 0.
 */
package com.tencent.qt.sns.activity.info.ex.framework.helpers.tab;

import com.tencent.component.base.CFFragment;

public class TabFragment extends CFFragment implements TabIndexer {
    protected TabIndexer tabIndexer = new DefaultTabIndexer();

    @Override
    public int getTabIndex() {
        return tabIndexer.getTabIndex();
    }

    @Override
    public void setTabIndex(int tabIndex) {
        tabIndexer.setTabIndex(tabIndex);
    }
}
