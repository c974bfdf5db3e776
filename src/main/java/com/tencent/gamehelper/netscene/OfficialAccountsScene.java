/*
 * Fetches a game's official accounts from "/user/offaccs" and syncs them into local storage. Each
 * parsed item keeps the f_settings already stored for its account id, and the list is upserted.
 * Stored items for the game that are absent from the reply are deleted. For each followed account
 * (f_follow 1 or 2), a welcome session is then created once per user and account. The
 * do/while(false) block lets any failed check break straight to the return.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.storage.OfficialAccountsStorage;
import com.tencent.gamehelper.storage.SessionStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficialAccountsScene extends DeprecatedNetScene{
    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Kept apart from params so onNetEnd can scope item parsing and storage queries to this game
     * without unboxing.
     */
    private int gameId = 0;
    public OfficialAccountsScene(String userId, int gameId) {
        this.gameId = gameId;
        params.put("userId", userId);
        params.put("gameId", gameId);
    }

    @Override
    public String getSceneCmd() {
        return "/user/offaccs";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int code,  int errCode, String errMsg, JSONObject res) {
        do {
            // Any transport or server error skips all storage work, so local data stays as it was.
            if (code != 0 || errCode != 0) break;
            JSONArray jsonArray = res.optJSONArray("data");
            // A reply without a data array changes nothing, but an empty array goes on and deletes
            // every stored account of this game.
            if (jsonArray == null) break;

            List<OfficialAccountsItem> items = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                final OfficialAccountsItem officialAccountsItem = OfficialAccountsItem.initFromJson(jsonObject, gameId);
                // Entries that initFromJson cannot turn into an item are skipped, so they also
                // count as absent in the deletion step.
                if(officialAccountsItem == null) continue;

                // Copies the locally stored f_settings onto the fresh item, so the upsert below
                // keeps the settings already held for that account id rather than those from the
                // reply.
                List<OfficialAccountsItem> selectItems = OfficialAccountsStorage.getInstance().getSelectItemList("f_accountId = ?", new String[] {"" + officialAccountsItem.f_accountId});
                if(selectItems != null && selectItems.size() > 0) {
                    officialAccountsItem.f_settings = selectItems.get(0).f_settings;
                }
                items.add(officialAccountsItem);
            }

            if(items.size() > 0) {
                OfficialAccountsStorage.getInstance().addOrUpdateList(items);
            }

            // Ids present in this reply; anything stored for the game outside this set is treated
            // as stale.
            final Set<Integer> newSet = new HashSet<>();
            for(OfficialAccountsItem officialAccountsItem : items) {
                newSet.add(officialAccountsItem.f_accountId);
            }

            // Read after the upsert, so it includes the rows just written, which all pass the set
            // check. E.g. stored {1,2,3} and reply {2,3,4} give {1,2,3,4} here, and only 1 is
            // deleted.
            List<OfficialAccountsItem> allItems = OfficialAccountsStorage.getInstance().getSelectItemList("f_gameId = ?", new String[] {"" + gameId});
            List<OfficialAccountsItem> delItems = new ArrayList<>();
            for (OfficialAccountsItem officialAccountsItem : allItems) {
                if(!newSet.contains(officialAccountsItem.f_accountId)){
                    delItems.add(officialAccountsItem);
                }
            }
            OfficialAccountsStorage.getInstance().delList(delItems);

            //update official
            List<OfficialAccountsItem> officialAccountsItems = OfficialAccountsStorage.getInstance().getSelectItemList("f_gameId = ?", new String[] {"" + gameId});
            AppContact appContact = AppContactManager.getInstance().getMySelfContact();
            if(officialAccountsItems != null && officialAccountsItems.size() > 0 && appContact != null) {
                for(OfficialAccountsItem officialAccountsItem : officialAccountsItems) {
                    // Only f_follow values 1 and 2 get a session; every other value is skipped.
                    if(officialAccountsItem.f_follow != 1 && officialAccountsItem.f_follow != 2){
                        continue;
                    }
                    //create session
                    Session session = SessionMgr.getInstance().getSession(3, officialAccountsItem.f_accountId, appContact.f_userId);
                    // This prefs flag makes creation one-time per user and account: once set, a
                    // session removed later is not recreated.
                    String key = "KEY_OFFICIAL_SESSION_ALREADY_ADD__" + appContact.f_userId + "_" + officialAccountsItem.f_accountId;
                    if(session == null && !GlobalPrefs.getInstance().getBoolean(key, false)) {
                        Session addSession = new Session();
                        addSession.f_belongRoleId = appContact.f_userId;
                        addSession.f_roleId = officialAccountsItem.f_accountId;
                        addSession.f_groupId = 0L;
                        // Uses f_welcome when non-empty, otherwise "欢迎进入" followed by the account
                        // name; the same text fills f_showContent.
                        addSession.f_msgContent = TextUtils.isEmpty(officialAccountsItem.f_welcome) ? "欢迎进入" + officialAccountsItem.f_name : officialAccountsItem.f_welcome;
                        addSession.f_showContent = TextUtils.isEmpty(officialAccountsItem.f_welcome) ? "欢迎进入" + officialAccountsItem.f_name : officialAccountsItem.f_welcome;
                        addSession.f_msgStatus = 0;
                        addSession.f_sessionType = 3;
                        addSession.f_newMsg = 1;
                        addSession.f_roleName = officialAccountsItem.f_name;
                        // Stored in seconds, not milliseconds.
                        addSession.f_lastMsgUpdateTime = System.currentTimeMillis() / 1000;
                        // The flag is written before the session is saved.
                        GlobalPrefs.getInstance().putBoolean(key, true);
                        SessionStorage.getInstance().addOrUpdate(addSession);
                    }
                }
            }
        }while (false);
        return 0;
    }
}
