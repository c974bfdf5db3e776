/*
 * Binds ArticleVideoView's container, player and start button fields to the inflated layout, and
 * clears all three on unbind.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.video.PlayerView;

public class ArticleVideoView_ViewBinding<T extends ArticleVideoView> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleVideoView_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has the wrong type;
    // feed_article_player must be a PlayerView.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.feed_article_layout, "field 'mLayout'", ViewGroup.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.feed_article_player, "field 'mPlayerView'", PlayerView.class);
    target.mStartView = Utils.findRequiredViewAsType(source, R.id.feed_article_start, "field 'mStartView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayout = null;
    target.mPlayerView = null;
    target.mStartView = null;

    this.target = null;
  }
}
