/*
 * Holds the views of one warehouse card. Butter Knife fills them from the ids in the @BindView
 * annotations, and MobileWareHouseAdapter writes to them when a row is bound.
 */
package com.tencent.qt.sns.mobile.warehouse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.gamehelper.R;

public class MobileWareHouseViewHolder extends InflatedViewHolder {
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_all)
    public TextView tvAll;

    @BindView(R.id.bottom_container)
    public View bottomContainer;

    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.iv_master_level)
    public ImageView ivMasterLevel;
    @BindView(R.id.iv_hero_logo)
    public ImageView ivHeroLogo;
    @BindView(R.id.iv_cf_logo)
    public ImageView ivCfLogo;
    @BindView(R.id.top_container)
    public View topContainer;

    @BindView(R.id.mobile_weapon_item)
    public View mobile_weapon_item;

    /**
     * The layout returned here must contain every id bound above, since each lookup in the binding
     * is required.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.layout_warehouse_weapon_item;
    }
}
