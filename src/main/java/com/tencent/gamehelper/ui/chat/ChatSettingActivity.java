/*
 * Shows and applies the settings for one group chat. initViews reads the group id and owner flag
 * from the launching intent and looks up the group contact and the current role's relationship to
 * it. From that relationship it fills either the self-group layout, which serves self groups,
 * sub-halls and open-black groups, or the public-group layout. The mute and save-group toggles act
 * on the already flipped checkbox: they send a request and flip the box back on failure, while
 * pin-to-top only writes local contact properties. Network callbacks move to the UI thread before
 * touching most views, and two local broadcast actions close the screen.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.ContactPropertiesManager;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactProperties;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.GameRoleShip;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.DeleteSelfGroupScene;
import com.tencent.gamehelper.netscene.GetGroupNoticeScene;
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.gamehelper.netscene.GroupOnlineListScene;
import com.tencent.gamehelper.netscene.MessageSettingScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SaveSelfGroupScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetMessageScene;
import com.tencent.gamehelper.netscene.SpecialOnlinesRequest;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactPropertiesStorage;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.GameRoleShipStorage;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.ui.chat.openblack.OpenBlackSettingActivity;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below hold the group identity and the two member lists. The grid adapters read those
 * lists directly, so background loads append into them and then notify the adapters.
 */
public class ChatSettingActivity extends BaseActivity implements View.OnClickListener {
    private GridView memberGridView;
    /**
     * Backs the member grid. MemberAdapter keeps this list by reference, so entries that
     * loadGroupMembers adds later appear after notifyDataSetChanged. A contact with f_roleId -1
     * marks the add-member cell.
     */
    private List<Contact> members = new ArrayList<Contact>();
    /**
     * Filled only on the sub-hall path, by loadActiveMembers, and shown by ActiveMemberAdapter
     * through the same shared reference.
     */
    private List<Contact> activeMembers = new ArrayList<Contact>();
    private Contact groupContact;
    /**
     * The current role's relation to the group, which decides the layout branch. It can be null
     * when no relation is stored; onClick and the public grid's item listener return early in that
     * case.
     */
    private RoleFriendShip roleFriendShip;

    /**************** 下面是群组设置界面使用的组件 *****************/
    private CheckBox muteCheckBox, topCheckBox;
    private Button quitButton;
    private TextView groupNameText;
    private CheckBox saveGroupCheckBox;
    private long roleId; //我的roleId
    private int gameId; //我的gameId
    private long groupId; //当前会话群组的groudId
    /**
     * Starts from the intent extra and is recomputed for self groups by comparing the stored owner
     * with the current user id.
     */
    private boolean isOwner; // 是否是创建者
    private TextView announceContentText;
    private MemberAdapter memberAdapter;
    private ActiveMemberAdapter activeAdapter;
    /**
     * Raw data object from the last successful notice load, passed unchanged to the announcement
     * board. It stays null until such a load returns.
     */
    private String noticeJson;
    private View announceView;//公告栏
    private View newMsgTipView;//公告栏新消息提示
    private View groupNameView;
    private View teamRoomView;//组队房管
    private GridView activeGridView;
    /**
     * Role id from the launching intent, used to tag the owner's avatar in open-black groups. It
     * defaults to -1, which no positive role id matches.
     */
    private long openBlackOwnerId;

    /**
     * Views must be set up first, because loadMuteState's callback writes muteCheckBox and
     * initViews assigns both that box and roleFriendShip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);

        initViews();
        
        // Sub-halls skip the server mute state. Their checkbox keeps only the local notify state
        // that initViews applied.
        if (!RoleFriendShip.isSubHall(roleFriendShip)) {
            loadMuteState();
        }

        // The same receiver instance is registered under two filters. The single
        // unregisterReceiver call in onDestroy removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter("com.tencent.gamehelper.destroy_parent_activity"));
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter("destory_chat_setting_activity"));
    }

    /**
     * Builds the key used to look up contact properties. It uses the stored session for receiverId
     * if one exists, otherwise a new one with type 0. The belonging id is the current role, except
     * for chat groups and self groups, where it becomes the game id and the type becomes 10.
     * Example: a self group with id 5 in game 20 yields roleId 5, belongRoleId 20 and type 10,
     * whatever the stored row held.
     */
    private Session getSession(long receiverId) {
        // When several sessions share this role id, only the first returned row is used.
        List<Session> sList = SessionStorage.getInstance().getSelectItemList("f_roleId=?",
                new String[] { receiverId + "" }, null, null);

        Session session = new Session();
        if (sList == null || sList.isEmpty()) {
            session.f_sessionType = 0;
        } else {
            session = sList.get(0);
        }
        // These overwrite the stored values, so the key always matches the current role and
        // receiver, even for a session loaded from storage.
        session.f_belongRoleId = roleId;
        session.f_roleId = receiverId;

        // 判断是否是群组
        Contact contactCheck = ContactManager.getInstance().getContact(receiverId);
        if (contactCheck != null) {
            int shipType = RoleFriendShip.getGroupShipType(contactCheck.f_groupType, true);
            if (RoleFriendShip.isChatGroup(shipType) || RoleFriendShip.isSelfGroup(shipType)) {
                session.f_belongRoleId = gameId;
                // 这里也要重新设置一下
                session.f_sessionType = 10; // 会话类型 10表示群
            }
        }
        return session;
    }

    /**
     * Reads the intent and the account, then fills one layout. Self groups, sub-halls and
     * open-black groups use self_group_setting_view, with inner branches that hide or repurpose
     * rows. Any other relation, or none, uses common_group_setting_view. Afterwards it starts the
     * notice load, binds the top and mute checkboxes of the chosen layout, and presets them from
     * stored contact properties.
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing; every later lookup and request then uses that
        // id.
        groupId = intent.getLongExtra("chat_group_id", -1);
        EventReporter.reportGroupEvent23205(groupId);
        isOwner = intent.getBooleanExtra("is_owner", false);
        openBlackOwnerId = intent.getLongExtra("open_black_owner_id", -1);
        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        // -1 stands for no current game, and below for no current role. These values go into every
        // request this screen sends.
        gameId = game == null ? -1 : game.f_gameId;

        Role role = AccountMgr.getInstance().getCurrentRole();
        roleId = role == null ? -1 : role.f_roleId;

        View publicGroupSetting = findViewById(R.id.common_group_setting_view);
        View selfGroupSetting = findViewById(R.id.self_group_setting_view);
        RelativeLayout settingMember = (RelativeLayout)findViewById(R.id.tgt_chat_setting_member);
        RelativeLayout friendLayout = (RelativeLayout)findViewById(R.id.role_friend_layout);

        groupContact = ContactManager.getInstance().getContact(groupId);
        // Looked up by role and group from local relations. Every branch test below depends on it.
        roleFriendShip = RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, groupId);
        EventReporter.startGameTimerWithId(21405, 501);

        String title = getString(R.string.group_chat_setting);
        setTitle(title);

        // Counted from local data. Without a group contact, the count is taken for id 0.
        int memberCount = GroupMemberShipManager.getInstance().getGroupMemberCount(groupContact != null ? groupContact.f_roleId : 0);

        // These three relation kinds share the self-group layout. The inner branches decide which
        // of its rows stay visible.
        if (RoleFriendShip.isSelfGroup(roleFriendShip) || RoleFriendShip.isSubHall(roleFriendShip) || RoleFriendShip.isOpenBlackGroup(roleFriendShip)) {
            publicGroupSetting.setVisibility(View.GONE);
            selfGroupSetting.setVisibility(View.VISIBLE);
            announceView = findViewById(R.id.ll_announce);
            groupNameView = findViewById(R.id.rl_group_name);
            saveGroupCheckBox = (CheckBox)findViewById(R.id.cb_save_group);
            quitButton = (Button)findViewById(R.id.btn_quit);
            newMsgTipView = findViewById(R.id.tv_announce_tip);
            groupNameText = (TextView)findViewById(R.id.tv_group_name);
            memberGridView = (GridView)findViewById(R.id.gv_self_group);
            TextView ownerText = (TextView)findViewById(R.id.tv_owner);
            TextView countText = (TextView)findViewById(R.id.tv_member_count);

            quitButton.setOnClickListener(this);
            announceContentText = (TextView)selfGroupSetting.findViewById(R.id.tv_announce_content);
            if (RoleFriendShip.isSelfGroup(roleFriendShip)) {
                saveGroupCheckBox.setOnClickListener(this);
                groupNameView.setOnClickListener(this);
                groupNameText.setText(groupContact != null ? groupContact.f_roleName : "");

                long owner = groupContact != null ? groupContact.f_owner : 0;
                // For self groups, ownership comes from the stored owner id compared as text with
                // the current user id. This replaces the intent extra.
                isOwner = TextUtils.equals(owner + "", CommonUtils.getCurrentUserId());
                String ownerName = "";
                // An owner gets a dissolve label on the quit button, no save-group row, and their
                // own nickname as the owner name.
                if (isOwner) {
                    AppContact mySelfContact = AppContactManager.getInstance().getMySelfContact();
                    ownerName = mySelfContact != null ? mySelfContact.f_nickname : "";
                    quitButton.setText(getString(R.string.group_dissolve));
                    findViewById(R.id.ll_save_group).setVisibility(View.GONE);
                } else {
                    AppContact appContact = AppContactManager.getInstance().getAppContact(owner);
                    // If the owner's profile is not cached, a user-info request is sent. Its
                    // callback rereads the cache on the UI thread and fills the owner line only if
                    // the profile is now there. Until then the line shows an empty name.
                    if (appContact == null) {
                        GetUserInfoScene scene = new GetUserInfoScene(owner);
                        // Copied into a final local so the anonymous callback can capture it.
                        final long ownerId = owner;
                        scene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject response, Object extra) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TextView ownerText = (TextView)findViewById(R.id.tv_owner);
                                        AppContact appContact = AppContactManager.getInstance().getAppContact(ownerId);
                                        if (appContact != null) {
                                            ownerText.setText(getString(R.string.group_owner, appContact.f_nickname));
                                        }
                                    }
                                });
                            }
                        });
                        SceneCenter.getInstance().sendAsync(scene);
                    }
                    ownerName = appContact != null ? appContact.f_nickname : "";
                    quitButton.setText(getString(R.string.group_quit));
                    // Relation type 7 checks the save box and type 8 clears it. Any other type
                    // leaves the layout default.
                    if (roleFriendShip.f_type == 7) {
                        saveGroupCheckBox.setChecked(true);
                    } else if (roleFriendShip.f_type == 8) {
                        saveGroupCheckBox.setChecked(false);
                    }
                }
                findViewById(R.id.rl_group_name).setOnClickListener(this);
                // Uses the name resolved above, which may be empty when the owner's profile is
                // still being fetched.
                ownerText.setText(getString(R.string.group_owner, ownerName));
                countText.setText(getString(R.string.group_members, String.valueOf(memberCount)));

                if (groupContact != null) {
                    // Without a group contact, members stays the empty list from the field
                    // initializer.
                    members = ContactManager.getInstance().getGroupMembersById(groupId, "", 0, 20);
                }

                // 尝试补充一个占位成员
                if (members.size() < 20) {
                    Contact contact = new Contact();
                    // Role id -1 is the marker that both adapters turn into an add-member button.
                    // A group with fewer than 20 loaded members gets one invite cell at the end; a
                    // full page of 20 gets none.
                    contact.f_roleId = -1L;
                    members.add(contact);
                }

            } else if (RoleFriendShip.isOpenBlackGroup(roleFriendShip)){
                // Open-black groups hide saving, do-not-disturb, renaming and quit. Only an owner,
                // as told by the intent extra here, sees the team room entry.
                findViewById(R.id.ll_save_group).setVisibility(View.GONE);
                findViewById(R.id.ll_disturb_view).setVisibility(View.GONE);
                findViewById(R.id.disturb_view_divider).setVisibility(View.GONE);
                findViewById(R.id.rl_group_name).setVisibility(View.GONE);
                quitButton.setVisibility(View.GONE);

                teamRoomView = findViewById(R.id.rl_team_room_setting);
                if (isOwner) {
                    teamRoomView.setVisibility(View.VISIBLE);
                    teamRoomView.setOnClickListener(this);
                } else {
                    findViewById(R.id.rl_group_name_divider).setVisibility(View.GONE);
                    teamRoomView.setVisibility(View.GONE);
                }
                // Adds 10dp to the top margin of the pin-to-top row. This only happens when its
                // params are LinearLayout params, since the cast is valid only then.
                View topView = selfGroupSetting.findViewById(R.id.ll_make_top);
                if (topView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
                    params.topMargin += DensityUtil.dp2px(ChatSettingActivity.this.getApplicationContext(), 10);
                    topView.setLayoutParams(params);
                }

                ownerText.setText(getString(R.string.team_room_mem));
                countText.setText(getString(R.string.team_room_members, String.valueOf(memberCount)));

                // The arrow needs explicit bounds, because setCompoundDrawables draws with
                // whatever bounds the drawable already has.
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_right_v2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                countText.setCompoundDrawables(null, null, drawable, null);
                countText.setCompoundDrawablePadding(DensityUtil.dp2px(getApplicationContext(), 5));
                countText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMemberList(0);
                    }
                });

                // The grid starts from the empty members list. The callback appends fetched
                // members and, for this branch, overwrites the count text with the online number.
                loadGroupMembers();
            } else {
                // Reached for sub-halls. The name comes from the CHAT_HALL_NAME extra, the count
                // from the group contact, and a second grid lists active members.
                findViewById(R.id.ll_save_group).setVisibility(View.GONE);
                findViewById(R.id.ll_disturb_view).setVisibility(View.GONE);
                findViewById(R.id.disturb_view_divider).setVisibility(View.GONE);
                findViewById(R.id.iv_group_name).setVisibility(View.GONE);
                
                View topView = selfGroupSetting.findViewById(R.id.ll_make_top);
                if (topView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
                    params.topMargin += DensityUtil.dp2px(ChatSettingActivity.this.getApplicationContext(), 10);
                    topView.setLayoutParams(params);
                }

                ownerText.setText(getString(R.string.group_mem));
                if (groupContact != null) {
                    // Concatenating with an empty string turns the stored count into text,
                    // whatever its type.
                    countText.setText(groupContact.f_friendGroupCountStr + "");
                }
                
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_right_v2);
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(), drawable.getMinimumHeight());
                countText.setCompoundDrawables(null, null, drawable, null);
                countText.setCompoundDrawablePadding(DensityUtil.dp2px(getApplicationContext(), 5));
                countText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMemberList(0);
                    }
                });

                quitButton.setText(getString(R.string.group_quit));
                // A missing extra becomes the text null here instead of throwing.
                groupNameText.setText(intent.getStringExtra("CHAT_HALL_NAME") + "");

                loadGroupMembers();

                TextView activeTip = (TextView)this.findViewById(R.id.tv_active_member);
                // Cleared now; loadActiveMembers writes the online count here when its request
                // succeeds.
                activeTip.setText("");

                Drawable drawableTip = getResources().getDrawable(R.drawable.arrow_right_v2);
                drawableTip.setBounds(0, 0,
                        drawableTip.getMinimumWidth(), drawableTip.getMinimumHeight());
                activeTip.setCompoundDrawables(null, null, drawableTip, null);
                activeTip.setCompoundDrawablePadding(DensityUtil.dp2px(getApplicationContext(), 5));

                activeTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMemberList(1);
                    }
                });

                // The adapter keeps activeMembers by reference, so the later load only needs
                // notifyDataSetChanged.
                activeGridView = (GridView)this.findViewById(R.id.gv_active_group);
                activeAdapter = new ActiveMemberAdapter(this, activeMembers);
                activeGridView.setAdapter(activeAdapter);

                loadActiveMembers();
            }
            // Created after the inner branches so it wraps whatever list members now refers to.
            // For open-black groups and sub-halls that list is still empty, and loadGroupMembers
            // appends into it.
            memberAdapter = new MemberAdapter(members);
            memberGridView.setAdapter(memberAdapter);
        } else {
            // The public layout shows online and total counts plus a small preview grid; tapping
            // it opens the full member list.
            publicGroupSetting.setVisibility(View.VISIBLE);
            selfGroupSetting.setVisibility(View.GONE);
            announceView = findViewById(R.id.tgt_group_announce);
            newMsgTipView = findViewById(R.id.new_msg_tip);
            announceContentText = (TextView)publicGroupSetting.findViewById(R.id.tv_announce_content);
            settingMember.setOnClickListener(this);
            settingMember.setVisibility(View.VISIBLE);
            friendLayout.setVisibility(View.GONE);

            // 初始化成员个数
            TextView groupMemberOnline = (TextView)settingMember.findViewById(R.id.tgt_chat_tv_total_online);// 成员在线
            TextView groupMemberTotal = (TextView)settingMember.findViewById(R.id.tgt_chat_tv_total);// 成员数
            
            findViewById(R.id.tgt_chat_setting_friend_awake_view).setVisibility(View.GONE);
            findViewById(R.id.add_blacklist_btn).setVisibility(View.GONE);
            
            // Counts and preview members are filled only for relation types 1, 2 or 3. Otherwise
            // the texts keep their layout defaults and the grid shows nothing.
            if (groupContact != null) {
                // 检查在线人数
                if (roleFriendShip != null && (roleFriendShip.f_type == 1
                        || roleFriendShip.f_type == 2
                        || roleFriendShip.f_type == 3)) {
                    int onlineTotal = GroupMemberShipManager.getInstance().getGroupMemberOnlineCount(groupContact.f_roleId);
                    groupMemberOnline.setText(getString(R.string.total_online, onlineTotal));
                    groupMemberTotal.setText(getString(R.string.total_number, memberCount));
                    
                    // The current role's own entry followed by up to six random online members.
                    members = pickDisplayMembers(groupContact, roleFriendShip);
                }
            }

            memberGridView = (GridView)findViewById(R.id.tgt_user_icon_gridview);
            // This adapter is not stored in memberAdapter; nothing on this path refreshes it after
            // creation.
            memberGridView.setAdapter(new MemberAdapter(members));
            memberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Without a relation the member screen would get nothing to show, so the tap
                    // is ignored.
                    if (roleFriendShip == null) {
                        return;
                    }
                    openMemberList(0);
                }
            });
        }
        // The announcement row is shown in both layouts, but it becomes clickable only after
        // loadNotice succeeds.
        announceView.setVisibility(View.VISIBLE);
        loadNotice();
        
        // 提供一些基本功能
        if (RoleFriendShip.isSelfGroup(roleFriendShip) || RoleFriendShip.isSubHall(roleFriendShip) || RoleFriendShip.isOpenBlackGroup(roleFriendShip)) {
            // Each layout has its own pair of checkboxes; onClick accepts the ids from both
            // layouts.
            topCheckBox = (CheckBox) findViewById(R.id.cb_make_top);
            muteCheckBox = (CheckBox) findViewById(R.id.cb_mute);
        } else {
            topCheckBox = (CheckBox) findViewById(R.id.tgt_chat_setting_cb_make_top);
            muteCheckBox = (CheckBox) findViewById(R.id.tgt_chat_setting_cb_tips);
        }
        topCheckBox.setOnClickListener(this);
        muteCheckBox.setOnClickListener(this);
        // 设置置顶状态
        Session session = getSession(RoleFriendShip.isSubHall(roleFriendShip) ? getIntent().getLongExtra("CHAT_HALL_PARENT_ROLE_ID", 0): groupId);
        ContactProperties contactProperties = ContactPropertiesManager.getInstance().getContactProperties(
                session.f_roleId, session.f_belongRoleId, session.f_sessionType);
        if (contactProperties != null) {
            // A positive pin time means pinned, and notify state 1 matches a checked mute box.
            // Missing properties leave both boxes unchecked.
            if (contactProperties.f_pushTopTime > 0) {
                topCheckBox.setChecked(true);
            }
            if (contactProperties.f_notifyState == 1) {
                muteCheckBox.setChecked(true);
            }
        }
    }

    /**
     * Reloads the notice when returning from another screen, such as the announcement board. The
     * new-message tip then reflects the click time that openAnnounce saved.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadNotice();
    }

    /**
     * Requests the group notice. On success it keeps the raw data for openAnnounce, makes the row
     * clickable and shows non-empty notice text. The new-message tip shows only for non-managers
     * whose last saved click is earlier than noticeTime. Example: with noticeTime 1000 and a saved
     * click at 900 the tip shows; after a click saved at 1200 it hides. A failed request leaves
     * the row unclickable.
     */
    private void loadNotice() {
        GetGroupNoticeScene groupNoticeScene = new GetGroupNoticeScene(gameId, roleId, groupId);
        groupNoticeScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject response, Object extra) {
                if (errCode == 0 && errSubCode == 0) {
                    try {
                        // Parsing runs on the callback thread. A missing data object throws, the
                        // exception is only printed, and nothing on screen changes.
                        JSONObject object = response.getJSONObject("data");
                        noticeJson = object.toString();
                        final boolean isManager = object.optBoolean("isManager");
                        final long noticeTime = object.optInt("noticeTime");
                        // openAnnounce writes this value in seconds, matching the noticeTime it is
                        // compared with. The key is a single global one, shared by every group.
                        final long clickTime = GlobalPrefs.getInstance().getLong("KEY_CHAT_CLICK_NOTICE_CONFIG");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                announceView.setOnClickListener(ChatSettingActivity.this);
                                if (!isManager && noticeTime > clickTime) {
                                    newMsgTipView.setVisibility(View.VISIBLE);
                                } else {
                                    newMsgTipView.setVisibility(View.GONE);
                                }
                                String notice = object.optString("notice");
                                // An empty notice leaves the content text as it was rather than
                                // clearing it.
                                if (!TextUtils.isEmpty(notice)) {
                                    announceContentText.setVisibility(View.VISIBLE);
                                    announceContentText.setText(notice);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        SceneCenter.getInstance().sendAsync(groupNoticeScene);
    }

    /**
     * Fetches the server's message setting for this group. Its shield flag, when 1, checks the
     * mute box, and saveNotifyState then stores the box in local properties so the next opening
     * starts from it. An error or a missing data object leaves the box as initialized from
     * storage.
     */
    private void loadMuteState() {
        final long uid = groupId;
        final MessageSettingScene messageSettingScene = new MessageSettingScene(gameId, roleId, uid, "group");
        messageSettingScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject response, Object extra) {
                final JSONObject object = response;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errCode == 0 && errSubCode == 0 && object != null) {
                            JSONObject obj = object.optJSONObject("data");
                            if (obj == null) {
                                return;
                            }
                            boolean shield = obj.optInt("shield") == 1;
                            boolean notify = obj.optInt("notify") == 1;
                            boolean mute = obj.optInt("mute") == 1;

                            muteCheckBox.setChecked(shield);
                            saveNotifyState();
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(messageSettingScene);
    }

    /**
     * Runs after the click has already flipped the checkbox, so isChecked is the wanted new state.
     * When offline, the flip is undone at once and a toast is shown. Otherwise state 1 or 0 is
     * sent; on failure the box flips back and the server message is shown. Local notify state is
     * saved only after success.
     */
    private void toggleMute() {
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            muteCheckBox.setChecked(!muteCheckBox.isChecked());
            showToast("设置失败，请检查网络");
            return;
        }
        int state = muteCheckBox.isChecked() ? 1 : 0;
        final long uid = groupId;
        int value = state;
        final SetMessageScene setMessage = new SetMessageScene(gameId, roleId, uid, value, -1, -1, "group");
        setMessage.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject response, Object extra) {
                final int code = errCode;
                final int subCode = errSubCode;
                final String msg = errMsg;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both codes must be zero to count as success; any other pair reverts the
                        // box.
                        if (code == 0 && subCode == 0) {
                            saveNotifyState();
                        } else {
                            muteCheckBox.setChecked(!muteCheckBox.isChecked());
                            showToast(msg + "");
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(setMessage);
    }

    /**
     * Pins or unpins locally only. It stores the pin time in seconds in contact properties, with 0
     * meaning unpinned, and creates the record with getSession's key if none exists. It then
     * copies the same time onto the stored session, but only if that session row already exists.
     */
    private void toggleTop() {
        // 这里不进行网络请求
        boolean top = topCheckBox.isChecked();
        Session session = getSession(RoleFriendShip.isSubHall(roleFriendShip) ? getIntent().getLongExtra("CHAT_HALL_PARENT_ROLE_ID", 0): groupId);
        ContactProperties contactProperties = ContactPropertiesManager.getInstance().getContactProperties(
                session.f_roleId, session.f_belongRoleId, session.f_sessionType);
        if (contactProperties != null) {
            if (top) {
                // Seconds since the epoch; initViews treats any value above 0 as pinned.
                contactProperties.f_pushTopTime = System.currentTimeMillis() / 1000;
                EventReporter.reportRoleGameEvent(21418, 501);
            } else {
                contactProperties.f_pushTopTime = 0;
                EventReporter.reportRoleGameEvent(21419, 501);
            }
        } else {
            contactProperties = new ContactProperties();
            contactProperties.f_properType = session.f_sessionType;
            contactProperties.f_belongToRoleId = session.f_belongRoleId;
            contactProperties.f_roleId = session.f_roleId;
            if (top) {
                contactProperties.f_pushTopTime = System.currentTimeMillis() / 1000;
                EventReporter.reportRoleGameEvent(21418, 501);
            } else {
                contactProperties.f_pushTopTime = 0;
                EventReporter.reportRoleGameEvent(21419, 501);
            }
        }
        // Saved before the session update so the properties record holds the pin even when no
        // session row exists.
        ContactPropertiesStorage.getInstance().addOrUpdate(contactProperties, false);
        // A session that getSession built fresh is not inserted here; only an existing row is
        // updated.
        if (SessionStorage.getInstance().exist(session)) {
            session.f_pushTopTime = contactProperties.f_pushTopTime;
            SessionStorage.getInstance().update(session);
        }
    }
    
    /**
     * Writes the current mute box into the local properties record: 1 when checked, 0 otherwise.
     * It creates the record with getSession's key if missing. Both the mute toggle and the
     * server-state load call it once the box has settled.
     */
    private void saveNotifyState() {
        Session session = getSession(RoleFriendShip.isSubHall(roleFriendShip) ? getIntent().getLongExtra("CHAT_HALL_PARENT_ROLE_ID", 0): groupId);
        ContactProperties contactProperties = ContactPropertiesManager.getInstance().getContactProperties(
                session.f_roleId, session.f_belongRoleId, session.f_sessionType);
        if (contactProperties == null) {
            contactProperties = new ContactProperties();
            contactProperties.f_properType = session.f_sessionType;
            contactProperties.f_belongToRoleId = session.f_belongRoleId;
            contactProperties.f_roleId = session.f_roleId;
        }
        if (muteCheckBox.isChecked()) {
            contactProperties.f_notifyState = 1;
        } else {
            contactProperties.f_notifyState = 0;
        }
        ContactPropertiesStorage.getInstance().addOrUpdate(contactProperties, false);
    }

    /**
     * Dispatches by view id across both layouts. What quit does depends on the relation: self
     * groups ask for confirmation and then call the server, while sub-halls just close with the
     * dissolve result. For any other relation a quit click does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tgt_chat_setting_member) { // 查看成员
            if (roleFriendShip == null)
                return;
            openMemberList(0);
        } else if (id == R.id.tgt_chat_setting_cb_tips || id == R.id.cb_mute) {
            toggleMute();
        } else if (id == R.id.tgt_chat_setting_cb_make_top || id == R.id.cb_make_top) { // 置顶状况
            toggleTop();
        } else if (id == R.id.tgt_group_announce || id == R.id.ll_announce) {
            openAnnounce();
        } else if (id == R.id.cb_save_group) { // 保存群聊
            saveGroupSetting();
        } else if (id == R.id.btn_quit) { // 退出群聊
            if (RoleFriendShip.isSelfGroup(roleFriendShip)) {
                confirmQuit();
            } else if (RoleFriendShip.isSubHall(roleFriendShip)) {
                quitHall();
            }
        } else if (id == R.id.rl_group_name) { // 修改群名称
            modifyGroupName();
        }else if(id == R.id.rl_team_room_setting){
            openTeamRoomSetting();
        }
    }

    /**
     * Opens the team room settings with the group id packed in a nested bundle and entry code 2.
     */
    private void openTeamRoomSetting(){
        Intent intent= new Intent(this, OpenBlackSettingActivity.class);
        Bundle bundle= new Bundle();
        bundle.putLong("CHAT_OPEN_BLACK_GROUP_ID",groupId);
        intent.putExtra("KEY_OPEN_BLACK_SETTING_ARGUMENTS",bundle);
        intent.putExtra("KEY_ENTER",2);
        startActivity(intent);
    }
    /**
     * Passes the raw notice JSON and the group id. The row only becomes clickable after a
     * successful load, so the JSON is normally set by the time this runs.
     */
    private void openAnnounce(){
        Intent intent = new Intent(ChatSettingActivity.this, AnnounceBoardActivity.class);
        intent.putExtra("data", noticeJson);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
        // 将最后打开公告的时间记下来
        long clickTime = System.currentTimeMillis() / 1000;
        GlobalPrefs.getInstance().putLong("KEY_CHAT_CLICK_NOTICE_CONFIG", clickTime);
    }

    // 选出待显示的成员
    private List<Contact> pickDisplayMembers(Contact currentGroup, RoleFriendShip myShip) {
        // Returns the current role's own entry, if found in the locally stored member list, then
        // up to six distinct online members in random order. Other offline members are never
        // shown. Example: with ten online candidates it draws random indexes until six distinct
        // ones are collected; with four candidates it takes all four, shuffled.
        List<Contact> result = new ArrayList<Contact>();
        List<Contact> candidates = new ArrayList<Contact>();

        if (currentGroup == null) {
            return result;
        }

        List<Contact> tmp = GroupMemberShipManager.getInstance().getGroupMemberByGroup(currentGroup.f_roleId);

        if (tmp == null || tmp.size() == 0)
            return result;

        for (Contact item : tmp) {
            // Self is matched by the relation's belonging role id, so it is kept whatever its
            // online status.
            if (item.f_roleId == myShip.f_belongToRoleId) {
                result.add(item);
            } else if (item.f_onlineStatus != 0) {
                candidates.add(item);
            }
        }

        // 判断待显示的个数
        if (candidates.size() > 0) {
            int totalDisplay = 6;
            if (candidates.size() <= 6) {
                totalDisplay = candidates.size();
            }

            // 随机选出在线成员
            ArrayList<Integer> pickIds = new ArrayList<Integer>();
            Random rand = new Random();
            // Draws until enough distinct indexes are collected and simply redraws duplicates.
            // totalDisplay never exceeds the candidate count, so the loop ends.
            while (pickIds.size() < totalDisplay) {
                int index = rand.nextInt(candidates.size());
                if (!pickIds.contains(index)) {
                    pickIds.add(index);
                }
            }

            for (Integer index : pickIds) {
                result.add(candidates.get(index));
            }
        }

        return result;
    }

    /**
     * Dissolves the self group if the user is its owner, or leaves it otherwise, with the same
     * request. On success it deletes the group contact and the game-role relation from local
     * storage. It then returns RESULT_OK with EXIT_BY_DISSOLVE_SELF_GROUP so the caller can close
     * the chat, and finishes. On failure it toasts the server message and the screen stays open.
     */
    private void dissolveGroup() {
        if (isOwner) {
            showProgress("解散中...");
        } else {
            showProgress("正在退出...");
        }
        DeleteSelfGroupScene deleteScene = new DeleteSelfGroupScene(roleId, groupId);
        deleteScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject response, Object extra) {
                final int code = errCode;
                final int subCode = errSubCode;
                final String msg = errMsg;
                hideProgress();

                String toast = "";
                if (code == 0 && subCode == 0) {
                    toast = isOwner ? "已解散群聊" : "已退出群聊";

                    // 这里需要把联系人和群友关系也删除掉
                    if (groupContact != null) {
                        // The contact is reread by id from ContactManager and deleted as a
                        // one-item list.
                        Contact contact = ContactManager.getInstance().getContact(groupContact.f_roleId);
                        List<Contact> list = new ArrayList<Contact>();
                        list.add(contact);

                        ContactStorage.getInstance().delList(list);
                    }
                    
                    // 删除群组关系
                    GameRoleShip roleShip = GameRoleShipStorage.getInstance().getShip(gameId, groupId);
                    if (roleShip != null) {
                        List<GameRoleShip> list = new ArrayList<GameRoleShip>();
                        list.add(roleShip);
                        GameRoleShipStorage.getInstance().delList(list);
                    }

                    // 在这里关闭群会话
                    Intent intent = new Intent();
                    // The same flag quitHall returns, so the caller handles dissolving, quitting
                    // and leaving a hall alike.
                    intent.putExtra("EXIT_BY_DISSOLVE_SELF_GROUP", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    toast = msg + "";
                }
                TGTToast.showToast(toast);
            }
        });
        SceneCenter.getInstance().sendAsync(deleteScene);
    }

    /**
     * Sends the already toggled save state. On success it toasts saved or cancelled according to
     * the box. On failure it flips the box back and shows the server message.
     */
    private void saveGroupSetting() {
        SaveSelfGroupScene saveGroupScene = new SaveSelfGroupScene(roleId, groupId, saveGroupCheckBox.isChecked());
        saveGroupScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject response, Object extra) {
                final int code = errCode;
                final int subCode = errSubCode;
                final String msg = errMsg;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String toast = "";
                        if (code == 0 && subCode == 0) {
                            toast = saveGroupCheckBox.isChecked() ? "保存成功" : "取消成功";
                        } else {
                            toast = msg + "";
                            saveGroupCheckBox.setChecked(!saveGroupCheckBox.isChecked());
                        }
                        showToast(toast);
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(saveGroupScene);
    }

    /**
     * Opens the member picker in add mode for this group. onActivityResult handles request code 4
     * by passing the success to this screen's caller and closing.
     */
    private void inviteMember() {
        Intent intent = new Intent(this, InvokeGroupChatActivity.class);
        intent.putExtra("REQUEST_ADD_MEMBER", true);
        intent.putExtra("KEY_CHATTING_FRINED_ROLE_ID", groupId);
        startActivityForResult(intent, 4);
    }

    /**
     * Request code 5 returns the new name, which onActivityResult writes to the label and to the
     * cached group contact.
     */
    private void modifyGroupName() {
        Intent intent = new Intent(this, ModifyGroupNameActivity.class);
        intent.putExtra("MODIFIED_GROUP_ID", groupId);
        intent.putExtra("MODIFIED_ROLE_ID", roleId);
        intent.putExtra("MODIFIED_GROUP_NAME", groupContact != null ? groupContact.f_roleName : "");
        startActivityForResult(intent, 5);
    }

    /**
     * Type 0 opens all members and type 1 the active list. The relation object itself is passed as
     * an extra.
     */
    private void openMemberList(int type) { // 0:member 1:active
        Intent intent = new Intent(this, ChatMembersActivity.class);
        intent.putExtra("CHAT_ROLE_FRIEND_SHIP", roleFriendShip);
        intent.putExtra("CHAT_MEMBER_TYPE", type);
        startActivity(intent);
    }

    /**
     * Shows the confirm dialog only when no progress indicator is showing, so a second quit cannot
     * start while the delete request is in flight. Owners see a dissolve message, other members a
     * quit message. Confirming dismisses the dialog and calls dissolveGroup.
     */
    private void confirmQuit() {
        if (!isShowingProgress()) {
            final CustomDialogFragment dialog = new CustomDialogFragment();
            dialog.setTitleVisibility(View.GONE);
            dialog.setRightText("确认");
            dialog.setRightTextColor(R.color.r_btn_orange_orange);
            if (isOwner) {
                dialog.setMessage("是否解散群组？如确认，该群组永久无效并删除!");
            } else {
                dialog.setMessage("是否退出群组？如确认，该群组永久无效并删除!");
            }

            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // 请求解散群组接口
                    dissolveGroup();
                }
            });
            dialog.show(getSupportFragmentManager(), "dialogFragment");
        }
    }

    /**
     * Leaves a sub-hall without any request. It only returns the same result flag as dissolveGroup
     * and finishes, leaving the caller to close the chat.
     */
    private void quitHall() {
        Intent intent = new Intent();
        intent.putExtra("EXIT_BY_DISSOLVE_SELF_GROUP", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Requests the member list and appends up to seven parsed contacts to members, then refreshes
     * the grid. For open-black groups it also writes the online number into the count text. A
     * failed request shows a toast; an empty list changes nothing.
     */
    private void loadGroupMembers() {
        GroupOnlineListScene scene = new GroupOnlineListScene(roleFriendShip, 1);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject response, Object extra) {
                final int code = errCode;
                final int subCode = errSubCode;
                final JSONObject object = response;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0 && subCode == 0 && object != null) {
                            JSONObject data = object.optJSONObject("data");
                            if (data != null) {

                                if(RoleFriendShip.isOpenBlackGroup(roleFriendShip)){
                                    int onlineNum=data.optInt("onlineNum");
                                    // Overwrites the total member count that initViews set for
                                    // this branch.
                                    TextView togroup = (TextView)findViewById(R.id.tv_member_count);
                                    togroup.setText(onlineNum+"人");
                                }

                                JSONArray array = data.optJSONArray("list");
                                if (array != null && array.length() > 0) {
                                    // At most seven entries are taken. With twelve in the list,
                                    // indexes 0 to 6 are added; with three, all three are added.
                                    for (int i = 0; i < 7 && i < array.length(); i++) {
                                        JSONObject obj = array.optJSONObject(i);
                                        Contact contact = Contact.parseContact(obj);
                                        members.add(contact);
                                    }

                                    if (memberAdapter == null) {
                                        memberAdapter = new MemberAdapter(members);
                                    }

                                    memberAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showToast("群成员加载失败，请稍候再试");
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Requests the active online members for the sub-hall grid. On success it writes the online
     * count into the active tip and appends up to seven contacts to activeMembers. Errors show the
     * same toast as the member load.
     */
    private void loadActiveMembers() {
        SpecialOnlinesRequest scene = new SpecialOnlinesRequest(roleFriendShip, 1, 1);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject response, Object extra) {
                final int code = errCode;
                final int subCode = errSubCode;
                final JSONObject object = response;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0 && subCode == 0 && object != null) {
                            JSONObject data = object.optJSONObject("data");
                            if (data != null) {

                                int onlineNum=data.optInt("onlineNum");
                                TextView togroup = (TextView)findViewById(R.id.tv_active_member);
                                // Replaces the empty text set in initViews.
                                togroup.setText(onlineNum+"人在线");

                                JSONArray array = data.optJSONArray("list");
                                if (array != null && array.length() > 0) {
                                    // Same cap of seven entries as the member load.
                                    for (int i = 0; i < 7 && i < array.length(); i++) {
                                        JSONObject obj = array.optJSONObject(i);
                                        Contact contact = Contact.parseContact(obj);
                                        activeMembers.add(contact);
                                    }

                                    if (activeAdapter == null) {
                                        activeAdapter = new ActiveMemberAdapter(ChatSettingActivity.this, activeMembers);
                                    }

                                    activeAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showToast("群成员加载失败，请稍候再试");
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Only RESULT_OK is handled. Code 4, the invite, adds ADD_SELF_GROUP_MEMBER_SUCCESS to the
     * returned intent, passes it to this screen's caller, and finishes. Code 5, the rename,
     * updates the label and the cached contact's name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                if (data == null) {
                    // A null result intent is replaced so the flag can still be returned.
                    data = new Intent();
                }
                data.putExtra("ADD_SELF_GROUP_MEMBER_SUCCESS", true);
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == 5) {
                String group_name = data.getStringExtra("MODIFIED_GROUP_NAME");
                groupNameText.setText(group_name);
                if (groupContact != null) {
                    groupContact.f_roleName = group_name;
                }
            }
        }
    }

    /**
     * Grid adapter over a list it holds by reference, so appending to that list and calling
     * notifyDataSetChanged is enough to show new entries. Positive role ids show an avatar, tagged
     * as owner only in open-black groups when the id equals openBlackOwnerId. Zero or negative ids
     * show the add-member button instead.
     */
    private class MemberAdapter extends BaseAdapter {
        private List<Contact> items = new ArrayList<Contact>();

        public MemberAdapter(List<Contact> list) {
            items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated without a parent and reused through convertView. The visibilities
            // are reset below because a reused row may still carry another position's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatSettingActivity.this).inflate(R.layout.chat_user_icon_grid, null,
                        false);
            }

            Contact contact = (Contact) getItem(position);
            ComAvatarViewGroup icon = (ComAvatarViewGroup) ViewCacheUtil.findCachedView(convertView, R.id.icon);
            // The avatar is bound before the placeholder check, so the add-member cell also binds
            // its placeholder contact and then hides the avatar.
            icon.bind((Context) ChatSettingActivity.this, CommonHeaderItem.createItem(contact));

            View ownerTag = ViewCacheUtil.findCachedView(convertView, R.id.owner_tag);
            View addMember = ViewCacheUtil.findCachedView(convertView, R.id.addMember);

            icon.setVisibility(View.VISIBLE);
            ownerTag.setVisibility(View.GONE);
            addMember.setVisibility(View.GONE);

            if (contact.f_roleId > 0) {
                if(RoleFriendShip.isOpenBlackGroup(roleFriendShip)){
                    if(contact.f_roleId == openBlackOwnerId){
                        ownerTag.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                icon.setVisibility(View.GONE);
                addMember.setVisibility(View.VISIBLE);
                // Set each time the cell is bound, replacing any earlier listener on a reused
                // view.
                addMember.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inviteMember();
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Same reference-holding pattern for the active grid. It uses its own layout and avatar id,
     * has no owner tag, and takes its context explicitly.
     */
    private class ActiveMemberAdapter extends BaseAdapter {
        private List<Contact> items = new ArrayList<Contact>();
        private Context context;

        public ActiveMemberAdapter(Context context, List<Contact> list) {
            this.context = context;
            items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_active_icon_grid, null,
                        false);
            }

            Contact contact = (Contact) getItem(position);
            ComAvatarViewGroup icon = (ComAvatarViewGroup) ViewCacheUtil.findCachedView(convertView, R.id.avatar_layout);
            icon.bind(context, CommonHeaderItem.createItem(contact));

            View addMember = ViewCacheUtil.findCachedView(convertView, R.id.addMember);
            // Each branch sets both visibilities, which resets recycled rows.
            if (contact.f_roleId > 0) {
                icon.setVisibility(View.VISIBLE);
                addMember.setVisibility(View.GONE);
            } else{
                icon.setVisibility(View.GONE);
                addMember.setVisibility(View.VISIBLE);
                addMember.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inviteMember();
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Closes the screen on either of the two local actions registered in onCreate. Any other
     * action does nothing.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("destory_chat_setting_activity")) {
                finish();
            } else if (intent.getAction().equals("com.tencent.gamehelper.destroy_parent_activity")) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes both registrations made in onCreate before the superclass teardown runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
