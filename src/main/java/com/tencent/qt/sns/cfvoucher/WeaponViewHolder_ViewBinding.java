/*
 * ButterKnife binding that finds a cell's icon, name, price and tag views by id and assigns them
 * to WeaponViewHolder, failing if any is missing or of the wrong type; unbind clears them and
 * drops the target.
 */
package com.tencent.qt.sns.cfvoucher;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class WeaponViewHolder_ViewBinding<T extends WeaponViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WeaponViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks the view's class as well as its presence.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind returns early because the target was already cleared.
    if (target == null) {
      return;
    }
    target.ivIcon = null;
    target.tvName = null;
    target.tvPrice = null;
    target.ivTag = null;
    this.target = null;
  }

}
