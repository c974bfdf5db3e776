/*
 * Tab fragment that builds its real content only once its view exists and the user can see it, and
 * loads that content once per view. Both onCreateView and setUserVisibleHint call tryLoadContent,
 * since either event can come last. Subclasses inflate their layout into the placeholder stub
 * through inflateContentStub inside onLoadContent. After loading, visibility changes enable or
 * disable the page. Tab index calls are delegated to a DefaultTabIndexer.
 */
package com.tencent.component.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.DefaultTabIndexer;
import com.tencent.qt.sns.activity.info.ex.framework.helpers.tab.TabIndexer;

public abstract class CFLazyTabFragment extends CFFragment implements TabIndexer {
    protected TabIndexer tabHelper = new DefaultTabIndexer();

    private View contentView;
    private boolean contentLoaded;
    private boolean visibleOnce;

    @Override
    public int getTabIndex() {
        return tabHelper.getTabIndex();
    }

    @Override
    public void setTabIndex(int tabIndex) {
        tabHelper.setTabIndex(tabIndex);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Read before super changes it, so the old and new visibility can be compared.
        boolean old = getUserVisibleHint();

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleOnce = true;
        }

        tryLoadContent();

        // Only loaded content reacts to visibility. Example: the hint goes from false to true with
        // the view ready, content loads and enablePage runs, then enablePage runs once more here.
        if (contentLoaded) {
            onVisibilityChanged(old, isVisibleToUser);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = createContentView(inflater, container, savedInstanceState);

        tryLoadContent();

        TLog.i(instanceTag, "onCreateView is called");
        return contentView;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_stub, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        contentView = null;
        // Clearing both lets a re-created view load its content again on the next visible call.
        contentLoaded = false;
    }

    protected View inflateContentStub(int layoutId) {
        View view = null;
        // Valid only after onCreateView has set contentView; a ViewStub inflates only once, so a
        // second call finds no stub and returns null.
        ViewStub viewStub = (ViewStub) contentView.findViewById(R.id.content_placeholder_stub);

        if (viewStub != null) {
            viewStub.setLayoutResource(layoutId);

            view = viewStub.inflate();
        }

        return view;
    }

    /** 视图已创建且对用户可见时，只加载一次内容 */
    private void tryLoadContent() {
        if (!contentLoaded && (contentView != null) && (getUserVisibleHint()) && !isDestroyed_()) {
            TLog.i(instanceTag, "onLoadContent");

            onLoadContent(contentView);
            onVisibilityChanged(false, true);

            contentLoaded = true;
        }
    }

    private void onVisibilityChanged(boolean oldUserVisible, boolean isVisibleToUser) {
        if (oldUserVisible != isVisibleToUser) {
            if (isVisibleToUser) {
                enablePage();
            } else {
                disablePage();
            }
        }
    }

    protected abstract void onLoadContent(View contentView);
}
