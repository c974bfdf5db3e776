/*
 * Assigns the fragment's record ListView and its no-record view from the inflated layout, and
 * clears both on unbind. Either lookup throws if its id is missing, and unbind must run only once
 * because it nulls the target.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class PkgReceivedRecordFrament_ViewBinding<T extends PkgReceivedRecordFrament> implements Unbinder {
    protected T target;

    @UiThread
    public PkgReceivedRecordFrament_ViewBinding(T target, View source) {
        this.target = target;

        target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_pkg_rcv_record, "field 'mLvRecord'", ListView.class);
        target.mNoRecordView = Utils.findRequiredView(source, R.id.pkg_rcv_no_record, "field 'mNoRecordView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;

        target.mLvRecord = null;
        target.mNoRecordView = null;

        this.target = null;
    }
}
