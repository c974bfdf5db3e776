/*
 * Binds the four view fields of a reject-record row holder to views in the row by id, and clears
 * them on unbind. Unbind may run once per binding; a second call throws.
 */
package com.tencent.notification;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class RejectRecordFragment$InfoHolder_ViewBinding<T extends RejectRecordFragment.InfoHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RejectRecordFragment$InfoHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every field uses a required lookup, so a missing id or a view of another type fails at
        // bind time.
        target.appIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'appIcon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
        target.memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'memo'", TextView.class);
    }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appIcon = null;
    target.name = null;
    target.time = null;
    target.memo = null;

    // Clearing the target marks this binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
