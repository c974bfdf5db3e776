/*
 * Runs a group chat "hall": a parent group contact whose sub-groups are fetched, listed and
 * switched between, with one sub-group bound as the active chat at a time. On view creation,
 * initFromIntent reads the hall and role ids from the activity intent, checks them and sends the
 * enter request; its success callback hands the returned sub-group to setupChat, which releases
 * any previous ChatController and binds a new one to that contact, a fresh ship and the role.
 * Tapping the title opens a HallView overlay; picking an entry reaches uiHandler as
 * MSG_REQUEST_HALL_LIST, then switchRole asks the server to move and calls setupChat again, so
 * contactId, roleId and chatController all change on every switch. An optional live player loads
 * group live info on demand, and onDestroyView reports going offline, releases the controller and
 * unregisters the broadcast receivers.
 */
package com.tencent.gamehelper.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.dslist.HorzScrollView;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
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
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.GetLiveGroupInfoScene;
import com.tencent.gamehelper.netscene.SubLargeGroupsScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.ChatRoomOfflineScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.ChangeSubLargeGroupScene;
import com.tencent.gamehelper.netscene.SetGroupOnlineScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.ui.adapter.RecentPicAdapter;
import com.tencent.gamehelper.ui.chat.controller.ChatMessageLoader.ChatRefreshListener;
import com.tencent.gamehelper.ui.chat.controller.ChatController;
import com.tencent.gamehelper.ui.chat.controller.ChatVipList;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiManager;
import com.tencent.gamehelper.ui.chat.emoji.EmojiPagerAdapter;
import com.tencent.gamehelper.ui.chat.longconnection.ClientLongConnectionService;
import com.tencent.gamehelper.ui.league.leaguemodel.MenuInfo;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.video.LivePlayerListener;
import com.tencent.gamehelper.video.LiveShareListener;
import com.tencent.gamehelper.video.PlayInfo;
import com.tencent.gamehelper.video.PlayerView;
import com.tencent.gamehelper.video.VideoInfoLoader;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.CustomRootLayout;
import com.tencent.gamehelper.view.HallView;
import com.tencent.gamehelper.view.OfficiallyMessageView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;
import com.tencent.gamehelper.webview.WebViewActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HallChatFragment extends BaseChatFragment implements View.OnClickListener
{
    /**
     * Message code for uiHandler that closes the hall list overlay when one is showing. uiHandler
     * is handed to each new HallView in toggleHallView.
     */
    private static final int MSG_TOGGLE_HALL_LIST = 1234501;

    /**
     * Message code for uiHandler whose obj must be a HallEntry. A full entry (volume 1 or more)
     * gets a countdown retry dialog and any other entry switches at once through switchRole.
     */
    private static final int MSG_REQUEST_HALL_LIST = 1234502;

    /**
     * The receiver holds the fragment through a SoftReference, so the LocalBroadcastManager
     * registration does not keep it strongly reachable. It only acts on red-packet broadcasts for
     * the current contactId. A missing role id extra reads as -1.
     */
    private static class WeakPkgReceiver extends BroadcastReceiver
    {
        /**
         * Cleared only by the garbage collector; onReceive reads it on every broadcast.
         */
        private SoftReference<HallChatFragment> fragmentRef;

        public WeakPkgReceiver(HallChatFragment f)
        {
            fragmentRef = new SoftReference<>(f);
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            HallChatFragment f = fragmentRef.get();
            long chatRoleId = intent.getLongExtra("PKG_RECEIVE_ROLE_ID", -1);
            if (chatRoleId != f.contactId)
            { // 不是当前聊天对象的红包信息
                return;
            }
            // Forwards the order id and message to sendPkgOrder, which sends them through
            // whichever ChatController is bound at that moment.
            f.sendPkgOrder(intent.getStringExtra("PKG_ORDER_ID"), intent.getStringExtra("PKG_MSG"));
        }
    }

    /**
     * One row of the hall list, built by requestHallList from each "data" item that has a positive
     * groupId. volume is read as a double, and uiHandler treats 1 or more as full: 1.0 shows the
     * wait dialog, while 0.8 switches straight away.
     */
    public static class HallEntry
    {
        public Contact contact;
        public double volume;
    }

    /**
     * Null until the first setupChat runs. Each later setupChat releases the old instance before
     * creating a new one, so only one controller listens at a time. Most click handlers
     * dereference it without a null check.
     */
    private ChatController chatController;

    private FrameLayout rootFrame;

    /**
     * Doubles as the open or closed state of the hall list. Non-null means the overlay is attached
     * to rootFrame, and it is reset to null only when the hide animation ends.
     */
    private HallView hallView = null;

    private ImageView hallButton;

    private ImageView actionSetButton;

    private CustomRootLayout chatLayoutView;

    /**
     * Parent hall contact, looked up from the intent's contact key. It is looked up again after a
     * successful enter, and its f_roleId keys the saved sub-group, the sessions and the
     * duplicate-close broadcast.
     */
    private Contact hallContact;

    /**
     * Cached sub-group list. requestHallList replaces its contents only when a response yields at
     * least one entry, so a failed or empty fetch keeps the previous rows on screen.
     */
    private List<HallEntry> hallEntries = new ArrayList<>();

    private TextView onlineText;

    private boolean pkgMoneyEnabled;
    private WeakPkgReceiver orderReceiver;
    /**
     * Seconds shown on the "hall full" countdown dialog, taken from the enter response. Zero or
     * negative falls back to 60, so "enterDelay":15 counts down 15 while a missing value counts
     * down 60.
     */
    private int enterDelay = 0;
    private View chatFrame, connectingView, inputFrame;
    private String currentRoleName;
    private ChatAdapter chatAdapter;
    private OfficiallyMessageView officialMessageView;
    /**
     * Sub-group id forced from outside through the intent. Any value above 0 overrides the saved
     * last sub-group in initFromIntent and also sends the show flag as 1.
     */
    private long forceSelectGroupId = 0;
    private View openVideoButton = null;
    private PlayerView livePlayer;
    private VideoInfoLoader livePlayController;
    /**
     * Live group id from the enter response's liveInfo. Zero keeps the open-video button hidden
     * and stops toggleLivePlayer from calling startLivePlay.
     */
    private int liveGroupId = 0;
    private GameItem gameItem;
    /**
     * Set only in the playMode 1 branch of startLivePlay. onRestartLive restarts the loader only
     * while it is non-zero.
     */
    private long syncTime;
    /**
     * Set to true on the UI thread after the first playMode 0 source is applied; from then on
     * startLivePlay only resumes the player. The playMode 1 path leaves it false, so each show
     * repeats the group info request.
     */
    private boolean livePlaying = false;

    /**
     * Bound to the main looper, so the dialog and switchRole calls below run on the UI thread
     * whatever thread posts the message.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_TOGGLE_HALL_LIST:
                    if (hallView != null)
                    { // 收起大厅列表
                        toggleHallView();
                    }
                    break;
                case MSG_REQUEST_HALL_LIST:
                    // Needs a fragment manager because the full-hall dialog is shown through it.
                    // Without a manager the message is dropped with no switch.
                    if (msg.obj != null && msg.obj instanceof HallEntry && getFragmentManager() != null)
                    { // 点击切换到某个大厅
                        final HallEntry entry = (HallEntry) msg.obj;
                        // Retry dismisses the dialog and calls switchRole, which may still get the
                        // server's full response and show its own dialog again.
                        if (entry.volume >= 1)
                        {
                            final CustomDialogFragment f = new CustomDialogFragment();
                            f.setTitle("提示");
                            f.setMessage("你选择进入的" + entry.contact.f_roleName + "人数已满啦，你可以继续等待重新进入或者选择其他未满的厅继续聊天哦~");
                            f.setCountdownEnabled(true);
                            f.setCountdownSeconds(enterDelay > 0 ? enterDelay : 60);
                            f.setRightText("重试");
                            f.setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v)
                                {
                                    f.dismiss();
                                    switchRole(entry);
                                }
                            });
                            f.show(getFragmentManager(), "hall_dialog");
                        } else
                        {
                            switchRole(entry);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so root layout params from the XML are not applied to a
        // container.
        return inflater.inflate(R.layout.chat_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // Order matters here. gameItem must be read first because initViews and initFromIntent use
        // it. forceSelectGroupId must be set before initFromIntent reads it, and initViews must
        // assign chatFrame, inputFrame and connectingView before initFromIntent hides and shows
        // them.
        super.onViewCreated(view, savedInstanceState);
        gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        chatReady = true;
        forceSelectGroupId = getActivity().getIntent().getLongExtra("KEY_HALL_OUTSIDE_FORCE_SELECT_GROUPID", 0);
        initViews(view);
        initFromIntent(getActivity().getIntent());
    }

    @Override
    protected void refreshConnecting()
    {
        // Repeats the whole enter flow with the same activity intent: validation, the connecting
        // view and a fresh enter request.
        initFromIntent(getActivity().getIntent());
    }

    /**
     * True once a controller holds a contact, a ship and a role. setupChat sets the first two
     * before checking the role, so a missing role leaves this false.
     */
    private boolean isChatReady()
    {
        return chatController != null && chatController.getContact() != null && chatController.getShip() != null && chatController.getRole() != null && chatController.getRole() != null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Before the first successful setupChat there is no contact to read cooldowns from, so
        // resume does nothing more.
        if (!isChatReady())
        {
            return;
        }
        if (chatController != null)
        {
            updateRoleInfo(chatController.getRole());
        }
        // 恢复文字间隔
        long lastTextSendTime = GlobalPrefs.getInstance().getLong("KEY_LAST_SEND_TIME" + contactId);
        // Cooldowns survive pauses because the last send time is stored in seconds per contactId.
        // With f_duration 30 and a send 12 seconds ago, remain is 18 and an 18-second countdown
        // resumes; at 30 seconds or more the button goes back to normal.
        long duration = System.currentTimeMillis() / 1000 - lastTextSendTime;
        int remain = (int) (chatController.getContact().f_duration - duration);
        if (remain > 0)
        {
            textCountingDown = true;
            startSendCountdown(remain);
            sendEnabled = false;
        } else
        {
            textCountingDown = false;
            sendButton.setText("发送");
            // The text send button comes back only when there is text and the recent-picture panel
            // is closed, matching the function_pic branch of onClick, which disables it while that
            // panel is open.
            if (inputEdit.getText().length() > 0 && recentPicPanel.getVisibility() != View.VISIBLE)
            {
                sendButton.setEnabled(true);
            }
            sendEnabled = true;
        }
        // 恢复图片间隔
        long lastPhotoSendTime = GlobalPrefs.getInstance().getLong("KEY_LAST_PHOTO_SEND_TIME" + contactId);
        duration = System.currentTimeMillis() / 1000 - lastPhotoSendTime;
        // Same restore for photos using f_photoDuration and the photo timestamp key that sendPhoto
        // writes.
        remain = (int) (chatController.getContact().f_photoDuration - duration);
        if (remain > 0)
        {
            photoCountingDown = true;
            startPhotoCountdown(remain);
            photoSendable = false;
        } else
        {
            photoCountingDown = false;
            picSendButton.setText("发送");
            photoSendable = true;
            // The picture send button is enabled only if a recent picture is still selected.
            if (!TextUtils.isEmpty(recentPicAdapter.getSelectedPath()))
            {
                picSendButton.setEnabled(true);
            }
        }
        // Restarts the chat-room long connection on every resume, even when it was not stopped.
        ClientLongConnectionService.startConnectChatRoom(GameConfig.getInstance().getContext());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Both countdown flags are cleared here, and onResume recomputes them from the stored
        // timestamps.
        textCountingDown = false;
        photoCountingDown = false;
    }

    @Override
    protected void initViews(View rootView)
    {
        // The base views must exist first. initActionBar then assigns the title views that
        // setTitle later writes.
        super.initViews(rootView);
        initActionBar();
        initFunctionViews(rootView, gameItem, this);

        msgTipNumView = (TextView) rootView.findViewById(R.id.msg_tip_num);
        msgTipNumView.setOnClickListener(this);
        messageListView = (ListView) rootView.findViewById(R.id.listview);
        // Starts out allowing older-message loading; the loader listener in setupChat clears it
        // once isRun is reported.
        canLoadMore = true;
        // 添加refresh到listView头部
        LayoutInflater inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
        View v = inflater.inflate(R.layout.chat_refresh, null);
        v.setPadding(0, DensityUtil.dipToPx(GameConfig.getInstance().getContext(), 16), 0, 0);
        // Added before setAdapter, as ListView on older platform versions requires. This header
        // makes every list position one higher than its chat item index, which onClick and
        // onMessagesInserted take into account.
        messageListView.addHeaderView(v);
        chatAdapter = new ChatAdapter();
        
        messageListView.setAdapter(chatAdapter);
        messageListView.setOnScrollListener(listScrollListener);
        // Any touch on the list closes the panels and the keyboard. Returning false lets the list
        // still scroll and handle clicks.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                hidePanels();
                KeyboardUtils.hideKeyboard(inputEdit);
                return false;
            }
        });

        inputEdit = (EditText) rootView.findViewById(R.id.chat_msg_input);
        inputEdit.setOnClickListener(this);
        inputEdit.setOnKeyListener(inputKeyListener);
        inputEdit.addTextChangedListener(inputTextWatcher);
        sendButton = (TextView) rootView.findViewById(R.id.chat_action_send);
        sendButton.setOnClickListener(this);
        sendButton.setEnabled(false);

        emojiViewPager = (ViewPager) rootView.findViewById(R.id.tgt_chat_emoji_viewpager);
        emojiIndicator = (CirclePageIndicator) rootView.findViewById(R.id.tgt_chat_emoji_indicator);
        emojiCheckBox = (CheckBox) rootView.findViewById(R.id.function_emoji);
        emojiCheckBox.setOnClickListener(this);
        emojiPanel = rootView.findViewById(R.id.tgt_chat_emoji_view);

        pkgButton = (ImageView) rootView.findViewById(R.id.function_pkg);
        chatLayoutView = (CustomRootLayout) rootView.findViewById(R.id.chat_layout_view);
        chatLayoutView.setTouchInterceptor(rootTouchListener);
        rootFrame = (FrameLayout) rootView.findViewById(R.id.rootframe);
        openBlackButton = (ImageView) rootView.findViewById(R.id.function_open_black);

        // 初始化视频播放入口
        openVideoButton = rootView.findViewById(R.id.button_open_video);
        openVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                EventReporter.reportCustomEvent("23203", "501");
                toggleLivePlayer(true);
            }
        });
        livePlayer = (PlayerView) rootView.findViewById(R.id.live_video);
        initLivePlayer();

        chatFrame = rootView.findViewById(R.id.chat_frame);
        connectingView = rootView.findViewById(R.id.connecting);
        inputFrame = rootView.findViewById(R.id.input_frame);
        rootView.findViewById(R.id.function_camera).setOnClickListener(this);
        rootView.findViewById(R.id.function_distance).setOnClickListener(this);
        rootView.findViewById(R.id.function_pic).setOnClickListener(this);
        rootView.findViewById(R.id.chat_photo_store).setOnClickListener(this);
        rootView.findViewById(R.id.chat_emoji_dice).setOnClickListener(this);
        picSendButton = (TextView) rootView.findViewById(R.id.chat_pic_send);
        picSendButton.setOnClickListener(this);
        picSendButton.setEnabled(false);
        picCheckBox = (CheckBox) rootView.findViewById(R.id.function_pic);
        picCheckBox.setOnClickListener(this);

        recentPicPanel = rootView.findViewById(R.id.ll_recent_img_view);
        recentPicScrollView = (HorzScrollView) rootView.findViewById(R.id.hlv_recent_pic);
        recentPicEmptyView = rootView.findViewById(R.id.hlv_recent_pic_empty);
        recentPicScrollView.setItemGap(DensityUtil.dipToPx(getActivity().getApplicationContext(), 3));
        recentPicPaths = new ArrayList<String>();
        recentPicAdapter = new RecentPicAdapter(getActivity().getApplicationContext(), recentPicPaths);
        recentPicAdapter.setOnPicSelectedListener(recentPicSelectListener);
        recentPicScrollView.setAdapter(recentPicAdapter);
        recentPicScrollView.setOnItemClickListener(recentPicItemListener);

        // 表情与编辑框处理
        inputEdit.setOnFocusChangeListener(inputFocusListener);
        // A second watcher on top of inputTextWatcher, both using the base class's listeners.
        inputEdit.addTextChangedListener(inputStateWatcher);
        emojiList = EmojiManager.getInstance(GameConfig.getInstance().getContext()).load().getPages();
        // 初始化emoji表情区域
        emojiViewPager.setAdapter(new EmojiPagerAdapter(emojiList, emojiClickListener, GameConfig.getInstance().getContext()));
        emojiIndicator.setViewPager(emojiViewPager);

        // 初始化群成员头像列表
        avatarList = (RecyclerView) rootView.findViewById(R.id.avatar_list);
        avatarList.setVisibility(View.VISIBLE);
        // 去掉位置
        rootView.findViewById(R.id.ll_function_distance).setVisibility(View.GONE);
    }

    /**
     * Builds play info from a live group JSON object, or returns null when no usable source is
     * present. sIsUrl 1 means the source is playUrl; anything else means the source is a video id,
     * with vid taking priority over sVid. For example, {"sIsUrl":0,"vid":"","sVid":"0"} gives vId
     * "0" and returns null, and {"sIsUrl":1,"playUrl":""} also returns null.
     */
    public static PlayInfo parsePlayInfo(final JSONObject groupInfo)
    {
        PlayInfo playInfo = new PlayInfo();
        playInfo.updateUrl = groupInfo.optInt("sIsUpdate") == 1;
        playInfo.source = groupInfo.optInt("sIsUrl") == 1 ? 1 : 0;
        String vid = groupInfo.optString("vid");
        playInfo.vId = TextUtils.isEmpty(vid) ? groupInfo.optString("sVid") : vid;
        playInfo.playUrl = groupInfo.optString("playUrl");

        if (playInfo.source == 0 && (TextUtils.isEmpty(playInfo.vId) || TextUtils.equals(playInfo.vId, "0"))) {
            return null;
        }

        if (playInfo.source == 1 && TextUtils.isEmpty(playInfo.playUrl)) {
            return null;
        }

        return playInfo;
    }

    private void initLivePlayer() {
        // Configured once per view. The player is started here but stays hidden until
        // toggleLivePlayer shows it.
        livePlayer.setStatusBarPadding(true);
        livePlayer.setAdjustStatusBar(false).setHideTopBar(true).attachActivity(getActivity());
        livePlayer.startPlayer();

        ImageView close = new ImageView(getActivity());
        close.setImageResource(R.drawable.video_live_close_selector);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        int padding8 = DensityUtil.dipToPx(getContext(), 8);
        close.setPadding(padding8, padding8, padding8, padding8);
        // Close button pinned at the top right of the player with 8dp padding; it hides the player
        // and pauses it.
        livePlayer.addView(close, lp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLivePlayer(false);
            }
        });
        livePlayer.setScreenState(new LivePlayerListener(){
            @Override
            public void onEnterFullScreen() {
                // focusInput only hides the keyboard, which clears it before the action bar is
                // hidden for full screen.
                focusInput();
                ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }

            @Override
            public void onExitFullScreen() {
                ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.show();
                }
            }

            @Override
            public void onVideoComplete() {
                // When a clip ends, the loader advances to its next item, if a loader was created
                // by startLivePlay.
                if (livePlayController != null)
                    livePlayController.advance();
            }

            @Override
            public void onRestartLive() {
                // A restart is only meaningful once a playMode 1 response has set syncTime.
                if (livePlayController != null && syncTime != 0) {
                    livePlayController.restart();
                }
            }

            @Override
            public void onPauseLive() {
                if (livePlayController != null) {
                    livePlayController.stop();
                }
            }

            @Override
            public void onVideoStart() {

            }
        });

        livePlayer.setErrorHandler(new LiveShareListener() {
            @Override
            public void onShare() {
                // Shares the current sub-group contact looked up by contactId. With no stored
                // contact, the share does nothing.
                Contact contact = ContactManager.getInstance().getContact(contactId);
                if (contact != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_CHAT_SCENES", "GAME_CHAT_SCENES");
                    bundle.putLong("KEY_CHAT_CONTACT_PRIMARY_KEY", contactId);
                    bundle.putString("groupOnlineNum", contact.f_friendGroupCountStr);
                    ShareUtil.getInstance().shareToFriends(getActivity(), contact.f_title, "", "live", contact.f_imageAddr, bundle, roleId);
                }
            }
        });

    }

    /**
     * Turns a JSON array string into MenuInfo items numbered from 1 in array order. An empty or
     * invalid string throws JSONException, which is caught, so the result is the items parsed
     * before the error; for "" that is an empty list.
     */
    private List<MenuInfo> parseMenuList(String str) {
        List<MenuInfo> retList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                JSONObject menuObject = array.getJSONObject(i);
                retList.add(new MenuInfo(menuObject, gameItem.f_gameId, 0L, i + 1, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retList;
    }


    /**
     * Resumes the player when a playMode 0 source was already set up. Otherwise it creates a new
     * VideoInfoLoader for liveGroupId and requests the group's live info. UI work in the callback
     * is wrapped in runOnUiThread.
     */
    private void startLivePlay() {
        if (livePlaying) {
            livePlayer.play();
        } else {
            final long groupId = liveGroupId;
            GetLiveGroupInfoScene scene = new GetLiveGroupInfoScene(groupId);
            livePlayController = new VideoInfoLoader(livePlayer, groupId);
            scene.setCallback(new NetSceneCallback()
            {
                @Override
                public void onNetEnd(int flag, int errCode, String errMsg, JSONObject resp, Object object)
                {
                    if (flag != 0 || errCode != 0 || resp == null)
                    { // 请求失败
                        // Opens KickOutUserActivity with the server's kickOutReason and the
                        // current contactId as a new task, then finishes this activity.
                        if (errCode == -30175 && resp != null) { // 被踢出
                            final JSONObject liveGroupInfo = resp.optJSONObject("data");
                            final Intent i = new Intent(getActivity(), KickOutUserActivity.class);
                            i.putExtra("punish_reason", liveGroupInfo.optString("kickOutReason"));
                            i.putExtra("GROUP_ID", contactId);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(i);
                            getActivity().finish();
                        } else if(errCode == -30191 && resp !=null){
                            // This server code finishes the activity without opening another
                            // screen.
                            getActivity().finish();
                        }
                        // Any non-empty error text is shown as a toast, including in the two cases
                        // above.
                        if (!TextUtils.isEmpty(errMsg)) {
                            TGTToast.showToast(errMsg);
                        }
                    } else
                    {
                        final JSONObject liveGroupInfo = resp.optJSONObject("data");
                        if (liveGroupInfo != null)
                        {
                            // The parsed contact gets the video id, title and image from the same
                            // response and is stored. The matching session is then renamed to the
                            // contact's name.
                            final Contact contact = Contact.parseGroupContact(liveGroupInfo);
                            if (contact != null)
                            {
                                contact.f_vid = liveGroupInfo.optString("vid");
                                contact.f_title = liveGroupInfo.optString("sTitle");
                                contact.f_imageAddr = liveGroupInfo.optString("sImageAddr");
                                ContactStorage.getInstance().addOrUpdate(contact);
                                int groupType = ContactManager.getInstance().getGroupTypeFromGroupId(contactId);
                                Session session;
                                // Chat-group types use a type-10 session keyed by game id;
                                // everything else uses a type-0 session keyed by roleId. setupChat
                                // and onDestroyView make the same choice.
                                if (groupType > 0 && RoleFriendShip.isChatGroup(RoleFriendShip.getGroupShipType(groupType, true)))
                                {
                                    session = SessionMgr.getInstance().getSession(10, contactId, gameItem.f_gameId);
                                } else
                                {
                                    session = SessionMgr.getInstance().getSession(0, contactId, roleId);
                                }
                                if (session != null)
                                { // 更新session名字
                                    session.f_roleName = contact.f_roleName;
                                    SessionStorage.getInstance().update(session);
                                }
                                final String menuListStr = liveGroupInfo.optString("videoMenuList");
                                final int showGroup = liveGroupInfo.optInt("showIGroup", 0);
                                List<MenuInfo> menus = parseMenuList(menuListStr);
                                // 菜单为空时添加一个默认菜单项
                                if(menus.size()==0){
                                    MenuInfo shareMenuInfo = new MenuInfo();
                                    shareMenuInfo.buttonId = 1;
                                    shareMenuInfo.type = 9;
                                    menus.add(shareMenuInfo);
                                }
                                if (getActivity() != null)
                                {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            // The view may be gone by the time the runnable runs,
                                            // so the player is configured only while the view
                                            // exists.
                                            if (getView() != null) {
                                                livePlayer.setGroupId(contactId)
                                                        .setShowShare(false)
                                                        .setHideOnlineText(true)
                                                        .setTitle(contact.f_title)
                                                        .setShowIGroup(showGroup);
                                            }

                                        }
                                    });
                                }
                                // Any playMode other than 1 is treated as 0.
                                int playMode = liveGroupInfo.optInt("playMode", 0) == 1 ? 1 : 0;

                                if (playMode == 0) {
                                    // playMode 0 plays a single source from parsePlayInfo. A null
                                    // result only shows a toast, and livePlaying stays false.
                                    final PlayInfo info = parsePlayInfo(liveGroupInfo);
                                    if (info == null) {
                                        showToast("获取视频源出错！");
                                    } else {
                                        if (getActivity() != null)
                                        {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run()
                                                {
                                                    livePlayer.setSource(info.source)
                                                            .setUpdateUrl(info.updateUrl)
                                                            .setPlayUrl(info.playUrl)
                                                            .setVideoId(info.vId);
                                                    livePlaying = true;
                                                    livePlayer.play();
                                                }
                                            });
                                        }
                                    }
                                } else if (playMode == 1) {
                                    // playMode 1 hands the URL to the loader and keeps syncTime
                                    // for restarts; the loader drives the player itself.
                                    String playUrl = liveGroupInfo.optString("playUrl");
                                    syncTime = JsonUtil.getLong(liveGroupInfo, "syncTime");
                                    livePlayController.start(playUrl);
                                }
                            }
                        }
                    }
                }
            });
            NetSceneQueue.getInstance().sendAsync(scene);
        }
    }

    /**
     * Checks the intent and starts entering the hall. The activity is finished when the hall
     * contact or role is missing, or when no type-11 ship links them. Gather games also try the
     * ship stored under role 0. On success, the enter callback rebinds everything through
     * setupChat.
     */
    private void initFromIntent(Intent intent)
    {
        final long groupId = intent.getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", -1);
        final long roleId = intent.getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", -1);
        hallContact = ContactManager.getInstance().getContact(groupId);
        final Role role = getRoleById(roleId);
        if (hallContact == null || role == null)
        { // 错误的聊天请求
            if (getActivity() != null)
            {
                getActivity().finish();
            }
            return;
        }
        RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, groupId);
        if (ship == null && GameManager.getInstance().isGatherGame())
        { // 聚合游戏找默认用户
            ship = RoleFriendShipManager.getInstance().getShipByRoleContact(0, groupId);
        }
        if (ship == null || ship.f_type != 11)
        {
            if (getActivity() != null)
            {
                getActivity().finish();
            }
            return;
        }
        // Chat and input stay hidden behind the connecting view until the enter request completes;
        // sendEnterChatRoom receives these views to manage.
        chatFrame.setVisibility(View.GONE);
        inputFrame.setVisibility(View.GONE);
        connectingView.setVisibility(View.VISIBLE);
        // 读取上次进入的厅，默认进入入口群
        long selectedGroupId = forceSelectGroupId > 0 ? forceSelectGroupId : GlobalPrefs.getInstance().getLong("HCI_" + hallContact.f_roleId);
        boolean showIGroup = forceSelectGroupId > 0 ? true : false;
        setTitle(hallContact.f_roleName, "");
        TextView connectTV = (TextView) connectingView.findViewById(R.id.connectingtext);
        connectTV.setText("正在玩命进入" + hallContact.f_roleName + "……");
        sendEnterChatRoom("" + roleId, groupId, gameItem != null ? gameItem.f_gameId : 0, new NetSceneCallback()
        {
            @Override
            public void onNetEnd(int flag, int errCode, String errMsg, JSONObject resp, Object object)
            {
                // The activity may have been closed while the request was in flight; the response
                // is then ignored.
                if (getActivity() == null || getActivity().getIntent() == null)
                {
                    return;
                }
                if (flag == 0 && errCode == 0 && resp != null)
                {
                    // The enter call may have updated the stored hall contact, so it is read again
                    // before needsRefresh is checked.
                    hallContact = ContactManager.getInstance().getContact(groupId);
                    if (needsRefresh(hallContact, roleId) && getActivity() != null)
                    {
                        onEnterSuccess();
                    }
                    // 解析最新群信息
                    JSONObject group = resp.optJSONObject("data");
                    // A response without a positive groupId cannot be bound to a sub-group, so the
                    // activity finishes with a server-error toast.
                    if (group == null || JsonUtil.getLong(group, "groupId") <= 0)
                    {
                        if (getActivity() != null)
                        {
                            getActivity().finish();
                            TGTToast.showToast("服务器内部错误，请稍后重试");
                        }
                        return;
                    }
                    final Contact contact = Contact.parseGroupContact(group);
                    // Links the returned sub-group contact to the hall before the community entry,
                    // live button, top actions and chat binding are updated from the same
                    // response.
                    MsgInfo.initGroupInfoByGroup(contact, hallContact);
                    enterDelay = group.optInt("enterDelay");
                    updateCommunityEntry(group.optString("comuUrl"));
                    updateLiveButton(group.optJSONObject("liveInfo"));
                    //顶部功能入口
                    showTopAction(group.optJSONObject("topAction"));
                    setupChat(contact);
                    applyIntent(getActivity().getIntent());
                }
            }
        }, chatFrame, connectingView, connectTV, inputFrame, "正在进入聊天室……", selectedGroupId, showIGroup ? 1 : 0);
    }

    /**
     * Hides the video button first and shows it only for a non-zero liveInfo groupId. A null
     * liveInfo hides the button but leaves any earlier liveGroupId in place.
     */
    private void updateLiveButton(final @Nullable JSONObject liveInfo) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (openVideoButton == null) {
                        return;
                    }
                    openVideoButton.setVisibility(View.GONE);
                    if (liveInfo != null) {
                        liveGroupId = liveInfo.optInt("groupId", 0);
                        if (liveGroupId != 0) {
                            openVideoButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * An empty url hides the community entry and removes its listener. A non-empty url shows it,
     * and a tap reports the event and opens WebViewActivity with the url under both "open_url" and
     * "url".
     */
    private void updateCommunityEntry(final String url)
    {
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (communitySetView != null)
                {
                    if (TextUtils.isEmpty(url))
                    { // 清空，不显示社区入口
                        communitySetView.setVisibility(View.GONE);
                        communitySetView.setOnClickListener(null);
                    } else
                    { // 显示社区入口
                        communitySetView.setVisibility(View.VISIBLE);
                        communitySetView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // 上报点击
                                EventReporter.reportCustomEvent("23204", "501");

                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("open_url", url);
                                intent.putExtra("KEY_WEBVIEW_FROM_INFORMATION", true);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Assigned in initActionBar; null until then, which the runnable above checks.
     */
    private View communitySetView;

    /**
     * Asks the server to move roleId from the current sub-group (contactId) to the entry's group.
     * On success it closes the hall list and rebinds through setupChat. The full-hall code shows
     * the same countdown retry dialog as uiHandler, and any other failure toasts errMsg.
     */
    private void switchRole(final HallEntry entry)
    {
        if (hallContact == null || entry == null)
        {
            return;
        }
        showProgress("正在切换到" + entry.contact.f_roleName + "...");
        ChangeSubLargeGroupScene changeSubLargeGroupScene = new ChangeSubLargeGroupScene(
                roleId, contactId, entry.contact.f_roleId, 0);
        changeSubLargeGroupScene.setCallback(new NetSceneCallback()
        {
            @Override
            public void onNetEnd(final int flag, final int errCode, final String errMsg, JSONObject resp, Object object)
            {
        		// The progress indicator is hidden before the result is posted, whatever the
        		// outcome.
        		hideProgress();
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The response can arrive after the fragment has left the screen; dialogs
                        // and rebinding then need a live activity and view.
                        if (getActivity() == null || getView() == null)
                        {
                            return;
                        }
                        if (flag == 0 && errCode == 0)
                        {
                            if (hallView != null)
                            { // 切换完毕隐藏掉列表
                                toggleHallView();
                            }
                            // 切换后重新绑定群
                            MsgInfo.initGroupInfoByGroup(hallContact, entry.contact);
                            setupChat(entry.contact);
                        } else if (errCode == -30161)
                        { // 人数已满，展示重试对话框
                            final CustomDialogFragment f = new CustomDialogFragment();
                            f.setTitle("提示");
                            f.setMessage("你选择进入的" + entry.contact.f_roleName + "人数已满啦，你可以继续等待重新进入或者选择其他未满的厅继续聊天哦~");
                            f.setCountdownEnabled(true);
                            f.setCountdownSeconds(enterDelay > 0 ? enterDelay : 60);
                            f.setRightText("重试");
                            f.setRightClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    f.dismiss();
                                    switchRole(entry);
                                }
                            });
                            f.show(getFragmentManager(), "hall_dialog");
                        } else
                        {
                            showToast("" + errMsg);
                        }
                    }
                });

            }
        });
        NetSceneQueue.getInstance().sendAsync(changeSubLargeGroupScene);
    }

    /**
     * Binds one sub-group as the active chat. Everything runs in a single UI-thread runnable in a
     * fixed order: release the old controller, store the contact and the last choice, build the
     * controller, ship and role, then load messages, clear unread, configure click limits and
     * register receivers. If the role is missing, the activity is finished midway.
     */
    private void setupChat(final Contact contact)
    {
        if (getActivity() == null || getView() == null)
        {
            return;
        }
        final Intent intent = getActivity().getIntent();
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // 绑定contact信息
                if (chatController != null)
                {
                    // Without this release the previous sub-group's controller would keep loading
                    // and listening alongside the new one.
                    chatController.release();
                }

                // The parent id is set before storing so the saved sub-group contact points back
                // to its hall.
                contact.f_parentGroupId = hallContact.f_roleId;
                currentRoleName = contact.f_roleName;
                ContactStorage.getInstance().addOrUpdate(contact);
                // Saved so initFromIntent can choose this sub-group next time.
                GlobalPrefs.getInstance().putLong("HCI_" + hallContact.f_roleId, contact.f_roleId);

                chatController = new ChatController(HallChatFragment.this);
                // contactId and roleId must be set before the ship below, which copies
                // both.
                contactId = contact.f_roleId;
                // roleId is read from the intent again each time, falling back to -1, which the
                // role check below rejects.
                roleId = intent.getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", -1);
                chatController.setContact(contact);

                // bind ship
                final RoleFriendShip newShip = new RoleFriendShip();
                newShip.f_belongToRoleId = roleId;
                newShip.f_roleId = contactId;
                newShip.f_type = 12;
                RoleFriendShipStorage.getInstance().addOrUpdate(newShip);
                chatController.setShip(newShip);
                // bind role
                Role myRole = getRoleById(roleId);
                // The controller already holds the contact and ship, but without a role
                // isChatReady stays false while the activity finishes.
                if (myRole == null || myRole.f_roleId == -1)
                {
                    getActivity().finish();
                    return;
                }
                chatController.setRole(myRole);
                chatAdapter.setShip(newShip);
                if (!GameManager.isBook()){
                	updateRoleInfo(myRole);
                }

                // 修改标题信息
                setTitle(hallContact.f_roleName, contact.f_friendGroupCountStr + contact.f_roleName);
                // 加载之前的消息记录
                chatController.loadMessages(new ChatRefreshListener()
                {
                    @Override
                    public void onLoaded(boolean isRun)
                    {
                        if (isRun)
                        {
                            canLoadMore = false;
                            messageListView.findViewById(R.id.chat_refresh_frame).setVisibility(View.GONE);
                            messageListView.findViewById(R.id.chat_refresh_progressbar).setVisibility(View.GONE);
                        }
                    }
                }, chatController.getRole(), chatController.getShip(), chatController.getContact(), 10);

                Session session;
                // Unread counts are cleared on the hall's session, keyed by hallContact.f_roleId
                // rather than the sub-group, so switching sub-groups keeps one session.
                int groupType = ContactManager.getInstance().getGroupTypeFromGroupId(contactId);
                if (groupType > 0 && RoleFriendShip.isChatGroup(RoleFriendShip.getGroupShipType(groupType, true)))
                {
                    session = SessionMgr.getInstance().getSession(10, hallContact.f_roleId, gameItem.f_gameId);
                } else
                {
                    session = SessionMgr.getInstance().getSession(0, hallContact.f_roleId, myRole.f_roleId);
                }
                if (session != null)
                { // 消除未读信息
                    session.f_newMsg = 0;
                    SessionStorage.getInstance().update(session, true);
                }

                // 红包引导逻辑
                if (!GlobalPrefs.getInstance().contains(myRole.f_gameId + "PKG_MONEY_JSON") && pkgMoneyEnabled)
                {
                    showPkgDialog(gameItem, false, 1, myRole, contactId, chatController.getShip(), chatController.getContact());
                }

                // 入群生效点击量
                String monitorConfig = GlobalPrefs.getInstance().getString("KEY_CHAT_CLICK_MONITOR_CONFIG");
                // [intervals]-[clickCount]-[warnCount]-[duration]
                if (!TextUtils.isEmpty(monitorConfig))
                {
                    String[] monitors = monitorConfig.split("-");
                    // The config must have four dash-separated integers, for example
                    // "60-50-20-300". That gives clickWindowMs 60000, clickMaxCount 50,
                    // clickWarnCount 20 and clickBlockSeconds 300, the same as the defaults below.
                    clickWindowMs = Integer.valueOf(monitors[0]) * 1000;
                    clickMaxCount = Integer.valueOf(monitors[1]);
                    clickWarnCount = Integer.valueOf(monitors[2]);
                    clickBlockSeconds = Integer.valueOf(monitors[3]);
                } else
                {
                    clickWindowMs = 1000 * 60;
                    clickMaxCount = 50;
                    clickWarnCount = 20;
                    clickBlockSeconds = 5 * 60;
                }
                ClientLongConnectionService.startConnectChatRoom(GameConfig.getInstance().getContext());
                // Runs on every bind, so the receivers, the official message load, the rejoin
                // request and the duplicate-close broadcast are repeated after each switch.
                registerReceivers();
                // The welcome line is built from the hall name and this sub-group name.
                sendWelcomeMessage(contact.f_roleName);

                refreshAvatarList();
            }
        });
    }

    /**
     * Creates the VIP avatar list once and binds it to the RecyclerView once. The ship is reset on
     * every call so the list follows the current sub-group.
     */
    private void refreshAvatarList()
    {
        if (chatVipList == null)
        {
            chatVipList = new ChatVipList();
        }
        chatVipList.setRoleFriendShip(chatController.getShip());
        if (chatVipList.getRecyclerView() == null)
        {
            chatVipList.bindRecyclerView(avatarList);
        }
        chatVipList.refresh();
        chatVipList.setListening(true);
        chatVipList.setAdjustPadding(true);
    }

    private void toggleLivePlayer(boolean show) {
        TranslateAnimation animation = new TranslateAnimation(
                // X轴上开始位置
                Animation.RELATIVE_TO_SELF, 0,
                // X轴上结束位置
                Animation.RELATIVE_TO_SELF, 0,
                // Y轴上开始位置
                Animation.RELATIVE_TO_SELF, -1,
                // Y轴上结束位置
                Animation.RELATIVE_TO_SELF,0
        );
        animation.setDuration(500);
        // Showing makes the player visible and the open button INVISIBLE, which keeps its layout
        // space. Hiding reverses this and pauses playback.
        livePlayer.setVisibility(show ? View.VISIBLE : View.GONE);
        openVideoButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);

        if (show) {
            // Play starts only when the enter response supplied a live group id.
            if (liveGroupId != 0) {
                startLivePlay();
            }
        } else {
            livePlayer.pause();
        }
    }

    /**
     * Sends a system message through the controller with a fixed highlights JSON string. It does
     * nothing until both the hall and a controller exist.
     */
    private void sendWelcomeMessage(String roleName)
    {
        if (hallContact == null || chatController == null)
        {
            return;
        }
        String msgContent = "欢迎进入" + hallContact.f_roleName + roleName + "，点击顶部按钮可以自动换厅哦~";
        String highlights = "[[1,0,2,\"gz\"],[1,2,2,\"gz\"],[1,4,2,\"gz\"]]";
        chatController.sendSystemMessage(msgContent, highlights, roleId);
    }

    private void registerReceivers()
    {
        IntentFilter pkgFilter = new IntentFilter("ACTION_PKG_SEND_SUCCESS_BY_LICENSE");
        // Any previous red-packet receiver is removed first, so repeated binds leave only one
        // registered, tied to this fragment.
        if (orderReceiver != null)
        {
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).unregisterReceiver(orderReceiver);
        }
        orderReceiver = new WeakPkgReceiver(this);
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).registerReceiver(orderReceiver, pkgFilter);
        // 加载未读的公众号消息
        loadRecentMessages();
        // 聚焦输入框
        enterDuplicateCheck(inputEdit);
        // 加入聊天室接口
        if (chatController != null && chatController.getContact() != null && chatController.getShip() != null && chatController.getRole() != null)
        {
            RoleFriendShip ship = chatController.getShip();
            // Sends a rejoin request for the current sub-group id held in the ship.
            ChatRoomOfflineScene rejoin = new ChatRoomOfflineScene(ship.f_roleId);
            NetSceneQueue.getInstance().sendAsync(rejoin);
        }
        // 进群日志
        EventReporter.reportAdEvent21427(gameItem == null ? 0 : gameItem.f_gameId, contactId);
        long now = System.currentTimeMillis();
        // Marks when this bind happened, in milliseconds.
        this.viewCreatedTime = now;
        //关闭当前页面的其他活动
        IntentFilter duplicateFilter = new IntentFilter("ACTION_CLOSE_SAME_PARENT_HALLCHAT");
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).registerReceiver(closeDuplicateReceiver, duplicateFilter);
        if (hallContact != null && getActivity() != null)
        {
            Intent intent = new Intent();
            intent.setAction("ACTION_CLOSE_SAME_PARENT_HALLCHAT");
            // Other hall screens with the same hall id finish when they receive this. The activity
            // hash lets this screen's own receiver ignore its own broadcast.
            intent.putExtra("KEY_CLOSE_DUPLICATE_CHATACTIVITY_ROLEID", hallContact.f_roleId);
            intent.putExtra("KEY_CLOSE_DUPLICATE_CHATACTIVITY_HASHCODE", getActivity().hashCode());
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).sendBroadcast(intent);
        }
    }

    /**
     * Each unregister is in its own try block, so a failure in one is logged without skipping the
     * other.
     */
    private void unregisterReceivers()
    {
        // 关闭其他页面的逻辑
        try
        {
            if (closeDuplicateReceiver != null)
            {
                LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).unregisterReceiver(closeDuplicateReceiver);
            }
        } catch (Exception e)
        {
            TLog.printStackTrace(e);
        }

        try
        {
            if (orderReceiver != null)
            {
                LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).unregisterReceiver(orderReceiver);
            }
        } catch (Exception e)
        {
            TLog.printStackTrace(e);
        }
    }

    @Override
    protected void initActionBar()
    {
        // Builds the custom action bar and assigns onlineText, titleNicknameView, communitySetView
        // and hallButton, which setTitle and toggleHallView use later. Taps on the title area,
        // nickname and online text all open or close the hall list through onClick.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.chat_action_bar_group, null);
        onlineText = (TextView) v.findViewById(R.id.chat_title_online);
        communitySetView = v.findViewById(R.id.chat_community_set);
        v.findViewById(R.id.chat_action_back).setOnClickListener(this);
        actionSetButton = (ImageView) v.findViewById(R.id.chat_action_set);
        actionSetButton.setOnClickListener(this);
        titleNicknameView = (TextView) v.findViewById(R.id.chat_title_nickname);
        hallButton = (ImageView) v.findViewById(R.id.hall_btn);
        hallButton.setVisibility(View.VISIBLE);
        v.findViewById(R.id.title_view).setOnClickListener(this);

        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        if (ab != null)
        {
            ab.setCustomView(v, params);
            ab.setDisplayShowCustomEnabled(true);
        }
    }

    /**
     * Does nothing once the view is gone. Otherwise it writes the hall name and the subtitle, and
     * makes both texts toggle the hall list.
     */
    private void setTitle(String nick, String gameName)
    {
        if (getActivity() == null || getView() == null)
            return;
        titleNicknameView.setText("" + nick);
        onlineText.setText("" + gameName);
        titleNicknameView.setOnClickListener(this);
        onlineText.setOnClickListener(this);
    }

    /**
     * Set from the chat settings result. When true, onDestroyView sends 0 instead of 1 in the
     * online-state report.
     */
    private boolean exitByDissolve;

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.chat_action_send)
        {
            // A negative f_duration blocks non-admins from sending. After a send, only durations
            // above 1 start a cooldown: with 10, the send time in seconds is stored for onResume
            // and a 10-second countdown starts, while 0 or 1 gives no cooldown.
            int duration = chatController.getContact().f_duration;
            if (duration < 0 && chatController.getContact().f_belongToAdmin < 1)
            { // 发言间隔为负且不是管理员，禁止发言
                showToast("暂时无法发言哦");
                return;
            }
            String content = convertEmojiText(inputEdit.getText().toString(), inputEmojiList);
            boolean send = sendEmojiMessage(content, inputEmojiList, 1);
            // The input, mentions and emoji list are cleared only when a message was actually
            // created and sent.
            if (send)
            {
                mentionList.clear();
                inputEmojiList.clear();
                inputEdit.setText("");
                if (duration > 1 && chatController.getContact().f_belongToAdmin < 1)
                { // 不是聊天室管理员，存在发言间隔
                    textCountingDown = true;
                    GlobalPrefs.getInstance().putLong("KEY_LAST_SEND_TIME" + contactId, System.currentTimeMillis() / 1000);
                    startSendCountdown(duration);
                }
            }
        } else if (id == R.id.chat_action_back)
        {
            Intent intent = new Intent("destory_chat_setting_activity");
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).sendBroadcast(intent);
            getActivity().finish();
        } else if (id == R.id.chat_action_set)
        {
            if (chatController != null && chatController.getContact() != null)
            { // 选择群设置
                final Contact contact = chatController.getContact();
                openChatSettings(contact.f_roleId, true, contact.f_roleName);
            }
        } else if (id == R.id.msg_tip_num)
        {
            // The value equals the item count, which with the header at position 0 is the last
            // message's list position: 5 items give position 5.
            int lastUnreadCount = chatController.getChatItems().size() - 1 + 1;
            // 有未读信息，点跳到最后一条消息处
            messageListView.setSelectionFromTop(lastUnreadCount, 0);
            msgTipNumView.setVisibility(View.GONE);
            chatController.setUnreadCount(0);
        } else if (id == R.id.chat_title_nickname || id == R.id.chat_title_online || id == R.id.title_view)
        {
            toggleHallView();
        } else if (id == R.id.function_emoji)
        {
            // An open emoji panel switches back to the keyboard. Otherwise the keyboard and
            // picture panel are closed and the emoji panel opens.
            if (emojiPanel.getVisibility() == View.VISIBLE)
            { // 开启键盘
                KeyboardUtils.showKeyboard(inputEdit);
            } else
            {
                // 收起键盘
                KeyboardUtils.hideKeyboard(inputEdit);
                picCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.VISIBLE);
            }
            EventReporter.reportAdEvent21426(gameItem != null ? gameItem.f_gameId : 0);
        } else if (id == R.id.function_camera)
        {
            // Camera use passes three checks in turn: the role's function limit 2, whether images
            // are allowed, and whether the photo cooldown is over.
            if (!RoleManager.getInstance().checkFunctionLimit(2,
                    chatController.getRole()))
            {
                showToast(getResources().getString(R.string.function_limit));
                return;
            }
            if (!canSendImage())
            {
                showToast("暂时无法发送图片哦");
            } else if (!photoSendable)
            {
                showToast(photoCooldownSeconds + "秒后才能继续发图哦");
            } else
            {
                hidePanels();
                requestCameraPermission();
            }
        } else if (id == R.id.chat_photo_store)
        {
            if (!canSendImage())
            {
                showToast("暂时无法发送图片哦");
            } else if (!photoSendable)
            {
                showToast(photoCooldownSeconds + "秒后才能继续发图哦");
            } else
            {
                chatController.openAlbum(getActivity(), this, true);
                hidePanels();
            }
        } else if (id == R.id.function_pic)
        {
            // The recent-picture panel is gated by function limit 1, and the checkbox is unticked
            // when the limit is hit.
            if (!RoleManager.getInstance().checkFunctionLimit(1,
                    chatController.getRole()))
            {
                showToast(getResources().getString(R.string.function_limit));
                picCheckBox.setChecked(false);
                return;
            }
            if (recentPicPanel.getVisibility() == View.GONE)
            {
                KeyboardUtils.hideKeyboard(inputEdit);
                emojiPanel.setVisibility(View.GONE);
                emojiCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.VISIBLE);
                // 隐藏键盘同时，取消发送按钮可用状态
                sendButton.setEnabled(false);
                chatController.loadRecentPics(getActivity().getApplicationContext(),
                        recentPicPaths, recentPicAdapter);
                // The path list is checked right after the load call to choose between the strip
                // and the empty view.
                if (recentPicPaths.size() == 0)
                {
                    recentPicScrollView.setVisibility(View.GONE);
                    recentPicEmptyView.setVisibility(View.VISIBLE);
                } else
                {
                    recentPicScrollView.setVisibility(View.VISIBLE);
                    recentPicEmptyView.setVisibility(View.GONE);
                }
            } else if (recentPicPanel.getVisibility() == View.VISIBLE)
            {
                // 恢复发送按钮可用状态
                if (inputEdit.getText().length() > 0)
                    if (sendEnabled)
                    {
                        sendButton.setEnabled(true);
                    }
                recentPicPanel.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(inputEdit);
            }
        } else if (id == R.id.function_distance)
        {
            hidePanels();
            requestLocationPermission();
        } else if (id == R.id.function_pkg)
        { // 红包功能
            hidePanels();
            showPkgDialog(gameItem, true,
                    1, chatController.getRole(),
                    contactId, chatController.getShip(),
                    chatController.getContact());
            
            EventReporter.reportRoleEvent21802(gameItem.f_gameId, roleId);
        } else if (id == R.id.chat_pic_send)
        {
            // The picture is taken from the adapter's selection, and the selection is cleared
            // after sending.
            String path = recentPicAdapter.getSelectedPath();
            if (TextUtils.isEmpty(path))
            {
                showToast("请选择图片");
                return;
            }
            sendPhoto(path);
            recentPicAdapter.clearSelection();
        } else if (id == R.id.function_open_black)
        { // 黑名单功能
            // Uses the sub-group's id as the target of the blacklist toggle together with roleId.
            if (chatController != null && chatController.getContact() != null && hallContact != null)
            {
                toggleOpenBlack(roleId, chatController.getContact().f_roleId);
            }
        } else if (id == R.id.chat_emoji_dice){
            if(chatController != null){
                chatController.sendDice();
                if(inputEdit!=null){
                    KeyboardUtils.hideKeyboard(inputEdit);
                }
            }
        }
    }

    @Override
    public void onLocationPermissionGot()
    {
        chatController.sendLocation((BaseActivity) getActivity(), chatController.getRole(),
                chatController.getShip(), chatController.getContact(), false);
    }

    @Override
    public void onCameraPermissionGot()
    {
        super.onCameraPermissionGot();
        // The returned path is kept for the camera result handled under request 10001 in
        // onActivityResult.
        cameraImagePath = chatController.openCamera(getActivity(), this, true);
    }

    private void loadRecentMessages()
    {
        ThreadPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs off the main thread. Results are shown through handler, and an empty
                // list shows nothing.
                if (chatController == null || chatController.getShip() == null)
                    return;
                // The ship's ids are read on the worker thread when the task runs, so a switch in
                // between picks up the newer sub-group.
                final List<MsgInfo> unreadMsgs = ChatMsgHelper.getUnreadOfficialMsgs(
                        chatController.getShip().f_roleId,
                        chatController.getShip().f_belongToRoleId);
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (unreadMsgs != null && unreadMsgs.size() > 0)
                        {
                            showOfficialMessage(unreadMsgs);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onOfficialMessages(List<MsgInfo> msgs)
    {
        // The first batch creates the official message view. Later batches reuse it, make it
        // visible again and append.
        if (msgs != null && msgs.size() > 0)
        {
            if (officialMessageView == null)
            {
                showOfficialMessage(msgs);
            } else
            {
                officialMessageView.setVisibility(View.VISIBLE);
                officialMessageView.addMessages(msgs);
            }
        }
    }

    /**
     * Inflates a new official message view each time and adds it to the activity's top container
     * when that container exists; otherwise the view is filled but not attached.
     */
    @SuppressLint("InflateParams")
    private void showOfficialMessage(List<MsgInfo> msgs)
    {
        if (getActivity() == null || getView() == null)
            return;
        LayoutInflater inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
        officialMessageView = (OfficiallyMessageView) inflater.inflate(R.layout.officially_message_layout, null);
        ViewGroup topContainer = (ViewGroup) getActivity().findViewById(R.id.chat_frame_top_view);
        if (topContainer != null)
        {
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topContainer.addView(officialMessageView, param);
        }
        officialMessageView.setMessages(msgs);
    }

    private final static int REQUEST_CHAT_SETTING = 3;

    /**
     * Stores the current contact, then opens settings with the group id. With a hall, it also
     * passes all roles linked to the hall joined by "|" (roles 11 and 22 give "11|22"), the
     * combined hall and sub-group name, and the hall id. The result comes back under
     * REQUEST_CHAT_SETTING.
     */
    private void openChatSettings(long conversationId, boolean isGroup,
            String name)
    {
        if (chatController.getContact() != null)
        {
            ContactStorage.getInstance().addOrUpdate(chatController.getContact(), false);
        }
        Intent intent = new Intent(getActivity(),
                ChatSettingActivity.class);
        intent.putExtra("chat_group_id", conversationId);
        if (hallContact != null)
        {
            List<RoleFriendShip> ships = RoleFriendShipManager.getInstance().getShipByContact(hallContact.f_roleId);
            if (ships != null && ships.size() > 0)
            {
                StringBuilder roleIds = new StringBuilder("");
                for (int i = 0; i < ships.size(); ++i)
                {
                    roleIds.append(ships.get(i).f_belongToRoleId);
                    if (i < ships.size() - 1)
                    {
                        roleIds.append("|");
                    }
                }
                intent.putExtra("CHAT_HALL_QUIT_ROLEIDS", roleIds.toString());
            }
            if (chatController.getContact() != null)
            {
                intent.putExtra("CHAT_HALL_NAME", hallContact.f_roleName + chatController.getContact().f_roleName);
            }
            intent.putExtra("CHAT_HALL_PARENT_ROLE_ID", hallContact.f_roleId);
        }
        startActivityForResult(intent, REQUEST_CHAT_SETTING);
    }

    private BroadcastReceiver closeDuplicateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            long roleId = intent.getLongExtra("KEY_CLOSE_DUPLICATE_CHATACTIVITY_ROLEID", 0);
            int hashcode = intent.getIntExtra("KEY_CLOSE_DUPLICATE_CHATACTIVITY_HASHCODE", 0);
            // Finishes only for the same hall opened in a different activity. Setting exitedChat
            // stops onDestroyView from sending the offline report for this screen.
            if (hallContact != null && hallContact.f_roleId == roleId && getActivity() != null && getActivity().hashCode() != hashcode)
            {
                exitedChat = true;
                getActivity().finish();
            }
        }
    };

    /**
     * With no overlay, it closes panels and keyboard, shows the cached entries with contactId
     * selected, requests a fresh list, and attaches the view over rootFrame. With an overlay, it
     * plays the hide animation and detaches the view only when the animation ends.
     */
    private void toggleHallView()
    {
        // 显示hall大厅列表
        if (hallView == null)
        { // 展示list列表
            EventReporter.reportGroupEvent23211(hallContact != null ? hallContact.f_roleId : 0);
            // 收起所有面板
            hidePanels();
            KeyboardUtils.hideKeyboard(inputEdit);
            LayoutInflater inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
            hallView = (HallView) inflater.inflate(R.layout.hall_layout, null);
            hallView.setHandler(uiHandler);
            // 初始数据与跳转选中数据
            hallView.showRoleList(hallEntries, contactId);
            requestHallList(new NetSceneCallback()
            {
                @Override
                public void onNetEnd(int flag, int errCode, String errMsg, JSONObject resp, Object object)
                {
                    if (flag == 0 && errCode == 0 && resp != null)
                    {
                        if (hallView != null)
                        {
                            // After a refresh, the entry matching the bound sub-group updates the
                            // subtitle with its newer online count, if that count is not empty.
                            hallView.updateItems(hallEntries);

                            if (hallEntries != null)
                            {
                                for (HallEntry entry : hallEntries)
                                {
                                    if (isChatReady() && entry.contact !=null && entry.contact.f_roleId == chatController.getContact().f_roleId && hallContact != null && !TextUtils.isEmpty(entry.contact.f_friendGroupCountStr))
                                    {
                                        currentRoleName = entry.contact.f_roleName;
                                        setTitle(hallContact.f_roleName, entry.contact.f_friendGroupCountStr + currentRoleName);
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rootFrame.addView(hallView, params);
            hallButton.setImageResource(R.drawable.hall_drop_up);
        } else
        {
            hallView.hide(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    rootFrame.removeView(hallView);
                    hallView = null;
                    hallButton.setImageResource(R.drawable.hall_drop_down);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }
            });
        }
    }

    /**
     * Despite its name, this only hides the soft keyboard when the input exists.
     */
    public void focusInput() {
        if (inputEdit != null) {
            KeyboardUtils.hideKeyboard(inputEdit);
        }
    }

    /**
     * Fetches the hall's sub-groups and skips items without a positive groupId. The cache and
     * callback are updated on the base handler. The callback gets the raw result even on failure.
     * With no hallContact, no request is sent and the callback is never called.
     */
    private void requestHallList(final NetSceneCallback callback)
    {
        if (hallContact != null)
        {
            SubLargeGroupsScene scene = new SubLargeGroupsScene(roleId, hallContact.f_roleId);
            scene.setCallback(new NetSceneCallback()
            {
                @Override
                public void onNetEnd(final int flag, final int errCode, final String errMsg, final JSONObject resp, final Object object)
                {
                    final List<HallEntry> entries = new ArrayList<>();
                    if (flag == 0 && errCode == 0 && resp != null)
                    {
                        JSONArray array = resp.optJSONArray("data");
                        for (int i = 0; array != null && i < array.length(); ++i)
                        {
                            JSONObject obj = array.optJSONObject(i);
                            if (obj == null || JsonUtil.getLong(obj, "groupId") <= 0)
                            {
                                continue;
                            }
                            HallEntry entry = new HallEntry();
                            entry.contact = Contact.parseGroupContact(obj);
                            entry.volume = obj.optDouble("volume");
                            entries.add(entry);
                        }
                    }
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (entries.size() > 0)
                            {
                                hallEntries.clear();
                                hallEntries.addAll(entries);
                            }
                            if (callback != null)
                            {
                                callback.onNetEnd(flag, errCode, errMsg, resp, object);
                            }
                        }
                    });
                }
            });
            NetSceneQueue.getInstance().sendAsync(scene);
        }
    }

    /**
     * The list scrolls to newMsgCount + 1 to allow for the header. When the last item index equals
     * newMsgCount (for example 10 items with newMsgCount 9), the unread badge is hidden and reset.
     * The last item's f_onlineNum, when present, refreshes the subtitle and is written back to the
     * contact.
     */
    @Override
    public void onMessagesInserted(int positionType, int newMsgCount, int offOfTop)
    {
        // 跳到最后一条消息位置
        chatAdapter.notifyDataSetChanged();
        if (newMsgCount >= 0)
        { // 未读信息提示
            messageListView.setSelectionFromTop(newMsgCount + 1, offOfTop);
            final int unreadCount = chatController.getChatItems().size();
            if (unreadCount == 0)
            {
                return;
            }
            if (unreadCount - 1 == newMsgCount)
            {
                // 无未读提示
                msgTipNumView.setVisibility(View.GONE);
                chatController.setUnreadCount(0);
            }
            
            // 更新在线人数
            List<ChatItem> items = chatController.getChatItems();
            final MsgInfo info = items.get(unreadCount - 1).msgInfo;
            if (info != null
                    && info.f_onlineNum != null
                    && !TextUtils.isEmpty(info.f_onlineNum))
            {
                onlineText.setText(info.f_onlineNum +
                        (currentRoleName != null ? currentRoleName : ""));
                if (chatController.getContact() != null) {
                    chatController.getContact().f_friendGroupCountStr = info.f_onlineNum;
                }
            }
        }

    }

    /**
     * Reads the controller's count rather than the parameter. Counts above 99 show "99+" and zero
     * hides the badge.
     */
    @Override
    public void updateUnreadBadge(int unreadCount)
    {
        if (chatController != null && chatController.getUnreadCount() > 0)
        {
            msgTipNumView.setVisibility(View.VISIBLE);
            if (chatController.getUnreadCount() > 99)
            {
                msgTipNumView.setText("99+");
            } else
            {
                msgTipNumView.setText("" + chatController.getUnreadCount());
            }
        } else
        {
            msgTipNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldScrollToBottom(int bufferSize)
    {
        // Ignores bufferSize and returns the base class's current flag.
        return scrollToBottom;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (livePlayer != null) {
            livePlayer.release();
        }
        // The offline report is skipped when another screen closed this one or a single chat is
        // reopening. Otherwise all roles linked to the hall are reported, joined by "|", with 0
        // after a dissolve and 1 for a normal exit.
        if (!exitedChat && chatController != null && chatController.getContact() != null 
                && chatController.getShip() != null && hallContact != null && !reopenChatActivity)
        { // 更新群在线状态
            List<RoleFriendShip> ships = RoleFriendShipManager.getInstance().getShipByContact(hallContact.f_roleId);
            if (ships != null && ships.size() > 0)
            {
                StringBuilder roleIds = new StringBuilder("");
                for (int i = 0; i < ships.size(); ++i)
                {
                    roleIds.append(ships.get(i).f_belongToRoleId);
                    if (i < ships.size() - 1)
                    {
                        roleIds.append("|");
                    }
                }
                SetGroupOnlineScene sy = new SetGroupOnlineScene(roleIds.toString(), chatController.getContact().f_roleId, 0, exitByDissolve ? 0 : 1, gameItem != null ? gameItem.f_gameId : 0, 0L, 0);
                NetSceneQueue.getInstance().sendAsync(sy);
            }
        }
        
        // The controller is released only after it has supplied the contact id for the report
        // above.
        if (chatController != null)
        {
            chatController.release();
        }
        
        unregisterReceivers();
        
        if (hallContact != null)
        {
            try
            {
            	// Chat-group ships close the type-10 session keyed by game id, and others close
            	// type 0 keyed by roleId, both under the hall's id. Exceptions are logged.
            	if(chatController != null && chatController.getShip() != null && RoleFriendShip.isChatGroup(chatController.getShip()) && gameItem != null){
            		onChatClosed(10,hallContact.f_roleId , gameItem.f_gameId);
            	}else{
        			onChatClosed(0 , hallContact.f_roleId , roleId);
            	}
            } catch (Exception e)
            {
                TLog.printStackTrace(e);
            }
        }
        
        // 跳转单聊
        if (reopenChatActivity && chatController != null && chatController.getContact() != null && chatController.getShip() != null && getActivity() != null && getActivity().getIntent() != null)
        {
            // The stored ship is preferred when it exists, with the controller's ship as the
            // fallback.
            RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(chatController.getShip().f_belongToRoleId, chatController.getShip().f_roleId);
            ChatActivity.startChatWithShip(getActivity(), roleId, contactId, getActivity().getIntent().getStringExtra("groupOnlineNum"),
                    ship == null ? chatController.getShip() : ship,
                    getActivity().getIntent().getBundleExtra("KEY_SHARE_BUNDLE"));
        }
    }

    /**
     * Admins of the sub-group are left unfocused; everyone else gets the base class's one-argument
     * focusInput.
     */
    private void enterDuplicateCheck(EditText editText)
    {
        if (editText != null)
        {
            if (chatController != null)
            {
                Contact contact = chatController.getContact();
                if (contact != null && contact.f_belongToAdmin > 0)
                    return;
            }
            focusInput(editText);
        }
    }

    /**
     * Returns true only when the network is available and the controller built a message. onClick
     * uses this to decide whether to clear the input and start the cooldown.
     */
    @Override
    public boolean sendEmojiMessage(String text, List<EmojiItem> inputEmojiList, int type)
    {
        boolean send = false;
        if (!com.tencent.common.util.NetworkUtil.isNetworkAvailable(
                GameConfig.getInstance().getContext()))
        {
            showToast("网络不可用，请检查网络");
        } else
        {
            PendingMessage message = chatController.createMessage(text, inputEmojiList, type);
            if (message != null)
            {
                chatController.sendMessage(message, chatController.getRole(), chatController.getShip(), chatController.getContact());
                send = true;
            }
        }
        return send;
    }

    @Override
    public String getChatScene()
    {
        // Used by the base class to tell this hall chat apart from other chat screens.
        return "HALL_CHAT_SCENES";
    }

    @Override
    protected void loadMessages(int mode, ChatRefreshListener listener, int counts)
    {
        // 大厅忽略加载模式
        chatController.loadMoreMessages(listener, counts, chatController.getRole(),chatController.getShip(), chatController.getContact());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped before any request code is checked.
        if (resultCode != Activity.RESULT_OK)
            return;
        // The three red-packet request codes all return an order id and message that are sent into
        // the current chat.
        if (requestCode == 1000 || requestCode == 2000 || requestCode == 3000)
        {
            String orderId = data.getStringExtra("PKG_ORDER_ID");
            String msg = data.getStringExtra("PKG_MSG");
            sendPkgOrder(orderId, msg);
            
            EventReporter.reportRoleEvent21812(gameItem.f_gameId, roleId);
        } else if (requestCode == REQUEST_CHAT_SETTING)
        {
            // Leaving by dissolving the group finishes the activity, and exitByDissolve changes
            // the later online-state report.
            exitByDissolve = data.getBooleanExtra("EXIT_BY_DISSOLVE_SELF_GROUP", false);
            if (exitByDissolve)
            { // 因为解散导致退群
                getActivity().finish();
            }
        } else if (requestCode == 10000)
        {
            String path = ImageTypeUtil.getImagePath(getActivity().getApplicationContext(), data);
            if (!TextUtils.isEmpty(path))
            {
                sendPhoto(path);
            }
        } else if (requestCode == 10001)
        {
            // The camera result uses the path saved when the camera was opened, not the returned
            // intent.
            sendPhoto(cameraImagePath);
        } else if (requestCode == 6)
        {
            int index = data.getIntExtra("CHAT_IMG_SELECTED_INDEX", -1);
            // The returned index is checked against the current recent picture list before
            // sending.
            if (index >= 0 && index < recentPicPaths.size())
            {
                sendPhoto(recentPicPaths.get(index));
            }
        }
    }
    
    private void sendPkgOrder(String orderId, String msg)
    {
        chatController.sendOrder(orderId, msg, chatController.getRole(), chatController.getShip(), chatController.getContact());
    }

    /**
     * Sends only with a non-empty path and an available network. Like text, an f_photoDuration
     * above 1 for a non-admin stores the send time and starts the countdown; with 30, the next
     * picture is allowed 30 seconds later. The return value reports whether the send was
     * attempted.
     */
    @Override
    protected boolean sendPhoto(String path)
    {
        boolean sent = false;
        if (!TextUtils.isEmpty(path))
        {
            if (!com.tencent.common.util.NetworkUtil.isNetworkAvailable(
                    GameConfig.getInstance().getContext()))
            {
                showToast("网络不可用，请检查网络");
            } else
            {
                chatController.sendImage(path, chatController.getRole(), chatController.getShip(), chatController.getContact());
                int duration = chatController.getContact().f_photoDuration;
                if (duration > 1 && chatController.getContact().f_belongToAdmin < 1)
                { // 不是聊天室管理员，存在发言间隔
                    photoCountingDown = true;
                    GlobalPrefs.getInstance().putLong(
                            "KEY_LAST_PHOTO_SEND_TIME" + contactId,
                            System.currentTimeMillis() / 1000);
                    startPhotoCountdown(duration);
                }
                sent = true;
            }
        }
        return sent;
    }

    @Override
    public boolean onBackPressed()
    {
        // An open hall list takes the back press and starts hiding; a second press goes to the
        // base class.
        if (hallView != null)
        { // 隐藏大厅
            toggleHallView();
            return true;
        }
        return super.onBackPressed();
    }
    
}
