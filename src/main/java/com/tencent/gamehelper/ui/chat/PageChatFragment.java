/*
 * Runs the chat pane shown beside a live video. It enters a chat room over the network, binds the
 * returned group contact to a fresh ChatController, and wires the input box and the emoji,
 * picture, camera, location, pkg and dice controls to that controller. When the server places the
 * user in a sub-room of a larger hall, the requested contact is kept as the parent, and a hall
 * button in the parent fragment's PlayerView opens a switcher between sub-rooms. A cheer panel
 * shows the current match's two teams with a vote bar and sends support requests. Several network
 * callbacks post their UI work to the handler, and onDestroy reports the room as left, quits the
 * IM group and releases the controller.
 */
package com.tencent.gamehelper.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMCallBack;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.dslist.HorzScrollView;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Match;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.ChangeSubLargeGroupScene;
import com.tencent.gamehelper.netscene.ChatRoomOfflineScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SetGroupOnlineScene;
import com.tencent.gamehelper.netscene.SubLargeGroupsScene;
import com.tencent.gamehelper.netscene.SupportMatchTeamRequest;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.ui.adapter.RecentPicAdapter;
import com.tencent.gamehelper.ui.chat.controller.ChatController;
import com.tencent.gamehelper.ui.chat.controller.ChatMessageLoader;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiManager;
import com.tencent.gamehelper.ui.chat.emoji.EmojiPagerAdapter;
import com.tencent.gamehelper.ui.chat.longconnection.ClientLongConnectionService;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.video.PlayerView;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.CustomRootLayout;
import com.tencent.gamehelper.view.HallView;
import com.tencent.gamehelper.view.OfficiallyMessageView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;
import com.tencent.im.IMClient;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as inputEdit, sendButton, handler, contactId, roleId and the countdown flags belong
 * to BaseChatFragment. Here they are filled in initViews and bindContact, and this fragment is the
 * click listener for the input-bar controls.
 */
public class PageChatFragment extends BaseChatFragment implements View.OnClickListener {
    /**
     * Read once in onViewCreated. It may be null, which is why several calls fall back to game id
     * 0 when it is missing.
     */
    private GameItem currentGame;
    /**
     * Adapter of the message list. It is created once in initViews and survives every rebind,
     * while chatController is replaced on each bindContact.
     */
    private ChatAdapter chatAdapter;
    /**
     * Replaced on every bindContact call after the previous one is released. Nearly every send and
     * load in this class goes through it, so it is null until the enter-room request has
     * succeeded.
     */
    private ChatController chatController;
    private View chatFrame;
    private View inputFrame;
    private View connectingView;
    private View cheerUnfoldedView;
    private View cheerKeepView;
    /**
     * Current match shown in the cheer panel, or null to hide the panel. It is set from outside
     * through setMatch and from chat data through updateMatchFromMsg, and the support buttons
     * change its counts in place.
     */
    private Match match;
    /**
     * Re-entry guard for animateCheerPanel. It is set when an animation starts and cleared only in
     * onAnimationEnd, so clicks during the 200 ms transition are ignored.
     */
    private boolean cheerAnimating;
    private boolean pkgEnabled;
    private PkgSendReceiver pkgReceiver;
    /**
     * Passed to each new ChatController and reapplied by setShowAll. It starts as true, so new
     * rows use displayType 0 until a caller changes it.
     */
    private boolean showAll = true;
    /**
     * Lets the automatic unfolding of the cheer panel happen only on the first onViewCreated, not
     * when the view is created again.
     */
    private boolean firstViewCreated = true;
    /**
     * Parent hall contact when the server put the user into a different sub-room than the one
     * requested. It is null for a plain room, and hasGroupContact, the hall button, the HCI
     * preference and the ship type all depend on it.
     */
    private Contact groupContact;
    /**
     * Display name of the current sub-room, shown on the hall button. It is taken from the bound
     * contact or from the matching hall-list entry.
     */
    private String groupName;

    /**
     * Can be called before the view exists. The refresh is posted and re-checks both the activity
     * and the view, so a match set early is drawn later by the refreshCheerPanel call in
     * onViewCreated.
     */
    public void setMatch(Match match) {
        this.match = match;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getView() != null) {
                    refreshCheerPanel();
                }
            }
        });
    }

    private HallView hallView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root params are dropped and the container
        // sizes the view.
        View contentView = inflater.inflate(R.layout.plugin_chat_layout, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        // Set before initViews so that base-class code which checks chatReady sees the pane as
        // usable.
        chatReady = true;
        initViews(view);

        // Intent handling runs before connectChatRoom, which reads the same activity intent for
        // the contact and role keys.
        applyIntent(getActivity().getIntent());
        IntentFilter filter = new IntentFilter("ACTION_PKG_SEND_SUCCESS_BY_LICENSE");
        pkgReceiver = new PkgSendReceiver();
        // Registered on the application-context LocalBroadcastManager and unregistered in
        // onDestroy. Only broadcasts whose receiving role matches contactId are acted on, in
        // PkgSendReceiver.
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).registerReceiver(pkgReceiver, filter);
        connectChatRoom(getActivity().getIntent());
        onInputFocus(inputEdit);
        viewCreatedTime = System.currentTimeMillis();
        refreshMessages();
        refreshCheerPanel();
        // On the first creation with a match the user has not supported yet (supTeamId equals
        // neither team id), the unfolded cheer panel is slid open. It is skipped if the panel is
        // already visible.
        if (firstViewCreated) {
            firstViewCreated = false;
            if (match != null && !TextUtils.equals(match.supTeamId, match.aid) &&
                    !TextUtils.equals(match.supTeamId, match.bid) &&
                    cheerUnfoldedView.getVisibility() != View.VISIBLE) {
                animateCheerPanel(true);
            }
        }
    }

    /**
     * 连接HCI，然后进入聊天室
     */
    private void connectChatRoom(Intent intent) {
        // This local contactId is the requested room, which can differ from the field contactId
        // that bindContact later sets to the room actually entered.
        long contactId = intent.getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", -1L);
        long selfRoleId = intent.getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", -1L);
        roleId = intent.getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", -1L);
        // When the intent asks for no new connection, the frames keep their current visibility and
        // no enter request is made.
        boolean needConnectHci = getActivity().getIntent().getBooleanExtra("KEY_CHATROOM_ESTABLISH_CONNECTION", true);
        if (!needConnectHci) {
            return;
        }
        // The chat and input frames stay hidden behind the connecting view until sendEnterChatRoom
        // gets its result.
        chatFrame.setVisibility(View.GONE);
        inputFrame.setVisibility(View.GONE);
        connectingView.setVisibility(View.VISIBLE);
        final TextView hintView = (TextView) connectingView.findViewById(R.id.connectingtext);
        // Last sub-room entered under this contact, which bindContact stores under "HCI_" plus the
        // parent hall id. It lets a re-entry into the hall ask for the same sub-room.
        long hci = GlobalPrefs.getInstance().getLong("HCI_" + contactId);
        sendEnterChatRoom(selfRoleId + "", contactId, currentGame != null ? currentGame.f_gameId : 0, new NetSceneCallback() {

            @Override
            public void onNetEnd(int errType, int errCode,
                                 String errMsg, JSONObject resultObj, Object rawObj) {
                // Only a fully successful reply with a data object is handled. On any other reply
                // nothing here changes the views, and the connecting state is left to
                // sendEnterChatRoom, which was given the frames.
                if (errType == 0 && errCode == 0 && resultObj != null) {
                    JSONObject dataObj = resultObj.optJSONObject("data");
                    if (dataObj != null) {
                        Contact groupContact = Contact.parseGroupContact(dataObj);
                        // Kept for the full-room dialogs in switchToHallRoom and uiHandler, which
                        // count down this many seconds, or 60 when it is 0.
                        enterDelay = dataObj.optInt("enterDelay");
                        if (groupContact != null) {
                            // A returned group id that differs from the requested one means the
                            // request was for a hall and the server chose a sub-room. The
                            // requested contact is then kept as the parent groupContact, and
                            // otherwise groupContact is cleared.
                            boolean isContactJump = groupContact.f_roleId != contactId;
                            if (isContactJump) {
                                PageChatFragment.this.groupContact = ContactManager.getInstance().getContact(contactId);
                                if (needsRefresh(PageChatFragment.this.groupContact, roleId) &&
                                        getActivity() != null) {
                                    onEnterSuccess();
                                }
                            } else {
                                PageChatFragment.this.groupContact = null;
                                if (needsRefresh(groupContact, roleId) &&
                                        getActivity() != null) {
                                   onEnterSuccess();
                                }
                            }
                            // Runs for both branches, with groupContact null in the plain-room
                            // case. bindContact must follow it, because bindContact reads
                            // groupContact to decide whether the room is a hall sub-room.
                            MsgInfo.initGroupInfoByGroup(groupContact, PageChatFragment.this.groupContact);
                            bindContact(groupContact);
                            refreshLiveHallButton();
                        }
                    }
                }
            }
        }, chatFrame, connectingView, hintView, inputFrame, "正在进入聊天室……", hci, 0);
    }

    /**
     * Seconds from the last enter-room reply, and 0 until a reply carries one.
     */
    private int enterDelay = 0;

    /**
     * Points at the PlayerView's hall button only while a hall is active. It is set to null
     * otherwise, so the null checks in bindContact and toggleHallView skip it.
     */
    private TextView liveHallButton = null;

    /**
     * The hall button lives in the parent fragment's PlayerView, not in this fragment's layout, so
     * every missing link in that chain just returns. It is shown with groupName and toggles the
     * hall view only when a parent hall exists, and it is hidden otherwise.
     */
    private void refreshLiveHallButton() {
        if (isDestroyed_()) {
            return;
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null || parentFragment.getView() == null) {
            return;
        }
        PlayerView playerView = (PlayerView) parentFragment.getView().findViewById(R.id.live_video);
        if (playerView == null) {
            return;
        }
        playerView.setStatusBarPadding(true);
        TextView newLiveHallButton = (TextView) playerView.findViewById(R.id.live_hall_btn);
        if (hasGroupContact() && newLiveHallButton != null) {
            liveHallButton = newLiveHallButton;
            liveHallButton.setText(groupName);
            liveHallButton.setVisibility(View.VISIBLE);
            liveHallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleHallView();
                }
            });
        } else {
            if (newLiveHallButton != null) {
                newLiveHallButton.setVisibility(View.GONE);
            }
            liveHallButton = null;
        }
    }

    @Override
    protected void refreshConnecting() {
        // Retrying the connection re-reads the activity intent, so it asks again for the same
        // contact and any remembered sub-room.
        connectChatRoom(getActivity().getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds both send cooldowns from stored timestamps, so a cooldown begun before the pane
        // was paused continues with the time that is left.
        if (isChatDataReady()) {
            if (chatController != null) {
                updateRoleInfo(chatController.getRole());
            }
            if (chatController != null && chatController.getContact() != null) {
                // Stored in seconds by onClick when text is sent. For example, f_duration 30 with
                // the last send 12 s ago gives wait 18 and an 18 s countdown, and 40 s ago gives
                // wait -10, which enables sending.
                long lastSendTime = GlobalPrefs.getInstance().getLong("KEY_LAST_SEND_TIME" + contactId);
                long nowSeconds = System.currentTimeMillis() / 1000;
                long delt = nowSeconds - lastSendTime;
                int interval = chatController.getContact().f_duration;
                int wait = (int) (interval - delt);

                if(wait > 0) {
                    textCountingDown = true;
                    startSendCountdown(wait);
                    sendEnabled = false;
                } else {
                    textCountingDown = false;
                    sendButton.setText("发送");
                    // The send button is enabled only when there is text and the picture panel is
                    // closed, because the picture panel uses its own send button.
                    if(inputEdit.getText().length() > 0 && recentPicPanel.getVisibility() != View.VISIBLE) {
                        sendButton.setEnabled(true);
                    }
                    sendEnabled = true;
                }
                // 图片发送即时状态更新
                long lastPhotoSendTime = GlobalPrefs.getInstance().getLong("KEY_LAST_PHOTO_SEND_TIME" + contactId);
                long deltPhoto = nowSeconds - lastPhotoSendTime;
                int photoInterval = chatController.getContact().f_photoDuration;
                int photoWait = (int) (photoInterval - deltPhoto);
                if(photoWait > 0) {
                    photoCountingDown = true;
                    startPhotoCountdown(photoWait);
                    photoSendable = false;
                } else {
                    photoCountingDown = false;
                    picSendButton.setText("发送");
                    photoSendable = true;
                    // The picture send button is re-enabled only when a recent picture is still
                    // selected.
                    if(!TextUtils.isEmpty(recentPicAdapter.getSelectedPath())) {
                        picSendButton.setEnabled(true);
                    }
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing these flags stops the countdowns when the pane is no longer visible, and
        // onResume restarts them from the stored timestamps.
        textCountingDown = false;
        photoCountingDown = false;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        // onChatReady is empty here, so this call has no effect of its own in this class.
        onChatReady();
        initFunctionViews(contentView, currentGame, this);

        msgTipNumView = (TextView) contentView.findViewById(R.id.msg_tip_num);
        msgTipNumView.setOnClickListener(this);
        messageListView = (ListView) contentView.findViewById(R.id.listview);

        canLoadMore = true;
        // The refresh header takes list position 0. That is why list selections elsewhere add 1 to
        // chat-item indexes.
        View header = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(
                R.layout.chat_refresh, null);

        messageListView.addHeaderView(header);
        chatAdapter = new ChatAdapter();
        messageListView.setAdapter(chatAdapter);
        messageListView.setOnScrollListener(listScrollListener);
        // Touching the list closes the panels and the keyboard. It returns false so the list still
        // scrolls.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidePanels();
                KeyboardUtils.hideKeyboard(inputEdit);
                return false;
            }
        });
        inputEdit = (EditText) contentView.findViewById(R.id.chat_msg_input);
        inputEdit.setOnClickListener(this);
        inputEdit.setOnKeyListener(inputKeyListener);
        inputEdit.addTextChangedListener(inputTextWatcher);

        sendButton = (TextView) contentView.findViewById(R.id.chat_action_send);
        sendButton.setOnClickListener(this);
        sendButton.setEnabled(false);

        emojiViewPager = (ViewPager) contentView.findViewById(R.id.tgt_chat_emoji_viewpager);
        emojiIndicator = (CirclePageIndicator) contentView.findViewById(R.id.tgt_chat_emoji_indicator);
        emojiCheckBox = (CheckBox) contentView.findViewById(R.id.function_emoji);
        emojiCheckBox.setOnClickListener(this);

        emojiPanel = contentView.findViewById(R.id.tgt_chat_emoji_view);
        pkgButton = (ImageView) contentView.findViewById(R.id.function_pkg);
        // The root layout is looked up in the activity, not in contentView, so this fragment needs
        // a host activity whose layout contains chat_layout_view.
        CustomRootLayout rootLayout = (CustomRootLayout) getActivity().findViewById(
                R.id.chat_layout_view);
        rootLayout.setTouchInterceptor(rootTouchListener);
        openBlackButton = (ImageView) contentView.findViewById(R.id.function_open_black);
        chatFrame = contentView.findViewById(R.id.chat_frame);
        inputFrame = contentView.findViewById(R.id.input_frame);
        connectingView = contentView.findViewById(R.id.connecting);
        cheerUnfoldedView = contentView.findViewById(R.id.live_cheer_unfloded);
        cheerKeepView = contentView.findViewById(R.id.live_cheer_keep);
        cheerUnfoldedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateCheerPanel(false);
            }
        });
        cheerKeepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cheerUnfoldedView.getVisibility() == View.VISIBLE) {
                    animateCheerPanel(false);
                } else {
                    animateCheerPanel(true);
                }
            }
        });
        contentView.findViewById(R.id.function_camera).setOnClickListener(this);
        contentView.findViewById(R.id.function_pic).setOnClickListener(this);
        contentView.findViewById(R.id.chat_photo_store).setOnClickListener(this);
        contentView.findViewById(R.id.function_distance).setOnClickListener(this);
        contentView.findViewById(R.id.chat_emoji_dice).setOnClickListener(this);

        picSendButton = (TextView) contentView.findViewById(R.id.chat_pic_send);
        picSendButton.setOnClickListener(this);
        picSendButton.setEnabled(false);
        picCheckBox = (CheckBox) contentView.findViewById(R.id.function_pic);
        picCheckBox.setOnClickListener(this);

        recentPicPanel = contentView.findViewById(R.id.ll_recent_img_view);
        recentPicScrollView = (HorzScrollView) contentView.findViewById(R.id.hlv_recent_pic);
        recentPicEmptyView = contentView.findViewById(R.id.hlv_recent_pic_empty);

        // Pictures in the recent-picture strip are spaced 3 dp apart, converted to pixels for this
        // device.
        recentPicScrollView.setItemGap(DensityUtil.dp2px(getActivity().getApplicationContext(), 3.0F));
        // This list is shared with the adapter and filled in place by loadRecentPics.
        // onActivityResult indexes into it for request 6.
        recentPicPaths = new ArrayList<String>();
        recentPicAdapter = new RecentPicAdapter(getActivity().getApplicationContext(), recentPicPaths);
        recentPicAdapter.setOnPicSelectedListener(recentPicSelectListener);
        recentPicScrollView.setAdapter(recentPicAdapter);
        recentPicScrollView.setOnItemClickListener(recentPicItemListener);

        inputEdit.setOnFocusChangeListener(inputFocusListener);

        inputEdit.addTextChangedListener(inputStateWatcher);

        // For gather games the location control is hidden entirely.
        if(GameManager.getInstance().isGatherGame()) {
            View locationView = contentView.findViewById(R.id.ll_function_distance);
            locationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChatReady() {

    }

    private boolean hasGroupContact() {
        return groupContact != null;
    }

    private Contact contact = null;

    /**
     * A null contact ends the activity. Otherwise this leaves the previously joined IM group,
     * joins the new one, releases the old controller and builds a new one, so it is also the path
     * switchToHallRoom uses to change rooms. IM join and quit results are ignored.
     */
    private void bindContact(Contact inContact) {
        if (inContact == null) {
            getActivity().finish();
            return;
        }

        if (this.contact != null) {
            IMClient.getInstance().quitGroup(this.contact.f_roleId + "", new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }

        this.contact = inContact;
        IMClient.getInstance().joinGroup(inContact.f_roleId + "", "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });

        if (chatController != null) {
            chatController.release();
        }
        // In a hall, the sub-room records its parent, is saved, and its id is remembered under the
        // parent's "HCI_" key for the next entry.
        if (hasGroupContact()) {
            inContact.f_parentGroupId = groupContact.f_roleId;
            ContactStorage.getInstance().addOrUpdate(inContact);
            groupName = inContact.f_roleName;
            if (liveHallButton != null && !TextUtils.isEmpty(groupName)) {
                liveHallButton.setText(groupName);
            }
            GlobalPrefs.getInstance().putLong("HCI_" + groupContact.f_roleId, inContact.f_roleId);
        }

        chatController = new ChatController(this);
        // From here on, the field contactId is the room actually entered, not the one in the
        // intent.
        contactId = inContact.f_roleId;
        chatController.setContact(inContact);
        RoleFriendShip ship = new RoleFriendShip();
        ship.f_belongToRoleId = roleId;
        ship.f_roleId = contactId;
        // The ship type is 12 inside a hall's sub-room and 6 for a plain room.
        if (hasGroupContact()) {
            ship.f_type = 12;
        } else {
            ship.f_type = 6;
        }
        RoleFriendShipStorage.getInstance().addOrUpdate(ship);
        Contact contact = inContact;
        chatController.setContact(contact);
        chatController.setShip(ship);
        chatController.setShowAll(showAll);
        Role role = getRoleById(roleId);
        // A missing role, or one with id -1, finishes the activity instead of loading anything.
        if (role != null && role.f_roleId != -1) {
            chatController.setRole(role);
            chatAdapter.setShip(ship);
            updateRoleInfo(role);
            // The first 20 messages are loaded. When the loader reports the history as complete,
            // the refresh header is hidden and further loading is stopped.
            chatController.loadMessages(new ChatMessageLoader.ChatRefreshListener() {

                @Override
                public void onLoaded(boolean filled) {
                    if (filled) {
                        canLoadMore = false;
                        messageListView.findViewById(R.id.chat_refresh_frame).setVisibility(View.GONE);
                        messageListView.findViewById(R.id.chat_refresh_progressbar).setVisibility(View.GONE);
                    }
                }
            }, chatController.getRole(), chatController.getShip(), chatController.getContact(), 20);
            Session session;
            int groupType = contact.f_groupType;
            // Chat-group sessions are keyed by game id with type 10, and other rooms by role id
            // with type 0. The same split decides the arguments to onChatClosed in onDestroy. The
            // unread count is reset for the entered room.
            if (groupType > 0 && RoleFriendShip.isChatGroup(RoleFriendShip.getGroupShipType(groupType, true))) {
                session = SessionMgr.getInstance().getSession(10, contact.f_roleId, role.f_gameId);
            } else {
                session = SessionMgr.getInstance().getSession(0, contact.f_roleId, role.f_roleId);
            }
            if (session != null) {
                session.f_newMsg = 0;
                SessionStorage.getInstance().update(session, true);
            }

            emojiList = EmojiManager.getInstance(GameConfig.getInstance().getContext()).load().getPages();
            emojiViewPager.setAdapter(new EmojiPagerAdapter(emojiList, emojiClickListener,
                    GameConfig.getInstance().getContext()));
            emojiIndicator.setViewPager(emojiViewPager);

            // The pkg dialog is shown automatically only when pkg is enabled and nothing has been
            // stored yet under this game's PKG_MONEY_JSON key.
            if (!GlobalPrefs.getInstance().contains(role.f_gameId + "PKG_MONEY_JSON") && pkgEnabled) {
                showPkgDialog(currentGame, false, 1, role, contactId, chatController.getShip(), chatController.getContact());
            }
            // Expects four dash-separated integers: window seconds, max clicks, warning count and
            // block seconds. For example, "60-50-20-300" gives 60000 ms, 50, 20 and 300, which are
            // the same values as the defaults below.
            String clickConfig = GlobalPrefs.getInstance().getString("KEY_CHAT_CLICK_MONITOR_CONFIG");
            if (!TextUtils.isEmpty(clickConfig)) {
                String[] configs = clickConfig.split("-");
                clickWindowMs = Integer.valueOf(configs[0]) * 1000;
                clickMaxCount = Integer.valueOf(configs[1]);
                clickWarnCount = Integer.valueOf(configs[2]);
                clickBlockSeconds = Integer.valueOf(configs[3]);
            } else {
                clickWindowMs = 60 * 1000;
                clickMaxCount = 50;
                clickWarnCount = 20;
                clickBlockSeconds = 300;
            }
            if (chatController != null && chatController.getContact() != null && chatController.getShip() != null) {
                // The offline fetch, the ad report and the official-message load below all need
                // both a contact and a ship from the new controller.
                ChatRoomOfflineScene scene = new ChatRoomOfflineScene(chatController.getShip().f_roleId);
                NetSceneQueue.getInstance().sendAsync(scene);
            }
            if (chatController != null && chatController.getShip() != null && chatController.getContact() != null) {
                Contact gc = chatController.getContact();
                EventReporter.reportAdEvent21427(currentGame == null ? 0 : currentGame.f_gameId, gc.f_roleId);
            }
            if (chatController != null && chatController.getContact() != null && chatController.getShip() != null) {
                loadRecentMessages();
            }
            ClientLongConnectionService.startOpenConnection(GameConfig.getInstance().getContext());
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {

        // Every control registered with this listener lands here, and they are told apart by view
        // id.
        int id = v.getId();

        if (id == R.id.chat_action_send) { // 发送文字消息
            // A negative duration means sending is closed to non-admins. A duration above 1 starts
            // a cooldown after a send, and 0 or 1 means no cooldown.
            int sendWait = chatController.getContact().f_duration;
            if (sendWait < 0 && chatController.getContact().f_belongToAdmin < 1) {
                showToast("暂时无法发言哦");
            } else {
                String text = inputEdit.getText().toString();
                // Emoji markers in the typed text are converted before sending, and both lists are
                // cleared only after a successful send, so a failed send keeps the draft.
                String newText = convertEmojiText(text, inputEmojiList);

                boolean sent = sendEmojiMessage(newText, inputEmojiList, 1);
                if (sent) {
                    mentionList.clear();
                    inputEmojiList.clear();
                    inputEdit.setText("");

                    if(sendWait > 1 && chatController.getContact().f_belongToAdmin < 1) {
                        textCountingDown = true;
                        GlobalPrefs.getInstance().putLong("KEY_LAST_SEND_TIME" + contactId, System.currentTimeMillis() / 1000);
                        startSendCountdown(sendWait);
                    }
                    KeyboardUtils.hideKeyboard(inputEdit);
                    if (emojiPanel.getVisibility() == View.VISIBLE) {
                        emojiPanel.setVisibility(View.GONE);
                        emojiCheckBox.setChecked(false);
                        // The selection uses the adapter count, which includes the header, so the
                        // list lands on its last row.
                        messageListView.setSelection(messageListView.getAdapter().getCount());
                    }
                }
            }
        } else if (id == R.id.chat_msg_input) {
            if (emojiCheckBox.isChecked()) {
                emojiCheckBox.setChecked(false);
            }
        } else if (id == R.id.msg_tip_num) {
            // The index size - 1 + 1 is the last chat item shifted past the header. The scroll is
            // repeated at 10, 50 and 100 ms, and each run reads the size again, so rows added in
            // between are still reached.
            Runnable scrollTask = new Runnable() {
                @Override
                public void run() {
                    if (chatController != null && chatController.getChatItems() != null && messageListView != null) {
                        int size = chatController.getChatItems().size();
                        messageListView.setSelectionFromTop(size - 1 + 1, 0);
                    }
                }
            };
            handler.postDelayed(scrollTask, 10);
            handler.postDelayed(scrollTask, 50);
            handler.postDelayed(scrollTask, 100);
            msgTipNumView.setVisibility(View.GONE);
            chatController.setUnreadCount(0);
        } else if (id == R.id.function_emoji) {
            // With the emoji panel already open, a click only brings the keyboard back. Otherwise
            // it closes the picture panel and opens emoji with the keyboard hidden.
            if (emojiPanel.getVisibility() == View.VISIBLE) {
                KeyboardUtils.showKeyboard(inputEdit);
            } else {
                KeyboardUtils.hideKeyboard(inputEdit);
                picCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.VISIBLE);
                emojiCheckBox.setChecked(true);
            }
            EventReporter.reportEmojiClick(currentGame != null ? currentGame.f_gameId : 0);
        } else if (id == R.id.function_camera) { // 拍照
            // The camera requires function limit 2 for the role, permission to send images, and a
            // finished photo cooldown, checked in that order. The first failing check shows its
            // toast.
            if (!RoleManager.getInstance().checkFunctionLimit(
                    2, chatController.getRole())) {
                showToast(getResources().getString(R.string.function_limit));
            } else if (!canSendImage()) {
                showToast("暂时无法发送图片哦");
            } else if (!photoSendable) {
                showToast(photoCooldownSeconds + "秒后才能继续发图哦");
            } else {
                hidePanels();
                requestCameraPermission();
            }
        } else if (id == R.id.chat_photo_store) {
            if (!canSendImage()) {
                showToast("暂时无法发送图片哦");
            } else if (!photoSendable) {
                showToast(photoCooldownSeconds + "秒后才能继续发图哦");
            } else {
                chatController.openAlbum(getActivity(), this, true);
                hidePanels();
            }
        } else if (id == R.id.function_pic) { // 最近图片
            // Function limit 1 guards the recent-picture panel. When it fails, the checkbox is
            // unticked again.
            if (!RoleManager.getInstance().checkFunctionLimit(
                    1, chatController.getRole())) {
                showToast(getResources().getString(R.string.function_limit));
                picCheckBox.setChecked(false);
            } else {
                if (recentPicPanel.getVisibility() == View.GONE) {
                    // 显示待发送图片panel
                    KeyboardUtils.hideKeyboard(inputEdit);
                    emojiPanel.setVisibility(View.GONE);
                    emojiCheckBox.setChecked(false);
                    recentPicPanel.setVisibility(View.VISIBLE);
                    // The text send button is disabled while the picture panel is open, and is
                    // re-enabled on close only if there is text and the text cooldown has ended.
                    sendButton.setEnabled(false);
                    chatController.loadRecentPics(getActivity().getApplicationContext(), recentPicPaths, recentPicAdapter);
                    if (recentPicPaths.size() == 0) {
                        recentPicScrollView.setVisibility(View.GONE);
                        recentPicEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        recentPicScrollView.setVisibility(View.VISIBLE);
                        recentPicEmptyView.setVisibility(View.GONE);
                    }
                } else if (recentPicPanel.getVisibility() == View.VISIBLE) {
                    // 隐藏待发送图片panel
                    if (inputEdit.getText().length() > 0 && sendEnabled) {
                        sendButton.setEnabled(true);
                    }
                    recentPicPanel.setVisibility(View.GONE);
                    KeyboardUtils.showKeyboard(inputEdit);
                }
            }
        } else if (id == R.id.function_distance) { // 大致位置
            hidePanels();
            requestLocationPermission();
        } else if (id == R.id.function_pkg) { //红包按钮
            hidePanels();
            showPkgDialog(currentGame, true, 1, chatController.getRole(), contactId, chatController.getShip(), chatController.getContact());
            if(chatController.getShip() != null) {
                // Reading currentGame.f_gameId here needs a current game whenever a ship exists.
                EventReporter.reportPkgClick(currentGame.f_gameId, roleId);
            }
        } else if (id == R.id.chat_pic_send) { // 待发送图片發送按鈕
            String path = recentPicAdapter.getSelectedPath();
            if (TextUtils.isEmpty(path)) {
                showToast("请选择图片");
            } else {
                sendPhoto(path);
                recentPicAdapter.clearSelection();
            }
        } else if (id == R.id.function_open_black) { // 小黑板
            toggleOpenBlack(roleId, contactId);
        } else if (id == R.id.chat_emoji_dice) { // 骰子
            onDiceClick();
        }
    }

    @Override
    public void onLocationPermissionGot() {
        // Called by the base class once location permission is granted, after the
        // function_distance click requested it.
        chatController.sendLocation((BaseActivity) getActivity(), chatController.getRole(), chatController.getShip(), chatController.getContact(), false);
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        // cameraImagePath is kept for request 10001 in onActivityResult.
        cameraImagePath = chatController.openCamera(getActivity(), this, true);
    }

    /**
     * Sends through the controller only when one exists, but the panels are hidden either way.
     */
    protected void onDiceClick() {
        if (chatController != null) {
            chatController.sendDice();
            if (inputEdit != null) {
                KeyboardUtils.hideKeyboard(inputEdit);
            }
        }
        hidePanels();
    }

    /**
     * Unread official messages are read on a worker thread. The result is posted back to the
     * handler, and the view is built only when at least one message exists.
     */
    private void loadRecentMessages() {
        ThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                if (chatController != null && chatController.getShip() != null) {
                    final List<MsgInfo> msgs = ChatMsgHelper.getUnreadOfficialMsgs(chatController.getShip().f_roleId, chatController.getShip().f_belongToRoleId);

                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (msgs != null && msgs.size() > 0) {
                                showOfficialMessages(msgs);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onMessagesLoaded(List<MsgInfo> msgs) {
        // The first batch creates the official-message view, and later batches are appended to the
        // same view, which is made visible again.
        if (msgs != null && msgs.size() > 0) {
            if (officialMessageView == null) {
                showOfficialMessages(msgs);
            } else {
                officialMessageView.setVisibility(View.VISIBLE);
                officialMessageView.addMessages(msgs);
            }
        }
    }

    /**
     * Live messages are forwarded as danmu to the PlayerView in the parent fragment. They are
     * dropped when that fragment or its view is absent.
     */
    @Override
    public void onLiveMessage(MsgInfo message, int chatType) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null || parentFragment.getView() == null) {
            return;
        }
        PlayerView playerView = (PlayerView) parentFragment.getView().findViewById(R.id.live_video);
        if (playerView != null) {
            playerView.addDanmu(message, chatType);
        }
    }

    private OfficiallyMessageView officialMessageView;

    @SuppressLint("InflateParams")
    private void showOfficialMessages(List<MsgInfo> msgs) {
        // The view is added to the activity's chat_frame, so the messages overlay the list. When
        // that frame is missing, the messages are still set on a view that is never attached.
        if (getActivity() != null && getView() != null) {
            officialMessageView = (OfficiallyMessageView) LayoutInflater.from(GameConfig.getInstance().getContext())
                    .inflate(R.layout.officially_message_layout, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup root = (ViewGroup) getActivity().findViewById(R.id.chat_frame);
            if (root != null) {
                root.addView(officialMessageView, params);
            }
            officialMessageView.setMessages(msgs);
        }
    }

    @Override
    public void onMessagesInserted(int shownCount, int topShownIndex, int topOffset) {
        setShowAll(showAll);
        if (topShownIndex >= 0) {
            messageListView.setSelectionFromTop(topShownIndex + 1, topOffset);
            int size = chatController.getChatItems().size();
            if (size != 0 && chatController.getUnreadCount() > 0) {
                if ((size - 1) == topShownIndex) {// 定位到聊天记录底部
                    msgTipNumView.setVisibility(View.GONE);
                    chatController.setUnreadCount(0);
                }
            }
        }

    }

    @Override
    public void updateUnreadBadge(int lastNewMsgId) {
        if (chatController != null && chatController.getUnreadCount() > 0) {
            msgTipNumView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped, so 150 unread shows "99+" and 7 shows "7". A count of 0
            // hides the badge.
            if (chatController.getUnreadCount() > 99) {
                msgTipNumView.setText("99+");
            } else {
                msgTipNumView.setText("" + chatController.getUnreadCount());
            }
        } else {
            msgTipNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldScrollToBottom(int lastMsgId) {
        // The base-class scrollToBottom flag decides this, whatever message id is passed.
        return scrollToBottom;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the chat was not exited another way and is not about to reopen, the room is
        // reported offline for every role holding a ship to it, with ids joined by "|". For
        // example, roles 11 and 22 give "11|22".
        if (!exitedChat) {
            if (chatController != null && chatController.getContact() != null && chatController.getShip() != null && !reopenChatActivity) {
                Contact gc = chatController.getContact();
                List<RoleFriendShip> ships = RoleFriendShipManager.getInstance().getShipByContact(gc.f_roleId);
                if (ships != null && ships.size() > 0) {
                    StringBuilder sb = new StringBuilder("");
                    for (int i = 0; i < ships.size(); i++) {
                        sb.append(ships.get(i).f_belongToRoleId);
                        if (i < ships.size() - 1) {
                            sb.append("|");
                        }
                    }
                    SetGroupOnlineScene scene = new SetGroupOnlineScene(sb.toString(), gc.f_roleId, 0, 0, currentGame != null ? currentGame.f_gameId : 0, 0L, 0);
                    NetSceneQueue.getInstance().sendAsync(scene);
                }
            }
        }
        if (chatController != null) {
            chatController.release();
        }

        // Guarded because unregisterReceiver can throw when the receiver was never registered.
        try {
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).unregisterReceiver(pkgReceiver);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }

        // The closed-chat report uses the parent hall's id when in a sub-room, with type 10 and
        // the game id for chat groups, and type 0 with the role id otherwise.
        long rid = contactId;
        if (hasGroupContact()) {
            rid = groupContact.f_roleId;
        }
        if (chatController != null && chatController.getShip() != null && RoleFriendShip.isChatGroup(chatController.getShip()) && currentGame != null) {
            onChatClosed(10, rid, currentGame.f_gameId);
        } else {
            onChatClosed(0, rid, roleId);
        }

        if (!exitedChat && !reopenChatActivity) {
            IMClient.getInstance().quitGroup(this.contactId + "", new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        // When a reopen is requested, the chat activity is started again with the stored group
        // ship for this role and contact, falling back to the controller's ship, plus the extras
        // from the current intent.
        if (reopenChatActivity && chatController != null && chatController.getContact() != null && chatController.getShip() != null && getActivity() != null && getActivity().getIntent() != null) {
            RoleFriendShip chatGroup = RoleFriendShipManager.getInstance().getShipByRoleContact(chatController.getShip().f_belongToRoleId, chatController.getShip().f_roleId);
            ChatActivity.startChatWithShipAndGroup(getActivity(), roleId, contactId,
                    getActivity().getIntent().getLongExtra("imageGroupId", 0L),
                    getActivity().getIntent().getStringExtra("groupOnlineNum"),
                    chatGroup == null ? chatController.getShip() : chatGroup,
                    getActivity().getIntent().getBundleExtra("KEY_SHARE_BUNDLE"));
        }

        if (cheerUnfoldedView != null) {
            ImageView daoView = (ImageView) cheerUnfoldedView.findViewById(R.id.dao);
            if (daoView != null && daoView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) daoView.getDrawable();
                ad.start();
            }
        }
        if (cheerKeepView != null) {
            ImageView daoView = (ImageView) cheerKeepView.findViewById(R.id.dao);
            if (daoView != null && daoView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) daoView.getDrawable();
                ad.start();
            }
        }
    }

    /**
     * Ignored until both the controller and the adapter exist. Each row gets displayType 0 when
     * everything is shown and 1 otherwise, and rows with content are given their MsgInfo again so
     * they are rebuilt for that type before the list redraws.
     */
    public void setShowAll(boolean showAll) {
        if (chatController == null || chatAdapter == null)
            return;
        this.showAll = showAll;
        chatController.setShowAll(showAll);
        List<ChatItem> chatMsgItems = chatController.getChatItems();
        for (ChatItem msgItem : chatMsgItems) {
            msgItem.displayType = chatController.isShowAll() ? 0 : 1;
            if (msgItem.content != null) {
                msgItem.setMsgInfo(msgItem.msgInfo, roleId);
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Admin rooms, where f_belongToAdmin is above 0, do not take the input focus automatically.
     */
    private void onInputFocus(EditText v) {
        if (v != null) {
            if (chatController != null) {
                Contact contact = chatController.getContact();
                if (contact != null && contact.f_belongToAdmin > 0) {
                    return;
                }
            }
            focusInput(v);
        }
    }

    @Override
    public boolean sendEmojiMessage(String text, List<EmojiItem> items, int speechType) {
        boolean sent = false;
        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
            showToast("网络不可用，请检查网络");
        } else {
            PendingMessage msg = chatController.createMessage(text, items, speechType);
            if (msg != null) {
                chatController.sendMessage(msg, chatController.getRole(), chatController.getShip(), chatController.getContact());
                sent = true;
            }
        }
        return sent;
    }

    /**
     * The list is hidden with GONE and the keyboard closed, and showChatList reverses this.
     */
    public void hideChatList() {
        if (inputEdit != null) {
            KeyboardUtils.hideKeyboard(inputEdit);
        }
        if (messageListView != null) {
            messageListView.setVisibility(View.GONE);
        }
    }

    public void showChatList() {
        try {
            if (msgTipNumView != null) {
                // Clicking the unread badge programmatically reuses its handler, which scrolls to
                // the bottom and clears the unread count.
                msgTipNumView.performClick();
            }
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
        if (messageListView != null) {
            messageListView.setVisibility(View.VISIBLE);
        }
        // Posted so the parent's PlayerView is looked up after the current layout pass.
        handler.post(new Runnable() {

            @Override
            public void run() {
                refreshLiveHallButton();
            }
        });
    }

    @Override
    public String getChatScene() {
        return "LIVE_VIDEO_CHAT_SCENES";
    }

    @Override
    protected void loadMessages(final int rid, final ChatMessageLoader.ChatRefreshListener listener, final int count) {
        // The rid argument is not used. Older messages are always loaded for the controller's
        // current room.
        chatController.loadMoreMessages(listener, count, chatController.getRole(), chatController.getShip(), chatController.getContact());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 10000 is an album pick, 10001 a camera shot saved at cameraImagePath, 6 the recent-picture
        // viewer returning an index, and 1000/2000/3000 pkg orders.
        if (requestCode == 10000) {
            String path = ImageTypeUtil.getImagePath(getActivity().getApplicationContext(), data);
            if (!TextUtils.isEmpty(path)) {
                sendPhoto(path);
            }
        } else if (requestCode == 10001) {
            sendPhoto(cameraImagePath);
        } else if (requestCode == 6) {
            String chatImgSelectedKey = "CHAT_IMG_SELECTED_INDEX";
            final int index = data.getIntExtra(chatImgSelectedKey, -1);
            // An index from the viewer is used only when it still falls inside the current
            // recent-picture list. A missing extra gives -1 and is skipped.
            if (index >= 0 && index < recentPicPaths.size()) {
                sendPhoto(recentPicPaths.get(index));
            }
        } else if (requestCode == 1000
                || requestCode == 2000
                || requestCode == 3000) {
            String pkgId = data.getStringExtra("PKG_ORDER_ID");
            String pkgMsg = data.getStringExtra("PKG_MSG");
            sendPkgOrder(pkgId, pkgMsg);
            // Reporting reads currentGame.f_gameId, so a pkg result needs a current game.
            EventReporter.reportPkgSent(currentGame.f_gameId, roleId);
        }
    }

    /**
     * Sends a pkg order into the current room, with the controller's role, ship and contact.
     */
    private void sendPkgOrder(String pkgOrderId, String pkgMsg) {
        chatController.sendOrder(pkgOrderId, pkgMsg, chatController.getRole(), chatController.getShip(), chatController.getContact());
    }

    /**
     * Receives ACTION_PKG_SEND_SUCCESS_BY_LICENSE. A missing role extra reads as -1, and the
     * broadcast sends an order only when the receiving role is the room now bound.
     */
    private class PkgSendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long receivedRoleId = intent.getLongExtra("PKG_RECEIVE_ROLE_ID", -1L);
            if (receivedRoleId == contactId) {
                String pkgOrderId = intent.getStringExtra("PKG_ORDER_ID");
                String pkgMsg = intent.getStringExtra("PKG_MSG");
                sendPkgOrder(pkgOrderId, pkgMsg);
            }
        }
    }

    @Override
    protected boolean sendPhoto(String imgPath) {
        boolean sent = false;
        if (!TextUtils.isEmpty(imgPath)) {
            if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
                showToast("网络不可用，请检查网络");
            } else {
                chatController.sendImage(imgPath, chatController.getRole(), chatController.getShip(), chatController.getContact());
                int interval = chatController.getContact().f_photoDuration;
                picCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.GONE);
                if(interval > 1 && chatController.getContact().f_belongToAdmin < 1) {
                    photoCountingDown = true;
                    GlobalPrefs.getInstance().putLong("KEY_LAST_PHOTO_SEND_TIME" + contactId, System.currentTimeMillis() / 1000);
                    startPhotoCountdown(interval);
                }
                sent = true;
            }
        }
        return sent;
    }

    /**
     * The JSON is parsed on the handler. An update whose currentTime is older than the held match
     * is dropped, one without mId clears the match, and otherwise the match is parsed again with
     * the old one passed to parseMatch.
     */
    public void updateMatchFromMsg(final MsgInfo msgInfo) {
        if (msgInfo != null && !TextUtils.isEmpty(msgInfo.f_data) && getActivity() != null && getView() != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject jsonObj = new JSONObject(msgInfo.f_data);
                        if (match != null && JsonUtil.optLong(jsonObj, "currentTime") < match.currentTime) {
                            return;
                        } else {
                            if (!jsonObj.has("mId")) {
                                match = null;
                                refreshCheerPanel();
                            } else {
                                // The flag is cleared only when a match is held and its mId equals
                                // the incoming one. Only a flagged match the user has not
                                // supported yet opens the folded panel automatically.
                                boolean maubeNewMatch = true;
                                if (match != null && ((match == null) // 当前无 match
                                        || TextUtils.equals(jsonObj.optString("mId"), match.mId))) { // match 更新
                                    maubeNewMatch = false;
                                }
                                Match newMatch = Match.parseMatch(jsonObj, match);
                                match = newMatch;
                                refreshCheerPanel();
                                if (maubeNewMatch && !TextUtils.equals(match.supTeamId, match.aid) &&
                                        !TextUtils.equals(match.supTeamId, match.bid) && cheerUnfoldedView != null && cheerUnfoldedView.getVisibility() != View.VISIBLE) {
                                    animateCheerPanel(true);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * True shows the unfolded panel, sliding down from above by its height less the keep bar and
     * fading in. False hides it and runs the reverse animation. Both take 200 ms, and the call
     * does nothing while cheerAnimating is set.
     */
    private void animateCheerPanel(final boolean fromUnfoledToKeep) {
        if (cheerUnfoldedView != null && cheerKeepView != null && !cheerAnimating) {
            cheerUnfoldedView.clearAnimation();
            cheerKeepView.clearAnimation();
            if (fromUnfoledToKeep) {
                cheerAnimating = true;
                cheerUnfoldedView.setVisibility(View.VISIBLE);
                int height = cheerUnfoldedView.getMeasuredHeight();
                // Before the first layout the measured height is 0, so the two dimens are summed
                // instead. For example, a height of 120 with a 40 px keep bar starts the slide at
                // -80.
                if (height <= 0) {
                    height = (int) (GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.cheer_unfolded_height) + GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.cheer_btn_height));
                }
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -height + cheerKeepView.getMeasuredHeight(), 0);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setRepeatCount(0);
                animationSet.setDuration(200);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        cheerAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                cheerUnfoldedView.startAnimation(animationSet);
            } else {
                cheerAnimating = true;
                cheerUnfoldedView.setVisibility(View.GONE);
                int height = cheerUnfoldedView.getMeasuredHeight();
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -height + cheerKeepView.getMeasuredHeight());
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setRepeatCount(0);
                animationSet.setDuration(200);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        cheerAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                cheerUnfoldedView.startAnimation(animationSet);
            }
        }
    }

    private List<HallChatFragment.HallEntry> hallChatList = new ArrayList<>();

    /**
     * Does nothing outside a hall. It asks the server to move from contactId to the entry's
     * sub-room and shows progress until the reply arrives, and the UI work on the reply checks
     * that the fragment still has a view.
     */
    private void switchToHallRoom(final HallChatFragment.HallEntry entry) {
        if (!hasGroupContact()) {
            return;
        }
        if (entry == null) {
            return;
        }
        showProgress("正在切换到" + entry.contact.f_roleName + "...");
        ChangeSubLargeGroupScene scene = new ChangeSubLargeGroupScene(roleId, contactId, entry.contact.f_roleId, 0);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errType, final int errCode,
                                 final String errMsg, final JSONObject resultObj, Object rawObj) {
                hideProgress();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        // On success the hall view is closed and the new sub-room is bound through
                        // bindContact, which also records it as the hall's remembered room.
                        if (errType == 0 && errCode == 0) {
                            if (hallView != null) {
                                toggleHallView();
                            }
                            MsgInfo.initGroupInfoByGroup(groupContact, entry.contact);
                            bindContact(entry.contact);
                        } else if (errCode == -30161) {
                            final CustomDialogFragment dialog = new CustomDialogFragment();
                            dialog.setTitle("提示");
                            dialog.setMessage("你选择进入的" + entry.contact.f_roleName + "人数已满啦，你可以继续等待重新进入或者选择其他未满的厅继续聊天哦~");
                            dialog.setCountdownEnabled(true);
                            dialog.setCountdownSeconds(enterDelay > 0 ? enterDelay : 60);
                            dialog.setRightText("重试");
                            dialog.setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    switchToHallRoom(entry);
                                }
                            });
                            dialog.show(getFragmentManager(), "hall_dialog");
                        } else {
                            showToast(errMsg + "");
                        }
                    }
                });
            }
        });
        NetSceneQueue.getInstance().sendAsync(scene);
    }

    /**
     * Receives the messages from HallView, which is given this handler in toggleHallView. What
     * 1234502 carries a HallEntry to switch to, and what 1234501 closes the hall view.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1234502: //切换大厅
                    if (msg.obj != null && msg.obj instanceof HallChatFragment.HallEntry && getFragmentManager() != null) {
                        final HallChatFragment.HallEntry entry = (HallChatFragment.HallEntry) msg.obj;
                        // A volume of 1 or more makes the retry dialog appear before any request
                        // is sent. Lower volumes switch at once.
                        if (entry.volume >= 1) {
                            final CustomDialogFragment dialog = new CustomDialogFragment();
                            dialog.setTitle("提示");
                            dialog.setMessage("你选择进入的" + entry.contact.f_roleName + "人数已满啦，你可以继续等待重新进入或者选择其他未满的厅继续聊天哦~");
                            dialog.setCountdownEnabled(true);
                            dialog.setCountdownSeconds(enterDelay > 0 ? enterDelay : 60);
                            dialog.setRightText("重试");
                            dialog.setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    switchToHallRoom(entry);
                                }
                            });
                            dialog.show(getFragmentManager(), "hall_dialog");
                        } else {
                            switchToHallRoom(entry);
                        }
                    }
                    break;
                case 1234501: // 收起大厅
                    if (hallView != null) {
                        toggleHallView();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens or closes the hall list over chatFrame, and only when a parent hall exists. Opening
     * shows the cached list at once and refreshes it from the server. Closing removes the view and
     * clears hallView in the hide animation's end callback.
     */
    private void toggleHallView() {
        final ViewGroup parent = (ViewGroup) chatFrame;
        if (parent == null) {
            return;
        }
        if (groupContact == null) {
            return;
        }
        if (hallView == null) {
            EventReporter.reportHallShow(groupContact.f_roleId);
            hidePanels();
            KeyboardUtils.hideKeyboard(inputEdit);
            hallView = (HallView) LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.hall_layout, null);
            hallView.setHandler(uiHandler);
            hallView.showRoleList(hallChatList, contactId);
            fetchHallList(new NetSceneCallback() {
                @Override
                public void onNetEnd(int errType, int errCode,
                                     String errMsg, JSONObject resultObj, Object rawObj) {
                    if (errType == 0 && errCode == 0 && resultObj != null) {
                        if (hallView != null) {
                            hallView.updateItems(hallChatList);
                            if (hallChatList != null) {
                                for (HallChatFragment.HallEntry entry : hallChatList) {
                                    // After the refresh, the entry for the room now bound renames
                                    // groupName when that entry carries a group count string. The
                                    // loop stops early if the chat data or the hall goes away.
                                    if (!isChatDataReady()) {
                                        break;
                                    }
                                    if (!hasGroupContact()) {
                                        break;
                                    }
                                    if (entry.contact != null && entry.contact.f_roleId == chatController.getContact().f_roleId) {
                                        if (groupContact != null && !TextUtils.isEmpty(entry.contact.f_friendGroupCountStr)) {
                                            groupName = entry.contact.f_roleName;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            parent.addView(hallView, params);
            if (liveHallButton != null) {
                liveHallButton.setSelected(true);
            }
        } else {
            hallView.hide(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.removeView(hallView);
                    hallView = null;
                    if (liveHallButton != null) {
                        liveHallButton.setSelected(false);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * True only when the controller exists with a contact, a ship and a role. onResume and the
     * hall-list callback depend on it.
     */
    private boolean isChatDataReady() {
        return chatController != null && chatController.getContact() != null &&
                chatController.getShip() != null && chatController.getRole() != null &&
                chatController.getRole() != null;
    }

    /**
     * Requests the sub-rooms of the parent hall and keeps only entries with a positive groupId.
     * The shared list is replaced on the handler only when the new list is non-empty, so a failed
     * or empty reply keeps the previous rooms, and the callback always runs after that step.
     */
    private void fetchHallList(final NetSceneCallback callback) {
        if (groupContact == null) {
            return;
        }
        SubLargeGroupsScene scene = new SubLargeGroupsScene(roleId, groupContact.f_roleId);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errType, int errCode,
                                 String errMsg, JSONObject resultObj, Object rawObj) {
                final List<HallChatFragment.HallEntry> newlist = new ArrayList<>();
                if (errType == 0 && errCode == 0 && resultObj != null) {
                    JSONArray array = resultObj.optJSONArray("data");
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject roomObject = array.optJSONObject(i);
                        if (roomObject != null && JsonUtil.optLong(roomObject, "groupId") > 0) {
                            HallChatFragment.HallEntry entry = new HallChatFragment.HallEntry();
                            entry.contact = Contact.parseGroupContact(roomObject);
                            entry.volume = roomObject.optDouble("volume");
                            newlist.add(entry);
                        }
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (newlist.size() > 0) {
                            hallChatList.clear();
                            hallChatList.addAll(newlist);
                        }
                        if (callback != null) {
                            callback.onNetEnd(errType, errCode, errMsg, resultObj, rawObj);
                        }
                    }
                });
            }
        });
        NetSceneQueue.getInstance().sendAsync(scene);
    }

    /**
     * percent is team a's share of the support votes on a 0–1000 scale, and -1 means neither team
     * has votes. With 30 votes against 10, p is 0.75, which stays inside the clamp for a 200 px
     * bar with a 20 px dao (0.05 to 0.95), and rounds to 750.
     */
    private void refreshCheerPanel() {
        if (match == null) {
            cheerUnfoldedView.setVisibility(View.GONE);
            cheerKeepView.setVisibility(View.GONE);
        } else {
            // Once a match exists and neither panel is shown, the folded keep bar appears. A panel
            // already open stays as it is.
            if (cheerUnfoldedView.getVisibility() != View.VISIBLE && cheerKeepView.getVisibility() != View.VISIBLE) {
                cheerUnfoldedView.setVisibility(View.GONE);
                cheerKeepView.setVisibility(View.VISIBLE);
            }
            int percent;
            if (match.aSupNum > 0 && match.bSupNum > 0) {
                double p = match.aSupNum * 1.0 / (match.aSupNum + match.bSupNum);
                float panelWidth = GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.cheer_progress_width);
                float daoWidth = GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.cheer_dao_width) / 2.0f;
                double minP = daoWidth / panelWidth;
                double maxP = (panelWidth - daoWidth) / panelWidth;
                // p is clamped so the dao, centred on the split point, stays inside the bar. The
                // limits are half the dao width divided by the bar width, at either end.
                if (p < minP) {
                    p = minP;
                } else if (p > maxP) {
                    p = maxP;
                }
                BigDecimal bigDecimal = new BigDecimal(p).setScale(3, RoundingMode.UP);
                percent = (int) (bigDecimal.doubleValue() * 1000);
            } else if (match.aSupNum > 0 && match.bSupNum <= 0) {
                percent = 1000;
            } else if (match.aSupNum <= 0 && match.bSupNum > 0) {
                percent = 0;
            } else if (match.aSupNum <= 0 && match.bSupNum <= 0) {
                percent = -1;
            } else {
                percent = 0;
            }
            ImageView logaImage = (ImageView) cheerUnfoldedView.findViewById(R.id.team1icon);
            TextView nameaLabel = (TextView) cheerUnfoldedView.findViewById(R.id.team1name);
            TextView anumLabel = (TextView) cheerUnfoldedView.findViewById(R.id.team1cheer);
            TextView ahintLabel = (TextView) cheerUnfoldedView.findViewById(R.id.team1count);
            TextView bhintLabel = (TextView) cheerUnfoldedView.findViewById(R.id.team2count);
            ImageView logbImage = (ImageView) cheerUnfoldedView.findViewById(R.id.team2icon);
            TextView namebLabel = (TextView) cheerUnfoldedView.findViewById(R.id.team2name);
            TextView bnumLabel = (TextView) cheerUnfoldedView.findViewById(R.id.team2cheer);
            View progressFrame = cheerUnfoldedView.findViewById(R.id.progress_frame);
            View aProgress = cheerUnfoldedView.findViewById(R.id.progress1);
            View bProgress = cheerUnfoldedView.findViewById(R.id.progress2);
            ImageView daoView = (ImageView) cheerUnfoldedView.findViewById(R.id.dao);
            if (daoView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) daoView.getDrawable();
                ad.start();
            }
            // In the unfolded panel, no votes hides the bar. A share of 0 or 1000 fills it with
            // one side and hides the dao, and anything between splits the two weights.
            if (percent < 0) {
                progressFrame.setVisibility(View.INVISIBLE);
            } else {
                progressFrame.setVisibility(View.VISIBLE);
                if (percent == 0) {
                    daoView.setVisibility(View.INVISIBLE);
                    if (aProgress.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams aparams = (LinearLayout.LayoutParams) aProgress.getLayoutParams();
                        aparams.weight = 0.0f;
                        aProgress.setLayoutParams(aparams);
                    }
                    if (bProgress.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams bparams = (LinearLayout.LayoutParams) bProgress.getLayoutParams();
                        bparams.weight = 1.0f;
                        bProgress.setLayoutParams(bparams);
                    }
                } else if (percent >= 1000) {
                    daoView.setVisibility(View.INVISIBLE);
                    if (aProgress.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams aparams = (LinearLayout.LayoutParams) aProgress.getLayoutParams();
                        aparams.weight = 1.0f;
                        aProgress.setLayoutParams(aparams);
                    }
                    if (bProgress.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams bparams = (LinearLayout.LayoutParams) bProgress.getLayoutParams();
                        bparams.weight = 0.0f;
                        bProgress.setLayoutParams(bparams);
                    }
                } else {
                    daoView.setVisibility(View.VISIBLE);
                    float percentF = percent * 1.0f / 1000;
                    if (aProgress.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams aparams = (LinearLayout.LayoutParams) aProgress.getLayoutParams();
                        aparams.weight = percentF;
                        aProgress.setLayoutParams(aparams);
                    }
                    if (bProgress.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams bparams = (LinearLayout.LayoutParams) bProgress.getLayoutParams();
                        bparams.weight = 1.0f - percentF;
                        bProgress.setLayoutParams(bparams);
                    }
                    if (daoView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams daoparams = (RelativeLayout.LayoutParams) daoView.getLayoutParams();
                        // The dao is centred on the split point. For a 200 px bar, a 0.75 share
                        // and a 20 px dao, the left margin is 200 × 0.75 − 10 = 140.
                        int marginleft = (int) (GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.cheer_progress_width) * percentF - GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.cheer_dao_width) / 2.0f);
                        daoparams.leftMargin = marginleft;
                    }
                }
            }
            ahintLabel.setText(match.aSupNum + "次");
            bhintLabel.setText(match.bSupNum + "次");
            ImageLoader.getInstance().displayImage(match.loga, logaImage, ImageOptions.emptyOptions);
            nameaLabel.setText(match.namea);
            ImageLoader.getInstance().displayImage(match.logb, logbImage, ImageOptions.emptyOptions);
            namebLabel.setText(match.nameb);
            // Once either team is supported, both buttons are disabled and restyled, and only the
            // chosen side reads as already supported. Otherwise both get their team colours and
            // click handlers.
            if (TextUtils.equals(match.supTeamId, match.aid)) {
                anumLabel.setEnabled(false);
                bnumLabel.setEnabled(false);
                anumLabel.setText("已助威");
                anumLabel.setBackgroundResource(R.drawable.c6_btn_bg_shape);
                anumLabel.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c5));
                bnumLabel.setText("助威");
                bnumLabel.setBackgroundResource(R.drawable.c6_btn_bg_shape);
                bnumLabel.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c5));
            } else if (TextUtils.equals(match.supTeamId, match.bid)) {
                anumLabel.setEnabled(false);
                bnumLabel.setEnabled(false);
                bnumLabel.setText("已助威");
                bnumLabel.setBackgroundResource(R.drawable.c6_btn_bg_shape);
                bnumLabel.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c5));
                anumLabel.setText("助威");
                anumLabel.setBackgroundResource(R.drawable.c6_btn_bg_shape);
                anumLabel.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c5));
            } else {
                anumLabel.setText("助威");
                bnumLabel.setText("助威");
                anumLabel.setBackgroundResource(R.drawable.c8_btn_bg_shape);
                bnumLabel.setBackgroundResource(R.drawable.c9_btn_bg_shape);
                anumLabel.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c8));
                bnumLabel.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c9));
                anumLabel.setEnabled(true);
                bnumLabel.setEnabled(true);
                anumLabel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (chatController != null && chatController.getContact() != null) {
                            showProgress(GameConfig.getInstance().getContext().getResources().getString(R.string.loading));
                            // The support request uses the game id of the account's current game,
                            // so a current game must exist. On success the match is updated
                            // locally without refetching, adding one vote and recording the side,
                            // and the unfolded panel closes.
                            SupportMatchTeamRequest request = new SupportMatchTeamRequest(AccountMgr.getInstance().getCurrentGameInfo().f_gameId, match.eId, match.mId, match.aid);
                            request.setCallback(new NetSceneCallback() {
                                @Override
                                public void onNetEnd(int errType, int errCode, String errMsg,
                                                     JSONObject jsonObj, Object rawObj) {
                                    hideProgress();
                                    if (errType == 0 && errCode == 0) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                match.supTeamId = match.aid;
                                                match.aSupNum = match.aSupNum + 1;
                                                refreshCheerPanel();
                                                animateCheerPanel(false);
                                            }
                                        });
                                    } else {
                                        TGTToast.showToast(errMsg + "");
                                    }
                                }
                            });
                            NetSceneQueue.getInstance().sendAsync(request);
                        }
                    }
                });
                bnumLabel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (chatController != null && chatController.getContact() != null) {
                            showProgress(GameConfig.getInstance().getContext().getResources().getString(R.string.loading));
                            SupportMatchTeamRequest request = new SupportMatchTeamRequest(AccountMgr.getInstance().getCurrentGameInfo().f_gameId, match.eId, match.mId, match.bid);
                            request.setCallback(new NetSceneCallback() {

                                @Override
                                public void onNetEnd(int errType, int errCode, String errMsg,
                                                     JSONObject jsonObj, Object rawObj) {
                                    hideProgress();
                                    if (errType == 0 && errCode == 0) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                match.supTeamId = match.bid;
                                                match.bSupNum = match.bSupNum + 1;
                                                refreshCheerPanel();
                                                animateCheerPanel(false);
                                            }
                                        });
                                    } else {
                                        TGTToast.showToast(errMsg + "");
                                    }
                                }
                            });
                            NetSceneQueue.getInstance().sendAsync(request);
                        }
                    }
                });
            }

            // The keep bar uses the same percent but its own width dimen. Unlike the unfolded
            // panel, a match with no votes shows a full team-a bar and keeps the frame visible.
            View progressFrame2 = cheerKeepView
                    .findViewById(R.id.progress_frame);
            View aProgress2 = cheerKeepView.findViewById(R.id.progress1);
            View bProgress2 = cheerKeepView.findViewById(R.id.progress2);
            final ImageView daoView2 = (ImageView) cheerKeepView
                    .findViewById(R.id.dao);
            if (daoView2.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) daoView2.getDrawable();
                ad.start();
            }

            if (percent < 0) {
                progressFrame2.setVisibility(View.VISIBLE);
                daoView2.setVisibility(View.INVISIBLE);
                if (aProgress2.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams aparams = (LinearLayout.LayoutParams) aProgress2
                            .getLayoutParams();
                    aparams.weight = 1.0f;
                    aProgress2.setLayoutParams(aparams);
                }
                if (bProgress2.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams bparams = (LinearLayout.LayoutParams) bProgress2
                            .getLayoutParams();
                    bparams.weight = 0.0f;
                    bProgress2.setLayoutParams(bparams);
                }
            } else {
                progressFrame2.setVisibility(View.VISIBLE);
                if (percent == 0) {
                    daoView2.setVisibility(View.INVISIBLE);
                    if (aProgress2.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams aparams = (LinearLayout.LayoutParams) aProgress2
                                .getLayoutParams();
                        aparams.weight = 0.0f;
                        aProgress2.setLayoutParams(aparams);
                    }
                    if (bProgress2.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams bparams = (LinearLayout.LayoutParams) bProgress2
                                .getLayoutParams();
                        bparams.weight = 1.0f;
                        bProgress2.setLayoutParams(bparams);
                    }
                } else if (percent >= 1000) {
                    daoView2.setVisibility(View.INVISIBLE);
                    if (aProgress2.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams aparams = (LinearLayout.LayoutParams) aProgress2
                                .getLayoutParams();
                        aparams.weight = 1.0f;
                        aProgress2.setLayoutParams(aparams);
                    }
                    if (bProgress2.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams bparams = (LinearLayout.LayoutParams) bProgress2
                                .getLayoutParams();
                        bparams.weight = 0.0f;
                        bProgress2.setLayoutParams(bparams);
                    }
                } else {
                    daoView2.setVisibility(View.VISIBLE);
                    float percentF2 = percent * 1.0f / 1000;
                    if (aProgress2.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams aparams = (LinearLayout.LayoutParams) aProgress2
                                .getLayoutParams();
                        aparams.weight = percentF2;
                        aProgress2.setLayoutParams(aparams);
                    }
                    if (bProgress2.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams bparams = (LinearLayout.LayoutParams) bProgress2
                                .getLayoutParams();
                        bparams.weight = 1.0f - percentF2;
                        bProgress2.setLayoutParams(bparams);
                    }
                    if (daoView2.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams daoparams = (RelativeLayout.LayoutParams) daoView2
                                .getLayoutParams();
                        int marginleft = (int) (GameConfig.getInstance().getContext().getResources()
                                .getDimension(R.dimen.cheer_progress_keep_width)
                                * percentF2
                                - GameConfig.getInstance().getContext().getResources().getDimension(
                                R.dimen.cheer_dao_width) / 2.0f);
                        daoparams.leftMargin = marginleft;
                    }
                }
            }
        }
    }
}
