/*
 * Binds CircleFilterBar's more_menu_text to the R.id.more_menu_text view in the constructor and
 * clears it in unbind; findRequiredViewAsType fails if that view is missing or is not a TextView.
 */
package com.tencent.gamehelper.ui.circle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.gamehelper.R;

public class CircleFilterBar_ViewBinding<T extends CircleFilterBar> implements Unbinder {
  protected T target;

  @UiThread
  public CircleFilterBar_ViewBinding(T target, View source) {
    this.target = target;

    target.more_menu_text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.more_menu_text, "field 'more_menu_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once per binding; a second call throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.more_menu_text = null;

    this.target = null;
  }
}
