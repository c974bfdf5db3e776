/*
 * Binds the fields of an achievement row holder to views found in the row's view tree, and clears
 * them again. The constructor looks up each required view by id, casts it to the field's type and
 * keeps the holder so that unbind can null every field it set. Because target is cleared at the
 * end of unbind, a second unbind call throws.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class DNFAchieveChileFragment$AchieveViewHolder_ViewBinding<T extends DNFAchieveChileFragment.AchieveViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DNFAchieveChileFragment$AchieveViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or its view has the wrong class, so the
    // row layout must hold all thirteen ids with matching view types. The quoted text names the
    // field in that failure.
    target.itemview = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'itemview'", ViewGroup.class);
    target.ivEquipView = Utils.findRequiredViewAsType(source, R.id.iv_equip, "field 'ivEquipView'", ImageView.class);
    target.tvEquipTextView = Utils.findRequiredViewAsType(source, R.id.tv_equip_string, "field 'tvEquipTextView'", TextView.class);
    target.tvEquipView = Utils.findRequiredViewAsType(source, R.id.tv_equip, "field 'tvEquipView'", TextView.class);
    target.ivGoldView = Utils.findRequiredViewAsType(source, R.id.iv_gold, "field 'ivGoldView'", ImageView.class);
    target.tvGoldTextView = Utils.findRequiredViewAsType(source, R.id.tv_gold_string, "field 'tvGoldTextView'", TextView.class);
    target.tvGoldView = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGoldView'", TextView.class);
    target.ivEnhanceView = Utils.findRequiredViewAsType(source, R.id.iv_enhance, "field 'ivEnhanceView'", ImageView.class);
    target.tvEnhanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_enhance_string, "field 'tvEnhanceTextView'", TextView.class);
    target.tvEnhanceView = Utils.findRequiredViewAsType(source, R.id.tv_enhance, "field 'tvEnhanceView'", TextView.class);
    target.tvDataView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDataView'", TextView.class);
    target.ivLevelView = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevelView'", ImageView.class);
    target.tvRateView = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRateView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a double unbind ends in this exception rather
    // than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemview = null;
    target.ivEquipView = null;
    target.tvEquipTextView = null;
    target.tvEquipView = null;
    target.ivGoldView = null;
    target.tvGoldTextView = null;
    target.tvGoldView = null;
    target.ivEnhanceView = null;
    target.tvEnhanceTextView = null;
    target.tvEnhanceView = null;
    target.tvDataView = null;
    target.ivLevelView = null;
    target.tvRateView = null;

    // Dropping the holder reference last is what the null check above relies on to detect a
    // cleared binding.
    this.target = null;
  }
}
