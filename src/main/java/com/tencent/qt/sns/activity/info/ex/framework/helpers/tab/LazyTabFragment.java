/*
 * Abstract lazy-loading fragment base that implements TabIndexer and carries a DefaultTabIndexer
 * for subclasses to delegate to.
 */
package com.tencent.qt.sns.activity.info.ex.framework.helpers.tab;

import com.tencent.wegame.common.fragment.LazyLoadFragment;

public abstract class LazyTabFragment extends LazyLoadFragment implements TabIndexer {
    protected TabIndexer tabIndexer = new DefaultTabIndexer();
}
