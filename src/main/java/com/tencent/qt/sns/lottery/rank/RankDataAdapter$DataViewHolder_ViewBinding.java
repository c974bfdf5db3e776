/*
 * Fills the eight view fields of a rank list row holder from views found by id under the row's
 * root, and sets them to null on unbind. Most lookups are type-checked, but tv_lottory_desc_empty
 * is fetched as a plain View. Any missing id makes construction fail, and unbinding twice throws.
 */
package com.tencent.qt.sns.lottery.rank;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class RankDataAdapter$DataViewHolder_ViewBinding<T extends RankDataAdapter.DataViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RankDataAdapter$DataViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Field and id names differ here: mImageView comes from head_icon and pkIconView from
    // city_range_num, so renaming either side needs care.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'mImageView'", RoundedImageView.class);
    target.pkIconView = Utils.findRequiredViewAsType(source, R.id.city_range_num, "field 'pkIconView'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_area = Utils.findRequiredViewAsType(source, R.id.tv_user_area, "field 'tv_user_area'", TextView.class);
    target.tv_lottory_desc = Utils.findRequiredViewAsType(source, R.id.tv_lottory_desc, "field 'tv_lottory_desc'", TextView.class);
    target.tv_cf_award = Utils.findRequiredViewAsType(source, R.id.tv_cf_award, "field 'tv_cf_award'", TextView.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.tv_lottory_desc_empty = Utils.findRequiredView(source, R.id.tv_lottory_desc_empty, "field 'tv_lottory_desc_empty'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.pkIconView = null;
    target.tv_user_name = null;
    target.tv_user_area = null;
    target.tv_lottory_desc = null;
    target.tv_cf_award = null;
    target.linearLayout1 = null;
    target.tv_lottory_desc_empty = null;

    // After this the holder no longer references the row views, and a second unbind throws.
    this.target = null;
  }
}
