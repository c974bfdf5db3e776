/*
 * Binds the three views of one property row, a progress bar and two text views, by id under the
 * row root. unbind clears them and the target, so a repeated unbind throws IllegalStateException.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class ItemPropertyView$PropertyHolderView_ViewBinding<T extends ItemPropertyView.PropertyHolderView> implements Unbinder {
  protected T target;

  @UiThread
  public ItemPropertyView$PropertyHolderView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or has the wrong type, so
    // a row layout without these ids fails at binding time.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'result'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.name = null;
    target.result = null;

    this.target = null;
  }
}
