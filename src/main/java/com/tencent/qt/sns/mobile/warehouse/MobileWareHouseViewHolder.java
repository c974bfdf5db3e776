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
    @BindView
    public TextView tvName;
    @BindView
    public TextView tvDesc;
    @BindView
    public TextView tvAll;

    @BindView
    public View bottomContainer;

    @BindView
    public ImageView ivIcon;
    @BindView
    public ImageView ivMasterLevel;
    @BindView
    public ImageView ivHeroLogo;
    @BindView
    public ImageView ivCfLogo;
    @BindView
    public View topContainer;

    @BindView
    public View mobile_weapon_item;

    @Override
    public int getLayoutResId() {
        // Every id bound above must exist in this layout.
        return AppResources.Layout2.layout_warehouse_weapon_item;
    }
}
