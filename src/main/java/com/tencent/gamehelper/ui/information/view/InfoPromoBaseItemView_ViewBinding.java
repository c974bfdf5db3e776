/*
 * Assigns the horizontal list and the "more" label of InfoPromoBaseItemView by id, as required
 * views of their declared types. unbind throws if the bindings were already cleared; otherwise it
 * nulls moreView and drops the target.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meetme.android.horizontallistview.InsideHorizontalListView;
import com.tencent.gamehelper.R;

public class InfoPromoBaseItemView_ViewBinding<T extends InfoPromoBaseItemView> implements Unbinder {
  protected T target;

  @UiThread
  public InfoPromoBaseItemView_ViewBinding(T target, View source) {
    this.target = target;

    ((InfoPromoBaseItemView)target).mListView = Utils.findRequiredViewAsType(source, R.id.horizontal_listview, "field 'mListView'", InsideHorizontalListView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.info_title_more, "field 'moreView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.moreView = null;
    this.target = null;
  }
}
