/*
 * Runs one live-streaming chat room screen in which the user is either the anchor, who pushes
 * camera video, or an audience member, who plays the stream and can send gifts. Startup goes from
 * initFromIntent, which checks the contact, ship, role and game, through joinImGroup to
 * loadRoomInfo. The server reply there fixes identity, status and the stream URL, and creates the
 * ChatController that most later calls read from. setupChatLayout builds the overlay for the
 * current orientation and runs again on each rotation, moving long-lived views such as the gift
 * panel and audio control into the new layout. Room messages, gift broadcasts and stream callbacks
 * update popularity, hearts, follow state, balance and gift countdowns, mostly by posting to the
 * UI thread, and onDestroy tears the stream down and leaves the group unless another screen takes
 * over.
 */
package com.tencent.gamehelper.ui.chat;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMCallBack;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.LogUtil2;
import com.tencent.common.util.NetworkUtil;
import com.tencent.dslist.HorzScrollView;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.AddFriendScene;
import com.tencent.gamehelper.netscene.ChatRoomOfflineScene;
import com.tencent.gamehelper.netscene.FriendsScene;
import com.tencent.gamehelper.netscene.LiveGiftConfigScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SendFreeGiftScene;
import com.tencent.gamehelper.netscene.SendGiftScene;
import com.tencent.gamehelper.netscene.SetGroupOnlineScene;
import com.tencent.gamehelper.netscene.SetLiveTypeScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.ui.adapter.RecentPicAdapter;
import com.tencent.gamehelper.ui.chat.controller.ChatMessageLoader;
import com.tencent.gamehelper.ui.chat.controller.ChatController;
import com.tencent.gamehelper.ui.chat.controller.ChatVipList;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiManager;
import com.tencent.gamehelper.ui.chat.emoji.EmojiPagerAdapter;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.ui.chat.liveroom.BeautyDialogFragment;
import com.tencent.gamehelper.ui.chat.liveroom.LiveRoomAnimationGiftView;
import com.tencent.gamehelper.ui.chat.liveroom.LiveRoomFrameView;
import com.tencent.gamehelper.ui.chat.liveroom.LiveRoomUtils;
import com.tencent.gamehelper.ui.chat.liveroom.LiveroomGiftView;
import com.tencent.gamehelper.ui.chat.liveroom.LiveroomInputDialog;
import com.tencent.gamehelper.ui.chat.liveroom.TCAudioControl;
import com.tencent.gamehelper.ui.chat.liveroom.TCHeartLayout;
import com.tencent.gamehelper.ui.chat.liveroom.TCScreenRecordActivity;
import com.tencent.gamehelper.ui.chat.longconnection.ClientLongConnectionService;
import com.tencent.gamehelper.ui.personhomepage.HomePageActivity;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.AlwaysMarqueeTextView;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;
import com.tencent.im.IMClient;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomChatFragment extends BaseChatFragment implements View.OnClickListener {

    /**
     * Stays null until loadRoomInfo reads isAnchor from the server reply. The stream and lifecycle
     * methods branch on it, so while it is null they skip their work, which is why the early
     * stopPush calls in initFromIntent do nothing.
     */
    private Identity identity;
    /**
     * Kept from initFromIntent so refreshConnecting can rejoin the group with the same ship after
     * the connection comes back.
     */
    private RoleFriendShip roleShip;
    /**
     * True while the anchor has paused the push with the private-mode button. onPause, onStop and
     * onResume skip the anchor branch while it is set, so leaving and returning to the app does
     * not undo the pause.
     */
    private boolean privateMode;
    /**
     * Created in loadRoomInfo once the room info arrives. onClick returns early while it is null,
     * and most message, gift and layout code reads the contact, ship and role through it.
     */
    private ChatController chatPresenter;
    /**
     * LIVE or OFFLINE as this user sees the stream. For the audience it starts from liveStatus, is
     * flipped by type 37 room messages, and startPlay shows the offline cover instead of playing
     * whenever it is not LIVE.
     */
    private Status status;
    private FrameLayout adminChatFrame;
    private AlwaysMarqueeTextView adminChatView;
    /**
     * Set while a delayed network-error dialog is waiting on the handler, so a run of play
     * failures schedules it only once; cleared when the dialog fires or playback recovers.
     */
    private boolean networkErrorPending = false;
    /**
     * Fires 120000 ms, two minutes, after the first of a run of play failures while the device
     * still reports a network. The view check skips the dialog once the fragment has been torn
     * down.
     */
    private Runnable networkErrorRunnable = new Runnable() {
        @Override
        public void run() {
            networkErrorPending = false;
            if (getActivity() != null && getView() != null) {
                showErrorDialog("网络异常，请检查网络");
            }
        }
    };
    /**
     * Shows the camera preview for the anchor and the played stream for the audience; lifecycle
     * calls are forwarded to it in onResume, onPause and onDestroy.
     */
    private TXCloudVideoView videoView;
    private TXLivePusher livePusher;
    /**
     * One config object serves the whole session: initPusher fills it, and both the encoder
     * fallback and leaving private mode change it and apply it again with setConfig.
     */
    private TXLivePushConfig pushConfig = new TXLivePushConfig();
    private ITXLivePushListener pushListener;
    /**
     * Empty until the anchor's room info supplies it; startRecord does nothing without it.
     */
    private String pushUrl = "";
    private TXLivePlayer livePlayer;
    private TXLivePlayConfig playConfig = new TXLivePlayConfig();
    /**
     * Filled from the room info for audience members; startPlay shows an invalid-link dialog when
     * it is empty.
     */
    private String playUrl;
    /**
     * Stream type passed to TXLivePlayer.startPlay; startPlay sets it to 1 again before each
     * start.
     */
    private int playType = 1;
    /**
     * Which overlay layout is loaded. onConfigurationChanged compares it with the new orientation
     * so setupChatLayout runs only when portrait and landscape actually swap.
     */
    private Scenes scenes;
    /**
     * The liveInfo object from the enter-room reply. setupChatLayout, refreshFollowButton and
     * onRoomMessage read anchor, anchorSex, followed and popularity from it, and room messages
     * write new followed and popularity values back into it so a rebuilt overlay shows them.
     */
    private JSONObject liveInfo;
    /**
     * Last known popularity; each new value from a room message is compared with it to decide how
     * many hearts to float.
     */
    private int popularity = 0;
    private View chatLayoutView;
    private LiveroomGiftView giftView;
    private TextView anchorNameView;
    private ImageView recordBallView;
    /**
     * Ticks once a second for the anchor's elapsed live time; stays null until startLive.
     */
    private Timer elapsedTimer;
    /**
     * Read from liveInfo's anchor field in setupChatLayout for audience members and left at 0 for
     * the anchor. The avatar click, the follow request and the gift payload all use it as the
     * anchor's user id.
     */
    private long anchorId;
    private int anchorSex;
    private FrameLayout operaFrame;
    private FrameLayout infoFrame;
    private View connectingView;
    private View offlineFrame;
    private BaseChatFragment.ChatAdapter chatAdapter;
    private FrameLayout animationGiftFrame;
    /**
     * Kept across layout rebuilds so a running gift animation moves into the new overlay; released
     * in onDestroy.
     */
    private LiveRoomAnimationGiftView animationGiftView;
    /**
     * Rebuilt after each configuration change; the inherited input, emoji and picture fields point
     * into its layout.
     */
    private LiveroomInputDialog inputDialog;
    /**
     * Created by setupAudioControl for the anchor, and released and nulled in stopPush.
     */
    private TCAudioControl audioControl;
    /**
     * Drives the gift cooldown countdown; replaced each time updateGiftCountdown restarts it.
     */
    private Timer giftTimer;
    private TimerTask giftTimerTask;
    /**
     * Starts as the account's current game; initFromIntent replaces it with the role's game or
     * with the game id from the intent.
     */
    private GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
    /**
     * Gift currency balance from the gift config reply, lowered locally by deductBalance and
     * replaced by updateBalance; handed to the gift panel every time it is shown.
     */
    private int balance;
    /**
     * Gifts from the last config reply. requestGiftList and the countdown change it only on the
     * handler, and updateGiftState changes entries in place on the UI thread.
     */
    private List<LiveroomGiftView.Gift> gifts = new ArrayList<>();
    /**
     * Preset quantity choices from the gift config reply; stays null until a non-empty giftCount
     * array arrives, and keeps its old value when a later reply has none.
     */
    private String[] giftCounts = null;
    /**
     * Rate from the gift config reply, forced to 100 when the server sends zero or a negative
     * value.
     */
    private int giftRate;
    private String midasAppId;
    private String midasPf;
    /**
     * Defaults only; initFromIntent overwrites both levels from GlobalPrefs, and the beauty dialog
     * writes changes back there.
     */
    private int beautyLevel = 100;
    private int whiteningLevel = 0;
    private TCHeartLayout heartLayout;
    /**
     * Hearts still waiting to float; room messages add to it and heartRunnable removes one per
     * tick.
     */
    private long pendingHearts = 0;
    /**
     * Both steps come from popY and popX in liveInfo, with defaults 50 and 5, and set how fast
     * heartRunnable drains pendingHearts.
     */
    private int heartPopularityStep = 50;
    private int heartCountStep = 5;
    /**
     * Milliseconds until the next heartRunnable tick; recomputed on every tick.
     */
    private int heartDelay = 100;
    /**
     * Created on the first tap of the beauty button and reused afterwards.
     */
    private BeautyDialogFragment beautyDialog;
    private ElapsedTimerTask elapsedTask;
    /**
     * Seconds since the anchor went live, shown in the anchor name slot; counted on the timer
     * thread by ElapsedTimerTask.
     */
    private long elapsedSeconds = 0;
    /**
     * Joins the gift panel and the gift broadcast receiver to the network: sending a gift and
     * receiving a new balance both land here.
     */
    private LiveroomGiftView.GiftCallback giftCallback = new LiveroomGiftView.GiftCallback() {
        @Override
        public void sendGift(final LiveroomGiftView.Gift gift, final int count) {
            // Gifts are ignored from the anchor and while the fragment is detached.
            if (getActivity() != null && getView() != null && identity != Identity.ANCHOR) {
                // The message is stored locally before the request and the same object goes into
                // the scene. buildGiftMessage returns null when the presenter, role or contact is
                // missing, and the request is still sent then.
                MsgInfo info = buildGiftMessage(gift, count);
                if (info != null) {
                    MsgStorage.getInstance().add(info);
                }
                // A price of zero or below goes through the free-gift request; any positive price
                // through the paid one.
                if (gift.price <= 0) {
                    SendFreeGiftScene scene = new SendFreeGiftScene(gameItem.f_gameId, gift.giftId, count, contactId, anchorId, roleId, info);
                    NetSceneQueue.getInstance().sendAsync(scene);
                } else {
                    SendGiftScene scene = new SendGiftScene(gameItem.f_gameId, gift.giftId, count, contactId, anchorId, roleId, info);
                    NetSceneQueue.getInstance().sendAsync(scene);
                }
            }
        }

        @Override
        public void updateBalance(int balance) {
            // The field is set on the calling thread, and the panel update is posted with
            // runOnUiThread so this can be called from any thread.
            LiveRoomChatFragment.this.balance = balance;
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (giftView != null) {
                            giftView.setBalance(LiveRoomChatFragment.this.balance);
                        }
                    }
                });
            }
        }
    };
    /**
     * Set when onPause or onStop paused or stopped the stream, so onResume knows to restart it.
     */
    private boolean resumePending = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; setupAudioControl and showGiftView later cast this root to
        // LiveRoomFrameView to register popup views.
        View view = inflater.inflate(R.layout.liveroom_chat_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The SDK version array is formatted as major.minor.patch, e.g. 1, 2, 3 becomes
            // "1.2.3", and attached to crash reports. Any throwable from the query is only logged,
            // so setup continues.
            int[] versions = TXLivePusher.getSDKVersion();
            CrashReport.putUserData(GameConfig.getInstance().getContext(), "TXLivePusher_SDKVersion", String.format(Locale.US, "%d.%d.%d", versions[0], versions[1], versions[2]));
        } catch (Throwable throwable) {
            TLog.printStackTrace(throwable);
        }
        // Views have to exist before initFromIntent, whose room-loading callbacks show and hide
        // connectingView and the frames.
        initViews(view);
        initFromIntent(getActivity().getIntent());
    }

    @Override
    protected void initViews(View view) {
        // Hides the action bar so the video fills the screen.
        ActionBar actionBar = ((BaseActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        videoView = (TXCloudVideoView)view.findViewById(R.id.video_view);
        // Tapping the video toggles the overlay with a 350 ms fade: the visibility changes first
        // and the fade then plays on the frame. operaFrame is assigned below, which is fine
        // because the click only runs later.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operaFrame != null) {
                    if (operaFrame.getVisibility() == View.VISIBLE) {
                        operaFrame.setVisibility(View.GONE);
                        // clearAnimation stops a fade still running from an earlier tap before the
                        // new one starts.
                        operaFrame.clearAnimation();
                        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                        anim.setDuration(350);
                        operaFrame.startAnimation(anim);
                    } else {
                        operaFrame.setVisibility(View.VISIBLE);
                        operaFrame.clearAnimation();
                        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(350);
                        operaFrame.startAnimation(anim);
                    }
                }
            }
        });
        operaFrame = (FrameLayout)view.findViewById(R.id.opera_frame);
        infoFrame = (FrameLayout)view.findViewById(R.id.info_frame);
        connectingView = view.findViewById(R.id.connecting);
        offlineFrame = view.findViewById(R.id.offline_frame);
        // Portrait is forced until the room info arrives; loadRoomInfo for the audience and
        // startLive for the anchor switch to the sensor orientation.
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        scenes = Scenes.VERTICAL;
        // The input dialog is built up front so inputEdit and the other input fields exist before
        // any chat action or loadChatMessages runs.
        setupInputDialog();
        connectingView.setVisibility(View.VISIBLE);
        // Gift sends and balance updates arrive as local broadcasts with this action; onDestroy
        // unregisters the receiver.
        IntentFilter filter = new IntentFilter("GIFTBROADCASTACTION");
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).registerReceiver(giftReceiver, filter);
        // Starts the heart loop now; it keeps reposting itself while attached, even with no hearts
        // pending.
        handler.post(heartRunnable);
    }

    /**
     * Joins the IM group whose id is the contact id. Both the error and the success callback go on
     * to loadRoomInfo, so a failed join does not stop the user entering the room.
     */
    private void joinImGroup(long groupId, final RoleFriendShip ship) {
        // 加入群
        IMClient.getInstance().joinGroup(groupId+"", "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (getActivity() != null && getView() != null) {
                    loadRoomInfo(ship);
                }
            }
            @Override
            public void onSuccess() {
                if (getActivity() != null && getView() != null) {
                    loadRoomInfo(ship);
                }
            }
        });
    }

    private void loadRoomInfo(final RoleFriendShip ship) {
        // connectingView, its text view and the progress text are passed along with the request.
        // The callback checks getActivity and getView because the fragment may be gone when the
        // reply arrives.
        sendEnterChatRoom(
                roleId + "", contactId, gameItem.f_gameId,
                new NetEndCallback() {
                    @Override
                    public void onNetEnd(final int errCode, final int errSubCode, String errMsg, JSONObject param, Object attachObj) {
                        if (getActivity() != null && getView() != null) {
                            // A failed or empty reply is ignored here; the screen is neither
                            // finished nor updated.
                            if (errCode == 0 && errSubCode == 0 && param != null) {
                                JSONObject data = param.optJSONObject("data");
                                // A reply without data, or without a group contact or liveInfo,
                                // ends the screen after a toast.
                                if (data == null) {
                                    showToast("服务器内部错误");
                                    stopPush();
                                    getActivity().finish();
                                } else {
                                    JSONObject jsonLiveInfo = data.optJSONObject("liveInfo");
                                    Contact contact = Contact.parseGroupContact(data);
                                    if (contact == null || jsonLiveInfo == null) {
                                        showToast("服务器内部错误");
                                        stopPush();
                                        getActivity().finish();
                                    } else {
                                        liveInfo = jsonLiveInfo;
                                        if (liveInfo != null) {
                                            // popY and popX set the heart pacing, defaulting to 50
                                            // and 5.
                                            heartPopularityStep = liveInfo.optInt("popY", 50);
                                            heartCountStep = liveInfo.optInt("popX", 5);
                                        }
                                        ContactStorage.getInstance().addOrUpdate(contact);
                                        // onEnterSuccess runs only when needsRefresh reports a
                                        // change for this contact and role.
                                        if (needsRefresh(contact, roleId) && getActivity() != null) {
                                            onEnterSuccess();
                                        }
                                        Session session;
                                        // Contacts whose group type maps to a chat group use
                                        // session type 10 keyed by game id; others use type 0
                                        // keyed by role id. onDestroy picks between the same two
                                        // session types when it closes the chat.
                                        int type = ContactManager.getInstance().getGroupTypeFromGroupId(contactId);
                                        if (type > 0 && RoleFriendShip.isChatGroup(RoleFriendShip.getGroupShipType(type, true))) {
                                            session = SessionMgr.getInstance().getSession(10, contactId, gameItem.f_gameId);
                                        } else {
                                            session = SessionMgr.getInstance().getSession(0, contactId, roleId);
                                        }
                                        if (session != null) {
                                            session.f_roleName = contact.f_roleName;
                                            SessionStorage.getInstance().update(session);
                                        }
                                        // The presenter has to be filled in before setupChatLayout
                                        // and loadChatMessages, which read its contact, ship and
                                        // role.
                                        chatPresenter = new ChatController(LiveRoomChatFragment.this);
                                        chatPresenter.setContact(contact);
                                        chatPresenter.setShip(ship);
                                        chatPresenter.setRole(RoleManager.getInstance().getRoleByRoleId(roleId));
                                        // The anchor enters the room only after pressing start in
                                        // the publish settings. The audience path enters at once,
                                        // starts playback, builds the overlay, fetches gifts and
                                        // loads messages, in that order.
                                        if (jsonLiveInfo.optBoolean("isAnchor")) {
                                            identity = Identity.ANCHOR;
                                            status = Status.LIVE;
                                            pushUrl = jsonLiveInfo.optString("pushUrl");
                                            connectingView.setVisibility(View.GONE);
                                            showPublishSettings();
                                        } else {
                                            chatPresenter.enterRoom();
                                            identity = Identity.AUDIENCE;
                                            // A missing liveStatus reads as 0 and so as offline;
                                            // any other value counts as live.
                                            if (jsonLiveInfo.optInt("liveStatus") == 0) {
                                                status = Status.OFFLINE;
                                            } else {
                                                status = Status.LIVE;
                                            }
                                            playUrl = jsonLiveInfo.optString("playUrl");
                                            connectingView.setVisibility(View.GONE);
                                            // Audience orientation follows the sensor from here
                                            // on, and scenes is reset to VERTICAL to match the
                                            // layout setupChatLayout builds next.
                                            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                            scenes = Scenes.VERTICAL;
                                            startStreamByIdentity();
                                            setupChatLayout();
                                            requestGiftList(false);
                                            loadChatMessages();
                                        }
                                    }
                                }
                            }
                        }
                    }
                },
                null, connectingView, (TextView)connectingView.findViewById(R.id.connectingtext), null, "正在进入直播间...", 0, 0
        );
    }


    /**
     * Checks each prerequisite in turn and finishes the activity at the first one that fails: a
     * contact, a ship of type 15, a role with a real id, then a game item. Only when all pass does
     * it store the ship, update role info and join the group.
     */
    private void initFromIntent(Intent intent) {
        // Stored beauty and whitening levels default to 100 and 0 when nothing has been saved.
        beautyLevel = GlobalPrefs.getInstance().getInt("BEAUTY_LEVEL", 100);
        whiteningLevel = GlobalPrefs.getInstance().getInt("WHITENINGLEVEL", 0);
        // Missing extras default to -1.
        contactId = intent.getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", -1);
        roleId = intent.getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", -1);
        Contact contact = null;
        try {
            contact = ContactManager.getInstance().getContact(contactId);
        } catch (NullPointerException e) {
            // treated as a missing contact below
        }
        if (contact == null) {
            stopPush();
            getActivity().finish();
        } else {
            RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, contactId);
            if (ship == null || ship.f_type != 15) {
                stopPush();
                getActivity().finish();
            } else {
                roleShip = ship;
                Role role = getRoleById(roleId);
                if (role == null || role.f_roleId == -1) {
                    stopPush();
                    getActivity().finish();
                } else {
                    // The game comes from the role first; the KEY_CHAT_ROOM_GAME_ID extra, default
                    // 0, is only a fallback.
                    gameItem = GameManager.getInstance().getGameItemById(role.f_gameId);
                    if (gameItem == null) {
                        int gameId = intent.getIntExtra("KEY_CHAT_ROOM_GAME_ID", 0);
                        gameItem = GameManager.getInstance().getGameItemById(gameId);
                    }

                    if (gameItem == null) {
                        stopPush();
                        getActivity().finish();
                    } else {
                        updateRoleInfo(role);
                        // The contact id doubles as the IM group id.
                        joinImGroup(contactId, ship);
                    }
                }
            }
        }
    }

    /**
     * The anchor first sees the publish-settings fragment in infoFrame with video and overlay
     * hidden. onBackPressed treats the anchor as not yet live while infoFrame is still showing.
     */
    private void showPublishSettings() {
        videoView.setVisibility(View.GONE);
        operaFrame.setVisibility(View.GONE);
        infoFrame.setVisibility(View.VISIBLE);
        final PublishSettingFragment settingFragment = new PublishSettingFragment();
        settingFragment.setCoverUrl(chatPresenter.getContact().f_roleIcon);
        settingFragment.setListener(new PublishSettingFragment.PublishSettingCallback() {
            @Override
            public void startLive() {
                // The room is entered and the settings fragment removed before the push starts and
                // the overlay is built, and startLiveTimer runs after setupChatLayout so
                // recordBallView already exists for the blink animator.
                chatPresenter.enterRoom();
                videoView.setVisibility(View.VISIBLE);
                operaFrame.setVisibility(View.VISIBLE);
                infoFrame.setVisibility(View.GONE);
                getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("public_setting_fragment")).commitAllowingStateLoss();
                startStreamByIdentity();
                setupChatLayout();
                loadChatMessages();
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                startLiveTimer();
                // Reports live type 1 for the camera broadcast; startRecord reports type 2.
                SetLiveTypeScene scene = new SetLiveTypeScene(CommonUtils.getCurrentUserId(), chatPresenter.getContact().f_roleId, 1);
                NetSceneQueue.getInstance().sendAsync(scene);
            }

            @Override
            public void startRecord(int type) {
                if (getActivity() != null && getView() != null) {
                    // Screen recording needs the push URL from the reply; without it the tap is
                    // ignored.
                    if (TextUtils.isEmpty(pushUrl)) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), TCScreenRecordActivity.class);
                    intent.putExtra("CLARITYTYPE", type);
                    intent.putExtra("PUSHURL", pushUrl);
                    intent.putExtra("GROUPID", contactId);
                    intent.putExtra("GAMEID", gameItem.f_gameId);
                    getActivity().startActivity(intent);
                    // exitedChat makes onDestroy skip both quitGroup and the offline
                    // SetGroupOnlineScene, so the user stays in the group while the screen-record
                    // activity pushes the stream. The new activity is started before this one
                    // finishes.
                    exitedChat = true;
                    stopPush();
                    getActivity().finish();
                    SetLiveTypeScene scene = new SetLiveTypeScene(CommonUtils.getCurrentUserId(), chatPresenter.getContact().f_roleId, 2);
                    NetSceneQueue.getInstance().sendAsync(scene);
                }
            }

            @Override
            public void onClose() {
                // Closing the settings leaves the screen without going live.
                if (getActivity() != null) {
                    stopPush();
                    getActivity().finish();
                }
            }
        });
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved.
        getChildFragmentManager().beginTransaction().add(R.id.info_frame, settingFragment, "public_setting_fragment").commitAllowingStateLoss();
    }

    /**
     * Dispatches on identity; while identity is null neither stream starts.
     */
    private void startStreamByIdentity() {
        if (identity == Identity.ANCHOR) {
            startPush();
        } else if (identity == Identity.AUDIENCE) {
            startPlay();
        }
    }

    /**
     * Rebuilds the whole overlay for the current scenes value. It runs on entering the room and on
     * each orientation swap, so every view kept across calls is removed from its old parent before
     * being added again, since a view can have only one parent.
     */
    private void setupChatLayout() {
        if (getActivity() != null && getView() != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            operaFrame.setVisibility(View.VISIBLE);
            if (scenes == Scenes.VERTICAL) {
                // The old overlay is dropped before the orientation's layout is inflated.
                operaFrame.removeAllViews();
                chatLayoutView = inflater.inflate(R.layout.liveroom_chat_layout_vertical, null);
                operaFrame.addView(chatLayoutView, layoutParams);
            } else if (scenes == Scenes.HORIZONTAL) {
                operaFrame.removeAllViews();
                chatLayoutView = inflater.inflate(R.layout.liveroom_chat_layout_horizontal, null);
                operaFrame.addView(chatLayoutView, layoutParams);
            }

            final ImageView anchorAvatarView = (ImageView)chatLayoutView.findViewById(R.id.anchor_avatar);
            View anchorFrame = chatLayoutView.findViewById(R.id.anchor_frame);
            anchorFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (identity == Identity.AUDIENCE && anchorId > 0) {
                        HomePageActivity.start(getActivity(), anchorId);
                    }
                }
            });
            recordBallView = (ImageView)chatLayoutView.findViewById(R.id.iv_record_ball);
            anchorNameView = (TextView)chatLayoutView.findViewById(R.id.anchor_name);
            TextView anchorOnlineView = (TextView)chatLayoutView.findViewById(R.id.anchor_online);
            ImageView sexView = (ImageView)chatLayoutView.findViewById(R.id.sex);
            TextView follow = (TextView)chatLayoutView.findViewById(R.id.anchor_follow);
            follow.setOnClickListener(null);
            ImageView close = (ImageView)chatLayoutView.findViewById(R.id.close);
            close.setOnClickListener(this);
            TextView popularityView = (TextView)chatLayoutView.findViewById(R.id.popularity_text);

            avatarList = (RecyclerView)chatLayoutView.findViewById(R.id.avatar_list);
            // Any previous VIP list is released before a new one is bound to the new RecyclerView,
            // showing up to 15 avatars.
            if (chatVipList != null) {
                chatVipList.release();
            }
            chatVipList = new ChatVipList();
            chatVipList.setRoleFriendShip(chatPresenter.getShip());
            chatVipList.setMaxCount(15);
            chatVipList.setMode(1);
            if (chatVipList.getRecyclerView() == null) {
                chatVipList.bindRecyclerView(avatarList);
            }
            chatVipList.refresh();

            adminChatFrame = (FrameLayout)chatLayoutView.findViewById(R.id.administrator_chat_frame);
            // The admin marquee survives rebuilds so its text stays; on a rebuild it is detached
            // from the old frame first.
            if (adminChatView == null) {
                adminChatView = (AlwaysMarqueeTextView)LayoutInflater.from(getActivity()).inflate(R.layout.liveroom_administrator_chat, null);
            } else {
                if (adminChatView.getParent() != null) {
                    ((ViewGroup)adminChatView.getParent()).removeView(adminChatView);
                }
            }
            // The frame stays hidden until an official message has set text.
            if (adminChatView.getText().length() <= 0) {
                adminChatFrame.setVisibility(View.INVISIBLE);
            } else {
                adminChatFrame.setVisibility(View.VISIBLE);
            }
            // The marquee sits in a 25dp strip, centred vertically.
            FrameLayout.LayoutParams commonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(GameConfig.getInstance().getContext(), 25.0f));
            commonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            adminChatFrame.addView(adminChatView, commonLayoutParams);
            adminChatView.setGravity(Gravity.BOTTOM);

            ImageLoader.getInstance().displayImage(chatPresenter.getContact().f_roleIcon, anchorAvatarView, ImageOptions.avatarOptions);
            anchorOnlineView.setText(chatPresenter.getContact().f_friendGroupCountStr);
            if (identity == Identity.ANCHOR) {
                recordBallView.setVisibility(View.VISIBLE);
                // The animator exists only after startLive, so it is skipped on the first build;
                // on later rebuilds it is retargeted at the new record ball and restarted.
                if (recordBallAnimator != null) {
                    recordBallAnimator.cancel();
                    recordBallAnimator.setTarget(recordBallView);
                    recordBallAnimator.start();
                }
                // For the anchor the name slot shows the elapsed live time, which ElapsedTimerTask
                // keeps updating.
                anchorNameView.setText(LiveRoomUtils.formatDuration(elapsedSeconds));
                refreshFollowButton();
                AppContact contact = AppContactManager.getInstance().getMySelfContact();
                if (contact != null) {
                    setSexIcon(sexView, contact.f_sex);
                }
            } else {
                recordBallView.setVisibility(View.GONE);
                anchorNameView.setText(chatPresenter.getContact().f_roleName);
                // anchorId and anchorSex come from liveInfo, so loadRoomInfo must have set it
                // before this runs.
                anchorId = JsonUtil.optLong(liveInfo, "anchor");
                anchorSex = liveInfo.optInt("anchorSex");
                setSexIcon(sexView, anchorSex);
                refreshFollowButton();
            }
            // Popularity is reread from liveInfo, which room messages keep current, so a rebuild
            // shows the latest value.
            popularity = liveInfo.optInt("popularity");
            popularityView.setText("人气：" + popularity);
            View popularityFrame = chatLayoutView.findViewById(R.id.popularity);
            popularityFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FanRankingActivity.class);
                    intent.putExtra("GROUP_ID", chatPresenter.getContact().f_roleId);
                    startActivity(intent);
                }
            });
            msgTipNumView = (TextView)chatLayoutView.findViewById(R.id.msg_tip_num);
            msgTipNumView.setOnClickListener(this);
            messageListView = (ListView)chatLayoutView.findViewById(R.id.chatlist);
            View headView = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.chat_refresh, null);
            // The refresh header sits at list position 0, so data item n is at list position n +
            // 1; the selection calls here, in onMessagesInserted and in onClick rely on that
            // offset.
            messageListView.addHeaderView(headView);
            chatAdapter = new BaseChatFragment.ChatAdapter();
            chatAdapter.setShip(chatPresenter.getShip());
            messageListView.setAdapter(chatAdapter);
            // Jumps to the last message when the adapter already holds items, e.g. after a
            // rotation.
            if (chatAdapter.getCount() > 0) {
                messageListView.setSelection(chatAdapter.getCount());
            }
            messageListView.setOnScrollListener(listScrollListener);
            // Touching the list hides the input dialog; returning false lets the list still
            // scroll.
            messageListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideInputDialog();
                    return false;
                }
            });
            messageListView.setVerticalFadingEdgeEnabled(true);
            int length = DensityUtil.dip2px(getContext(), 10.0f);
            messageListView.setFadingEdgeLength(length);
            // Once loading has reported no more history, the rebuilt header keeps its refresh row
            // hidden.
            if (!canLoadMore) {
                messageListView.findViewById(R.id.chat_refresh_frame).setVisibility(View.GONE);
                messageListView.findViewById(R.id.chat_refresh_progressbar).setVisibility(View.GONE);
            }

            animationGiftFrame = (FrameLayout)chatLayoutView.findViewById(R.id.animation_gift_view_frame);
            // Kept across rebuilds like the admin marquee, so a running gift animation moves into
            // the new frame.
            if (animationGiftView == null) {
                animationGiftView = (LiveRoomAnimationGiftView) LayoutInflater.from(getActivity()).inflate(R.layout.liveroom_animation_gift_layout, null);
            } else {
                if (animationGiftView.getParent() != null) {
                    ((ViewGroup)animationGiftView.getParent()).removeView(animationGiftView);
                }
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            animationGiftFrame.addView(animationGiftView, params);

            heartLayout = (TCHeartLayout)chatLayoutView.findViewById(R.id.heart_layout);

            if (identity == Identity.ANCHOR) {
                setupAnchorInput();
                setupAudioControl();
            } else if (identity == Identity.AUDIENCE) {
                setupAudienceInput();
            }
        }
    }

    /**
     * 1 shows the male icon and 2 the female icon; any other value clears the image with resource
     * 0.
     */
    protected void setSexIcon(ImageView imageView, int sex) {
        if (sex == 1) {
            imageView.setImageResource(R.drawable.contact_male);
        } else if (sex == 2) {
            imageView.setImageResource(R.drawable.contact_female);
        } else {
            imageView.setImageResource(0);
        }
    }

    /**
     * Shows the anchor toolbar and wires camera switch, music panel, beauty dialog, private mode
     * and chat.
     */
    private void setupAnchorInput() {
        View audienceInputFrame = chatLayoutView.findViewById(R.id.audience_input_frame);
        audienceInputFrame.setVisibility(View.GONE);
        View anchorInputFrame = chatLayoutView.findViewById(R.id.anchor_input_frame);
        anchorInputFrame.setVisibility(View.VISIBLE);
        View toolFrame = anchorInputFrame.findViewById(R.id.anchor_tool_frame);
        final ImageView cameraView = (ImageView)toolFrame.findViewById(R.id.anchor_camera);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (livePusher != null) {
                    livePusher.switchCamera();
                }
            }
        });
        final ImageView musicView = (ImageView)toolFrame.findViewById(R.id.anchor_music);
        musicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioControl != null) {
                    audioControl.setVisibility(audioControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
        ImageView beautyButton = (ImageView)toolFrame.findViewById(R.id.anchor_beauty);
        beautyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created once; its levels are seeded from the fields only at
                // creation and later kept in step by its own callback.
                if (beautyDialog == null) {
                    beautyDialog = new BeautyDialogFragment();
                    beautyDialog.beautyLevel = beautyLevel;
                    beautyDialog.whiteningLevel = whiteningLevel;
                    beautyDialog.setCancelable(true);
                    beautyDialog.setBeautyChangeListener(new BeautyDialogFragment.BeautyChangeListener() {
                        @Override
                        public void onBeautyChanged(int level, int type) {
                            // Type 0 changes beauty and type 1 whitening; each is saved to
                            // GlobalPrefs, then both levels go through LiveRoomUtils.scaleLevel to
                            // the pusher, with a toast when the device cannot run the filter.
                            if (type == 0) {
                                beautyLevel = level;
                                GlobalPrefs.getInstance().putInt("BEAUTY_LEVEL", beautyLevel);
                            } else if (type == 1) {
                                whiteningLevel = level;
                                GlobalPrefs.getInstance().putInt("WHITENINGLEVEL", whiteningLevel);
                            }
                            if (livePusher != null) {
                                if(!livePusher.setBeautyFilter(LiveRoomUtils.scaleLevel(9, 100, beautyLevel), LiveRoomUtils.scaleLevel(3, 100, whiteningLevel))) {
                                    TGTToast.showToast("当前机型的性能无法支持美颜功能");
                                }
                            }
                        }
                    });
                }
                beautyDialog.show(getFragmentManager(), "");
            }
        });
        final ImageView privateButton = (ImageView)toolFrame.findViewById(R.id.anchor_private);
        // The icon follows privateMode so a rebuilt layout keeps the current state.
        if (privateMode) {
            privateButton.setImageResource(R.drawable.liveroom_private_btn_open);
        } else {
            privateButton.setImageResource(R.drawable.liveroom_private_btn_close);
        }
        privateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving private mode resumes the pusher, unmutes, restarts preview and music,
                // resets the home orientation and lets the sensor rotate again. The offline cover
                // is hidden 100 ms later and its text made visible again.
                if (privateMode) {
                    privateMode = !privateMode;
                    TGTToast.showToast("隐私模式已关闭");
                    privateButton.setImageResource(R.drawable.liveroom_private_btn_close);
                    livePusher.resumePusher();
                    livePusher.setMute(false);
                    livePusher.startCameraPreview(videoView);
                    livePusher.resumeBGM();
                    pushConfig.setHomeOrientation(1);
                    livePusher.setConfig(pushConfig);
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            offlineFrame.setVisibility(View.GONE);
                            offlineFrame.findViewById(R.id.text).setVisibility(View.VISIBLE);
                        }
                    }, 100);
                } else {
                    // Entering private mode pauses preview, music and pusher and mutes, then locks
                    // rotation to the sensor variant of the current orientation so the cover
                    // matches. The offline frame shows a pause image for that orientation with its
                    // text hidden.
                    privateMode = !privateMode;
                    TGTToast.showToast("隐私模式已开启");
                    privateButton.setImageResource(R.drawable.liveroom_private_btn_open);
                    videoView.onPause();
                    livePusher.pauseBGM();
                    livePusher.pausePusher();
                    livePusher.setMute(true);
                    if (isPortrait()) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    } else {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                    offlineFrame.setVisibility(View.VISIBLE);
                    if (identity == Identity.ANCHOR) {
                        if (isPortrait()) {
                            offlineFrame.setBackgroundResource(R.drawable.liveroom_pause_ver);
                        } else {
                            offlineFrame.setBackgroundResource(R.drawable.liveroom_pause_hor);
                        }
                    }
                    offlineFrame.findViewById(R.id.text).setVisibility(View.INVISIBLE);
                }
            }
        });
        ImageView chatButton = (ImageView)toolFrame.findViewById(R.id.anchor_chat);
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();
            }
        });
    }

    /**
     * Shows the audience toolbar; the gift button toggles the gift panel.
     */
    private void setupAudienceInput() {
        View anchorInputFrame = chatLayoutView.findViewById(R.id.anchor_input_frame);
        anchorInputFrame.setVisibility(View.GONE);
        View audienceInputFrame = chatLayoutView.findViewById(R.id.audience_input_frame);
        audienceInputFrame.setVisibility(View.VISIBLE);
        View chatInputView = audienceInputFrame.findViewById(R.id.audience_chat_input);
        ImageView chatButton = (ImageView)chatInputView.findViewById(R.id.audience_chat);
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();
            }
        });
        ImageView giftButton = (ImageView)chatInputView.findViewById(R.id.audience_gift);
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftView != null && giftView.getVisibility() == View.VISIBLE) {
                    giftView.setVisibility(View.GONE);
                } else {
                    showGiftView();
                }
            }
        });
    }

    /**
     * Only the anchor gets the audio control. It is inflated when none exists, which is again the
     * case after stopPush, and only that first creation registers it as a popup view with the
     * LiveRoomFrameView root; later builds just move it into the new overlay.
     */
    private void setupAudioControl() {
        if (identity == Identity.ANCHOR) {
            if (getActivity() != null && getView() != null) {
                if (audioControl == null) {
                    audioControl = (TCAudioControl) LayoutInflater.from(getActivity()).inflate(R.layout.liveroom_audiocontrol, null);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.BOTTOM;
                    ((ViewGroup) chatLayoutView).addView(audioControl, params);
                    ((LiveRoomFrameView) getView()).addPopupView(audioControl);
                } else {
                    if (audioControl.getParent() != null) {
                        ((ViewGroup) audioControl.getParent()).removeView(audioControl);
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.BOTTOM;
                    ((ViewGroup) chatLayoutView).addView(audioControl, params);
                }
                // The current pusher is handed over on every build.
                audioControl.setPusher(livePusher);
            }
        }
    }

    /**
     * Builds the input dialog once; onConfigurationChanged nulls inputDialog and calls this again
     * so it is rebuilt for the new orientation.
     */
    private void setupInputDialog() {
        if (inputDialog == null) {
            final View v = LayoutInflater.from(GameConfig.getInstance().getContext())
                    .inflate(R.layout.dialog_input_text, null);
            // initFunctionViews gets the layout first, then the lines below bind the inherited
            // input, emoji and recent-picture fields to this dialog's views.
            initFunctionViews(v, gameItem, this);
            inputEdit = (EditText) v.findViewById(R.id.chat_msg_input);
            inputEdit.setOnClickListener(this);
            inputEdit.setOnKeyListener(inputKeyListener);
            inputEdit.addTextChangedListener(inputTextWatcher);
            inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            sendButton = (TextView) v.findViewById(R.id.chat_action_send);
            sendButton.setOnClickListener(this);
            // Both send buttons start disabled.
            sendButton.setEnabled(false);
            emojiViewPager = (ViewPager) v.findViewById(R.id.tgt_chat_emoji_viewpager);
            emojiIndicator = (CirclePageIndicator) v.findViewById(R.id.tgt_chat_emoji_indicator);
            emojiCheckBox = (CheckBox) v.findViewById(R.id.function_emoji);
            emojiCheckBox.setOnClickListener(this);
            emojiPanel = v.findViewById(R.id.tgt_chat_emoji_view);
            // The pkg and open-black functions are hidden in this room.
            v.findViewById(R.id.function_pkg).setVisibility(View.GONE);
            v.findViewById(R.id.function_open_black).setVisibility(View.GONE);
            v.findViewById(R.id.function_camera).setOnClickListener(this);
            v.findViewById(R.id.function_distance).setOnClickListener(this);
            v.findViewById(R.id.function_pic).setOnClickListener(this);
            v.findViewById(R.id.chat_photo_store).setOnClickListener(this);
            v.findViewById(R.id.chat_emoji_dice).setOnClickListener(this);
            picSendButton = (TextView) v.findViewById(R.id.chat_pic_send);
            picSendButton.setOnClickListener(this);
            picSendButton.setEnabled(false);
            picCheckBox = (CheckBox) v.findViewById(R.id.function_pic);
            picCheckBox.setOnClickListener(this);
            recentPicPanel = v.findViewById(R.id.ll_recent_img_view);
            recentPicScrollView = (HorzScrollView) v.findViewById(R.id.hlv_recent_pic);
            recentPicEmptyView = v.findViewById(R.id.hlv_recent_pic_empty);
            // Recent pictures are spaced 3dp apart.
            recentPicScrollView.setItemGap(DensityUtil.dip2px(getActivity().getApplicationContext(), 3.0f));
            recentPicPaths = new ArrayList<>();
            recentPicAdapter = new RecentPicAdapter(getActivity().getApplicationContext(), recentPicPaths);
            recentPicAdapter.setOnPicSelectedListener(recentPicSelectListener);
            recentPicScrollView.setAdapter(recentPicAdapter);
            recentPicScrollView.setOnItemClickListener(recentPicItemListener);
            inputEdit.addTextChangedListener(inputStateWatcher);

            emojiList = EmojiManager.getInstance(GameConfig.getInstance().getContext()).load().getPages();
            emojiViewPager.setAdapter(new EmojiPagerAdapter(emojiList, emojiClickListener, GameConfig.getInstance().getContext()));
            emojiIndicator.setViewPager(emojiViewPager);
            inputDialog = new LiveroomInputDialog(getActivity(), v);
        }
    }

    /**
     * Each time it is shown, the dialog is sized to the display width and full height and resized
     * for the keyboard; open panels are hidden first.
     */
    private void showInputDialog() {
        if (getActivity() != null) {
            if (inputDialog == null) {
                setupInputDialog();
            }
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = inputDialog.getWindow().getAttributes();
            lp.width = d.getWidth();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            inputDialog.getWindow().setAttributes(lp);
            inputDialog.setCancelable(true);
            inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            hidePanels();
            inputDialog.show();
        }
    }

    /**
     * Closes the keyboard and panels before dismissing.
     */
    private void hideInputDialog() {
        if (inputDialog != null) {
            KeyboardUtils.hideKeyboard(inputEdit);
            hidePanels();
            inputDialog.dismiss();
        }
    }

    /**
     * Connects the room's long connection, focuses input, reports entry, then loads the last 20
     * messages and asks the server for the room's offline messages.
     */
    private void loadChatMessages() {
        ClientLongConnectionService.startConnectChatRoom(GameConfig.getInstance().getContext());
        prepareInput(inputEdit);
        if (chatPresenter != null && chatPresenter.getShip() != null && chatPresenter.getContact() != null) {
            Contact contact = chatPresenter.getContact();
            EventReporter.reportEnterChat(gameItem == null ? 0 : gameItem.f_gameId, contact.f_roleId);
        }
        refreshMessages();
        if (chatPresenter != null) {
            chatPresenter.loadMessages(
                    new ChatMessageLoader.ChatRefreshListener() {
                        @Override
                        public void onLoaded(boolean noMore) {
                            // When history is exhausted, canLoadMore is cleared so later rebuilds
                            // also hide the refresh row.
                            if (noMore) {
                                canLoadMore = false;
                                messageListView.findViewById(R.id.chat_refresh_frame).setVisibility(View.GONE);
                                messageListView.findViewById(R.id.chat_refresh_progressbar).setVisibility(View.GONE);
                            }
                        }
                    },
                    chatPresenter.getRole(), chatPresenter.getShip(), chatPresenter.getContact(), 20
            );
        }

        if (chatPresenter != null && chatPresenter.getContact() != null && chatPresenter.getShip() != null) {
            // Two offline requests are sent, with second argument 0 and 1.
            ChatRoomOfflineScene offlineScene = new ChatRoomOfflineScene(chatPresenter.getShip().f_roleId, 0);
            NetSceneQueue.getInstance().sendAsync(offlineScene);
            ChatRoomOfflineScene offlineScene2 = new ChatRoomOfflineScene(chatPresenter.getShip().f_roleId, 1);
            NetSceneQueue.getInstance().sendAsync(offlineScene2);
        }
    }

    /**
     * Only audience members fetch the gift config; showGift makes the panel open once the list
     * arrives.
     */
    private void requestGiftList(final boolean showGift) {
        if (identity == Identity.AUDIENCE) {
            LiveGiftConfigScene liveGiftConfigScene = new LiveGiftConfigScene(gameItem.f_gameId);
            liveGiftConfigScene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject param, Object attachObj) {
                    if (errCode == 0 && errSubCode == 0 && param != null && param.optJSONObject("data") != null) {
                        JSONObject obj = param.optJSONObject("data");
                        JSONArray giftCountArray = obj.optJSONArray("giftCount");
                        // giftCounts keeps its old value when the reply has no counts.
                        if (giftCountArray != null && giftCountArray.length() > 0) {
                            giftCounts = new String[giftCountArray.length()];
                            for (int i = 0; i < giftCountArray.length(); ++i) {
                                giftCounts[i] = giftCountArray.optString(i);
                            }
                        }
                        balance = obj.optInt("balance");
                        giftRate = obj.optInt("rate");
                        if (giftRate <= 0) {
                            giftRate = 100;
                        }
                        midasAppId = obj.optString("midasAppid");
                        midasPf = obj.optString("pf");
                        final List<LiveroomGiftView.Gift> list = new ArrayList<LiveroomGiftView.Gift>();
                        JSONArray listArray = obj.optJSONArray("list");
                        // Entries that parseGift cannot read are skipped.
                        for (int i = 0; i < listArray.length(); ++i) {
                            LiveroomGiftView.Gift gift = LiveroomGiftView.parseGift(listArray.optJSONObject(i));
                            if (gift != null) {
                                list.add(gift);
                            }
                        }
                        // The list is swapped on the handler, the same place the countdown reads
                        // and changes it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                gifts.clear();
                                gifts.addAll(list);
                                updateGiftCountdown();
                                if (showGift) {
                                    showGiftView();
                                }
                            }
                        });
                    }
                }
            });
            NetSceneQueue.getInstance().sendAsync(liveGiftConfigScene);
        }
    }

    /**
     * Starts a one-second countdown when at least one gift is in stock but still cooling down, and
     * stops it when none is or the list is empty.
     */
    private void updateGiftCountdown() {
        if (gifts == null || gifts.size() <= 0) {
            stopGiftTimer();
        } else {
            boolean update = false;
            for (LiveroomGiftView.Gift gift : gifts) {
                if (gift.remain > 0 && gift.countdown > 0) {
                    update = true;
                    break;
                }
            }
            if (update) {
                // A cancelled Timer cannot schedule again, so a new one is created each time.
                if (giftTimer == null) {
                    giftTimer = new Timer();
                } else {
                    giftTimer.cancel();
                    giftTimer = new Timer();
                }
                if (giftTimerTask != null) {
                    giftTimerTask.cancel();
                }
                giftTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The tick fires on the timer thread but decrements on the handler, so
                        // gifts is only changed there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: a gift with remain 2 and countdown 3 drops at 0, 1 and
                                // 2 seconds since the first tick has no delay; at 3 seconds
                                // nothing is left to count and the timer stops.
                                boolean update = false;
                                for (LiveroomGiftView.Gift gift : gifts) {
                                    if (gift.remain > 0 && gift.countdown > 0) {
                                        --gift.countdown;
                                        update = true;
                                    }
                                }
                                if (!update) {
                                    stopGiftTimer();
                                } else {
                                    // The panel is refreshed only while visible.
                                    if (giftView != null && giftView.getVisibility() == View.VISIBLE) {
                                        giftView.refresh();
                                    }
                                }
                            }
                        });
                    }
                };
                giftTimer.schedule(giftTimerTask, 0, 1000);
            } else {
                stopGiftTimer();
            }
        }
    }

    /**
     * Sends the dice through the presenter and closes the keyboard; the dialog is closed even
     * without a presenter.
     */
    protected void sendDice() {
        if (chatPresenter != null) {
            chatPresenter.sendDice();
            if (inputEdit != null) {
                KeyboardUtils.hideKeyboard(inputEdit);
            }
        }
        hideInputDialog();
    }

    /**
     * Cancels timer and task but leaves the fields set; updateGiftCountdown replaces them when it
     * restarts.
     */
    private void stopGiftTimer() {
        if (giftTimer != null) {
            giftTimer.cancel();
        }
        if (giftTimerTask != null) {
            giftTimerTask.cancel();
        }
    }

    /**
     * Only audience members get the panel, and only once the overlay exists. It is created once
     * and moved into the current overlay on later shows; registration as a popup view happens only
     * on creation.
     */
    private void showGiftView() {
        if (identity == Identity.AUDIENCE && chatLayoutView != null && getView() != null && getActivity() != null) {
            if (giftView == null) {
                giftView = (LiveroomGiftView) LayoutInflater.from(getActivity()).inflate(R.layout.liveroom_giftview_layout, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                ((ViewGroup) chatLayoutView).addView(giftView, params);
                ((LiveRoomFrameView)getView()).addPopupView(giftView);
                // Counts are handed to the view when it is created and again on every reuse.
                giftView.setGiftCounts(giftCounts);
            } else {
                if (giftView.getParent() != null) {
                    ((ViewGroup) giftView.getParent()).removeView(giftView);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                ((ViewGroup) chatLayoutView).addView(giftView, params);
                giftView.setGiftCounts(giftCounts);
            }
            giftView.setGiftCallback(giftCallback);
            giftView.setVisibility(View.VISIBLE);
            // Data is handed over on every show so balance and countdowns are current.
            giftView.setData(gifts, balance, roleId, giftRate, midasAppId, midasPf);
            // An empty gift list triggers a fetch that opens the panel again when it arrives.
            if (gifts == null || gifts.size() <= 0) {
                requestGiftList(true);
            }
        }
    }

    /**
     * Ignored while the fragment is detached.
     */
    private void setOrientation(int orientation) {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(orientation);
        }
    }

    /**
     * Starts the anchor's camera push: creates the pusher on first use, applies the beauty levels,
     * starts the preview in the video view, then pushes to pushUrl.
     */
    private void startPush() {
        if (identity == Identity.ANCHOR && getActivity() != null && getView() != null) {
            if (videoView != null) {
                if (livePusher == null) {
                    initPusher();
                }
                // The video view is shown before the preview starts in it.
                videoView.setVisibility(View.VISIBLE);
                if(!livePusher.setBeautyFilter(LiveRoomUtils.scaleLevel(9, 100, beautyLevel), LiveRoomUtils.scaleLevel(3, 100, whiteningLevel))) {
                    TGTToast.showToast("当前机型的性能无法支持美颜功能");
                }
                livePusher.startCameraPreview(videoView);
                // The result of startPusher is only logged.
                LogUtil2.d("test", "startPusher " + livePusher.startPusher(pushUrl));
            }
        }
    }

    /**
     * Creates the pusher, its event listener and the initial push config, then applies the config.
     */
    private void initPusher() {
        livePusher = new TXLivePusher(getActivity());
        pushListener = new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                // Negative events are errors. Three codes get a dialog that ends the screen on OK;
                // any other negative event toasts the SDK's description, pauses the video and
                // finishes at once.
                if (event < 0) {
                    if (event == -1307) {
                        showErrorDialog("网络异常，请检查网络");
                    } else if (event == -1301) {
                        showErrorDialog("无法打开摄像头，需要摄像头权限，请在系统设置打开摄像头权限");
                    } else if (event == -1302) {
                        showErrorDialog("无法打开麦克风，需要麦克风权限，请在系统设置打开麦克风权限");
                    } else {
                        TGTToast.showToast(param.getString("EVT_DESCRIPTION"));
                        if (videoView != null) {
                            videoView.onPause();
                        }
                        if (getActivity() != null) {
                            stopPush();
                            getActivity().finish();
                        }
                    }
                } else if (event == 1103) {
                    // hardware encoding failed, fall back to software encoding
                    pushConfig.setVideoResolution(0);
                    pushConfig.setVideoBitrate(700);
                    pushConfig.setHardwareAcceleration(0);
                    livePusher.setConfig(pushConfig);
                } else if (event == 1101) {
                    // This event only warns the anchor that viewers may see stutter.
                    TGTToast.showToast("您当前网络不稳定，观众可能出现卡顿现象");
                }
            }

            @Override
            public void onNetStatus(Bundle param) {
            }
        };
        livePusher.setPushListener(pushListener);
        // Bitrate adjustment is off. Devices below Android 4.3 (API 18) get resolution 0, bitrate
        // 700 and software encoding, the same values the encoder fallback sets; newer ones start
        // with resolution 2, bitrate 1600 and hardware encoding.
        pushConfig.setAutoAdjustBitrate(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            pushConfig.setVideoBitrate(700);
            pushConfig.setVideoResolution(0);
            pushConfig.setHardwareAcceleration(0);
        } else {
            pushConfig.setVideoResolution(2);
            pushConfig.setVideoBitrate(1600);
            pushConfig.setHardwareAcceleration(1);
        }
        pushConfig.setPauseImg(300, 10);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The portrait pause image is decoded as ARGB_8888 and set as the picture pushed while
        // pushing is paused.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.liveroom_pause_ver, options);
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseFlag(1);
        pushConfig.setHomeOrientation(1);
        livePusher.setConfig(pushConfig);
    }

    /**
     * Tears down the pusher only for the anchor. The listener is removed before stopping so no
     * events arrive during teardown, and the audio control is released and nulled so
     * setupAudioControl builds a fresh one later.
     */
    private void stopPush() {
        if (identity == Identity.ANCHOR) {
            if (livePusher != null) {
                livePusher.stopCameraPreview(false);
                livePusher.setPushListener(null);
                livePusher.stopPusher();
                livePusher.setConfig(null);
            }
            if (audioControl != null) {
                audioControl.release();
                audioControl = null;
            }
        }
    }

    /**
     * Starts or restarts audience playback; it runs on entering, on live status changes, on each
     * retry and on resume. The player is reused, bound to the video view and turned to match the
     * display rotation.
     */
    private void startPlay() {
        if (identity == Identity.AUDIENCE && getActivity() != null && getView() != null) {
            if (videoView != null) {
                if (TextUtils.isEmpty(playUrl)) {
                    showErrorDialog("非法直播链接");
                } else {
                    // The player is created once and reused across restarts.
                    if (livePlayer == null) {
                        livePlayer = new TXLivePlayer(getActivity());
                    }
                    livePlayer.setPlayerView(videoView);
                    livePlayer.setRenderMode(0);
                    int degree = 0;
                    // Display rotation constants map to degrees, e.g. ROTATION_90 gives 90.
                    switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                        case Surface.ROTATION_0:
                            degree = 0;
                            break;
                        case Surface.ROTATION_90:
                            degree = 90;
                            break;
                        case Surface.ROTATION_180:
                            degree = 180;
                            break;
                        case Surface.ROTATION_270:
                            degree = 270;
                            break;
                    }
                    livePlayer.setRenderRotation(degree);
                    livePlayer.setPlayListener(new ITXLivePlayListener() {
                        @Override
                        public void onPlayEvent(int event, Bundle param) {
                            if (getActivity() != null && getView() != null) {
                                Log.e("test", "onPlayEvent = " + event);
                                // Event -2301: with no network the dialog shows at once; when the
                                // room is offline the offline frame shows; otherwise the
                                // two-minute error dialog is scheduled unless already pending, and
                                // playback is restarted.
                                if (event == -2301) {
                                    if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
                                        handler.removeCallbacks(networkErrorRunnable);
                                        networkErrorPending = false;
                                        showErrorDialog("网络异常，请检查网络");
                                    } else if (status == Status.OFFLINE) {
                                        handler.removeCallbacks(networkErrorRunnable);
                                        networkErrorPending = false;
                                        offlineFrame.setVisibility(View.VISIBLE);
                                    } else {
                                        if (!networkErrorPending) {
                                            networkErrorPending = true;
                                            handler.removeCallbacks(networkErrorRunnable);
                                            handler.postDelayed(networkErrorRunnable, 120000);
                                        }
                                        startPlay();
                                    }
                                } else if (event == 2003) {
                                    // Event 2003 cancels any pending network-error dialog and,
                                    // while live, hides the offline frame.
                                    handler.removeCallbacks(networkErrorRunnable);
                                    networkErrorPending = false;
                                    if (status == Status.LIVE) {
                                        offlineFrame.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNetStatus(Bundle bundle) {
                        }
                    });
                    livePlayer.setConfig(playConfig);
                    // While live, the offline cover stays up during a retry with a pending error
                    // dialog and is hidden otherwise.
                    if (status == Status.LIVE) {
                        if (!networkErrorPending) {
                            offlineFrame.setVisibility(View.GONE);
                        } else {
                            offlineFrame.setVisibility(View.VISIBLE);
                        }
                        // r stays -1 if no URL was started; -1 reports an invalid link and any
                        // other non-zero result a playback failure.
                        int r = -1;
                        if (!TextUtils.isEmpty(playUrl)) {
                            playType = 1;
                            r = livePlayer.startPlay(playUrl, playType);
                        }
                        if (r != 0) {
                            if (r == -1) {
                                showErrorDialog("非法直播链接");
                            } else {
                                showErrorDialog("视频流播放失败");
                            }
                        }
                    } else {
                        // When not live nothing plays and the offline cover is shown.
                        offlineFrame.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Floats one pending heart per tick and reschedules itself, with a delay that shrinks as the
     * backlog grows.
     */
    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            // Dropping queued copies first keeps a single tick waiting at a time.
            handler.removeCallbacks(heartRunnable);
            handler.removeCallbacks(this);
            // The loop ends when the fragment is detached, since nothing is reposted then.
            if (getActivity() != null && getView() != null) {
                if (heartLayout != null && pendingHearts > 0) {
                    heartLayout.addHeart();
                    --pendingHearts;
                }

                // With popY 50 and popX 5, a backlog of 50 or more gives 50 / 5 = 10 hearts a
                // second, a 100 ms delay. A backlog of 20 gives 4 a second, 250 ms; below 5,
                // including none, the rate floors at 1 and the delay is 1000 ms.
                if (pendingHearts >= heartPopularityStep) {
                    double hearts = heartPopularityStep * 1.0 / heartCountStep;
                    if (hearts < 1) {
                        hearts = 1;
                    }
                    heartDelay = (int)(1000.0 / hearts + 0.5);
                } else {
                    heartDelay = (int)(pendingHearts * 1.0 / heartCountStep + 0.5);
                    double hearts = pendingHearts * 1.0 / heartCountStep;
                    if (hearts < 1) {
                        hearts = 1;
                    }
                    heartDelay = (int)(1000.0 / hearts + 0.5);
                }
                handler.postDelayed(this, heartDelay);
            }
        }
    };

    /**
     * Focuses the input unless the contact belongs to an admin.
     */
    private void prepareInput(EditText input) {
        if (input != null) {
            if (chatPresenter != null) {
                Contact chatContact = chatPresenter.getContact();
                if (chatContact != null && chatContact.f_belongToAdmin > 0) {
                    return;
                }
            }
            focusInput(input);
        }
    }

    /**
     * clearLastFrame is false on pause, keeping the last frame, and true on destroy.
     */
    private void stopPlay(boolean clearLastFrame) {
        if (livePlayer != null) {
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(clearLastFrame);
        }
    }

    /**
     * Every dialog from here is not cancelable, and its only button stops the push and finishes
     * the activity.
     */
    protected void showErrorDialog(String content) {
        if (getActivity() != null) {
            final CustomDialogFragment dialog = new CustomDialogFragment();
            dialog.setTitleVisibility(8);
            dialog.setMessage("" + content);
            dialog.setCancelable(false);
            dialog.setSingleButton(true);
            dialog.setLeftText("确定");
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (getActivity() != null) {
                        stopPush();
                        getActivity().finish();
                    }
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * For the anchor it shows the followed count. For the audience it shows followed when an app
     * friendship of type 0 exists between the anchor and the current user, and otherwise a follow
     * button that sends AddFriendScene.
     */
    public void refreshFollowButton() {
        if (chatLayoutView != null) {
            TextView follow = (TextView)chatLayoutView.findViewById(R.id.anchor_follow);
            if (identity == Identity.ANCHOR) {
                follow.setText("已关注\n" + liveInfo.optString("followed"));
                follow.setBackgroundResource(R.drawable.liveroom_follow);
            } else if (identity == Identity.AUDIENCE) {
                AppFriendShip ship = AppFriendShipManager.getInstance().getShip(anchorId, JsonUtil.parseLong(CommonUtils.getCurrentUserId()));
                if (ship != null && ship.f_type == 0) {
                    follow.setText("已关注\n" + liveInfo.optString("followed"));
                    follow.setBackgroundResource(R.drawable.liveroom_follow);
                    follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TGTToast.showToast("您已关注主播");
                        }
                    });
                } else {
                    follow.setText("+关注");
                    follow.setBackgroundResource(R.drawable.common_btn_bg);
                    follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reply is handled on the UI thread: success switches the button
                            // to followed, failure toasts the server message.
                            AddFriendScene scene = new AddFriendScene(anchorId + "", chatPresenter.getContact().f_roleId);
                            scene.setCallback(new NetEndCallback() {
                                @Override
                                public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject param, Object attachObj) {
                                    if (getActivity() != null && getView() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (errCode == 0 && errSubCode == 0) {
                                                    follow.setText("已关注\n" + liveInfo.optString("followed"));
                                                    follow.setBackgroundResource(R.drawable.liveroom_follow);
                                                    follow.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            TGTToast.showToast("您已关注主播");
                                                        }
                                                    });
                                                } else {
                                                    showToast("" + errMsg);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            NetSceneQueue.getInstance().sendAsync(scene);
                        }
                    });
                    // With no cached friendships for the user, the friend list is fetched and the
                    // button is checked again when it returns.
                    List<AppFriendShip> ships = AppFriendShipManager.getInstance().getAppFriendShipByUserId(JsonUtil.parseLong(CommonUtils.getCurrentUserId()));
                    if (ships == null || ships.size() <= 0) {
                        FriendsScene friendsScene = new FriendsScene(gameItem.f_gameId);
                        friendsScene.setCallback(new NetEndCallback() {
                            @Override
                            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject param, Object attachObj) {
                                if (getActivity() != null && getView() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppFriendShip currentShip = AppFriendShipManager.getInstance().getShip(anchorId, JsonUtil.parseLong(CommonUtils.getCurrentUserId()));
                                            if (currentShip != null && currentShip.f_type == 0) {
                                                follow.setText("已关注\n" + liveInfo.optString("followed"));
                                                follow.setBackgroundResource(R.drawable.liveroom_follow);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        NetSceneQueue.getInstance().sendAsync(friendsScene);
                    }
                }
            }
        }
    }

    /**
     * Runs on the timer thread once a second, increments elapsedSeconds there and posts only the
     * label update to the UI thread. When the fragment is detached it cancels itself and the
     * timer.
     */
    private class ElapsedTimerTask extends TimerTask {
        @Override
        public void run() {
            if (getActivity() != null && getView() != null) {
                ++elapsedSeconds;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (anchorNameView != null) {
                            anchorNameView.setText(LiveRoomUtils.formatDuration(elapsedSeconds));
                        }
                    }
                });
            } else {
                if (elapsedTimer != null) {
                    elapsedTimer.cancel();
                }
                this.cancel();
            }
        }
    }

    /**
     * Blinks the record ball; created in startLiveTimer and retargeted by setupChatLayout after a
     * rotation.
     */
    private ObjectAnimator recordBallAnimator;

    private void startLiveTimer() {
        // Alpha goes 1, 0, 1 over 1000 ms and repeats forever, since -1 is
        // ObjectAnimator.INFINITE.
        recordBallAnimator = ObjectAnimator.ofFloat(recordBallView, "alpha", 1f, 0f, 1f);
        recordBallAnimator.setDuration(1000);
        recordBallAnimator.setRepeatCount(-1);
        recordBallAnimator.start();
        // The timer is created only once, as a daemon timer whose first tick comes one second
        // after start.
        if (elapsedTimer == null) {
            elapsedTimer = new Timer(true);
            elapsedTask = new ElapsedTimerTask();
            elapsedTimer.schedule(elapsedTask, 1000, 1000);
        }
    }

    /**
     * Stops the blink and the elapsed timer; called from onDestroy.
     */
    private void stopAnimations() {
        if (recordBallAnimator != null) {
            recordBallAnimator.cancel();
        }

        if (elapsedTask != null) {
            elapsedTask.cancel();
        }
        if (elapsedTimer != null) {
            elapsedTimer.cancel();
        }
    }

    /**
     *37:直播状态更新
     *38:主播互动消息（关注，人气）
     *39:礼物消息
     *41:在线人数更新
     */
    public void onRoomMessage(MsgInfo info) {
        // Messages for other groups are ignored.
        if (info != null && info.f_groupId == contactId) {
            // Live status changes matter only to the audience, and only real transitions restart
            // the stream: live to offline shows the cover through startPlay, offline to live
            // starts playing.
            if (info.f_type == 37 && identity == Identity.AUDIENCE) {
                JSONObject data = null;
                try {
                    data = new JSONObject(info.f_data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (data != null && data.has("liveStatus")) {
                    int liveStatus = data.optInt("liveStatus");
                    Log.e("test", "liveStatus = " + liveStatus);
                    if (liveStatus == 0 && status == Status.LIVE) {
                        status = Status.OFFLINE;
                        startStreamByIdentity();
                    } else if (liveStatus == 1 && status == Status.OFFLINE) {
                        status = Status.LIVE;
                        startStreamByIdentity();
                    }
                }
            } else if (info.f_type == 38) {
                JSONObject data = null;
                try {
                    data = new JSONObject(info.f_data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    if (data.has("followed")) {
                        String followed = data.optString("followed");
                        if (liveInfo != null) {
                            try {
                                liveInfo.put("followed", followed);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Both identities refresh the button the same way when the count is
                        // non-empty and the overlay exists.
                        if (identity == Identity.ANCHOR) {
                            if (!TextUtils.isEmpty(followed) && chatLayoutView != null) {
                                refreshFollowButton();
                            }
                        } else if (identity == Identity.AUDIENCE) {
                            if (!TextUtils.isEmpty(followed) && chatLayoutView != null) {
                                refreshFollowButton();
                            }
                        }
                    }
                    if (data.has("popularity")) {
                        int pop = data.optInt("popularity");
                        // Hearts for a rise are rise / 10 rounded, and rises of 1 to 9 give one
                        // heart: 100 to 130 gives 3, 100 to 104 gives 1, 100 to 114 gives 1 and
                        // 100 to 115 gives 2. No change or a drop gives zero or less, which is not
                        // added.
                        if (pop > 0) {
                            int temp = pop - popularity;
                            int hearts = 1;
                            if (temp <= 0 || temp >= 10) {
                                hearts = (int)(temp / 10.0 + 0.5);
                            } else {
                                hearts = 1;
                            }
                            if (hearts > 0) {
                                pendingHearts += hearts;
                            }
                            // Popularity is stored even when no hearts are added, so the next
                            // comparison uses the newest value.
                            popularity = pop;
                            if (liveInfo != null) {
                                try {
                                    liveInfo.put("popularity", popularity);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (chatLayoutView != null) {
                                TextView popularityView = (TextView)chatLayoutView.findViewById(R.id.popularity_text);
                                popularityView.setText("人气：" + popularity);
                            }
                        }
                    }
                }
            } else if (info.f_type == 39) {
                JSONObject data = null;
                try {
                    // The gift payload is read from index 3 of the first element of f_emojiLinks,
                    // the layout buildGiftMessage writes; a malformed value skips this message.
                    JSONArray array = new JSONArray(info.f_emojiLinks);
                    String content = array.getJSONArray(0).getString(3);
                    data = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    // Same heart rule as type 38.
                    if (data.has("popularity")) {
                        int pop = data.optInt("popularity");
                        if (pop > 0) {
                            int temp = pop - popularity;
                            int hearts = 1;
                            if (temp <= 0 || temp >= 10) {
                                hearts = (int)(temp / 10.0 + 0.5);
                            } else {
                                hearts = 1;
                            }
                            if (hearts > 0) {
                                pendingHearts += hearts;
                            }
                            popularity = pop;
                            if (liveInfo != null) {
                                try {
                                    liveInfo.put("popularity", popularity);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (chatLayoutView != null) {
                                TextView popularityView = (TextView)chatLayoutView.findViewById(R.id.popularity_text);
                                popularityView.setText("人气：" + popularity);
                            }
                        }
                    }
                    // Only payloads carrying a giftId play the gift animation.
                    if (data.has("giftId") && animationGiftView != null) {
                        animationGiftView.showGift(info);
                    }
                }
            } else if (info.f_type == 41) {
                // Type 41 updates the online count both in the overlay and in the contact, so a
                // rebuilt overlay shows the same text.
                if (info.f_onlineNum != null && !TextUtils.isEmpty(info.f_onlineNum)) {
                    if (chatLayoutView != null) {
                        TextView anchorOnlineView = (TextView)chatLayoutView.findViewById(R.id.anchor_online);
                        if (anchorOnlineView != null) {
                            anchorOnlineView.setText(info.f_onlineNum);
                        }
                    }
                    if (chatPresenter.getContact() != null) {
                        chatPresenter.getContact().f_friendGroupCountStr = info.f_onlineNum;
                    }
                }
            }
        }
    }

    /**
     * Public entry that opens the input dialog.
     */
    public void showInputPanel() {
        showInputDialog();
    }

    /**
     * Left empty; the action bar is hidden in initViews, so there is no title to refresh.
     */
    @Override
    public void refreshTitle() {
    }

    @Override
    protected boolean sendEmojiMessage(String content, List<EmojiItem> emojiEntitys, int length) {
        // Returns false without a network or when the presenter builds no message; onClick clears
        // the input only on true.
        boolean hasSend = false;
        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
            showToast("网络不可用，请检查网络");
        } else {
            PendingMessage message = chatPresenter.createMessage(content, emojiEntitys, length);
            if (message != null) {
                chatPresenter.sendMessage(message, chatPresenter.getRole(), chatPresenter.getShip(), chatPresenter.getContact());
                hasSend = true;
            }
        }
        return hasSend;
    }

    @Override
    protected boolean sendPhoto(String content) {
        // Sends the image and, for non-admins in rooms with f_photoDuration above 1, records the
        // send time in seconds under a key per contact and starts the photo cooldown.
        boolean hasSend = false;
        if (!TextUtils.isEmpty(content)) {
            if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
                showToast("网络不可用，请检查网络");
            } else {
                chatPresenter.sendImage(content, chatPresenter.getRole(), chatPresenter.getShip(), chatPresenter.getContact());
                int photoDuration = chatPresenter.getContact().f_photoDuration;
                if (photoDuration > 1 && chatPresenter.getContact().f_belongToAdmin < 1) {
                    photoCountingDown = true;
                    GlobalPrefs.getInstance().putLong("KEY_LAST_PHOTO_SEND_TIME" + contactId, System.currentTimeMillis() / 1000);
                    startPhotoCountdown(photoDuration);
                }
                hasSend = true;
            }
        }
        return hasSend;
    }

    @Override
    protected void loadMessages(int step, ChatMessageLoader.ChatRefreshListener refreshListener, int length) {
        // Loads older messages through the presenter with the current role, ship and contact.
        chatPresenter.loadMoreMessages(refreshListener, length, chatPresenter.getRole(), chatPresenter.getShip(), chatPresenter.getContact());
    }

    @Override
    public String getChatScene() {
        return "LIVEROOM_CHAT_SCENES";
    }

    @Override
    public void onMessagesInserted(int state, int firstVisiblePosition, int top) {
        // Sets display type 2 on every item and refreshes those with content against roleId, then
        // restores the scroll position shifted for the header. If the last item is visible the
        // unread badge is cleared, and the newest message's online count is copied to the overlay
        // and contact.
        ChatItem item;
        for (int i = 0; i < chatPresenter.getChatItems().size(); ++i) {
            item = chatPresenter.getChatItems().get(i);
            item.displayType = 2;
            if (item.content != null) {
                item.setMsgInfo(item.msgInfo, roleId);
            }
        }
        chatAdapter.notifyDataSetChanged();
        if (firstVisiblePosition >= 0) {
            messageListView.setSelectionFromTop(firstVisiblePosition + 1, top);
            int size = chatPresenter.getChatItems().size();
            if (size != 0) {
                if (size - 1 == firstVisiblePosition) {
                    msgTipNumView.setVisibility(View.GONE);
                    chatPresenter.setUnreadCount(0);
                }
                MsgInfo info = chatPresenter.getChatItems().get(chatPresenter.getChatItems().size() - 1).msgInfo;
                if (info != null && info.f_onlineNum != null && !TextUtils.isEmpty(info.f_onlineNum)) {
                    if (chatLayoutView != null) {
                        TextView anchorOnlineView = (TextView)chatLayoutView.findViewById(R.id.anchor_online);
                        if (anchorOnlineView != null) {
                            anchorOnlineView.setText(info.f_onlineNum);
                        }
                    }
                    if (chatPresenter.getContact() != null) {
                        chatPresenter.getContact().f_friendGroupCountStr = info.f_onlineNum;
                    }
                }
            }
        }
    }

    @Override
    public boolean shouldScrollToBottom(int flag) {
        // The flag is ignored; the inherited scrollToBottom decides.
        return scrollToBottom;
    }

    @Override
    public void updateUnreadBadge(int num) {
        // num is ignored in favour of the presenter's unread count; above 99 it reads "99+", e.g.
        // 120 shows "99+".
        if (chatPresenter != null && chatPresenter.getUnreadCount() > 0) {
            msgTipNumView.setVisibility(View.VISIBLE);
            if (chatPresenter.getUnreadCount() > 99) {
                msgTipNumView.setText("99+");
            } else {
                msgTipNumView.setText("" + chatPresenter.getUnreadCount());
            }
        } else {
            msgTipNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOfficialMessages(List<MsgInfo> list) {
        // Shows only the first message of the list in the admin marquee, as the sender name plus "
        // 说：" in blue, followed by the content with 25dp emoji.
        if (list != null && list.size() > 0 && adminChatView != null) {
            if (adminChatFrame != null) {
                adminChatFrame.setVisibility(View.VISIBLE);
            }
            MsgInfo adminMsgInfo = list.get(0);
            int size = DensityUtil.dip2px(getContext(), 25.0f);
            CharSequence chatContent = EmojiSpanBuilder.formatMessage("" + adminMsgInfo.f_content, adminMsgInfo.f_emojiLinks, size, size);
            SpannableString nameSpan = new SpannableString(adminMsgInfo.f_fromRoleName + " 说：");
            nameSpan.setSpan(new ForegroundColorSpan(0xff24baf6), 0, nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(nameSpan);
            ssb.append(chatContent);
            adminChatView.setText(ssb);
            // Each new message restarts the 60000 ms, one minute, timer that hides the strip.
            handler.removeCallbacks(adminChatHideRunnable);
            handler.postDelayed(adminChatHideRunnable, 60000);
            if (adminMsgInfo.f_onlineNum != null && !TextUtils.isEmpty(adminMsgInfo.f_onlineNum)) {
                if (chatLayoutView != null) {
                    TextView anchorOnlineView = (TextView)chatLayoutView.findViewById(R.id.anchor_online);
                    if (anchorOnlineView != null) {
                        anchorOnlineView.setText(adminMsgInfo.f_onlineNum);
                    }
                }
                if (chatPresenter.getContact() != null) {
                    chatPresenter.getContact().f_friendGroupCountStr = adminMsgInfo.f_onlineNum;
                }
            }
        }
    }

    private Runnable adminChatHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (adminChatFrame != null) {
                adminChatFrame.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the overlay only when orientation really swaps, moving the offline text to
        // 150dp from the top in portrait or 60dp in landscape. It then turns the stream to the new
        // display rotation and rebuilds the input dialog.
        super.onConfigurationChanged(newConfig);
        if (isPortrait()) {
            if (scenes != Scenes.VERTICAL) {
                scenes = Scenes.VERTICAL;
                setupChatLayout();
                if (giftView != null) {
                    giftView.resetLayout();
                }
                if (offlineFrame != null) {
                    View text = offlineFrame.findViewById(R.id.text);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)text.getLayoutParams();
                    params.topMargin = DensityUtil.dip2px(GameConfig.getInstance().getContext(), 150.0f);
                    text.setLayoutParams(params);
                }
            }
        } else {
            if (scenes != Scenes.HORIZONTAL) {
                scenes = Scenes.HORIZONTAL;
                setupChatLayout();
                if (giftView != null) {
                    giftView.resetLayout();
                }
                if (offlineFrame != null) {
                    View text = offlineFrame.findViewById(R.id.text);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)text.getLayoutParams();
                    params.topMargin = DensityUtil.dip2px(GameConfig.getInstance().getContext(), 60.0f);
                    text.setLayoutParams(params);
                }
            }
        }
        if (identity == Identity.ANCHOR) {
            if (livePusher != null && pushConfig != null) {
                int degree = 0;
                switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                        degree = 0;
                        break;
                    case Surface.ROTATION_90:
                        degree = 90;
                        break;
                    case Surface.ROTATION_180:
                        degree = 180;
                        break;
                    case Surface.ROTATION_270:
                        degree = 270;
                        break;
                }
                livePusher.setRenderRotation(degree);
                // While pushing, the preview is restarted so it follows the new rotation.
                if (livePusher.isPushing()) {
                    livePusher.stopCameraPreview(false);
                    livePusher.startCameraPreview(videoView);
                }
            }
        } else if (identity == Identity.AUDIENCE) {
            if (livePlayer != null && playConfig != null) {
                int degree = 0;
                switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                        degree = 0;
                        break;
                    case Surface.ROTATION_90:
                        degree = 90;
                        break;
                    case Surface.ROTATION_180:
                        degree = 180;
                        break;
                    case Surface.ROTATION_270:
                        degree = 270;
                        break;
                }
                livePlayer.setRenderRotation(degree);
            }
        }
        // The old dialog belongs to the previous configuration, so it is dismissed, mention and
        // emoji state reset and a new one built.
        hideInputDialog();
        mentionList = new ArrayList<>();
        inputEmojiList = new ArrayList<>();
        if (inputEdit != null) {
            inputEdit.setCursorVisible(false);
        }

        inputDialog = null;
        setupInputDialog();
    }

    /**
     * Portrait means height greater than width; a square display counts as landscape, and a
     * detached fragment reports portrait.
     */
    private boolean isPortrait() {
        if (getActivity() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels > dm.widthPixels;
        }
        return true;
    }

    /**
     * Stream state for this user; startPlay and type 37 messages act on LIVE and OFFLINE.
     */
    private enum Status {
        LIVE,PLAYBACK,OFFLINE
    }

    /**
     * Which overlay layout is current.
     */
    private enum Scenes {
        VERTICAL,HORIZONTAL
    }

    /**
     * Whether the user pushes or plays; fixed by loadRoomInfo.
     */
    private enum Identity {
        ANCHOR,AUDIENCE
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 1218018 brings a picked music uri for the audio control. 10000 brings an image path from
        // the returned data. 10001 sends the photo path stored in cameraImagePath. 6 brings an
        // index into recentPicPaths, checked against its bounds.
        if (requestCode == 1218018 && data != null) {
            Uri uri = data.getData();
            if (audioControl != null && uri != null) {
                audioControl.playMusic(uri);
            }
        } else if (requestCode == 10000) {
            String path = ImageTypeUtil.getImagePath(getActivity().getApplicationContext(), data);
            if (!TextUtils.isEmpty(path)) {
                sendPhoto(path);
            }
        } else if (requestCode == 10001) {
            sendPhoto(cameraImagePath);
        } else if (requestCode == 6) {
            int position = data.getIntExtra("CHAT_IMG_SELECTED_INDEX", -1);
            if (position >= 0 && position < recentPicPaths.size()) {
                sendPhoto(recentPicPaths.get(position));
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Closes the gift panel, then the audio panel, before anything else. For an anchor still
        // on the publish settings the press is not consumed; once live, a confirm dialog stops the
        // push when confirmed. An audience press with nothing open is not consumed.
        boolean isConsume = false;
        if (giftView != null && giftView.getVisibility() == View.VISIBLE) {
            isConsume = true;
            giftView.setVisibility(View.GONE);
        } else if (audioControl != null && audioControl.getVisibility() == View.VISIBLE) {
            isConsume = true;
            audioControl.setVisibility(View.GONE);
        } else if (identity == Identity.ANCHOR) {
            if (infoFrame == null || infoFrame.getVisibility() != View.GONE) {
                return false;
            }
            isConsume = true;
            final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            customDialogFragment.setTitleVisibility(8);
            customDialogFragment.setMessage("当前正在直播，是否退出直播？");
            customDialogFragment.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPush();
                    getActivity().finish();
                }
            });
            customDialogFragment.show(getFragmentManager(), "dialog");
        }
        return isConsume;
    }

    @Override
    public void onLocationPermissionGot() {
        // Sends the location once permission is granted; needs the presenter to exist.
        super.onLocationPermissionGot();
        chatPresenter.sendLocation((BaseActivity) getActivity(), chatPresenter.getRole(), chatPresenter.getShip(), chatPresenter.getContact(), false);
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        // Keeps the camera file path so request 10001 can send it.
        cameraImagePath = chatPresenter.openCamera(getActivity(), this, true);
    }

    @Override
    public void onResume() {
        // Resumes the video view, then restarts only what onPause or onStop marked as pending: the
        // anchor's pusher, preview and music unless in private mode, or audience playback.
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
        if (identity == Identity.ANCHOR && !privateMode) {
            if (resumePending) {
                resumePending = false;
                if (livePusher != null) {
                    livePusher.resumePusher();
                    livePusher.startCameraPreview(videoView);
                    livePusher.resumeBGM();
                }
            }
        } else if (identity == Identity.AUDIENCE) {
            if (resumePending) {
                resumePending = false;
                startPlay();
            }
        }
    }

    @Override
    public void onPause() {
        // The anchor only pauses preview and music here and pauses the pusher in onStop. The
        // audience always marks a pending restart and, on Android 6.0 and later, stops playback
        // keeping the last frame.
        super.onPause();
        if (identity == Identity.ANCHOR && !privateMode) {
            if (videoView != null) {
                videoView.onPause();
            }
            if (livePusher != null) {
                livePusher.pauseBGM();
            }
        } else if (identity == Identity.AUDIENCE) {
            if (videoView != null) {
                videoView.onPause();
            }
            resumePending = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                stopPlay(false);
            }
        }
    }

    @Override
    public void onStop() {
        // The anchor's push is paused only once the screen is no longer visible.
        super.onStop();
        if (identity == Identity.ANCHOR && !privateMode) {
            resumePending = true;
            if (livePusher != null) {
                livePusher.pausePusher();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ends whichever stream the identity owns, tells the server the user went offline and
        // quits the group unless another screen takes over, releases the presenter, timers,
        // receiver and handler callbacks, closes the session and, if asked, opens the normal chat
        // screen.
        super.onDestroy();
        if (inputEdit != null) {
            inputEdit.setCursorVisible(false);
        }
        if (identity == Identity.ANCHOR) {
            if (videoView != null) {
                videoView.onDestroy();
            }
            stopPush();
        } else if (identity == Identity.AUDIENCE) {
            if (videoView != null) {
                videoView.onDestroy();
            }
            stopPlay(true);
        }
        // The global push listener is cleared on every destroy.
        TXRtmpApi.setPushListener(null);
        if (heartLayout != null) {
            heartLayout.clearAnimation();
        }
        // The offline report is skipped when the screen-record activity carries on or the normal
        // chat screen reopens, and needs the presenter's contact and ship.
        if (!exitedChat && chatPresenter != null && chatPresenter.getContact() != null && chatPresenter.getShip() != null && !reopenChatActivity) {
            List<RoleFriendShip> shipList = RoleFriendShipManager.getInstance().getShipByContact(chatPresenter.getContact().f_roleId);
            if (shipList != null && shipList.size() > 0) {
                // The user's role ids in this group are joined with "|", e.g. 11, 22 and 33 become
                // "11|22|33".
                StringBuilder buffer = new StringBuilder("");
                for (int i = 0; i < shipList.size(); ++i) {
                    buffer.append(shipList.get(i).f_belongToRoleId);
                    if (i < shipList.size() - 1) {
                        buffer.append("|");
                    }
                }
                SetGroupOnlineScene scene = new SetGroupOnlineScene(buffer.toString(), chatPresenter.getContact().f_roleId, 0, 0, gameItem != null ? gameItem.f_gameId : 0, 0, 0);
                NetSceneQueue.getInstance().sendAsync(scene);
            }
        }
        // Skipped when the screen-record activity carries on (exitedChat) or when switching
        // to the normal chat screen, which keeps using the group.
        if (!exitedChat && !reopenChatActivity) {
            IMClient.getInstance().quitGroup(contactId + "", new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        // Released after the group handling above, which still reads its contact and ship.
        if (chatPresenter != null) {
            chatPresenter.release();
        }
        if (animationGiftView != null) {
            animationGiftView.release();
        }
        stopAnimations();
        stopGiftTimer();
        try {
            // Any exception from unregistering is logged so teardown continues.
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).unregisterReceiver(giftReceiver);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
        // Removing both runnables stops the heart loop and any pending network-error dialog.
        handler.removeCallbacks(heartRunnable);
        handler.removeCallbacks(networkErrorRunnable);
        try {
            // Chat-group ships close session type 10 keyed by game id; everything else, including
            // a missing presenter or game, closes type 0 keyed by role id.
            if (chatPresenter == null || chatPresenter.getShip() == null || !RoleFriendShip.isChatGroup(chatPresenter.getShip()) || gameItem == null) {
                onChatClosed(0, contactId, roleId);
            } else {
                onChatClosed(10, contactId, gameItem.f_gameId);
            }
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
        // Reopening the normal chat passes the original intent's image group id, online count and
        // share bundle along.
        if (reopenChatActivity && chatPresenter != null && chatPresenter.getContact() != null && chatPresenter.getShip() != null && getActivity() != null && getActivity().getIntent() != null) {
            // A fresh ship from the manager is preferred, falling back to the presenter's.
            RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(chatPresenter.getShip().f_belongToRoleId, chatPresenter.getShip().f_roleId);
            ChatActivity.startChatWithShipAndGroup(
                    getActivity(),
                    roleId, contactId,
                    getActivity().getIntent().getLongExtra("imageGroupId", 0),
                    getActivity().getIntent().getStringExtra("groupOnlineNum"),
                    ship == null ? chatPresenter.getShip() : ship,
                    getActivity().getIntent().getBundleExtra("KEY_SHARE_BUNDLE")
            );
        }
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored until the room info has created the presenter.
        if (chatPresenter == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.close) {
            if (getActivity() != null) {
                // The anchor confirms before leaving because leaving stops the broadcast; an
                // audience member leaves at once.
                if (identity == Identity.ANCHOR) {
                    final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    customDialogFragment.setTitleVisibility(8);
                    customDialogFragment.setMessage("当前正在直播，是否退出直播？");
                    customDialogFragment.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stopPush();
                            getActivity().finish();
                        }
                    });
                    customDialogFragment.show(getFragmentManager(), "dialog");
                } else if (identity == Identity.AUDIENCE) {
                    getActivity().finish();
                }
            }
        }
        else if (id == R.id.chat_action_send) {
            // The contact's f_duration gates text for non-admins: below 0 blocks sending, above 1
            // starts a send cooldown of that many seconds after each message.
            int photoDuration = chatPresenter.getContact().f_duration;
            if (photoDuration < 0 && chatPresenter.getContact().f_belongToAdmin < 1) {
                showToast("暂时无法发言哦");
            } else {
                // Only a sent message clears mentions, emoji and text and hides the dialog.
                if (sendEmojiMessage(convertEmojiText(inputEdit.getText().toString(), inputEmojiList), inputEmojiList, 1)) {
                    mentionList.clear();
                    inputEmojiList.clear();
                    inputEdit.setText("");
                    if (photoDuration > 1 && chatPresenter.getContact().f_belongToAdmin < 1) {
                        textCountingDown = true;
                        GlobalPrefs.getInstance().putLong("KEY_LAST_SEND_TIME" + contactId, System.currentTimeMillis() / 1000);
                        startSendCountdown(photoDuration);
                    }
                    hideInputDialog();
                    // If the emoji panel is still visible it is closed and the list jumps to its
                    // end.
                    if (emojiPanel.getVisibility() == View.VISIBLE) {
                        emojiPanel.setVisibility(View.GONE);
                        emojiCheckBox.setChecked(false);
                        messageListView.setSelection(messageListView.getAdapter().getCount());
                    }

                }
            }
        }
        else if (id == R.id.chat_msg_input) {
            // Tapping the text field closes the emoji and picture panels.
            if (emojiCheckBox.isChecked()) {
                emojiCheckBox.setChecked(false);
            }
            hidePanels();
        }
        else if (id == R.id.msg_tip_num) {
            // size - 1 is the last item, plus 1 for the header at position 0.
            int position = chatPresenter.getChatItems().size() - 1;
            position = position + 1;
            messageListView.setSelectionFromTop(position, 0);
            msgTipNumView.setVisibility(View.GONE);
            chatPresenter.setUnreadCount(0);
        }
        else if (id == R.id.function_emoji) {
            // Toggles between keyboard and emoji panel; opening the emoji panel closes the picture
            // panel.
            if (emojiPanel.getVisibility() == View.VISIBLE) {
                KeyboardUtils.showKeyboard(inputEdit);
            } else {
                KeyboardUtils.hideKeyboard(inputEdit);
                picCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.VISIBLE);
            }
            EventReporter.reportEmojiClick((gameItem != null) ? gameItem.f_gameId : 0);
        }
        else if (id == R.id.function_camera) {
            // The camera needs function 2 allowed for the role, image sending allowed in this room
            // and no photo cooldown running; then the dialog closes and the flow continues in
            // onCameraPermissionGot.
            if (!RoleManager.getInstance().checkFunctionLimit(2, chatPresenter.getRole())) {
                String tip = getResources().getString(R.string.function_limit);
                showToast(tip);
            } else if (!canSendImage()) {
                showToast("暂时无法发送图片哦");
            } else if (!photoSendable) {
                showToast(photoCooldownSeconds + "秒后才能继续发图哦");
            } else {
                hideInputDialog();
                requestCameraPermission();
            }
        } else if (id == R.id.chat_photo_store) {
            // Opening the album has the same room and cooldown checks, without the role limit.
            if (!canSendImage()) {
                showToast("暂时无法发送图片哦");
            } else if (!photoSendable) {
                showToast(photoCooldownSeconds + "秒后才能继续发图哦");
            } else {
                chatPresenter.openAlbum(getActivity(), this, true);
                hideInputDialog();
            }
        } else if (id == R.id.function_pic) {
            // The recent-picture panel needs function 1; on refusal the checkbox is reset.
            if (!RoleManager.getInstance().checkFunctionLimit(1, chatPresenter.getRole())) {
                String tip = getResources().getString(R.string.function_limit);
                showToast(tip);
                picCheckBox.setChecked(false);
                return;
            }

            // Opening loads recent pictures and shows the empty view when there are none, with
            // send disabled while open. Closing enables send again only for non-empty text while
            // sendEnabled is set.
            if (recentPicPanel.getVisibility() == View.GONE) {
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
                if (inputEdit.getText().length() > 0 && sendEnabled) {
                    sendButton.setEnabled(true);
                }
                recentPicPanel.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(inputEdit);
            }
        } else if (id == R.id.function_distance) {
            // Location continues in onLocationPermissionGot.
            hideInputDialog();
            requestLocationPermission();
        } else if (id == R.id.chat_pic_send) {
            // Sends the selected recent picture, or asks for a selection when none is chosen.
            String path = recentPicAdapter.getSelectedPath();
            if (TextUtils.isEmpty(path)) {
                showToast("请选择图片");
            } else {
                sendPhoto(path);
                recentPicAdapter.clearSelection();
                hideInputDialog();
            }
        } else if (id == R.id.chat_emoji_dice) {
            sendDice();
        }
    }

    /**
     * Handles the local broadcasts registered in initViews: a send needs a gift and a positive
     * count, a balance update a non-negative balance.
     */
    private BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("ACTION_KEY");
            if (TextUtils.equals("ACTION_SENDGIFT", action)) {
                LiveroomGiftView.Gift gift = (LiveroomGiftView.Gift)intent.getSerializableExtra("GIFT_KEY");
                int number = intent.getIntExtra("COUNT_KEY", 0);
                if (gift != null && number > 0 && giftCallback != null) {
                    giftCallback.sendGift(gift, number);
                }
            } else if (TextUtils.equals("ACTION_UPDATEBALANCE", action)) {
                int balance = intent.getIntExtra("BALANCE_KEY", 0);
                if (balance >= 0 && giftCallback != null) {
                    giftCallback.updateBalance(balance);
                }
            }
        }
    };


    @Override
    protected void refreshConnecting() {
        // After a reconnect, restarts the room connection and rejoins the group, which reloads the
        // room info; does nothing until initFromIntent has stored a ship.
        if (roleShip != null) {
            ClientLongConnectionService.startConnectChatRoom(GameConfig.getInstance().getContext());
            joinImGroup(contactId, roleShip);
        }
    }

    /**
     * Builds a local type 39 gift message from the user's role; returns null without presenter,
     * role or contact.
     */
    private MsgInfo buildGiftMessage(LiveroomGiftView.Gift gift, int count) {
        MsgInfo info = null;
        if (chatPresenter != null && chatPresenter.getRole() != null && chatPresenter.getContact() != null) {
            info = new MsgInfo();
            info.f_type = 39;
            AppContact appContact = AppContactManager.getInstance().getMySelfContact();
            // App profile data is merged in only when the role's f_vest is 0.
            if (appContact != null && chatPresenter.getRole().f_vest == 0) {
                info = MsgInfo.initAppInfoByAppContact(info, appContact);
            }
            // The stored long_time_stamp offset in ms is added to the clock before converting to
            // seconds, e.g. offset 1500 and clock 10000000 give 10001.
            info.f_createTime = (GlobalPrefs.getInstance().getLong("long_time_stamp") + System.currentTimeMillis()) / 1000;
            info.f_from = 2;
            info.f_status = 1;
            info.f_content = "送了" + count + "个【" + gift.giftName + "】";
            info.f_fromRoleId = chatPresenter.getRole().f_roleId;
            info = MsgInfo.initRoleInfoByRole(info, chatPresenter.getRole());
            info.f_groupId = chatPresenter.getContact().f_roleId;
            info.f_msgType = 0;
            info.f_fromRoleRank = chatPresenter.getContact().f_rank;
            try {
                // f_emojiLinks becomes [[14, 0, 2, {giftName, number, giftId, price, anchor}]];
                // onRoomMessage reads the object back from index 3 of the first element.
                JSONArray jsonArray = new JSONArray();
                JSONArray jsonArray2 = new JSONArray();
                jsonArray2.put(14);
                jsonArray2.put(0);
                jsonArray2.put(2);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("giftName", gift.giftName);
                jsonObject.put("number", count);
                jsonObject.put("giftId", gift.giftId);
                jsonObject.put("price", gift.price);
                jsonObject.put("anchor", anchorId);
                jsonArray2.put(jsonObject);
                jsonArray.put(jsonArray2);
                info.f_emojiLinks = jsonArray.toString();
            } catch (Exception e) {
                TLog.printStackTrace(e);
            }
        }
        return info;
    }

    /**
     * Takes a gift's new stock and cooldown and, on the UI thread, updates every gift with that
     * id, then restarts or stops the countdown.
     */
    public void updateGiftState(final long giftId, final int remain, final int countdown) {
        if (getActivity() != null && getView() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (LiveroomGiftView.Gift gift : gifts) {
                        if (gift.giftId == giftId) {
                            gift.remain = remain;
                            gift.countdown = countdown;
                        }
                    }
                    updateGiftCountdown();
                }
            });
        }
    }

    /**
     * Lowers balance by price times count on the UI thread, never below 0: 500 with 3 gifts of 30
     * gives 410, 50 with 10 of 30 gives 0. The result goes through updateBalance to the panel.
     */
    public void deductBalance(final int price, final int count) {
        if (getActivity() != null && getView() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    balance = balance - price * count;
                    if (balance < 0) {
                        balance = 0;
                    }
                    if (giftCallback != null) {
                        giftCallback.updateBalance(balance);
                    }
                }
            });
        }
    }
}
