/*
 * Hosts a `StatePanel` inside the root's `CFPageHelper.CFEmptyViewTag` container and maps loading,
 * empty and content calls onto it. `CFPageHelper` uses it in presenter mode and passes
 * `EmptyStateView.EmptyState` values straight through.
 */
package com.tencent.qt.sns.activity.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import com.tencent.gamehelper.ui.information.StatePanel;

public class EmptyStatePresenter {
    
    protected final View rootView;
    
    protected ViewGroup container;
    
    private StatePanel informationView;
    
    /**
     * Unlike `CFPageHelper.initContainer`, this constructor never inflates the container, so the
     * root must already hold a view with that tag. Its existing children are removed before the
     * panel is built inside it.
     */
    public EmptyStatePresenter(View root) {
        rootView = root;
        ButterKnife.bind(this, root);
        container = (ViewGroup) root.findViewWithTag(CFPageHelper.CFEmptyViewTag);
        container.removeAllViews();
        informationView = new StatePanel(root.getContext(), container, (View) null);
    }
    
    public void hideLoading() {
        informationView.showContent();
    }
    
    public void showLoading(String progressMsg) {
        informationView.showLoading(progressMsg);
    }
    
    public void showEmptyState(EmptyStateView.EmptyState state) {
        // Converts `CharSequence` fields to `String`, keeping null as null instead of turning it
        // into the text "null".
        String title = state.title != null ? state.title.toString() : null;
        String btnText = state.buttonText != null ? state.buttonText.toString() : null;
        informationView.showEmptyWithButton(title, btnText, state.clickListener);
    }
    
    public void setBackgroundRes(int bgRes) {
        // Skips the -1 "no background" value that `CFPageHelper` uses as its default.
        if (informationView != null && bgRes != -1) {
            informationView.setBackgroundRes(bgRes);
        }
    }
}
