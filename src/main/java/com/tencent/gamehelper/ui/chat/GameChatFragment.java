package com.tencent.gamehelper.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.dslist.HorzScrollView;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.GroupInfoScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.OfflineChatRoomMessageScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetGroupOnlineScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.ui.adapter.RecentPicAdapter;
import com.tencent.gamehelper.ui.chat.controller.ChatController;
import com.tencent.gamehelper.ui.chat.controller.ChatMessageLoader;
import com.tencent.gamehelper.ui.chat.controller.ChatVipList;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiManager;
import com.tencent.gamehelper.ui.chat.emoji.EmojiPagerAdapter;
import com.tencent.gamehelper.ui.chat.longconnection.ClientLongConnectionService;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.CustomRootLayout;
import com.tencent.gamehelper.view.OfficiallyMessageView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;
import com.tencent.qt.sns.utils.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 游戏内聊天
 */
public class GameChatFragment extends BaseChatFragment implements View.OnClickListener {

    protected GameItem currentGame;

    //框架布局
    protected View chatFrame;
    protected View connectingView;
    protected View inputFrame;

    private PkgSendSuccessReceiver pkgSendReceiver;

    private boolean pkgMoneyEnabled;

    private RoleFriendShip friendShip;

    private TextView connectingText;

    /*聊天相关数据模块*/
    private ChatController chatHelper;

    /*公共UI模块*/

    private TextView onlineCountText;

    private TextView functionButton;

    private ImageView settingButton;

    private CustomRootLayout rootLayout;

    private BaseChatFragment.ChatAdapter chatAdapter;

    private OfficiallyMessageView officialMessageView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.chat_layout, null);
    }

        @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化聊天处理器
        chatHelper = new ChatController(this);

        currentGame = loadCurrentGame();

        chatReady = true;

        initViews(view);

        Intent chatIntent = getActivity().getIntent();

        //初始化聊天数据
        if (!initChatFromIntent(chatIntent)) {
            getActivity().finish();
            return;
        }

        //处理传入的Intent
        applyIntent(chatIntent);

        // 监听红包发送成功的广播
        IntentFilter filter = new IntentFilter("ACTION_PKG_SEND_SUCCESS_BY_LICENSE");
        pkgSendReceiver = new PkgSendSuccessReceiver();
        // This is a local broadcast. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).registerReceiver(pkgSendReceiver, filter);

        //如果当前是聊天室，加载官方消息
        if (chatHelper != null && chatHelper.getContact() != null && chatHelper.getShip() != null){
            RoleFriendShip myFShip = chatHelper.getShip();
            if (myFShip.f_type == 2 || myFShip.f_type == 3){
                loadRecentMessages();
            }
        }

        //弹出输入键盘
        showInputKeyboard(inputEdit);

        //清除聊天室关闭标记
        if (chatHelper != null && chatHelper.getContact()
                != null && chatHelper.getContact().f_roleId == GlobalPrefs.getInstance()
                .getLong("CLOSE_CHATROOM_MESSAGE")) {
            // The close marker is written in onDestroy when the user actively closes a chat room.
            // Reopening that same room clears it back to -1.
            GlobalPrefs.getInstance().putLong("CLOSE_CHATROOM_MESSAGE", -1L);
        }

        //建立长链接聊天
        if (chatHelper != null && chatHelper.getContact() != null && chatHelper.getShip() != null && chatHelper.getRole() != null) {
            friendShip = chatHelper.getShip();
            if (friendShip.f_type == 2
                    || friendShip.f_type == 3) {

                //进入聊天
                if (chatIntent.getBooleanExtra("KEY_CHATROOM_ESTABLISH_CONNECTION", true)) {
                    chatFrame.setVisibility(View.GONE);
                    inputFrame.setVisibility(View.GONE);
                    connectingView.setVisibility(View.VISIBLE);
                    connectingText = (TextView) connectingView.findViewById(R.id.connectingtext);
                    enterChatRoom(friendShip, connectingText);

                    //如果聊天室名字为空，拉取群信息更新聊天室名字
                    if (TextUtils.isEmpty(chatHelper.getContact().f_roleName)) {
                        GroupInfoScene groupInfoScene = new GroupInfoScene(chatHelper.getContact().f_roleId);
                        groupInfoScene.setCallback(new JsonResponseCallback() {
                            @Override
                            public void onResponse(int type, int errorCode, String errorMsg, JSONObject data, Object reserve) {
                                // This response can arrive after the screen is gone. In that case
                                // nothing is touched.
                                if (getActivity() == null || getActivity().isDestroyed()) {
                                    return;
                                }
                                if (type == 0 && errorCode == 0) {
                                    if (data == null) {
                                        return;
                                    }
                                    Contact contact = ContactManager.getInstance().getContact(chatHelper.getContact().f_roleId);
                                    if (contact == null) {
                                        return;
                                    }
                                    chatHelper.setContact(contact);
                                    refreshHeader();

                                    //更新session标题
                                    Session session = null;
                                    // Chat groups and self groups with a positive group type use
                                    // session type 10, keyed by game id. Everything else uses type
                                    // 0, keyed by role id. initChatFromIntent and onDestroy apply
                                    // the same split.
                                    int fShipType = ContactManager.getInstance().getGroupTypeFromGroupId(contactId);
                                    if (fShipType > 0 && (RoleFriendShip.isChatGroup(RoleFriendShip.getGroupShipType(fShipType, true))
                                            || RoleFriendShip.isSelfGroup(RoleFriendShip.getGroupShipType(fShipType, true)))) {
                                        session = SessionMgr.getInstance().getSession(10, contactId, currentGame.f_gameId);
                                    } else {
                                        session = SessionMgr.getInstance().getSession(0, contactId, roleId);
                                    }
                                    if (session != null) {
                                        session.f_roleName = contact.f_roleName;
                                        SessionStorage.getInstance().update(session);
                                    }
                                }
                            }
                        });
                        SceneCenter.getInstance().sendAsync(groupInfoScene);
                    }
                }
                // The long connection is started for any chat room, even when the intent asked not
                // to run the enter step.
                ClientLongConnectionService.startConnectChatRoom(GameConfig.getInstance().getContext());
            }
        }

        //拉取聊天室离线消息
        if (chatHelper != null && chatHelper.getContact() != null && chatHelper.getShip() != null && chatHelper.getRole() != null) {
            RoleFriendShip friendShip = chatHelper.getShip();
            if (friendShip.f_type == 2
                    || friendShip.f_type == 3) {
                // Offline messages are fetched only for chat room types 2 and 3.
                OfflineChatRoomMessageScene offlineChatRoomMessageScene = new OfflineChatRoomMessageScene(friendShip.f_roleId);
                SceneCenter.getInstance().sendAsync(offlineChatRoomMessageScene);
            }
        }

        //上报行为数据
        if (chatHelper != null && chatHelper.getShip() != null
                && chatHelper.getContact() != null) {
            RoleFriendShip myRoleFriendShip = chatHelper.getShip();
            Contact myContact = chatHelper.getContact();
            if (myRoleFriendShip.f_type == 2
                    || myRoleFriendShip.f_type == 3) {
                // The event is reported with game id 0 when no game is loaded.
                EventReporter.reportAdEvent21427(currentGame == null ? 0 : currentGame.f_gameId, myContact.f_roleId);
            }
        }

        //记录视图创建时间
        viewCreatedTime = System.currentTimeMillis();

        // 准备数据，开始拉消息
        refreshMessages();
    }

    /**
     * This is kept as a separate method so subclasses can supply a different game.
     */
    protected GameItem loadCurrentGame() {
        return AccountMgr.getInstance().getCurrentGameInfo();
    }

    protected void enterChatRoom(final RoleFriendShip friendShip, TextView progressTxt) {
        // The own role id is passed as a string. The game id is 0 when no game is loaded.
        sendEnterChatRoom(
                ("" + chatHelper.getRole().f_roleId),
                chatHelper.getContact().f_roleId,
                currentGame != null ? currentGame.f_gameId : 0,
                new NetEndCallback() {
                    @Override
                    public void onNetEnd(int resultType, int errCode, String errMsg, JSONObject responseData, Object reserve) {
                        // Only a successful response with data is handled. Failures leave the
                        // connecting view for refreshConnecting to retry.
                        if (resultType == 0 && errCode == 0) {
                            if (responseData == null) {
                                return;
                            }
                            onEnterChatRoomResult(responseData, friendShip);
                        }
                    }
                },
                chatFrame,  connectingView,  progressTxt,  inputFrame, "正在进入聊天室……",
                0L,
                0
        );
    }

    protected void onEnterChatRoomResult(JSONObject json, RoleFriendShip myFriendShip) {
        if (chatHelper != null && chatHelper.getContact() != null) {
            Contact newContact = ContactManager.getInstance().getContact(chatHelper.getContact().f_roleId);
            if (newContact != null) {
                chatHelper.setContact(newContact);
            }
            if (needsRefresh(chatHelper.getContact(), roleId)) {
                if (getActivity() != null) {
                    onEnterSuccess();
                }
            }
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            //渲染顶部广告条
            JSONObject objTopAction = data.optJSONObject("topAction");
            showTopAction(objTopAction);

            // optString returns an empty string when the key is missing. In that case the current
            // count stays on screen.
            String newOnlineNum = data.optString("onlineNum");
            if (!TextUtils.isEmpty(newOnlineNum)) {
                onlineCountText.setText(newOnlineNum);
            }
        }

        // The talk avatar list appears only for type 3, which refreshHeader treats as a family
        // room.
        if (myFriendShip.f_type == 3) {
            showAvatarList();
        }
    }

    @Override
    protected void refreshConnecting() {
        if (connectingText != null) {
            // The retry reuses the relationship and label saved in onViewCreated. It does nothing
            // if the connecting view was never shown.
            enterChatRoom(friendShip, connectingText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //更新头像昵称显示
        if (chatHelper != null) {
            updateRoleInfo(chatHelper.getRole());    //after when get this activity again
        }

        //标记正在聊天并清除该会话的通知
        GlobalPrefs.getInstance().putBoolean("KEY_STATE_CHATTING", true);
        // These two values record that this chat is on screen. onStop turns the chatting flag off
        // again.
        GlobalPrefs.getInstance().putLong("KEY_CHATTING_FRINED_ROLE_ID", contactId);
        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is contactId narrowed to int. Only a notification posted under that
        // same id is cleared.
        manager.cancel((int) contactId);

        if (chatHelper != null && chatHelper.getContact() != null) {

            //重置发文字cd
            long lastTextSendTime = GlobalPrefs.getInstance().getLong("KEY_LAST_SEND_TIME" + contactId);
            // Send times are stored in seconds, so the current time is divided by 1000 to match.
            // For example, if f_duration is 30 and the last text went out 12 seconds ago, gap is
            // 12 and the cooldown resumes with 18 seconds left.
            long gap = System.currentTimeMillis() / 1000L - lastTextSendTime;
            int remainCD = (int) (chatHelper.getContact().f_duration - gap);
            // When remainCD is zero or negative, the stored cooldown has passed and text sending
            // is unlocked again.
            if (remainCD > 0) {
                textCountingDown = true;
                startSendCountdown(remainCD);
                sendEnabled = false;
            } else {
                textCountingDown = false;
                sendButton.setText("发送");
                // Opening the recent-picture panel disables the send button. It is re-enabled here
                // only when there is text and that panel is closed.
                if (inputEdit.getText().length() > 0 && recentPicPanel.getVisibility() != View.VISIBLE) {
                    sendButton.setEnabled(true);
                }
                sendEnabled = true;
            }

            //重置发图片cd
            long lastPhotoSendTime = GlobalPrefs.getInstance().getLong("KEY_LAST_PHOTO_SEND_TIME" + contactId);
            long gap2 = System.currentTimeMillis() / 1000L - lastPhotoSendTime;
            // This is the same calculation as for text, but it uses the photo cooldown and its own
            // stored send time for this contact.
            int remainCD2 = (int) (chatHelper.getContact().f_photoDuration - gap2);
            if (remainCD2 > 0) {
                photoCountingDown = true;
                startPhotoCountdown(remainCD2);
                photoSendable = false;
            } else {
                photoCountingDown = false;
                picSendButton.setText("发送");
                photoSendable = true;
                if (!TextUtils.isEmpty(recentPicAdapter.getSelectedPath())) {
                    picSendButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both countdown flags are reset here. onResume recomputes them from the stored send
        // times.
        GlobalPrefs.getInstance().putBoolean("KEY_STATE_CHATTING", false);
        textCountingDown = false;
        photoCountingDown = false;
    }

    @Override
    protected void initActionBar() {
        View actionBarView = LayoutInflater
                .from(getActivity()).inflate(R.layout.chat_action_bar_group, null);
        onlineCountText = (TextView) actionBarView.findViewById(R.id.chat_title_online);

        actionBarView.findViewById(R.id.chat_action_back).setOnClickListener(this);

        settingButton = (ImageView)actionBarView.findViewById(R.id.chat_action_set);
        settingButton.setOnClickListener(this);

        functionButton = (TextView)actionBarView.findViewById(R.id.funcation);

        titleNicknameView = (TextView) actionBarView.findViewById(R.id.chat_title_nickname);

        final ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        final ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        if (actionBar != null) {
            actionBar.setCustomView(actionBarView, layout);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initViews(View view) {
        super.initViews(view);

        //action bar
        initActionBar();

        initFunctionViews(view, currentGame, this);

        msgTipNumView = (TextView) view.findViewById(R.id.msg_tip_num);
        msgTipNumView.setOnClickListener(this);

        messageListView = (ListView) view.findViewById(R.id.listview);
        // This header takes list position 0. Every list position derived from a message index must
        // add one for it.
        canLoadMore = true;
        View headerFooter = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.chat_refresh, null);
        messageListView.addHeaderView(headerFooter);
        chatAdapter = new BaseChatFragment.ChatAdapter();
        messageListView.setAdapter(chatAdapter);
        messageListView.setOnScrollListener(listScrollListener);

        //消息区域点击事件
        messageListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidePanels();
                KeyboardUtils.hideKeyboard(inputEdit);
                // Returning false lets the list still scroll and handle the touch after the panels
                // and keyboard are closed.
                return false;
            }
        });

        inputEdit = (EditText) view.findViewById(R.id.chat_msg_input);
        inputEdit.setOnClickListener(this);
        inputEdit.setOnKeyListener(inputKeyListener);
        // inputEdit gets two text watchers; the second is added at the end of initViews.
        inputEdit.addTextChangedListener(inputTextWatcher);

        //发送消息
        sendButton = (TextView) view.findViewById(R.id.chat_action_send);
        sendButton.setOnClickListener(this);
        // The send button starts disabled and is enabled only once there is text to send.
        sendButton.setEnabled(false);

        //表情
        emojiViewPager = (ViewPager) view.findViewById(R.id.tgt_chat_emoji_viewpager);
        emojiIndicator = (CirclePageIndicator) view.findViewById(R.id.tgt_chat_emoji_indicator);
        emojiCheckBox = (CheckBox) view.findViewById(R.id.function_emoji);
        emojiCheckBox.setOnClickListener(this);
        emojiPanel = (View) view.findViewById(R.id.tgt_chat_emoji_view);

        //个人红包
        pkgButton = (ImageView) view.findViewById(R.id.function_pkg);

        rootLayout = (CustomRootLayout) view.findViewById(R.id.chat_layout_view);
        rootLayout.setTouchInterceptor(rootTouchListener);

        openBlackButton = (ImageView) view.findViewById(R.id.function_open_black);

        //界面控件
        chatFrame = (View) view.findViewById(R.id.chat_frame);
        connectingView = (View) view.findViewById(R.id.connecting);
        inputFrame = (View) view.findViewById(R.id.input_frame);

        //相机
        view.findViewById(R.id.function_camera).setOnClickListener(this);
        //距离
        view.findViewById(R.id.function_distance).setOnClickListener(this);
        //图片
        view.findViewById(R.id.function_pic).setOnClickListener(this);
        //相册
        view.findViewById(R.id.chat_photo_store).setOnClickListener(this);
        //骰子
        view.findViewById(R.id.chat_emoji_dice).setOnClickListener(this);
        //发送图片
        picSendButton = (TextView) view.findViewById(R.id.chat_pic_send);
        picSendButton.setOnClickListener(this);
        picSendButton.setEnabled(false);
        //图片
        picCheckBox = (CheckBox) view.findViewById(R.id.function_pic);
        picCheckBox.setOnClickListener(this);
        recentPicPanel = (View) view.findViewById(R.id.ll_recent_img_view);
        recentPicScrollView = (HorzScrollView) view.findViewById(R.id.hlv_recent_pic);
        recentPicEmptyView = (View) view.findViewById(R.id.hlv_recent_pic_empty);
        recentPicScrollView.setItemGap(DensityUtil.dp2px(getActivity().getApplicationContext(), 3.0F));
        recentPicPaths = new ArrayList<>();
        recentPicAdapter = new RecentPicAdapter(getActivity().getApplicationContext(), recentPicPaths);
        recentPicAdapter.setOnPicSelectedListener(recentPicSelectListener);
        recentPicScrollView.setAdapter(recentPicAdapter);
        recentPicScrollView.setOnItemClickListener(recentPicItemListener);
        //focus
        inputEdit.setOnFocusChangeListener(inputFocusListener);
        inputEdit.addTextChangedListener(inputStateWatcher);

        //talk rank list
        avatarList  = (RecyclerView)view.findViewById(R.id.avatar_list);
    }

    /**
     * 从Intent初始化聊天数据
     */
    private boolean initChatFromIntent(Intent intent) {
        //get info
        contactId = intent.getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", -1L);
        roleId = intent.getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", -1L);

        //if null , return
        Contact contact = null;
        try {
            contact = ContactManager.getInstance().getContact(contactId);
        } catch (NullPointerException e) {
            contact = null;
        }
        if (contact == null) {
            TGTToast.showDebugToast("没有找到对应的群或者好友角色" + ((currentGame == null) ? "" : currentGame.f_gameName));
            return false;
        }
        //get role friend ship . then check type
        RoleFriendShip roleFriendShip = RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, contactId);
        // If there is no relationship tied to this role, fall back to the one stored under role id
        // 0 for the same contact.
        if (roleFriendShip == null) {
            roleFriendShip = RoleFriendShipManager.getInstance().getShipByRoleContact(0L, contactId);
        }
        if (roleFriendShip == null) {
            return false;
        }
        chatHelper.setContact(contact);
        chatHelper.setShip(roleFriendShip);

        Role role = getRoleById(roleId);
        if (role == null || role.f_roleId == -1L) {
            TGTToast.showDebugToast("没有找到对应的角色：" + ((currentGame == null) ? "" : currentGame.f_gameName));
            return false;
        }
        // The request code is the contact id narrowed to int. Any matching pending intent for this
        // chat is fetched or created here and then cancelled.
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), (int) contact.f_roleId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null) {
            pendingIntent.cancel();
        }

        chatHelper.setRole(role);
        // This uses chatAdapter, which initViews creates. initViews therefore has to run before
        // initChatFromIntent.
        chatAdapter.setShip(roleFriendShip);

        updateRoleInfo(role);
        refreshHeader();

        // 启动时拉取消息
        chatHelper.loadMessages(new ChatMessageLoader.ChatRefreshListener() {
            @Override
            public void onLoaded(boolean foundOlderItems) {
                // When the loader reports true, the pull-to-refresh header is hidden and marked as
                // gone.
                if (foundOlderItems) {
                    canLoadMore = false;
                    messageListView.findViewById(R.id.chat_refresh_frame).setVisibility(View.GONE);
                    messageListView.findViewById(R.id.chat_refresh_progressbar).setVisibility(View.GONE);
                }
            }
        }, chatHelper.getRole(), chatHelper.getShip(), chatHelper.getContact(), 10);

        //给群或者好友会话标记已读状态
        int contactType = contact.f_groupType;
        Session session = null;
        if (contactType > 0 && (RoleFriendShip.isChatGroup(RoleFriendShip.getGroupShipType(contactType, true))
                || RoleFriendShip.isSelfGroup(RoleFriendShip.getGroupShipType(contactType, true)))) {
            session = SessionMgr.getInstance().getSession(10, contact.f_roleId, role.f_gameId);
        } else {
            session = SessionMgr.getInstance().getSession(0, contact.f_roleId, role.f_roleId);
        }
        if (session != null) {
            // This clears the unread count on the session and saves it.
            session.f_newMsg = 0;
            SessionStorage.getInstance().update(session, true);
        }

        emojiList = EmojiManager.getInstance(GameConfig.getInstance().getContext()).load().getPages();
        emojiViewPager.setAdapter(new EmojiPagerAdapter(emojiList, emojiClickListener, GameConfig.getInstance().getContext()));
        emojiIndicator.setViewPager(emojiViewPager);

        // The red-packet panel is opened silently, with false as the second argument, only when no
        // red-packet money data is stored for this game and pkgMoneyEnabled is set.
        if (!(GlobalPrefs.getInstance().contains(role.f_gameId + "PKG_MONEY_JSON"))
                && pkgMoneyEnabled) {
            showPkgDialog(currentGame, false, 1, role, contactId, chatHelper.getShip(), chatHelper.getContact());
        }

        //点击频率监控配置
        String config = GlobalPrefs.getInstance().getString("KEY_CHAT_CLICK_MONITOR_CONFIG");
        if (!TextUtils.isEmpty(config)) {
            String configs[] = config.split("-");
            // The config string has the form "window-count-warn-block", and the window is
            // given in seconds. For example, "60-50-20-300" gives the same values as the defaults
            // below, with a window of 60 * 1000 = 60000 ms.
            clickWindowMs = Integer.valueOf(configs[0]) * 1000;
            clickMaxCount = Integer.valueOf(configs[1]);
            clickWarnCount = Integer.valueOf(configs[2]);
            clickBlockSeconds = Integer.valueOf(configs[3]);
        } else {
            // These defaults apply when no monitor config is stored.
            clickWindowMs = 60 * 1000;
            clickMaxCount = 50;
            clickWarnCount = 20;
            clickBlockSeconds = 300;
        }
        return true;
    }

    private void refreshHeader() {
        // This can be called from a network callback after the view is gone, so it exits early in
        // that case.
        if (getActivity() == null || getView() == null) {
            return;
        }
        Contact contact = chatHelper.getContact();
        RoleFriendShip friendShip = chatHelper.getShip();

        if (friendShip != null) {
            if (friendShip.f_type == 2 || friendShip.f_type == 3) { //群聊，隐藏设置按钮，显示结束按钮
                if (settingButton != null) {
                    settingButton.setVisibility(View.GONE);
                }
                if (functionButton != null) {
                    functionButton.setVisibility(View.VISIBLE);
                    functionButton.setOnClickListener(this);
                }
            } else {
                //显示设置按钮
                if (settingButton != null) {
                    settingButton.setVisibility(View.VISIBLE);
                }

                //隐藏功能按钮
                if (functionButton != null) {
                    functionButton.setVisibility(View.GONE);
                }
            }
        }

        //显示昵称
        titleNicknameView.setText(contact.f_roleName);

        if (onlineCountText != null) {
            String onlineTxt = "";
            if (friendShip != null) {
                // Self groups and small groups show an online count from the member manager. Chat
                // rooms take the count from the intent, or from the contact.
                if (RoleFriendShip.isSelfGroup(friendShip.f_type) || RoleFriendShip.isSmallGroup(friendShip.f_type)) {
                    int onlineMember = GroupMemberShipManager.getInstance().getGroupMemberOnlineCount(contact.f_roleId);
                    onlineTxt = getString(R.string.member_online, String.valueOf(onlineMember));
                } else if (friendShip.f_type == 2
                        || friendShip.f_type == 3) {
                    Intent intent = getActivity().getIntent();
                    if (intent.hasExtra("KEY_ONLINE_MEMBER")) {
                        onlineTxt = intent.getStringExtra("KEY_ONLINE_MEMBER");
                        // The extra is removed after the first read. Later header refreshes then
                        // fall back to the contact's own count string.
                        intent.removeExtra("KEY_ONLINE_MEMBER");
                        if (TextUtils.isEmpty(onlineTxt)) {
                            onlineTxt = contact.f_friendGroupCountStr;
                        }
                    } else {
                        onlineTxt = contact.f_friendGroupCountStr;
                    }
                }

                if (friendShip.f_type == 3) { //family
                    titleNicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            SkinManager.getDrawable(getActivity(),
                                    R.drawable.skin_chat_room_icon), null);
                }
            }
            onlineCountText.setText(onlineTxt);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.chat_action_send) {
            int gap = chatHelper.getContact().f_duration;
            // A negative f_duration blocks text for non-admins. Contacts with f_belongToAdmin of 1
            // or more can always send.
            if (gap < 0 && chatHelper.getContact().f_belongToAdmin < 1) {
                showToast("暂时无法发言哦");
            } else {
                boolean success = sendEmojiMessage(convertEmojiText(inputEdit.getText().toString(), inputEmojiList), inputEmojiList, 1);
                if (success) {
                    mentionList.clear();
                    inputEmojiList.clear();
                    inputEdit.setText("");
                    // A cooldown starts only when the duration is above one second and the sender
                    // is not an admin. The send time is stored in seconds under a key tied to this
                    // contact, so onResume can pick up the remaining cooldown.
                    if ((gap > 1) && chatHelper.getContact().f_belongToAdmin < 1) {
                        textCountingDown = true;
                        GlobalPrefs.getInstance().putLong("KEY_LAST_SEND_TIME" + contactId,
                                System.currentTimeMillis() / 1000L);
                        startSendCountdown(gap);
                    }
                }
            }
        } else if (id == R.id.chat_action_back) {
            //退出聊天界面
            Intent intent = new Intent("destory_chat_setting_activity");
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).sendBroadcast(intent);

            getActivity().finish();
        } else if (id == R.id.chat_action_set) {
            openChatSetting();
        } else if (id == R.id.msg_tip_num) {
            // The list has a refresh header at position 0, so message i sits at list position i +
            // 1. The last message therefore sits at position size(). With 5 messages, the list
            // scrolls to position 5.
            int pos = chatHelper.getChatItems().size() - 1 + 1;
            messageListView.setSelectionFromTop(pos, 0);
            msgTipNumView.setVisibility(View.GONE);
            chatHelper.setUnreadCount(0);
        } else if (id == R.id.funcation) {
            //主动关闭退出的状态
            quitType = 0;
            //直接退出聊天室
            getActivity().finish();

        } else if (id == R.id.function_emoji) {
            if (emojiPanel.getVisibility() == View.VISIBLE) {
                KeyboardUtils.showKeyboard(inputEdit);
            } else {
                KeyboardUtils.hideKeyboard(inputEdit);
                picCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.VISIBLE);
            }
            EventReporter.reportAdEvent21426(currentGame != null ? currentGame.f_gameId : 0);
        } else if (id == R.id.function_camera) {
            // The camera is blocked only when the role's function limit check fails and the group
            // type is above 20000.
            if (!RoleManager.getInstance().checkFunctionLimit(2, chatHelper.getRole()) &&
                    chatHelper.getContact().f_groupType > 20000) {
                showToast(getResources().getString(R.string.function_limit));
                return;
            }

            if (!canSendImage()) {
                showToast("暂时无法发送图片哦");
                return;
            }

            if (!photoSendable) {
                showToast(photoCooldownSeconds + "秒后才能继续发图哦");
                return;
            }

            hidePanels();
            //app permission.
            requestCameraPermission();
        } else if (id == R.id.chat_photo_store) {
            if (!canSendImage()) {
                showToast("暂时无法发送图片哦");
                return;
            }

            if (!photoSendable) {
                showToast(photoCooldownSeconds + "秒后才能继续发图哦");
                return;
            }

            chatHelper.openAlbum(getActivity(), this, true);
            hidePanels();
        } else if (id == R.id.function_pic) {
            if (!RoleManager.getInstance().checkFunctionLimit(1, chatHelper.getRole()) &&
                    chatHelper.getContact().f_groupType > 20000) {
                showToast(getResources().getString(R.string.function_limit));
                picCheckBox.setChecked(false);
                return;
            }


            // This toggles the recent-picture panel. Opening it hides the keyboard and emoji panel
            // and disables text sending until it closes.
            if (recentPicPanel.getVisibility() == View.GONE) {

                KeyboardUtils.hideKeyboard(inputEdit);
                emojiPanel.setVisibility(View.GONE);
                emojiCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.VISIBLE);
                sendButton.setEnabled(false);

                chatHelper.loadRecentPics(getActivity().getApplicationContext(), recentPicPaths, recentPicAdapter);
                if (recentPicPaths.size() == 0) {
                    recentPicScrollView.setVisibility(View.GONE);
                    recentPicEmptyView.setVisibility(View.VISIBLE);
                } else {
                    recentPicScrollView.setVisibility(View.VISIBLE);
                    recentPicEmptyView.setVisibility(View.GONE);
                }
            } else if (recentPicPanel.getVisibility() == View.VISIBLE) {
                // When the panel closes, text sending is re-enabled only if there is text and no
                // cooldown is running.
                if (inputEdit.getText().length() > 0 && sendEnabled) {
                    sendButton.setEnabled(true);
                }
                recentPicPanel.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(inputEdit);
            }
        } else if (id == R.id.function_distance) {
            hidePanels();
            //app permission.
            requestLocationPermission();
        } else if (id == R.id.function_pkg) {
            hidePanels();
            showPkgDialog(currentGame, true, 1, chatHelper.getRole(), contactId, chatHelper.getShip(), chatHelper.getContact());

            RoleFriendShip friendShip = chatHelper.getShip();
            if (friendShip != null) {
                if (friendShip.f_type == 0
                        || friendShip.f_type == 4
                        || friendShip.f_type == 5) { //好友
                    EventReporter.reportRoleEvent21800(currentGame != null ? currentGame.f_gameId : 0, roleId);
                } else if (friendShip.f_type == 1) { //群
                    EventReporter.reportRoleEvent21801(currentGame != null ? currentGame.f_gameId : 0, roleId);
                } else if (friendShip.f_type == 2
                        || friendShip.f_type == 3) {  //聊天室
                    EventReporter.reportRoleEvent21802(currentGame != null ? currentGame.f_gameId : 0, roleId);
                }
            }
        } else if (id == R.id.chat_pic_send) {
            final String path = recentPicAdapter.getSelectedPath();
            if (TextUtils.isEmpty(path)) {
                showToast("请选择图片");
            } else {
                sendPhoto(path);
                // The selection is cleared after sending, so the same picture is not sent twice by
                // accident.
                recentPicAdapter.clearSelection();
            }

        } else if (id == R.id.function_open_black) {
            toggleOpenBlack(roleId, contactId);
        } else if (id == R.id.chat_emoji_dice) {
            if (chatHelper != null) {
                chatHelper.sendDice();
                if (inputEdit != null) {
                    KeyboardUtils.hideKeyboard(inputEdit);
                }
            }
        }
    }

    @Override
    public void onLocationPermissionGot() {
        chatHelper.sendLocation((BaseActivity) getActivity(), chatHelper.getRole(), chatHelper.getShip(),
                chatHelper.getContact(), false);
    }

    @Override
    public void onCameraPermissionGot() {
        cameraImagePath = chatHelper.openCamera(getActivity(), this, true);
    }

    @Override
    public void onFriendInfoChanged() {
        refreshHeader();
    }

    private void loadRecentMessages() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (chatHelper == null || chatHelper.getShip() == null) {
                    return;
                }
                // The database read runs on the thread pool. The view is then built on the main
                // thread through handler.
                final List<MsgInfo> messages = ChatMsgHelper.getUnreadOfficialMsgs(chatHelper.getShip().f_roleId, chatHelper.getShip().f_belongToRoleId);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (messages != null && messages.size() > 0) {
                            addOfficialMessageView(messages);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onOfficialMessages(List<MsgInfo> msgInfos) {
        if (msgInfos != null && msgInfos.size() > 0) {
            // The first batch creates and attaches the view. Later batches are appended to the
            // existing view.
            if (officialMessageView == null) {
                addOfficialMessageView(msgInfos);
            } else {
                officialMessageView.setVisibility(View.VISIBLE);
                officialMessageView.addMessages(msgInfos);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void addOfficialMessageView(List<MsgInfo> msgInfos) {
        if (getActivity() == null || getView() == null) {
            return;
        }
        officialMessageView = (OfficiallyMessageView) LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.officially_message_layout, null);
        // If the container is not found, the view is still created and filled but never attached.
        ViewGroup viewGroup = (ViewGroup)getActivity().findViewById(R.id.chat_frame_top_view);
        if (viewGroup != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            viewGroup.addView(officialMessageView, layoutParams);
        }

        officialMessageView.setMessages(msgInfos);
    }

    private void openChatSetting() {
        Intent intent = new Intent(getActivity(), ChatSettingActivity.class);
        intent.putExtra("chat_group_id", chatHelper.getContact().f_roleId);
        intent.putExtra("CHAT_HALL_PARENT_ROLE_ID", chatHelper.getContact().f_parentGroupId);
        // Request code 3 is handled in onActivityResult, where it covers dissolve and member
        // changes.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onMessagesInserted(int action, int position, int top) {
        chatAdapter.notifyDataSetChanged();
        if (position >= 0) {
            // Adds one to skip the refresh header that initViews adds to the list. The same offset
            // is used when the unread badge jumps to the bottom.
            messageListView.setSelectionFromTop(position + 1, top);
            int messageSize = chatHelper.getChatItems().size();
            if (messageSize == 0) {
                return;
            }
            // The unread badge is cleared only when the shown position is the newest message.
            if (messageSize - 1 == position) {
                msgTipNumView.setVisibility(View.GONE);
                chatHelper.setUnreadCount(0);
            }

            MsgInfo lastMsg = chatHelper.getChatItems().get(messageSize -1).msgInfo;
            // A missing online count on the newest message leaves the header count unchanged.
            if (lastMsg == null || lastMsg.f_onlineNum == null || TextUtils.isEmpty(lastMsg.f_onlineNum)) {
                return;
            }
            RoleFriendShip roleFriendShip = chatHelper.getShip();
            if (roleFriendShip.f_type == 1 ||
                    roleFriendShip.f_type == 2 ||
                    roleFriendShip.f_type == 3) {
                onlineCountText.setText(lastMsg.f_onlineNum);
            }
        }
    }

    @Override
    public void updateUnreadBadge(int position) {
        if (chatHelper != null && chatHelper.getUnreadCount() > 0) {
            msgTipNumView.setVisibility(View.VISIBLE);
            // The badge is capped at "99+".
            if (chatHelper.getUnreadCount() > 99) {
                msgTipNumView.setText("99+");
            } else {
                msgTipNumView.setText("" + chatHelper.getUnreadCount());
            }
        } else {
            msgTipNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldScrollToBottom(int newState) {
        return scrollToBottom;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only chat rooms that were not already exited report leaving. A reopened chat also skips
        // the report.
        if (!exitedChat && chatHelper != null
                && chatHelper.getContact() != null && chatHelper.getShip() != null &&
                (chatHelper.getShip().f_type == 2
                 || chatHelper.getShip().f_type == 3)) {

            if (!reopenChatActivity) {   //当前会话不是重开
                Contact contact = chatHelper.getContact();
                List<RoleFriendShip> ships = RoleFriendShipManager.getInstance().getShipByContact(contact.f_roleId);
                if (ships != null && ships.size() > 0) {
                    // This joins every owning role id with "|". For example, roles 11 and 12 give
                    // "11|12".
                    StringBuilder builder = new StringBuilder("");
                    for (int i = 0; i < ships.size(); ++i) {
                        RoleFriendShip ship = ships.get(i);
                        builder.append(ship.f_belongToRoleId);
                        if (i < ships.size() - 1) {
                            builder.append("|");
                        }
                    }
                    SetGroupOnlineScene scene = new SetGroupOnlineScene(builder.toString(), contact.f_roleId,0,quitType,currentGame != null ? currentGame.f_gameId : 0,0L,0);
                    SceneCenter.getInstance().sendAsync(scene);
                }
                //保存是被关闭的状态
                if (quitType == 0) {
                    GlobalPrefs.getInstance().putLong("CLOSE_CHATROOM_MESSAGE", contact.f_roleId);
                }
            }
        }

        if (chatHelper != null) {
            // The helper is released before the session is marked read and before any chat
            // restart.
            chatHelper.release();
        }

        // The receiver may never have been registered if setup returned early. Any failure to
        // unregister is ignored so the rest of teardown still runs.
        try {
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).unregisterReceiver(pkgSendReceiver);
        } catch (Exception ignored) {}

        //标记会话为已读状态
        try {
            if (chatHelper != null && chatHelper.getShip() != null
                    && (RoleFriendShip.isChatGroup(chatHelper.getShip())
                    || RoleFriendShip.isSelfGroup(chatHelper.getShip()))) {
                onChatClosed(10, contactId, currentGame == null ? 0L : currentGame.f_gameId);
            } else {
                onChatClosed(0, contactId, roleId);
            }
        } catch (Exception e) {

        }

        //是否跳转到原始聊天界面，退出
        if (reopenChatActivity && chatHelper != null
                && chatHelper.getContact() != null && chatHelper.getShip() != null && getActivity() != null
                && getActivity().getIntent() != null) {
            // 切换聊天需要重新获取一个最新的关系数据
            RoleFriendShip newShip = RoleFriendShipManager.getInstance().getShipByRoleContact(chatHelper.getShip().f_belongToRoleId, chatHelper.getShip().f_roleId);
            ChatActivity.startChatWithShipAndGroup(getActivity(), roleId, contactId, getActivity().getIntent().getLongExtra("imageGroupId", 0L), getActivity().getIntent().getStringExtra("groupOnlineNum"), newShip == null ? chatHelper.getShip() : newShip, getActivity().getIntent().getBundleExtra("KEY_SHARE_BUNDLE"));
        }
    }

    private void showInputKeyboard(final EditText editText) {
        if (editText == null) {
            return;
        }
        if (chatHelper != null) {
            Contact contact = chatHelper.getContact();
            if (contact != null) {
                // Admin contacts do not get the keyboard opened automatically.
                if (contact.f_belongToAdmin > 0) {
                    return;
                }
            }
        }
        focusInput(editText);
    }

    @Override
    public boolean sendEmojiMessage(final String text, final List<EmojiItem> emojiItems, int imgType) {
        // Returning false keeps the typed text, because onClick clears the input only on success.
        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
            showToast("网络不可用，请检查网络");
            return false;
        }

        // If no message can be built, the method returns false and the input is kept.
        PendingMessage pendingMessage = chatHelper.createMessage(text, emojiItems, imgType);
        if (pendingMessage != null) {
            chatHelper.sendMessage(pendingMessage, chatHelper.getRole(), chatHelper.getShip(),
                    chatHelper.getContact());
            return true;
        }
        return false;
    }

    @Override
    public String getChatScene() {
        return "GAME_CHAT_SCENES";
    }

    @Override
    protected void loadMessages(int type, ChatMessageLoader.ChatRefreshListener listener, int page) {
        chatHelper.loadMoreMessages(listener, page, chatHelper.getRole(), chatHelper.getShip(), chatHelper.getContact());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // These are the red-packet request codes. Each one carries an order id and a message back.
        if (requestCode == 1000
                || requestCode == 2000
                || requestCode == 3000) {  //发私包成功
            String orderId = data.getStringExtra("PKG_ORDER_ID");
            String message = data.getStringExtra("PKG_MSG");
            onPkgSendSuccess(orderId, message);
            EventReporter.reportRoleEvent21812(currentGame.f_gameId, roleId);
        } else if (requestCode == 3) {//聊天设置返回
            // Dissolving a self group reports the exit with quit type 0 and then closes the chat.
            boolean dismissDiss = data.getBooleanExtra("EXIT_BY_DISSOLVE_SELF_GROUP", false);
            if (dismissDiss) {
                SetGroupOnlineScene scene = new SetGroupOnlineScene(Long.toString(chatHelper.getContact().f_roleId), chatHelper.getContact().f_roleId, 0,
                        dismissDiss ? 0 : 1, currentGame != null ? currentGame.f_gameId : 0, 0L, 0);
                SceneCenter.getInstance().sendAsync(scene);
                getActivity().finish();
            }

            //小群人数变化
            boolean memberChanged = data.getBooleanExtra("ADD_SELF_GROUP_MEMBER_SUCCESS", false);
            if (memberChanged) {
                Contact contact = chatHelper.getContact();
                if (contact != null) {
                    int onlineMember = GroupMemberShipManager.getInstance().getGroupMemberOnlineCount(contact.f_roleId);
                    onlineCountText.setText(getString(R.string.member_online, String.valueOf(onlineMember)));
                }
            }
        } else if (requestCode == 10000) {   //相册
            String path = ImageTypeUtil.getPathFromIntent(getActivity().getApplicationContext(), data);
            if (!TextUtils.isEmpty(path)) {
                sendPhoto(path);
            }
        } else if (requestCode == 10001) {  //相机
            // cameraImagePath was set by openCamera in onCameraPermissionGot.
            sendPhoto(cameraImagePath);
        } else if (requestCode == 6) { //发送选中的最近图片
            int index = data.getIntExtra("CHAT_IMG_SELECTED_INDEX", -1);
            // The index defaults to -1. Only indexes within the loaded recent pictures are sent.
            if (index >= 0 && index < recentPicPaths.size()) {
                sendPhoto(recentPicPaths.get(index));
            }
        }
    }

    @Override
    protected void onGroupEvent(EventId eventId, Object o) {
        switch (eventId) {
            case ON_SELF_GROUP_DISSOLVE:
                //小组已解散
                Activity act = getActivity();
                if (act != null) {
                    // Group events may arrive off the UI thread, so view updates are posted to it.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (chatHelper == null || onlineCountText == null) {
                                return;
                            }
                            RoleFriendShip fshipInfo = chatHelper.getShip();
                            if (fshipInfo == null || !RoleFriendShip.isSelfGroup(fshipInfo)) {
                                return;
                            }
                            onlineCountText.setText(getString(R.string.group_no_online));
                        }
                    });
                }
                break;

            case ON_SELF_GROUP_MEMBER_MODIFY:
                //小组成员邀请或踢出
                Activity act1 = getActivity();
                if (act1 != null) {
                    act1.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (chatHelper == null || onlineCountText == null) {
                                return;
                            }
                            RoleFriendShip fshipInfo = chatHelper.getShip();
                            if (fshipInfo == null || !RoleFriendShip.isSelfGroup(fshipInfo)) {
                                return;
                            }

                            Contact contact = chatHelper.getContact();
                            if (contact != null) {
                                int onlineMember = GroupMemberShipManager.getInstance().getGroupMemberOnlineCount(contact.f_roleId);
                                onlineCountText.setText(getString(R.string.member_online, String.valueOf(onlineMember)));
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void onPkgSendSuccess(String orderId, String message) {
        chatHelper.sendOrder(orderId, message, chatHelper.getRole(), chatHelper.getShip(), chatHelper.getContact());
    }

    @Override
    protected boolean sendPhoto(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
            showToast("网络不可用，请检查网络");
            return false;
        }

        chatHelper.sendImage(path, chatHelper.getRole(), chatHelper.getShip(), chatHelper.getContact());

        // The cooldown starts as soon as the image is handed to chatHelper, not after it is
        // delivered.
        int gap = chatHelper.getContact().f_photoDuration;
        // This uses the same rule as text. Only a photo duration above one second, for a
        // non-admin, starts a cooldown and stores the send time for onResume to resume.
        if ((gap > 1) && chatHelper.getContact().f_belongToAdmin < 1) {
            photoCountingDown = true;
            GlobalPrefs.getInstance().putLong("KEY_LAST_PHOTO_SEND_TIME" + contactId,
                    System.currentTimeMillis() / 1000L);
            startPhotoCountdown(gap);
        }

        return true;
    }

    private void showAvatarList() {
        if (chatHelper == null) {
            return;
        }

        avatarList.setVisibility(View.VISIBLE);

        // The VIP list is created lazily and bound to the RecyclerView only once. Later calls just
        // refresh it.
        if (chatVipList == null) {
            chatVipList = new ChatVipList();
        }

        chatVipList.setRoleFriendShip(chatHelper.getShip());
        if (chatVipList.getRecyclerView() == null) {
            chatVipList.bindRecyclerView(avatarList);
        }
        chatVipList.refresh();
        chatVipList.setListening(true);
        chatVipList.setAdjustPadding(true);
    }

    private class PkgSendSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only red packets whose receiver id equals this chat's contactId are sent into this
            // chat.
            if (intent.getLongExtra("PKG_RECEIVE_ROLE_ID", -1L) == contactId) { //只处理当前会话的红包
                String orderId = intent.getStringExtra("PKG_ORDER_ID");
                String message = intent.getStringExtra("PKG_MSG");
                onPkgSendSuccess(orderId, message);
            }
        }
    }
}
