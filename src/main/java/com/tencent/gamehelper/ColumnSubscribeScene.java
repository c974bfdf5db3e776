/*
 * Sends a subscribe or unsubscribe request for one column of the current game and, when the reply
 * reports no error, writes the matching subscription flag into the local column store. The
 * constructor fills the parameter map that getRequestParams hands back, and onNetEnd uses the same
 * column object and type to decide which flag to store.
 */
package com.tencent.gamehelper;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.storage.ColumnInfoStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 栏目关联
 */
public class ColumnSubscribeScene extends DeprecatedNetScene {
    /**
     * The same object that is sent is later changed and persisted, so callers holding it also see
     * the updated flag.
     */
    private ColumnInfo column;
    private int subscribeType;

    public ColumnSubscribeScene(ColumnInfo columnInfo, int type) {
        requestParams.put("gameId", AccountMgr.getInstance().getCurrentGameInfo().f_gameId);
        requestParams.put("columnId", columnInfo.f_columnId);
        requestParams.put("type", type);
        this.column = columnInfo;
        this.subscribeType = type;
    }

    @Override
    public String getSceneCmd() {
        return "/game/subinfocolumn";
    }

    /**
     * Declared below the constructor, but field initializers run before the constructor body, so
     * the constructor's puts go into this map.
     */
    private Map<String, Object> requestParams = new HashMap<String, Object>();

    @Override
    protected Map<String, Object> getRequestParams() {
        return requestParams;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject data) {
        // Both error values must be zero; any failure leaves the column and storage untouched.
        if (errType == 0 && errCode == 0) {
            // A type other than 0 or 1 is still sent, but no local flag is changed.
            if (subscribeType == 0) {
                //type=0时，取消订阅
                column.f_isSubscribed = false;
                ColumnInfoStorage.getInstance().addOrUpdate(column);
            } else if (subscribeType == 1) {
                //type=1时，订阅
                column.f_isSubscribed = true;
                ColumnInfoStorage.getInstance().addOrUpdate(column);
            }
        }
        // Returns 0 whatever the outcome.
        return 0;
    }
}
