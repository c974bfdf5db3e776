/*
 * Base for the comment sections: bind() stores the activity and comment context in protected
 * fields that subclasses read in setComment() and in click handlers, so overrides call
 * super.bind() first.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class CommentSectionView<T> extends RelativeLayout {

  public CommentSectionView(Context context) {
    super(context);
  }

  protected CommentContext feed;
  protected Activity activity;

  public CommentSectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void bind(Activity activity, CommentContext feed) {
    this.activity = activity;
    this.feed = feed;
  }
}
