/*
 * Binds the record activity's tab buttons, name and avatar, four summary text views and pager into
 * target fields, and nulls them on unbind. Each lookup throws if its id is missing under source,
 * or if the view has another class, so layout errors surface at bind time.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class PkgRecordActivity_ViewBinding<T extends PkgRecordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PkgRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRbReceived = Utils.findRequiredViewAsType(source, R.id.rb_pkg_received, "field 'mRbReceived'", RadioButton.class);
        target.mRbGiven = Utils.findRequiredViewAsType(source, R.id.rb_pkg_given, "field 'mRbGiven'", RadioButton.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_pkg_name, "field 'mTvName'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_pkg_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvReceiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_pkg_receive_money, "field 'mTvReceiveMoney'", TextView.class);
        target.mTvReceiveAmount = Utils.findRequiredViewAsType(source, R.id.tv_pkg_received_amount, "field 'mTvReceiveAmount'", TextView.class);
        target.mTvSentAmount = Utils.findRequiredViewAsType(source, R.id.tv_pkg_sent_amount, "field 'mTvSentAmount'", TextView.class);
        target.mTvSentMoney = Utils.findRequiredViewAsType(source, R.id.tv_pkg_sent_money, "field 'mTvSentMoney'", TextView.class);
        // The pager must be bound before handleIntent sets its adapter and page listener.
        target.mVpRecord = Utils.findRequiredViewAsType(source, R.id.vp_pkg_record, "field 'mVpRecord'", ViewPager.class);
    }

    /**
     * Must be called at most once: a second call reads the null target and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;

        target.mRbReceived = null;
        target.mRbGiven = null;
        target.mTvName = null;
        target.mIvAvatar = null;
        target.mTvReceiveMoney = null;
        target.mTvReceiveAmount = null;
        target.mTvSentAmount = null;
        target.mTvSentMoney = null;
        target.mVpRecord = null;

        // After this the binding holds no reference to the activity.
        this.target = null;
    }
}
