/*
 * Applies the same date grouping to BattleFlowItem rows, keyed by getBattleTime. The first row of
 * each run of equal time strings gets its timestamp. The bottom divider flag is set where the
 * following row has the same string, and on the last row.
 */
package com.tencent.qt.sns.mobile.v3;

import android.content.Context;
import android.os.Bundle;

import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ItemBuilder;
import com.tencent.qt.sns.mobile.v3.item.BattleFlowItem;

import java.util.List;

public class GroupedItemList extends BuilderListAdapter {

    public GroupedItemList(Context context, List<BaseListItem> items, ItemBuilder builder, Bundle paramters, BaseListItem.ItemListener clickListener) {
        super(context, items, builder, paramters, clickListener);
        bindItems();
    }

    /**
     * Builds without items and leaves bindItems to later calls.
     */
    public GroupedItemList(Context context, ItemBuilder builder, Bundle paramters, BaseListItem.ItemListener clickListener) {
        super(context, builder, paramters, clickListener);
    }

    @Override
    protected void bindItems() {
        super.bindItems();
        List<BaseListItem> flowItems = CollectionUtils.filter(items, new CollectionUtils.Filter<BaseListItem>() {
            @Override
            public boolean accept(BaseListItem item) {
                return item instanceof BattleFlowItem;
            }
        });
        String lastTimeStampStr = null;
        for (int i = 0; i < flowItems.size(); i++) {
            BattleFlowItem flowItem = (BattleFlowItem) flowItems.get(i);
            // getBattleTime must return non-null. A string that differs from the previous row's
            // starts a new group; for example, T1, T2, T2 shows timestamps on rows 0 and 1 only.
            String currTimeStampStr = BattleFlowItem.getBattleTime(flowItem);
            boolean isSameDate = currTimeStampStr.equals(lastTimeStampStr);
            flowItem.setTimestampVisible(!isSameDate);

            boolean showBottomDivider = false;
            // The final row gets the divider whatever its date.
            if (i == flowItems.size() - 1) {
                showBottomDivider = true;
            } else {
                //next item started on the same day.
                BattleFlowItem nextFlowItem = (BattleFlowItem) flowItems.get(i + 1);
                showBottomDivider = currTimeStampStr.equals(BattleFlowItem.getBattleTime(nextFlowItem));
            }
            flowItem.setBottomDividerVisible(showBottomDivider);
            lastTimeStampStr = currTimeStampStr;
        }
    }
}
