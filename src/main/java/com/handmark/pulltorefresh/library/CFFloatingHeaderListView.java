/*
 * A pull-to-refresh list that keeps a floating header in step with both list scrolling and the
 * pull/refresh state. Each constructor builds a FloatingHeaderDelegate and installs one scroll
 * listener on the inner list. Each scroll callback first asks the delegate to update the header
 * offset, then forwards the event to scrollListeners when that list is set. attachHeader registers
 * this view as the header's offset listener and adds the view the delegate returns as a list
 * header. The four state hooks run the base implementation first and then show the same state
 * through the delegate.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.floating_header.FloatingHeader;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderDelegate;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderHost;

import java.util.List;

public class CFFloatingHeaderListView extends CFPullToRefreshListView implements FloatingHeader.OffsetListener, FloatingHeaderHost {
    private FloatingHeaderDelegate floatingHeaderHelper;
    /**
     * Extra scroll listeners fed by the single listener installed in initFloatingHeader. A null
     * list skips forwarding, and listeners are called in list order after the header offset has
     * been updated.
     */
    private List<AbsListView.OnScrollListener> scrollListeners;

    public CFFloatingHeaderListView(Context context) {
        super(context);
        initFloatingHeader(null);
    }

    public CFFloatingHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFloatingHeader(attrs);
    }

    public CFFloatingHeaderListView(Context context, Mode mode) {
        super(context, mode);
        initFloatingHeader(null);
    }

    public CFFloatingHeaderListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        initFloatingHeader(null);
    }

    private void initFloatingHeader(AttributeSet attrs) {
        floatingHeaderHelper = new FloatingHeaderDelegate(this, attrs);
        // An AbsListView keeps only one OnScrollListener, so this listener is what drives the
        // header offset. Calling setOnScrollListener on the inner list again would replace it and
        // stop header updates.
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                updateFloatingHeader();
                if(scrollListeners != null){
                    for (AbsListView.OnScrollListener listener : scrollListeners){
                        listener.onScrollStateChanged(view, scrollState);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                updateFloatingHeader();
                if(scrollListeners != null){
                    for (AbsListView.OnScrollListener listener : scrollListeners){
                        listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            }

            private void updateFloatingHeader() {
                if (floatingHeaderHelper != null) {
                    floatingHeaderHelper.updateHeaderOffset();
                }
            }
        });
    }

    @Override
    public void attachHeader(FloatingHeader header) {
        if (header != null) {
            header.addListener(this);
        }
        // The delegate gets the pull-to-refresh header layout along with the header. A null result
        // means there is no view to insert, so the list is left unchanged.
        View floatingHeaderView = floatingHeaderHelper.attach(header, getHeaderLayout());
        if (floatingHeaderView != null) {
            getRefreshableView().addHeaderView(floatingHeaderView);
        }
    }

    @Override
    public void setOffsetUpdatesEnabled(boolean enabled) {
        // There is no null check here, so this relies on a constructor having run
        // initFloatingHeader first.
        floatingHeaderHelper.setOffsetUpdatesEnabled(enabled);
    }

    @Override
    protected void onPullToRefresh() {
        // The base class handles the state change first, so the floating header reflects the state
        // it has just entered.
        super.onPullToRefresh();
        if (floatingHeaderHelper != null) {
            floatingHeaderHelper.showPullState();
        }
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        super.onRefreshing(doScroll);
        if (floatingHeaderHelper != null) {
            floatingHeaderHelper.showRefreshingState();
        }
    }


    @Override
    protected void onReleaseToRefresh() {
        super.onReleaseToRefresh();
        if (floatingHeaderHelper != null) {
            floatingHeaderHelper.showReleaseState();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // After the base reset, the delegate returns the floating header to its idle look.
        if (floatingHeaderHelper != null) {
            floatingHeaderHelper.resetState();
        }
    }

}
