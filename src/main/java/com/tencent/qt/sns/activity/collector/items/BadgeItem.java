/*
 * Renders one badge row inside the badge-group dialog from a Badge in data. It shows title,
 * description, owner count and, for owned badges, the date obtained. The button shares owned
 * badges and reports the share click. onAttach does nothing.
 */
package com.tencent.qt.sns.activity.collector.items;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.tencent.common.util.SafeClickListener;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.collector.CollectorReportHelper;
import com.tencent.qt.sns.activity.collector.pojo.Badge;

public class BadgeItem extends BaseListItem {
    public BadgeItem(Context context, Bundle bundle, Object data, ItemMetaData itemMetaData, int position, String itemKey) {
        super(context, bundle, data, itemMetaData, position, itemKey);
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, int position, int dataCount, boolean isFirst) {
        final Badge badge = (Badge) data;

        viewHolder.setText(R.id.title_view, badge.getTitle());
        viewHolder.setText(R.id.desc_view, badge.getDesc());

        TextView gotTimeView = (TextView) viewHolder.findView(R.id.got_time_view);
        gotTimeView.setVisibility(badge.hasGotByMyself() ? View.VISIBLE : View.GONE);
        // The date text is set even when the view is gone, so a recycled row never keeps another
        // badge's date.
        gotTimeView.setText(String.format("获得时间：%s", badge.getGotDateByMyself()));

        viewHolder.setText(R.id.got_uv_view, String.format("拥有人数：%s", badge.getTotalGotUV()));

        CheckedTextView btnView= (CheckedTextView) viewHolder.findView(R.id.btn_view);
        btnView.setChecked(badge.hasGotByMyself());
        // Owned badges show "分享"; unowned ones show "未解锁". The checked state follows ownership.
        btnView.setText(badge.hasGotByMyself() ? "分享" : "未解锁");
        btnView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onClicked(View view) {
                // Clicks on an unowned badge are ignored, and the share is reported before it
                // starts.
                if (badge.hasGotByMyself()) {
                    CollectorReportHelper.reportBadgeShareClick(CollectorReportHelper.ClickSource.CS_BADGE_GROUP_DIALOG);
                    BadgeUtil.shareBadge(context, badge);
                }
            }
        });

    }

    /**
     * Tapping the row itself has no action; only the button responds.
     */
    @Override
    public void onAttach(Context context) {

    }

}
