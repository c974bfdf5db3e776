/*
 * Asks the server to remove a user from a circle through "/circle/leave". On a successful reply it
 * can delete the current user's local membership record for that circle, and it then broadcasts
 * ON_LEAVE_CIRCLE_SUCCESS. The circle id is kept both in the request map and in a field because
 * onNetEnd needs it for the local lookup.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.CircleShipManager;
import com.tencent.gamehelper.model.CircleShip;
import com.tencent.gamehelper.storage.CircleShipStorage;
import com.tencent.gamehelper.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LeaveCircleScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    /**
     * When false, a successful leave only fires the event, and local storage keeps the membership.
     */
    private boolean removeLocal;
    private long cleId;

    public LeaveCircleScene(long cleId,long friendUserId, boolean removeLocal) {
        params.put("cleId", cleId);
        params.put("friendUserId", friendUserId);
        params.put("gameId",AccountMgr.getInstance().getCurrentGameId());
        this.removeLocal = removeLocal;
        this.cleId = cleId;
    }

    @Override
    public String getSceneCmd() {
        return "/circle/leave";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int rspHandled, String errorString, JSONObject param) {
        // Both the transport result and the server return code must be 0; on any failure nothing
        // is deleted and no event is sent.
        if (result == 0 && rspHandled == 0) {
            if (removeLocal) {
                //本地删除这个圈子
                CircleShip circleShip = CircleShipManager.getInstance().getCircleShipByUserIdAndCleId(JsonUtil.parseLong(CommonUtils.getCurrentUserId()), cleId);
                if (circleShip != null) {
                    CircleShipStorage.getInstance().del(circleShip);
                }
            }
            // Sent only on success and after any local removal, so storage is already updated
            // when the event goes out.
            EventCenter.getInstance().sendEvent(EventId.ON_LEAVE_CIRCLE_SUCCESS);
        }
        return 0;
    }
}
