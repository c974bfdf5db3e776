/*
 * Runs the chat screen for a two-person room: chat messages, an owner panel and a member panel
 * with signal and online state, a prepare/start button, mode switching and preset quick messages.
 * onViewCreated loads the contact, relationship and role named by the launching intent and seeds
 * the room from the KEY_OPENBLACK_ROOMINFO JSON. The room is fetched again through
 * BlackBoxEnterScene on pull-to-refresh, on network return and on a type 27 group message.
 * parseRoomInfo rebuilds the shared members list, identity and room flags, which the button,
 * avatar and countdown code all read. onGroupMsg patches that state from pushed messages, and
 * onDestroy sends QuitBlackBoxScene when quitType is 0.
 */
package com.tencent.gamehelper.ui.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.dslist.HorzScrollView;
import com.tencent.game.pluginmanager.PluginManager;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.BlackBoxEnterScene;
import com.tencent.gamehelper.netscene.JoinGameScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.OfflineChatRoomMessageScene;
import com.tencent.gamehelper.netscene.PrepareScene;
import com.tencent.gamehelper.netscene.QuitBlackBoxScene;
import com.tencent.gamehelper.netscene.ReportSignalScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SponsorGameScene;
import com.tencent.gamehelper.netscene.SwitchBlackBoxModeRequest;
import com.tencent.gamehelper.receiver.NotificationReceiver;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.ui.adapter.RecentPicAdapter;
import com.tencent.gamehelper.ui.chat.controller.ChatMessageLoader;
import com.tencent.gamehelper.ui.chat.controller.ChatController;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiManager;
import com.tencent.gamehelper.ui.chat.emoji.EmojiPagerAdapter;
import com.tencent.gamehelper.ui.chat.longconnection.ClientLongConnectionService;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.ui.region.PlayTogetherFoatingViewHelper;
import com.tencent.gamehelper.ui.region.RegionManager;
import com.tencent.gamehelper.ui.region.RegionMapActivity;
import com.tencent.gamehelper.ui.region.card.BattleCardActivity;
import com.tencent.gamehelper.ui.window.OpenBlackManager;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.OpenBlackSwipeRefreshLayout;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ChatLeftNickNameGroup;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;
import com.tencent.gsdk.GHObserver;
import com.tencent.gsdk.GSDKManager;
import com.tencent.gsdk.KartinRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the views wired in initViews and initActionBar, and onClick
 * dispatches on the view id. roleId, contactId, handler, quitType, the input views and the send
 * buttons are inherited from BaseChatFragment and are assigned here or in the base class.
 */
public class NearByBattleChatFragment extends BaseChatFragment implements View.OnClickListener {

    /**
     * Preset messages listed by QuickNoteAdapter. Tapping a row sends that row's text through
     * sendEmojiMessage with no emoji list and then closes the overlay.
     */
    private static final String[] QUICK_NOTES = {
        "\u5feb\u5feb\u4e0a\u8f66\uff01\uff01\u641e\u8d77\u6765\uff01\uff01",
        "\u7b49\u6211\u4e00\u4e0b\uff01\u8c03\u6574\u4e0b\u5750\u59ff~ ",
        "\u6765\u641e\u6392\u4f4d\uff01\u76f4\u63a5\u5e26\u4f60\u98de~",
        "\u6765\u573a\u5339\u914d\u7ec3\u7ec3\u8f66~",
        "\u8ddf\u7d27\u6211\uff01\u5e26\u4f60\u98de\uff01",
        "\u597d\u60f3\u4e0a\u5206/(\u3112o\u3112)/~~\u5927\u795e\u5e26\u5e26\u6211~",
        "\u597d\u597d\u8868\u73b0~\u98d9\u8f66\u6210\u529f\u6709\u60ca\u559c\u54e6~",
        "\u8f66\u5f00\u7684\u4e0d\u9519\u554a\uff01\u518d\u6765\u4e00\u628a\u5427~"
    };

    /**
     * Host for the full-screen modeView and quickNoteView overlays, which are added with
     * MATCH_PARENT layout params and removed again when toggled off.
     */
    private RelativeLayout rootFrame;

    /**
     * The last btGroupInfo object received. refreshTitle returns early while this is null, so the
     * title keeps its initial text until the first room info has been parsed.
     */
    private JSONObject groupInfo;

    private OpenBlackSwipeRefreshLayout refreshLayout;


    private View ownerInfoView;
    private View memberInfoView;


    private View startButton;

    /**
     * Owned by startCountdown. It is cancelled and cleared by refreshStartButton whenever that is
     * called with a negative left value, by a new startCountdown call, and by onDestroy.
     */
    private CountDownTimer countDownTimer;


    private View modeView;
    /**
     * The selModeList array from the room info. The mode picker only opens when it has at least
     * two entries.
     */
    private JSONArray modeList;

    private String modeId;
    private String modeName;

    /**
     * Starts as OWNER but is recomputed by every parseRoomInfo call. That call sets MEMBER first
     * and switches to OWNER only when the owner's userId matches the current user id.
     */
    private Identity identity = Identity.OWNER;

    /**
     * Both flags come from the room info or from type 26 and 29 group messages. A missing field
     * reads as -1, which makes the flag false. They only affect the member's start button.
     */
    private boolean hasGameRoom;
    private boolean createGameRoomStatus;
    /**
     * Set when either member's f_photoDuration equals 1. It hides the prepare controls, and it
     * turns the back button and back key into a leave-room dialog.
     */
    private boolean hasQuitter;

    /**
     * Total length of the owner's automatic start countdown in seconds. It is read from cdStart
     * and defaults to -1 when that field is absent.
     */
    private int countdownSeconds;

    /**
     * Read once when the fragment is constructed and again in onViewCreated. startGame and
     * startGameAsMember read f_gameId from it without a null check.
     */
    private GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();


    private ChatController chatPresenter;
    private ChatAdapter msgAdapter;

    /**
     * Room members in a fixed order: index 0 is the owner from ownerRoleInfo and index 1 is the
     * first teamList entry. Most of the room logic checks for at least two entries before it
     * indexes.
     */
    private List<Contact> members = new ArrayList<Contact>();

    private View quickNoteView;
    private ImageView animationView;

    private TextView functionText;

    /**
     * Set only by the two leave dialogs. When the quit request succeeds, the quit callback in
     * onDestroy opens RegionMapActivity only if this flag is set.
     */
    private boolean exitRequested = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nearby_chat_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chatPresenter = new ChatController(this);

        gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        chatReady = false;

        // initViews must run before readIntentExtras, which uses msgAdapter, emojiViewPager and
        // emojiIndicator. chatPresenter must already exist because readIntentExtras stores the
        // contact, ship and role in it.
        initViews(view);
        readIntentExtras(getActivity().getIntent());

        // Registered on the GameConfig context. onDestroy unregisters it from that same context,
        // so both calls must keep using the same one.
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        GameConfig.getInstance().getContext().registerReceiver(netReceiver, intentFilter);

        if (chatPresenter != null
                && chatPresenter.getContact() != null
                && chatPresenter.getShip() != null
                && chatPresenter.getRole() != null) {
            String openBlackRoomInfo = getActivity().getIntent().getStringExtra("KEY_OPENBLACK_ROOMINFO");
            JSONObject roomInfoJson = null;
            // A missing or malformed extra throws, and the empty catch leaves roomInfoJson null.
            // That sends control to the else branch, which finishes the activity.
            try {
                roomInfoJson = new JSONObject(openBlackRoomInfo);
            } catch (Exception e) {
            }
            if (roomInfoJson != null
                    && roomInfoJson.optJSONObject("data") != null
                    && roomInfoJson.optJSONObject("data").optJSONObject("btGroupInfo")!= null) {

                JSONObject dataJson = roomInfoJson.optJSONObject("data");

                Contact contact = Contact.parseGroupContact(dataJson);
                if (contact != null) {
                    // Overwrites the parsed id with contactId before storing. contactId is the
                    // same key that readIntentExtras passed to ContactManager.getContact.
                    contact.f_roleId = contactId;
                    chatPresenter.setContact(contact);
                    ContactStorage.getInstance().addOrUpdate(contact);
                }

                JSONObject roomInfo = dataJson.optJSONObject("btGroupInfo");
                if (roomInfo != null) {
                    groupInfo = roomInfo;
                    parseRoomInfo(groupInfo);

                    refreshTitle();
                }

                // Starts the long-connection service only after the room info has been accepted.
                // If the info is missing, the activity finishes and the method returns first.
                ClientLongConnectionService.startOpenConnection(GameConfig.getInstance().getContext());

            } else {
                getActivity().finish();
                return;
            }

        }

        if (chatPresenter != null
                && chatPresenter.getContact() != null
                && chatPresenter.getShip() != null
                && chatPresenter.getRole() != null) {

            // Fetches offline room messages using the group id held in the relationship's
            // f_roleId. This runs only when readIntentExtras has set the contact, the relationship
            // and the role.
            OfflineChatRoomMessageScene scene = new OfflineChatRoomMessageScene(chatPresenter.getShip().f_roleId);
            SceneCenter.getInstance().send(scene);

        }

        if (chatPresenter != null
                && chatPresenter.getShip() != null
                && chatPresenter.getContact() != null) {
            Contact contact = chatPresenter.getContact();
            EventReporter.reportEnterNearbyBattleChat(gameItem != null ? gameItem.f_gameId : 0, contact.f_roleId);
        }

        refreshMessages();

        setChatScenes("OPENBLACK_CHAT_SCENES");

        showChatWindow();

        // Triggers one immediate room reload through refreshListener when needsRefresh reports it
        // for the current contact and roleId.
        if (needsRefresh(chatPresenter.getContact(), roleId) && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Pushes a fixed state into OpenBlackManager when the screen opens: an empty seat list, status
     * 3 and groupId -1.
     */
    private void showChatWindow() {
        OpenBlackManager.OpenBlackState state = new OpenBlackManager.OpenBlackState();
        state.seats = new ArrayList<>();
        state.status = 3;
        state.groupId = -1L;
        OpenBlackManager.getInstance().applyState(state);
    }

    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the room only when the change leaves a network available, so a dropped
            // connection does not trigger a request. The sticky broadcast replayed on register is
            // not a change.
            if (isInitialStickyBroadcast()) {
                return;
            }
            if (NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
                Log.e("test", "mNetReceiver onRefresh");
                if (refreshListener != null)
                    refreshListener.onRefresh();
            }
        }
    };

    /**
     * Reloads the room. It is shared by the swipe gesture, netReceiver, type 27 group messages and
     * onViewCreated. The response is applied the same way as the initial intent data: the contact
     * is stored under contactId and btGroupInfo goes through parseRoomInfo and refreshTitle.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // This reload passes 1 as the last argument, while enterNearbyBattle passes 0 when it
            // first enters a room.
            BlackBoxEnterScene scene = new BlackBoxEnterScene(roleId, contactId, 1);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int errType, int errCode, String errMsg, final JSONObject resp, Object userData) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The response may arrive after the fragment has been detached or its
                            // view destroyed. In that case the runnable does nothing, not even
                            // stopping the spinner.
                            if ((getActivity() == null || getView() == null)) return;

                            // The spinner is stopped on both success and failure. On failure only
                            // a toast with errMsg is shown and the room state is left unchanged.
                            refreshLayout.setRefreshing(false);

                            if (errType == 0 && errCode == 0 && resp != null) {
                                JSONObject dataJson = resp.optJSONObject("data");

                                Contact contact = Contact.parseGroupContact(dataJson);
                                if (contact != null) {
                                    contact.f_roleId = contactId;
                                    chatPresenter.setContact(contact);
                                    ContactStorage.getInstance().addOrUpdate(contact);
                                }

                                JSONObject roomInfo = dataJson.optJSONObject("btGroupInfo");
                                if (roomInfo != null) {
                                    groupInfo = roomInfo;
                                    parseRoomInfo(groupInfo);

                                    refreshTitle();
                                }
                            } else {
                                TGTToast.showToast(errMsg + "");
                            }
                        }
                    });
                }
            });
            SceneCenter.getInstance().send(scene);
        }
    };

    /**
     * Clears paused before calling updateKartinObserver, because that method refuses to query
     * while paused. The floating view is disabled while this screen is in front, and onStop
     * enables it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;


        updateKartinObserver();


        RegionManager.getInstance().setFloatingViewEnabled(false);

        if (chatPresenter != null) {
            updateRoleInfo(chatPresenter.getRole());
        }

        if (chatPresenter != null && chatPresenter.getContact() != null) {
            // Resumes a send cooldown that was still running when the screen left. Example:
            // f_duration is 30, and the last send stored in GlobalPrefs was 12 seconds ago, so
            // diff is 12 and leftSeconds is 18. The countdown restarts at 18 and sending stays
            // disabled.
            long lastSendTime = GlobalPrefs.getInstance().getLong("KEY_LAST_SEND_TIME" + contactId);
            final int timeLimit = chatPresenter.getContact().f_duration;
            long diff = System.currentTimeMillis() / 1000 - lastSendTime;
            int leftSeconds = (int) (timeLimit - diff);
            if (leftSeconds > 0) {
                textCountingDown = true;
                startSendCountdown(leftSeconds);
                sendEnabled = false;
            } else {
                textCountingDown = false;
                sendButton.setText("发送");
                // When the cooldown is over, the send button is enabled only if there is text and
                // the recent-picture panel is hidden, which is the same rule onClick applies when
                // it closes that panel.
                if (inputEdit.getText().length() > 0 && recentPicPanel.getVisibility() != View.VISIBLE)
                    sendButton.setEnabled(true);
                sendEnabled = true;
            }

            // Same cooldown calculation for photos, keyed by contactId and limited by the
            // contact's f_photoDuration. The picture send button is enabled only if a recent
            // picture is already selected.
            long lastPicSendTime = GlobalPrefs.getInstance().getLong("KEY_LAST_PHOTO_SEND_TIME" + contactId);
            long picDiff = System.currentTimeMillis() / 1000 - lastPicSendTime;
            final int picTimeLimit = chatPresenter.getContact().f_photoDuration;
            int picLeftSecond = (int) (picTimeLimit - picDiff);
            if (picLeftSecond > 0) {
                photoCountingDown = true;
                startPhotoCountdown(picLeftSecond);
                photoSendable = false;
            } else {
                photoCountingDown = false;
                picSendButton.setText("发送");
                photoSendable = true;
                if (!TextUtils.isEmpty(recentPicAdapter.getSelectedPath()))
                    picSendButton.setEnabled(true);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Setting paused stops the GSDK polling loop: the next updateKartinObserver call returns
        // without querying until onResume clears the flag.
        paused = true;

        textCountingDown = false;
        photoCountingDown = false;

        RegionManager.getInstance().setFloatingViewEnabled(true);

    }

    /**
     * Sends the quit request only when quitType is 0 and a contact and relationship were loaded.
     * Teardown then releases the presenter, unregisters the receiver, cancels the countdown,
     * detaches the GSDK observer and clears any running animation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (chatPresenter != null
                && chatPresenter.getContact() != null
                && chatPresenter.getShip() != null && quitType == 0) {

            RegionManager.getInstance().setFloatingViewEnabled(false);

            // The activity is captured now because the quit callback runs after the fragment is
            // destroyed. It is used only if it was non-null at this point.
            final Activity activity = getActivity();
            QuitBlackBoxScene quitScene = new QuitBlackBoxScene(chatPresenter.getContact().f_roleId);
            quitScene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int errType, int errCode, String errMsg, JSONObject resp, Object userData) {
                    // On success the local room state is dropped: the group's stored messages are
                    // deleted and RegionManager's room info is cleared. On failure nothing is
                    // changed locally.
                    if (errType == 0 && errCode == 0) {

                        if (NearByBattleChatFragment.this.exitRequested
                                && activity != null) {
                            RegionMapActivity.start(activity, 3);
                        }

                        MsgStorage.getInstance().deleteGroupMsg(contactId);


                        RegionManager.getInstance().clearRoomInfo();
                    }
                }
            });

            SceneCenter.getInstance().send(quitScene);
        }

        if (chatPresenter != null) {
            chatPresenter.release();
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped to keep teardown going.
        try {
            GameConfig.getInstance().getContext().unregisterReceiver(netReceiver);
        } catch (Exception e) {

        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        try {
            GSDKManager.RemoveObserver(kartinObserver);
        } catch (Exception e) {

        }

        if (animationView != null)
            animationView.clearAnimation();
    }

    /**
     * Rebinds every chat item against the current roleId and resets its displayType to 0 before
     * redrawing, so all items are redrawn from their message data.
     */
    @Override
    public void onMessagesInserted(int total, int position, int top) {
        List<ChatItem> items = chatPresenter.getChatItems();
        for (ChatItem item : items) {
            item.displayType = 0;
            if (item.content != null) {
                item.setMsgInfo(item.msgInfo, roleId);
            }
        }
        msgAdapter.notifyDataSetChanged();

        if (position >= 0) {
            // List positions are shifted by one because initViews adds a refresh header at index
            // 0. Message index 4 is therefore list row 5.
            messageListView.setSelectionFromTop(position + 1, top);

            int totalNum = chatPresenter.getChatItems().size();
            // If the inserted position is the last message while unread messages are pending, the
            // user is already at the bottom, so the badge is hidden and the count is reset.
            if (totalNum != 0 && chatPresenter.getUnreadCount() > 0 && (totalNum - 1) == position) {
                msgTipNumView.setVisibility(View.GONE);
                chatPresenter.setUnreadCount(0);
            }
        }
    }

    @Override
    public boolean shouldScrollToBottom(int pos) {
        return scrollToBottom;
    }

    /**
     * Caps the badge text: an unread count of 150 shows the fixed string 99+, a count of 7 shows
     * 7, and a count of 0 hides the badge.
     */
    @Override
    public void updateUnreadBadge(int position) {
        if (chatPresenter != null && chatPresenter.getUnreadCount() > 0) {
            msgTipNumView.setVisibility(View.VISIBLE);
            if (chatPresenter.getUnreadCount() > 99)
                msgTipNumView.setText("99+");
            else
                msgTipNumView.setText(chatPresenter.getUnreadCount() + "");
        } else
            msgTipNumView.setVisibility(View.GONE);
    }

    @Override
    public void onMessagesLoaded(List<MsgInfo> newMsgs) {

    }

    /**
     * Builds a custom action bar with the online indicator, settings and share actions hidden. The
     * back view and the function text are routed to onClick. The function text listener is
     * attached only when the activity has a support action bar.
     */
    @Override
    protected void initActionBar() {
        View actionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_action_bar_group, null);
        actionBarView.findViewById(R.id.chat_title_online).setVisibility(View.GONE);
        actionBarView.findViewById(R.id.chat_action_set).setVisibility(View.GONE);
        actionBarView.findViewById(R.id.chat_action_share).setVisibility(View.GONE);
        actionBarView.findViewById(R.id.chat_action_back).setOnClickListener(this);
        titleFrame = actionBarView.findViewById(R.id.chat_title_frame);
        titleNicknameView = (TextView) actionBarView.findViewById(R.id.chat_title_nickname);
        titleNicknameView.setCompoundDrawables(null, null, null, null);
        functionText = (TextView) actionBarView.findViewById(R.id.funcation);
        functionText.setVisibility(View.VISIBLE);
        functionText.setText("退出");
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
            actionBar.setDisplayShowCustomEnabled(true);
            functionText.setOnClickListener(this);
        }
    }

    /**
     * Shows the current modeName and, for the owner only, the mode chooser marker and a click
     * handler on the title frame. Members get a null listener, so they cannot open the mode
     * picker.
     */
    public void refreshTitle() {
        if ((getActivity() == null || getView() == null))
            return;

        if (groupInfo == null) return;
        if (titleNicknameView != null) {

            // Appending an empty string turns a null modeName into the text null instead of
            // passing null to setText.
            titleNicknameView.setText(modeName + "");

            titleFrame.findViewById(R.id.modechoose).setVisibility(View.GONE);
            if (identity == Identity.OWNER) {

                titleFrame.findViewById(R.id.modechoose).setVisibility(View.VISIBLE);

                titleFrame.setOnClickListener(this);
            } else {

                titleFrame.setOnClickListener(null);
            }
        }
    }

    /**
     * Must run before readIntentExtras, which uses msgAdapter, emojiViewPager, emojiIndicator and
     * messageListView. It hides the distance, package and open-black rows and shows the
     * nearby-battle row that leads to the quick-note overlay.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // actionbar
        initActionBar();
        // groupview
        initFunctionViews(rootView, gameItem, this);
        // listview
        msgTipNumView = (TextView) rootView.findViewById(R.id.msg_tip_num);
        msgTipNumView.setOnClickListener(this);
        messageListView = (ListView) rootView.findViewById(R.id.listview);
        canLoadMore = true;
        // This header is the source of the one-row offset used in onMessagesInserted and in the
        // unread-badge click. readIntentExtras hides its frame and progress bar once no older
        // messages remain.
        View header = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.chat_refresh, null);
        messageListView.addHeaderView(header);
        msgAdapter = new ChatAdapter();
        messageListView.setAdapter(msgAdapter);
        messageListView.setOnScrollListener(listScrollListener);
        // Touching the list closes the panels and the keyboard. Returning false lets the list keep
        // handling the same touch for scrolling.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hidePanels();
                KeyboardUtils.hideKeyboard(inputEdit);

                return false;
            }
        });
        // input view
        inputEdit = (EditText) rootView.findViewById(R.id.chat_msg_input);
        inputEdit.setOnClickListener(this);
        inputEdit.setOnKeyListener(inputKeyListener);
        sendButton = (TextView) rootView.findViewById(R.id.chat_action_send);
        sendButton.setOnClickListener(this);
        sendButton.setEnabled(false);

        emojiViewPager = (ViewPager) rootView.findViewById(R.id.tgt_chat_emoji_viewpager);
        emojiIndicator = (CirclePageIndicator) rootView.findViewById(R.id.tgt_chat_emoji_indicator);
        emojiCheckBox = (CheckBox) rootView.findViewById(R.id.function_emoji);
        emojiCheckBox.setOnClickListener(this);
        emojiPanel = rootView.findViewById(R.id.tgt_chat_emoji_view);
        // pkg
        pkgButton = (ImageView) rootView.findViewById(R.id.function_pkg);
        rootFrame = (RelativeLayout) rootView.findViewById(R.id.rootframe);

        rootView.findViewById(R.id.ll_open_black).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_pkg_view).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_function_distance).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_nearby_battle).setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.function_camera).setOnClickListener(this);
        rootView.findViewById(R.id.function_pic).setOnClickListener(this);
        rootView.findViewById(R.id.chat_photo_store).setOnClickListener(this);
        rootView.findViewById(R.id.chat_emoji_dice).setOnClickListener(this);
        rootView.findViewById(R.id.function_nearby_battle).setOnClickListener(this);

        picSendButton = (TextView) rootView.findViewById(R.id.chat_pic_send);
        picSendButton.setOnClickListener(this);
        picSendButton.setEnabled(false);
        picCheckBox = (CheckBox) rootView.findViewById(R.id.function_pic);
        picCheckBox.setOnClickListener(this);
        recentPicPanel = rootView.findViewById(R.id.ll_recent_img_view);
        recentPicScrollView = (HorzScrollView) rootView.findViewById(R.id.hlv_recent_pic);
        recentPicEmptyView = rootView.findViewById(R.id.hlv_recent_pic_empty);
        recentPicScrollView.setItemGap(DensityUtil.dp2px(getActivity().getApplicationContext(), 3.0F));
        recentPicPaths = new ArrayList<>();
        recentPicAdapter = new RecentPicAdapter(getActivity().getApplicationContext(), recentPicPaths);
        recentPicAdapter.setOnPicSelectedListener(recentPicSelectListener);
        recentPicScrollView.setAdapter(recentPicAdapter);
        recentPicScrollView.setOnItemClickListener(recentPicItemListener);

        inputEdit.setOnFocusChangeListener(inputFocusListener);
        inputEdit.addTextChangedListener(inputStateWatcher);

        // The refresh layout is given the list and the bottom panels, and the room reload is
        // attached as its refresh listener.
        refreshLayout = (OpenBlackSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setListView(messageListView);
        refreshLayout.setChatLayoutView((View) rootView.findViewById(R.id.chat_layout_view));
        refreshLayout.setEmojiView(emojiPanel);
        refreshLayout.setRecentImgView(recentPicPanel);
        refreshLayout.setOnRefreshListener(refreshListener);


        ownerInfoView = rootView.findViewById(R.id.owner_info);
        memberInfoView = rootView.findViewById(R.id.member_info);

        startButton = rootView.findViewById(R.id.start_btn);

        animationView = (ImageView) rootView.findViewById(R.id.animation);

    }

    /**
     * Finishes the activity unless all of these hold: a stored contact exists for contactId, a
     * relationship of type 17 exists for roleId and contactId, and the role exists with an
     * f_roleId other than -1. Only when all pass are the presenter, adapter, messages, emoji pages
     * and GSDK observer set up.
     */
    private void readIntentExtras(Intent intent) {
        contactId = intent.getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", -1);
        roleId = intent.getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", -1);

        Contact contact = null;
        // A NullPointerException from the lookup is treated like a missing contact, which finishes
        // the activity.
        try {
            contact = ContactManager.getInstance().getContact(contactId);
        } catch (NullPointerException e) {
        }

        if (contact == null) {
            getActivity().finish();
        } else {
            RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, contactId);
            if (ship != null && ship.f_type == 17) {
                chatPresenter.setContact(contact);
                chatPresenter.setShip(ship);

                Role role = getRoleById(roleId);
                if (role == null || role.f_roleId == -1) {
                    getActivity().finish();
                } else {
                    chatPresenter.setRole(role);


                    msgAdapter.setShip(ship);
                    updateRoleInfo(role);

                    // Loads the first page of 20 messages. When the loader reports that no more
                    // messages exist, further loading is turned off and the refresh header's views
                    // are hidden.
                    chatPresenter.loadMessages(new ChatMessageLoader.ChatRefreshListener() {
                        @Override
                        public void onLoaded(boolean noMore) {
                            if (noMore) {
                                canLoadMore = false;
                                messageListView.findViewById(R.id.chat_refresh_frame).setVisibility(View.GONE);
                                messageListView.findViewById(R.id.chat_refresh_progressbar).setVisibility(View.GONE);
                            }
                        }
                    }, chatPresenter.getRole(), chatPresenter.getShip(), chatPresenter.getContact(), 20);

                    emojiList = EmojiManager.getInstance(GameConfig.getInstance().getContext()).load().getPages();
                    emojiViewPager.setAdapter(new EmojiPagerAdapter(emojiList, emojiClickListener, GameConfig.getInstance().getContext()));
                    emojiIndicator.setViewPager(emojiViewPager);


                    // Registers the account with GSDK, passing 2 when f_accountType is 1 and 1
                    // otherwise, and adds the observer. Any exception from GSDK is swallowed so
                    // the chat still opens.
                    try {

                        GSDKManager.SetUserName(role.f_accountType == 1 ? 2 : 1, role.f_openId);

                        GSDKManager.AddObserver(kartinObserver);
                    } catch (Exception e) {
                    }

                }
            } else {
                getActivity().finish();
            }
        }
    }


    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.chat_action_send) {
            int sendDelaySecond = chatPresenter.getContact().f_duration;
            // Sending is allowed when f_duration is zero or more, or when the contact belongs to
            // an admin. A negative f_duration blocks non-admins and shows a toast.
            if (sendDelaySecond >= 0 || chatPresenter.getContact().f_belongToAdmin > 0) {
                String spannableText = convertEmojiText(inputEdit.getText().toString(), inputEmojiList);
                // The input, mention list and emoji list are cleared only when sendEmojiMessage
                // returns true. Without a network the typed text stays in the box.
                if (sendEmojiMessage(spannableText, inputEmojiList, 1)) {
                    mentionList.clear();
                    inputEmojiList.clear();
                    inputEdit.setText("");
                    // A cooldown starts only for non-admins with a delay above one second. With
                    // f_duration 30, the current time in seconds is saved under KEY_LAST_SEND_TIME
                    // plus contactId so onResume can resume it. With f_duration 1 no cooldown
                    // starts.
                    if (sendDelaySecond > 1 && chatPresenter.getContact().f_belongToAdmin < 1) {
                        textCountingDown = true;
                        GlobalPrefs.getInstance().putLong("KEY_LAST_SEND_TIME" + contactId, System.currentTimeMillis() / 1000);
                        startSendCountdown(sendDelaySecond);
                    }
                    KeyboardUtils.hideKeyboard(inputEdit);
                    if (emojiPanel.getVisibility() == View.VISIBLE) {
                        emojiPanel.setVisibility(View.GONE);
                        emojiCheckBox.setChecked(false);
                        // When the emoji panel was open, closing it changes the list height, so
                        // the list is jumped to its last row.
                        messageListView.setSelection(messageListView.getAdapter().getCount());
                    }
                }
            } else {
                showToast("暂时无法发言哦");
            }
        } else if (id == R.id.chat_msg_input) {
            if (emojiCheckBox.isChecked()) {
                emojiCheckBox.setChecked(false);
            }

        } else if (id == R.id.msg_tip_num) {
            int totalNum = chatPresenter.getChatItems().size();
            // Jumps to the newest message. Example: 5 chat items give position 5, which is the
            // last list row because the header occupies row 0.
            int position = totalNum - 1 + 1;
            messageListView.setSelectionFromTop(position, 0);
            msgTipNumView.setVisibility(View.GONE);
            chatPresenter.setUnreadCount(0);
        } else if (id == R.id.function_emoji) {
            if (emojiPanel.getVisibility() == View.VISIBLE) {
                KeyboardUtils.showKeyboard(inputEdit);
            } else {
                KeyboardUtils.hideKeyboard(inputEdit);
                picCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.VISIBLE);
                emojiCheckBox.setChecked(true);
            }
            EventReporter.reportEmojiClick(gameItem != null ? gameItem.f_gameId : 0);
        } else if (id == R.id.function_camera) {
            // The camera path checks, in order, the role's function limit for 2, whether images
            // may be sent, and the photo cooldown. It opens the camera only after the permission
            // request succeeds.
            if (!RoleManager.getInstance().checkFunctionLimit(2, chatPresenter.getRole())) {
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
                chatPresenter.openAlbum(getActivity(), this, true);
                hidePanels();
            }

        } else if (id == R.id.function_pic) {
            if (!RoleManager.getInstance().checkFunctionLimit(1, chatPresenter.getRole())) {
                showToast(getResources().getString(R.string.function_limit));
                picCheckBox.setChecked(false);
            } else if (recentPicPanel.getVisibility() == View.GONE) {
                // 打开最近图片面板, 隐藏键盘
                KeyboardUtils.hideKeyboard(inputEdit);
                emojiPanel.setVisibility(View.GONE);
                emojiCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.VISIBLE);
                sendButton.setEnabled(false);
                chatPresenter.loadRecentPics(getActivity().getApplicationContext(), recentPicPaths, recentPicAdapter);
                if (recentPicPaths.size() == 0) {
                    recentPicScrollView.setVisibility(View.GONE);
                    recentPicEmptyView.setVisibility(View.VISIBLE);
                } else {
                    recentPicScrollView.setVisibility(View.VISIBLE);
                    recentPicEmptyView.setVisibility(View.GONE);
                }
            } else if (recentPicPanel.getVisibility() == View.VISIBLE) {
                // Closing the panel re-enables text sending only if there is text and no text
                // cooldown is running, and then brings the keyboard back.
                if (inputEdit.getText().length() > 0 && sendEnabled)
                    sendButton.setEnabled(true);
                recentPicPanel.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(inputEdit);
            }
        } else if (id == R.id.chat_pic_send) {
            String imgPath = recentPicAdapter.getSelectedPath();
            if (TextUtils.isEmpty(imgPath)) {
                showToast("请选择图片");
                return;
            }
            sendPhoto(imgPath);
            // The selection is cleared after sendPhoto is called, whatever sendPhoto returned, so
            // the same picture must be picked again to retry.
            recentPicAdapter.clearSelection();
        } else if (id == R.id.chat_action_back) {
            // Once a member has left, the back button asks for confirmation through the leave
            // dialog. Otherwise it finishes the activity without touching quitType or
            // exitRequested.
            if (hasQuitter) {
                showLeaveRoomDialog();
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

        } else if (id == R.id.chat_emoji_dice) {
            resetEmojiPanel();

        } else if (id == R.id.function_nearby_battle) {

            toggleQuickNoteView();

        } else if (id == R.id.funcation) {

            CustomDialogFragment dialog = new CustomDialogFragment();
            dialog.setTitleVisibility(View.GONE);
            dialog.setMessage(new SpannableString("是否离开当前开黑组队？"));
            dialog.setLeftText("取消");
            dialog.setRightText("确认");
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // quitType 0 makes onDestroy send the quit request, and exitRequested makes
                    // the quit callback open the region map.
                    quitType = 0;
                    exitRequested = true;
                    if (getActivity() != null)
                        getActivity().finish();
                }
            });
            dialog.show(getFragmentManager(), "dialog");

        } else if (id == R.id.chat_title_frame) {

            // Members never reach this branch because refreshTitle gives them no listener. Owners
            // with fewer than two modes get no picker.
            if (modeList == null || modeList.length() <= 1)
                return;

            toggleModeView();

        }
    }

    /**
     * Opens the mode picker overlay if it is closed and removes it if it is open. Tapping the
     * overlay backdrop toggles it closed. The picker is built from modeList as it was when opened,
     * and it requires a contact, a live view and at least two modes.
     */
    private void toggleModeView() {

        if (chatPresenter == null || chatPresenter.getContact() == null) return;
        if (getActivity() == null || getView() == null) return;

        if (modeList == null || modeList.length() < 2)
            return;

        if (modeView == null) {

            hidePanels();
            KeyboardUtils.hideKeyboard(inputEdit);

            modeView = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_battle_modeview, null);
            modeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleModeView();
                }
            });

            ListView modeListView = (ListView) modeView.findViewById(R.id.listview);

            // Captured in a final local because the anonymous adapter reads it. Later
            // parseRoomInfo calls replace modeList but not this open picker's array.
            final JSONArray modeArray = modeList;
            modeListView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return modeArray.length();
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.nearby_battle_modeview_item, null);
                    }
                    // Rows are recycled, so the old listener is cleared first. Otherwise a
                    // recycled row now showing the current mode would keep the switch action of
                    // its previous mode.
                    convertView.setOnClickListener(null);

                    TextView nameView = (TextView) convertView.findViewById(R.id.name);
                    ImageView selectView = (ImageView) convertView.findViewById(R.id.select);
                    try {
                        final String id = modeArray.getJSONObject(position).getString("id");
                        final String name = modeArray.getJSONObject(position).getString("name");

                        nameView.setText(name + "");
                        nameView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c3));
                        selectView.setVisibility(View.INVISIBLE);

                        // The current mode row is highlighted with a visible check and gets no
                        // click action. Only the other modes can be chosen.
                        if (TextUtils.equals(id, modeId)) {
                            nameView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c2));
                            selectView.setVisibility(View.VISIBLE);

                        } else {

                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Switches the room to the chosen mode id. Nothing changes
                                    // locally until the server accepts. On failure a toast is
                                    // shown and the picker stays open.
                                    SwitchBlackBoxModeRequest request = new SwitchBlackBoxModeRequest(contactId, id);
                                    request.setCallback(new NetEndCallback() {
                                        @Override
                                        public void onNetEnd(int errType, int errCode, String errMsg, JSONObject resp, Object userData) {
                                            if (errType == 0 && errCode == 0) {

                                                // modeId and modeName are assigned inside the
                                                // callback itself, and only the title update and the
                                                // closing of the picker are posted to handler.
                                                modeId = id;
                                                modeName = name;

                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        refreshTitle();

                                                        toggleModeView();

                                                    }
                                                });

                                            } else {
                                                TGTToast.showToast(errMsg + "");
                                            }
                                        }
                                    });
                                    SceneCenter.getInstance().send(request);
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                    return convertView;
                }
            });

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootFrame.addView(modeView, lp);
        } else {
            ((ListView) modeView.findViewById(R.id.listview)).setAdapter(null);
            rootFrame.removeView(modeView);
            modeView = null;
        }

    }

    /**
     * Opens or closes the quick-note overlay with the same add-and-remove pattern as the mode
     * picker. Closing happens on a backdrop tap or after a note is sent.
     */
    private void toggleQuickNoteView() {
        if (chatPresenter == null || chatPresenter.getContact() == null) return;
        if (getActivity() == null || getView() == null) return;

        if (quickNoteView == null) {
            hidePanels();
            KeyboardUtils.hideKeyboard(inputEdit);

            quickNoteView = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_battle_quicknoteview, null);
            quickNoteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleQuickNoteView();
                }
            });

            ListView list = (ListView) quickNoteView.findViewById(R.id.list);
            list.setAdapter(new QuickNoteAdapter());

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootFrame.addView(quickNoteView, lp);
        } else {
            rootFrame.removeView(quickNoteView);
            quickNoteView = null;
        }

        // Called on both open and close, so refreshLayout receives the overlay when it opens and
        // null once it is removed.
        if (refreshLayout != null)
            refreshLayout.setCoverView(quickNoteView);
    }

    /**
     * The base class gets the first chance to handle back. The quick-note overlay and then the
     * mode picker are closed regardless of that result. The leave-room dialog appears only when
     * the base did not handle the event and a member has left.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = super.onBackPressed();
        TLog.i("NearByBattleChatFragment", "onBackPressed");
        if (quickNoteView != null) {
            toggleQuickNoteView();
            handled = true;
        } else if (modeView != null) {
            toggleModeView();
            handled = true;
        } else if (!handled && hasQuitter) {
            showLeaveRoomDialog();
            handled = true;
        }
        return handled;
    }

    /**
     * Confirming sets quitType to 0 and exitRequested, then finishes the activity. This makes
     * onDestroy send the quit request, and its success callback opens the region map.
     */
    private void showLeaveRoomDialog() {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitleVisibility(View.GONE);
        dialog.setMessage(new SpannableString("队员已离开房间，是否退出？"));
        dialog.setLeftText("取消");
        dialog.setRightText("退出房间");
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitType = 0;
                exitRequested = true;
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
        dialog.show(getFragmentManager(), "dialog");
    }

    /**
     * Shows the ready image with a scale animation. When the animation ends, the start button is
     * rebuilt from members. An owner whose members are both prepared goes straight into
     * startCountdown instead.
     */
    private void playReadyAnimation(int imgRes) {
        if (animationView != null) {
            animationView.setVisibility(View.VISIBLE);
            animationView.clearAnimation();
            animationView.setImageResource(imgRes);
            ScaleAnimation anim = (ScaleAnimation) AnimationUtils.loadAnimation(GameConfig.getInstance().getContext(), R.anim.nearby_battle_prepare_scaleanim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animationView.setVisibility(View.GONE);

                    // The animation can end long after it started, so members are checked again
                    // before indexing.
                    if (members == null || members.size() < 2)
                        return;

                    if (identity == NearByBattleChatFragment.Identity.OWNER) {

                        if (members.get(0).f_hostType == 1
                                && members.get(1).f_hostType == 1) {
                            startCountdown();
                        } else {
                            refreshStartButton(members.get(0), members.get(1), -1);
                        }

                    } else {

                        if (members == null || members.size() < 2)
                            return;

                        refreshStartButton(members.get(0), members.get(1), -1);
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            animationView.startAnimation(anim);
        }
    }

    /**
     * Applies pushed group messages that belong to this room and ignores any other group id. A
     * null or unparseable f_data is treated as an empty JSON object, so each branch just finds its
     * fields absent.
     */
    public void onGroupMsg(MsgInfo msg) {
        if (msg == null) return;
        JSONObject msgJson = null;
        try {
            msgJson = new JSONObject(msg.f_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (msgJson == null)
            msgJson = new JSONObject();

        if (msg.f_groupId == contactId) {
            // Type 26 sets hasGameRoom from whether sponsorGameData is non-empty, then redraws the
            // start button when both members are known.
            if (msg.f_type == 26) {

                if (!TextUtils.isEmpty(msgJson.optString("sponsorGameData"))) {

                    hasGameRoom = true;

                } else {

                    hasGameRoom = false;
                }

                if (members == null || members.size() < 2)
                    return;

                refreshStartButton(members.get(0), members.get(1), -1);
            } else if (msg.f_type == 27) {

                // Type 27 carries no state of its own here. It only triggers a full room reload.
                if (refreshListener != null)
                    refreshListener.onRefresh();

            } else if (msg.f_type == 29) {
                // Type 29 sets createGameRoomStatus only when status is 1. A missing status reads
                // as -1, which makes it false.
                int status = msgJson.optInt("status", -1);
                createGameRoomStatus = status == 1 ? true : false;

                if (members == null || members.size() < 2)
                    return;

                refreshStartButton(members.get(0), members.get(1), -1);
            } else if (msg.f_type == 34) {

                // Type 34 copies each roleId's signal into that member's f_rank. Example: an entry
                // with roleId matching members[1] and signal 3 sets members[1].f_rank to 3, and
                // refreshAvatars then shows the third signal icon.
                if (msgJson.has("signalList")) {
                    JSONArray list = msgJson.optJSONArray("signalList");
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.optJSONObject(i);
                            if (item != null && item.has("roleId") && item.has("signal")) {
                                long roleId = JsonUtil.optLong(item, "roleId", -1L);
                                int signal = item.optInt("signal");
                                if (members != null) {
                                    for (Contact contact : members) {
                                        if (contact.f_roleId == roleId) {
                                            contact.f_rank = signal;
                                        }
                                    }
                                }
                            }
                        }

                        if (members != null && members.size() >= 2)
                            refreshAvatars(members.get(0), members.get(1));
                    }
                }


                // The same type 34 message can also carry one role's status text, which is stored
                // in f_friendGroupCountStr and shown when that member has quit or has an online
                // status other than 0, 1, 3 or 4.
                if (msgJson.has("roleStatusDesc")) {
                    long roleId = JsonUtil.optLong(msgJson, "roleId", -1L);
                    String status = msgJson.optString("roleStatusDesc");
                    if (members != null) {
                        for (Contact contact : members) {
                            if (contact.f_roleId == roleId) {
                                contact.f_friendGroupCountStr = status;
                            }
                        }
                    }

                    if (members == null || members.size() < 2)
                        return;
                    refreshAvatars(members.get(0), members.get(1));
                }

            } else if (msg.f_type == 50) {

                // Type 50 changes the mode, but only when both id and name are present.
                if (msgJson.has("id") && msgJson.has("name")) {
                    modeId = msgJson.optString("id");
                    modeName = msgJson.optString("name");
                    refreshTitle();
                }

            } else if (msg.f_type == 51) {

                // Type 51 copies isQuitRoom into the matching member's f_photoDuration. This
                // branch can only set hasQuitter to true; it is cleared only by parseRoomInfo on
                // the next room reload.
                if (msgJson.has("userId")) {
                    if (members != null) {
                        for (Contact contact : members) {
                            if (contact.f_userId == JsonUtil.getLong(msgJson, "userId")) {
                                contact.f_photoDuration = msgJson.optInt("isQuitRoom", 0);
                            }
                        }
                    }

                    if (members == null || members.size() < 2)
                        return;

                    if (members.get(0).f_photoDuration == 1
                            || members.get(1).f_photoDuration == 1) {
                        hasQuitter = true;
                    }

                    refreshStartButton(members.get(0), members.get(1), -1);
                    refreshAvatars(members.get(0), members.get(1));
                }

            } else if (msg.f_type == 52) {

                if (msgJson.has("userId"))  {
                    // Type 52 messages whose userId is the current user's are skipped, because
                    // this screen already applies its own prepare changes in the PrepareScene
                    // callbacks.
                    if (TextUtils.equals(CommonUtils.getCurrentUserId(), msgJson.optString("userId")))
                        return;

                    int isPrepare = msgJson.optInt("isPrepare", 0);

                    if (members != null) {
                        for (Contact contact : members) {
                            if (contact.f_userId == JsonUtil.getLong(msgJson, "userId")) {
                                contact.f_hostType= isPrepare;
                            }
                        }
                    }

                    if (members == null || members.size() < 2)
                        return;

                    // For the owner, a prepare from the member plays the right-side ready
                    // animation, which then decides about the countdown. An unprepare redraws the
                    // button, or starts the countdown if both members are still marked prepared.
                    if (identity == Identity.OWNER) {

                        if (isPrepare != 1) {
                            if (members.get(0).f_hostType == 1
                                    && members.get(1).f_hostType == 1) {
                                startCountdown();
                            } else {
                                refreshStartButton(members.get(0), members.get(1), -1);
                            }
                        } else {
                            playReadyAnimation(R.drawable.nearby_battle_right_on);
                        }
                    } else {
                        // For a member, the owner preparing plays the left-side animation, and any
                        // other change simply redraws the button.
                        if (isPrepare != 1) {
                            refreshStartButton(members.get(0), members.get(1), -1);
                        } else {
                            playReadyAnimation(R.drawable.nearby_battle_left_on);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts one GSDK network query at a time. observerQuerying blocks a second query until
     * OnQueryKartinNotify clears it, and paused blocks querying while the screen is stopped.
     */
    private void updateKartinObserver() {
        if (identity == Identity.MEMBER
                || identity == Identity.OWNER) {
            if (observerQuerying || paused) return;
            observerQuerying = true;
            try {
                GSDKManager.AddObserver(kartinObserver);
                GSDKManager.QueryKartin("" + System.currentTimeMillis());
            } catch (Exception e) {

            }
        } else {
            try {
                GSDKManager.RemoveObserver(kartinObserver);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Both flags are shared with the GSDK observer, which may run off the main thread.
     */
    private volatile boolean paused = false;
    private volatile boolean observerQuerying = false;
    /**
     * GSDK may call this off the main thread. That is why the flags it shares with the UI are
     * volatile and all view work is posted to handler.
     */
    private final GHObserver kartinObserver = new GHObserver() {
        @Override
        public void OnQueryKartinNotify(KartinRet kartinRet) {

            // Cleared first so the next updateKartinObserver call, scheduled 5 seconds later, can
            // query again.
            observerQuerying = false;

            boolean changed = false;
            // A positive network_star updates only the current role's f_rank, and only when it
            // differs, then reports it to the server. With no result and no network, the current
            // role is marked with signal 1, the weakest icon.
            if (kartinRet != null && kartinRet.network_star > 0) {
                if (members != null) {
                    for (Contact contact : members) {
                        if (contact.f_roleId == roleId && contact.f_rank != kartinRet.network_star) {
                            contact.f_rank = kartinRet.network_star;
                            changed = true;
                        }
                    }
                }

                ReportSignalScene scene = new ReportSignalScene(CommonUtils.getCurrentUserId(), roleId, kartinRet.network_star);
                SceneCenter.getInstance().send(scene);
            } else if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
                if (members != null) {
                    for (Contact contact : members) {
                        if (contact.f_roleId == roleId) {
                            contact.f_rank = 1;
                            changed = true;
                        }
                    }
                }
            }

            // Once the fragment is detached or its view is gone, the observer removes itself and
            // no further poll is scheduled, which ends the loop.
            if ((getActivity() == null || getView() == null)) {
                try {
                    GSDKManager.RemoveObserver(kartinObserver);
                } catch (Exception e) {

                }
                return;
            }

            if (identity == Identity.OWNER
                    || identity == Identity.MEMBER) {

            } else {
                try {
                    GSDKManager.RemoveObserver(kartinObserver);
                } catch (Exception e) {

                }
                return;
            }

            // changed is copied into a final local for the posted runnable. Avatars are redrawn
            // only when a member's signal actually changed.
            final boolean hasChanged = changed;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if ((getActivity() == null || getView() == null)) {
                        try {
                            GSDKManager.RemoveObserver(kartinObserver);
                        } catch (Exception e) {

                        }
                        return;
                    }

                    if (hasChanged) {

                        if (members == null || members.size() < 2)
                            return;

                        refreshAvatars(members.get(0), members.get(1));
                    }

                }
            });

            // Schedules the next query, so while the screen is visible the signal is polled about
            // every 5 seconds plus the query time.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((getActivity() == null || getView() == null)) {
                        try {
                            GSDKManager.RemoveObserver(kartinObserver);
                        } catch (Exception e) {

                        }
                        return;
                    }

                    updateKartinObserver();
                }
            }, 5000);
        }
    };

    /**
     * Rebuilds the room state from a btGroupInfo object: mode id and name, the selectable modes,
     * the room flags, the countdown length, members and identity. Once two members exist, it also
     * refreshes the avatars, the start button and GSDK polling. Callers run refreshTitle
     * afterwards.
     */
    private void parseRoomInfo(JSONObject data) {
        if (data == null) return;
        groupInfo = data;

        JSONObject modeInfo = data.optJSONObject("modeInfo");
        if (modeInfo != null) {
            modeId = modeInfo.optString("id");
            modeName = modeInfo.optString("name");
        }

        modeList = data.optJSONArray("selModeList");

        // Only the value 1 counts as true, so a missing field read as -1, or any other value,
        // leaves the flag false.
        hasGameRoom = data.optInt("hasGameRoom", -1) == 1 ? true : false;

        createGameRoomStatus = data.optInt("createGameRoomStatus", -1)==1 ? true : false;

        countdownSeconds = data.optInt("cdStart", -1);

        JSONObject ownerRole = data.optJSONObject("ownerRoleInfo");

        // members is cleared in place rather than replaced, because the same list object is handed
        // to RegionManager by setRoomInfo and read by the callbacks.
        identity = Identity.MEMBER;
        members.clear();

        if (ownerRole != null) {
            // The owner is always added first when present, which is the order refreshAvatars and
            // refreshStartButton assume. Team entries without a parsable roleInfo are skipped.
            Contact contact = parseMember(ownerRole);
            if (contact != null) {
                members.add(contact);
                if (TextUtils.equals(CommonUtils.getCurrentUserId(), contact.f_userId + "")) {
                    identity = Identity.OWNER;
                }
            }
        }

        JSONArray memberList = data.optJSONArray("teamList");

        if (memberList != null) {
            for (int i = 0; i < memberList.length(); i++) {
                JSONObject teamInfo = memberList.optJSONObject(i);
                if (teamInfo != null) {
                    JSONObject roleInfo = teamInfo.optJSONObject("roleInfo");
                    Contact contact = parseMember(roleInfo);
                    if (contact != null) {
                        members.add(contact);
                    }
                }
            }
        }

        if (members.size() >= 2) {
            TLog.d("NearByBattleChatFragment", "userIcon:" + (identity == Identity.OWNER ? members.get(1) : members.get(0)).f_userIcon);
        }

        // Called even when fewer than two members were parsed, so RegionManager always receives
        // the current list, including an empty one.
        setRoomInfo(members);

        hasQuitter = false;

        if (members.size() >= 2) {

            // A member with f_photoDuration 1 has quit. Here it is read from isQuitRoom by
            // parseMember.
            if (members.get(0).f_photoDuration == 1
                    || members.get(1).f_photoDuration == 1) {
                hasQuitter = true;
            }
            refreshAvatars(members.get(0), members.get(1));

            refreshStartButton(members.get(0), members.get(1), -1);

            updateKartinObserver();
        }
    }

    /**
     * Maps signal 1 to 4 to their icons. Signal 5, the default parseMember uses when no signal
     * field exists, reuses the fourth icon, and any other value falls back to the first.
     */
    private void setSignalIcon(int signal, ImageView imageView) {
        if (imageView != null) {
            if (signal == 1) {
                imageView.setImageResource(R.drawable.nearbybattle_singal1);
            } else if (signal == 2) {
                imageView.setImageResource(R.drawable.nearbybattle_singal2);
            } else if (signal == 3) {
                imageView.setImageResource(R.drawable.nearbybattle_singal3);
            } else if (signal == 4) {
                imageView.setImageResource(R.drawable.nearbybattle_singal4);
            } else if (signal == 5) {
                imageView.setImageResource(R.drawable.nearbybattle_singal4);
            } else {
                imageView.setImageResource(R.drawable.nearbybattle_singal1);
            }
        }
    }

    /**
     * Binds both panels from the two contacts. A member who has quit is shown at 0.4 alpha with a
     * grey name, no signal icon and the stored status text. Others get full alpha, a signal icon
     * and setOnlineStatus. Tapping either avatar opens that member's battle card.
     */
    private void refreshAvatars(final Contact owner, final Contact member) {
        if (owner == null
                || member == null) return;

        if ((getActivity() == null || getView() == null)) {
            return;
        }

        if (ownerInfoView == null
                || memberInfoView == null) return;

        ComAvatarViewGroup ownerAvatar = (ComAvatarViewGroup) ownerInfoView.findViewById(R.id.common_avatar_view_1);
        ImageView ownerFlag = (ImageView) ownerInfoView.findViewById(R.id.owner_flag_1);
        ChatLeftNickNameGroup ownerNickName = (ChatLeftNickNameGroup) ownerInfoView.findViewById(R.id.common_nickname_view_1);
        ImageView ownerSignal = ((ImageView) ownerInfoView.findViewById(R.id.singal1));
        TextView ownerOnlineState = (TextView) ownerInfoView.findViewById(R.id.online1);

        CommonHeaderItem owner2 = CommonHeaderItem.createItem(owner);
        ownerAvatar.bind(getActivity(), owner2);
        ownerAvatar.setAvatarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BattleCardActivity.launch(getActivity(), owner.f_userId, owner.f_roleId, true);
            }
        });
        ownerFlag.setVisibility(View.VISIBLE);
        ownerNickName.bind(getActivity(), owner2);
        setSignalIcon(owner.f_rank, ownerSignal);

        if (owner.f_photoDuration == 1) {

            ownerAvatar.setAlpha(0.4f);

            ownerNickName.setNickNameColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c5));

            ownerSignal.setVisibility(View.GONE);

            ownerOnlineState.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c5));
            ownerOnlineState.setText(owner.f_friendGroupCountStr);

        } else {

            ownerAvatar.setAlpha(1f);

            ownerSignal.setVisibility(View.VISIBLE);
            setOnlineStatus(ownerOnlineState, owner);

        }
        ownerAvatar.setAvatarSize(DensityUtil.dp2px(GameConfig.getInstance().getContext(), 40.0F), DensityUtil.dp2px(GameConfig.getInstance().getContext(), 40.0F));

        ComAvatarViewGroup memberAvatar = (ComAvatarViewGroup) memberInfoView.findViewById(R.id.common_avatar_view_2);
        ChatLeftNickNameGroup memberNickName = (ChatLeftNickNameGroup) memberInfoView.findViewById(R.id.common_nickname_view_2);
        ImageView memberSignal = ((ImageView) memberInfoView.findViewById(R.id.singal2));
        TextView memberOnlineState = (TextView) memberInfoView.findViewById(R.id.online2);

        CommonHeaderItem member2 = CommonHeaderItem.createItem(member);
        memberAvatar.bind(getActivity(), member2);
        memberAvatar.setAvatarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BattleCardActivity.launch(getActivity(), member.f_userId, member.f_roleId, true);
            }
        });
        memberNickName.bind(getActivity(), member2);
        setSignalIcon(member.f_rank, memberSignal);
        if (member.f_photoDuration == 1) {

            memberAvatar.setAlpha(0.4f);

            memberNickName.setNickNameColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c5));

            memberSignal.setVisibility(View.GONE);

            memberOnlineState.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c5));
            memberOnlineState.setText(member.f_friendGroupCountStr);

        } else {

            memberAvatar.setAlpha(1f);

            memberSignal.setVisibility(View.VISIBLE);
            setOnlineStatus(memberOnlineState, member);
        }
        memberAvatar.setAvatarSize(DensityUtil.dp2px(GameConfig.getInstance().getContext(), 40.0F), DensityUtil.dp2px(GameConfig.getInstance().getContext(), 40.0F));
    }

    /**
     * Status 0, 1, 3 and 4 show fixed labels, with 0 in colour c4 and the rest in c10. Any other
     * status shows the contact's f_friendGroupCountStr, which parseMember fills from
     * roleStatusDesc.
     */
    private void setOnlineStatus(TextView textView, Contact contact) {
        if (textView == null || contact == null)
            return;

        if (contact.f_onlineStatus == 0) {

            textView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c4));
            textView.setText("离线");
        } else if (contact.f_onlineStatus == 1) {

            textView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c10));
            textView.setText("社区在线");
        } else if (contact.f_onlineStatus == 3) {

            textView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c10));
            textView.setText("游戏在线");
        } else if (contact.f_onlineStatus == 4) {

            textView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c10));
            textView.setText("游戏中");
        } else {
            textView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c10));
            textView.setText(contact.f_friendGroupCountStr);
        }
    }

    /**
     * Publishes roleId, contactId and the members list to RegionManager. parseRoomInfo calls this
     * on every room update.
     */
    private void setRoomInfo(List<Contact> members) {
        PlayTogetherFoatingViewHelper.RoomInfo roomInfo = new PlayTogetherFoatingViewHelper.RoomInfo();
        roomInfo.roleId = roleId;
        roomInfo.groupId = contactId;
        roomInfo.members = members;
        RegionManager.getInstance().setRoomInfo(roomInfo);

        TLog.i("NearByBattleChatFragment", "setroominfo " + members);
    }

    /**
     * Rebuilds the start button from the two prepare flags, identity, hasQuitter, hasGameRoom and
     * createGameRoomStatus. left is the countdown second to display. Callers pass -1 for a plain
     * redraw, which also stops any running countdown.
     */
    private void refreshStartButton(final Contact owner, final Contact member, int left) {
        if (startButton == null
                || owner == null
                || member == null) return;

        if ((getActivity() == null || getView() == null))
            return;

        // Any running ready animation is cut short, so a state update that arrives mid-animation
        // replaces it with the current button.
        if (animationView != null) {
            animationView.clearAnimation();
            animationView.setVisibility(View.GONE);
        }

        // Only the countdown's own onTick passes a positive left value, so every other redraw
        // cancels the timer. This is how an unprepare during the countdown stops the automatic
        // start.
        if (left < 0 && countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        refreshTitle();

        // The old listener is dropped first, so states that attach none, such as the hasQuitter
        // and creating states, leave the button inert.
        startButton.setOnClickListener(null);
        TextView checkButton = (TextView) startButton.findViewById(R.id.center);
        ImageView ownerCheckButton = (ImageView) startButton.findViewById(R.id.left);
        ImageView memberCheckButton = (ImageView) startButton.findViewById(R.id.right);

        ownerCheckButton.setVisibility(View.VISIBLE);
        memberCheckButton.setVisibility(View.VISIBLE);
        checkButton.setVisibility(View.VISIBLE);

        // A quitter disables the whole control: both side images are hidden and no listener is
        // attached. The button stays in this state until parseRoomInfo clears hasQuitter.
        if (hasQuitter) {
            ownerCheckButton.setVisibility(View.INVISIBLE);
            memberCheckButton.setVisibility(View.INVISIBLE);
            checkButton.setBackgroundResource(R.drawable.nearby_battle_off);
            checkButton.setText("准备");
            checkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            return;
        }

        if (owner.f_hostType == 1) {
            ownerCheckButton.setImageResource(R.drawable.nearby_battle_left_on);
        } else {
            ownerCheckButton.setImageResource(R.drawable.nearby_battle_left);
        }

        if (member.f_hostType == 1) {
            memberCheckButton.setImageResource(R.drawable.nearby_battle_right_on);
        } else {
            memberCheckButton.setImageResource(R.drawable.nearby_battle_right);
        }

        checkButton.setBackgroundResource(R.drawable.nearby_battle_center);

        // The owner sees three states. With both prepared, tapping starts the game at once; while
        // counting, left above 0 adds the second on a separate line. With only the owner prepared,
        // tapping sends the cancel request. With the owner not prepared, tapping prepares.
        if (identity == Identity.OWNER) {
            if (owner.f_hostType == 1) {

                if (member.f_hostType == 1) {

                    if (left > 0) {
                        checkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        checkButton.setText(left + "\n启动");
                    } else {
                        checkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        checkButton.setText("启动");
                    }
                    startButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startGame();
                        }
                    });
                } else {

                    checkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    checkButton.setText("已准备");

                    startButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A 0 argument is used on the cancel path; on success the callback
                            // marks the owner unprepared and redraws.
                            PrepareScene scene = new PrepareScene(contactId, 0);
                            scene.setCallback(new NetEndCallback() {
                                @Override
                                public void onNetEnd(int errType, int errCode, String errMsg, JSONObject resp, Object userData) {
                                    if (errType == 0 && errCode == 0) {

                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                if (members == null || members.size() < 2)
                                                    return;

                                                members.get(0).f_hostType = 0;

                                                refreshStartButton(members.get(0), members.get(1), -1);

                                            }
                                        });


                                    } else {
                                        TGTToast.showToast(errMsg + "");
                                    }
                                }
                            });

                            SceneCenter.getInstance().send(scene);

                        }
                    });

                }
            } else {

                checkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                checkButton.setText("准备");

                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // A 1 argument is used on the prepare path. On success the owner is marked
                        // prepared and the left ready animation plays. When that ends, the
                        // countdown starts if the member is also prepared.
                        PrepareScene scene = new PrepareScene(contactId, 1);
                        scene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject resp, Object userData) {
                                if (errType == 0 && errCode == 0) {

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (members != null && members.size() >= 2)
                                                members.get(0).f_hostType = 1;

                                            playReadyAnimation(R.drawable.nearby_battle_left_on);

                                        }
                                    });

                                } else {
                                    TGTToast.showToast(errMsg + "");
                                }
                            }
                        });

                        SceneCenter.getInstance().send(scene);

                    }
                });
            }
        } else if (identity == Identity.MEMBER) {
            if (member.f_hostType == 1) {

                if (hasGameRoom) {

                    checkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    checkButton.setText("启动");

                    startButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startGameAsMember();
                        }
                    });
                } else if (createGameRoomStatus) {

                    checkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    checkButton.setText("创建中");

                    ownerCheckButton.setVisibility(View.INVISIBLE);
                    memberCheckButton.setVisibility(View.INVISIBLE);

                    checkButton.setBackgroundResource(R.drawable.nearby_battle_creating);

                } else {

                    checkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    checkButton.setText("已准备");

                    startButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            PrepareScene scene = new PrepareScene(contactId, 0);
                            scene.setCallback(new NetEndCallback() {
                                @Override
                                public void onNetEnd(int errType, int errCode, String errMsg, JSONObject resp, Object userData) {
                                    if (errType == 0 && errCode == 0) {

                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                if (members == null || members.size() < 2)
                                                    return;

                                                // The member's own entry is index 1, so the member
                                                // paths update members[1] while the owner paths
                                                // update members[0].
                                                members.get(1).f_hostType = 0;

                                                refreshStartButton(members.get(0), members.get(1), -1);

                                            }
                                        });

                                    } else {
                                        TGTToast.showToast(errMsg + "");
                                    }
                                }
                            });

                            SceneCenter.getInstance().send(scene);

                        }
                    });
                }
            } else {

                checkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                checkButton.setText("准备");

                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        PrepareScene scene = new PrepareScene(contactId, 1);
                        scene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject resp, Object userData) {
                                if (errType == 0 && errCode == 0) {

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (members == null || members.size() < 2)
                                                return;

                                            members.get(1).f_hostType = 1;

                                            playReadyAnimation(R.drawable.nearby_battle_right_on);

                                        }
                                    });

                                } else {
                                    TGTToast.showToast(errMsg + "");
                                }
                            }
                        });

                        SceneCenter.getInstance().send(scene);

                    }
                });
            }
        }
    }

    /**
     * Only the owner runs the countdown. Each tick redraws the button with the remaining seconds,
     * and onFinish calls startGame, so the owner's client starts the game automatically unless a
     * redraw with -1 cancels the timer first.
     */
    private void startCountdown() {
        if (countDownTimer != null)
            countDownTimer.cancel();

        if ((getActivity() == null || getView() == null)) return;

        if (members == null || members.size() < 2)
            return;

        if (identity == Identity.OWNER) {
            // Example: cdStart 5 gives a 5000 ms timer ticking each second. If cdStart is 0, or
            // missing and read as -1, the length is not positive and Android's
            // CountDownTimer.start calls onFinish at once, so the game starts without a visible
            // countdown.
            countDownTimer = new CountDownTimer(countdownSeconds * 1000L, 1000) {
                @Override
                public void onTick(long l) {
                    if (members == null || members.size() < 2)
                        return;

                    // Rounds the remaining milliseconds to the nearest second. A tick at 4980 ms
                    // gives 4.98 + 0.5, truncated to 5, and a tick at 3990 ms gives 4.
                    refreshStartButton(members.get(0), members.get(1), (int) ((double) l / 1000 + 0.5));
                }

                @Override
                public void onFinish() {
                    startGame();
                }
            };
            countDownTimer.start();
        }

    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        // The returned path is kept in cameraImagePath because the 10001 result carries no path of
        // its own.
        cameraImagePath = chatPresenter.openCamera(getActivity(), this, true);
    }

    /**
     * Returns true only when a network is available and the presenter built a message. onClick
     * depends on this to decide whether to clear the input and start the cooldown. A null emojis
     * list is passed for quick notes.
     */
    @Override
    protected boolean sendEmojiMessage(String message, List<EmojiItem> emojis, int type) {
        boolean success = false;

        if (!NetworkUtil.isNetworkAvailable(GameConfig
                .getInstance().getContext())) {
            showToast("网络不可用，请检查网络");
        } else {
            PendingMessage pendingMessage = chatPresenter.createMessage(message, emojis, type);
            if (pendingMessage != null) {
                chatPresenter.sendMessage(pendingMessage, chatPresenter.getRole(), chatPresenter.getShip(), chatPresenter.getContact());
                success = true;
            }
        }

        return success;
    }

    /**
     * Despite its name, this sends a dice message through the presenter and then closes the
     * keyboard and all panels.
     */
    protected void resetEmojiPanel() {
        if (chatPresenter != null) {
            chatPresenter.sendDice();
            if (inputEdit != null)
                KeyboardUtils.hideKeyboard(inputEdit);
        }
        hidePanels();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 10000 returns a picked image whose path is read from the result intent. 10001 uses
            // the cameraImagePath saved by onCameraPermissionGot. 6 returns an index into
            // recentPicPaths, which is range-checked before use.
            if (requestCode == 10000) {
                String imgPath = ImageTypeUtil.getImagePath(getActivity().getApplicationContext(), data);
                if (!TextUtils.isEmpty(imgPath)) {
                    sendPhoto(imgPath);
                }
            } else if (requestCode == 10001) {
                sendPhoto(cameraImagePath);
            } else if (requestCode == 6) {
                int selected = data.getIntExtra("CHAT_IMG_SELECTED_INDEX", -1);
                if (recentPicPaths != null && selected >= 0 && selected < recentPicPaths.size())
                    sendPhoto(recentPicPaths.get(selected));
            }
        }
    }

    /**
     * Returns false and does nothing for an empty path, for example a camera result with no saved
     * path. Without a network it only shows a toast. Otherwise it sends the image, closes the
     * picture panel and may start the photo cooldown.
     */
    @Override
    protected boolean sendPhoto(String path) {
        boolean success = false;
        if (!TextUtils.isEmpty(path)) {
            if (!NetworkUtil.isNetworkAvailable(GameConfig
                    .getInstance().getContext())) {
                showToast("网络不可用，请检查网络");
            } else {
                chatPresenter.sendImage(path, chatPresenter.getRole(), chatPresenter.getShip(), chatPresenter.getContact());
                int picSendDelay = chatPresenter.getContact().f_photoDuration;
                picCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.GONE);
                // The photo cooldown follows the same rule as text: non-admins with
                // f_photoDuration above 1. The start time is saved under KEY_LAST_PHOTO_SEND_TIME
                // plus contactId for onResume.
                if (picSendDelay > 1 && chatPresenter.getContact().f_belongToAdmin < 1) {
                    photoCountingDown = true;
                    GlobalPrefs.getInstance().putLong("KEY_LAST_PHOTO_SEND_TIME" + contactId, System.currentTimeMillis() / 1000);
                    startPhotoCountdown(picSendDelay);
                }
                success = true;
            }
        }
        return success;
    }

    /**
     * The step argument is ignored. Older messages are always fetched in pageCount-sized pages for
     * the current role, relationship and contact.
     */
    @Override
    protected void loadMessages(int step, ChatMessageLoader.ChatRefreshListener refreshListener, int pageCount) {
        chatPresenter.loadMoreMessages(refreshListener, pageCount, chatPresenter.getRole(), chatPresenter.getShip(), chatPresenter.getContact());
    }

    @Override
    public String getChatScene() {
        // The same scene string that openNearbyBattleChat puts in KEY_CHAT_SCENES when it launches
        // ChatActivity.
        return "NEARBY_BATTLE_CHAT_SCENES";
    }

    /**
     * Lists QUICK_NOTES. getItem and getItemId are placeholders because rows are driven only by
     * position.
     */
    private class QuickNoteAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return QUICK_NOTES.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.nearby_battle_quicknote_item, null);
            }
            TextView text = (TextView) convertView.findViewById(R.id.text);
            text.setText(QUICK_NOTES[position]);
            // The listener sends the text currently shown by the tapped view, so a recycled row
            // always sends its current note rather than an old one.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof TextView) {
                        String message = ((TextView) v).getText().toString();
                        sendEmojiMessage(message, null, 1);
                        toggleQuickNoteView();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Whether the current user is the room's owner or a member. parseRoomInfo decides this by
     * comparing the owner's userId with the current user id.
     */
    private enum Identity {
        OWNER,
        MEMBER,
    }

    /**
     * Entry point for joining a room. It shows a progress view when the context is a BaseActivity,
     * requests the room with BlackBoxEnterScene using 0 as the last argument, and on success opens
     * the chat with the response. The caller's callback runs afterwards on the main handler, for
     * failures too.
     */
    public static void enterNearbyBattle(final Context context, final long roleId, final long contactId, final NetEndCallback callback) {
        if (context == null) return;
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgress(context.getString(R.string.nearby_battle_entering));
        }

        BlackBoxEnterScene scene = new BlackBoxEnterScene(roleId, contactId, 0);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject resp, final Object userData) {
                // The result is posted to the GameConfig handler so the progress view, toast and
                // activity launch run there rather than in the network callback.
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideProgress();
                        }

                        if (errType == 0 && errCode == 0) {

                            openNearbyBattleChat(context, roleId, contactId, resp);

                        } else {
                            TGTToast.showToast(errMsg + "");
                        }
                        if (callback != null)
                            callback.onNetEnd(errType, errCode, errMsg, resp, userData);
                    }
                });
            }
        });

        SceneCenter.getInstance().send(scene);
    }

    /**
     * Launches the chat for a room, passing the full response JSON in KEY_OPENBLACK_ROOMINFO.
     * onViewCreated requires that JSON to contain data.btGroupInfo and finishes otherwise.
     */
    public static void openNearbyBattleChat(final Context context, final long roleId, final long contactId, final JSONObject item) {
        if (context != null) {
            // When the running process is not the app's main process, the same room data is sent
            // as a broadcast to NotificationReceiver and nothing is launched here.
            if (!TextUtils.equals(context.getPackageName(), PluginManager.getCurrentProcessName(context))) {
                Intent intent = new Intent(context, NotificationReceiver.class);
                intent.putExtra("ACTION_KEY", "ACTION_ENTERNEARBYBATTLE");
                intent.putExtra("VALUE_KEY", item != null ? item.toString() : "");
                intent.putExtra("ROLEID_KEY", roleId);
                intent.putExtra("GROUPID_KEY", contactId);
                context.sendBroadcast(intent);
            } else {
                // Creates the type 17 relationship if it is missing. readIntentExtras finishes the
                // chat when no relationship of that type exists for this role and group.
                if (RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, contactId) == null) {
                    RoleFriendShip ship = new RoleFriendShip();
                    ship.f_belongToRoleId = roleId;
                    ship.f_roleId = contactId;
                    ship.f_type = 17;
                    RoleFriendShipStorage.getInstance().addOrUpdate(ship);
                }
                Contact contact = null;
                if (item != null) {
                    JSONObject dataJson = item.optJSONObject("data");
                    if (dataJson != null) {
                        // Parsing the group contact uses the response's groupId, so contactId is
                        // inserted first when the response omits it. The stored contact is what
                        // readIntentExtras later loads by contactId.
                        if (!dataJson.has("groupId")) {
                            try {
                                dataJson.put("groupId", contactId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        contact = Contact.parseGroupContact(dataJson);
                    }
                }
                if (contact != null)
                    ContactStorage.getInstance().addOrUpdate(contact);

                Intent chatIntent = new Intent(context, ChatActivity.class);
                chatIntent.putExtra("KEY_CHAT_SCENES", "NEARBY_BATTLE_CHAT_SCENES");
                chatIntent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", contactId);
                chatIntent.putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", roleId);
                chatIntent.putExtra("KEY_OPENBLACK_ROOMINFO", item != null ? item.toString() : "");
                chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If the app has not started, the chat intent is saved as a URI string under
                // alarmwebview_intent in GlobalPrefs, and WelcomeActivity is started in a cleared
                // task instead of the chat.
                if (PluginManager.isAppStarted()) {
                    context.startActivity(chatIntent);
                } else {
                    String content = chatIntent.toUri(Intent.URI_INTENT_SCHEME);
                    GlobalPrefs.getInstance().putString("alarmwebview_intent", content);
                    Intent intent = new Intent(context, WelcomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Asks the server to sponsor a game in the current mode, then launches the game with the
     * returned gameData. Error -30411 also launches the game, with empty game data. Other errors
     * show errMsg in a single-button dialog, or nothing if errMsg is empty.
     */
    private void startGame() {
        showProgress("正在开启游戏...");
        SponsorGameScene scene = new SponsorGameScene(gameItem.f_gameId, contactId, roleId, modeId);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject resp, Object userData) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only activity attachment is checked before hideProgress. After a
                        // successful launch the button is redrawn with -1, which also clears any
                        // finished timer.
                        if (getActivity() == null) return;

                        hideProgress();

                        if (errType == 0 && errCode == 0) {

                            JSONObject data = resp.optJSONObject("data");
                            String gameData = "";

                            if (data != null) {
                                gameData = data.optString("gameData");
                            }

                            OpenBlackChatFragment.launchGame(getActivity(), gameItem, chatPresenter.getRole(), gameData);

                            if (members == null || members.size() < 2)
                                return;

                            refreshStartButton(members.get(0), members.get(1), -1);
                        } else if (errCode == -30411) {

                            OpenBlackChatFragment.launchGame(getActivity(), gameItem, chatPresenter.getRole(), "");

                            if (members == null || members.size() < 2)
                                return;

                            refreshStartButton(members.get(0), members.get(1), -1);
                        } else {

                            if (!TextUtils.isEmpty(errMsg)) {
                                CustomDialogFragment dialog = new CustomDialogFragment();
                                dialog.setTitleVisibility(View.GONE);
                                dialog.setMessage(errMsg);
                                dialog.setSingleButton(true);
                                dialog.setLeftText("我知道了");
                                dialog.show(getFragmentManager(), "dialog");
                            }
                        }
                    }
                });
            }
        });

        SceneCenter.getInstance().send(scene);
    }

    /**
     * The member's counterpart to startGame. It joins the owner's game with JoinGameScene and
     * handles the result with the same three branches. It shows no progress view of its own before
     * sending.
     */
    private void startGameAsMember() {
        JoinGameScene scene = new JoinGameScene(gameItem.f_gameId, contactId, roleId);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject resp, Object userData) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;

                        hideProgress();

                        if (errType == 0 && errCode == 0) {

                            JSONObject data = resp.optJSONObject("data");
                            String gameData = "";

                            if (data != null) {
                                gameData = data.optString("gameData");
                            }

                            OpenBlackChatFragment.launchGame(getActivity(), gameItem, chatPresenter.getRole(), gameData);

                            if (members == null || members.size() < 2)
                                return;

                            refreshStartButton(members.get(0), members.get(1), -1);
                        } else if (errCode == -30411) {

                            OpenBlackChatFragment.launchGame(getActivity(), gameItem, chatPresenter.getRole(), "");

                            if (members == null || members.size() < 2)
                                return;

                            refreshStartButton(members.get(0), members.get(1), -1);
                        } else {

                            if (!TextUtils.isEmpty(errMsg)) {
                                CustomDialogFragment dialog = new CustomDialogFragment();
                                dialog.setTitleVisibility(View.GONE);
                                dialog.setMessage(errMsg);
                                dialog.setSingleButton(true);
                                dialog.setLeftText("我知道了");
                                dialog.show(getFragmentManager(), "dialog");
                            }
                        }
                    }
                });
            }
        });

        SceneCenter.getInstance().send(scene);
    }

    /**
     * Builds a member Contact from a roleInfo object and returns null if the object is missing or
     * Contact.parseContact fails. The room fields are stored in reused Contact fields:
     * roleStatusDesc in f_friendGroupCountStr, signal in f_rank, isPrepare in f_hostType,
     * isQuitRoom in f_photoDuration and roleStatus in f_onlineStatus.
     */
    private Contact parseMember(JSONObject roleInfo) {
        if (roleInfo == null)
            return null;

        Contact contact = Contact.parseContact(roleInfo);
        if (contact != null) {
            contact.f_friendGroupCountStr = roleInfo.optString("roleStatusDesc", "");
            // A missing signal defaults to 5, which setSignalIcon shows with the fourth icon. The
            // other fields default to an empty string or 0 when absent.
            if (roleInfo.has("signal"))
                contact.f_rank = roleInfo.optInt("signal", 5);
            else
                contact.f_rank = 5;
            contact.f_hostType = roleInfo.optInt("isPrepare");
            contact.f_photoDuration = roleInfo.optInt("isQuitRoom");
            contact.f_onlineStatus = roleInfo.optInt("roleStatus");

            return contact;
        } else {
            return null;
        }

    }
}
