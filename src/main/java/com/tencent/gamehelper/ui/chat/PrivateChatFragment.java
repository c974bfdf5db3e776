/*
 * Drives a one-to-one chat screen whose two ends can each be an app user, a game role, or both.
 * onViewCreated builds the views, then loadChatFromIntent reads the ids from the host activity's
 * intent, resolves each side through the contact, role and friendship managers, and hands them to
 * the ChatController that every send, load and tip call goes through. If that setup fails, the
 * activity is finished. The action bar, add-friend bar and change-role button are derived from the
 * controller's state and rebuilt when network callbacks update it. Clicks, activity results and a
 * local package-sent broadcast feed messages back into the controller, and onDestroy releases it
 * and reports which kind of chat closed.
 */
package com.tencent.gamehelper.ui.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.thread.MainThreadHandler;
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
import com.tencent.gamehelper.manager.RemarkManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.AddFriendScene;
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RoleInfosScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SendProposeFriendScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.adapter.RecentPicAdapter;
import com.tencent.gamehelper.ui.chat.controller.ChatMessageLoader;
import com.tencent.gamehelper.ui.chat.controller.ChatController;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiManager;
import com.tencent.gamehelper.ui.chat.emoji.EmojiPagerAdapter;
import com.tencent.gamehelper.ui.chat.openblack.BattleDialog;
import com.tencent.gamehelper.ui.contact.GameRoleSelectHelper;
import com.tencent.gamehelper.ui.contact.RoleMatchScene;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.utils.ViewUtils;
import com.tencent.skin.SkinTextView;
import com.tencent.skin.SkinThemeManager;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateChatFragment extends BaseChatFragment implements View.OnClickListener {

    private ChatListAdapter messageAdapter;
    private SkinTextView subtitleText;
    private boolean pkgMoneyPending;
    /**
     * Registered in onViewCreated only after setup succeeds, and unregistered in onDestroy; it
     * turns package-sent broadcasts for the current contact role into order messages.
     */
    private PkgSendSuccessReceiver pkgSendReceiver;
    /**
     * Holds the four chat ends (own user, own role, friend user, friend role), the game id, the
     * contact list and the message items; nearly every method reads the ends from here instead of
     * keeping its own copies.
     */
    private ChatController chatPresenter;
    private View roleSwitchView;
    /**
     * Built on the first role-switch click when no contact role is set, then reused by later
     * clicks once a contact role exists.
     */
    private GameRoleSelectHelper roleSelectHelper;
    private RoleSelectSection roleListHelper;
    private PopupWindow roleHintWindow;
    /**
     * 160 dp converted to pixels once, using the application context; showRoleHint subtracts it
     * from the anchor's center to shift the hint left.
     */
    private final int hintOffsetPx = DisplayUtils.dp2px(AppContextHolder.getContext(), 160f);
    /**
     * Keyed by friend role id, three flags for tips already shown in this fragment: index 0 the
     * switch notice, 1 the online hint, 2 the offline hint, where 1 means shown.
     */
    protected Map<Long, int[]> shownTipFlags = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against a
        // container here; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.chat_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The controller must exist before initViews and loadChatFromIntent run, because both read
        // or fill it.
        chatPresenter = new ChatController(this);
        isGroupChat = false;
        initViews(view);

        // Bad intent ids, an unreadable own contact or a blocked friend all finish the activity
        // here, and none of the remaining setup runs, including the receiver registration.
        if (!loadChatFromIntent(getActivity().getIntent())) {
            getActivity().finish();
        } else {
            // The action bar is built after loadChatFromIntent so its title and subtitle can use
            // the resolved contacts.
            initActionBar();
            applyIntent(getActivity().getIntent());

            // When the caller sets this flag, the battle dialog is opened and its third function
            // button clicked in code. createBattleDialog returns null when no dialog applies, and
            // any exception from the lookup or click is swallowed so setup carries on.
            boolean openBlack = getActivity().getIntent().getBooleanExtra("KEY_PRIVATE_CHAT_OPENBLACK", false);
            if (openBlack) {
                try {
                    BattleDialog dialog = createBattleDialog();
                    if (dialog != null) {
                        View warBtn = dialog.findViewById(R.id.tv_function3);
                        warBtn.performClick();
                    }
                } catch (Exception e) {

                }
            }

            // The action string must match the one the package sender broadcasts through
            // LocalBroadcastManager; registration uses the context held by GameConfig.
            IntentFilter pkgFilter = new IntentFilter("ACTION_PKG_SEND_SUCCESS_BY_LICENSE");
            pkgSendReceiver = new PkgSendSuccessReceiver();
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).registerReceiver(pkgSendReceiver, pkgFilter);
            onChatInit();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs 500 ms after activity creation and does nothing if the fragment was destroyed in
        // between. The hint appears only while the role-switch button is visible and the global
        // pref flag is unset; the flag is set right after the first display, so later chats skip
        // it.
        long delay = 500;
        MainThreadHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed_()) {
                    if (roleSwitchView != null && roleSwitchView.getVisibility() == View.VISIBLE
                            && !GlobalPrefs.getInstance().getBoolean("isShowChangeRoleHintWindow")) {
                        showRoleHint(roleSwitchView);
                        GlobalPrefs.getInstance().putBoolean("isShowChangeRoleHintWindow", true);
                    }
                }
            }
        }, delay);

    }

    @Override
    public void onResume() {
        super.onResume();
        //保存正在与之聊天的联系人或游戏角色ID
        GlobalPrefs.getInstance().putBoolean("KEY_STATE_PLATFORM_CHATTING", true);
        // The friend's user id and the contact role id are stored under separate keys, and the
        // notification whose id is that value narrowed to int is cancelled; for example 4294967301
        // (2^32 + 5) narrows to notification id 5.
        if (chatPresenter != null && chatPresenter.getFriendContact() != null) {
            GlobalPrefs.getInstance().putLong("KEY_CHATTING_PLATFORM_FRINED_ROLE_ID", chatPresenter.getFriendContact().f_userId);
            NotificationManager mNm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            mNm.cancel((int) chatPresenter.getFriendContact().f_userId);
        }

        if (chatPresenter != null && chatPresenter.getContact() != null) {
            GlobalPrefs.getInstance().putLong("KEY_CHATTING_FRINED_ROLE_ID", chatPresenter.getContact().f_roleId);
            NotificationManager mNm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            mNm.cancel((int) chatPresenter.getContact().f_roleId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //清除正在聊天状态
        GlobalPrefs.getInstance().putBoolean("KEY_STATE_PLATFORM_CHATTING", false);
    }

    @Override
    protected void initActionBar() {
        // Called from onViewCreated, refreshTitle and both network callbacks in
        // loadChatFromIntent. Each call inflates a fresh custom view and replaces the previous
        // one, so roleSwitchView, subtitleText and titleNicknameView always point at the newest
        // copy.
        if (getActivity() != null) {
            LayoutInflater inflator = LayoutInflater.from(getActivity());
            View customNav = inflator.inflate(R.layout.chat_action_bar_single, null);
            View back = customNav.findViewById(R.id.chat_action_back);
            back.setOnClickListener(this);
            View set = customNav.findViewById(R.id.chat_action_set);
            set.setOnClickListener(this);
            roleSwitchView = customNav.findViewById(R.id.chat_action_role_switch);
            roleSwitchView.setOnClickListener(this);

            subtitleText = (SkinTextView) customNav.findViewById(R.id.chat_title_desc);

            titleNicknameView = (TextView) customNav.findViewById(R.id.chat_title_nickname);
            // The title uses the friend user's remark, with the nickname passed as the fallback.
            // Only when there is no friend user does it use the contact role's remark, with the
            // role name as the fallback.
            if (chatPresenter != null && chatPresenter.getFriendContact() != null) {
                String remarkName = RemarkManager.getInstance().getRemarkByUserId(chatPresenter.getFriendContact().f_userId, chatPresenter.getFriendContact().f_nickname);
                titleNicknameView.setText("" + remarkName);
            } else if (chatPresenter != null && chatPresenter.getContact() != null) {
                String remarkName = RemarkManager.getInstance().getRemarkName(chatPresenter.getContact(), chatPresenter.getContact().f_roleName);
                titleNicknameView.setText("" + remarkName);
            }

            // The role-switch button stays hidden unless the current game is a gather game, is not
            // a book, and a friend user is set.
            roleSwitchView.setVisibility(View.GONE);
            if (GameManager.getInstance().isGatherGame()) {
                String roleName = "";
                Contact currentRole = chatPresenter.getContact();
                if (currentRole != null)
                    roleName = currentRole.f_roleName;
                // The subtitle is game|area|name, built from the own role but with the contact's
                // role name substituted, or a placeholder meaning unknown when that name is empty.
                // An empty label, which happens when there is no own role, hides the subtitle.
                String desc = buildRoleLabel(chatPresenter.getRole(), TextUtils.isEmpty(roleName) ? "未知" : roleName);
                subtitleText.setText(desc);
                subtitleText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
                if (GameManager.isBook()) {
                    subtitleText.setVisibility(View.GONE);
                }
                if (!GameManager.isBook()) {
                    roleSwitchView.setVisibility(chatPresenter.getFriendContact() == null ? View.GONE : View.VISIBLE);
                }
            }

            // The action bar is fetched again inside the null check; the params stretch the custom
            // view across the bar, aligned right and centered vertically.
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            if (actionBar != null) {
                ((BaseActivity) getActivity()).getSupportActionBar().setCustomView(customNav, params);
                ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
            }

        }
    }

    @Override
    protected void initViews(View view) {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        initFunctionViews(view, gameItem, this);

        msgTipNumView = (TextView) view.findViewById(R.id.msg_tip_num);
        msgTipNumView.setOnClickListener(this);

        messageListView = (ListView) view.findViewById(R.id.listview);
        // Starts true; the load listener in loadChatFromIntent turns it off and hides the header
        // spinner once the loader reports no more history.
        canLoadMore = true;
        View refreshView = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.chat_refresh, null);
        // The refresh header sits at list position 0, so the setSelectionFromTop calls below add
        // one to message indexes.
        messageListView.addHeaderView(refreshView);
        messageAdapter = new BaseChatFragment.ChatListAdapter();
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnScrollListener(listScrollListener);
        // Touching the list closes the emoji and picture panels and the keyboard; returning false
        // still lets the list scroll and handle taps.
        messageListView.setOnTouchListener(new View.OnTouchListener() {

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
        // Starts disabled; onClick enables it again when the picture panel closes while there is
        // text and sendEnabled is set.
        sendButton.setEnabled(false);

        emojiViewPager = (ViewPager) view.findViewById(R.id.tgt_chat_emoji_viewpager);
        emojiIndicator = (CirclePageIndicator) view.findViewById(R.id.tgt_chat_emoji_indicator);
        emojiCheckBox = (CheckBox) view.findViewById(R.id.function_emoji);
        emojiCheckBox.setOnClickListener(this);
        emojiPanel = view.findViewById(R.id.tgt_chat_emoji_view);

        pkgButton = (ImageView) view.findViewById(R.id.function_pkg);
        openBlackButton = (ImageView) view.findViewById(R.id.function_open_black);

        View mCameraView = view.findViewById(R.id.function_camera);
        mCameraView.setOnClickListener(this);
        View mLocation = view.findViewById(R.id.function_distance);
        mLocation.setOnClickListener(this);
        View mImageView = view.findViewById(R.id.function_pic);
        mImageView.setOnClickListener(this);
        view.findViewById(R.id.chat_photo_store).setOnClickListener(this);

        view.findViewById(R.id.chat_emoji_dice).setOnClickListener(this);

        picSendButton = (TextView) view.findViewById(R.id.chat_pic_send);
        picSendButton.setOnClickListener(this);
        picSendButton.setEnabled(false);

        picCheckBox = (CheckBox) view.findViewById(R.id.function_pic);
        picCheckBox.setOnClickListener(this);
        recentPicPanel = view.findViewById(R.id.ll_recent_img_view);
        HorzScrollView hlv = (HorzScrollView) view.findViewById(R.id.hlv_recent_pic);
        recentPicScrollView = hlv;
        recentPicEmptyView = view.findViewById(R.id.hlv_recent_pic_empty);
        // Leaves a 3 dp gap, converted to pixels, between recent-picture thumbnails.
        hlv.setItemGap(DensityUtil.dip2px(getActivity().getApplicationContext(), 3.0f));

        // The same list object is given to the adapter and filled in place by loadRecentPics, and
        // onClick and onActivityResult index into it, so the field must keep pointing at this
        // instance.
        recentPicPaths = new ArrayList<>();
        recentPicAdapter = new RecentPicAdapter(getActivity().getApplicationContext(), recentPicPaths);
        recentPicAdapter.setOnPicSelectedListener(recentPicSelectListener);
        hlv.setAdapter(recentPicAdapter);
        hlv.setOnItemClickListener(recentPicItemListener);

        inputEdit.setOnFocusChangeListener(inputFocusListener);
        inputEdit.addTextChangedListener(inputStateWatcher);

        // Gather games get no location function.
        if (GameManager.getInstance().isGatherGame())
            view.findViewById(R.id.ll_function_distance).setVisibility(View.GONE);
    }

    //初始化联系人和聊条类型
    private boolean loadChatFromIntent(Intent intent) {

        // Missing extras default to -1 and the game id to 0. Only values above zero count as
        // present, so 0 and negative ids are treated alike.
        long receiverUserId = intent.getLongExtra("KEY_CHAT_RECEIVED_USER_ID", -1);
        long selfRoleId = intent.getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", -1);
        long contactUserId = intent.getLongExtra("KEY_CHAT_FRIEND_USER_ID", -1);
        long contactRoleId = intent.getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", -1);
        int gameId = intent.getIntExtra("gameId", 0);

        ArrayList<Contact> contactList = null;
        try {
            // A failed read or cast leaves the list null, and null is still passed to the
            // controller.
            contactList = (ArrayList<Contact>) intent.getSerializableExtra("KEY_CHAT_CONTACT_LIST");
        } catch (Exception e) {

        }
        chatPresenter.setContactList(contactList);
        // At least one own id and at least one friend id are required. For example, own user -1,
        // own role 42, friend user -1 and friend role 0 pass the first test but fail the second,
        // so a toast is shown and false returned.
        if ((receiverUserId <= 0 && selfRoleId <= 0) || (contactUserId <= 0 && contactRoleId <= 0)) {
            TGTToast.showToast("聊天参数错误！");
            return false;
        }

        AppContact receiver = null;
        try {
            // Setup stops whenever the signed-in user's contact can't be read, whatever the chat
            // type. Any exception is treated like null, and the user id is used in the friendship
            // lookup below.
            receiver = AppContactManager.getInstance().getMySelfContact();
        } catch (Exception e) {
        }
        if (receiver == null) return false;

        // The own user end is set only when the intent names a receiver user, and it is always the
        // signed-in contact, whatever that id's value.
        if (receiverUserId > 0) {
            chatPresenter.setMyContact(receiver);
        }

        if (selfRoleId > 0) {
            // An unknown own role id still yields a minimal Role holding only the id and game id,
            // so the chat can go on.
            Role role = RoleManager.getInstance().getRoleByRoleId(selfRoleId);
            if (role == null) {
                role = new Role();
                role.f_roleId = selfRoleId;
                role.f_gameId = gameId;
            }
            chatPresenter.setRole(role);
            // Vest roles get extra handling only in chats with no own user id.
            if (receiverUserId <= 0 && role.f_vest == 1) {
                handleVestRole(role);
            }
        }

        if (contactUserId > 0) {
            long meId = receiver.f_userId;
            // A friendship of f_type 2 ends setup with the blocked-contact toast. Types 0 and 1
            // skip the user-info fetch below; any other type, or no record, triggers it.
            AppFriendShip ship = AppFriendShipManager.getInstance().getShip(contactUserId, meId);
            if (ship != null && ship.f_type == 2) {
                TGTToast.showToast("该联系人已被拉入黑名单");
                return false;
            }
            AppContact contact = AppContactManager.getInstance().getAppContact(contactUserId);
            if (contact == null) {
                contact = new AppContact();
                contact.f_userId = contactUserId;
            }
            chatPresenter.setFriendContact(contact);
            updateChangeRoleButton();
            if (ship == null || (ship.f_type != 0 && ship.f_type != 1)) {
                // 拉取好友信息
                GetUserInfoScene scene = new GetUserInfoScene(contactUserId);
                // On success the contact is read again from AppContactManager. If it is found, it
                // replaces the friend end and the title and change-role button are rebuilt through
                // runOnUiThread; nothing runs once the fragment has detached.
                scene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int code, int subCode, String msg, JSONObject jsonObject, Object addition) {
                        if (code == 0 && subCode == 0) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppContact appContact = AppContactManager.getInstance().getAppContact(contactUserId);
                                        if (appContact != null) {
                                            chatPresenter.setFriendContact(appContact);
                                            initActionBar();
                                            updateChangeRoleButton();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(scene);
            }
        }

        if (contactRoleId > 0) {
            // The friend role is looked up in this order: cached contact, then a locally known
            // Role converted to a Contact, then a role-id match in the intent's contact list. Only
            // an empty list produces a new contact with just id and game id; a non-empty list with
            // no match leaves the contact null.
            Contact contact = ContactManager.getInstance().getContact(contactRoleId);
            if (contact == null) {
                Role role = RoleManager.getInstance().getRoleByRoleId(contactRoleId);
                if (role != null) {
                    contact = Contact.convertFrom(role);
                } else {
                    if (!CollectionUtils.isEmpty(chatPresenter.getContactList())) {
                        for (Contact c : chatPresenter.getContactList()) {
                            if (c.f_roleId == contactRoleId) {
                                contact = c;
                                break;
                            }
                        }
                    } else {
                        contact = new Contact();
                        contact.f_roleId = contactRoleId;
                        contact.f_gameId = gameId;
                    }
                }
            }
            chatPresenter.setContact(contact);
            // 与该角色没有好友关系时，拉取角色信息
            if (contactUserId <= 0) {
                boolean friendship = false;
                List<RoleFriendShip> list = RoleFriendShipManager.getInstance().getShipByContact(contactRoleId);
                for (RoleFriendShip friendShip : list) {
                    if (friendShip.f_type == 0)
                        friendship = true;
                }
                if (!friendship) {
                    RoleInfosScene scene = new RoleInfosScene(contactRoleId, null);
                    scene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int code, int subCode, String msg, JSONObject jsonObject, Object addition) {
                            if (code == 0 && subCode == 0) {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Contact contact = ContactManager.getInstance().getContact(contactRoleId);
                                            // The contact is replaced only if the chat still
                                            // points at the same role id, so a role switched in
                                            // the meantime is not overwritten by a late response.
                                            if (contact != null && chatPresenter != null
                                                    && chatPresenter.getContact() != null && chatPresenter.getContact().f_roleId == contact.f_roleId) {
                                                chatPresenter.setContact(contact);
                                                initActionBar();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                    SceneCenter.getInstance().sendAsync(scene);
                }
            }
        }

        // The adapter receives the same four ends the controller now holds; any of them may be
        // null.
        messageAdapter.setMyContact(chatPresenter.getMyContact());
        messageAdapter.setSelfRole(chatPresenter.getRole());
        messageAdapter.setFriendContact(chatPresenter.getFriendContact());
        messageAdapter.setContact(chatPresenter.getContact());


        refreshAddFriendView();

        // When the loader reports no more history, paging stops and both parts of the refresh
        // header are hidden.
        ChatMessageLoader.ChatRefreshListener listener = new ChatMessageLoader.ChatRefreshListener() {
            @Override
            public void onLoaded(boolean noMore) {
                if (noMore) {
                    canLoadMore = false;
                    messageListView.findViewById(R.id.chat_refresh_frame).setVisibility(View.GONE);
                    messageListView.findViewById(R.id.chat_refresh_progressbar).setVisibility(View.GONE);
                }
            }
        };
        chatPresenter.loadMessages(listener, chatPresenter.getMyContact(), chatPresenter.getRole(), chatPresenter.getFriendContact(), chatPresenter.getContact());
        // Emoji pages are loaded once the chat ends are known and bound to the pager together with
        // its indicator.
        emojiList = EmojiManager.getInstance(GameConfig.getInstance().getContext()).load().getPages();
        emojiViewPager.setAdapter(new EmojiPagerAdapter(emojiList, emojiClickListener, GameConfig.getInstance().getContext()));
        emojiIndicator.setViewPager(emojiViewPager);
        // With a money package pending and no stored entry under the game-id-prefixed key (for
        // game id 1001 the key is 1001PKG_MONEY_JSON), the package dialog opens for the current
        // role with no target role or friendship.
        if (pkgMoneyPending) {
            if (!GlobalPrefs.getInstance().contains(AccountMgr.getInstance().getCurrentGameInfo().f_gameId + "PKG_MONEY_JSON")) {
                Role role = AccountMgr.getInstance().getCurrentRole();
                if (role != null) {
                    showPkgDialog(AccountMgr.getInstance().getCurrentGameInfo(), false, -1, role, -1, null, null);
                }
            }
        }
        return true;
    }

    private void refreshAddFriendView() {
        if (getView() == null || getActivity() == null)
            return;
        // The bar is hidden first, so every early return below leaves it hidden.
        getView().findViewById(R.id.addfriendframe).setVisibility(View.GONE);
        if (chatPresenter == null || chatPresenter.getFriendContact() == null)
            return;
        // The own user id is parsed from CommonUtils instead of being taken from the controller's
        // own contact.
        final long meId = JsonUtil.toLong(CommonUtils.getUserId());
        // 弹出添加好友栏
        AppFriendShip ship = AppFriendShipManager.getInstance().getShip(chatPresenter.getFriendContact().f_userId, meId);
        // An existing friendship of type 0 needs no add bar.
        if (ship != null && ship.f_type == 0)
            return;
        List<AppFriendShip> list = AppFriendShipManager.getInstance().getAppFriendShipByUserId(meId);
        int maxAppFriendNum = GlobalPrefs.getInstance().getInt("MAX_APPFRIEND_NUM");
        // At or above the stored friend limit, a tip is shown for 3 seconds instead of the bar.
        // The delayed runnable checks getView again because the view may be gone by then.
        if (list != null && list.size() >= maxAppFriendNum) {
            getView().findViewById(R.id.max_appfriend_tip).setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (getView() != null && getView().findViewById(R.id.max_appfriend_tip) != null)
                        getView().findViewById(R.id.max_appfriend_tip).setVisibility(View.GONE);
                }
            }, 3000L);
            return;
        }
        // 角色功能控制
        if (!RoleManager.getInstance().checkFunctionLimit(6))
            return;
        // 显示添加好友条
        getView().findViewById(R.id.addfriendframe).setVisibility(View.VISIBLE);
        // A click sends a role friend proposal when both roles are set and there is no role
        // friendship or it has type 4, and then always sends the app friend request. Only the app
        // request's result is shown.
        getView().findViewById(R.id.addfriend).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 申请角色加好友
                if (chatPresenter.getRole() != null && chatPresenter.getContact() != null) {
                    RoleFriendShip shipByRoleContact = RoleFriendShipManager.getInstance().getShipByRoleContact(chatPresenter.getRole().f_roleId, chatPresenter.getContact().f_roleId);
                    if (shipByRoleContact == null || shipByRoleContact.f_type == 4) {
                        SendProposeFriendScene scene = new SendProposeFriendScene(chatPresenter.getGameId(), chatPresenter.getRole().f_roleId,
                                chatPresenter.getContact().f_roleId, 2);
                        SceneCenter.getInstance().sendAsync(scene);
                    }
                }
                // 添加好友
                AddFriendScene scene = new AddFriendScene(chatPresenter.getFriendContact().f_userId + "", -1L);
                scene.setCallback(new NetEndCallback() {

                    @Override
                    public void onNetEnd(int code, int subCode, String msg, JSONObject jsonObject, Object addition) {
                        // The result is shown only while the fragment still has an activity and
                        // view. Success toasts and hides the bar; failure toasts the server
                        // message.
                        if (getActivity() != null && getView() != null) {
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (code == 0 && subCode == 0) {
                                        Context context = getActivity().getApplicationContext();
                                        TGTToast.showToast(context, context.getString(R.string.add_friend_success), Toast.LENGTH_SHORT);
                                        getView().findViewById(R.id.addfriendframe).setVisibility(View.GONE);
                                    } else {
                                        TGTToast.showToast(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(scene);
            }
        });
    }

    /**
     * The broadcast's receiving role id, which defaults to -1 when missing, must equal the current
     * contact role id; broadcasts for other roles are ignored.
     */
    private class PkgSendSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long roleId = intent.getLongExtra("PKG_RECEIVE_ROLE_ID", -1);
            if (chatPresenter != null && chatPresenter.getContact() != null && chatPresenter.getContact().f_roleId == roleId) {
                String orderId = intent.getStringExtra("PKG_ORDER_ID");
                String msg = intent.getStringExtra("PKG_MSG");
                sendOrderMessage(orderId, msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_action_send) {
            if (inputEdit != null && inputEdit.getEditableText() != null) {
                // The input text and its collected emoji items are sent together with type 1. The
                // field and emoji list are cleared only on success, so the text survives a network
                // failure.
                boolean result = sendEmojiMessage(inputEdit.getEditableText().toString(), inputEmojiList, 1);
                if (result) {
                    inputEdit.setText("");
                    inputEmojiList.clear();
                }
            }
        } else if (id == R.id.chat_action_back) {
            getActivity().finish();
        } else if (id == R.id.chat_action_set) {
            openChatSettings();
        } else if (id == R.id.msg_tip_num) {
            // The expression equals the item count. Because the refresh header takes position 0,
            // that count is the position of the last message; for example, with 5 items the last
            // one sits at position 5. Jumping there also clears the unread count.
            int bottom = chatPresenter.getChatItems().size() - 1 + 1;
            messageListView.setSelectionFromTop(bottom, 0);
            msgTipNumView.setVisibility(View.GONE);
            chatPresenter.setUnreadCount(0);
        } else if (id == R.id.function_emoji) {
            // Clicking while the emoji panel is open brings the keyboard back. Otherwise the
            // keyboard and picture panel are closed and the emoji panel is shown.
            if (emojiPanel.getVisibility() == View.VISIBLE) {
                KeyboardUtils.showKeyboard(inputEdit);
            } else {
                KeyboardUtils.hideKeyboard(inputEdit);
                picCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.function_camera) {
            hidePanels();
            requestCameraPermission();
        } else if (id == R.id.chat_photo_store) { // 相册
            chatPresenter.openAlbum(getActivity(), this, true);
            hidePanels();
        } else if (id == R.id.function_pic) {
            // Opening the picture panel closes the emoji panel and disables text send. After
            // loadRecentPics returns, the size of recentPicPaths chooses between the thumbnail
            // strip and the empty view.
            if (recentPicPanel.getVisibility() == View.GONE) {//打开图片选择器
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
                // Closing the panel enables text send again only when there is text and the
                // inherited sendEnabled flag allows it.
                if (inputEdit.getText().length() > 0 && sendEnabled) {
                    sendButton.setEnabled(true);
                }

                recentPicPanel.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(inputEdit);

            }

        } else if (id == R.id.function_distance) {
            hidePanels();
            requestLocationPermission();
        } else if (id == R.id.function_pkg) { // 礼包消息
            hidePanels();
            // Package sending needs a current role. With a friend user and a different chat game,
            // the chat is first switched to the current game, the current role and the first
            // listed contact, and these changed ends stay in place for later sends.
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            Role currentRole = AccountMgr.getInstance().getCurrentRole();
            if (currentRole != null) {
                if (chatPresenter != null && chatPresenter.getFriendContact() != null) {
                    if (chatPresenter.getGameId() != gameItem.f_gameId) {
                        List<Contact> contacts = chatPresenter.getContactList();
                        if (contacts == null || contacts.size() <= 0) {
                            TGTToast.showToast("对方在当前业务没有角色，发送失败");
                            return;
                        }
                        Contact contact = contacts.get(0);
                        chatPresenter.setGameId(gameItem.f_gameId);
                        chatPresenter.setRole(currentRole);
                        chatPresenter.setContact(contact);
                    }
                    if (chatPresenter.getRole() == null || chatPresenter.getContact() == null) {
                        return;
                    }
                    RoleFriendShip shipByRoleContact = RoleFriendShipManager.getInstance().getShipByRoleContact(chatPresenter.getRole().f_roleId, chatPresenter.getContact().f_roleId);
                    // When no role friendship exists, a new record of type 4 linking the two roles
                    // is built and passed to the dialog.
                    if (shipByRoleContact == null) {
                        shipByRoleContact = new RoleFriendShip();
                        shipByRoleContact.f_belongToRoleId = chatPresenter.getRole().f_roleId;
                        shipByRoleContact.f_roleId = chatPresenter.getContact().f_roleId;
                        shipByRoleContact.f_type = 4;
                    }
                    showPkgDialog(gameItem, true, 0, chatPresenter.getRole(), chatPresenter.getContact().f_roleId, shipByRoleContact, chatPresenter.getContact());
                } else if (chatPresenter != null && chatPresenter.getRole() != null && chatPresenter.getContact() != null) {
                    // Chats without a friend user allow a package only when the contact role
                    // belongs to the current game.
                    if (chatPresenter.getContact().f_gameId == gameItem.f_gameId) {
                        RoleFriendShip shipByRoleContact = RoleFriendShipManager.getInstance().getShipByRoleContact(chatPresenter.getRole().f_roleId, chatPresenter.getContact().f_roleId);
                        if (shipByRoleContact == null) {
                            shipByRoleContact = new RoleFriendShip();
                            shipByRoleContact.f_belongToRoleId = chatPresenter.getRole().f_roleId;
                            shipByRoleContact.f_roleId = chatPresenter.getContact().f_roleId;
                            shipByRoleContact.f_type = 4;
                        }
                        showPkgDialog(gameItem, true, 0, chatPresenter.getRole(), chatPresenter.getContact().f_roleId, shipByRoleContact, chatPresenter.getContact());
                    } else {
                        TGTToast.showToast("对方为非当前游戏角色，发送失败");
                    }
                }
            }
        } else if (id == R.id.chat_pic_send) {
            // Sends the thumbnail selected in the strip and clears the selection; with nothing
            // selected, a toast asks for a picture.
            String path = recentPicAdapter.getSelectedPath();
            if (TextUtils.isEmpty(path)) {
                showToast("请选择图片");
            } else {
                sendPhoto(path);
                recentPicAdapter.clearSelection();

            }

        } else if (id == R.id.function_open_black) {
            createBattleDialog();
        } else if (id == R.id.chat_emoji_dice) {
            if (chatPresenter != null) {
                chatPresenter.sendDice();
                if (inputEdit != null)
                    KeyboardUtils.hideKeyboard(inputEdit);
            }
        } else if (id == R.id.chat_action_role_switch) {
            onRoleSwitchClicked();
        }
    }

    private void onRoleSwitchClicked() {
        // The cached selector is reused only when a contact role exists; otherwise, given a friend
        // user, a new selector is built for that user.
        if (roleSelectHelper != null && chatPresenter.getContact() != null) {
            roleSelectHelper.show();
        } else if (chatPresenter.getFriendContact() != null) {
            final long userId = chatPresenter.getFriendContact().f_userId;
            showRoleSelector(userId);
        }
    }

    private void showRoleSelector(final long userId) {
        // The selector lists the friend's roles, and picking one starts role matching with the
        // friend's user id and the picked role's id.
        roleSelectHelper = new GameRoleSelectHelper(getContext(), userId, 0L);
        roleSelectHelper.setTitle("选择对方接收双端信息的游戏角色");
        roleSelectHelper.setRoleSelectListener(new GameRoleSelectHelper.OnRoleSelectListener() {
            @Override
            public void onRoleSelected(final Role role) {
                if (role != null) {
                    matchRolesForChat(role, userId, role.f_roleId);
                }
            }
        });
        roleSelectHelper.requestRoles(true, "对方没有支持双端聊天的角色呢~", false, true);
    }

    private void updateTitleForRole(Role role) {
        // The given role becomes the contact role. The subtitle is rebuilt as game|area|name,
        // taking the game name from GameManager when the role has none; unlike buildRoleLabel, the
        // area does not fall back to the server name.
        chatPresenter.setContact(Contact.convertFrom(role));
        if (chatPresenter.getContact() != null) {
            String gameName = role.f_gameName;
            if (TextUtils.isEmpty(gameName)) {
                GameItem item = GameManager.getInstance().getGameItemById(role.f_gameId);
                if (item != null)
                    gameName = item.f_gameName;
            }
            String areaName = role.f_areaName;
            String desc = String.format("%s|%s|%s", gameName, areaName, role.f_roleName);
            subtitleText.setText(desc);
        }
        subtitleText.setVisibility(chatPresenter.getContact() == null ? View.GONE : View.VISIBLE);
    }

    private void matchRolesForChat(final Role sourceRole, long sourceUserId, long targetUserId) {
        // A progress dialog covers the request and is cancelled on the main thread once any
        // response arrives.
        final TGTProgressDialog progressDialog = TGTProgressDialog.show(getContext(), "正在匹配角色...");
        RoleMatchScene scene = new RoleMatchScene(sourceUserId, targetUserId);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int code, final int subCode, final String msg, final JSONObject json, Object addition) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        if (code == 0 && subCode == 0) {
                            if (json != null) {
                                // Roles are parsed from data.roles, skipping entries that
                                // Role.parseRole rejects. No roles gives a toast, one role
                                // switches directly, and several open a choice dialog.
                                JSONObject data = json.optJSONObject("data");
                                if (data != null) {
                                    final List<Role> rolesResult = new ArrayList<>();
                                    JSONArray array = data.optJSONArray("roles");
                                    if (array != null) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject roleJson = array.optJSONObject(i);
                                            Role role = Role.parseRole(roleJson);
                                            if (role != null) {
                                                rolesResult.add(role);
                                            }
                                        }
                                    }
                                    MainThreadHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (CollectionUtils.isEmpty(rolesResult)) {
                                                TGTToast.showToast("您没有符合发送游戏消息条件的角色！", Toast.LENGTH_SHORT);
                                            } else if (rolesResult.size() == 1) {
                                                switchChatRole(sourceRole, rolesResult.get(0));
                                            } else {
                                                showRoleChoiceDialog(sourceRole, rolesResult);
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            // On failure the server message is shown when there is one, otherwise
                            // a generic retry toast.
                            if (!TextUtils.isEmpty(msg)) {
                                TGTToast.showToast(msg, Toast.LENGTH_SHORT);
                            } else {
                                TGTToast.showToast("匹配失败，请重试！", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    private void showRoleChoiceDialog(final Role sourceRole, List<Role> roles) {
        final CommonDialog dialog = new CommonDialog(getContext());
        // The confirm click dismisses the dialog and reads the chosen role from roleListHelper;
        // the dialog is fixed at 260 by 290 dp.
        roleListHelper = new RoleSelectSection(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (roleListHelper != null && roleListHelper.getSelectedRole() != null) {
                    switchChatRole(sourceRole, roleListHelper.getSelectedRole());
                }
            }
        });
        dialog.setWidth(DisplayUtils.dp2px(getContext(), 260));
        dialog.setHeight(DisplayUtils.dp2px(getContext(), 290));
        roleListHelper.setRoles(roles);
        dialog.setContentView(roleListHelper.createView((ViewGroup) null, true));
        dialog.show();
    }

    private void switchChatRole(Role sourceRole, Role targetRole) {
        // The matched role, refreshed from RoleManager if it is known locally, becomes the own
        // role. The friend role picked in the selector becomes the contact, and an HTML tip in the
        // chat names the own role.
        Role freshRole = RoleManager.getInstance().getRoleByRoleId(targetRole.f_roleId);
        if (freshRole != null)
            targetRole = freshRole;

        chatPresenter.setRole(targetRole);
        updateTitleForRole(sourceRole);
        String label = buildRoleLabel(targetRole, "");
        if (!TextUtils.isEmpty(label)) {
            int textColor = SkinThemeManager.getInstance().getThemeColor(getContext(), R.styleable.SkinTheme_com_text_color);
            String chatHint = buildRoleHintHtml(label, textColor);
            chatPresenter.addHtmlTip(chatHint, chatPresenter.getRole().f_roleId);
        }
    }

    public static String buildRoleHintHtml(String label, int labelColor) {
        // Only the low 24 bits of the color are formatted, which drops alpha; for 0xFF336699 the
        // font tag gets color #336699.
        return String.format("通过角色<font color=\"#%s\">%s</font>跟对方聊天,<br />消息讲同步到游戏内。", Integer.toHexString(0xFFFFFF & labelColor), label);
    }

    private String buildRoleLabel(Role role, String defaultRoleName) {
        // Builds game|area|name. The name is the role's own unless a non-empty override is given.
        // A missing game name is filled from GameManager and written back into the Role, and an
        // empty area falls back to the server name. A null role gives an empty string, which
        // callers use to hide the label.
        if (role != null) {
            String roleName = TextUtils.isEmpty(defaultRoleName) ? role.f_roleName : defaultRoleName;
            if (TextUtils.isEmpty(role.f_gameName) && role.f_gameId != 0) {
                GameItem item = GameManager.getInstance().getGameItemById(role.f_gameId);
                if (item != null)
                    role.f_gameName = item.f_gameName;
            }
            String areaName = role.f_areaName;
            if (TextUtils.isEmpty(areaName))
                areaName = role.f_serverName;
            return String.format("%s|%s|%s", role.f_gameName, areaName, roleName);
        }
        return "";
    }

    @Override
    public void onLocationPermissionGot() {
        // Sends the location with the current four ends and game id once permission has been
        // granted.
        chatPresenter.sendLocation((BaseActivity) getActivity(), chatPresenter.getMyContact(), chatPresenter.getRole(), chatPresenter.getFriendContact(), chatPresenter.getContact(), chatPresenter.getGameId(), false);
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        // The returned path is kept so that the result for request 10001 can send that file.
        cameraImagePath = chatPresenter.openCamera(getActivity(), this, true);
    }

    private BattleDialog createBattleDialog() {
        // Returns the dialog shown, or null. With a friend user and a different game, the first
        // listed contact, or none, is used as the friend role. Chats without a friend user need
        // the contact in the current game, otherwise a toast is shown. Without a current role
        // there is no dialog.
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        Role currentRole = AccountMgr.getInstance().getCurrentRole();
        if (currentRole != null) {
            if (chatPresenter != null && chatPresenter.getFriendContact() != null) {
                if (chatPresenter.getGameId() != gameItem.f_gameId) {
                    List<Contact> contacts = chatPresenter.getContactList();
                    Contact friend = null;
                    if (contacts != null && contacts.size() > 0) {
                        friend = contacts.get(0);
                    }

                    return showBattleDialog(chatPresenter.getMyContact(), currentRole, chatPresenter.getFriendContact(), friend);
                } else {
                    return showBattleDialog(chatPresenter.getMyContact(), currentRole, chatPresenter.getFriendContact(), chatPresenter.getContact());
                }
            } else if (chatPresenter != null && chatPresenter.getContact() != null) {
                if (chatPresenter.getContact().f_gameId == gameItem.f_gameId) {
                    return showBattleDialog(chatPresenter.getMyContact(), currentRole, null, chatPresenter.getContact());
                } else {
                    TGTToast.showToast("对方为非当前游戏角色，发送失败");
                }
            }
        }
        return null;
    }

    @Override
    public void refreshTitle() {
        // Rebuilds the whole action bar, including title, subtitle and role-switch button.
        initActionBar();
    }

    private void openChatSettings() {
        if (chatPresenter != null) {
            // Passes the chat ends in the same extras this screen reads, with 0 for missing ends,
            // and waits for request code 1.
            Intent intent = new Intent(getActivity(), PrivateChatSettingActivity.class);
            intent.putExtra("KEY_CHAT_RECEIVED_USER_ID", chatPresenter.getMyContact() != null ? chatPresenter.getMyContact().f_userId : 0L);
            intent.putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", chatPresenter.getRole() != null ? chatPresenter.getRole().f_roleId : 0L);
            intent.putExtra("KEY_CHAT_FRIEND_USER_ID", chatPresenter.getFriendContact() != null ? chatPresenter.getFriendContact().f_userId : 0L);
            intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", chatPresenter.getContact() != null ? chatPresenter.getContact().f_roleId : 0L);
            intent.putExtra("gameId", chatPresenter.getGameId());
            ArrayList<Contact> contacts = (ArrayList<Contact>) chatPresenter.getContactList();
            if (contacts != null) {
                intent.putExtra("KEY_CHAT_CONTACT_LIST", contacts);
            }
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected boolean sendPhoto(String text) {
        // Returns true once the path is handed to the controller; an empty path returns false
        // silently, and no network returns false with a toast.
        boolean result = false;
        if (!TextUtils.isEmpty(text)) {
            if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
                showToast("网络不可用，请检查网络");
            } else {
                chatPresenter.sendImage(text, chatPresenter.getMyContact(), chatPresenter.getRole(), chatPresenter.getFriendContact(), chatPresenter.getContact(), chatPresenter.getGameId());
                result = true;
            }
        }
        return result;
    }

    @Override
    protected boolean sendEmojiMessage(String text, List<EmojiItem> emojis, int realType) {
        boolean result = false;
        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
            showToast("网络不可用，请检查网络");
        } else {
            // If createMessage returns null, nothing is sent and the false result makes onClick
            // keep the input.
            PendingMessage pendingMessage = chatPresenter.createMessage(text, emojis, realType);
            if (pendingMessage != null) {
                chatPresenter.sendMessage(pendingMessage, chatPresenter.getMyContact(), chatPresenter.getRole(), chatPresenter.getFriendContact(), chatPresenter.getContact(), chatPresenter.getGameId());
                result = true;
            }
        }
        return result;
    }

    @Override
    protected boolean sendCard(PendingMessage message) {
        // Card messages go out with the current ends and are always reported as sent.
        chatPresenter.sendMessage(message, chatPresenter.getMyContact(), chatPresenter.getRole(), chatPresenter.getFriendContact(), chatPresenter.getContact(), chatPresenter.getGameId());
        return true;
    }

    @Override
    protected void loadMessages(int type, ChatMessageLoader.ChatRefreshListener l, int pageSize) {
        // Loads older pages for the current four ends through the controller, using the listener
        // and page size given.
        chatPresenter.loadMoreMessages(l, pageSize, chatPresenter.getMyContact(), chatPresenter.getRole(), chatPresenter.getFriendContact(), chatPresenter.getContact());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes from the settings screen. RESULT_OK broadcasts the blacklist selection
        // locally, toasts that the blacklist was added and closes the chat. Result 2 toasts that
        // the friend was deleted and closes it. Any other result keeps the chat open.
        if (requestCode == 1) {
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    Intent intent = new Intent();
                    intent.setAction("set_to_blacklist_selection");
                    LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).sendBroadcast(intent);
                    Toast.makeText(GameConfig.getInstance().getContext(), "黑名单添加成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    break;
                }
                case 2: {
                    Toast.makeText(GameConfig.getInstance().getContext(), "好友删除成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    break;
                }
            }
        } else if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            // The returned data is resolved to a local file path; an empty path sends nothing.
            String localPath = ImageTypeUtil.getImagePath(getActivity().getApplicationContext(), data);
            if (!TextUtils.isEmpty(localPath)) {
                sendPhoto(localPath);
            }
        } else if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            sendPhoto(cameraImagePath);
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            // The index into recentPicPaths is range-checked, so -1 or an index beyond the current
            // list sends nothing.
            int selectindex = data.getIntExtra("CHAT_IMG_SELECTED_INDEX", -1);

            if (selectindex >= 0 && selectindex < recentPicPaths.size()) {
                sendPhoto(recentPicPaths.get(selectindex));
            }

        } else if (resultCode == Activity.RESULT_OK && (requestCode == 1000 || requestCode == 2000 || requestCode == 3000)) { // 礼包消息
            // Requests 1000, 2000 and 3000 all return a package order id and message, which are
            // sent the same way as in the broadcast receiver.
            String orderId = data.getStringExtra("PKG_ORDER_ID");
            String msg = data.getStringExtra("PKG_MSG");
            sendOrderMessage(orderId, msg);
        }
    }

    private void sendOrderMessage(String orderId, String msg) {
        if (chatPresenter != null) {
            // Order messages go through ChatMsgHelper directly rather than the controller, using
            // the current ends and game id.
            ChatMsgHelper.sendOrderChatMsg(chatPresenter.getMyContact(), chatPresenter.getRole(), chatPresenter.getFriendContact(), chatPresenter.getContact(), chatPresenter.getGameId(),
                    orderId, msg, false, "", null);
        }
    }

    private void updateChangeRoleButton() {
        if (chatPresenter == null || getActivity() == null || getView() == null)
            return;

        // Gather games keep the change-role button in whatever state the layout gives it.
        if (GameManager.getInstance().isGatherGame())
            return;

        final View changeRoleView = getView().findViewById(R.id.changerole);
        AppContact friend = chatPresenter.getFriendContact();

        List<Contact> contactList = chatPresenter.getContactList();
        // The button needs a friend user and more than one contact role to choose from; otherwise
        // it is hidden.
        if (friend == null || contactList == null || contactList.size() <= 1) {
            changeRoleView.setVisibility(View.GONE);
            return;
        }
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            changeRoleView.setVisibility(View.GONE);
            int changeRole = 0;
            try {
                // The game's f_param JSON decides: changeRole 1 shows the button with the friend's
                // avatar. A missing key or invalid JSON throws, is logged, and leaves the button
                // hidden.
                JSONObject jsonObject = new JSONObject(gameItem.f_param);
                changeRole = jsonObject.getInt("changeRole");
                if (changeRole == 1) {
                    changeRoleView.setVisibility(View.VISIBLE);
                    ImageView avatar = (ImageView) changeRoleView.findViewById(R.id.avatar);
                    ImageLoader.getInstance().displayImage("" + friend.f_avatar, avatar, ImageOptions.avatarOptions);
                    changeRoleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventReporter.reportChangeRoleClick();
                            // The button stays hidden while the popup is open and reappears when
                            // the popup is dismissed.
                            changeRoleView.setVisibility(View.GONE);
                            Contact currentContact = chatPresenter.getContact();
                            long roleId = 0;
                            if (currentContact != null)
                                roleId = currentContact.f_roleId;
                            RolePopupWindow roleChooseWindow = new RolePopupWindow(view.getContext(), getView(), roleId, chatPresenter.getContactList(),
                                    new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view,
                                                                int position, long id) {
                                            // Each popup row carries its Contact as a tag; rows
                                            // without one are ignored.
                                            if (view.getTag(R.id.contact) != null && view.getTag(R.id.contact) instanceof Contact) {
                                                Contact contact = (Contact) view.getTag(R.id.contact);
                                                if (chatPresenter != null) {
                                                    chatPresenter.switchContact(contact);
                                                    String reason;
                                                    // A role never seen before starts with all-zero
                                                    // flags. Each tip sets its own slot to 1 and stores
                                                    // the array, so each tip appears at most once per
                                                    // role in this fragment.
                                                    int[] tipFlags = shownTipFlags.get(contact.f_roleId);
                                                    boolean firstChooseTip;
                                                    boolean onlineTip;
                                                    boolean offlineTip;
                                                    if (tipFlags == null) {
                                                        tipFlags = new int[3];
                                                    }
                                                    firstChooseTip = tipFlags[0] == 0;
                                                    onlineTip = tipFlags[1] == 0;
                                                    offlineTip = tipFlags[2] == 0;
                                                    if (firstChooseTip) {
                                                        reason = "你已切换对方" + contact.f_roleName + "角色聊天";
                                                        tipFlags[0] = 1;
                                                        shownTipFlags.put(contact.f_roleId, tipFlags);
                                                        // Tips are attributed to the own user id, or to the
                                                        // own role id when there is no own user.
                                                        chatPresenter.addTip(reason, chatPresenter.getMyContact() != null ? chatPresenter.getMyContact().f_userId : chatPresenter.getRole().f_roleId);
                                                    }
                                                    RoleFriendShip roleFriendShip = RoleFriendShipManager.getInstance().getShipByRoleContact(chatPresenter.getRole().f_roleId, contact.f_roleId);
                                                    // The online and offline hints need a role
                                                    // friendship of type 0. Online status 3 or 4 picks
                                                    // the online hint, and any other status picks the
                                                    // offline one.
                                                    if (roleFriendShip != null && roleFriendShip.f_type == 0) {
                                                        if (contact.f_onlineStatus == 3 || contact.f_onlineStatus == 4) {
                                                            if (onlineTip) {
                                                                reason = "对方角色游戏在线，跟游戏内的Ta对话吧";
                                                                tipFlags[1] = 1;
                                                                shownTipFlags.put(contact.f_roleId, tipFlags);
                                                                chatPresenter.addTip(reason, chatPresenter.getMyContact() != null ? chatPresenter.getMyContact().f_userId : chatPresenter.getRole().f_roleId);
                                                            }
                                                        } else if (offlineTip) {
                                                            reason = "对方角色游戏不在线，给Ta留个言吧";
                                                            tipFlags[2] = 1;
                                                            shownTipFlags.put(contact.f_roleId, tipFlags);
                                                            chatPresenter.addTip(reason, chatPresenter.getMyContact() != null ? chatPresenter.getMyContact().f_userId : chatPresenter.getRole().f_roleId);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    },
                                    new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            changeRoleView.setVisibility(View.VISIBLE);
                                        }
                                    });
                            roleChooseWindow.show();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void showRoleHint(View anchorView) {
        // The popup is created once and reused. It is placed at the anchor's horizontal center
        // minus 160 dp plus 32 dp, and 10 dp above the anchor's bottom; at density 1 with left
        // 500, width 100 and bottom 80, that gives x 422 and y 70.
        if (roleHintWindow == null) {
            roleHintWindow = createRoleHintPopup(anchorView.getContext());
        }
        Rect anchorRect = ViewUtils.getScreenRect(anchorView);
        roleHintWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT,
                anchorRect.left + anchorView.getWidth() / 2 - hintOffsetPx + DisplayUtils.dp2px(getContext(), 32), anchorRect.bottom - DisplayUtils.dp2px(getContext(), 10));
    }


    private static PopupWindow createRoleHintPopup(Context context) {
        // A text-only hint styled from app resources; the window is focusable and touchable but
        // ignores touches outside it.
        TextView pop = new TextView(context);
        pop.setTextColor(context.getResources().getColor(R.color.c1));
        pop.setText("点击可开启双端聊天,\n同步聊天消息到对方\n游戏内)");
        pop.setBackgroundResource(R.drawable.tips_bg);
        pop.setLineSpacing(DisplayUtils.dp2px(context, 5), 1.0f);
        pop.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.T3));
        PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    @Override
    public void onMessagesLoaded(List<MsgInfo> infos) {
    }

    @Override
    public void onMessagesInserted(int type, int pageSize, int offset) {
        messageAdapter.notifyDataSetChanged();
        // A negative page size only refreshes the list. Otherwise the list is positioned at
        // pageSize + 1 to skip the header, and when that item is the last one, for example 20
        // items with pageSize 19, the unread badge is cleared.
        if (pageSize >= 0) {
            messageListView.setSelectionFromTop(pageSize + 1, offset);
            int bottom = chatPresenter.getChatItems().size();
            if (bottom != 0) {
                --bottom;
                if (bottom == pageSize) {
                    msgTipNumView.setVisibility(View.GONE);
                    chatPresenter.setUnreadCount(0);
                }
            }
        }
    }

    @Override
    public void updateUnreadBadge(int i) {
        // Shows the controller's unread count, capped so that 150 appears as 99+; a count of zero
        // hides the badge.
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
    public boolean shouldScrollToBottom(int i) {
        // Returns the inherited scroll flag whatever argument is given.
        return scrollToBottom;
    }

    @Override
    public String getChatScene() {
        return "UU_CHAT_SCENES";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatPresenter != null) {
            // The controller is released before the close report, which still reads its ends.
            chatPresenter.release();
        }

        // The first matching pair decides the close code: friend user with own user gives 1,
        // contact role with own user 8, friend user with own role 9, and both roles 0.
        if (chatPresenter != null && chatPresenter.getMyContact() != null && chatPresenter.getFriendContact() != null) {
            onChatClosed(1, chatPresenter.getFriendContact().f_userId, chatPresenter.getMyContact().f_userId);
        } else if (chatPresenter != null && chatPresenter.getMyContact() != null && chatPresenter.getContact() != null) {
            onChatClosed(8, chatPresenter.getContact().f_roleId, chatPresenter.getMyContact().f_userId);
        } else if (chatPresenter != null && chatPresenter.getRole() != null && chatPresenter.getFriendContact() != null) {
            onChatClosed(9, chatPresenter.getFriendContact().f_userId, chatPresenter.getRole().f_roleId);
        } else if (chatPresenter != null && chatPresenter.getRole() != null && chatPresenter.getContact() != null) {
            onChatClosed(0, chatPresenter.getContact().f_roleId, chatPresenter.getRole().f_roleId);
        }

        // The receiver is registered only after a successful setup, so unregistering is wrapped to
        // tolerate the case where it never was.
        try {
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).unregisterReceiver(pkgSendReceiver);
        } catch (Exception e) {

        }
    }


}
