/*
 * Connects PkgRandomFragment's annotated view fields to the inflated layout and later releases
 * them. The constructor runs when ButterKnife.bind is called in initViews; it looks up each id in
 * the given root view, checks its type and assigns it to the matching package-visible field.
 * unbind clears the same fields so the fragment no longer holds its views.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class PkgRandomFragment_ViewBinding<T extends PkgRandomFragment> implements Unbinder {
    /**
     * Cleared by unbind; while it is null, further unbind calls return at once, so repeated
     * unbinding does nothing.
     */
    protected T target;

    @UiThread
    public PkgRandomFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another class; the quoted field name goes into that error message.
        target.mEtPkgAmount = Utils.findRequiredViewAsType(source, R.id.et_pkg_amount, "field 'mEtPkgAmount'", EditText.class);
        target.mTvMemberAmount = Utils.findRequiredViewAsType(source, R.id.tv_pkg_group_member, "field 'mTvMemberAmount'", TextView.class);
        target.mTvMoneyTips = Utils.findRequiredViewAsType(source, R.id.tv_pkg_money_tips, "field 'mTvMoneyTips'", TextView.class);
        target.mEtPkgMoney = Utils.findRequiredViewAsType(source, R.id.et_pkg_money, "field 'mEtPkgMoney'", EditText.class);
        target.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_pkg_currency, "field 'mTvCurrency'", TextView.class);
        target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_pkg_leave_msg, "field 'mEtMsg'", EditText.class);
        target.mTvToRMB = Utils.findRequiredViewAsType(source, R.id.tv_pkg_to_rmb, "field 'mTvToRMB'", TextView.class);
        target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_pkg_send, "field 'mBtnSend'", Button.class);
        target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tv_pkg_what, "field 'mTvTicket'", TextView.class);
        target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_pkg_unit, "field 'mTvMoneyUnit'", TextView.class);
        target.mTvAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_pkg_amount_tips, "field 'mTvAmountTips'", TextView.class);
        target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_pkg_agree, "field 'mTvAgree'", TextView.class);
        target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_pkg_agree, "field 'mCbAgree'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            return;
        }

        // Every field assigned in the constructor is set back to null here.
        target.mEtPkgAmount = null;
        target.mTvMemberAmount = null;
        target.mTvMoneyTips = null;
        target.mEtPkgMoney = null;
        target.mTvCurrency = null;
        target.mEtMsg = null;
        target.mTvToRMB = null;
        target.mBtnSend = null;
        target.mTvTicket = null;
        target.mTvMoneyUnit = null;
        target.mTvAmountTips = null;
        target.mTvAgree = null;
        target.mCbAgree = null;

        this.target = null;
    }
}
