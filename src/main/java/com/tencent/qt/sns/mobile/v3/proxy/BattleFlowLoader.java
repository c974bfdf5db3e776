/*
 * Loads one page of battle-flow entries for a list. It reads the user's zone context from the
 * bundle and asks PCGetBattleFlowProtocol for the flow from the given cursor. Each returned game
 * record becomes a list item through the supplied ItemBuilder, and the finished PageResult is
 * handed to the callback two seconds later from the thread pool.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import android.content.Context;
import android.os.Bundle;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.DataLoader;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.PageResult;
import com.tencent.dslist.ResultCallback;
import com.tencent.qt.base.protocol.cf.cf_game_upload_protos.QueryBattlelowRsp;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.wegame.common.protocol.SuccessCallback;

public class BattleFlowLoader implements DataLoader {

    @Override
    public void load(final Context context, final Bundle bundle, final ItemBuilder itemBuilder, boolean forceRefresh, Object cursor, final ResultCallback<PageResult> callback) {
        final UserMobileZoneContext zoneContext = BattleDisplayUtils.getMobileZoneContext(bundle);
        // A cursor that is not an Integer, including null, starts the query at offset 0.
        int offset = cursor instanceof Integer? (int) cursor : 0;
        PCGetBattleFlowProtocol.Param param = new PCGetBattleFlowProtocol.Param(zoneContext.uuid, zoneContext.areaId, offset);
        new PCGetBattleFlowProtocol().execute(param, new SuccessCallback<PCGetBattleFlowProtocol.Param>() {

            @Override
            public void onSuccess(final PCGetBattleFlowProtocol.Param param) {
                final PageResult page = new PageResult();
                // hasMore copies the server's hasNext flag, and nextCursor is stored as the page's
                // extra value.
                page.hasMore = param.hasNext;
                page.extra = param.nextCursor;
                page.items = CollectionUtils.map(param.flowList, new CollectionUtils.Mapper<QueryBattlelowRsp.GameFlow, BaseListItem>() {
                    @Override
                    public BaseListItem map(QueryBattlelowRsp.GameFlow game) {
                        return itemBuilder.createItem(context, bundle, game);
                    }
                });

                // Delivery is deferred by 2000 ms through ThreadPool.postDelayed instead of being
                // made inside this callback. The page is fully built and captured as a final local
                // before the runnable is posted.
                ThreadPool.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(page);
                    }
                },2000L);
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                // Failures are passed on only when a callback was given.
                if (callback != null) {
                    callback.onError(errorCode, errMsg);
                }
            }

        });

    }
}
