/*
 * Lets the user pick contacts either to start a new group chat or to add members to an existing
 * one, then sends the picks to the server and stores the resulting group locally. initViews reads
 * the mode from the intent. fetchData then sorts candidates into titled lists in sectionMap:
 * followed app friends, platform friends, game friends and members of the role's groups. While
 * filling them it uses the shared selectedIds list to skip role ids that an earlier list already
 * holds. notifyAdapterChanged flattens those lists into items for the adapter. onConfirm checks
 * the selection, then sendInviteRequest builds a JSON body grouped by source and sends it
 * asynchronously. inviteCallback saves the returned group through saveGroupInfo, writes a tip
 * message and either opens the new chat or returns RESULT_OK.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.SnsFriendShipManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameRoleShip;
import com.tencent.gamehelper.model.GroupMemberShip;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.BuildSelfGroupScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.GameRoleShipStorage;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.storage.StorageManager;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvokeGroupChatActivity extends BaseContactSelectorActivity implements View.OnClickListener
{
    //class member
    private List<AppContact> appFriends = new ArrayList<>();

    private List<Contact> gameFriends = new ArrayList<>();

    private List<Contact> groupContacts = new ArrayList<>();

    /**
     * Maps a group's id (the group contact's f_roleId) to the candidate members listed for that
     * group.
     */
    private Map<Long, List<Contact>> groupMembersByRole = new LinkedHashMap<>();

    private long appFriendId;

    /**
     * Set only when the intent carries REQUEST_INVOKE_GROUP_WITH_APP_FRIEND; sendInviteRequest
     * then adds that app friend or game friend to the request on top of the user's picks.
     */
    private boolean hasAppFriendExtra;

    private long gameFriendId;

    /**
     * Maps a section title to its contact list in insertion order, so headers appear in the order
     * fetchData adds them; putting a title again replaces its earlier list.
     */
    private LinkedHashMap<String, List> sectionMap = new LinkedHashMap<>();

    private List<Contact> snsFriends = new ArrayList<>();

    /**
     * In add-member mode this is the chat id from the intent (-1 if absent); when creating it is
     * 0. getGroupId returns it and it is the last argument of BuildSelfGroupScene.
     */
    private long friendRoleId;

    private boolean isCreatingGroup;

    /**
     * Filled from "data.groupId" of a successful response; saveGroupInfo, the tip message and
     * openGroupChat all read it afterwards.
     */
    private long groupId;

    @Override
    protected void initViews()
    {
        Intent intent = getIntent();
        // REQUEST_ADD_MEMBER selects add-member mode; without it the screen creates a new group.
        if (intent.getBooleanExtra("REQUEST_ADD_MEMBER", false))
        {
            friendRoleId = intent.getLongExtra("KEY_CHATTING_FRINED_ROLE_ID", -1);
            isCreatingGroup = false;
        }
        else
        {
            friendRoleId = 0;
            isCreatingGroup = true;
        }

        if (intent.hasExtra("REQUEST_INVOKE_GROUP_WITH_APP_FRIEND"))
        {
            hasAppFriendExtra = true;
            // The game friend id is read only alongside the app friend extra, and is used only
            // when the app friend id is not positive.
            appFriendId = intent.getLongExtra("REQUEST_INVOKE_GROUP_WITH_APP_FRIEND", 0);
            gameFriendId = intent.getLongExtra("REQUEST_INVOKE_GROUP_WITH_GAME_FRIEND", 0);
        }
        super.initViews();
    }

    @Override
    protected void resetData()
    {
        // items and selectedIds belong to the base class. Clearing every list lets a new fetch
        // start empty, and lets the de-duplication through selectedIds start fresh.
        super.resetData();
        appFriends.clear();
        gameFriends.clear();
        groupContacts.clear();
        groupMembersByRole.clear();
        items.clear();
        sectionMap.clear();
        selectedIds.clear();
        snsFriends.clear();
    }

    @Override
    protected int getMaxCount()
    {
        // The limit comes straight from the global prefs key; whatever getInt returns for a
        // missing key is used as-is.
        int value = GlobalPrefs.getInstance().getInt("INVOKE_GROUP_MAX_MEMBERS");
        return value;
    }

    @Override
    protected void fetchData()
    {
        // Stays 0 when there is no current role, so the session query then matches rows with
        // f_belongRoleId 0.
        long belongToRoleId = 0;
        if(currentRole != null)
        {
            belongToRoleId = currentRole.f_roleId;
        }
        String selfUserId = "" + myUserId;

        SQLiteDatabase db = StorageManager.getInstance().getCurDb();

        List<Long> friendsContacts = new ArrayList<>();

        // Collects role ids of one-to-one sessions (group id 0, type 0) of the current role.
        // Platform and game friends found here are later moved to the front of their sections.
        Cursor cursor = db.rawQuery("SELECT f_roleId FROM " + "Session" + " WHERE f_groupId = 0 AND f_sessionType = 0 AND f_belongRoleId = ? " + " ORDER BY f_lastMsgUpdateTime ASC, f_pushTopTime ASC ", new String[] { "" + belongToRoleId });
        if( cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                long frineds = cursor.getLong(0);
                friendsContacts.add(frineds);
                cursor.moveToNext();
            }
        }
        if(cursor != null){
            cursor.close();
        }

        // This local list shadows the groupContacts field. It holds f_roleId of type-1 sessions
        // whose f_belongRoleId equals myUserId as text, and is used only to move followed app
        // friends whose f_userId it contains to the front.
        List<Long> groupContacts = new ArrayList<>();

        cursor = db.rawQuery("SELECT f_roleId FROM " + "Session" + " WHERE f_groupId = 0 AND f_sessionType = 1 AND f_belongRoleId = ? " + " ORDER BY f_lastMsgUpdateTime ASC, f_pushTopTime ASC ", new String[] { selfUserId });
        if( cursor!=null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                long frineds = cursor.getLong(0);
                groupContacts.add(frineds);
                cursor.moveToNext();
            }
        }
        if(cursor != null){
            cursor.close();
        }

        String match = getSearchText();

        // 关注的人
        List<AppContact> tempAppFriends;
        GameManager.getInstance();
        // Chooses which AppContactManager query supplies followed friends; both pass interact type
        // 1 and the search text.
        if (GameManager.isBook())
        {
            tempAppFriends = AppContactManager.getInstance().getAppFriendsByUserIdAndInteractType(myUserId, match, 1);
        }
        else
        {
            tempAppFriends = AppContactManager.getInstance().getAppFriendsWithMainRoleByUserIdAndInteractType(myUserId, match, 1);
        }
        // 游戏好友
        List<Contact> tempGameFriends = ContactManager.getInstance().getFriendsWithPlatformAccountByRole(currentRole, match);
        //群列表
        List<Contact> tempGroupContacts = ContactManager.getInstance().getGroupByRoleAndType(currentRole, 1);

        // A matched friend is inserted at index 0, so matched ones end up ahead of the rest in
        // reverse input order. For example, input A,B,C with A and C matched gives C,A,B. Each
        // friend's main role id goes into selectedIds so later sections skip that role.
        for (AppContact contact1 : tempAppFriends)
        {
            if (groupContacts.contains(contact1.f_userId))
            {
                appFriends.add(0, contact1);
            }
            else
            {
                appFriends.add(contact1);
            }
            selectedIds.add(contact1.f_mainRoleId);
        }
        // This section is always put, even when empty; notifyAdapterChanged leaves out empty
        // sections.
        sectionMap.put(getString(R.string.app_follow_friends), appFriends);

        // Holds user ids already placed in the current section, so a user with several roles
        // appears once per section; it is cleared before the next section.
        List<Long> sectionLongs = new ArrayList<>();
        // 同游戏的好友
        List<Contact> friendsCountact = SnsFriendShipManager.getInstance().getSnsFriendWithPlatformAccount(currentRole, match);
        // The platform-friend section is added only when the query returns at least one contact.
        if( friendsCountact != null && friendsCountact.size() > 0 )
        {
            for (Contact contact2 : friendsCountact)
            {
                if(selectedIds.contains(contact2.f_roleId) || sectionLongs.contains(contact2.f_userId)) {
                    continue;
                }
                if (friendsContacts.contains(contact2.f_roleId))
                {
                    snsFriends.add(0, contact2);
                }
                else
                {
                    snsFriends.add(contact2);
                }
                selectedIds.add(contact2.f_roleId);
                sectionLongs.add(contact2.f_userId);
            }
            String title = "";
            // The section title follows the current role's account type: 1, 2 and 3 each have
            // their own string, any other value uses the default.
            switch (currentRole.f_accountType)
            {
                case 1:
                    title = getString(R.string.friend_qq);
                    break;
                case 2:
                    title = getString(R.string.friend_wx);
                    break;
                case 3:
                    title = getString(R.string.friend_steam);
                    break;
                default:
                    title = getString(R.string.friend_default);
            }
            sectionMap.put(title, snsFriends);
        }
        // 游戏好友
        sectionLongs.clear();
        // Game friends skip roles already listed as app or platform friends, and repeated user ids
        // within this section.
        for (Contact country : tempGameFriends)
        {
            if(selectedIds.contains(country.f_roleId) || sectionLongs.contains(country.f_userId) ){
                continue;
            }
            if (friendsContacts.contains(country.f_roleId))
            {
                gameFriends.add(0, country);
            }
            else
            {
                gameFriends.add(country);
            }
            selectedIds.add(country.f_roleId);
            sectionLongs.add(country.f_userId);
        }
        sectionMap.put(getString(R.string.game_friends), gameFriends);
        // 讨论组和群
        this.groupContacts.addAll(tempGroupContacts);
        //加载讨论组成员
        loadGroupMemberCandidates();

        // Rebuilds items from the sections just filled.
        notifyAdapterChanged();
    }

    @Override
    protected List<Long> getPreselectedIds()
    {
        Intent intent = getIntent();
        // Returns null when no app friend was passed; otherwise a one-element list with that id,
        // which the base class treats as preselected.
        List<Long> preselected = null;
        if (intent.hasExtra("REQUEST_INVOKE_GROUP_WITH_APP_FRIEND"))
        {
            appFriendId = intent.getLongExtra("REQUEST_INVOKE_GROUP_WITH_APP_FRIEND", 0);
            preselected = Collections.singletonList(appFriendId);
        }
        return preselected;
    }

    @Override
    protected void onConfirm()
    {
        // An empty selection only shows a hint; no request is made.
        if (selectedItems.size() == 0)
        {
            showToast(getString(R.string.select_contact_tips));
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(getApplicationContext()))
        {
            showToast("网络不可用，请检查网络");
            return;
        }

        // The progress text depends on whether a group is being created or members are being
        // added.
        if (isCreatingGroup)
        {
            showProgress("正在发起群聊...");
        }
        else
        {
            showProgress("正在邀请好友...");
        }

        sendInviteRequest();
    }

    @Override
    protected long getGroupId()
    {
        return friendRoleId;
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.chat_invoke_group_chat);
    }

    @Override
    protected String getEmptyTip()
    {
        return getString(R.string.no_friend_tips);
    }

    @Override
    protected void notifyAdapterChanged()
    {
        // keySet and values iterate in the same insertion order, so keys[count] is the title of
        // the current list. count advances even for empty lists so the two stay aligned.
        Object[] keys = sectionMap.keySet().toArray();
        int count = 0;
        for (List map : sectionMap.values())
        {
            if (map.size() > 0)
            {
                // Each non-empty list adds its title string as a header, then its entries. For
                // example, {A:[x], B:[], C:[y,z]} appends A, x, C, y, z. items is emptied only by
                // resetData, so each call appends to what it already holds.
                items.add(keys[count]); //添加标头
                items.addAll(map);//添加数据
            }
            count++;
        }
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * 载入讨论组成员
     */
    private void loadGroupMemberCandidates()
    {
        String match = getSearchText();
        List<Long> sectionLongs = new ArrayList<>();
        // Each group contact's f_roleId is used as the group id for the member lookup.
        for (Contact contact : groupContacts)
        {
            long groupId = contact.f_roleId;

            List<Contact> members = groupMembersByRole.get(groupId);
            if (members == null)
            {
                members = new ArrayList<>();
            }
            List<Contact> candidates;
            long belongRoleId = 0;
            if(currentRole != null)
            {
                belongRoleId = currentRole.f_roleId;
            }
            // Candidates exclude the current role and are filtered by the search text.
            candidates = ContactManager.getInstance().getGroupMembersWithAppAccountByIdExceptRoleId(groupId, belongRoleId, match);
            if (candidates != null && candidates.size() > 0)
            {
                for (Contact candidate : candidates)
                {
                    // Skips roles already placed in an earlier section, and users already added
                    // for this group. Members are not added to selectedIds, so a user can appear
                    // under several groups.
                    if (selectedIds.contains(candidate.f_roleId) || sectionLongs.contains(candidate.f_userId))
                    {
                        continue;
                    }
                    members.add(candidate);
                    sectionLongs.add(candidate.f_userId);
                }

                if (members.size() > 0)
                {
                    groupMembersByRole.put(groupId, members);
                    // A group whose name matches an existing section title gets its members
                    // appended to that list instead of replacing it.
                    List existing = sectionMap.get(contact.f_roleName);
                    if (existing != null && existing != members)
                    {
                        existing.addAll(members);
                    }
                    else
                    {
                        sectionMap.put(contact.f_roleName, members);
                    }
                    // Reset only after a group that got members, so the next group starts its own
                    // user-id check.
                    sectionLongs.clear();
                }
            }
        }
    }

    /**
     * 发送邀请请求
     */
    private void sendInviteRequest()
    {
        JSONObject requestJson = new JSONObject();

        JSONArray appFriendArr = new JSONArray();
        JSONArray freindsArr = new JSONArray();
        JSONArray snsFreindsArr = new JSONArray();

        Map<Long, JSONArray> jsonArrayMap = new HashMap<>();
        // Each selected item is placed under one request key, based on its type and where the
        // contact comes from.
        for (Object object : selectedItems)
        {
            if (object instanceof AppContact)
            {
                // Followed app friends are sent by main role id under key "0".
                appFriendArr.put(((AppContact) object).f_mainRoleId);
            }
            else if (object instanceof Contact)
            {
                // The order of checks matters. A contact of the current role goes under "1";
                // failing that, a platform friendship puts it under "2". Otherwise it goes under
                // the id of the first group in groupContacts that contains it. A contact matching
                // none of these is not sent.
                Contact contact = (Contact) object;
                //从自己的好友中选取, 设为普通好友邀请
                if (ContactManager.getInstance().isContactBelongToRole(contact.f_roleId, currentRole.f_roleId))
                {
                    freindsArr.put(contact.f_roleId);
                }
                else if (SnsFriendShipManager.getInstance().getSnsFriendShip(currentRole.f_openId, contact.f_roleId) != null)
                {
                    snsFreindsArr.put(contact.f_roleId);
                }
                else
                { //从讨论组中选取

                    for (Contact group : groupContacts)
                    {
                        long groupId = group.f_roleId;
                        if (ContactManager.getInstance().isContactInGroup(groupId, contact.f_roleId))
                        {
                            // A new array is created the first time a group is hit and stored back
                            // after each put.
                            JSONArray jsonArray = jsonArrayMap.get(groupId);
                            if (jsonArray == null)
                            {
                                jsonArray = new JSONArray();
                            }

                            jsonArray.put(contact.f_roleId);
                            jsonArrayMap.put(groupId, jsonArray);
                            break;
                        }
                    }

                }
            }
        }

        try
        {
            // 添加APP好友或者游戏好友参与
            if (hasAppFriendExtra)
            {
                // A positive app friend id wins over the game friend id. The app friend is added
                // only if it is found locally and has a positive main role id.
                if (appFriendId > 0)
                {
                    AppContact app = AppContactManager.getInstance().getAppContact(appFriendId);
                    if (app != null && app.f_mainRoleId > 0)
                    {
                        appFriendArr.put(app.f_mainRoleId);
                    }
                }
                else if (gameFriendId > 0)
                { // 关注的游戏好友
                    appFriendArr.put(gameFriendId);
                }
            }

            // Only non-empty arrays become keys. For example, app friend 11 plus members 21 and 22
            // from group 500 give {"0":[11],"500":[21,22]}.
            if (appFriendArr.length() > 0)
            {
                requestJson.put("0", appFriendArr);
            }
            if (freindsArr.length() > 0)
            {
                requestJson.put("1", freindsArr);
            }

            if (snsFreindsArr.length() > 0)
            {
                requestJson.put("2", snsFreindsArr);
            }

            if (jsonArrayMap.size() > 0)
            {
                for (Map.Entry<Long, JSONArray> entry : jsonArrayMap.entrySet())
                {
                    // Group ids become string keys next to the fixed keys "0", "1" and "2".
                    requestJson.put("" + entry.getKey(), entry.getValue());
                }
            }

            // The whole selection travels as one JSON string, together with friendRoleId (0 when
            // creating a group).
            BuildSelfGroupScene scene = new BuildSelfGroupScene(myUserId, currentRole.f_gameId, currentRole.f_roleId, requestJson.toString(), friendRoleId);
            scene.setCallback(inviteCallback);
            // The request runs asynchronously; inviteCallback handles the result.
            SceneCenter.getInstance().sendAsync(scene);
        }
        catch (JSONException e)
        {
            // A JSONException from a put means nothing was sent, so the progress indicator is
            // hidden here.
            hideProgress();
            e.printStackTrace();
        }

    }

    /**
     * Receives the result of the BuildSelfGroupScene request sent by sendInviteRequest.
     */
    private NetEndCallback inviteCallback = new NetEndCallback()
    {
        @Override
        public void onNetEnd(int errorCode, int flag, String errorMsg, JSONObject responseObject, Object object)
        {
            // Success needs both errorCode and flag to be 0.
            if (errorCode == 0 && flag == 0)
            {
                boolean isOk = false;
                if (responseObject != null)
                {
                    JSONObject dataObject = responseObject.optJSONObject("data");
                    if (dataObject != null)
                    {
                        // groupId must be set before saveGroupInfo, which reads it for every
                        // stored row.
                        groupId = JsonUtil.optLong(dataObject, "groupId");
                        saveGroupInfo(dataObject);
                        isOk = true;
                    }
                }

                if (isOk)
                {
                    StringBuilder sb = new StringBuilder();
                    sb.append("你邀请了");
                    // Names at most the first five picks, joined by "、". For example, three picks
                    // give "a、b、c", while seven give five names then "等人".
                    for (int i = 0; i < 5 && i < selectedItems.size(); i++)
                    {
                        Object item = selectedItems.get(i);
                        if (item instanceof AppContact)
                        {
                            sb.append(((AppContact) item).f_nickname);
                        }
                        else if (item instanceof Contact)
                        {
                            sb.append(((Contact) item).f_userName);
                        }

                        // The separator follows a name only if another pick follows it and fewer
                        // than five names have been written.
                        if ((i < selectedItems.size() - 1) && i < 4)
                        {
                            sb.append("、");
                        }
                    }

                    if ((selectedItems.size()) > 5)
                    {
                        sb.append("等人");
                    }
                    sb.append("加入了群聊");
                    //保存提示消息
                    MsgInfo tipMsgInfo = new MsgInfo();
                    tipMsgInfo.f_fromRoleId = currentRole.f_roleId;
                    tipMsgInfo.f_toRoleId = 0;
                    tipMsgInfo.f_groupId = groupId;
                    tipMsgInfo.f_type = 7;
                    tipMsgInfo.f_from = 2;
                    tipMsgInfo.f_msgType = 0;
                    // The offset stored in prefs is added to the device clock, and the sum is
                    // converted to seconds for the message time.
                    long timeDiff = GlobalPrefs.getInstance().getLong("long_time_stamp");
                    tipMsgInfo.f_createTime = (System.currentTimeMillis() + timeDiff) / 1000;
                    tipMsgInfo.f_content = sb.toString();
                    // The tip message is saved before the UI switches, so the chat can already
                    // show it.
                    MsgStorage.getInstance().add(tipMsgInfo);

                    // Opening the chat, toasting and finishing are posted to the main thread with
                    // runOnUiThread.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (isCreatingGroup)
                            {
                                openGroupChat();
                                showToast("创建成功");
                            }
                            else
                            {
                                showToast("添加成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                }
                else
                {
                    // Without a data object the server call still succeeded but nothing was saved
                    // locally. When creating, the user is told to refresh groups; when adding,
                    // success is reported as usual.
                    if (isCreatingGroup)
                    {
                        hideProgress();
                        TGTToast.showToast("创建成功，但更新群信息出现异常，请在联系人页面刷新群组后进入群聊");
                        finish();
                    }
                    else
                    {
                        TGTToast.showToast("添加成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
            else
            {
                // On failure the server's message is shown and the screen stays open, so the user
                // can try again.
                hideProgress();
                TGTToast.showToast("" + errorMsg);
            }

        }
    };

    private void openGroupChat()
    {
        // The new group id is passed as the chat contact key and the current role as the chat
        // role. This screen then finishes, so Back does not return to it.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("KEY_CHAT_SCENES", "GAME_CHAT_SCENES");
        intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", groupId);
        intent.putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", currentRole.f_roleId);
        startActivity(intent);
        finish();
    }

    /**
     * 保存讨论组数据
     */
    private void saveGroupInfo(JSONObject groupObject)
    {
        if (groupObject != null)
        {
            // Looks up any existing relationship between the current role and this group.
            RoleFriendShip roleFriendShip = RoleFriendShipManager.getInstance().getShipByRoleContact(currentRole.f_roleId, groupId);

            // True when creating a group, or when the existing relationship has type 7; the same
            // flag is used for both stored relationship records.
            boolean fromFlag = isCreatingGroup || (roleFriendShip != null && roleFriendShip.f_type == 7);

            JSONObject groupInfo = groupObject.optJSONObject("info");
            JSONArray membersArray = groupObject.optJSONArray("members");

            Contact group = null;

            if (groupInfo != null)
            {
                // The group contact is parsed only when info has a positive groupId; otherwise
                // group stays null and the member count and icon update below are skipped.
                if (JsonUtil.optLong(groupInfo, "groupId") > 0)
                {
                    try
                    {
                        group = Contact.parseGroupContact(groupInfo);
                        ContactStorage.getInstance().addOrUpdate(group);

                        // A new relationship record is built only if none was found.
                        if (roleFriendShip == null)
                        {
                            roleFriendShip = RoleFriendShip.getGroupShip(group, currentRole.f_roleId, fromFlag);
                        }

                        if (!isCreatingGroup)
                        {
                            // In add-member mode the stored relationship is deleted and then
                            // written again.
                            RoleFriendShipStorage.getInstance().del(roleFriendShip);
                        }

                        RoleFriendShipStorage.getInstance().addOrUpdate(roleFriendShip, true);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }

            // 保存self和讨论组和联系人关系。
            GameRoleShip defaultGroupShip = GameRoleShip.getSelfGroupShip(currentRole.f_gameId, groupId, fromFlag);
            // This record is saved whether or not info was present.
            GameRoleShipStorage.getInstance().addOrUpdate(defaultGroupShip);

            // 保存讨论组成员
            if (membersArray != null && membersArray.length() != 0)
            {
                int length = membersArray.length();
                List<Contact> members = new ArrayList<>();
                List<GroupMemberShip> memberShips = new ArrayList<>();
                JSONArray iconArray = new JSONArray();

                // Each member is parsed on its own, so a bad entry skips only that member. f_order
                // keeps the index in the response, so skipped entries leave gaps.
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        Contact contact = Contact.parseContact(membersArray.getJSONObject(i));
                        if (contact != null)
                        {
                            members.add(contact);

                            GroupMemberShip temp = new GroupMemberShip();
                            temp.f_roleId = contact.f_roleId;
                            temp.f_belongToGroupId = groupId;
                            temp.f_order = i;
                            temp.f_type = 0;
                            memberShips.add(temp);

                            if (!TextUtils.isEmpty(contact.f_roleIcon))
                            {
                                iconArray.put(contact.f_roleIcon);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // When creating, the group's member count is the full array length (including
                // entries that failed to parse), and its icon becomes a JSON array of the members'
                // non-empty icons.
                if (isCreatingGroup && group != null)
                {
                    group.f_friendGroupCount = length;
                    group.f_roleIcon = iconArray.toString();
                    ContactStorage.getInstance().addOrUpdate(group);
                }

                // The group id, the parsed members and their membership rows are passed together
                // in one call.
                GroupMemberShipManager.getInstance().updateGroupMemberAndGroupMemberShip(groupId,
                        members,
                        memberShips);
            }

        }
    }

}
