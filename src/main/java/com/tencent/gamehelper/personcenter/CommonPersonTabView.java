/*
 * Builds the person-center tab page. It inflates a sliding panel that holds a tab indicator over a
 * view pager backed by InternalAdapter, plus a floating moment button that works only for the page
 * owner. A per-view EventRegistry listens for three events. A tab-data change for this owner runs
 * checkTabs after a delay, scroll-state reports from the owner's moment list hide or show the
 * float button, and a gallery tab change refreshes the current page on the UI thread.
 * Registrations are redone each time the view is attached and dropped when it is detached.
 */
package com.tencent.gamehelper.personcenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;

public class CommonPersonTabView extends BaseTabHomeView implements View.OnClickListener, ProcListener {
    static final String TAG = CommonPersonTabView.class.getSimpleName();

    /**
     * Views, listeners and the pager adapter are set up first, and loadTabs is called afterwards.
     */
    public CommonPersonTabView(@NonNull Context context, HomePageBaseFragment homePage) {
        super(context, homePage);

        selectCurrentTab();
        loadTabs();
    }

    /**
     * Registers the event listeners, inflates the page layout and wires the panel, indicator and
     * pager. It also sets up the float button.
     */
    private void selectCurrentTab() {
        // A new registry is made per instance. Registration happens here and again whenever the
        // view is re-attached to the window.
        eventHelper = new EventRegistry();
        eventHelper.register(EventId.ON_HOMEPAGE_TAB_DATA_CHANGE, this);
        eventHelper.register(EventId.ON_MOMENT_LIST_STATE, this);
        eventHelper.register(EventId.ON_GALLERY_TAB_CHANGE, this);

        LayoutInflater.from(getContext()).inflate(R.layout.common_tab_personcenter_page, this);
        slidingPanel = findViewById(R.id.panel);
        slidingPanel.addPanelSlideListener(panelListener);
        topView = findViewById(R.id.transparentlayer);
        contentView = findViewById(R.id.sliding_layout);

        pageIndicator = findViewById(R.id.tab_view);
        ((CenterTabPageIndicator) pageIndicator).setStyleAttr(R.attr.vpiLeagueTabPageIndicatorStyle);
        viewPager = findViewById(R.id.view_pager);

        // The adapter is created only when the host is a FragmentActivity and the pager and
        // homePage both exist. In any other case pagerAdapter stays null, and tab-data events are
        // then ignored by eventProc.
        Activity activity = CommonUtils.findHostActivity(this);
        if (activity != null && activity instanceof FragmentActivity && viewPager != null && homePage != null) {
            pagerAdapter = new InternalAdapter(homePage.getFragManager(), tabs);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
            pageIndicator.setViewPager(viewPager);
        }

        //悬浮按钮
        momentView = findViewById(R.id.moment_create_float1);
        //查看他人的动态和收藏
        if (homePageData == null || homePageData.viewerId != homePageData.ownerId) {
            // The button is hidden when page data is missing or the viewer is not the owner, so
            // only the owner gets the click listener.
            momentView.setVisibility(GONE);
        } else {
            momentView.setOnClickListener(this);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing all registrations before registering again means repeated attaches never leave
        // the view subscribed twice to the same event.
        if (eventHelper != null) {
            eventHelper.unregisterAll();
            eventHelper.register(EventId.ON_HOMEPAGE_TAB_DATA_CHANGE, this);
            eventHelper.register(EventId.ON_MOMENT_LIST_STATE, this);
            eventHelper.register(EventId.ON_GALLERY_TAB_CHANGE, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TLog.d(TAG, "onDetachFromWindow");
        // While detached the view gets no events. onAttachedToWindow restores the same three
        // registrations.
        if (eventHelper != null) {
            eventHelper.unregisterAll();
        }
    }

    @Override
    public void eventProc(EventId wormhole, Object extra) {
        switch (wormhole) {
            case ON_HOMEPAGE_TAB_DATA_CHANGE:
                if (homePageData != null && pagerAdapter != null) {
                    // The extra must be a Long owner id. Events for any other owner, or with a
                    // missing id, are dropped.
                    if (extra == null || !(extra instanceof Long)) {
                        return;
                    }
                    long ownerId = (long) extra;
                    if (ownerId != homePageData.ownerId) {
                        return;
                    }

                    TLog.d(TAG, "2 ON_HOMEPAGE_TAB_DATA_CHANGE:" + this);
                    // checkTabs runs 100 ms later through ThreadPool; this code does not move it
                    // to the UI thread.
                    ThreadPool.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkTabs();
                        }
                    }, 100L);
                }
                break;
            case ON_MOMENT_LIST_STATE:
                // Only the owner's own view reacts, and only to reports whose sourceType is 1. For
                // example, listScroll true hides the button while the list moves, and false shows
                // it again.
                if (homePageData != null && homePageData.viewerId == homePageData.ownerId) {
                    if (extra != null && extra instanceof ContextWrapper) {
                        final ContextWrapper wrapper = (ContextWrapper) extra;
                        Activity activity = homePage.getActivity();
                        if (activity != null) {
                            LogUtil.logDebug(TAG, "onListScrollStateChange:" + wrapper.sourceType);
                            if (wrapper.sourceType == 1) {
                                // The visibility change is posted through runOnUiThread, so it is
                                // applied on the UI thread whichever thread delivered the event.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (momentView != null) {
                                            momentView.setVisibility(wrapper.listScroll ? View.GONE : View.VISIBLE);
                                        }
                                    }
                                });
                            }

                        }
                    }
                }
                break;
            case ON_GALLERY_TAB_CHANGE:
                // Unlike the other cases, this one does not check owner or viewer and does not
                // check homePageData.
                Activity activity = homePage.getActivity();

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCurrentPageView();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the float button is handled; a click on it opens the moment submit flow.
        if (view.getId() == R.id.moment_create_float1) {
            openSubmitMoment();
        }
    }
}
