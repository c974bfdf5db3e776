/*
 * Binds the five view fields of a notification row holder to views found by id in the row's root
 * view, and clears them again on unbind. The constructor fills the fields before any use; unbind
 * may run once, and a second call throws.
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

public class NotificationListFragment$NotiViewHolder_ViewBinding<T extends NotificationListFragment.NotiViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NotificationListFragment$NotiViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is a required one, so a missing id or a view of another type fails here at
        // bind time instead of leaving the field null.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.when = Utils.findRequiredViewAsType(source, R.id.when, "field 'when'", TextView.class);
    }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that has already been unbound, so unbinding twice is an error
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.icon = null;
    target.title = null;
    target.content = null;
    target.when = null;

    // Dropping the reference releases the holder and makes any later unbind call hit the check
    // above.
    this.target = null;
  }
}
