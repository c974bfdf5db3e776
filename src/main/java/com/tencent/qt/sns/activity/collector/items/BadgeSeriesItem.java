/*
 * Renders a badge group as a list row and opens its badge dialog in onAttach. bindContent sets the
 * background, title, description, icon and an action button. The button sends action code 1 to the
 * listener, and the enabled state decides whether it can be clicked.
 */
package com.tencent.qt.sns.activity.collector.items;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.SafeClickListener;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.CollectorReportHelper;
import com.tencent.qt.sns.activity.collector.pojo.BadgeGroup;
import com.tencent.qt.sns.activity.collector.viewadapter.BadgeGroupDialog;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class BadgeSeriesItem extends BaseListItem {

    public BadgeSeriesItem(Context context, Bundle bundle, Object data, ItemMetaData itemMetaData, int position, String itemKey) {
        super(context, bundle, data, itemMetaData, position, itemKey);
    }

    @Override
    public void onAttach(Context context) {
        final BadgeGroup badgeGroup = (BadgeGroup) data;

        // Reported with the series click source. The dialog gets only the badge list, with no
        // outside-badge index.
        CollectorReportHelper.reportBadgeDetailClick(CollectorReportHelper.ClickSource.CS_SERIES);

        BadgeGroupDialog badgeGroupDialog = new BadgeGroupDialog(context);
        badgeGroupDialog.setData(badgeGroup.getBadgeList());
        badgeGroupDialog.show();
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, int position, int dataCount, boolean isFirst) {

        // The background is set on every bind so recycled rows keep the common item look.
        viewHolder.getRoot().setBackgroundResource(R.drawable.common_item_bg);
        final BadgeGroup badgeGroup = (BadgeGroup) data;

        viewHolder.setText(R.id.tv_title, "徽章：" + badgeGroup.getTitle());
        viewHolder.setText(R.id.tv_desc, badgeGroup.getDesc());
        ImageView icon = (ImageView) viewHolder.findView(R.id.iv_icon);
        // The default icon is set first and stays in place until the loader replaces it with the
        // group picture.
        icon.setImageResource(R.drawable.collector_badge_icon_default);
        WGImageLoader.displayImage(badgeGroup.getPicUrl(), (ImageView) viewHolder.findView(R.id.iv_icon));
        final TextView actionView = (TextView) viewHolder.findView(R.id.btn_action);
        actionView.setText(badgeGroup.hasGotByMyself() ? (badgeGroup.isMainBadge() ? "已展示" : "展示徽章") : "未解锁");
        // The button is disabled when the badge is already the main one or not yet owned. Only an
        // owned, non-main badge can be clicked.
        if (badgeGroup.isMainBadge() || !badgeGroup.hasGotByMyself()) {
            actionView.setEnabled(false);
        } else {
            actionView.setEnabled(true);
        }

        actionView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onClicked(View view) {
                // No state check here: a disabled view does not deliver clicks, so the enabled
                // flag above is the only guard.
                notifyListener(1);
            }
        });
    }

}
