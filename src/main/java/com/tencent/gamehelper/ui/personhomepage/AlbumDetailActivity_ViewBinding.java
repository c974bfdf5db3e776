/*
 * Connects AlbumDetailActivity's annotated view fields to the inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the matching field, using
 * ButterKnife's required lookups, so a missing view or wrong type fails at bind time. unbind sets
 * the same fields and the stored target to null. A second unbind call throws, because the target
 * is already cleared.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.skin.SkinImageView;
import com.tencent.skin.SkinTextView;

/**
 * T lets a subclass of the activity reuse these bindings.
 */
public class AlbumDetailActivity_ViewBinding<T extends AlbumDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forward'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
    target.tool_layout = Utils.findRequiredViewAsType(source, R.id.tool_layout, "field 'tool_layout'", LinearLayout.class);
    // photoBgContainer and album_title_bar are plain Views, so they are fetched without a type
    // cast.
    target.photoBgContainer = Utils.findRequiredView(source, R.id.container, "field 'photoBgContainer'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", SkinImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", SkinTextView.class);
    target.more_menu = Utils.findRequiredViewAsType(source, R.id.more_menu, "field 'more_menu'", SkinImageView.class);
    target.album_title_bar = Utils.findRequiredView(source, R.id.album_title_bar, "field 'album_title_bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.detail = null;
    target.time = null;
    target.forward = null;
    target.comment = null;
    target.like = null;
    target.tool_layout = null;
    target.photoBgContainer = null;
    target.back = null;
    target.title = null;
    target.more_menu = null;
    target.album_title_bar = null;

    // Clearing target drops this binding's reference to the activity.
    this.target = null;
  }
}
