/*
 * A list page fragment that sits inside a parent fragment and takes its floating header from that
 * parent. While headers are being added, it takes the parent's pull-scroll listener and header
 * factory. It attaches the created header to the list view and stores the header's height in
 * headerOffset. The parent positions the list under its header stack through scrollToOffset.
 * setUserVisibleHint switches the header's offset updates on or off, and a global layout listener
 * re-reads the header height after each layout pass.
 */
package com.tencent.wegame.common.floatingheaderfragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import com.handmark.pulltorefresh.floating_header.FloatingHeader;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory;
import com.handmark.pulltorefresh.floating_header.FloatingHeaderHost;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.dslist.BaseItemListFragment;
import com.tencent.wegame.common.ui.CommonUiCallback;

public class FloatingHeaderBaseListPageFragment extends BaseItemListFragment implements CommonUiCallback {
    /**
     * Height in pixels of the floating header, set on attach and refreshed after layout; it stays
     * 0 when the parent supplies no header factory.
     */
    protected int headerOffset;      //header的offset

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can be set before the list view exists, so the null check skips dispatching in
        // that case.
        if (dsListView != null) {
            FloatingHeaderHost.Dispatcher.dispatchOffsetUpdatesEnabled(dsListView.getHeaderView(), getUserVisibleHint());
        }
    }

    @Override
    public void scrollToTop() {
        if (dsListView instanceof FloatingHeaderPullToRefreshListView) {
            FloatingHeaderPullToRefreshListView pullToRefreshListView = (FloatingHeaderPullToRefreshListView) dsListView;
            if (pullToRefreshListView.getRefreshableView() != null) {
                pullToRefreshListView.getRefreshableView().setSelection(0);   // set selection to top exactly.
            }
        }
    }

    public void scrollToOffset(int offset) {
        if (dsListView instanceof FloatingHeaderPullToRefreshListView) {
            FloatingHeaderPullToRefreshListView pullToRefreshListView = (FloatingHeaderPullToRefreshListView) dsListView;
            if (pullToRefreshListView.getRefreshableView() != null) {
                // With offset 0 and the list already past row 0, nothing moves, so a scrolled page
                // keeps its place. For example, offset 0 with first visible row 3 is skipped,
                // while offset 0 with first visible row 0 places row 1 at the top.
                if (offset != 0 || pullToRefreshListView.getRefreshableView().getFirstVisiblePosition() < 1) {
                    pullToRefreshListView.getRefreshableView().setSelectionFromTop(1, offset);
                }
            }
        }
    }

    @Override
    protected void addHeaders() {
        // The floating header is attached before super.addHeaders() runs, so it comes ahead of
        // whatever the superclass adds.
        attachFloatingHeader();
        super.addHeaders();
    }

    protected void attachFloatingHeader() {
        PullToRefreshBase.OnPullScrollListener parentRefreshListener = getParentRefreshListener();
        if (parentRefreshListener != null) {
            ((FloatingHeaderPullToRefreshListView) dsListView).setOnPullScrollListener(parentRefreshListener);
        }
        FloatingHeaderFactory floatingHeaderFactory = getParentHeaderProvider();
        if (floatingHeaderFactory != null && dsListView instanceof FloatingHeaderHost) {
            FloatingHeaderHost floatingHeaderHost = (FloatingHeaderHost) dsListView;
            // The header is keyed by the "_page_key" argument, so getArguments() must be non-null
            // when headers are added.
            FloatingHeader floatingHeader = floatingHeaderFactory.createHeader(floatingHeaderHost, getArguments().getString("_page_key"));
            floatingHeaderHost.attachHeader(floatingHeader);
            headerOffset = floatingHeader.getHeaderHeight();
        }
    }


    protected int getHeaderOffset() {
        FloatingHeaderFactory floatingHeaderFactory = getParentHeaderProvider();
        if (floatingHeaderFactory != null && dsListView instanceof FloatingHeaderHost) {
            FloatingHeaderHost floatingHeaderHost = (FloatingHeaderHost) dsListView;
            // A new header is created from the factory on every call just to read its height; it
            // is never attached.
            FloatingHeader floatingHeader = floatingHeaderFactory.createHeader(floatingHeaderHost, getArguments().getString("_page_key"));
            return floatingHeader.getHeaderHeight();
        }
        return 0;
    }

    protected PullToRefreshBase.OnPullScrollListener getParentRefreshListener() {
        Fragment fragment = getParentFragment();
        // Returns null unless the parent fragment itself implements the listener, so a page with
        // no such parent gets no pull-scroll forwarding.
        return fragment instanceof PullToRefreshBase.OnPullScrollListener ? (PullToRefreshBase.OnPullScrollListener) fragment : null;
    }

    protected FloatingHeaderFactory getParentHeaderProvider() {
        Fragment fragment = getParentFragment();
        return fragment instanceof FloatingHeaderFactory ? (FloatingHeaderFactory) fragment : null;
    }

    @Override
    protected void onViewReady(View contentView) {
        super.onViewReady(contentView);
        // The listener is never removed here and runs after every layout pass, so headerOffset
        // follows changes in header height.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int offset = getHeaderOffset();
                if (offset != headerOffset) {
                    headerOffset = offset;
                }
            }
        });
    }
}
