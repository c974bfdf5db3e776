/*
 * Carries the header state of the recent-records list, tagged with the MORE_BATTLE_RECORD_INFO
 * view type. The constructor sets whether more records exist, the role id and the jump. The
 * empty-state icon and text, the lock URL, hasRecords and the column titles are public fields set
 * after construction, and titles starts as an empty list.
 */
package com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord;

import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.personcenter.battle.base.BaseAdapterItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of the recent battle records: column titles, the empty state and the "all records"
 * jump.
 */
public class RecentRecordData extends BaseAdapterItemData {
    public boolean hasMore;
    public long roleId;
    public HomePageFunction jump;
    public boolean hasRecords;
    public String emptyIcon;
    public String emptyDesc;
    public String lockUrl;
    public List<String> titles = new ArrayList<>();

    public RecentRecordData(boolean hasMore, long roleId, HomePageFunction jump) {
        super(ItemViewType.MORE_BATTLE_RECORD_INFO);
        this.hasMore = hasMore;
        this.roleId = roleId;
        this.jump = jump;
    }
}
