/*
 * Butter Knife binding for a MyRecordsFragment row holder: the constructor finds six required
 * views in the row's root view by id and stores each in the matching holder field, and unbind
 * reverses this. The binding keeps the holder as its target between the two calls, so unbind must
 * come after construction and may run only once.
 */
package com.tencent.qt.sns.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MyRecordsFragment$DataViewHolder_ViewBinding<T extends MyRecordsFragment.DataViewHolder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public MyRecordsFragment$DataViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error.
    target.itemIv = Utils.findRequiredViewAsType(source, R.id.iv_item, "field 'itemIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'nameTv'", TextView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'nickTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'areaTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.tagIv = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'tagIv'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.itemIv = null;
    target.nameTv = null;
    target.nickTv = null;
    target.areaTv = null;
    target.timeTv = null;
    target.tagIv = null;
    // Dropping the target is what marks the binding as cleared.
    this.target = null;
  }
}
