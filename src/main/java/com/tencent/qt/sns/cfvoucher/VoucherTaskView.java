package com.tencent.qt.sns.cfvoucher;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.qt.sns.AppResources;
import com.tencent.qt.sns.activity.base.EmptyView;

/**
 * Task section with a list, a view-all link, a count text and an empty view, all bound by id.
 * tvCount comes from the tv_event id.
 */
public class VoucherTaskView extends LinearLayout {

    @BindView(AppResources.Id.xListView)
    protected ListView lvTask;
    @BindView(AppResources.Id.tv_view_all)
    protected TextView tvViewAll;
    @BindView(AppResources.Id.tv_event)
    protected TextView tvCount;
    @BindView(AppResources.Id.empty_hint)
    protected EmptyView emptyView;

    protected VoucherTaskView() {
        super(null);
    }

    /**
     * Row holder inflated from listitem_voucher_task.
     */
    public static class VoucherTaskViewHolder extends InflatedViewHolder {
        @BindView(AppResources.Id.tv_task)
        TextView tvTask;
        @BindView(AppResources.Id.tv_prise)
        TextView tvPrise;
        @BindView(AppResources.Id.tv_get)
        TextView tvGet;
        @BindView(AppResources.Id.tv_state)
        TextView tvState;

        @Override
        public int getLayoutResId() {
            return AppResources.Layout2.listitem_voucher_task;
        }
    }
}
