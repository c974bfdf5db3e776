/*
 * Base for content fragments that routes visibility through a PageVisibilityHelper. The
 * activity-created, resume and pause lifecycle calls and setUserVisibleHint are each forwarded to
 * the helper, and the helper's visibility queries are answered from it. Subclasses get empty
 * defaults for back presses, lazy loading and visibility changes, plus log-only show and hide
 * hooks, and must supply initViews. On detach, the child fragment manager reference is cleared
 * through reflection.
 */
package com.tencent.gamehelper.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.LazyLoadFragment;
import com.tencent.wegame.common.fragment.PageVisibilityHelper;

import java.lang.reflect.Field;

public abstract class BaseContentFragment extends LazyLoadFragment implements MainActivity.BackPressHandler, PageVisibilityHelper.VisibilityCallback{
    protected boolean visibleHint2 = true;
    protected int pageIndex;
    private PageVisibilityHelper visibilityHelper;

    public BaseContentFragment() {
        // The helper is made in the constructor, so it exists before any lifecycle callback
        // forwards to it; this object is passed as both helper arguments.
        visibilityHelper = new PageVisibilityHelper(this, this);
    }

    public abstract void initViews();


    @Override
    public boolean handleBackPressed() {
        // The default is false; subclasses override this to handle back presses themselves.
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        visibilityHelper.onActivityCreated();
    }

    @Override
    public void onResume() {
        super.onResume();

        visibilityHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        visibilityHelper.onPause();
    }

    @Override
    public void dispatchVisibility(boolean visible) {
        visibilityHelper.dispatch(visible);
    }

    @Override
    public boolean isHelperVisible() {
        return visibilityHelper.isVisible();
    }

    public boolean isShowingContent() {
        return visibilityHelper.isShowingContentState();
    }

    @Override
    public void applyUserVisibleHint(boolean visible) {
        // Calls the superclass setter directly, bypassing the override below, so a hint set by the
        // helper does not run the show and hide hooks or reach the helper a second time.
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean fromHint) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Show fires only when the fragment is also resumed, so a true hint before resume triggers
        // nothing here. Hide fires on any false hint, whatever the fragment's state.
        if (getUserVisibleHint() && isResumed()) {
            onShowVisible();
        } else if (!getUserVisibleHint()) {
            onHideVisible();
        }

        // The helper is told only after the hooks have run, and it gets the raw argument.
        visibilityHelper.setUserVisibleHint(isVisibleToUser);
    }
    public void setVisibleState(boolean visible){
        visibleHint2 = visible;
    }

    protected void onShowVisible(){
        LogUtil2.log("VisibleHint",getClass().toString()+" show");
    }

    protected void onHideVisible(){
        LogUtil2.log("VisibleHint",getClass().toString()+" hide");
    }

    protected void onLazyLoad() {

    }

    public boolean isMainActivity(Activity activity) {
        // Returns false for null. Because isInstance is used, subclasses of MainActivity also
        // count.
        return activity != null && MainActivity.class.isInstance(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //通过反射清空子FragmentManager的引用
        try {
            // Looks up the support Fragment's private field by name. If the library has no such
            // field, the exception is rethrown unchecked and onDetach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
