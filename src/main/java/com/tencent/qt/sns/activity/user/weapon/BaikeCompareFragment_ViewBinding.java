/*
 * Wires the fields of a BaikeCompareFragment to views found under a root view, and later clears
 * them. The constructor looks up each view by its R.id and assigns it to the matching target
 * field, cast to TextView, ImageView, ViewGroup, ProgressBar or RoundedImageView. unbind() sets
 * the same fields to null and drops the target. Construction must come before unbind, and unbind
 * may run only once per binding because a second call finds target null and throws.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

/**
 * Binds the compare page's views; every one is required.
 */
public class BaikeCompareFragment_ViewBinding<T extends BaikeCompareFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind(). It is null afterwards, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public BaikeCompareFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and throws IllegalStateException if the view is
    // absent or of the wrong type. The quoted text names the field in that message, so it should
    // match the field it describes.
    target.tv_compare_description = Utils.findRequiredViewAsType(source, R.id.tv_compare_description, "field 'tv_compare_description'", TextView.class);
    // The star icons on each side exist for indices 1 to 4 and 6 to 9. Their order here has no
    // effect, since each lookup is independent of the others.
    target.icon_start_right_8 = Utils.findRequiredViewAsType(source, R.id.icon_start_right_8, "field 'icon_start_right_8'", ImageView.class);
    target.icon_start_right_9 = Utils.findRequiredViewAsType(source, R.id.icon_start_right_9, "field 'icon_start_right_9'", ImageView.class);
    target.icon_start_right_7 = Utils.findRequiredViewAsType(source, R.id.icon_start_right_7, "field 'icon_start_right_7'", ImageView.class);
    target.icon_start_right_6 = Utils.findRequiredViewAsType(source, R.id.icon_start_right_6, "field 'icon_start_right_6'", ImageView.class);
    target.icon_start_right_4 = Utils.findRequiredViewAsType(source, R.id.icon_start_right_4, "field 'icon_start_right_4'", ImageView.class);
    target.icon_start_right_3 = Utils.findRequiredViewAsType(source, R.id.icon_start_right_3, "field 'icon_start_right_3'", ImageView.class);
    target.icon_start_right_2 = Utils.findRequiredViewAsType(source, R.id.icon_start_right_2, "field 'icon_start_right_2'", ImageView.class);
    target.icon_start_right_1 = Utils.findRequiredViewAsType(source, R.id.icon_start_right_1, "field 'icon_start_right_1'", ImageView.class);
    target.icon_start_left_8 = Utils.findRequiredViewAsType(source, R.id.icon_start_left_8, "field 'icon_start_left_8'", ImageView.class);
    target.icon_start_left_9 = Utils.findRequiredViewAsType(source, R.id.icon_start_left_9, "field 'icon_start_left_9'", ImageView.class);
    target.icon_start_left_7 = Utils.findRequiredViewAsType(source, R.id.icon_start_left_7, "field 'icon_start_left_7'", ImageView.class);
    target.icon_start_left_6 = Utils.findRequiredViewAsType(source, R.id.icon_start_left_6, "field 'icon_start_left_6'", ImageView.class);
    target.icon_start_left_4 = Utils.findRequiredViewAsType(source, R.id.icon_start_left_4, "field 'icon_start_left_4'", ImageView.class);
    target.icon_start_left_3 = Utils.findRequiredViewAsType(source, R.id.icon_start_left_3, "field 'icon_start_left_3'", ImageView.class);
    target.icon_start_left_2 = Utils.findRequiredViewAsType(source, R.id.icon_start_left_2, "field 'icon_start_left_2'", ImageView.class);
    target.icon_start_left_1 = Utils.findRequiredViewAsType(source, R.id.icon_start_left_1, "field 'icon_start_left_1'", ImageView.class);
    // The two capacity labels are looked up as TextView, so the layout must use a TextView or a
    // subclass under these ids.
    target.tv_capacity_right = Utils.findRequiredViewAsType(source, R.id.tv_capacity_right, "field 'tv_capacity_right'", TextView.class);
    target.tv_capacity_left = Utils.findRequiredViewAsType(source, R.id.tv_capacity_left, "field 'tv_capacity_left'", TextView.class);
    // The layout_* and btn_*Choose fields are bound as plain ViewGroup, so the fragment's fields
    // must be ViewGroup or a supertype. Any ViewGroup subclass in the layout is accepted.
    target.layout_center = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layout_center'", ViewGroup.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", ViewGroup.class);
    target.layout_selected_right_weapon = Utils.findRequiredViewAsType(source, R.id.layout_selected_right_weapon, "field 'layout_selected_right_weapon'", ViewGroup.class);
    target.layout_unselect_right_weapon = Utils.findRequiredViewAsType(source, R.id.layout_unselect_right_weapon, "field 'layout_unselect_right_weapon'", ViewGroup.class);
    target.layout_selected_left_weapon = Utils.findRequiredViewAsType(source, R.id.layout_selected_left_weapon, "field 'layout_selected_left_weapon'", ViewGroup.class);
    target.layout_unselect_left_weapon = Utils.findRequiredViewAsType(source, R.id.layout_unselect_left_weapon, "field 'layout_unselect_left_weapon'", ViewGroup.class);
    // Uses findRequiredView with no cast, so any view type under this id is accepted and the field
    // only needs to be a View.
    target.btn_start_compare = Utils.findRequiredView(source, R.id.btn_start_compare, "field 'btn_start_compare'");
    // The chosen-weapon icons need a RoundedImageView in the layout; a plain ImageView under these
    // ids fails the type check.
    target.icon_right_choose = Utils.findRequiredViewAsType(source, R.id.icon_right_choose, "field 'icon_right_choose'", RoundedImageView.class);
    target.icon_left_choose = Utils.findRequiredViewAsType(source, R.id.icon_left_choose, "field 'icon_left_choose'", RoundedImageView.class);
    target.btn_leftChoose = Utils.findRequiredViewAsType(source, R.id.btn_leftChoose, "field 'btn_leftChoose'", ViewGroup.class);
    target.btn_rightChoose = Utils.findRequiredViewAsType(source, R.id.btn_rightChoose, "field 'btn_rightChoose'", ViewGroup.class);
    target.tv_right_choose_name = Utils.findRequiredViewAsType(source, R.id.tv_right_choose_name, "field 'tv_right_choose_name'", TextView.class);
    target.tv_left_choose_name = Utils.findRequiredViewAsType(source, R.id.tv_left_choose_name, "field 'tv_left_choose_name'", TextView.class);
    target.tv_change_weapon_tip = Utils.findRequiredViewAsType(source, R.id.tv_change_weapon_tip, "field 'tv_change_weapon_tip'", TextView.class);
    // The progress bars cover indices 1 to 4, 6, 8 and 9 on each side, left first and then right.
    // A new bar needs a matching line in unbind().
    target.progressBarLeft1 = Utils.findRequiredViewAsType(source, R.id.progressBarLeft1, "field 'progressBarLeft1'", ProgressBar.class);
    target.progressBarLeft2 = Utils.findRequiredViewAsType(source, R.id.progressBarLeft2, "field 'progressBarLeft2'", ProgressBar.class);
    target.progressBarLeft3 = Utils.findRequiredViewAsType(source, R.id.progressBarLeft3, "field 'progressBarLeft3'", ProgressBar.class);
    target.progressBarLeft4 = Utils.findRequiredViewAsType(source, R.id.progressBarLeft4, "field 'progressBarLeft4'", ProgressBar.class);
    target.progressBarLeft6 = Utils.findRequiredViewAsType(source, R.id.progressBarLeft6, "field 'progressBarLeft6'", ProgressBar.class);
    target.progressBarLeft8 = Utils.findRequiredViewAsType(source, R.id.progressBarLeft8, "field 'progressBarLeft8'", ProgressBar.class);
    target.progressBarLeft9 = Utils.findRequiredViewAsType(source, R.id.progressBarLeft9, "field 'progressBarLeft9'", ProgressBar.class);
    target.progressBarRight1 = Utils.findRequiredViewAsType(source, R.id.progressBarRight1, "field 'progressBarRight1'", ProgressBar.class);
    target.progressBarRight2 = Utils.findRequiredViewAsType(source, R.id.progressBarRight2, "field 'progressBarRight2'", ProgressBar.class);
    target.progressBarRight3 = Utils.findRequiredViewAsType(source, R.id.progressBarRight3, "field 'progressBarRight3'", ProgressBar.class);
    target.progressBarRight4 = Utils.findRequiredViewAsType(source, R.id.progressBarRight4, "field 'progressBarRight4'", ProgressBar.class);
    target.progressBarRight6 = Utils.findRequiredViewAsType(source, R.id.progressBarRight6, "field 'progressBarRight6'", ProgressBar.class);
    target.progressBarRight8 = Utils.findRequiredViewAsType(source, R.id.progressBarRight8, "field 'progressBarRight8'", ProgressBar.class);
    target.progressBarRight9 = Utils.findRequiredViewAsType(source, R.id.progressBarRight9, "field 'progressBarRight9'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the views be collected while the fragment object lives on, so any
    // code reading these fields after unbind sees null. This list must name the same fields the
    // constructor sets.
    target.tv_compare_description = null;
    target.icon_start_right_8 = null;
    target.icon_start_right_9 = null;
    target.icon_start_right_7 = null;
    target.icon_start_right_6 = null;
    target.icon_start_right_4 = null;
    target.icon_start_right_3 = null;
    target.icon_start_right_2 = null;
    target.icon_start_right_1 = null;
    target.icon_start_left_8 = null;
    target.icon_start_left_9 = null;
    target.icon_start_left_7 = null;
    target.icon_start_left_6 = null;
    target.icon_start_left_4 = null;
    target.icon_start_left_3 = null;
    target.icon_start_left_2 = null;
    target.icon_start_left_1 = null;
    target.tv_capacity_right = null;
    target.tv_capacity_left = null;
    target.layout_center = null;
    target.layout_bottom = null;
    target.layout_selected_right_weapon = null;
    target.layout_unselect_right_weapon = null;
    target.layout_selected_left_weapon = null;
    target.layout_unselect_left_weapon = null;
    target.btn_start_compare = null;
    target.icon_right_choose = null;
    target.icon_left_choose = null;
    target.btn_leftChoose = null;
    target.btn_rightChoose = null;
    target.tv_right_choose_name = null;
    target.tv_left_choose_name = null;
    target.tv_change_weapon_tip = null;
    target.progressBarLeft1 = null;
    target.progressBarLeft2 = null;
    target.progressBarLeft3 = null;
    target.progressBarLeft4 = null;
    target.progressBarLeft6 = null;
    target.progressBarLeft8 = null;
    target.progressBarLeft9 = null;
    target.progressBarRight1 = null;
    target.progressBarRight2 = null;
    target.progressBarRight3 = null;
    target.progressBarRight4 = null;
    target.progressBarRight6 = null;
    target.progressBarRight8 = null;
    target.progressBarRight9 = null;

    // target is cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
