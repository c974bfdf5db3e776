/*
 * Shows and edits the settings of a one-to-one chat: pinning, message muting, online wake-up,
 * blacklist and friend deletion. On creation it reads both sides of the chat from intent extras
 * and finishes if either side is missing. It then picks the online wake-up layout and loads the
 * checkbox states from the local ContactProperties record, whose key buildContactProperties
 * derives. Muting, wake-up, blacklist and delete actions send scenes through SceneCenter, and most
 * of their callbacks move to the UI thread before touching views; pinning is written only to local
 * storage. Friendship storage events reach eventProc through EventRegistry until onDestroy
 * unregisters them.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.ContactPropertiesManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactProperties;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.AddBlacklistScene;
import com.tencent.gamehelper.netscene.DelBlacklistScene;
import com.tencent.gamehelper.netscene.DelFriendScene;
import com.tencent.gamehelper.netscene.FriendSettingScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetFriendScene;
import com.tencent.gamehelper.netscene.SetMessageScene;
import com.tencent.gamehelper.netscene.StrangersScene;
import com.tencent.gamehelper.storage.ContactPropertiesStorage;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.wegame.common.utils.NetTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every interactive view it wires up, and as the ProcListener for
 * the friendship storage events registered in onCreate.
 */
public class PrivateChatSettingActivity extends BaseActivity implements View.OnClickListener, ProcListener {
    private CheckBox makeTopCheckBox;//置顶
    private CheckBox tipsCheckBox;//消息提醒（免打扰）
    private CheckBox onlineAwakeCheckBox;//上线唤醒
    private Button blacklistButton;//黑名单
    private Button deleteFriendButton;//删除好友
    private EventRegistry eventCenter;

    /**
     * receivedUserId or rolePrimaryKey identifies the owning side; initViews finishes the activity
     * unless at least one of the two is positive.
     */
    private long receivedUserId;//用户id
    private long rolePrimaryKey;//角色的id，没有则设为0
    /**
     * friendUserId or contactPrimaryKey identifies the other side. When both are positive, every
     * branch that checks friendUserId first treats the chat as an app-friend chat.
     */
    private long friendUserId;//好友的user id， 没有则设为0
    private long contactPrimaryKey;//游戏中角色id，没有则设为0
    /**
     * Holds the contact sent in SetMessageScene and updated after a successful wake-up change. It
     * starts as contactPrimaryKey and is replaced by the single matching role's f_roleId in friend
     * mode.
     */
    private long awakeContactKey;//上线唤醒对应的角色id
    private int gameId;

    /**
     * Read once in initViews and flipped only by successful blacklist callbacks. It decides which
     * dialog toggleBlacklist shows.
     */
    private boolean isBlacklisted; // 是否已经是黑名单
    /**
     * Set only when the inline wake-up checkbox is shown (view mode 0). It gates whether
     * saveContactProperties writes f_olineAwake.
     */
    private boolean isRoleContactMode;//是否为角色上线唤醒模式（checkbox模式）
    /**
     * Replaced by the intent's serialized list in friend mode, then passed to OnlineNotifyActivity
     * when the wake-up row is clicked.
     */
    private ArrayList<Contact> roleContactList = new ArrayList<Contact>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        // Registration happens before initViews, so it stays in place even when initViews calls
        // finish early; onDestroy removes it.
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_APPFRIENDSHIP_ADD, this);
        eventCenter.register(EventId.ON_STG_APPFRIENDSHIP_DEL, this);
        eventCenter.register(EventId.ON_STG_APPFRIENDSHIP_MOD, this);
        initViews();
    }

    /**
     * 初始化所有View
     */
    private void initViews() {
        Intent intent = getIntent();
        receivedUserId = intent.getLongExtra("KEY_CHAT_RECEIVED_USER_ID", 0l);
        rolePrimaryKey = intent.getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", 0l);
        friendUserId = intent.getLongExtra("KEY_CHAT_FRIEND_USER_ID", 0l);
        contactPrimaryKey = intent.getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", 0l);
        // Defaults the wake-up target to the game contact, so the role-contact branch below needs
        // no further assignment.
        awakeContactKey = contactPrimaryKey;
        gameId  = intent.getIntExtra("gameId", -1);

        // Example: receivedUserId 0 and rolePrimaryKey 0 give no owning side, so the screen closes
        // before any view is touched.
        if (receivedUserId <= 0 && rolePrimaryKey <= 0){
            finish();
            return;
        }

        if (friendUserId <= 0 && contactPrimaryKey <= 0){
            finish();
            return;
        }
        // 隐藏群成员列表
        findViewById(R.id.tgt_chat_setting_member).setVisibility(View.GONE);
        // 显示好友信息
        RelativeLayout friendLayout = (RelativeLayout) findViewById(R.id.role_friend_layout);
        friendLayout.setVisibility(View.VISIBLE);
        final ImageView friendHead = (ImageView) friendLayout.findViewById(R.id.headicon_view);
        friendHead.setOnClickListener(this);

        // 隐藏群公告
        findViewById(R.id.tgt_group_announce).setVisibility(View.GONE);

        // 设置页标题
        this.setTitle(getString(R.string.single_chat_setting));

        // 视图切换
        View onlineLayout = findViewById(R.id.tgt_chat_setting_friend_awake_view);
        onlineAwakeCheckBox = (CheckBox)findViewById(R.id.tgt_chat_setting_cb_online_awake);
        // -1 hides the wake-up row, 0 shows an inline checkbox for one contact, and 1 shows a row
        // that opens a separate list screen.
        int viewMode = -1;
        View onlineMore = findViewById(R.id.iv_online_more);
        int changeRole = 0;
        // changeRole comes from the current game's f_param JSON. A missing key reads as 0 through
        // optInt, and a parse failure leaves the initial 0, so the wake-up feature stays off.
        GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
        if (item != null) {
            try {
                JSONObject jsonObject = new JSONObject(item.f_param);
                changeRole = jsonObject.optInt("changeRole");
                if (changeRole == 1) {
                    changeRole = 1;
                } else {
                    changeRole = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // App-friend path; it takes precedence over contactPrimaryKey when both are positive.
        if (friendUserId > 0){
            //进入appFriend设置
            AppContact appContact = AppContactManager.getInstance().getAppContact(friendUserId);
            if (appContact != null) {
                ImageLoader.getInstance().displayImage(appContact.f_avatar, friendHead);
            }
            if (changeRole != 0) {
                if (onlineLayout != null && intent.hasExtra("KEY_CHAT_CONTACT_LIST")) {
                    Serializable list = intent.getSerializableExtra("KEY_CHAT_CONTACT_LIST");
                    if (list != null) {
                        roleContactList = (ArrayList<Contact>)list;
                        List<Contact> contactList = new ArrayList<Contact>();
                        // Keeps only the roles that RoleFriendShipManager links to rolePrimaryKey.
                        for (Contact contact : roleContactList) {
                            if (RoleFriendShipManager.getInstance().getShipByRoleContact(rolePrimaryKey, contact.f_roleId) != null) {
                                contactList.add(contact);
                            }
                        }
                        // Example: 3 roles with 1 match gives mode 1 (list screen), and 1 role
                        // with 1 match gives mode 0 with that role as awakeContactKey. With no
                        // matches viewMode stays -1 and the row is hidden.
                        if (contactList != null && contactList.size() > 0 && roleContactList.size() > 1) {
                            viewMode = 1;
                        } else if (contactList != null && contactList.size() == 1) {
                            viewMode = 0;
                            awakeContactKey = contactList.get(0).f_roleId;
                            isRoleContactMode = true;
                        }
                    }
                }
            }
        }
        else if (contactPrimaryKey > 0) {
            //进入角色的Contact设置
            Contact contact = ContactManager.getInstance().getContact(contactPrimaryKey);
            if(contact != null) {
                ImageLoader.getInstance().displayImage(contact.f_roleIcon, friendHead);
            }
            // A game contact gets the inline checkbox whenever the game allows changeRole, with
            // awakeContactKey left as contactPrimaryKey.
            if (changeRole != 0) {
                viewMode = 0;
                isRoleContactMode = true;
            }
        }
        if (onlineLayout != null) {
            if (viewMode == 1) {
                onlineLayout.setVisibility(View.VISIBLE);
                // In mode 1 the whole row is clickable and the checkbox is made INVISIBLE rather
                // than GONE, so the row keeps its layout space.
                onlineLayout.setOnClickListener(this);
                if (onlineAwakeCheckBox != null) {
                    onlineAwakeCheckBox.setVisibility(View.INVISIBLE);
                }
                if (onlineMore != null) {
                    onlineMore.setVisibility(View.VISIBLE);
                }
            }
            else if (viewMode == 0) {
                onlineLayout.setVisibility(View.VISIBLE);
                if (onlineAwakeCheckBox != null) {
                    onlineAwakeCheckBox.setVisibility(View.VISIBLE);
                    onlineAwakeCheckBox.setOnClickListener(this);
                    // In mode 0 the initial state comes from the contact found by
                    // awakeContactKey. If no contact is found the box keeps its layout default.
                    Contact contact = ContactManager.getInstance().getContact(awakeContactKey);
                    if (contact != null) {
                        // The stored flag on the contact is 1 for on; setOnlineAwake writes the
                        // same field after a successful change, so reopening the screen shows the
                        // saved state.
                        onlineAwakeCheckBox.setChecked(contact.f_noitfyOnlie == 1);
                    }
                }
                if (onlineMore != null) {
                    onlineMore.setVisibility(View.GONE);
                }
            }
            else {
                onlineLayout.setVisibility(View.GONE);
            }
        }

        // 是否置顶
        makeTopCheckBox = (CheckBox) findViewById(R.id.tgt_chat_setting_cb_make_top);
        makeTopCheckBox.setOnClickListener(this);

        // 是否屏蔽消息
        tipsCheckBox = (CheckBox) findViewById(R.id.tgt_chat_setting_cb_tips);
        tipsCheckBox.setOnClickListener(this);

        // Hidden by default and shown only for an existing app friend outside a gather game. The
        // friend's user id is stored as a view tag for onClick to read back.
        final ImageView invokeChat = (ImageView) findViewById(R.id.iv_invoke_group);
        invokeChat.setVisibility(View.GONE);
        if (friendUserId > 0 && !GameManager.getInstance().isGatherGame()) {
            AppContact friendAppContact = AppContactManager.getInstance().getAppContact(friendUserId);
            if (friendAppContact != null) {
                invokeChat.setOnClickListener(this);
                invokeChat.setVisibility(View.VISIBLE);
                invokeChat.setTag(R.id.user_id, friendAppContact.f_userId);
            }
        }

        // Blacklist and delete apply only to app friends seen from a user account.
        // deleteFriendButton is assigned only when the two are already friends; while it stays
        // null, refreshDeleteFriendButton leaves the view alone.
        if (receivedUserId > 0 && friendUserId > 0){
            // 是否加入黑名单
            blacklistButton = (Button)findViewById(R.id.add_blacklist_btn);
            blacklistButton.setOnClickListener(this);
            blacklistButton.setVisibility(View.VISIBLE);
            isBlacklisted = AppFriendShipManager.getInstance().
                    isAppBlacklist(friendUserId, receivedUserId);
            if(isBlacklisted){
                blacklistButton.setText("取消黑名单");
            }

            // 删除好友
            if(AppFriendShipManager.getInstance().isAppFriend(friendUserId, receivedUserId)){
                deleteFriendButton = (Button)findViewById(R.id.del_friend_btn);
                deleteFriendButton.setVisibility(View.VISIBLE);
                deleteFriendButton.setOnClickListener(this);
            }
        }
        else {
            findViewById(R.id.add_blacklist_btn).setVisibility(View.GONE);
            findViewById(R.id.del_friend_btn).setVisibility(View.GONE);
        }

        // The built object serves only as a lookup key. A stored record checks the pin box when
        // f_pushTopTime is nonzero and the mute box when f_notifyState is 1; with no record both
        // keep their layout defaults.
        ContactProperties contactProper = buildContactProperties();
        contactProper = ContactPropertiesManager.getInstance().getContactProperties(
                contactProper.f_roleId, contactProper.f_belongToRoleId, contactProper.f_properType);
        if (contactProper != null) {
            if (contactProper.f_pushTopTime != 0) {
                makeTopCheckBox.setChecked(true);
            }
            if (contactProper.f_notifyState == 1) {
                tipsCheckBox.setChecked(true);
            }
        }
        // Runs after the local state is shown, so a server reply can later override the mute box.
        requestShieldState();
    }

    /**
     * 根据入口构造ContactProperties
     */
    private ContactProperties buildContactProperties(){
        // Branches are tried in order with receivedUserId first. Example: receivedUserId 100 and
        // friendUserId 200 give belongTo 100, roleId 200, type 1. Because the initViews guards
        // demand one positive id on each side, one of the four branches matches.
        ContactProperties contactProperties = new ContactProperties();
        if (receivedUserId > 0 && friendUserId > 0){
            contactProperties.f_belongToRoleId = receivedUserId;
            contactProperties.f_roleId = friendUserId;
            contactProperties.f_properType = 1;
        }
        else if (receivedUserId > 0 && contactPrimaryKey > 0){
            contactProperties.f_belongToRoleId = receivedUserId;
            contactProperties.f_roleId = contactPrimaryKey;
            contactProperties.f_properType = 8;
        }
        else if (rolePrimaryKey > 0 && friendUserId > 0){
            contactProperties.f_belongToRoleId = rolePrimaryKey;
            contactProperties.f_roleId = friendUserId;
            contactProperties.f_properType = 9;
        }
        else if (rolePrimaryKey > 0 && contactPrimaryKey > 0){
            contactProperties.f_belongToRoleId = rolePrimaryKey;
            contactProperties.f_roleId = contactPrimaryKey;
            contactProperties.f_properType = 0;
        }
        return contactProperties;
    }

    /**
     * 获取屏蔽状态
     */
    private void requestShieldState(){
        // Only app friends are queried. On success with a data object, shield 1 checks the mute
        // box and anything else clears it, and the result is persisted right away. Errors are
        // ignored and the locally loaded state stays.
        if(friendUserId > 0) {
            FriendSettingScene friendSettingScene = new FriendSettingScene(""+friendUserId);
            friendSettingScene.setCallback(new NetSceneCallback() {
                @Override
                public void onNetEnd(final int errCode, final int errSubCode, String errMsg,
                                     final JSONObject responseData, Object userData) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errCode == 0 && errSubCode == 0 && responseData != null) {
                                JSONObject data = responseData.optJSONObject("data");
                                if (data != null) {
                                    boolean isChecked = data.optInt("shield") == 1;
                                    tipsCheckBox.setChecked(isChecked);
                                    saveContactProperties();
                                }
                            }
                        }
                    });
                }
            });
            SceneCenter.getInstance().sendAsync(friendSettingScene);
        }
    }

    /**
     * 保存ContactProperties到数据库
     */
    private void saveContactProperties(){
        // Reads the existing record so that fields this method does not set, such as
        // f_pushTopTime, are kept. A new record gets only the three key fields copied over.
        ContactProperties contactProperties = buildContactProperties();
        ContactProperties targetProfile = ContactPropertiesManager.getInstance().getContactProperties(
                contactProperties.f_roleId,contactProperties.f_belongToRoleId, contactProperties.f_properType);
        if (targetProfile == null){
            targetProfile = new ContactProperties();
            targetProfile.f_belongToRoleId = contactProperties.f_belongToRoleId;
            targetProfile.f_roleId = contactProperties.f_roleId;
            targetProfile.f_properType = contactProperties.f_properType;
        }
        if (tipsCheckBox.isChecked()){
            targetProfile.f_notifyState = 1;
        }
        else {
            targetProfile.f_notifyState = 0;
        }
        // Outside role-contact mode the checkbox was never set up, so f_olineAwake is left as
        // stored.
        if (isRoleContactMode) {
            targetProfile.f_olineAwake = onlineAwakeCheckBox.isChecked() ? 1 : 0;
        }

        ContactPropertiesStorage.getInstance().addOrUpdate(targetProfile, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The head icon opens the friend's profile when friendUserId is positive, otherwise the
        // game contact's profile. Nothing happens if the record is not in the local managers.
        if (id == R.id.headicon_view) {
            if (friendUserId > 0) {
                AppContact appContact = AppContactManager.getInstance().getAppContact(friendUserId);
                if (appContact != null) {
                    ComAvatarViewGroup.openProfile(this, CommonHeaderItem.createItem(appContact));
                }
            } else if (contactPrimaryKey > 0){
                Contact contact = ContactManager.getInstance().getContact(contactPrimaryKey);
                if(contact != null) {
                    ComAvatarViewGroup.openProfile(this, CommonHeaderItem.createItem(contact));
                }
            }
        } else if (id == R.id.tgt_chat_setting_cb_make_top) {
            toggleTop();
        } else if (id == R.id.tgt_chat_setting_cb_tips) {
            toggleNotify();
        } else if (id == R.id.add_blacklist_btn) {
            toggleBlacklist();
        } else if (id == R.id.del_friend_btn) {
            showDeleteFriendDialog();
        } else if (id == R.id.iv_invoke_group) {
            // The tag is set only in initViews, so the instanceof check guards against the view
            // being clicked without it. contactPrimaryKey is forwarded as is and may be 0.
            if (v.getTag(R.id.user_id) != null
                    && ((v.getTag(R.id.user_id) instanceof Long))) {
                long userId = (Long)v.getTag(R.id.user_id);
                Intent intent = new Intent(getApplicationContext(), InvokeGroupChatActivity.class);
                intent.putExtra("REQUEST_INVOKE_GROUP_WITH_APP_FRIEND", userId);
                intent.putExtra("REQUEST_INVOKE_GROUP_WITH_GAME_FRIEND", contactPrimaryKey);
                startActivity(intent);
            }
        } else if (id == R.id.tgt_chat_setting_friend_awake_view) {
            // Reached only in view mode 1, where this row has a click listener.
            OnlineNotifyActivity.start(this, rolePrimaryKey, roleContactList);
        } else if (id == R.id.tgt_chat_setting_cb_online_awake) {
            setOnlineAwake(onlineAwakeCheckBox.isChecked());
        }
    }

    private void showDeleteFriendDialog() {
        if(friendUserId > 0) {
            CustomDialogFragment dialog = new CustomDialogFragment();

            dialog.setTitle(getString(R.string.del_friend));
            dialog.setMessage(getResources().getText(R.string.del_friend_content));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs when the dialog's right button is confirmed. On full success it
                    // requests a strangers refresh when NetTools reports network type 4, using
                    // game id 0 if no game is current. It then returns result code 2 and closes.
                    // Failures produce no feedback here.
                    DelFriendScene delFriendScene = new DelFriendScene(friendUserId);
                    delFriendScene.setCallback(new NetSceneCallback() {
                        @Override
                        public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject responseData, Object userData) {
                            int networkType = NetTools.getInstance().getNetworkType();
                            if (errCode == 0 && errSubCode == 0) {
                                if (networkType == 4) {
                                    int gameId = AccountMgr.getInstance().getCurrentGameInfo() != null ? AccountMgr.getInstance().getCurrentGameInfo().f_gameId : 0;
                                    StrangersScene strangersScene = new StrangersScene(gameId);
                                    SceneCenter.getInstance().sendAsync(strangersScene);
                                }
                                setResult(2, getIntent());
                                finish();
                            }
                        }
                    });
                    SceneCenter.getInstance().sendAsync(delFriendScene);
                }
            });
            dialog.show(getSupportFragmentManager(), "del_friend_dialog");
        }
    }

    private void toggleTop(){
        // The CheckBox has already toggled when onClick runs, so isChecked is the new state.
        boolean isMakeTop = makeTopCheckBox.isChecked();
        ContactProperties contactProperties = buildContactProperties();
        ContactProperties targetProfile = ContactPropertiesManager.getInstance().getContactProperties(
                contactProperties.f_roleId,contactProperties.f_belongToRoleId, contactProperties.f_properType);
        if (targetProfile != null){
            // Stored in seconds, e.g. 12345678 ms becomes 12345; unpinning stores 0, which
            // initViews reads as not pinned.
            targetProfile.f_pushTopTime = isMakeTop ? System.currentTimeMillis()/1000 : 0;
        }
        else {
            // With no stored record, the freshly built key object is saved directly.
            targetProfile = contactProperties;
            targetProfile.f_pushTopTime = isMakeTop ? System.currentTimeMillis()/1000 : 0;
        }

        ContactPropertiesStorage.getInstance().addOrUpdate(targetProfile, false);
        // Mirrors the pin time into the matching Session, looked up by type, roleId and
        // belongToRoleId in that argument order, so both stores agree.
        Session session = SessionMgr.getInstance().getSession(targetProfile.f_properType, targetProfile.f_roleId, targetProfile.f_belongToRoleId);
        if (session != null) {
            session.f_pushTopTime = targetProfile.f_pushTopTime;
            SessionStorage.getInstance().update(session);
        }
    }

    private void toggleNotify(){
        // Offline, the click is undone by flipping the box back and a toast is shown; nothing is
        // sent.
        if(!NetworkUtil.isNetworkAvailable(getApplicationContext())){
            tipsCheckBox.setChecked(!tipsCheckBox.isChecked());
            showToast("设置失败，请检查网络");
            return;
        }
        // For a game contact (friendUserId 0) nothing is sent or saved here.
        if(friendUserId > 0) {
            int isNotify = tipsCheckBox.isChecked() ? 1 : 0;
            SetFriendScene setFriendScene = new SetFriendScene(""+friendUserId, isNotify, -1);
            setFriendScene.setCallback(new NetSceneCallback()  {
                @Override
                public void onNetEnd(final int errCode, final int errSubCode, final String errMsg,
                                     JSONObject responseData, Object userData) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success persists the new mute state. Failure flips the box back and
                            // shows the server's message, which string concatenation turns into
                            // "null" when errMsg is null.
                            if (errCode == 0 && errSubCode == 0) {
                                saveContactProperties();
                            } else {
                                tipsCheckBox.setChecked(!tipsCheckBox.isChecked());
                                showToast("" + errMsg);
                            }
                        }
                    });
                }
            });

            SceneCenter.getInstance().sendAsync(setFriendScene);
        }
    }

    private void toggleBlacklist() {
        if(friendUserId > 0) {
            // The dialog and the scene both depend on isBlacklisted: adding when false, removing
            // when true. The confirm listener is attached only after the branch is chosen.
            final CustomDialogFragment dialog = new CustomDialogFragment();
            dialog.setRightTextColor(R.color.r_btn_black_orange);
            View.OnClickListener onClickListener = null;
            if (!isBlacklisted) {
                dialog.setTitle("加入黑名单");
                dialog.setMessage(getResources().getText(R.string.add_blacklist_content));
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showProgress("加入黑名单");
                        AddBlacklistScene addBlacklistScene = new AddBlacklistScene(friendUserId);
                        addBlacklistScene.setCallback(new NetSceneCallback() {
                            @Override
                            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject responseData, Object userData) {
                                hideProgress();
                                if (errCode == 0 && errSubCode == 0) {
                                    // The flag changes only after the server confirms, and the
                                    // label is set through setButtonText because this callback
                                    // does not post to the UI thread itself.
                                    isBlacklisted = true;
                                    setButtonText(blacklistButton, "取消黑名单");
                                    // RESULT_OK reports a new blacklist entry to the caller, and
                                    // the remove path reports RESULT_CANCELED.
                                    setResult(RESULT_OK, getIntent());
                                }
                                else {
                                    TGTToast.showToast(errMsg + "");
                                }
                            }
                        });
                        SceneCenter.getInstance().sendAsync(addBlacklistScene);
                    }
                };
            } else {
                dialog.setTitle("取消黑名单");
                dialog.setMessage(getResources().getText(R.string.cancel_blacklist_content));
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showProgress("取消黑名单");
                        DelBlacklistScene delBlacklistScene = new DelBlacklistScene(friendUserId);
                        delBlacklistScene.setCallback(new NetSceneCallback() {
                            @Override
                            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject responseData, Object userData) {
                                hideProgress();
                                if (errCode ==0 && errSubCode == 0) {
                                    isBlacklisted = false;
                                    setButtonText(blacklistButton, "加入黑名单");
                                    setResult(RESULT_CANCELED, getIntent());
                                }
                                else {
                                    TGTToast.showToast(errMsg + "");
                                }
                            }
                        });
                        SceneCenter.getInstance().sendAsync(delBlacklistScene);
                    }
                };
            }
            dialog.setRightClickListener(onClickListener);
            dialog.show(getSupportFragmentManager(), "add_or_del_blacklist");
        }
    }

    /**
     * Posts the label change to the UI thread so scene callbacks can call it; a null button or
     * text is skipped.
     */
    private void setButtonText(final Button button, final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (button != null && text != null) {
                    button.setText(text);
                }
            }
        });
    }

    /**
     * Re-reads friendship from AppFriendShipManager. It only changes visibility and needs both ids
     * positive and the button created in initViews.
     */
    private void refreshDeleteFriendButton(){
        if(friendUserId > 0l && receivedUserId > 0l){
            boolean isFriend = AppFriendShipManager.getInstance().isAppFriend(friendUserId, receivedUserId);
            if(deleteFriendButton != null){
                if (isFriend){
                    deleteFriendButton.setVisibility(View.VISIBLE);
                }
                else {
                    deleteFriendButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setOnlineAwake(final boolean check) {
        // Offline, the click is undone and nothing is sent, matching toggleNotify.
        if(!NetworkUtil.isNetworkAvailable(getApplicationContext())){
            onlineAwakeCheckBox.setChecked(!onlineAwakeCheckBox.isChecked());
            showToast("设置失败，请检查网络");
            return;
        }
        GameItem curGame = AccountMgr.getInstance().getCurrentGameInfo();
        int gameId = 0;
        if (curGame != null) {
            gameId = curGame.f_gameId;
        }
        final int finalOnlineValue = check ? 1 : 0;
        // Sends the owning role, the wake-up contact and 1 or 0 for on or off, with -1 in the
        // other two value slots.
        SetMessageScene setAwakeScene = new SetMessageScene(
                gameId,
                rolePrimaryKey,
                awakeContactKey,
                -1,
                finalOnlineValue,
                -1,
                "friend"
        );
        setAwakeScene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(final int errCode, final int errSubCode, final String errMsg, JSONObject responseData, Object userData) {
                // Skips UI work once the activity is no longer valid, since the reply can arrive
                // after the screen closes.
                if (!ActivityStateUtil.isActivityInvalid(PrivateChatSettingActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errCode != 0 || errSubCode != 0) {
                                onlineAwakeCheckBox.setChecked(!onlineAwakeCheckBox.isChecked());
                                showToast("设置失败，请稍候重试");
                            }
                            else {
                                // Saves f_olineAwake through saveContactProperties, which is
                                // active because the inline checkbox exists only in role-contact
                                // mode. It also writes the contact's own flag that initViews reads
                                // on the next open.
                                saveContactProperties();
                                Contact contact = ContactManager.getInstance().getContact(awakeContactKey);
                                if (contact != null) {
                                    contact.f_noitfyOnlie = finalOnlineValue;
                                    ContactStorage.getInstance().addOrUpdate(contact);
                                }
                            }
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(setAwakeScene);
    }

    @Override
    public void eventProc(EventId eventId, Object o) {
        // All three friendship storage events lead to the same UI-thread refresh of the delete
        // button; other event ids are ignored.
        switch (eventId) {
            case ON_STG_APPFRIENDSHIP_ADD:
            case ON_STG_APPFRIENDSHIP_DEL:
            case ON_STG_APPFRIENDSHIP_MOD:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshDeleteFriendButton();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops all three registrations from onCreate so no friendship events reach this activity
        // after it is destroyed.
        if (eventCenter != null) {
            eventCenter.unregisterAll();
        }
    }
}
