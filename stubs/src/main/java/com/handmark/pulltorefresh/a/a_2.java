// Stand-in for the modified Android-PullToRefresh copy's OnRefreshListener2, under the name one app build gives it.
package com.handmark.pulltorefresh.a;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The same listener as PullToRefreshBase.e. */
public interface a_2<V extends View> extends PullToRefreshBase.e<V> {
}
