/*
 * Base fragment that inflates an optional layout, optionally under its own theme, and drives a
 * page helper that shows loading, empty and error states over the root view. The helper is created
 * lazily by ensurePageHelper the first time a show method runs after the view exists, and a
 * background style set earlier is applied at that moment. The onContentViewCreated and
 * onLayoutInflated hooks run in that order right after inflation. On detach, the child fragment
 * manager field of the support Fragment is cleared through reflection.
 */
package com.tencent.component.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.base.CFPageHelper;
import com.tencent.qt.sns.base.ui.swiperefresh.ActionListener;

import java.lang.reflect.Field;

public class CFFragment extends BaseFragment implements ActionListener {
    /**
     * Class simple name plus the hex identity hash, used as a per-instance log tag.
     */
    public final String instanceTag;
    protected CFPageHelper pageHelper;
    private boolean pageHelperReady;
    /**
     * Background resource handed to the page helper; ensurePageHelper skips setBackgroundRes only
     * when this is 0, so the default -1 is passed on.
     */
    private int pageStyle = -1;
    private boolean pageEnabled = true;

    public CFFragment() {
        this.instanceTag = getClass().getSimpleName() + Integer.toHexString(hashCode());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = null;
        // A positive theme id makes inflation use a copy of the inflater bound to a
        // ContextThemeWrapper over the activity, so the layout picks up that theme.
        if (getThemeResId() > 0) {
            inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getThemeResId()));
        }
        int resId = getLayoutResId();
        // Both 0 and -1 mean no layout; then neither hook runs and null is returned, leaving the
        // fragment without a view.
        if (resId != 0 && resId != -1) {
            contentView = inflater.inflate(resId, container, false);
            onContentViewCreated(contentView);
            onLayoutInflated();
        }

        return contentView;
    }

    protected int getThemeResId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void onContentViewCreated(View view) {

    }

    protected void onLayoutInflated() {

    }

    public void showLoading() {
        showProgress(getString(R.string.loading_from_net));
    }

    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearChildFragmentManager();
    }

    /**
     * 清除getChildFragmentManager中的变量mChildFragmentManager的值
     */
    private void clearChildFragmentManager() {
        // Runs after super.onDetach; a missing field or an access failure is only printed.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 仅在Fragment未销毁时提交Runnable */
    public void postIfAlive(Runnable runnable) {
        // When isDestroyed_ reports true, the runnable is dropped without notice.
        if (!isDestroyed_())
            com.tencent.common.util.task.TaskPoster.post(runnable);
    }

    protected void ensurePageHelper() {
        // Does nothing until the view exists, which is why callers check pageHelper for null
        // afterwards; a root that is neither a FrameLayout nor a RelativeLayout throws.
        ViewGroup rootView = (ViewGroup) getView();
        if (rootView != null) {
            if ((rootView instanceof FrameLayout) || (rootView instanceof RelativeLayout)) {
                if (pageHelper == null) {
                    pageHelper = new CFPageHelper(rootView, false);
                    if (pageStyle != 0) {
                        pageHelper.setBackgroundRes(pageStyle);
                    }
                }
            } else {
                throw new RuntimeException("仅当Fragment的根视图为Fragment或者RelativeLayout时，才能直接调用EmptyView的方法。");
            }
            pageHelperReady = true;
        }
    }

    public void showEmpty() {
        ensurePageHelper();
        if (pageHelper != null) {
            pageHelper.showEmpty(0, null);
        }
    }

    @Override
    public void onShow2() {
        ensurePageHelper();
        if (pageHelper != null)
            pageHelper.showDefaultLoading();
    }

    public void showEmptyMessage(String message) {
        ensurePageHelper();
        if (pageHelper != null)
            pageHelper.showEmpty(0, message);
    }

    @Override
    public void addAction(String actionButtonText, String contentText, View.OnClickListener l) {
        ensurePageHelper();
        if (pageHelper != null) {
            pageHelper.showErrorWithAction(actionButtonText, contentText, l);
        }
    }

    @Override
    public void onHide() {
        // Does not create a helper, so hiding before any show does nothing.
        if (pageHelper != null) {
            pageHelper.hide();
        }
    }

    /**
     * 设置当show empty view的时候的背景颜色
     */
    public void setEmptyStyle(int bgRes) {
        // Stored so that a helper created later picks it up; an existing helper is updated at
        // once.
        this.pageStyle = bgRes;
        if (pageHelper != null) {
            pageHelper.setBackgroundRes(pageStyle);
        }
    }

    /**
     * 启动页面功能
     */
    public void enablePage() {
        pageEnabled = true;
    }

    public void disablePage() {
        pageEnabled = false;
    }
}
