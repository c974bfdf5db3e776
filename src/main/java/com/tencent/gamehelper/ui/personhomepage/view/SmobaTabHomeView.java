/*
 * Builds the tabbed home page: a sliding panel that holds a tab indicator, a ViewPager of tab
 * fragments and a floating button for posting a moment. The constructor inflates the layout and
 * registers for tab-data and moment-list events, then loads the tabs. A tab-data event for this
 * page's owner makes the tabs be checked again. A moment-list event hides the floating button
 * while a photo or moment list scrolls, but only on the viewer's own page. Event registrations are
 * renewed on each attach and cleared on detach.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.personcenter.BaseTabHomeView;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;

public class SmobaTabHomeView extends BaseTabHomeView implements View.OnClickListener, ProcListener {
    public SmobaTabHomeView(@NonNull Context context, HomePageBaseFragment fragment) {
        // The layout and event registrations are set up before loadTabs runs.
        super(context, fragment);
        selectCurrentTab();
        loadTabs();
    }

    private void selectCurrentTab() {
        eventHelper = new EventRegistry();
        eventHelper.register(EventId.ON_HOMEPAGE_TAB_DATA_CHANGE, this);
        eventHelper.register(EventId.ON_MOMENT_LIST_STATE, this);
        headerView = LayoutInflater.from(this.getContext()).inflate(R.layout.smoba_tab_home_page, null);
        if (headerView != null) {
            addView(headerView);
            slidingPanel = (SlidingUpPanelLayout) headerView.findViewById(R.id.panel);
            slidingPanel.addPanelSlideListener(panelListener);
            topView = headerView.findViewById(R.id.transparentlayer);
            contentView = headerView.findViewById(R.id.sliding_layout);

            pageIndicator = (CenterTabPageIndicator) headerView.findViewById(R.id.tab_view);
            ((CenterTabPageIndicator) pageIndicator).setStyleAttr(R.attr.vpiLeagueTabPageIndicatorStyle);
            viewPager = (ViewPager) headerView.findViewById(R.id.view_pager);
            Activity activity = CommonUtils.findHostActivity(this);
            // The pager adapter needs a support FragmentManager, so without a FragmentActivity
            // host the adapter is never created and pagerAdapter stays null.
            if (activity != null && activity instanceof FragmentActivity && viewPager != null) {
                pagerAdapter = new InternalAdapter(((FragmentActivity) activity).getSupportFragmentManager(), tabs);
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(pageChangeListener);
                pageIndicator.setViewPager(viewPager);
            }

            momentView = headerView.findViewById(R.id.moment_create_float1);
            // Only the page owner gets a working post button; for anyone else it is removed from
            // the layout.
            if (homePageData.viewerId == homePageData.ownerId) {
                momentView.setOnClickListener(this);
            } else {
                momentView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_HOMEPAGE_TAB_DATA_CHANGE:
                // The param must be a Long owner id that matches this page; events for other pages
                // are ignored. It also needs a pager adapter to exist.
                if (homePageData != null && pagerAdapter != null && param instanceof Long) {
                    long ownerId = (long) param;
                    if (ownerId == homePageData.ownerId) {
                        checkTabs();
                    }
                }
                break;
            case ON_MOMENT_LIST_STATE: {
                // The index check keeps tabs.get from failing when the tab list is shorter than
                // the pager's current item.
                if (homePageData != null && homePageData.viewerId == homePageData.ownerId
                        && param != null && param instanceof ContextWrapper && tabs != null
                        && viewPager != null && tabs.size() != 0 && viewPager.getCurrentItem() < tabs.size()) {
                    PageTab tab = tabs.get(viewPager.getCurrentItem());
                    if (tab.type == PageTab.TabType.PHOTO || tab.type == PageTab.TabType.MOMENT) {
                        ContextWrapper wrapper = (ContextWrapper) param;
                        Activity activity = homePage.getActivity();
                        if (activity != null) {
                            // A scrolling list hides the button and a still one shows it. The
                            // change is posted to the activity's UI thread, so it runs there
                            // whatever thread delivered the event.
                            final int visibility = wrapper.listScroll ? GONE : VISIBLE;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (momentView != null) {
                                        momentView.setVisibility(visibility);
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registrations are cleared before the two events are added again, so each attach ends
        // with the same two registrations, and the ones made in the constructor are replaced on
        // the first attach.
        if (eventHelper != null) {
            eventHelper.unregisterAll();
            eventHelper.register(EventId.ON_HOMEPAGE_TAB_DATA_CHANGE, this);
            eventHelper.register(EventId.ON_MOMENT_LIST_STATE, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears all registrations so no events are handled while the view is off the window.
        if (eventHelper != null) {
            eventHelper.unregisterAll();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.moment_create_float1) {
            openSubmitMoment();
        }
    }
}
