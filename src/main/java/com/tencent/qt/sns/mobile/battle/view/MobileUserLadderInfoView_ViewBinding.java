/*
 * Binds the five ladder widgets of a MobileUserLadderInfoView to its fields, and releases them on
 * unbind. The constructor resolves each id in the source hierarchy with a type check: an ImageView
 * for the icon, a ProgressBar for the bar and TextViews for the three labels. unbind nulls all
 * five and the target. Once that is done, further unbind calls throw.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class MobileUserLadderInfoView_ViewBinding<T extends MobileUserLadderInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public MobileUserLadderInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the layout lacks the id or the view has a
    // different class.
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tv_level_name = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tv_level_name'", TextView.class);
    target.level_progress = Utils.findRequiredViewAsType(source, R.id.level_progress, "field 'level_progress'", ProgressBar.class);
    target.tv_level_progress = Utils.findRequiredViewAsType(source, R.id.tv_level_progress, "field 'tv_level_progress'", TextView.class);
    target.tv_next_level = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tv_next_level'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a completed unbind, so this check enforces a single release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_level = null;
    target.tv_level_name = null;
    target.level_progress = null;
    target.tv_level_progress = null;
    target.tv_next_level = null;

    this.target = null;
  }
}
