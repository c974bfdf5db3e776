/*
 * ButterKnife binding for FunctionHolder. The constructor looks up each annotated view in the
 * source view and assigns it to the holder's matching field, and unbind sets those fields back to
 * null. The binding keeps its reference to the holder until unbind, which may be called only once.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.common.ui.RotateImageView;
import com.tencent.gamehelper.R;

/**
 * 功能列表Holder的视图绑定
 */
public class FunctionHolder_ViewBinding<T extends FunctionHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FunctionHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the expected type; otherwise ButterKnife's Utils
    // throws an IllegalStateException that names the field.
    target.func_layout = Utils.findRequiredViewAsType(source, R.id.func_layout, "field 'func_layout'", ViewGroup.class);
    target.outer_container = Utils.findRequiredViewAsType(source, R.id.outer_container, "field 'outer_container'", FrameLayout.class);
    target.func_icon = Utils.findRequiredViewAsType(source, R.id.func_icon, "field 'func_icon'", ImageView.class);
    target.func_desc = Utils.findRequiredViewAsType(source, R.id.func_desc, "field 'func_desc'", TextView.class);
    target.func_switch = Utils.findRequiredViewAsType(source, R.id.func_switch, "field 'func_switch'", CheckBox.class);
    // switch_layout is declared as a plain View, so it is fetched without a type check.
    target.switch_layout = Utils.findRequiredView(source, R.id.switch_layout, "field 'switch_layout'");
    target.hint_text = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hint_text'", TextView.class);
    target.exception_icon = Utils.findRequiredViewAsType(source, R.id.exception_icon, "field 'exception_icon'", ImageView.class);
    target.icon_invite_game = Utils.findRequiredViewAsType(source, R.id.icon_invite_game, "field 'icon_invite_game'", RotateImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.func_layout = null;
    target.outer_container = null;
    target.func_icon = null;
    target.func_desc = null;
    target.func_switch = null;
    target.switch_layout = null;
    target.hint_text = null;
    target.exception_icon = null;
    target.icon_invite_game = null;

    // Clearing the reference lets the holder be collected even while this binding object is still
    // reachable.
    this.target = null;
  }
}
