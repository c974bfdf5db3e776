/*
 * Assigns the activity's list view from the given source view and clears that field, and the
 * stored target, on unbind, so a second unbind throws.
 */
package com.tencent.gamehelper.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MsgFolderSetActivity_ViewBinding<T extends MsgFolderSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgFolderSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
