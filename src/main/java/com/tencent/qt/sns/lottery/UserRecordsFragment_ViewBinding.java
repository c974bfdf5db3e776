/*
 * Butter Knife binding that assigns a UserRecordsFragment's mListView from the lv_records ListView
 * in its layout, and nulls that field and its target on unbind; a second unbind throws because
 * target is already null.
 */
package com.tencent.qt.sns.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class UserRecordsFragment_ViewBinding<T extends UserRecordsFragment>
  implements Unbinder
{
  protected T target;

  @UiThread
  public UserRecordsFragment_ViewBinding(T target, View source)
  {
    this.target = target;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_records, "field 'mListView'", ListView.class);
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
