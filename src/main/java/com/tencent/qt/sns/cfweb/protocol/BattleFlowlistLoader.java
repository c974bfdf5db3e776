/*
 * Loads one page of battle records for a paged list. It reads the user's zone identity from the
 * URL parameters and asks the battle flow list protocol for ten records from the given offset.
 * Each returned record becomes a list item through the supplied builder, and the finished page
 * goes to the callback. The server's next start offset decides whether another page exists and is
 * also kept as the value for the next call.
 */
package com.tencent.qt.sns.cfweb.protocol;

import android.content.Context;
import android.os.Bundle;

import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.DataLoader;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.PageResult;
import com.tencent.dslist.ResultCallback;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.cfweb.protocol.info.BattleRecord;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.wegame.common.protocol.SuccessCallback;

public class BattleFlowlistLoader implements DataLoader {

    @Override
    public void load(final Context context, final Bundle urlParams, final ItemBuilder builder,
                     boolean isRefresh, Object offset, final ResultCallback<PageResult> callback) {

        UserMobileZoneContext mobileZoneContext = BattleDisplayUtils.getMobileZoneContext(urlParams);
        CFWBattleFlowlistProtocol.BattleFlowlistParam param = new CFWBattleFlowlistProtocol.BattleFlowlistParam();
        param.uuid = mobileZoneContext.uuid;
        param.areaId = mobileZoneContext.areaId;
        param.platType = mobileZoneContext.platId;
        param.gameOpenid = mobileZoneContext.gameOpenId;
        // A non-null offset must be an Integer, which matches the boxed int that is stored in
        // pageResult.extra below.
        param.start = offset != null ? ((Integer) offset).intValue() : 0; // offset 为空时，为第一次加载
        param.num = 10;
        param.testFlag = 0;
        new CFWBattleFlowlistProtocol().execute(
                param,
                new SuccessCallback<CFWBattleFlowlistProtocol.Result>() {
                    @Override
                    public void onSuccess(CFWBattleFlowlistProtocol.Result value) {
                        PageResult pageResult = new PageResult();
                        // A negative next offset means the server has nothing more. For example,
                        // -1 gives hasMore false, while 10 gives hasMore true and 10 is kept in
                        // extra as the next start.
                        pageResult.hasMore = !(value.nextStartOffset < 0);
                        pageResult.extra = value.nextStartOffset;
                        pageResult.items = CollectionUtils.map(value.battleList, new CollectionUtils.Mapper<BattleRecord, BaseListItem>() {
                            @Override
                            public BaseListItem map(BattleRecord record) {
                                return builder.createItem(context, urlParams, record);
                            }
                        });
                        callback.onSuccess(pageResult);
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                        if(callback != null)
                            callback.onError(code, reason);
                    }
                }, true);
    }
}
