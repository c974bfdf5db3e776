/*
 * Renders one series grid cell through SeriesListItemViewAdapter and opens the series detail
 * screen in onAttach. The zone context is read from the bundle once, in the constructor, and
 * reused on each open.
 */
package com.tencent.qt.sns.activity.collector.items;

import android.content.Context;
import android.os.Bundle;

import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.qt.sns.activity.collector.CollectorSeriesActivity;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.collector.viewadapter.SeriesItemInfo;
import com.tencent.qt.sns.activity.collector.viewadapter.SeriesListItemViewAdapter;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;

public class SeriesItem extends BaseListItem {

    private UserMobileZoneContextEx zoneContext;

    public SeriesItem(Context context, Bundle bundle, Object data, ItemMetaData itemMetaData, int position, String itemKey) {
        super(context, bundle, data, itemMetaData, position, itemKey);
        // With a null bundle the zone context stays null and is still passed to the detail screen.
        if (bundle != null) {
            zoneContext = BattleDisplayUtils.getMobileZoneContextEx(bundle);
        }
    }

    @Override
    public void onAttach(Context context) {
        //直接点进某系列的详情
        CollectorSeriesActivity.start(context, ((SeriesItemInfo) data).getIconUrl(), zoneContext);
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, int position, int dataCount, boolean isFirst) {

        final SeriesItemInfo item = (SeriesItemInfo) data;
        // A new adapter is created on every bind and writes the SeriesItemInfo into the root view.
        SeriesListItemViewAdapter viewAdapter = new SeriesListItemViewAdapter(context);
        viewAdapter.setItemInfo(item);
        viewAdapter.bind(viewHolder.getRoot());

        // Grid padding is applied from this cell's position and the total count, so edge cells get
        // their outer spacing.
        BadgeUtil.getGridConfig().applyPadding(viewHolder.getRoot(), position, dataCount);
    }

}
