/*
 * Declares an abstract SmartLoadFragment that also implements the swipe-refresh view's
 * RefreshLoadListener and holds a private list of strings, with all behaviour left to subclasses.
 */
package com.tencent.qt.sns.base.ui.swiperefresh.fragment;

import com.tencent.dslist.SmartLoadFragment;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshBaseView;

import java.util.ArrayList;
import java.util.List;

public abstract class CFBaseCardListFragment extends SmartLoadFragment implements SwipeRefreshBaseView.RefreshLoadListener {
	private List<String> items = new ArrayList<>();
}
