/*
 * Binds WeaponDetailActivity's view fields to the views found under a source view, in the form
 * ButterKnife's generated bindings take. The constructor looks up each id with
 * Utils.findRequiredView or findRequiredViewAsType; ButterKnife throws, naming the field, when a
 * required id is absent or has the wrong class. unbind nulls every field the constructor set, and
 * then its own target, so a second unbind throws IllegalStateException. The assignments here must
 * match WeaponDetailActivity's @BindView fields one for one, so adding a bound view means adding
 * both its lookup and its clearing.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

/**
 * 枪械详情页视图绑定
 *
 */
public class WeaponDetailActivity_ViewBinding<T extends WeaponDetailActivity> implements Unbinder {
	 /**
	  * Holds the activity while bindings are live; null marks the bindings as cleared.
	  */
	 protected T target;

	  /**
	   * Runs on the UI thread. Most fields are named after their ids, with two exceptions: mIcon
	   * comes from head_icon and mContentLayout from data_content.
	   */
	  @UiThread
	  public WeaponDetailActivity_ViewBinding(T target, View source) {
	    this.target = target;

	    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
	    target.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
	    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
	    target.tv_capacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tv_capacity'", TextView.class);
	    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
	    // btn_back is typed as plain View, so findRequiredView is enough and no class check is
	    // made.
	    target.btn_back = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
	    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
	    // The view with id head_icon must be a RoundedImageView, or the lookup fails.
	    target.mIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'mIcon'", RoundedImageView.class);

	    target.equip_container = Utils.findRequiredViewAsType(source, R.id.equip_container, "field 'equip_container'", ViewGroup.class);
	    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
	    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
	    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progressBar3, "field 'progressBar3'", ProgressBar.class);
	    target.progressBar4 = Utils.findRequiredViewAsType(source, R.id.progressBar4, "field 'progressBar4'", ProgressBar.class);
	    target.progressBar5 = Utils.findRequiredViewAsType(source, R.id.progressBar5, "field 'progressBar5'", ProgressBar.class);
	    target.progressBar6 = Utils.findRequiredViewAsType(source, R.id.progressBar6, "field 'progressBar6'", ProgressBar.class);
	    target.progressBar7 = Utils.findRequiredViewAsType(source, R.id.progressBar7, "field 'progressBar7'", ProgressBar.class);

	    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.data_content, "field 'mContentLayout'", ViewGroup.class);

	    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", ViewGroup.class);
	    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", ViewGroup.class);
	    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", ViewGroup.class);
	    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", ViewGroup.class);
	    target.layout5 = Utils.findRequiredViewAsType(source, R.id.layout5, "field 'layout5'", ViewGroup.class);
	    target.layout6 = Utils.findRequiredViewAsType(source, R.id.layout6, "field 'layout6'", ViewGroup.class);
	    target.layout7 = Utils.findRequiredViewAsType(source, R.id.layout7, "field 'layout7'", ViewGroup.class);
        target.layout8 = Utils.findRequiredViewAsType(source, R.id.layout8, "field 'layout8'", ViewGroup.class);

	    // These three fields are plain View, so they are looked up without a type check, like
	    // btn_back.
	    target.btn_start_compare = Utils.findRequiredView(source, R.id.btn_start_compare, "field 'btn_start_compare'");
	    target.layout_contain_top = Utils.findRequiredView(source, R.id.layout_contain_top, "field 'layout_contain_top'");
	    target.layout_weapon_detail = Utils.findRequiredView(source, R.id.layout_weapon_detail, "field 'layout_weapon_detail'");
	  }

	  @CallSuper
	  @Override
	  public void unbind() {
	    T target = this.target;
	    // Guards against a double unbind, since target is nulled at the end of the first call.
	    if (target == null) throw new IllegalStateException("Bindings already cleared.");

	    target.tv_price = null;
	    target.tv_price2 = null;
	    target.tv_name = null;
	    target.tv_capacity = null;
	    target.tv_category = null;
	    target.btn_back = null;
	    target.tv_description = null;
	    target.mIcon = null;

	    target.equip_container = null;

	    target.progressBar1 = null;
	    target.progressBar2 = null;
	    target.progressBar3 = null;
	    target.progressBar4 = null;
	    target.progressBar5 = null;
	    target.progressBar6 = null;
	    target.progressBar7 = null;
	    target.mContentLayout = null;

	    target.layout1 = null;
	    target.layout2 = null;
	    target.layout3 = null;
	    target.layout4 = null;
	    target.layout5 = null;
	    target.layout6 = null;
	    target.layout7 = null;
        target.layout8 = null;

	    target.btn_start_compare = null;
	    target.layout_contain_top = null;
	    target.layout_weapon_detail = null;
	    // Dropping the activity reference lets it be collected and makes any later unbind hit the
	    // guard above.
	    this.target = null;

	  }
	}
