package com.tencent.qt.sns.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.AppResources;

/**
 * Binds the six row views by id; each lookup throws if the row layout lacks the view or it has
 * another type.
 */
public class MyRecordsFragment$DataViewHolder_ViewBinding<T extends MyRecordsFragment.DataViewHolder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public MyRecordsFragment$DataViewHolder_ViewBinding(T paramT, View paramView)
  {
    this.target = paramT;
    paramT.itemIv = Utils.findRequiredViewAsType(paramView, AppResources.Id.iv_item, "field 'itemIv'", ImageView.class);
    paramT.nameTv = Utils.findRequiredViewAsType(paramView, AppResources.Id.tv_item_name, "field 'nameTv'", TextView.class);
    // Field and id names differ here: nickTv is filled from tv_game_name.
    paramT.nickTv = Utils.findRequiredViewAsType(paramView, AppResources.Id.tv_game_name, "field 'nickTv'", TextView.class);
    paramT.areaTv = Utils.findRequiredViewAsType(paramView, AppResources.Id.tv_area, "field 'areaTv'", TextView.class);
    paramT.timeTv = Utils.findRequiredViewAsType(paramView, AppResources.Id.tv_time, "field 'timeTv'", TextView.class);
    paramT.tagIv = Utils.findRequiredViewAsType(paramView, AppResources.Id.iv_tag, "field 'tagIv'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind()
  {
    // unbind is one-shot; a second call throws IllegalStateException because target is already
    // null.
    Object localObject = this.target;
    if (localObject == null)
      throw new IllegalStateException("Bindings already cleared.");
    ((MyRecordsFragment.DataViewHolder)localObject).itemIv = null;
    ((MyRecordsFragment.DataViewHolder)localObject).nameTv = null;
    ((MyRecordsFragment.DataViewHolder)localObject).nickTv = null;
    ((MyRecordsFragment.DataViewHolder)localObject).areaTv = null;
    ((MyRecordsFragment.DataViewHolder)localObject).timeTv = null;
    ((MyRecordsFragment.DataViewHolder)localObject).tagIv = null;
    // Nulling target is what makes the check above reject a repeated unbind.
    this.target = null;
  }
}
