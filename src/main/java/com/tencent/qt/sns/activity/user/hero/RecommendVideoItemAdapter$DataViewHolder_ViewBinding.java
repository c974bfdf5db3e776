/*
 * Wires the views of one recommended-video row into a RecommendVideoItemAdapter.DataViewHolder and
 * later releases them. The constructor looks up each view by id in the inflated row and stores it
 * on the holder, and unbind clears those same fields. A binding can be unbound only once. The
 * holder's fields must stay reachable from this package for the assignments to compile.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class RecommendVideoItemAdapter$DataViewHolder_ViewBinding<T extends RecommendVideoItemAdapter.DataViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendVideoItemAdapter$DataViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the given class, so the layout and these types must agree.
    target.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
    target.list_textView1 = Utils.findRequiredViewAsType(view, R.id.list_textView1, "field 'list_textView1'", TextView.class);
    target.imageViewLeft = Utils.findRequiredViewAsType(view, R.id.imageViewLeft, "field 'imageViewLeft'", RoundedImageView.class);
    target.ll_status = Utils.findRequiredViewAsType(view, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.tv_game_name = Utils.findRequiredViewAsType(view, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
    target.tv_time_desc = Utils.findRequiredViewAsType(view, R.id.tv_time_desc, "field 'tv_time_desc'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top = null;
    target.imageView = null;
    target.list_textView1 = null;
    target.imageViewLeft = null;
    target.ll_status = null;
    target.tv_game_name = null;
    target.tv_time_desc = null;
    target.tv_title = null;

    // Dropping the reference last is what marks this binding as spent for the check above.
    this.target = null;
  }
}
