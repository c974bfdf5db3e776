/*
 * Binds the five views of a notification row to NotiViewHolder's fields: the constructor looks
 * each one up by id in source and requires it to exist with the given type, and unbind() clears
 * them.
 */
package com.tencent.notification;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tencent.gamehelper.R;

public class NotificationFragment$NotiViewHolder_ViewBinding<T extends NotificationFragment.NotiViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NotificationFragment$NotiViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.when = Utils.findRequiredViewAsType(source, R.id.when, "field 'when'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() returns here, because target is cleared at the end of the first.
    if (target == null) {
      return;
    }
    target.container = null;
    target.icon = null;
    target.title = null;
    target.content = null;
    target.when = null;
    this.target = null;
  }

}
