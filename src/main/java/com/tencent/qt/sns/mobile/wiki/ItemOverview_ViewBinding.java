/*
 * Connects the nine annotated views of the weapon summary card. The constructor finds each
 * required view by id under the source root and assigns it to the target's field. unbind sets all
 * nine fields back to null before dropping the target.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class ItemOverview_ViewBinding<T extends ItemOverview> implements Unbinder {
  protected T target;

  @UiThread
  public ItemOverview_ViewBinding(T target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the quoted field, when the id is missing or the view has a
    // different class, so a layout mismatch fails here rather than in setItem.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMorePrice = Utils.findRequiredViewAsType(source, R.id.tv_more_price, "field 'tvMorePrice'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivHero = Utils.findRequiredViewAsType(source, R.id.iv_hero_logo, "field 'ivHero'", ImageView.class);
    target.tvCollectPoint = Utils.findRequiredViewAsType(source, R.id.tv_collect_point, "field 'tvCollectPoint'", TextView.class);
    // This lookup has no type check because collect_point_view is declared as a plain View, so any
    // view with that id satisfies it.
    target.collect_point_view = Utils.findRequiredView(source, R.id.collect_point_view, "field 'collect_point_view'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is null the bindings are gone, and a second unbind throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvName = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvMorePrice = null;
    target.tvDesc = null;
    target.ivHero = null;
    target.tvCollectPoint = null;
    target.collect_point_view = null;

    this.target = null;
  }
}
