/*
 * Fills the fragment's four bound view fields by looking up their ids in the given root view, and
 * clears them again on unbind.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class PkgSentRecordFrament_ViewBinding<T extends PkgSentRecordFrament> implements Unbinder {
    protected T target;

    @UiThread
    public PkgSentRecordFrament_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup fails at bind time if the layout lacks the id, naming the quoted
        // field in the error.
        target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_pkg_sent_record, "field 'mLvRecord'", ListView.class);
        target.mNoRecordView = Utils.findRequiredView(source, R.id.pkg_sent_no_record, "field 'mNoRecordView'");
        target.mTvExpireTips = Utils.findRequiredViewAsType(source, R.id.tv_pkg_expire_left, "field 'mTvExpireTips'", TextView.class);
        target.mTvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_pkg_withdraw, "field 'mTvWithdraw'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and does nothing.
        if (target == null) {
            return;
        }
        target.mLvRecord = null;
        target.mNoRecordView = null;
        target.mTvExpireTips = null;
        target.mTvWithdraw = null;
        this.target = null;
    }
}
