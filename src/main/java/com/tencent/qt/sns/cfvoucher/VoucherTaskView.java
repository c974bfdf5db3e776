/*
 * Declares the task panel's bound views (a task ListView, a view-all text, the tv_event text and
 * an EmptyView) and the holder for task rows. All of these fields are filled only by their
 * ButterKnife bindings, not by this class.
 */
package com.tencent.qt.sns.cfvoucher;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.base.EmptyView;

public class VoucherTaskView extends LinearLayout {

    @BindView(R.id.xListView)
    protected ListView lvTask;
    @BindView(R.id.tv_view_all)
    protected TextView tvViewAll;
    @BindView(R.id.tv_event)
    protected TextView tvCount;
    @BindView(R.id.empty_hint)
    protected EmptyView emptyView;

    /**
     * Passes a null context to LinearLayout; only subclasses can call it.
     */
    protected VoucherTaskView() {
        super(null);
    }

    /**
     * Holder whose four package-private text fields are filled by its binding from
     * listitem_voucher_task.
     */
    public static class VoucherTaskViewHolder extends InflatedViewHolder {
        @BindView(R.id.tv_task)
        TextView tvTask;
        @BindView(R.id.tv_prise)
        TextView tvPrise;
        @BindView(R.id.tv_get)
        TextView tvGet;
        @BindView(R.id.tv_state)
        TextView tvState;

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_voucher_task;
        }
    }
}
