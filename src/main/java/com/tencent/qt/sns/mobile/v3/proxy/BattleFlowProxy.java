/*
 * Loads pages of battle-flow records for the game role carried in the list's bundle, acting as a
 * DataLoader for the dslist framework. load reads the role from the bundle and sends its uuid,
 * area id and paging cursor through PCShahaiBattleFlowProtocol. It then turns the reply into a
 * PageResult whose items are built by the supplied ItemBuilder. The reply's offset becomes the
 * page's extra, and hasMore is the inverse of the reply's finish flag.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import android.content.Context;
import android.os.Bundle;

import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.DataLoader;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.PageResult;
import com.tencent.dslist.ResultCallback;
import com.tencent.protocol.cf_data_proxy_extra_protos.BattleFlushInfo;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.proxy.PCShahaiBattleFlowProtocol;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.protocol.SuccessCallback;

import okio.ByteString;

public class BattleFlowProxy implements DataLoader {

    @Override
    public void load(final Context context, final Bundle bundle, final ItemBuilder builder, boolean refresh,
                     Object cursor, final ResultCallback<PageResult> callback) {
        final GameRole mRole = BattleDisplayUtils.getGameRole(bundle);

        // Only a ByteString cursor is forwarded to the request; any other value, including null,
        // is sent as null.
        PCShahaiBattleFlowProtocol.PCShahaiBattleFlowParam param = new PCShahaiBattleFlowProtocol.PCShahaiBattleFlowParam(mRole.getUuid(),
                mRole.getAreaId(), (cursor instanceof ByteString) ? (ByteString) cursor : null);
        new PCShahaiBattleFlowProtocol().execute(param, new SuccessCallback<PCShahaiBattleFlowProtocol.Result>() {
            @Override
            public void onSuccess(PCShahaiBattleFlowProtocol.Result result) {
                PageResult pageResult = new PageResult();
                // The finish flag is inverted, e.g. a reply with isFinish true yields hasMore
                // false.
                pageResult.hasMore = !result.isFinish;
                pageResult.extra = result.offset;
                // Each BattleFlushInfo in the reply becomes one list item, built with the same
                // context and bundle that load received.
                pageResult.items = CollectionUtils.map(result.battleFlowList, new CollectionUtils.Mapper<BattleFlushInfo, BaseListItem>() {
                    @Override
                    public BaseListItem map(BattleFlushInfo battleFlushInfo) {
                        return builder.createItem(context, bundle, battleFlushInfo);
                    }
                });

                callback.onSuccess(pageResult);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Failures are dropped silently when no callback was supplied.
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        }, true);
    }

}
