package com.tencent.qt.sns.mobile.warehouse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.qt.sns.AppResources;

/**
 * One warehouse grid cell; the fields are filled by MobileWareHouseViewHolder_ViewBinding from the
 * layout given by getLayoutResId.
 */
public class MobileWareHouseViewHolder extends InflatedViewHolder {
    @BindView(AppResources.Id.tv_name)
    public TextView tvName;
    @BindView(AppResources.Id.tv_desc)
    public TextView tvDesc;
    @BindView(AppResources.Id.tv_all)
    public TextView tvAll;

    @BindView(AppResources.Id.bottom_container)
    public View bottomContainer;

    @BindView(AppResources.Id.iv_icon)
    public ImageView ivIcon;
    @BindView(AppResources.Id.iv_master_level)
    public ImageView ivMasterLevel;
    @BindView(AppResources.Id.iv_hero_logo)
    public ImageView ivHeroLogo;
    @BindView(AppResources.Id.iv_cf_logo)
    public ImageView ivCfLogo;
    @BindView(AppResources.Id.top_container)
    public View topContainer;

    @BindView(AppResources.Id.mobile_weapon_item)
    public View mobile_weapon_item;

    @Override
    public int getLayoutResId() {
        // Every id bound above must exist in this layout.
        return AppResources.Layout2.layout_warehouse_weapon_item;
    }
}
