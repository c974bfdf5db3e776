/*
 * Attaches the five annotated views of the property panel: the list, the seek bar and its
 * container, and the ammo text and its container. The constructor finds each required view by id
 * under the source root and stores it on the target. unbind nulls them and the held target, after
 * which another unbind throws IllegalStateException.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class ItemPropertyView_ViewBinding<T extends ItemPropertyView> implements Unbinder {
  protected T target;

  @UiThread
  public ItemPropertyView_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'listView'", ListView.class);
    target.seekContainer = Utils.findRequiredViewAsType(source, R.id.ll_proficient, "field 'seekContainer'", FrameLayout.class);
    // ItemPropertyView.init registers its listener on this field right after bind, so the lookup
    // must succeed before that call.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvAmmo = Utils.findRequiredViewAsType(source, R.id.tv_ammo, "field 'tvAmmo'", TextView.class);
    target.ammoContainer = Utils.findRequiredViewAsType(source, R.id.fl_ammo, "field 'ammoContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.seekContainer = null;
    target.seekBar = null;
    target.tvAmmo = null;
    target.ammoContainer = null;

    this.target = null;
  }
}
