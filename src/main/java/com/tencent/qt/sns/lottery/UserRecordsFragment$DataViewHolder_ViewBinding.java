package com.tencent.qt.sns.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.AppResources;

/**
 * Binds nameTv, weaponTv and typeTv by id; each lookup throws if the row layout lacks the view or
 * it is not a TextView.
 */
public class UserRecordsFragment$DataViewHolder_ViewBinding<T extends UserRecordsFragment.DataViewHolder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public UserRecordsFragment$DataViewHolder_ViewBinding(T paramT, View paramView)
  {
    this.target = paramT;
    paramT.nameTv = Utils.findRequiredViewAsType(paramView, AppResources.Id.tv_name, "field 'nameTv'", TextView.class);
    paramT.weaponTv = Utils.findRequiredViewAsType(paramView, AppResources.Id.tv_weapon, "field 'weaponTv'", TextView.class);
    paramT.typeTv = Utils.findRequiredViewAsType(paramView, AppResources.Id.tv_type, "field 'typeTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind()
  {
    // unbind is one-shot; a second call throws because target was already cleared.
    Object localObject = this.target;
    if (localObject == null)
      throw new IllegalStateException("Bindings already cleared.");
    ((UserRecordsFragment.DataViewHolder)localObject).nameTv = null;
    ((UserRecordsFragment.DataViewHolder)localObject).weaponTv = null;
    ((UserRecordsFragment.DataViewHolder)localObject).typeTv = null;
    this.target = null;
  }
}
