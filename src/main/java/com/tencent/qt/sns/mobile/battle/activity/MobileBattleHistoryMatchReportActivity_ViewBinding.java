/*
 * Binds the activity's mListView to the view with id xListView under the source view, requiring it
 * to be a SwipeRefreshListView. unbind nulls that field and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;

public class MobileBattleHistoryMatchReportActivity_ViewBinding<T extends MobileBattleHistoryMatchReportActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MobileBattleHistoryMatchReportActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'mListView'", SwipeRefreshListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;

        this.target = null;
    }
}
