package com.tencent.qt.sns.cfvoucher;

import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.qt.sns.AppResources;

/**
 * Holder for one sign row. Its three text fields are bound from the listitem_voucher_sign layout,
 * which must contain all three ids.
 */
public class VoucherSignViewHolder extends InflatedViewHolder{

    @BindView(AppResources.Id.tv_date)
    public TextView tvDate;

    @BindView(AppResources.Id.tv_count)
    public TextView tvCount;

    @BindView(AppResources.Id.tv_state)
    public TextView tvState;

    @Override
    public int getLayoutResId() {
        return AppResources.Layout2.listitem_voucher_sign;
    }
}
