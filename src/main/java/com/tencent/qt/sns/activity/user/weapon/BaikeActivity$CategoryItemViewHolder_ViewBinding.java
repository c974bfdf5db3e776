/*
 * Binds the category grid cell's text view into a CategoryItemViewHolder and clears it again on
 * unbind. The lookup fails if R.id.textView1 is missing or is not a TextView, and a second unbind
 * throws IllegalStateException.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class BaikeActivity$CategoryItemViewHolder_ViewBinding<T extends BaikeActivity.CategoryItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BaikeActivity$CategoryItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'tv1'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv1 = null;

    this.target = null;
  }
}
