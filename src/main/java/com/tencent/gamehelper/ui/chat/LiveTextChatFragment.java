/*
 * Runs a live text chat room screen: it joins an IMClient group for the contact, registers entry
 * with the server, and shows two message lists, direction 0 "above" and direction 1 "below", each
 * paged independently through a shared ChatController. onViewCreated fixes the order: the
 * controller first, then the views, then intent parsing, which finishes the activity unless a
 * contact, a ship of f_type 9 or 10 and a role all resolve. Connecting, offline fetches and the
 * long connection start only when all three are set. Text, image, dice, location and pkg order
 * sends go through the controller, with per-contact cooldowns kept in GlobalPrefs as epoch seconds
 * and restored in onResume. onDestroy reports leaving, releases the controller, quits the group
 * and may reopen the chat activity.
 */
package com.tencent.gamehelper.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.dslist.HorzScrollView;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.GroupHostsScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.ChatRoomOfflineScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SetGroupOnlineScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.ui.adapter.RecentPicAdapter;
import com.tencent.gamehelper.ui.chat.controller.ChatController;
import com.tencent.gamehelper.ui.chat.controller.ChatMessageLoader;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiManager;
import com.tencent.gamehelper.ui.chat.emoji.EmojiPagerAdapter;
import com.tencent.gamehelper.ui.chat.longconnection.ClientLongConnectionService;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.CustomRootLayout;
import com.tencent.gamehelper.view.OfficiallyMessageView;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;
import com.tencent.im.IMClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick dispatches every button and tip badge by view id. In every method here that takes a
 * direction, 0 means the above list and 1 the below list; any other value is ignored or gives a
 * fixed default.
 */
public class LiveTextChatFragment extends BaseChatFragment implements View.OnClickListener {

    private ImageView mBackButton;
    private ChatController mChatController;
    private CustomRootLayout mChatLayout;
    private ChatAdapter mChatAdapterAbove;
    private ChatAdapter mChatAdapterBelow;
    private GameItem mGameItem;
    private boolean mPromptPkgMoney;
    private View mChatFrame;
    private View mConnectingFrame;
    private View mInputFrame;
    private PkgSendReceiver mPkgReceiver;
    private View mMoveButton;
    private TextView mConnectingText;
    private TextView mTipTextAbove;
    private TextView mTipTextBelow;
    private ListView mAboveList;
    private ListView mBelowList;
    /**
     * Set to true when the refresh header is added in initViews and to false once the first
     * history load for that list reports true.
     */
    private boolean mIsAboveHeaderAttached;
    private boolean mIsBeloweAttached;
    /**
     * Both start true and are cleared when a paging load reports noMore. canLoadMore reads them,
     * so once cleared a list never pages again for the life of this fragment.
     */
    private boolean mAboveCanLoadMore = true;
    private boolean mBelowCanLoadMore = true;
    /**
     * One listener instance per list, each bound to its direction so the shared load and flag code
     * knows which list it serves.
     */
    private final AbsListView.OnScrollListener mAboveOnScrollListener = new HistoryScrollListener(0);
    private final AbsListView.OnScrollListener mBelowOnScrollListener = new HistoryScrollListener(1);

    /** Loads an older page of list 0 (above) or 1 (below) when it is scrolled to its top. */
    private class HistoryScrollListener implements AbsListView.OnScrollListener {
        /**
         * 0 for the above list, 1 for the below list; selects both the loader and the flag that
         * gets cleared.
         */
        private final int direction;

        HistoryScrollListener(int direction) {
            this.direction = direction;
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, int scrollState) {
            // All four must hold: the scroll has stopped, the chat is ready, the list has not hit
            // its end, and position 0 is visible. Position 0 is the refresh header row, so the
            // load fires only when the user has scrolled fully to the top.
            if (scrollState == SCROLL_STATE_IDLE && chatReady && canLoadMore(direction) && view.getFirstVisiblePosition() == 0) {
                // Passes 20 as the topId argument of loadMessages.
                loadMessages(direction, new ChatMessageLoader.ChatRefreshListener() {
                    @Override
                    public void onLoaded(boolean noMore) {
                        // Only the noMore case changes state; a load that still returns data
                        // leaves the header shown so the next scroll to the top pages again.
                        if (noMore) {
                            if (direction == 0) {
                                mAboveCanLoadMore = false;
                            } else {
                                mBelowCanLoadMore = false;
                            }
                            // view is the list itself, so these lookups find the spinner views
                            // inside its header row.
                            view.findViewById(R.id.chat_refresh_frame).setVisibility(View.GONE);
                            view.findViewById(R.id.chat_refresh_progressbar).setVisibility(View.GONE);
                        }
                    }
                }, 20);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the fragment container supplies the layout params when
        // it attaches the view.
        return inflater.inflate(R.layout.livetext_chat_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be created before initViews, which reads getBelowItems, and before initFromIntent,
        // which stores the contact, ship and role in it.
        mChatController = new ChatController(this);
        mGameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // Set before the lists exist so their first idle scroll can already page.
        chatReady = true;
        // Runs before initFromIntent because that method writes to the adapters, the lists, the
        // title view from the action bar and the emoji pager, all created here.
        initViews(view);
        Intent intent = getActivity().getIntent();
        // initFromIntent may call finish and return early, but this method still runs on; the
        // later blocks stay guarded by the controller holding contact, ship and role, which is
        // only the case after a full success.
        initFromIntent(intent);
        applyIntent(getActivity().getIntent());
        // Registered with the app-context LocalBroadcastManager and unregistered in onDestroy;
        // PkgSendReceiver acts only on broadcasts aimed at this contact.
        IntentFilter intentFilter = new IntentFilter("ACTION_PKG_SEND_SUCCESS_BY_LICENSE");
        mPkgReceiver = new PkgSendReceiver();
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).registerReceiver(mPkgReceiver, intentFilter);

        loadOfficialMessages();

        // True only when initFromIntent resolved all three; on any failure it leaves the role
        // unset and this block is skipped.
        if (mChatController != null && mChatController.getContact() != null && mChatController.getShip() != null && mChatController.getRole() != null) {
            mChatController.getShip();
            
            // The extra defaults to true. While connecting, the chat and input frames are hidden
            // and the connecting frame is shown; the base class's enter call gets all three frames
            // to switch back.
            boolean connectRTServer = getActivity().getIntent().getBooleanExtra("KEY_CHATROOM_ESTABLISH_CONNECTION", true);
            if (connectRTServer) {
                mChatFrame.setVisibility(View.GONE);
                mInputFrame.setVisibility(View.GONE);
                mConnectingFrame.setVisibility(View.VISIBLE);
                mConnectingText = (TextView) mConnectingFrame
                        .findViewById(R.id.connectingtext);
                // The text view is kept in mConnectingText so refreshConnecting can retry with the
                // same status line.
                connectChatRoom(mConnectingText);
            }

            // Started whenever the guard holds, whether or not the room connection was requested.
            ClientLongConnectionService.startOpenConnection(GameConfig.getInstance().getContext());
        }

        // Focuses the input for non-admin contacts; admins are left without automatic focus.
        hideInputIfNeeded(inputEdit);
        if (mChatController != null && mChatController.getContact() != null && mChatController.getShip() != null && mChatController.getRole() != null) {
            final RoleFriendShip ship = mChatController.getShip();

            // 获取离线消息
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Two offline requests for the same group, with second arguments 0 and 1, are
                    // queued from a pool thread so the UI thread does not build them.
                    ChatRoomOfflineScene scene = new ChatRoomOfflineScene(ship.f_roleId, 0);
                    NetSceneQueue.getInstance().sendAsync(scene);

                    ChatRoomOfflineScene scene2 = new ChatRoomOfflineScene(ship.f_roleId, 1);
                    NetSceneQueue.getInstance().sendAsync(scene2);
                }
            });
        }

        // Stored before refreshMessages runs.
        viewCreatedTime = System.currentTimeMillis();
        refreshMessages();

    }

    private void connectChatRoom(final TextView statusBarView) {
        // The group id is the contact's f_roleId as a decimal string; the second argument is
        // passed empty.
        IMClient.getInstance().joinGroup("" + mChatController.getContact().f_roleId, "", new TIMCallBack(){
            @Override
            public void onError(int arg0, String arg1) {

                // The join callback can arrive after the fragment has left its activity, so it
                // returns before touching any view.
                if (getActivity() == null || getView() == null) {
                    return;
                }
                // Error code 10013 takes the same path as success: the fragment goes on to
                // register entry with the server.
                if (arg0 == 10013) {
                    fetchGroupContact(statusBarView);
                    return;
                } else {
                    // For any other error the status line shows the failure text followed by a
                    // clickable retry word tinted with the orange account button color.
                    SpannableStringBuilder ssb = new SpannableStringBuilder("聊天室连接失败，请点击");
                    Context ccontext =  GameConfig.getInstance().getContext();
                    SpannableString span = new SpannableString("重试");
                    int color = ccontext.getResources().getColor(R.color.account_btn_orange);
                    ForegroundColorSpan fcs = new ForegroundColorSpan(color);
                    span.setSpan(new ClickableSpan(){

                        // Retry resets the status text, drops the view's click listener and starts
                        // a fresh join with the same status view, so each tap makes exactly one
                        // new attempt.
                        @Override
                        public void onClick(View view) {
                            statusBarView.setText("正在进入聊天室……");
                            statusBarView.setOnClickListener(null);
                            connectChatRoom(statusBarView);

                        }

                    }, 0, span.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(fcs, 0, span.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(span);
                    statusBarView.setText(ssb);
                    // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                    statusBarView.setMovementMethod(LinkMovementMethod.getInstance());
                }

            }

            @Override
            public void onSuccess() {
                if (getActivity() == null || getView() == null) {
                    return;
                }
                fetchGroupContact(statusBarView);

            }

        });
    }

    private void fetchGroupContact(final TextView statusBarView) {
        // Passes the user's role id as a string, the group id, the game id or 0 when no game is
        // known, the frames and status view for the base class to toggle, and the connecting text.
        sendEnterChatRoom("" + mChatController.getRole().f_roleId, mChatController.getContact().f_roleId, (mGameItem != null) ? mGameItem.f_gameId : 0, new NetSceneCallback() {

            @Override
            public void onNetEnd(int netId, int errCode, String errMsg,
                                 JSONObject responseObject, Object handler1) {
                // A response counts only when both netId and errCode are 0 and a data object is
                // present; otherwise nothing changes.
                if (netId == 0 && errCode == 0) {
                    if (responseObject != null) {
                        JSONObject data = responseObject.optJSONObject("data");
                        if (data != null) {
                            Contact contact = Contact.parseGroupContact(data);
                            if (contact != null) {
                                // The server's contact replaces the stored one before the title
                                // update, so the title and online count show the server values; it
                                // is then persisted.
                                mChatController.setContact(contact);
                                updateTitleInfo();
                                ContactStorage.getInstance().addOrUpdate(contact);
                                // onEnterSuccess runs only for ships whose f_type is neither 9 nor
                                // 10, and then only when needsRefresh says so and the fragment is
                                // still attached.
                                if (mChatController != null && mChatController.getShip() != null && mChatController.getShip().f_type != 9 && mChatController.getShip().f_type != 10) {
                                    if (needsRefresh(contact, roleId) && getActivity() != null) {
                                        onEnterSuccess();
                                    }
                                }
                                // Picks the session key the same way as initFromIntent and
                                // onDestroy: a chat-group type uses session type 10 keyed by game
                                // id, anything else type 0 keyed by role id. The session's name is
                                // then synced to the contact's.
                                int groupType = ContactManager.getInstance().getGroupTypeFromGroupId(contactId);
                                Session session = null;
                                if (groupType > 0 && RoleFriendShip.isChatGroup(RoleFriendShip.getGroupShipType(groupType, true))) {
                                    session = SessionMgr.getInstance().getSession(10, contactId, mGameItem.f_gameId);
                                } else {
                                    session = SessionMgr.getInstance().getSession(0, contactId, roleId);
                                }
                                if (session != null) {
                                    session.f_roleName = contact.f_roleName;
                                    SessionStorage.getInstance().update(session);
                                }
                            }
                        }
                    }
                }
            }

        }, mChatFrame, mConnectingFrame, statusBarView, mInputFrame, "正在进入聊天室……", 0L, 0);
    }

    @Override
    protected void refreshConnecting() {
        if (mConnectingText != null) {
            connectChatRoom(mConnectingText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mChatController != null) {
            updateRoleInfo(mChatController.getRole());
        }

        // Marks chatting as active with this contact id and cancels the notification whose id is
        // the contact id cast to int.
        GlobalPrefs.getInstance().putBoolean("KEY_STATE_CHATTING", true);
        GlobalPrefs.getInstance().putLong("KEY_CHATTING_FRINED_ROLE_ID", contactId);
        ((android.app.NotificationManager)getActivity().getSystemService(BaseActivity.NOTIFICATION_SERVICE)).cancel((int) contactId);

        if (mChatController != null && mChatController.getContact() != null) {
            // 文字计时
            long lastSend = GlobalPrefs.getInstance().getLong("KEY_LAST_SEND_TIME" + contactId);
            long interval = System.currentTimeMillis()/1000 - lastSend;
            int remaining = (int) (mChatController.getContact().f_duration - interval);
            if (remaining > 0) {
                textCountingDown = true;
                startSendCountdown(remaining);
                sendEnabled = false;
            } else {
                textCountingDown = false;
                sendButton.setText("发送");
                // With no cooldown left, send is enabled only when the input has text and the
                // recent picture panel is hidden, matching the rule the panel toggle uses.
                if (inputEdit.getText().length() > 0 && recentPicPanel.getVisibility() != View.VISIBLE) {
                    sendButton.setEnabled(true);
                }
                sendEnabled = true;
            }

            // 图片计时
            lastSend = GlobalPrefs.getInstance().getLong("KEY_LAST_PHOTO_SEND_TIME"
                    + contactId);
            interval = System.currentTimeMillis()/1000 - lastSend;
            remaining = (int) (mChatController.getContact().f_photoDuration - interval);
            if (remaining > 0) {
                photoCountingDown = true;
                startPhotoCountdown(remaining);
                photoSendable = false;
            } else {
                photoCountingDown = false;
                picSendButton.setText("发送");
                photoSendable = true;
                // The picture send button comes back only if a recent picture is still selected.
                if (!TextUtils.isEmpty(recentPicAdapter.getSelectedPath())) {
                    picSendButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cleared here and set again in onResume, so the flag is true only while this screen is in
        // the foreground.
        GlobalPrefs.getInstance().putBoolean("KEY_STATE_CHATTING", false);

        // 聊天计时结束
        textCountingDown = false;
        // Dropping both flags ends the countdown state; onResume rebuilds it from the stored send
        // times.
        photoCountingDown = false;
    }

    /**
     * Filled by fetchMemberList and read by openGroupSettings to build the settings intent.
     */
    private String mHostList;
    private String mGuestList;
    private int mGuestTotal;
    private void fetchMemberList(final NetSceneCallback callback) {
        // Queries the hosts scene for this group; the callback receives the data object on
        // success, or the raw response otherwise.
        GroupHostsScene scn = new GroupHostsScene(mChatController.getContact().f_roleId);
        scn.setCallback(new NetSceneCallback() {

            @Override
            public void onNetEnd(int netId, int errCode, String errMsg,
                                 JSONObject responseObject, Object handler) {
                JSONObject data = responseObject;
                if (netId == 0 && errCode == 0) {
                    if (responseObject != null) {
                        data = responseObject.optJSONObject("data");
                        if (data == null) {
                            return;
                        }

                        // Reset before parsing so a response that lacks an array leaves that list
                        // null rather than keeping an earlier value.
                        mGuestTotal = 0;
                        mHostList = null;
                        mGuestList = null;
                        JSONArray hosts = data.optJSONArray("hosts");
                        JSONArray guests = data.optJSONArray("list");
                        // mGuestTotal comes from the server's onlineNum, not from the length of
                        // the trimmed list.
                        mGuestTotal = data.optInt("onlineNum");
                        JSONArray adjestedGuests = new JSONArray();
                        if (hosts != null) {
                            mHostList = hosts.toString();
                        }
                        if (guests != null) {
                            for (int i = 0; i < guests.length(); ++i) {
                                JSONObject object = guests.optJSONObject(i);
                                // Entries that are not JSON objects are skipped and never counted.
                                if (object == null) {
                                    continue;
                                }

                                // Appending stops once the array has grown past 200 entries; later
                                // guests are dropped from the string handed to settings.
                                if (adjestedGuests.length() <= 200) {
                                    adjestedGuests.put(object);
                                }
                            }
                            mGuestList = adjestedGuests.toString();
                        }
                    }
                }
                if (callback != null) {
                    callback.onNetEnd(netId, errCode, errMsg, data, handler);
                }
            }

        });
        NetSceneQueue.getInstance().sendAsync(scn);

    }

    private ImageView mSettingButton;
    private TextView mOnlineText;

    @SuppressLint("InflateParams")
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Shared function buttons get this fragment as their click listener.
        initFunctionViews(view, mGameItem, this);
        mMoveButton = view.findViewById(R.id.movebutton);
        bindMoveTouch();
        initActionBar();

        mTipTextAbove = (TextView) view.findViewById(R.id.msg_tip_num_above);
        mTipTextAbove.setOnClickListener(this);

        mTipTextBelow = (TextView) view.findViewById(R.id.msg_tip_num_below);
        mTipTextBelow.setOnClickListener(this);

        mAboveList = (ListView) view.findViewById(R.id.listview_above);
        if (mAboveList.getViewTreeObserver() != null) {
            // While the list has an adapter but no height yet, it keeps selecting the adapter
            // count, so it opens at its newest end once laid out.
            mAboveList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (mAboveList != null && mAboveList.getAdapter() != null) {
                        if (mAboveList.getHeight() <= 0 && mAboveList != null) {
                            mAboveList.setSelection(mAboveList.getAdapter().getCount());
                        }
                    }
                }

            });
        }
        // Each list gets a refresh row as header at position 0; this is why later selections add 1
        // to an item index.
        mIsAboveHeaderAttached = true;
        View refresh = LayoutInflater.from(GameConfig.getInstance().getContext())
                .inflate(R.layout.chat_refresh, null);
        mAboveList.addHeaderView(refresh);

        mBelowList = (ListView) view.findViewById(R.id.listview_below);
        mIsBeloweAttached = true;
        refresh = LayoutInflater.from(GameConfig.getInstance().getContext())
                .inflate(R.layout.chat_refresh, null);
        mBelowList.addHeaderView(refresh);

        mChatAdapterAbove = new ChatAdapter();
        mAboveList.setAdapter(mChatAdapterAbove);
        mAboveList.setOnScrollListener(mAboveOnScrollListener);
        // Touching a list hides the panels and keyboard; returning false lets the list still
        // scroll.
        mAboveList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidePanels();
                KeyboardUtils.hideKeyboard(inputEdit);
                return false;
            }
        });

        mChatAdapterBelow = new ChatAdapter();
        // The below adapter is flagged reversed and is handed the controller's below item list
        // directly.
        mChatAdapterBelow.setReverseFlag(true);
        mChatAdapterBelow.setItems(mChatController.getBelowItems());
        mBelowList.setAdapter(mChatAdapterBelow);
        mBelowList.setOnScrollListener(mBelowOnScrollListener);
        mBelowList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidePanels();
                KeyboardUtils.hideKeyboard(inputEdit);
                return false;
            }
        });


        inputEdit = (EditText) view.findViewById(R.id.chat_msg_input);
        inputEdit.setOnClickListener(this);
        inputEdit.setOnKeyListener(inputKeyListener);
        inputEdit.addTextChangedListener(inputTextWatcher);

        sendButton = (TextView) view.findViewById(R.id.chat_action_send);
        sendButton.setOnClickListener(this);
        // Starts disabled; onResume and the recent-picture toggle enable it once text is present
        // and no cooldown runs.
        sendButton.setEnabled(false);

        emojiViewPager = (ViewPager) view.findViewById(R.id.tgt_chat_emoji_viewpager);
        emojiIndicator = (CirclePageIndicator) view.findViewById(R.id.tgt_chat_emoji_indicator);

        emojiCheckBox = (CheckBox) view.findViewById(R.id.function_emoji);
        emojiCheckBox.setOnClickListener(this);

        emojiPanel = view.findViewById(R.id.tgt_chat_emoji_view);

        pkgButton = (ImageView) view.findViewById(R.id.function_pkg);

        mChatLayout = (CustomRootLayout)view.findViewById(R.id.chat_layout_view);
        // The root layout routes touches through rootTouchListener.
        mChatLayout.setTouchInterceptor(rootTouchListener);

        openBlackButton = (ImageView)view.findViewById(R.id.function_open_black);
        mChatFrame = view.findViewById(R.id.chat_frame);
        mConnectingFrame = view.findViewById(R.id.connecting);
        mInputFrame = view.findViewById(R.id.input_frame);

        view.findViewById(R.id.function_camera).setOnClickListener(this);
        view.findViewById(R.id.function_distance).setOnClickListener(this);
        view.findViewById(R.id.function_pic).setOnClickListener(this);
        view.findViewById(R.id.chat_photo_store).setOnClickListener(this);
        view.findViewById(R.id.chat_emoji_dice).setOnClickListener(this);

        picSendButton = (TextView) view.findViewById(R.id.chat_pic_send);
        picSendButton.setOnClickListener(this);
        picSendButton.setEnabled(false);
        picCheckBox = (CheckBox) view.findViewById(R.id.function_pic);
        picCheckBox.setOnClickListener(this);
        recentPicPanel = view.findViewById(R.id.ll_recent_img_view);
        recentPicScrollView = (HorzScrollView) view.findViewById(R.id.hlv_recent_pic);
        recentPicEmptyView = view.findViewById(R.id.hlv_recent_pic_empty);
        // Items of the recent picture strip are spaced 3 dp apart, converted to pixels.
        recentPicScrollView.setItemGap(DensityUtil.dp2px(getActivity().getApplicationContext(), 3.0F));
        recentPicPaths = new ArrayList<String>();
        recentPicAdapter = new RecentPicAdapter(getActivity().getApplicationContext(), recentPicPaths);
        recentPicAdapter.setOnPicSelectedListener(recentPicSelectListener);
        recentPicScrollView.setAdapter(recentPicAdapter);
        recentPicScrollView.setOnItemClickListener(recentPicItemListener);

        inputEdit.setOnFocusChangeListener(inputFocusListener);
        // The input has two text watchers, inputTextWatcher and inputStateWatcher, and both run
        // on every change.
        inputEdit.addTextChangedListener(inputStateWatcher);
    }

    @Override
    protected void initActionBar() {
        View actionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_action_bar_group, null);
        mOnlineText = (TextView) actionBarView.findViewById(R.id.chat_title_online);

        mBackButton = (ImageView) actionBarView.findViewById(R.id.chat_action_back);
        mBackButton.setOnClickListener(this);

        mSettingButton = (ImageView) actionBarView.findViewById(R.id.chat_action_set);
        mSettingButton.setOnClickListener(this);

        titleNicknameView = (TextView) actionBarView.findViewById(R.id.chat_title_nickname);

        // The host must be a BaseActivity for the support action bar.
        BaseActivity activity = (BaseActivity)getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // With no action bar the custom view stays unshown, but the title fields are still
        // assigned, so updateTitleInfo can still write to them.
        if (actionBar != null) {
            actionBar.setCustomView(actionBarView, layoutParams);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    private void updateTitleInfo() {

        // Called from network callbacks, so it returns if the fragment is detached.
        if (getActivity() == null || getView() == null) {
            return;
        }
        Contact contact = mChatController.getContact();
        titleNicknameView.setText(contact.f_roleName);
        mOnlineText.setText(contact.f_friendGroupCountStr);
        // Puts the chat room icon to the right of the nickname.
        titleNicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.skin_chat_room_icon), null);

    }

    private void bindMoveTouch() {
        mMoveButton.setOnTouchListener(moveTouchListener);
    }

    /**
     * Drags the move button vertically by changing its bottom margin, keeping it inside the middle
     * band of its parent.
     */
    android.view.View.OnTouchListener moveTouchListener = new View.OnTouchListener() {

        private float loginY = 0;
        private int touchMovingHeight = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down records the raw y and the parent's height, which sets the band for the
                    // rest of the drag.
                    loginY = event.getRawY();
                    View moveParent = (View)(v.getParent());
                    touchMovingHeight = moveParent.getHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move is dropped when it would push the top above one sixth or the bottom
                    // below five sixths of the parent. Example: parent height 600, so the top must
                    // stay at 100 or more and the bottom at 500 or less.
                    int moveYOffset = (int) (event.getRawY() - loginY);
                    if (v.getTop() + moveYOffset < (touchMovingHeight / 6.0f)) {
                        moveYOffset = 0;
                    }
                    if (v.getBottom() + moveYOffset > (touchMovingHeight / 6.0f * 5)) {
                        moveYOffset = 0;
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // A positive offset, a finger moving down, lowers the bottom margin.
                    params.bottomMargin -= moveYOffset;
                    v.setLayoutParams(params);
                    // The anchor is reset after each move so every offset is relative to the last
                    // event.
                    loginY = event.getRawY();
                    break;
            }
            // Every touch is consumed so the button's parent never sees the drag.
            return true;
        }

    };

    private OfficiallyMessageView mOfficiallyMessageView;
    private void openGroupSettings() {
        // The progress dialog closes in the callback whatever the result.
        showProgress("正在获取成员列表...");
        fetchMemberList(new NetSceneCallback() {

            @Override
            public void onNetEnd(int netId, int errCode, String errMsg,
                                 JSONObject responseObject, Object handler) {
                hideProgress();
                if (getActivity() == null) {
                    return;
                }
                // Settings open only when at least one list arrived; otherwise the user only sees
                // the dialog close.
                if (!TextUtils.isEmpty(mGuestList) || !TextUtils.isEmpty(mHostList)) {
                    Intent intent = new Intent(getActivity(), LiveTextChatSettingActivity.class);
                    intent.putExtra("groupId", mChatController.getContact().f_roleId);
                    intent.putExtra("roleId", roleId);
                    intent.putExtra("gameId", mGameItem.f_gameId);
                    intent.putExtra("hostlist", mHostList);
                    intent.putExtra("guestlist", mGuestList);
                    intent.putExtra("guestTotal", mGuestTotal);
                    getActivity().startActivity(intent);
                }
            }

        });

    }

    private void initFromIntent(Intent intent) {
        // Both ids default to -1 when the extras are missing.
        contactId = intent.getLongExtra(
                "KEY_CHAT_CONTACT_PRIMARY_KEY", -1);
        roleId = intent.getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", -1);

        Contact contact = null;
        // A NullPointerException from the lookup is swallowed; it and a missing contact both end
        // in finish.
        try {
            contact = ContactManager.getInstance().getContact(contactId);
        } catch (NullPointerException e) {

        }
        if (contact == null) {
            getActivity().finish();
            return;
        }
        RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, contactId);
        // Only ships of f_type 9 or 10 are accepted; any other ship, or none, finishes the
        // activity.
        if (ship != null && (ship.f_type == 9 || ship.f_type == 10)) {
            mChatController.setContact(contact);
            mChatController.setShip(ship);
            updateTitleInfo();
            Role role = getRoleById(roleId);
            // The role must exist and its f_roleId must not be -1; only then is the role stored
            // and the history loaded.
            if (role != null && role.f_roleId != -1) {
                mChatController.setRole(role);
                mChatAdapterAbove.setShip(ship);
                mChatAdapterBelow.setShip(ship);
                updateRoleInfo(role);

                // Initial history: the above list passes 10 and the below list 20 as the last
                // argument. When a listener gets true, that list's header spinner is hidden.
                mChatController.loadAboveHistory(new ChatMessageLoader.ChatRefreshListener() {

                    @Override
                    public void onLoaded(boolean successAndHasChatRecord) {
                        if (successAndHasChatRecord) {
                            mIsAboveHeaderAttached = false;
                            mAboveList.findViewById(R.id.chat_refresh_frame).setVisibility(View.GONE);
                            mAboveList.findViewById(R.id.chat_refresh_progressbar).setVisibility(View.GONE);
                        }
                    }

                }, mChatController.getRole(), mChatController.getShip(), mChatController.getContact(), 10);

                mChatController.loadBelowHistory(new ChatMessageLoader.ChatRefreshListener() {

                    @Override
                    public void onLoaded(boolean successAndHasChatRecord) {
                        if (successAndHasChatRecord) {
                            mIsBeloweAttached = false;
                            mBelowList.findViewById(R.id.chat_refresh_frame).setVisibility(View.GONE);
                            mBelowList.findViewById(R.id.chat_refresh_progressbar).setVisibility(View.GONE);
                        }
                    }

                }, mChatController.getRole(), mChatController.getShip(), mChatController.getContact(), 20);

                // Holds the group type derived from the group id, used to choose the session key.
                int contactGameId = ContactManager.getInstance()
                        .getGroupTypeFromGroupId(contact.f_roleId);
                Session session = null;
                if (contactGameId > 0 && RoleFriendShip.isChatGroup(RoleFriendShip.getGroupShipType(contactGameId, true))) {
                    session = SessionMgr.getInstance().getSession(
                            10, contact.f_roleId,
                            mGameItem.f_gameId);
                } else {
                    session = SessionMgr.getInstance().getSession(
                            0, contact.f_roleId,
                            role.f_roleId);
                }
                if (session != null) {
                    // Zeroes the session's new-message count and saves it, so the unread count
                    // drops when the chat opens.
                    session.f_newMsg = 0;
                    SessionStorage.getInstance().update(session, true);
                }
                emojiList = EmojiManager.getInstance(GameConfig.getInstance().getContext())
                        .load().getPages();
                emojiViewPager.setAdapter(new EmojiPagerAdapter(emojiList,
                        emojiClickListener, GameConfig.getInstance().getContext()));
                emojiIndicator.setViewPager(emojiViewPager);

                // The dialog shows only when mPromptPkgMoney is true and no
                // "<gameId>PKG_MONEY_JSON" preference exists.
                if (!GlobalPrefs.getInstance().contains(role.f_gameId + "PKG_MONEY_JSON") && mPromptPkgMoney) {
                    showPkgDialog(mGameItem, false, 1, role, contactId, mChatController.getShip(), mChatController.getContact());
                }

                // Expects four dash-separated integers: window in seconds, max clicks, warn count,
                // block seconds. Example "60-50-20-300" gives the same values as the defaults
                // below, with the window turned into 60000 ms.
                String clickMonitorConfig = GlobalPrefs.getInstance().getString("KEY_CHAT_CLICK_MONITOR_CONFIG");
                if (!TextUtils.isEmpty(clickMonitorConfig)) {
                    String[] fields = clickMonitorConfig.split("-");
                    clickWindowMs = 1000 * Integer.valueOf(fields[0]);
                    clickMaxCount = Integer.valueOf(fields[1]);
                    clickWarnCount = Integer.valueOf(fields[2]);
                    clickBlockSeconds = Integer.valueOf(fields[3]);
                } else {
                    clickWindowMs = 1000 * 60;
                    clickMaxCount = 50;
                    clickWarnCount = 20;
                    clickBlockSeconds = 300;
                }
            } else {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.chat_action_send) {
            // A negative f_duration mutes non-admin members; admins, with f_belongToAdmin at 1 or
            // more, may still send.
            int interval = mChatController.getContact().f_duration;
            if (interval < 0 && 1 > mChatController.getContact().f_belongToAdmin) {
                showToast("暂时无法发言哦");
            } else {
                String inputContent = inputEdit.getText().toString();
                // Emoji are converted inside the text first; after a successful send the mention
                // and emoji lists and the input are cleared.
                inputContent = convertEmojiText(inputContent, inputEmojiList);
                boolean sendSucc = sendEmojiMessage(inputContent, inputEmojiList, 1);
                if (sendSucc) {
                    mentionList.clear();
                    inputEmojiList.clear();
                    inputEdit.setText("");

                    // A cooldown starts only when the interval is over 1 second and the sender is
                    // not an admin; the send time is saved in seconds for onResume.
                    if (interval > 1 && 1 > mChatController.getContact().f_belongToAdmin) {
                        textCountingDown = true;
                        GlobalPrefs.getInstance().putLong("KEY_LAST_SEND_TIME" + contactId,
                                System.currentTimeMillis() / 1000);
                        startSendCountdown(interval);
                    }

                    KeyboardUtils.hideKeyboard(inputEdit);
                    // If the emoji panel was open it is closed and the above list jumps to its
                    // end.
                    if (emojiPanel.getVisibility() == View.VISIBLE) {
                        emojiPanel.setVisibility(View.GONE);
                        emojiCheckBox.setChecked(false);
                        mAboveList.setSelection(mAboveList.getAdapter().getCount());
                    }
                }
            }
        } else if (id == R.id.chat_action_back) {
            getActivity().finish();
        } else if (id == R.id.chat_action_set) {
            openGroupSettings();
        } else if (id == R.id.msg_tip_num_above) {
            // Jumps to the last item, using size as the position because the header shifts every
            // item by one. The same jump is posted at 10, 50 and 100 ms so it is applied again if
            // the list lays out within that window.
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    if (mChatController != null && mChatController.getChatItems() != null && mAboveList != null) {
                        int pos = mChatController.getChatItems().size() - 1;
                        mAboveList.setSelectionFromTop(pos+1, 0);
                    }
                }
            };
            handler.postDelayed(run, 10);
            handler.postDelayed(run, 50);
            handler.postDelayed(run, 100);

            mTipTextAbove.setVisibility(View.GONE);
            // Hides the badge and clears the unread count that updateUnreadBadge reads.
            mChatController.setUnreadCount(0);
        } else if (id == R.id.msg_tip_num_below) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    if (mChatController != null && mChatController.getBelowItems() != null && mBelowList != null) {
                        int pos = mChatController.getBelowItems().size() - 1;
                        mBelowList.setSelectionFromTop(pos+1, 0);
                    }
                }
            };
            handler.postDelayed(run, 10);
            handler.postDelayed(run, 50);
            handler.postDelayed(run, 100);

            mTipTextBelow.setVisibility(View.GONE);
            mChatController.setBelowUnreadCount(0);
        } else if (id == R.id.function_emoji) {
            // If the emoji panel is already showing, only the keyboard is shown here; otherwise
            // the keyboard and picture panel are closed and the emoji panel opens.
            if (emojiPanel.getVisibility() == View.VISIBLE) {
                KeyboardUtils.showKeyboard(inputEdit);
            } else {
                KeyboardUtils.hideKeyboard(inputEdit);
                picCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.VISIBLE);
            }

            EventReporter.reportAdEvent21426(mGameItem != null ? mGameItem.f_gameId : 0);

        } else if (id == R.id.function_camera) {
            // Checks run in order: the role's function limit 2, canSendImage, then the photo
            // cooldown; the first failure shows its toast.
            if (!RoleManager.getInstance().checkFunctionLimit(2, mChatController.getRole())) {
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
                // The album has no function-limit check, only the image permission and cooldown
                // checks.
                mChatController.openAlbum(getActivity(), this, true);
                hidePanels();
            }
        } else if (id == R.id.function_pic) {
            // Function limit 1 gates the recent picture panel; on refusal the checkbox is
            // unchecked again.
            if (!RoleManager.getInstance().checkFunctionLimit(1, mChatController.getRole())) {
                showToast(getResources().getString(R.string.function_limit));
                picCheckBox.setChecked(false);
            } else {
                if (recentPicPanel.getVisibility() == View.GONE) {
                    KeyboardUtils.hideKeyboard(inputEdit);
                    emojiPanel.setVisibility(View.GONE);
                    emojiCheckBox.setChecked(false);
                    recentPicPanel.setVisibility(View.VISIBLE);
                    // Text send is disabled while the picture panel is open so only the picture
                    // send button is active.
                    sendButton.setEnabled(false);
                    mChatController.loadRecentPics(getActivity().getApplicationContext(), recentPicPaths, recentPicAdapter);
                    // The empty view is shown when recentPicPaths is still empty right after
                    // loadRecentPics.
                    if (recentPicPaths.size() == 0) {
                        recentPicScrollView.setVisibility(View.GONE);
                        recentPicEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        recentPicScrollView.setVisibility(View.VISIBLE);
                        recentPicEmptyView.setVisibility(View.GONE);
                    }
                } else if (recentPicPanel.getVisibility() == View.VISIBLE) {
                    // Closing the panel re-enables text send only if there is text and no text
                    // cooldown is running.
                    if (inputEdit.getText().length() > 0 &&
                            sendEnabled) {
                        sendButton.setEnabled(true);
                    }
                    recentPicPanel.setVisibility(View.GONE);
                    KeyboardUtils.showKeyboard(inputEdit);
                }
            }
        } else if (id == R.id.function_distance) {
            hidePanels();
            requestLocationPermission();
        } else if (id == R.id.function_pkg) {
            hidePanels();
            // Opens the pkg dialog; the event is reported only when a ship is set.
            showPkgDialog(mGameItem, true, 1, mChatController.getRole(), contactId, mChatController.getShip(), mChatController.getContact());
            if (mChatController.getShip() != null) {
                EventReporter.reportRoleEvent21802(mGameItem.f_gameId, roleId);
            }
        } else if (id == R.id.chat_pic_send) {
            String pic = recentPicAdapter.getSelectedPath();
            // Sending needs a selected recent picture; the selection is cleared after sendPhoto.
            if (TextUtils.isEmpty(pic)) {
                showToast("请选择图片");
            } else {
                sendPhoto(pic);
                recentPicAdapter.clearSelection();
            }
        } else if (id == R.id.function_open_black) {
            toggleOpenBlack(roleId, contactId);
        } else if (id == R.id.chat_emoji_dice) {
            rollDice();
        }
    }

    @Override
    public void onLocationPermissionGot() {
        super.onLocationPermissionGot();
        // Runs after the base class handles the granted permission; sends location for the current
        // role, ship and contact.
        mChatController.sendLocation((BaseActivity) getActivity(), mChatController.getRole(), mChatController.getShip(), mChatController.getContact(), false);
    }
    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        // The returned path is kept for the 10001 result in onActivityResult.
        cameraImagePath = mChatController.openCamera(getActivity(), this, true);
    }

    protected void rollDice() {

        // Dice go through the controller; panels are hidden even without a controller.
        if (mChatController != null) {
            mChatController.sendDice();
            if (inputEdit != null) {
                KeyboardUtils.hideKeyboard(inputEdit);
            }
        }
        hidePanels();
    }

    private void loadOfficialMessages() {
        // Reads unread official messages on a pool thread and posts the view work back through
        // handler.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Returns early when no ship is set, so nothing is queried.
                if (mChatController == null || mChatController.getShip() == null) return;
                final List<MsgInfo> messages = ChatMsgHelper.getUnreadOfficialMsgs(mChatController.getShip().f_roleId, mChatController.getShip().f_belongToRoleId);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    // An empty or null result adds no view.
                    if (messages != null && messages.size() > 0) {addOfficialMessageView(messages);}
                    }
                });
            }
        });
    }

    @Override
    public void onOfficialMessages(List<MsgInfo> messages) {
        // The first batch creates the view; later batches are appended to it and make it visible
        // again.
        if (messages == null || messages.size() <= 0) return;
        if (mOfficiallyMessageView == null) {
            addOfficialMessageView(messages);
        } else {
            mOfficiallyMessageView.setVisibility(View.VISIBLE);
            mOfficiallyMessageView.addMessages(messages);
        }
    }

    @SuppressLint("InflateParams")
    private void addOfficialMessageView(List<MsgInfo> messages) {
        // Posted from background work, so it returns if the fragment is detached.
        if (getActivity() == null || getView() == null) {
            return;
        }
        mOfficiallyMessageView = (OfficiallyMessageView) LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.officially_message_layout, null);
        mOfficiallyMessageView.setBackgroundColor(0xFFFCF2C7);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view is added to the activity's chat_frame only if found, but its messages are set
        // either way.
        ViewGroup rootChatFrame = (ViewGroup) getActivity().findViewById(R.id.chat_frame);
        if (rootChatFrame != null) {
            rootChatFrame.addView(mOfficiallyMessageView, layoutParams);
        }
        mOfficiallyMessageView.setMessages(messages);
    }


    @Override
    public void onMessageRangeChanged(int direction, int startPos, int topOffset) {
        if (direction == 0) {
            mChatAdapterAbove.notifyDataSetChanged();
            if (startPos >= 0) {
                // startPos is an item index; +1 skips the header row. When the selection lands on
                // the last item, the badge hides and the unread count resets.
                mAboveList.setSelectionFromTop(startPos+1, topOffset);
                int pos = mChatController.getChatItems().size();
                if (pos != 0) {
                    if (pos - 1 == startPos) {
                        mTipTextAbove.setVisibility(View.GONE);
                        mChatController.setUnreadCount(0);
                    }
                    List<ChatItem> items = mChatController.getChatItems();
                    // The online count in the title follows the f_onlineNum of the newest item
                    // whenever it is non-empty.
                    MsgInfo msi = items.get(pos - 1).msgInfo;
                    if (msi != null) {
                        if (msi.f_onlineNum != null && !TextUtils.isEmpty(msi.f_onlineNum)) {
                            mOnlineText.setText(msi.f_onlineNum);
                        }
                    }
                }
            }
        } else if (direction == 1) {
            mChatAdapterBelow.notifyDataSetChanged();
            if (startPos >= 0) {
                mBelowList.setSelectionFromTop(startPos+1, topOffset);
                int pos = mChatController.getBelowItems().size();
                if (pos != 0) {
                    if (pos - 1 == startPos) {
                        mTipTextBelow.setVisibility(View.GONE);
                        mChatController.setBelowUnreadCount(0);
                    }
                    List<ChatItem> items = mChatController.getBelowItems();
                    MsgInfo msi = items.get(pos - 1).msgInfo;
                    if (msi != null) {
                        if (msi.f_onlineNum != null && !TextUtils.isEmpty(msi.f_onlineNum)) {
                            mOnlineText.setText(msi.f_onlineNum);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean canLoadMore(int direction) {
        // Unknown directions report false, so paging never starts for them.
        if (direction == 0) {
            return mAboveCanLoadMore;
        } else if (direction == 1) {
            return mBelowCanLoadMore;
        }
        return false;
    }

    @Override
    public boolean isLastVisibleAbove(int direction, int pos) {
        // Defaults to true; unknown directions return it unchanged.
        boolean rt = true;

        if (direction == 0) {
            int lastVisible = mAboveList.getLastVisiblePosition();
            // A negative last visible position, meaning nothing is laid out yet, counts as true.
            // Example: last visible 12 and pos 10 give true; pos 15 gives false.
            rt = lastVisible < 0 || lastVisible >= pos;
        } else if (direction == 1) {
            int lastVisible = mBelowList.getLastVisiblePosition();
            rt = lastVisible < 0 || lastVisible >= pos;
        }
        return rt;
    }

    @Override
    public void updateUnreadBadge(int direction) {
        // Counts above 99 show as "99+". Example: 150 unread shows "99+", 7 shows "7", 0 hides the
        // badge.
        if (direction == 0) {
            if (mChatController != null && mChatController.getUnreadCount() > 0) {
                mTipTextAbove.setVisibility(View.VISIBLE);
                if (mChatController.getUnreadCount() > 99) {
                    mTipTextAbove.setText("99+");
                } else {
                    mTipTextAbove.setText("" + mChatController.getUnreadCount());
                }
            } else {
                mTipTextAbove.setVisibility(View.GONE);
            }
        } else if (direction == 1) {
            if (mChatController != null && mChatController.getBelowUnreadCount() > 0) {
                mTipTextBelow.setVisibility(View.VISIBLE);
                if (mChatController.getBelowUnreadCount() > 99) {
                    mTipTextBelow.setText("99+");
                } else {
                    mTipTextBelow.setText("" + mChatController.getBelowUnreadCount());
                }
            } else {
                mTipTextBelow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving is reported only when the user did not already exit the chat, no reopen is
        // pending, and contact and ship are set.
        if (!exitedChat && mChatController != null && mChatController.getContact() != null && mChatController.getShip() != null && !reopenChatActivity) {
            Contact contact = mChatController.getContact();
            List<RoleFriendShip> ships = RoleFriendShipManager.getInstance().getShipByContact(contact.f_roleId);
            if (ships != null && ships.size() > 0) {
                // Joins the f_belongToRoleId of every ship for this contact with "|". Example:
                // ships owned by 11 and 22 give "11|22".
                StringBuilder sb = new StringBuilder("");
                for (int i = 0; i < ships.size(); ++i) {
                    sb.append(ships.get(i).f_belongToRoleId);
                    if (i < ships.size() - 1) {
                        sb.append("|");
                    }
                }
                SetGroupOnlineScene scn = new SetGroupOnlineScene(sb.toString(), contact.f_roleId, 0, 0, (mGameItem != null) ? mGameItem.f_gameId : 0, 0L, 0);
                NetSceneQueue.getInstance().sendAsync(scn);
            }
        }
        if (mChatController != null) {
            // Released before the receiver is unregistered and the chat is closed.
            mChatController.release();
        }
        try {
            // Unregistering is wrapped because it can throw; the exception is logged and teardown
            // goes on.
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).
                    unregisterReceiver(mPkgReceiver);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }

        try {
            // Closes the chat with the same key rule as the sessions: type 10 with the game id for
            // chat groups, else type 0 with the role id.
            if (mChatController != null && mChatController.getShip() != null && RoleFriendShip.isChatGroup(mChatController.getShip()) && mGameItem != null) {
                onChatClosed(10, contactId, mGameItem.f_gameId);
            } else {
                onChatClosed(0, contactId, roleId);
            }
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }

        if (!exitedChat && !reopenChatActivity) {
            // Quits the group under the same exit and reopen conditions as the leave report; both
            // callbacks ignore the result.
            IMClient.getInstance().quitGroup("" + contactId, new TIMCallBack() {

                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {
                }

            });
        }


        // Reopening uses a fresh ship lookup and falls back to the current ship, passing the image
        // group id, online count and share bundle from this activity's intent.
        if (reopenChatActivity && mChatController != null && mChatController.getContact() != null && mChatController.getShip() != null && getActivity() != null && getActivity().getIntent() != null) {
            RoleFriendShip temp = RoleFriendShipManager.getInstance().getShipByRoleContact(mChatController.getShip().f_belongToRoleId, mChatController.getShip().f_roleId);
            ChatActivity.startChatWithShipAndGroup(getActivity(),
                    roleId, contactId,
                    getActivity().getIntent().getLongExtra("imageGroupId", 0L),
                    getActivity().getIntent().getStringExtra("groupOnlineNum"),
                    temp  == null ? mChatController.getShip() : temp,
                    getActivity().getIntent().getBundleExtra("KEY_SHARE_BUNDLE"));
        }
    }

    private void hideInputIfNeeded(EditText e) {
        if (e != null) {
            // Admin contacts, with f_belongToAdmin above 0, skip focusing; without a controller
            // the input is focused.
            if (mChatController != null) {
                Contact contact = mChatController.getContact();
                if (contact != null && contact.f_belongToAdmin > 0) {
                    return;
                }
            }
            focusInput(e);
        }
    }

    @Override
    protected boolean sendEmojiMessage(String content, List<EmojiItem> emojis, int sessionType) {
        boolean opSucc = false;
        // With no network a toast is shown and false returned, so onClick keeps the input.
        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
            showToast("网络不可用，请检查网络");
        } else {

            // A null pending message sends nothing and returns false.
            PendingMessage pendingMsg = mChatController.createMessage(content, emojis, sessionType);
            if (pendingMsg != null) {
                mChatController.sendMessage(pendingMsg, mChatController.getRole(), mChatController.getShip(), mChatController.getContact());
                opSucc = true;
            }
        }
        return opSucc;
    }

    @Override
    public String getChatScene() {
        // Identifies this screen to the shared chat code.
        return "LIVE_TEXT_CHAT_SCENES";
    }

    @Override
    protected void loadMessages(int direction, final ChatMessageLoader.ChatRefreshListener listener, int topId) {
        // Maps direction 0 to loadMoreAbove and 1 to loadMoreBelow with the current role, ship and
        // contact.
        if (direction == 0) {
            mChatController.loadMoreAbove(listener, topId, mChatController.getRole(), mChatController.getShip(), mChatController.getContact());
        } else if (direction == 1) {
            mChatController.loadMoreBelow(listener, topId, mChatController.getRole(), mChatController.getShip(), mChatController.getContact());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so later branches read data only after a
        // successful activity.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request codes 1000, 2000 and 3000 all return a pkg order id and message, sent to the
        // group and reported.
        if (requestCode != 1000
                && requestCode != 2000
                && requestCode != 3000) {
            if (requestCode == 10000) {
                //选择图库
                String img = ImageTypeUtil.getImagePath(getActivity().getApplicationContext(), data);
                if (!TextUtils.isEmpty(img)) {
                    sendPhoto(img);
                }
            } else if (requestCode == 10001) {
                //直接发送拍摄图片
                sendPhoto(cameraImagePath);
            } else if (requestCode == 6) {
                //发送用户从最近图片选取的图片
                int index = data.getIntExtra("CHAT_IMG_SELECTED_INDEX", -1);
                // The returned index is bounds-checked against recentPicPaths; -1 or out of range
                // sends nothing.
                if (index >= 0 && index < recentPicPaths.size()) {
                    sendPhoto(recentPicPaths.get(index));
                }
            }
        } else {
            String orderStr = data.getStringExtra("PKG_ORDER_ID");
            String msgStr = data.getStringExtra("PKG_MSG");
            sendPkgOrder(orderStr, msgStr);
            EventReporter.reportRoleEvent21812(mGameItem.f_gameId, roleId);
        }
    }

    private void sendPkgOrder(String orderStr, String msgStr) {
         // Sends the order as a message for the current role, ship and contact.
         mChatController.sendOrder(orderStr, msgStr, mChatController.getRole(), mChatController.getShip(), mChatController.getContact());
    }

    /***
     * 发送图片
     * @param picture
     * @return 是否发送成功
     */
    @Override
    protected boolean sendPhoto(String picture) {
        boolean opSucc = false;
        // Empty paths return false without a toast.
        if (!TextUtils.isEmpty(picture)) {
            if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
                showToast("网络不可用，请检查网络");
            } else {
                mChatController.sendImage(picture, mChatController.getRole(), mChatController.getShip(), mChatController.getContact());
                int interval = mChatController.getContact().f_photoDuration;
                picCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.GONE);
                // Same cooldown rule as text: only for intervals over 1 second and non-admin
                // senders, saved in epoch seconds.
                if (interval > 1 && 1 > mChatController.getContact().f_belongToAdmin) {
                    photoCountingDown = true;
                    GlobalPrefs.getInstance().putLong("KEY_LAST_PHOTO_SEND_TIME" + contactId,
                            System.currentTimeMillis() / 1000);
                    startPhotoCountdown(interval);
                }
                // True means the image was handed to the controller, not that it was delivered.
                opSucc = true;
            }
        }
        return opSucc;
    }

    private class PkgSendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose PKG_RECEIVE_ROLE_ID equals this chat's contactId trigger a
            // send.
            if(intent.getLongExtra("PKG_RECEIVE_ROLE_ID", -1) == contactId) {
                String orderId = intent.getStringExtra("PKG_ORDER_ID");
                String customMsg = intent.getStringExtra("PKG_MSG");
                sendPkgOrder(orderId, customMsg);
            }
        }
    }

}
