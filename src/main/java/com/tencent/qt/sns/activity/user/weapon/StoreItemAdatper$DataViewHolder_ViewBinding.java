/*
 * Binds the views of one store-list row to the fields of a StoreItemAdatper.DataViewHolder through
 * ButterKnife. The constructor looks each view up by id in the row and stores it in the holder.
 * unbind later clears every one of those fields and drops the holder, so the row's views are no
 * longer referenced from here.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class StoreItemAdatper$DataViewHolder_ViewBinding<T extends StoreItemAdatper.DataViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StoreItemAdatper$DataViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row lacks the id or the view has
    // another class, so the row layout must contain all eight ids.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", FrameLayout.class);
    target.icon_select_tag = Utils.findRequiredViewAsType(source, R.id.icon_select_tag, "field 'icon_select_tag'", ImageView.class);
    target.ivHeroLogo = Utils.findRequiredViewAsType(source, R.id.iv_hero_logo, "field 'ivHeroLogo'", ImageView.class);
    target.ivCfLogo = Utils.findRequiredViewAsType(source, R.id.iv_cf_logo, "field 'ivCfLogo'", ImageView.class);
    // bottomContainer is declared only as View, so a plain required lookup with no type check is
    // enough.
    target.bottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.topContainer = null;
    target.icon_select_tag = null;
    target.ivHeroLogo = null;
    target.ivCfLogo = null;
    target.bottomContainer = null;

    this.target = null;
  }
}
