/*
 * Butter Knife binding that looks up the list view, share button and share container in the source
 * view and stores them on the activity. unbind clears those three fields and may run only once.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class MobileTodayMacthInfoReportActivity_ViewBinding<T extends MobileTodayMacthInfoReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MobileTodayMacthInfoReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent or of another type,
    // naming the field in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'mListView'", ListView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", TextView.class);
    target.share_view = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'share_view'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.btn_share = null;
    target.share_view = null;

    this.target = null;
  }
}
