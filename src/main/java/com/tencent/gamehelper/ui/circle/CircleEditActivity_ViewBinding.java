/*
 * Binds CircleEditActivity's mEditText to the R.id.edit_name view in the constructor and clears it
 * in unbind; findRequiredViewAsType fails if that view is missing or has another type.
 */
package com.tencent.gamehelper.ui.circle;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.ClearEditText;

public class CircleEditActivity_ViewBinding<T extends CircleEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditText'",ClearEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once per binding; a second call throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText = null;

    this.target = null;
  }
}
