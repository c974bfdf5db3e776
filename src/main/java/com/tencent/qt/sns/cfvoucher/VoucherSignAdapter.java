/*
 * Binds sign-in reward rows: each row shows its date, a "+" reward count and a state button, and
 * that button forwards the row's item to an OnSignClickListener.
 */
package com.tencent.qt.sns.cfvoucher;

import android.view.View;

import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.util.SafeClickListener;

public class VoucherSignAdapter extends ListAdapterEx<VoucherSignViewHolder, VoucherSignItem> {

    public interface OnSignClickListener {
        void onSignClick(VoucherSignItem item);
    }

    /**
     * Read at click time, so it can be set or replaced after rows are bound.
     */
    OnSignClickListener listener;

    public void setListener(OnSignClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(VoucherSignViewHolder viewHolder, final VoucherSignItem item, int i) {
        // A null item leaves the recycled row as it was.
        if (item != null) {
            viewHolder.tvDate.setText(item.date);
            viewHolder.tvCount.setText("+" + item.rewardCount);

            // Only state 2 enables the button; state 0 shows daysLeft, e.g. 3 gives 差3天; values
            // outside 0 to 3 leave the label and enabled flag as they were.
            switch (item.state) {
                case 0:
                    viewHolder.tvState.setEnabled(false);
                    viewHolder.tvState.setText(String.format("差%d天", item.daysLeft));
                    break;
                case 1:
                    viewHolder.tvState.setEnabled(false);
                    viewHolder.tvState.setText("已领取");
                    break;
                case 2:
                    viewHolder.tvState.setEnabled(true);
                    viewHolder.tvState.setText("领取");
                    break;
                case 3:
                    viewHolder.tvState.setEnabled(false);
                    viewHolder.tvState.setText("已过期");
                    break;
            }

            // A new listener is set on every bind so a recycled row reports its current item;
            // Android does not deliver clicks to the disabled states.
            viewHolder.tvState.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onClicked(View v) {
                    if (listener != null) {
                        listener.onSignClick(item);
                    }
                }
            });
        }
    }
}
