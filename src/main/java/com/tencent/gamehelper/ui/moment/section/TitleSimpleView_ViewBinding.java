/*
 * Looks up eight views in the source by id and assigns them to the target's fields; each lookup
 * throws if the view is missing or has the wrong type. unbind() sets those fields and its own
 * target to null, so a second unbind throws.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;

public class TitleSimpleView_ViewBinding<T extends TitleSimpleView> implements Unbinder {
  protected T target;

  @UiThread
  public TitleSimpleView_ViewBinding(T target, View source) {
    this.target = target;

    // Here mTvLock is bound to feed_title_lock, so these assignments decide which view each field
    // holds.
    target.mTvLock = Utils.findRequiredViewAsType(source, R.id.feed_title_lock, "field 'mTvLock'", TextView.class);
    target.mIvReport = Utils.findRequiredViewAsType(source, R.id.feed_title_report, "field 'mIvReport'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.feed_title_avatar, "field 'mIvAvatar'", ComAvatarViewGroup.class);
    target.mNickNameGroup = Utils.findRequiredViewAsType(source, R.id.feed_title_name_layout, "field 'mNickNameGroup'", ComNickNameGroup.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.feed_title_sign, "field 'mIvSign'", ImageView.class);
    target.tv_subscribe = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tv_subscribe'");
    target.medalContainer = Utils.findRequiredViewAsType(source, R.id.medal_container, "field 'medalContainer'", LinearLayout.class);
    target.mTvUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'mTvUserTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLock = null;
    target.mIvReport = null;
    target.mIvAvatar = null;
    target.mNickNameGroup = null;
    target.mIvSign = null;
    target.tv_subscribe = null;
    target.medalContainer = null;
    target.mTvUserTitle = null;

    this.target = null;
  }
}
