/*
 * Butter Knife binder for ModifyGroupNameActivity: the activity's ButterKnife.bind call uses it to
 * fill the three view fields by id, and unbind nulls them again. findRequiredViewAsType fails when
 * an id is missing from the layout or has the wrong view type.
 */
package com.tencent.gamehelper.ui.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class ModifyGroupNameActivity_ViewBinding<T extends ModifyGroupNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyGroupNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEtName'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.function_left, "field 'mTvCancel'", TextView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.funcation, "field 'mTvFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtName = null;
    target.mTvCancel = null;
    target.mTvFinish = null;

    this.target = null;
  }
}
