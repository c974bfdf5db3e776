/*
 * Connects the @BindView fields of PkgNormalFragment to the views under a given root and clears
 * them again on unbind. The constructor needs the inflated layout and runs on the UI thread.
 * tvMaxTips is not handled here, because the fragment finds it in the activity.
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

public class PkgNormalFragment_ViewBinding<T extends PkgNormalFragment> implements Unbinder {

    /**
     * The fragment whose fields are filled. It becomes null after unbind, so later unbind calls
     * return early.
     */
    protected T target;

    /**
     * Each lookup is required: a missing id or a view of another type fails with an exception
     * whose message names the field, so the layout must contain all thirteen ids.
     */
    @UiThread
    public PkgNormalFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mEtPkgAmount = Utils.findRequiredViewAsType(source, R.id.et_pkg_n_amount, "field 'mEtPkgAmount'", EditText.class);
        target.mTvMemberAmount = Utils.findRequiredViewAsType(source, R.id.tv_pkg_group_n_member, "field 'mTvMemberAmount'", TextView.class);
        target.mTvMoneyTips = Utils.findRequiredViewAsType(source, R.id.tv_pkg_money_n_tips, "field 'mTvMoneyTips'", TextView.class);
        target.mEtPkgMoney = Utils.findRequiredViewAsType(source, R.id.et_pkg_n_money, "field 'mEtPkgMoney'", EditText.class);
        target.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_pkg_n_currency, "field 'mTvCurrency'", TextView.class);
        target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_pkg_leave_n_msg, "field 'mEtMsg'", EditText.class);
        target.mTvToRMB = Utils.findRequiredViewAsType(source, R.id.tv_pkg_to_n_rmb, "field 'mTvToRMB'", TextView.class);
        target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_pkg_n_send, "field 'mBtnSend'", Button.class);
        target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tv_pkg_n_what, "field 'mTvTicket'", TextView.class);
        target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_pkg_n_unit, "field 'mTvMoneyUnit'", TextView.class);
        target.mTvAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_pkg_amount_n_tips, "field 'mTvAmountTips'", TextView.class);
        target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_pkg_n_agree, "field 'mTvAgree'", TextView.class);
        target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_pkg_n_agree, "field 'mCbAgree'", CheckBox.class);
    }

    /**
     * Nulls every bound field so the fragment keeps no views after unbind; a second call finds
     * target null and does nothing.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            return;
        }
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
