/*
 * Binds the activity's annotated view fields to views found under a given root view and clears
 * them again. The constructor looks up each id with the ButterKnife helpers, passing a field
 * description that names the missing view in the error; unbind sets every field back to null, then
 * drops the target. A second unbind throws IllegalStateException because target is already null.
 */
package com.tencent.gamehelper.ui.signin;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.MyGridView;

public class SignInForGiftActivity_ViewBinding<T extends SignInForGiftActivity> implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SignInForGiftActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Typed lookups check the found view against the field's class as well as its presence.
    target.mHlvWeekGift = Utils.findRequiredViewAsType(source, R.id.hlv_week_gift, "field 'mHlvWeekGift'", HorizontalListView.class);
    target.mTvMonthGift = Utils.findRequiredViewAsType(source, R.id.tv_month_gift, "field 'mTvMonthGift'", TextView.class);
    target.mGvMonthGift = Utils.findRequiredViewAsType(source, R.id.gv_month_gift, "field 'mGvMonthGift'", MyGridView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'mTvRoleName'", TextView.class);
    target.mCbRoleSwitch = Utils.findRequiredViewAsType(source, R.id.cb_role_switch, "field 'mCbRoleSwitch'", CheckBox.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'mTvServer'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    // These fields are declared as plain View, so the untyped lookup is used.
    target.vLlWeek = Utils.findRequiredView(source, R.id.ll_week, "field 'vLlWeek'");
    target.vLlMonth = Utils.findRequiredView(source, R.id.ll_month, "field 'vLlMonth'");
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mRlRoleView = Utils.findRequiredView(source, R.id.rl_role_view, "field 'mRlRoleView'");
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'mTipsLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHlvWeekGift = null;
    target.mTvMonthGift = null;
    target.mGvMonthGift = null;
    target.mIvAvatar = null;
    target.mTvRoleName = null;
    target.mCbRoleSwitch = null;
    target.mTvJob = null;
    target.mTvLevel = null;
    target.mTvServer = null;
    target.mTvArea = null;
    target.vLlWeek = null;
    target.vLlMonth = null;
    target.mTvRule = null;
    target.mRlRoleView = null;
    target.mContentView = null;
    target.mTipsLayout = null;
    target.mScrollView = null;

    // Clearing the target makes later unbind calls fail and releases the activity reference.
    this.target = null;
  }
}
