/*
 * Deletes a moment and, on success, removes the cached copy from FeedStorage and broadcasts the
 * deleted moment id.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.FeedManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.storage.FeedStorage;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteMomentScene extends DeprecatedNetScene {
    /*构造参数*/
    protected Map<String, Object> params = new HashMap<>();

    /**
     * The roleId argument is sent as userId, and userId is sent as cleId.
     */
    public DeleteMomentScene(int gameId, long roleId, long userId, long momentId) {
        params.put("gameId", gameId);
        params.put("userId", roleId);
        params.put("momentId", momentId);
        params.put("cleId", userId);
    }

    public DeleteMomentScene(int gameId, long roleId, long userId) {
        // The third argument becomes momentId and cleId is sent as 0.
        this(gameId, roleId, 0, userId);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/del";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int subCode, String subCodeMsg, JSONObject jsonObject) {
        if (0 == i && 0 == subCode) {
            //成功
            long momentId = (long)params.get("momentId");
            FeedItem item = FeedManager.getInstance().getItemById(momentId);
            if ( null != item ) {
                FeedStorage.getInstance().del(item, false);
            }
            // The delete event is sent even when the moment was not cached, so listeners still get
            // the id.
            EventCenter.getInstance().sendEventWithData(EventId.ON_STG_FEED_ITEM_DEL, momentId);

        } else {
            TGTToast.showToast(subCodeMsg+"");
        }
        return 0;
    }
}
