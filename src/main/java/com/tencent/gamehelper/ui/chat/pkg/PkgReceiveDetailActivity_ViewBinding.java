/*
 * Binds the views of PkgReceiveDetailActivity's screen into fields of that activity, and later
 * clears them. The constructor looks up each view by resource id inside the given source view and
 * assigns it to the matching target field. unbind nulls those same fields and then drops the
 * target reference. The constructor must run after the layout is inflated, and unbind is the last
 * call: it leaves the binding without a target.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

/**
 * The generic bound lets a subclass of the activity reuse this binding. The target field stays set
 * from construction until unbind.
 */
public class PkgReceiveDetailActivity_ViewBinding<T extends PkgReceiveDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if its id is not found under source; the typed lookups also throw if the
     * view has another class. A layout missing any of these ids therefore fails here at bind time,
     * and the quoted field description appears in the error message.
     */
    @UiThread
    public PkgReceiveDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Views bound with findRequiredView keep the plain View type, so no class check or cast is
        // done for them.
        target.mEmptyView = Utils.findRequiredView(source, R.id.pkg_empty_view, "field 'mEmptyView'");
        target.mTvDistribute = Utils.findRequiredViewAsType(source, R.id.tv_pkg_distribute, "field 'mTvDistribute'", TextView.class);
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_pkg_msg, "field 'mTvMsg'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_pkg_rolename, "field 'mTvName'", TextView.class);
        target.mTvServer = Utils.findRequiredViewAsType(source, R.id.tv_pkg_server, "field 'mTvServer'", TextView.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_pkg_area, "field 'mTvArea'", TextView.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_pkg_level, "field 'mTvLevel'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_pkg_job, "field 'mTvJob'", TextView.class);
        target.mTvUseTips = Utils.findRequiredViewAsType(source, R.id.tv_pkg_use_tips, "field 'mTvUseTips'", TextView.class);
        target.mTvSentTips = Utils.findRequiredViewAsType(source, R.id.tv_pkg_sent_tips, "field 'mTvSentTips'", TextView.class);
        target.mIvPing = Utils.findRequiredViewAsType(source, R.id.iv_pkg_ping, "field 'mIvPing'", ImageView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_pkg_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mLvReceive = Utils.findRequiredViewAsType(source, R.id.lv_pkg_receive, "field 'mLvReceive'", ListView.class);
        target.mTvResend = Utils.findRequiredViewAsType(source, R.id.tv_pkg_send_again, "field 'mTvResend'", TextView.class);
        target.mIvPkgState = Utils.findRequiredViewAsType(source, R.id.iv_pkg_state, "field 'mIvPkgState'", ImageView.class);
        // This one uses the generic title id rather than a pkg-prefixed one, but it is still
        // looked up only within source.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
        target.mExpireEmptyView = Utils.findRequiredView(source, R.id.pkg_expire_empty_view, "field 'mExpireEmptyView'");
        target.mExpireWithdrawView = Utils.findRequiredView(source, R.id.pkg_expire_withdraw_view, "field 'mExpireWithdrawView'");
        target.mTvExpireLeft = Utils.findRequiredViewAsType(source, R.id.tv_pkg_expire_left, "field 'mTvExpireLeft'", TextView.class);
        target.mTvExpireRight = Utils.findRequiredViewAsType(source, R.id.tv_pkg_expire_right, "field 'mTvExpireRight'", TextView.class);
        target.mTvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_pkg_withdraw, "field 'mTvWithdraw'", TextView.class);
        target.mExpireDivider = Utils.findRequiredView(source, R.id.pkg_expire_divider, "field 'mExpireDivider'");
        target.mTvTipsSent = Utils.findRequiredViewAsType(source, R.id.tv_pkg_tips_sent, "field 'mTvTipsSent'", TextView.class);
        target.mTvTipsResend = Utils.findRequiredViewAsType(source, R.id.tv_pkg_tips_resend, "field 'mTvTipsResend'", TextView.class);
        target.mTvTipsAppend = Utils.findRequiredViewAsType(source, R.id.tv_pkg_tips_append, "field 'mTvTipsAppend'", TextView.class);
    }

    /**
     * Must be called at most once: a second call reads the already-null target and throws
     * NullPointerException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;

        target.mEmptyView = null;
        target.mTvDistribute = null;
        target.mTvMsg = null;
        target.mTvName = null;
        target.mTvServer = null;
        target.mTvArea = null;
        target.mTvLevel = null;
        target.mTvJob = null;
        target.mTvUseTips = null;
        target.mTvSentTips = null;
        target.mIvPing = null;
        target.mIvAvatar = null;
        target.mLvReceive = null;
        target.mTvResend = null;
        target.mIvPkgState = null;
        target.mTvTitle = null;
        target.mExpireEmptyView = null;
        target.mExpireWithdrawView = null;
        target.mTvExpireLeft = null;
        target.mTvExpireRight = null;
        target.mTvWithdraw = null;
        target.mExpireDivider = null;
        target.mTvTipsSent = null;
        target.mTvTipsResend = null;
        target.mTvTipsAppend = null;

        // Dropping the reference lets the activity be collected even if this binder object is
        // still reachable.
        this.target = null;
    }
}
