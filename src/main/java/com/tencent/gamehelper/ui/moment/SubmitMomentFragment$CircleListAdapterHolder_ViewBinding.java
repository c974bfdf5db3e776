/*
 * Binds the five view fields of a circle-list row holder to views found by id in the row's layout,
 * and clears them on unbind, which may run only once.
 */
package com.tencent.gamehelper.ui.moment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class SubmitMomentFragment$CircleListAdapterHolder_ViewBinding<T extends SubmitMomentFragment.CircleListAdapterHolder> implements Unbinder {
  /**
   * Holder being filled. It is set to null by unbind, which is how a second unbind call is
   * detected and rejected.
   */
  protected T target;

  @UiThread
  public SubmitMomentFragment$CircleListAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source, naming the quoted field in the
    // message. The AsType variants also cast the view to the given class.
    target.select = Utils.findRequiredView(source, R.id.select, "field 'select'");
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imageView'", ImageView.class);
    target.selectContainer = Utils.findRequiredView(source, R.id.selectContainer, "field 'selectContainer'");
    target.itemConatiner = Utils.findRequiredView(source, R.id.itemConatiner, "field 'itemConatiner'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.select = null;
    target.textView = null;
    target.imageView = null;
    target.selectContainer = null;
    target.itemConatiner = null;

    this.target = null;
  }
}
