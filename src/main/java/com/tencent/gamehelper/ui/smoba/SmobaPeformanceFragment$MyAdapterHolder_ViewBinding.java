/*
 * Fills the view fields of a MyAdapterHolder from an inflated row and clears them again, following
 * the ButterKnife Unbinder pattern. The constructor looks up each view by its resource id inside
 * the given source view and casts it to the field's type. unbind sets every field back to null and
 * then drops the target, so the holder no longer holds the row's views. A binding can be unbound
 * only once, because a second call finds no target.
 */
package com.tencent.gamehelper.ui.smoba;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.smoba.view.SmobaBattleProgressBar;

/**
 * The bound on T lets one binding serve MyAdapterHolder or any subclass, since the fields set here
 * are the ones it inherits.
 */
public class SmobaPeformanceFragment$MyAdapterHolder_ViewBinding<T extends SmobaPeformanceFragment.MyAdapterHolder> implements Unbinder {
  protected T target;
  /**
   * Each lookup is a required one: ButterKnife throws an exception naming the field if the id is
   * absent from source or the view has another type, so the row layout must contain all fourteen
   * ids.
   */
  @UiThread
  public SmobaPeformanceFragment$MyAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;
    target.itemConatiner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.itemConatiner, "field 'itemConatiner'", ViewGroup.class);
    target.listView_item_top = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.listView_item_top, "field 'listView_item_top'", ViewGroup.class);
    target.itemName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
    target.imageViewTag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageViewTag, "field 'imageViewTag'", ImageView.class);
    target.itemBearHurt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.itemBearHurt, "field 'itemBearHurt'", TextView.class);
    target.itemTotalOutput = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.itemTotalOutput, "field 'itemTotalOutput'", TextView.class);
    target.itemHeroHurt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.itemHeroHurt, "field 'itemHeroHurt'", TextView.class);
    target.itemBearHurtPercent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.itemBearHurtPercent, "field 'itemBearHurtPercent'", TextView.class);
    target.itemTotalOutputPercent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.itemTotalOutputPercent, "field 'itemTotalOutputPercent'", TextView.class);
    target.itemHeroHurtPercent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.itemHeroHurtPercent, "field 'itemHeroHurtPercent'", TextView.class);
    target.itemTotalOutputProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.itemTotalOutputProgress, "field 'itemTotalOutputProgress'", SmobaBattleProgressBar.class);
    target.itemHeroHurtProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.itemHeroHurtProgress, "field 'itemHeroHurtProgress'", SmobaBattleProgressBar.class);
    target.itemBearHurtProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.itemBearHurtProgress, "field 'itemBearHurtProgress'", SmobaBattleProgressBar.class);
    target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.itemConatiner = null;
    target.listView_item_top = null;
    target.itemName = null;
    target.imageViewTag = null;
    target.itemBearHurt = null;
    target.itemTotalOutput = null;
    target.itemHeroHurt = null;
    target.itemBearHurtPercent = null;
    target.itemTotalOutputPercent = null;
    target.itemHeroHurtPercent = null;
    target.itemTotalOutputProgress = null;
    target.itemHeroHurtProgress = null;
    target.itemBearHurtProgress = null;
    target.imageView = null;
    // Cleared after the fields, so the check above catches any later call.
    this.target = null;
  }
}
