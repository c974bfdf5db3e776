/*
 * Base support-library fragment that reports page begin and end analytics events when the fragment
 * is both resumed and has a true user-visible hint, and hands lifecycle and hint changes to a
 * PageVisibilityHelper. setUserVisibleHint, onResume and onPause all go through
 * trackPageBegin/trackPageEnd, and the pageTracked flag keeps begins and ends alternating whatever
 * order the calls arrive in. mtaMode picks which statistics call is made. statEnabled only
 * suppresses those calls; the onPageBegin/onPageEnd hooks still run. The page name comes from the
 * "MTAPageName" argument, or else the class's simple name.
 */
package com.tencent.wegame.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.stat.StatService;
import com.tencent.wegame.common.activity.WGActivity;
import com.tencent.wegame.common.analytics.StatHelper;

import java.lang.reflect.Field;
import java.util.Properties;

public class FragmentEx extends Fragment implements PageVisibilityHelper.VisibilityCallback {

    /**
     * Simple class name followed by the hash code in hex, so two instances of one class get
     * different tags.
     */
    public final String instanceTag = this.getClass().getSimpleName() + Integer.toHexString(hashCode());
    private String pageName;

    /**
     * Set in onDestroy and never cleared, so isActivityGone stays true for the rest of the
     * instance's life.
     */
    private boolean destroyed;

    protected MtaMode mtaMode = MtaMode.NONE;
    private boolean statEnabled = true;

    /**
     * True between a trackPageBegin and the next trackPageEnd; a repeated begin or end is ignored.
     */
    private boolean pageTracked = false;

    public enum MtaMode {
        NONE,
        PI,
        EI_WITH_DURATION,
        EI
    }

    private PageVisibilityHelper helper;

    public FragmentEx() {
        // The fragment is passed in both constructor arguments and also implements the helper's
        // VisibilityCallback, so the helper's callbacks land in the overrides below.
        helper = new PageVisibilityHelper(this, this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        helper.onActivityCreated();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or empty value is handled in getPageName, which falls back to the class
            // name.
            pageName = bundle.getString("MTAPageName");
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Runs after super.onDetach, so the child manager is nulled only once detaching has
        // finished.
        clearChildFragmentManager();
    }

    public void postToUiThread(Runnable runnable) {
        ThreadPool.postToUi(runnable);
    }


    public boolean isActivityGone() {
        if (destroyed) {
            return true;
        }
        Activity ac = getActivity();
        if (ac == null) {
            return true;
        }
        // Gone when this fragment was destroyed, has no activity, or the activity reports
        // destroyed (WGActivity) or finishing (any other activity).
        return (ac instanceof WGActivity) ? ((WGActivity) ac).isDestroyed() : ac.isFinishing();
    }


    private void clearChildFragmentManager() {
        try {
            // Reflection on the support Fragment's private field; any exception, such as a renamed
            // field, is printed and ignored.
            Field childFMField = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFMField.setAccessible(true);
            childFMField.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableMtaTracking() {
        statEnabled = true;
    }

    public void disableMtaTracking() {
        statEnabled = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TLog.i("mtasdk_pi", "setUserVisibleHint, page:"
                + getPageName() + ", visible:" + isVisibleToUser + ", isresumed:" + isResumed());
        // Showing begins the page only if already resumed, otherwise onResume begins it; hiding
        // ends it whether resumed or not, and is a no-op if no page was begun.
        if (isVisibleToUser) {
            if (isResumed()) {
                trackPageBegin();
            }
        } else {
            trackPageEnd();
        }
        helper.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHelperVisibilityChanged(boolean visible) {
        helper.onVisibilityChanged(visible);
    }

    @Override
    public void onPageVisibilityChanged(boolean wasVisible, boolean isVisible) {

    }

    @Override
    public boolean isPageVisible() {
        return helper.isVisibleToUser();
    }

    public boolean isPageShown() {
        return helper.isShown();
    }

    @Override
    public void applyUserVisibleHint(boolean isVisibleToUser) {
        // Calls Fragment's own setter directly, skipping the tracking in the override above, so
        // the helper can change the hint without a page begin or end.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        TLog.d("mtasdk_pi", "onPause, page:" + getPageName()
                + " getUserVisibleHint:" + getUserVisibleHint() + ", isResumed:" + isResumed());
        trackPageEnd();
        helper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TLog.d("mtasdk_pi", "onResume, page:" + getPageName()
                + " getUserVisibleHint:" + getUserVisibleHint() + ", isResumed:" + isResumed());
        // Together with setUserVisibleHint, a page begins once both resume and visible hint hold,
        // in either order. Example: hint true while paused, nothing; onResume, begin; onPause,
        // end; hint false, no-op.
        if (getUserVisibleHint()) {
            trackPageBegin();
        }
        helper.onResume();
    }

    private void trackPageBegin() {
        if (!pageTracked) {
            pageTracked = true;
            if (statEnabled) {
                // PI opens a page with the statistics service, EI_WITH_DURATION opens a timed
                // key-value event, and EI sends a single event that trackPageEnd never closes.
                if (mtaMode == MtaMode.PI) {
                    StatService.trackBeginPage(getActivity(), getPageName());
                } else if (mtaMode == MtaMode.EI_WITH_DURATION) {
                    StatHelper.trackBeginKVEvent(getActivity(), getPageName(), getMtaProperties());
                } else if (mtaMode == MtaMode.EI) {
                    StatHelper.trackKVEvent(getActivity(), getPageName(), getMtaProperties());
                }
            }

            // Called even when statEnabled is false or mtaMode is NONE.
            onPageBegin();
        }
    }

    private void trackPageEnd() {
        if (pageTracked) {
            pageTracked = false;
            if (statEnabled) {
                if (mtaMode == MtaMode.PI) {
                    StatService.trackEndPage(getActivity(), getPageName());
                } else if (mtaMode == MtaMode.EI_WITH_DURATION) {
                    StatHelper.trackEndKVEvent(getActivity(), getPageName(), getMtaProperties());
                }
            }

            onPageEnd();
        }
    }

    /**
     * An empty or null argument name falls back to the class's simple name, for example
     * "HomeFragment".
     */
    public String getPageName() {
        return TextUtils.isEmpty(pageName) ? getClass().getSimpleName() : pageName;
    }

    public void setMtaMode(MtaMode mtaMode) {
        this.mtaMode = mtaMode;
    }

    /**
     * Subclasses return the key-value properties sent with the EI and EI_WITH_DURATION events.
     */
    protected Properties getMtaProperties() {
        return null;
    }

    protected void onPageBegin() {

    }

    protected void onPageEnd() {

    }

}
