/*
 * Row holder for the sign list. getLayoutResId names the row layout, and its ButterKnife binding
 * fills the date, count and state text views from that layout.
 */
package com.tencent.qt.sns.cfvoucher;

import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.gamehelper.R;

public class VoucherSignViewHolder extends InflatedViewHolder{

    @BindView(R.id.tv_date)
    public TextView tvDate;

    @BindView(R.id.tv_count)
    public TextView tvCount;

    @BindView(R.id.tv_state)
    public TextView tvState;

    @Override
    public int getLayoutResId() {
        return R.layout.listitem_voucher_sign;
    }
}
