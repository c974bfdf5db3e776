/*
 * Ties the four views of an exchange row to the holder's fields by id and later clears them again.
 * The constructor fills every field from the given row view, and unbind empties them and drops the
 * holder, so each binding can be undone only once.
 */
package com.tencent.qt.sns.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

/**
 * Binds the views of an exchange row; every one is required.
 */
public class LotteryExchangeFragment$ExchangeViewHolder_ViewBinding<T extends LotteryExchangeFragment.ExchangeViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled; it is set to null by unbind, which marks the binding as
   * already cleared.
   */
  protected T target;

  @UiThread
  public LotteryExchangeFragment$ExchangeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if the row has no view
    // with this id or the view has another type, so a layout change shows up at bind time.
    target.iv_item = Utils.findRequiredViewAsType(source, R.id.iv_item, "field 'iv_item'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.btn_exchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btn_exchange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_item = null;
    target.tv_name = null;
    target.tv_price = null;
    target.btn_exchange = null;

    // Dropping the holder here is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
