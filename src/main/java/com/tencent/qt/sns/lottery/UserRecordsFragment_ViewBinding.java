package com.tencent.qt.sns.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.AppResources;

/**
 * Binds lv_records, the same id MyRecordsFragment uses, but here it must be a plain ListView.
 */
public class UserRecordsFragment_ViewBinding<T extends UserRecordsFragment>
  implements Unbinder
{
  protected T target;

  @UiThread
  public UserRecordsFragment_ViewBinding(T paramT, View paramView)
  {
    this.target = paramT;
    paramT.mListView = Utils.findRequiredViewAsType(paramView, AppResources.Id.lv_records, "field 'mListView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind()
  {
    // A second unbind throws IllegalStateException.
    Object localObject = this.target;
    if (localObject == null)
      throw new IllegalStateException("Bindings already cleared.");
    ((UserRecordsFragment)localObject).mListView = null;
    this.target = null;
  }
}
