/*
 * Butter Knife binding that sets a MyRecordsFragment's mListView from the lv_records view of its
 * layout and, on unbind, clears that field and its own target reference.
 */
package com.tencent.qt.sns.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;

public class MyRecordsFragment_ViewBinding<T extends MyRecordsFragment>
  implements Unbinder
{
  protected T target;

  @UiThread
  public MyRecordsFragment_ViewBinding(T target, View source)
  {
    this.target = target;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_records, "field 'mListView'", SwipeRefreshListView.class);
  }

  @CallSuper
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.mListView = null;
    this.target = null;
  }
}
