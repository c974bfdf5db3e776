/*
 * Fetches the push settings of one official account and writes them onto the locally stored rows
 * for that account. On a successful reply holding a "data" array, onNetEnd loads every
 * OfficialAccountsStorage row whose f_accountId matches. It sets each row's f_settings to the
 * array's JSON text and saves the rows back as one list. With no matching rows, nothing is
 * written.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.storage.OfficialAccountsStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取公众号推送设置
 */
public class OfficialAccountSettingScene  extends DeprecatedNetScene {
    /**
     * Kept so that the reply updates the rows of the same account the request named.
     */
    private int accountId = 0;
    private Map<String, Object> params = new HashMap<>();
    public OfficialAccountSettingScene(String currentUserId, int accountId){
        this.accountId = accountId;
        params.put("userId", currentUserId);
        params.put("accountId", accountId);
    }

    @Override
    public String getSceneCmd() {
        return "/user/offaccsetting";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int netType, int errorCode, String errorMsg, JSONObject jsonData) {
        if (netType == 0 && errorCode == 0 ){
            JSONArray data = jsonData.optJSONArray("data");
            // A missing or non-array "data" ends handling without touching storage.
            if (data == null){
                return 0;
            }
            // The id is turned into a string selection argument, so accountId 5 becomes "5".
            List<OfficialAccountsItem> items = OfficialAccountsStorage.getInstance().getSelectItemList("f_accountId = ?", new String[]{""+this.accountId});
            if (items!=null && items.size() >0 ){
                List<OfficialAccountsItem> useItems = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    OfficialAccountsItem item = items.get(i);
                    // Every matching row gets the same full array text, not a per-row slice of it.
                    item.f_settings = data.toString();
                    useItems.add(item);
                }
                OfficialAccountsStorage.getInstance().addOrUpdateList(useItems);
            }
        }
        return 0;
    }
}
