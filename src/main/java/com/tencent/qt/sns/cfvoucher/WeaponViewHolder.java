/*
 * Holds the icon, name, price and tag views of one voucher grid cell, inflated from
 * listitem_voucher_weapon and bound by id through its generated ViewBinding.
 */
package com.tencent.qt.sns.cfvoucher;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.qt.sns.R;

public class WeaponViewHolder extends InflatedViewHolder {

    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.iv_tag)
    public ImageView ivTag;

    @Override
    public int getLayoutResId() {
        return R.layout.listitem_voucher_weapon;
    }
}
