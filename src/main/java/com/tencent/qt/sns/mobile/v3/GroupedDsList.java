/*
 * Adapter that groups PCBattleFlowItem rows by their formatted start date. After each bind, only
 * the first row of each run of equal dates shows its timestamp. Each row's bottom-margin flag
 * depends on whether the next row shares its date. The filter skips rows of other types.
 */
package com.tencent.qt.sns.mobile.v3;

import android.content.Context;
import android.os.Bundle;

import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ItemBuilder;
import com.tencent.qt.sns.mobile.v3.item.PCBattleFlowItem;

import java.util.List;

public class GroupedDsList extends BuilderListAdapter {

    public GroupedDsList(Context context, List<BaseListItem> items, ItemBuilder builder, Bundle paramters, BaseListItem.ItemListener clickListener) {
        super(context, items, builder, paramters, clickListener);
        bindItems();
    }

    /**
     * Unlike the other constructor, this one does not call bindItems itself.
     */
    public GroupedDsList(Context context, ItemBuilder builder, Bundle paramters, BaseListItem.ItemListener clickListener) {
        super(context, builder, paramters, clickListener);
    }

    @Override
    protected void bindItems() {
        super.bindItems();
        List<BaseListItem> flowItems = CollectionUtils.filter(items, new CollectionUtils.Filter<BaseListItem>() {
            @Override
            public boolean accept(BaseListItem item) {
                return item instanceof PCBattleFlowItem;
            }
        });
        String lastTimeStampStr = null;
        for (int i = 0; i < flowItems.size(); i++) {
            PCBattleFlowItem flowItem = (PCBattleFlowItem) flowItems.get(i);
            String currTimeStampStr = PCBattleFlowItem.formatStartTime(flowItem);
            // lastTimeStampStr starts as null, so the first row always shows its timestamp.
            // formatStartTime must not return null, or equals throws.
            boolean isSameDate = currTimeStampStr.equals(lastTimeStampStr);
            flowItem.setShowTimestamp(!isSameDate);

            boolean showBottomDivider = false;
            // For dates D1, D1, D2 the margins come out true, false, true: row 0 matches its
            // successor, row 1 does not, and the last row is always true.
            if (i == flowItems.size() - 1) {
                showBottomDivider = true;
            } else {
                //next item started on the same day.
                PCBattleFlowItem nextFlowItem = (PCBattleFlowItem) flowItems.get(i + 1);
                showBottomDivider = currTimeStampStr.equals(PCBattleFlowItem.formatStartTime(nextFlowItem));
            }
            flowItem.setShowBottomMargin(showBottomDivider);
            lastTimeStampStr = currTimeStampStr;
        }
    }
}
