/*
 * Reacts to home page events for a tab container view. It rechecks the tabs when the tab data of
 * this page's owner changes. It shows or hides the moment view with list scrolling while the
 * viewer is on their own photo or moment tab. It refreshes the current page when the gallery tab
 * changes, and it releases the event helper when the view leaves the window.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.app.Activity;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.personcenter.BaseTabHomeView;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;

public class PUBGTabHomeView extends BaseTabHomeView implements View.OnClickListener, ProcListener{


    @Override
    protected void onDetachedFromWindow() {
        // The event helper, if present, is released once the view is detached.
        super.onDetachedFromWindow();
        if (eventHelper != null) {
            eventHelper.release();
        }
    }

    @Override
    public void eventProc(EventId id, Object obj) {
        switch (id) {
            case ON_HOMEPAGE_TAB_DATA_CHANGE:
                // Only tab-data changes whose payload matches this page's owner id trigger a
                // recheck; ids of other owners are ignored.
                if(homePageData != null && pagerAdapter != null && obj instanceof Long &&
                        ((Long) obj) == homePageData.ownerId){
                    checkTabs();
                }
                break;
            case ON_MOMENT_LIST_STATE:
                // This applies only when the viewer is the owner and the payload is a
                // ContextWrapper; the bounds check below guards the tabs.get call.
                if (homePageData == null || homePageData.viewerId != homePageData.ownerId || obj == null || !(obj instanceof ContextWrapper)) {
                    break;
                }
                if(tabs == null || viewPager == null || tabs.size() == 0 || viewPager.getCurrentItem() >= tabs.size()){
                    break;
                }
                PageTab currentTab = tabs.get(viewPager.getCurrentItem());
                if(currentTab.type == PageTab.TabType.PHOTO || currentTab.type == PageTab.TabType.MOMENT){
                    ContextWrapper contextWrapper = (ContextWrapper) obj;
                    Activity activity = homePage.getActivity();
                    if(activity == null) {
                        break;
                    }
                    // The moment view is GONE while the list scrolls and VISIBLE otherwise, and
                    // the change is posted to the activity's UI thread.
                    final int visibility = contextWrapper.listScroll ? View.GONE : View.VISIBLE;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(momentView != null) {
                                momentView.setVisibility(visibility);
                            }
                        }
                    });
                }
                break;
            case ON_GALLERY_TAB_CHANGE:
                updateCurrentPageView();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the floating create button is handled here; it calls openSubmitMoment.
        int id = v.getId();
        if (id == R.id.moment_create_float1) {
            openSubmitMoment();
        }
    }

    protected PUBGTabHomeView() {
        super(null, null);
    }
}
