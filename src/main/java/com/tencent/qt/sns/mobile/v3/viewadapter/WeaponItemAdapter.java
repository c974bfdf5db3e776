/*
 * Binds one weapon slot: a default background image, an empty name and an add button, replaced by
 * the weapon's image and name once a PCWeaponItem is set. setWeapon stores the item and calls
 * refresh(). A null click listener hides the add button and clears the root's click handler.
 * AssetSectionAdapter uses this to make slots read-only.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.v3.WealthImageUrls;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponItem;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class WeaponItemAdapter extends ViewHolderAdapter {
	private int imageResId;
	private View.OnClickListener clickListener;
	private PCWeaponItem weapon;

	public WeaponItemAdapter(Context ctx, int imageResId, View.OnClickListener clickListener) {
		super(ctx, R.layout.layout_asset_weapon_item);
		this.imageResId = imageResId;
		this.clickListener = clickListener;
	}

	public void setWeapon(PCWeaponItem weapon) {
		this.weapon = weapon;
		refresh();
	}

	@Override
	protected void onBind(ViewHolder holder, boolean refresh) {
		ImageView imageView = holder.findView(R.id.iv_weapon);
		// A resource id of zero or less leaves the image view unchanged.
		if (imageResId > 0) {
			imageView.setImageResource(imageResId);
		}

		// The name is cleared first, so binding without a weapon shows a blank label.
		holder.setText(R.id.tv_name, "");

		// The add button appears only for clickable slots, and is hidden again below once a weapon
		// image URL exists.
		holder.setVisibility(R.id.btn_wepaon_actor_add, (null != clickListener ? View.VISIBLE : View.GONE));

		if(null != weapon) {
			// The URL is built from the weapon wealth type and the weapon's code; an empty URL
			// keeps the default image and the add button.
			String url = WealthImageUrls.buildImageUrl(wealth_types.WEALTH_TYPE_W_WUQI.getValue(), weapon.getCode());
			if(!TextUtils.isEmpty(url)) {
				holder.setVisibility(R.id.btn_wepaon_actor_add, View.GONE);
				WGImageLoader.displayImage(url, imageView);
			}
			holder.setText(R.id.tv_name, StringUtils.nullToEmpty(weapon.getName()));
		}

		// Setting null here removes any earlier click handler from the slot.
		holder.getRoot().setOnClickListener(clickListener);

	}

}
