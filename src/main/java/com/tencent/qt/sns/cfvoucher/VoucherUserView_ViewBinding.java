/*
 * ButterKnife binding for VoucherUserView. It finds the head icon, nick, level and total views
 * under source and assigns them to the matching fields, throwing if any is missing or of another
 * type.
 */
package com.tencent.qt.sns.cfvoucher;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class VoucherUserView_ViewBinding<T extends VoucherUserView> implements Unbinder {
  protected T target;

  @UiThread
  public VoucherUserView_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'ivHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view, so the row must be bound again before its setters are used.
    target.ivHead = null;
    target.tvNick = null;
    target.tvLevel = null;
    target.tvTotal = null;
  }
}
