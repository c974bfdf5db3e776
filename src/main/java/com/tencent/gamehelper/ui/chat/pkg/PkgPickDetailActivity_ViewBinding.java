/*
 * Connects PkgPickDetailActivity's list field to its view. The constructor looks up
 * pick_detail_listview in source and fails if it is missing. unbind clears the field and the
 * target, and throws if the bindings are cleared twice.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class PkgPickDetailActivity_ViewBinding<T extends PkgPickDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PkgPickDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.pick_detail_listview, "field 'mListView'", ListView.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
