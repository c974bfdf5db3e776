/*
 * Looks up the five views of AttachSimpleView by id and assigns them to its fields; each lookup
 * fails if the view is missing or has another type. unbind sets those fields and the stored target
 * to null, so a second unbind throws IllegalStateException.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class AttachSimpleView_ViewBinding<T extends AttachSimpleView> implements Unbinder {
  protected T target;

  @UiThread
  public AttachSimpleView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.feed_attach_time, "field 'mTvTime'", TextView.class);
    target.mTvRelation = Utils.findRequiredViewAsType(source, R.id.feed_attach_relation, "field 'mTvRelation'", TextView.class);
    target.mSignContainer = Utils.findRequiredViewAsType(source, R.id.feed_attach_sign_container, "field 'mSignContainer'", LinearLayout.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.feed_attach_sign_rule, "field 'mTvRule'", TextView.class);
    target.mTvTags = Utils.findRequiredViewAsType(source, R.id.feed_attach_tags, "field 'mTvTags'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTime = null;
    target.mTvRelation = null;
    target.mSignContainer = null;
    target.mTvRule = null;
    target.mTvTags = null;

    this.target = null;
  }
}
