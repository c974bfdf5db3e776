/*
 * Fetches category-1 buttons under a given parent for one game and stores the reply in that game's
 * GameItem. onNetEnd turns the data array into a string and saves it in f_gameConfig, a JSON
 * object keyed by parentId. It writes through GameStorage only when the stored string differs.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.storage.GameStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameButtonsConfigScene extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    private int gameId;

    public GameButtonsConfigScene(int gameId, int parentId) {
        // A platform account is required, because null account info throws NullPointerException on
        // the next line.
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        this.gameId = gameId;
        params.put("userId", platformAccountInfo.userId);
        params.put("token", platformAccountInfo.token);
        params.put("gameId", this.gameId);
        params.put("parentId", parentId);
        params.put("category", 1);
    }

    @Override
    public String getSceneCmd() {
        return "/game/buttons";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int returnCode, String s, JSONObject jsObj) {
        if (result == 0 && returnCode == 0) {
            GameItem item = GameStorage.getInstance().getItemByGameId(gameId);
            if (item != null) {
                String jsonObjString = null;
                try {
                    // A missing or non-array data field leaves jsonObjString null, and nothing is
                    // stored below.
                    JSONArray jsonArr = jsObj.getJSONArray("data");
                    jsonObjString = jsonArr.toString();
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                // parentId as text, so 12 becomes key "12" and each parent keeps its own entry.
                String key = params.get("parentId").toString();
                JSONObject jsonObject;
                String gameConfig = item.f_gameConfig;
                String value = "";
                try {
                    // A null or unparsable f_gameConfig starts from an empty object, so the next
                    // save drops any earlier entries.
                    jsonObject = new JSONObject(gameConfig);
                    value = jsonObject.optString(key, "");
                } catch (Exception e) {
                    jsonObject = new JSONObject();
                }
                if (!TextUtils.isEmpty(jsonObjString)) {
                    // Example: a stored "[]" and a new "[{...}]" differ, so the key is replaced
                    // and the item saved. An equal string skips the write.
                    if (!value.equals(jsonObjString)) {
                        try {
                            jsonObject.put(key, jsonObjString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        item.f_gameConfig = jsonObject.toString();
                        GameStorage.getInstance().addOrUpdate(item);
                    }
                }
            }
        }
        return 0;
    }
}
