/*
 * Binds CircleEnterWayActivity's mListView to the R.id.list view in the constructor and clears it
 * in unbind; findRequiredViewAsType fails if that view is missing or is not a ListView.
 */
package com.tencent.gamehelper.ui.circle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.tencent.gamehelper.R;

public class CircleEnterWayActivity_ViewBinding<T extends CircleEnterWayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleEnterWayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once per binding; a second call throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
