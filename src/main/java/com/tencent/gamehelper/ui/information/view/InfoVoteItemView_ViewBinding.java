/*
 * Binds three views of an InfoVoteItemView from an inflated source view by resource id, and clears
 * them again on unbind. The constructor fills the target's image, function and container fields;
 * unbind nulls them and drops the target.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class InfoVoteItemView_ViewBinding<T extends InfoVoteItemView> implements Unbinder {
  protected T target;

  @UiThread
  public InfoVoteItemView_ViewBinding(T target, View source) {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_vote, "field 'image'", ImageView.class);
    target.functionView = Utils.findRequiredView(source, R.id.info_time_comment_view, "field 'functionView'");
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.iv_vote_container, "field 'imageContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.image = null;
    target.functionView = null;
    target.imageContainer = null;
    this.target = null;
  }
}
