/*
 * List adapter for battle record rows. After the base class binds its items, it walks the
 * BattleFlowItemBinder rows in order and flags which ones start a new date.
 */
package com.tencent.qt.sns.cfweb.myinfo.adapter;

import android.content.Context;
import android.os.Bundle;

import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ItemBuilder;
import com.tencent.qt.sns.cfweb.protocol.info.BattleRecord;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;

import java.util.Collection;
import java.util.List;

/**
 * 战斗纪录列表
 */

public class BattleFlowListAdapter extends BuilderListAdapter {
    public BattleFlowListAdapter(Context context, List<BaseListItem> items, ItemBuilder itemBuilder, Bundle extras, BaseListItem.ItemListener listener) {
        super(context, items, itemBuilder, extras, listener);
        // Running bindItems here sets the date flags for rows handed in at construction. The other
        // constructor does not do this.
        bindItems();
    }

    public BattleFlowListAdapter(Context context, ItemBuilder itemBuilder, Bundle extras, BaseListItem.ItemListener listener) {
        super(context, itemBuilder,  extras, listener);
    }


    // 同一日期的连续战绩只在第一条显示日期
    @Override
    protected void bindItems() {
        super.bindItems();
        // Only record rows are checked, so any other row type neither shows a date nor resets
        // lastDate.
        Collection<?> subItems = CollectionUtils.filter(items,
                new CollectionUtils.Filter<BaseListItem>(){
                    @Override
                    public boolean accept(BaseListItem baseListItem) {
                        return baseListItem instanceof BattleFlowItemBinder;
                    }
                });
        String lastDate = null;
        for(Object item : subItems){
            BattleFlowItemBinder  sectionBodyItem = (BattleFlowItemBinder) item;
            BattleRecord record = (BattleRecord)sectionBodyItem.getData();
            String date = BattleDisplayUtils.formatDate(record.timestamp);
            // For example, dates D1, D1, D2, D1 give true, false, true, true. Only adjacent rows
            // are compared.
            sectionBodyItem.setShowTimestamp(!date.equals(lastDate));
            lastDate = date;
        }
    }
}
