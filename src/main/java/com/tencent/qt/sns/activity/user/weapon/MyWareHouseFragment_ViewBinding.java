/*
 * Binds the warehouse fragment's grid view from its content view and clears it again on `unbind`.
 * The lookup fails at bind time if the layout lacks the grid id. After one `unbind` the target is
 * null, so any later call throws.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshGridView;

public class MyWareHouseFragment_ViewBinding<T extends MyWareHouseFragment>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public MyWareHouseFragment_ViewBinding(T target, View source)
  {
    this.target = target;
    // The fragment's `onLayoutInflated` calls methods on `gridView`, so the binding must happen
    // before that code runs.
    target.gridView = ((SwipeRefreshGridView)Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", SwipeRefreshGridView.class));
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    MyWareHouseFragment fragment = (MyWareHouseFragment)this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    fragment.gridView = null;
    this.target = null;
  }
}
