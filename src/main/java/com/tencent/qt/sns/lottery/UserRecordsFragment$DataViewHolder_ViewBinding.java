/*
 * Butter Knife binding that fills a UserRecordsFragment row holder's three text fields from
 * required views by id, and clears them and its target on unbind, which may run only once.
 */
package com.tencent.qt.sns.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class UserRecordsFragment$DataViewHolder_ViewBinding<T extends UserRecordsFragment.DataViewHolder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public UserRecordsFragment$DataViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // A missing id, or a view that is not a TextView, makes the lookup throw.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.weaponTv = Utils.findRequiredViewAsType(source, R.id.tv_weapon, "field 'weaponTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.nameTv = null;
    target.weaponTv = null;
    target.typeTv = null;
    this.target = null;
  }
}
