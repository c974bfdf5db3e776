/*
 * Loads one page of mobile battle history for a list. It reads the zone from the bundle, sends a
 * MobileBattleFlowsProtocol request, and turns each returned HistoryMatchDetailInfo into a list
 * item through the supplied ItemBuilder. The page cursor is an opaque ByteString: it comes in as
 * loadMoreExtra and goes back out as PageResult.extra.
 */
package com.tencent.qt.sns.mobile.battle.proxy;

import android.content.Context;
import android.os.Bundle;

import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.DataLoader;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.PageResult;
import com.tencent.dslist.ResultCallback;
import com.tencent.protocol.cfm_game_proxy_protos.HistoryMatchDetailInfo;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.wegame.common.protocol.SuccessCallback;

import okio.ByteString;

public class BattleFlowLoader implements DataLoader {
    @Override
    public void load(final Context context, final Bundle bundle, final ItemBuilder itemBuilder, boolean force, Object loadMoreExtra, final ResultCallback<PageResult> callback) {
        UserMobileZoneContextEx zone = BattleDisplayUtils.getMobileZoneContextEx(bundle);
        MobileBattleFlowsProtocol.Param param = new MobileBattleFlowsProtocol.Param();
        param.uuid = zone.uuid;
        param.gameOpenId = zone.gameOpenId;
        param.areaId = zone.areaId;
        param.platType = zone.platId;
        // The cast has no type check, so loadMoreExtra must be null or the ByteString that an
        // earlier page put into result.extra; any other type throws ClassCastException.
        param.offset = (ByteString) loadMoreExtra;
        // A bundle without this key sends 0.
        param.escapeModeFlag = bundle.getInt("escape_mode_flag", 0);
        new MobileBattleFlowsProtocol().execute(param, new SuccessCallback<MobileBattleFlowsProtocol.Result>() {
            @Override
            public void onSuccess(MobileBattleFlowsProtocol.Result data) {
                PageResult result = new PageResult();
                // hasMore is the inverse of the server's finish flag, and the server's offset is
                // kept so the next call can send it back.
                result.hasMore = !data.isFinish;
                result.extra = data.offset;
                result.items = CollectionUtils.transform(data.historyMatchDetailInfoList, new CollectionUtils.Mapper<HistoryMatchDetailInfo, BaseListItem>() {
                    @Override
                    public BaseListItem map(HistoryMatchDetailInfo val) {
                        return itemBuilder.createItem(context, bundle, val);
                    }
                });
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }
}
