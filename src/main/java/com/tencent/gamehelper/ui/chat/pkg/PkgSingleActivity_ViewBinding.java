/*
 * Binds the views of PkgSingleActivity to its fields through ButterKnife and clears them again.
 * The constructor looks up each required id in source and casts the view to the field's type.
 * unbind sets the same fields to null, so the activity holds none of these views afterwards.
 * unbind may be called once; a second call throws because target is already null.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class PkgSingleActivity_ViewBinding<T extends PkgSingleActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    protected T target;

    /**
     * Must run on the UI thread, after source holds the inflated layout.
     */
    @UiThread
    public PkgSingleActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type.
        target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tv_pkg_what, "field 'mTvTicket'", TextView.class);
        target.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_pkg_currency, "field 'mTvCurrency'", TextView.class);
        target.mTvToRMB = Utils.findRequiredViewAsType(source, R.id.tv_pkg_to_rmb, "field 'mTvToRMB'", TextView.class);
        target.mTvMaxTips = Utils.findRequiredViewAsType(source, R.id.tv_max_tips, "field 'mTvMaxTips'", TextView.class);
        target.mTvMoneyTips = Utils.findRequiredViewAsType(source, R.id.tv_pkg_money_tips, "field 'mTvMoneyTips'", TextView.class);
        target.mEtPkgMoney = Utils.findRequiredViewAsType(source, R.id.et_pkg_money, "field 'mEtPkgMoney'", EditText.class);
        target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_pkg_leave_msg, "field 'mEtMsg'", EditText.class);
        target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_pkg_send, "field 'mBtnSend'", Button.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.pkg_more_menu, "field 'mIvMore'", ImageView.class);
        target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_pkg_agree, "field 'mTvAgree'", TextView.class);
        target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_pkg_agree, "field 'mCbAgree'", CheckBox.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // Blocks a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTicket = null;
        target.mTvCurrency = null;
        target.mTvToRMB = null;
        target.mTvMaxTips = null;
        target.mTvMoneyTips = null;
        target.mEtPkgMoney = null;
        target.mEtMsg = null;
        target.mBtnSend = null;
        target.mIvMore = null;
        target.mTvAgree = null;
        target.mCbAgree = null;

        // Dropping the reference makes later unbind calls throw and releases the activity.
        this.target = null;
    }
}
