/*
 * Renders an asset section with CF and GP point counters, a main-role portrait and five weapon
 * slots, each slot bound by a new WeaponItemAdapter. Each setter stores its value and calls
 * refresh(). The role view and the weapon slots share one click listener. It reads the clicked
 * view's integer tag and reports a category and an index to the WeaponClickListener. Tag 1 marks
 * the role, and tags 2 to 6 mark the weapon slots; weaponMap uses the same numbers as keys.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.common.util.NumberUtils;
import com.tencent.dslist.ViewHolder;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.v3.WealthImageUrls;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponItem;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.HashMap;

public class AssetSectionAdapter extends SectionItem {

	public interface WeaponClickListener {
		void onWeaponClick(int category, int index);
	}

	private boolean editable;
	private long cfPoint;
	private int gpPoint;

	private WeaponClickListener callback;

	public HashMap<Integer, PCWeaponItem> weaponMap = new HashMap<>();

	private View.OnClickListener weaponClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// weaponIdBase is passed as the second argument, so an untagged view is treated like
			// the role view, which uses tag 1.
			int index = NumberUtils.toInt((Integer) view.getTag(), weaponIdBase);
			int category = wealth_types.WEALTH_TYPE_W_WUQI.getValue();
			// Only tag 1 is reported under the role wealth type; every weapon slot is reported
			// under the weapon type, with its tag as the index.
			if(index == 1){
				category = wealth_types.WEALTH_TYPE_D_JUESE.getValue();
			}
			// With no callback, clicks are silently dropped.
			if (null != callback) {
				callback.onWeaponClick(category, index);
			}
		}
	};

	/**
	 * This array and weaponBgIds are parallel: the bind loop indexes both by slot position, so
	 * they must stay the same length and order.
	 */
	private static final int[] weaponViewIds = new int[]{
			R.id.weapon_1_view,
			R.id.weapon_2_view,
			R.id.weapon_3_view,
			R.id.weapon_4_view,
			R.id.weapon_5_view
	};

	private static final int[] weaponBgIds = new int[]{
			R.drawable.pc_asset_weapon_defaul_bg_1,
			R.drawable.pc_asset_weapon_defaul_bg_2,
			R.drawable.pc_asset_weapon_defaul_bg_3,
			R.drawable.pc_asset_weapon_defaul_bg_4,
			R.drawable.pc_asset_weapon_defaul_bg_5
	};

	/**
	 * Role key and tag is weaponIdBase itself; slot i uses weaponIdBase + i + 1, so slot 0 maps to
	 * 2 and slot 4 maps to 6.
	 */
	private static int weaponIdBase = 1;

	public AssetSectionAdapter(Context ctx, boolean editable, View.OnClickListener titleListener, WeaponClickListener callback) {
		super(ctx, "资产", R.layout.layout_pc_asset_section_title_extra,
				R.layout.layout_pc_asset_section_body, "查看我的仓库", titleListener);
		this.callback = callback;
		this.editable = editable;
	}

	public void setCfPoint(long cfPoint) {
		this.cfPoint = cfPoint;
		refresh();
	}

	public void setGpPoint(int gpPoint) {
		this.gpPoint = gpPoint;
		refresh();
	}

	public void setWeaponMap(HashMap<Integer, PCWeaponItem> weaponMap) {
		// A null map becomes empty, so onBind's lookups never dereference null.
		this.weaponMap = (null != weaponMap ? weaponMap : new HashMap<Integer, PCWeaponItem>());
		refresh();
	}

	@Override
	protected void onBind(ViewHolder holder, boolean refresh) {
		super.onBind(holder, refresh);
		// 更新CF点GP点
		holder.setText(R.id.tv_cf_point, NumberUtils.formatCount(this.cfPoint));
		holder.setText(R.id.tv_gp_point, NumberUtils.formatCount(this.gpPoint));
		// The footer link is shown only in editable mode.
		holder.setVisibility(getSectionFooterContainerId(), (editable ? View.VISIBLE : View.GONE));
		// The root click is tagged as the role, so it is reported through the shared listener
		// whether or not the section is editable.
		holder.getRoot().setOnClickListener(weaponClickListener);
		holder.getRoot().setTag(1);
		ImageView actorView = holder.findView(R.id.iv_role);
		PCWeaponItem mainRoleWeapon = this.weaponMap.get(1);
		holder.setVisibility(R.id.btn_wepaon_actor_add, (editable ? View.VISIBLE : View.GONE));
		// The default portrait is set before any load, so a rebind without role data does not keep
		// an older portrait.
		holder.setImageResource(R.id.iv_role, R.drawable.pc_asset_role_defaul_bg);
		if(null != mainRoleWeapon) {
			String url = WealthImageUrls.buildImageUrl(wealth_types.WEALTH_TYPE_D_JUESE.getValue(), mainRoleWeapon.getCode());
			// A non-empty extra_info overrides the URL built from the role code.
			if(!TextUtils.isEmpty(mainRoleWeapon.getExtra_info())) {
				url = mainRoleWeapon.getExtra_info();
			}
			// The add button is hidden only when there is a URL to show; a role with no usable URL
			// keeps the button and the default image.
			if(!TextUtils.isEmpty(url)) {
				holder.setVisibility(R.id.btn_wepaon_actor_add, View.GONE);
				WGImageLoader.displayImage(url, actorView);
			}
		}

		// Read-only mode passes a null listener, which also makes WeaponItemAdapter hide the
		// slot's add button.
		View.OnClickListener l = (editable ? weaponClickListener : null);
		// weapons
		for (int i = 0; i < weaponViewIds.length; ++i) {
			View weaponView = holder.findView(weaponViewIds[i]);
			weaponView.setTag(weaponIdBase + i + 1);
			WeaponItemAdapter adapter = new WeaponItemAdapter(context, weaponBgIds[i], l);
			// When the map is empty, setWeapon is skipped and each slot keeps its default
			// background.
			if (weaponMap.size() > 0) {
				adapter.setWeapon(weaponMap.get(weaponIdBase + i + 1));
			}
			adapter.bind(weaponView);
		}

	}

}
