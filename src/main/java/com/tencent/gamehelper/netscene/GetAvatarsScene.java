/*
 * Fetches a user's avatar list from "/user/avatars", asking for small and original URLs in API
 * version 2, and on success saves it into that user's stored contact record. The friend id passed
 * to the constructor stays in the parameter map and is read back in onNetEnd to find or create the
 * contact. The whole returned array is stored as JSON text. The main avatar field is changed only
 * when the id is the signed-in user's own.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.storage.AppContactStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAvatarsScene extends DeprecatedNetScene {

    private Map<String, Object> params;

    public GetAvatarsScene(String userId) {
        params = new HashMap<>();

        // Stored as the String passed in, because onNetEnd casts this entry back to String before
        // converting it to a long.
        params.put("friendUserId", userId);
        params.put("types", "smallUrl,originUrl");//返回的类型
        params.put("apiVersion", 2);//2.版本
    }

    @Override
    public String getSceneCmd() {
        return "/user/avatars";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int cmdId, int subCmdId, String accountId, JSONObject resultJson) {
        try {
            if (cmdId == 0 && subCmdId == 0) {
                String icon = "";
                JSONArray jsonArray = new JSONArray();
                try {
                    // A missing or non-array "data" field throws here and is caught, leaving
                    // jsonArray as the empty array, so "[]" is still saved as the avatar list.
                    jsonArray = resultJson.getJSONArray("data");
                    if(jsonArray.length() > 0) {
                        // Uses the last element (index length - 1, e.g. index 2 of 3 entries) as
                        // the source of the small icon URL.
                        JSONObject objectFirst = jsonArray.optJSONObject(jsonArray.length() - 1);
                        icon = objectFirst.optString("smallUrl");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long id = JsonUtil.toLong((String) params.get("friendUserId"));
                AppContact contact = AppContactManager.getInstance().getAppContact(id);
                // A new contact is created when none is cached, so a record is written either way.
                if (contact == null) {
                    contact = new AppContact();
                }
                contact.f_userId = id;
                AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
                // f_avatar changes only for the signed-in user: it gets the new small URL, or the
                // "avatar" global preference when that URL is empty. For any other user it keeps
                // its existing value.
                if (platformAccountInfo != null && JsonUtil.toLong(platformAccountInfo.userId) == id) {
                    if (!TextUtils.isEmpty(icon)) {
                        contact.f_avatar = icon;
                    } else {
                        contact.f_avatar = GlobalPrefs.getInstance().getString("avatar");
                    }
                }
                contact.f_avatars = jsonArray.toString();
                AppContactStorage.getInstance().addOrUpdate(contact);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 0 on every path, and failures are only printed.
        return 0;
    }
}
