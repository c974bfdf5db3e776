/*
 * Connects MobileUserGameInfoView's three TextView fields to the views with IDs tv_money,
 * tv_diamond and tv_master_point, and each lookup requires the view to exist and be a TextView.
 * unbind nulls the fields and the target, and throws IllegalStateException if it is called again.
 */
package com.tencent.qt.sns.mobile.warehouse;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileUserGameInfoView_ViewBinding<T extends MobileUserGameInfoView> implements Unbinder {
    protected T target;

    @UiThread
    public MobileUserGameInfoView_ViewBinding(T target, View source) {
        this.target = target;

        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
        target.tvMasterPoint = Utils.findRequiredViewAsType(source, R.id.tv_master_point, "field 'tvMasterPoint'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target becomes null after the first unbind, which makes any later call fail here instead
        // of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMoney = null;
        target.tvDiamond = null;
        target.tvMasterPoint = null;

        this.target = null;
    }
}
