/*
 * Fetches one moment's full detail, saves it to FeedStorage and broadcasts it as added or
 * modified. The choice of event comes from isNewItem. apiVersion follows the MOMENT_UI_TYPE
 * preference. Failure toasts depend on silentError and on the result codes.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.storage.FeedStorage;
import com.tencent.gamehelper.ui.moment.model.MomentConfig;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentDetailScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    /**
     * Picks the event after a successful fetch: true sends ON_STG_FEED_ITEM_ADD, false sends
     * ON_STG_FEED_ITEM_MOD.
     */
    private boolean isNewItem = false;
    /**
     * Used only in the failure branch of onNetEnd, to decide whether the -31007 code produces a
     * toast.
     */
    private boolean silentError;

    public MomentDetailScene(int platId, long roleId, long userId, long momentId, boolean isNewItem, boolean silentError) {
        params.put("gameId", platId);
        // The second argument is sent as userId and the third as roleId.
        params.put("userId", roleId);
        params.put("roleId", userId);
        params.put("momentId", momentId);
        int uiType = GlobalPrefs.getInstance().getInt("MOMENT_UI_TYPE");
        // apiVersion is 1 only when MOMENT_UI_TYPE is 1; otherwise it is 0.
        params.put("apiVersion", uiType != 1 ? 0 : 1);
        this.isNewItem = isNewItem;
        this.silentError = silentError;
    }

    public MomentDetailScene(int platId, long roleId, long userId, long momentId) {
        // The four-argument form reports an existing item, so the event is ON_STG_FEED_ITEM_MOD.
        this(platId, roleId, userId, momentId, false, false);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/detail";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int subCode, String subCodeMsg, JSONObject jsonObject) {
        if (0 == i && 0 == subCode) {
            //成功
            try {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                FeedItem item = FeedItem.initFromJson(jsonData);
                // Display data is refreshed with MomentConfig's like and comment counts before the
                // item is saved and broadcast.
                item.refreshDisplayData(MomentConfig.getDisLikeNum(), MomentConfig.getDisCommentNum());
                // The item is saved before either event is sent, so storage is up to date when
                // listeners run.
                FeedStorage.getInstance().addOrUpdate(item, false);
                if (isNewItem) {
                    EventCenter.getInstance().sendEventWithData(EventId.ON_STG_FEED_ITEM_ADD, item);
                } else {
                    EventCenter.getInstance().sendEventWithData(EventId.ON_STG_FEED_ITEM_MOD, item);
                }

            } catch (JSONException e) {
                // If the response has no data object, the item is neither stored nor broadcast.
                e.printStackTrace();
            }
        } else if (silentError || 1 != i || -31007 != subCode) {
            // 错误码 -31007 仅在 silentError 为 true 时提示
            TGTToast.showToast(subCodeMsg + "");
        }
        // The toast is skipped only when i is 1, subCode is -31007 and silentError is false. Any
        // other failure always shows a toast, for example i=1 with subCode=-1.
        return 0;
    }
}
