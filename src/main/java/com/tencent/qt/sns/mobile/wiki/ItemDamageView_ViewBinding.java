/*
 * Attaches the single ListView of the damage table. The constructor finds the required xListView
 * view under the root and stores it on the target; unbind clears it and the held target, throwing
 * if called twice.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class ItemDamageView_ViewBinding<T extends ItemDamageView> implements Unbinder {
  protected T target;

  @UiThread
  public ItemDamageView_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
