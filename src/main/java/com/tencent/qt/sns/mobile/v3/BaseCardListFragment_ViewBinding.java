/*
 * Fills and clears the two view fields of BaseCardListFragment. The constructor finds the scroll
 * view and the content container in the source view by id and type and stores them in the target.
 * ButterKnife's Utils throws if a required view is missing or has the wrong type. unbind nulls
 * both fields and drops the target.
 */
package com.tencent.qt.sns.mobile.v3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView3;
import com.tencent.gamehelper.R;

public class BaseCardListFragment_ViewBinding<T extends BaseCardListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BaseCardListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'pullToRefreshScrollView'", PullToRefreshScrollView3.class);
        target.scrollContentContainerView = Utils.findRequiredViewAsType(source, R.id.scroll_content_container_view, "field 'scrollContentContainerView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pullToRefreshScrollView = null;
        target.scrollContentContainerView = null;

        this.target = null;
    }
}
