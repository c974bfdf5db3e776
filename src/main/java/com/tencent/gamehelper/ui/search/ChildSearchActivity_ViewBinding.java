/*
 * ButterKnife view binding for ChildSearchActivity. The constructor finds the four views in source
 * by id and stores them in the activity's fields, and unbind sets those fields back to null.
 */
package com.tencent.gamehelper.ui.search;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class ChildSearchActivity_ViewBinding<T extends com.tencent.gamehelper.ui.search.ChildSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChildSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error that findRequiredViewAsType raises when
    // the view is absent or of another type.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackView'", ImageView.class);
    target.mChildSearchView = Utils.findRequiredViewAsType(source, R.id.et_child_search, "field 'mChildSearchView'", EditText.class);
    target.mChildCleanView = Utils.findRequiredViewAsType(source, R.id.iv_child_clean, "field 'mChildCleanView'", ImageView.class);
    target.mChildContentListView = Utils.findRequiredViewAsType(source, R.id.lv_child_content, "field 'mChildContentListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBackView = null;
    target.mChildSearchView = null;
    target.mChildCleanView = null;
    target.mChildContentListView = null;
    this.target = null;
  }
}
