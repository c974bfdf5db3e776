/*
 * Companion binding for TimeAndCommentView. The constructor looks up the date, tag and two counter
 * TextViews in the source view by id and assigns them to the target's package-visible fields;
 * Utils fails if one is missing or has the wrong type. unbind nulls the four fields and the
 * target.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class TimeAndCommentView_ViewBinding<T extends TimeAndCommentView> implements Unbinder {
  protected T target;

  @UiThread
  public TimeAndCommentView_ViewBinding(T target, View source) {
    this.target = target;
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.info_date, "field 'mTvDate'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.info_tag, "field 'mTvTag'", TextView.class);
    target.mTvFunction1 = Utils.findRequiredViewAsType(source, R.id.info_function1, "field 'mTvFunction1'", TextView.class);
    target.mTvFunction2 = Utils.findRequiredViewAsType(source, R.id.info_function2, "field 'mTvFunction2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears the target, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvDate = null;
    target.mTvTag = null;
    target.mTvFunction1 = null;
    target.mTvFunction2 = null;
    this.target = null;
  }
}
