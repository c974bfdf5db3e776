/*
 * Holds the view references for a MobileBattleUserInfoHeaderView from the moment the header is
 * bound until unbind is called. The constructor looks up each child view in the source hierarchy
 * by its id and stores it in the matching field on the target: the avatar, the name and extra-info
 * labels, and the ladder and collection widgets. unbind nulls those same fields and then drops the
 * target. After that, any later unbind throws, so each instance can be unbound only once.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class MobileBattleUserInfoHeaderView_ViewBinding<T extends MobileBattleUserInfoHeaderView> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleUserInfoHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from source
    // or the view is not of the given class, so the layout must contain all these ids.
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", RoundedImageView.class);
    target.user_info_name = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'user_info_name'", TextView.class);
    target.user_info_extra_for_owner = Utils.findRequiredViewAsType(source, R.id.user_info_extra_for_owner, "field 'user_info_extra_for_owner'", TextView.class);
    target.tv_ladder = Utils.findRequiredViewAsType(source, R.id.tv_ladder, "field 'tv_ladder'", TextView.class);
    target.tv_ladder_tag = Utils.findRequiredViewAsType(source, R.id.tv_ladder_tag, "field 'tv_ladder_tag'", TextView.class);
    target.iv_ladder = Utils.findRequiredViewAsType(source, R.id.iv_ladder, "field 'iv_ladder'", ImageView.class);
    // ladder_view and collection_view are kept as plain View because only their presence is
    // required, not a specific widget type.
    target.ladder_view = Utils.findRequiredView(source, R.id.ladder_view, "field 'ladder_view'");
    target.collection_view = Utils.findRequiredView(source, R.id.collection_view, "field 'collection_view'");
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an instance already unbound, which makes a second call an error rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_icon = null;
    target.user_info_name = null;
    target.user_info_extra_for_owner = null;
    target.tv_ladder = null;
    target.tv_ladder_tag = null;
    target.iv_ladder = null;
    target.ladder_view = null;
    target.collection_view = null;
    target.iv_collection = null;
    target.tv_collect = null;

    // Clearing target last means a failure part way through still leaves the instance able to be
    // unbound again.
    this.target = null;
  }
}
