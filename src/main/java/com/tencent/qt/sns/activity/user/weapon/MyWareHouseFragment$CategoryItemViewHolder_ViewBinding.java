/*
 * Binds and clears the single name label of a row holder in the category picker's grid. The
 * constructor fills `tv_name` from the row view. `unbind` releases it and the target once; a
 * second call throws because the target is already null.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MyWareHouseFragment$CategoryItemViewHolder_ViewBinding<T extends MyWareHouseFragment.CategoryItemViewHolder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public MyWareHouseFragment$CategoryItemViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // Butter Knife's required lookup throws if the layout has no view with this id, so a
    // mismatched row layout fails at bind time rather than later.
    target.tv_name = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class));
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    MyWareHouseFragment.CategoryItemViewHolder holder = (MyWareHouseFragment.CategoryItemViewHolder)this.target;
    // A null target means `unbind` already ran.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    holder.tv_name = null;
    this.target = null;
  }
}
