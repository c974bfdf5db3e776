package com.tencent.gamehelper.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.dslist.HorzScrollView;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.netscene.GetMoneyConfigScene;
import com.tencent.gamehelper.netscene.InviteBtFriendScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetGroupOnlineScene;
import com.tencent.gamehelper.view.CustomRootLayout;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.ui.adapter.RecentPicAdapter;
import com.tencent.gamehelper.ui.chat.controller.ChatMessageLoader;
import com.tencent.gamehelper.ui.chat.controller.ChatVipList;
import com.tencent.gamehelper.ui.chat.emoji.Callback2;
import com.tencent.gamehelper.ui.chat.emoji.Emoji;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.ui.chat.itemview.ChatItemView;
import com.tencent.gamehelper.ui.chat.openblack.BattleDialog;
import com.tencent.gamehelper.ui.chat.pkg.PkgGroupActivity;
import com.tencent.gamehelper.ui.chat.pkg.PkgLicenseActivity;
import com.tencent.gamehelper.ui.chat.pkg.PkgSingleActivity;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base of the chat screens: the input bar with its emoji and recent-picture panels, the list of
 * chat rows the screen's controller fills, and the key handling ChatActivity asks for.
 */
public abstract class BaseChatFragment extends BaseFragment implements KeyEventListener, ProcListener {

    /** Red packets open at most once in this many ms, whichever chat row is tapped. */
    private static final long PKG_OPEN_INTERVAL = 1000;
    private static long lastPkgOpenTime;
    private static final int PAGE_SIZE = 20;

    protected long rolePrimaryKey;
    protected boolean active;
    protected final List<ChatItem> chatItems = new ArrayList<>();

    protected EditText inputEdit;
    protected TextView sendButton;
    protected TextView picSendButton;
    protected CheckBox emojiCheckBox;
    protected CheckBox picCheckBox;
    protected ViewPager emojiViewPager;
    protected CirclePageIndicator emojiIndicator;
    protected View emojiPanel;
    protected View recentPicPanel;
    protected ImageView pkgButton;
    protected ImageView openBlackButton;
    protected RecentPicAdapter recentPicAdapter;
    protected List<String> recentPicPaths = new ArrayList<>();
    protected HorzScrollView recentPicScrollView;
    protected View recentPicEmptyView;
    protected TextView titleNicknameView;
    protected TextView msgTipNumView;
    protected ListView messageListView;
    protected List<List<Emoji>> emojiList;
    /** The emoji typed into the input, with their places in the text. */
    protected List<EmojiItem> inputEmojiList = new ArrayList<>();
    /** The names @-mentioned in the input. */
    protected List<String> mentionList = new ArrayList<>();
    protected String cameraImagePath;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected boolean isGroupChat;
    /** True while older messages may still be loaded by scrolling to the top. */
    protected boolean canLoadMore;
    /** True while the list shows its last row, so new messages scroll into view. */
    protected boolean scrollToBottom = true;
    /** False while a send wait runs. */
    protected boolean sendEnabled = true;
    protected long contactId;
    protected long roleId;
    /** True while the wait after a sent text (or picture) runs; the button shows the seconds left. */
    protected boolean textCountingDown;
    protected boolean photoCountingDown;
    protected boolean photoSendable = true;
    protected int photoCooldownSeconds;
    /** The avatars of the room's most active members, shown above a group chat. */
    protected RecyclerView avatarList;
    protected ChatVipList chatVipList;
    /** True once the chat's data is set up. */
    protected boolean chatReady;
    protected long viewCreatedTime;
    /** How a group chat was left (SetGroupOnlineScene type): 0 the user closed it, 1 it was left open. */
    protected int quitType = 1;
    /** True when the user was removed from the group; leaving then reports nothing. */
    protected boolean exitedChat;
    /** True when the chat is to be opened again, with the newest friendship, once this one closes. */
    protected boolean reopenChatActivity;
    /** Tap monitor: a warning at clickWarnCount taps in clickWindowMs, taps blocked for clickBlockSeconds beyond clickMaxCount. */
    protected int clickWindowMs;
    protected int clickMaxCount;
    protected int clickWarnCount;
    protected int clickBlockSeconds;
    private final List<Long> recentTaps = new ArrayList<>();
    private long tapsBlockedUntil;
    private final EventRegistry groupEvents = new EventRegistry();
    private TextView topActionView;
    /** The bottom bar: the input, or an official account's menus in its place. */
    protected View inputFrame;
    /** The title part of a group chat's action bar. */
    protected View titleFrame;
    protected LinearLayout menuFrame;
    protected LinearLayout menuGroup;
    protected ImageView showMenuButton;
    protected ImageView hideMenuButton;
    protected View splitLine;
    protected ViewGroup bottomButtonLayout;

    /** Counts taps for the monitor; swallows them while blocked. */
    protected CustomRootLayout.TouchInterceptor rootTouchListener = new CustomRootLayout.TouchInterceptor() {
        @Override
        public boolean intercept(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_DOWN || clickWindowMs <= 0) {
                return false;
            }
            long now = System.currentTimeMillis();
            if (now < tapsBlockedUntil) {
                return true;
            }
            while (!recentTaps.isEmpty() && now - recentTaps.get(0) > clickWindowMs) {
                recentTaps.remove(0);
            }
            recentTaps.add(now);
            if (recentTaps.size() > clickMaxCount) {
                tapsBlockedUntil = now + clickBlockSeconds * 1000L;
                recentTaps.clear();
                showToast("操作太频繁，请" + clickBlockSeconds + "秒后再试");
                return true;
            }
            if (recentTaps.size() == clickWarnCount) {
                showToast("操作太频繁了哦");
            }
            return false;
        }
    };

    /** Loads an older page when the list is scrolled to its top; tracks whether it is at the bottom. */
    protected AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && chatReady && canLoadMore && view.getFirstVisiblePosition() == 0) {
                loadMessages(1, refreshListener, PAGE_SIZE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            scrollToBottom = firstVisibleItem + visibleItemCount >= totalItemCount;
        }
    };

    private final ChatMessageLoader.ChatRefreshListener refreshListener = new ChatMessageLoader.ChatRefreshListener() {
        @Override
        public void onLoaded(boolean noMore) {
            if (noMore && messageListView != null) {
                canLoadMore = false;
                messageListView.findViewById(R.id.chat_refresh_frame).setVisibility(View.GONE);
                messageListView.findViewById(R.id.chat_refresh_progressbar).setVisibility(View.GONE);
            }
        }
    };

    /** Enter sends the input. */
    protected View.OnKeyListener inputKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP
                    && sendButton != null && sendButton.isEnabled()) {
                sendButton.performClick();
                return true;
            }
            return false;
        }
    };

    /** Keeps the places of the typed emoji in step with edits of the text. */
    protected TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            for (int i = inputEmojiList.size() - 1; i >= 0; i--) {
                EmojiItem item = inputEmojiList.get(i);
                if (item.start + item.length > start && item.start < start + before) {
                    inputEmojiList.remove(i);
                } else if (item.start >= start + before) {
                    item.start += count - before;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /** Send is enabled while there is text, sending is allowed and the picture panel is closed. */
    protected TextWatcher inputStateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (sendButton != null) {
                sendButton.setEnabled(s.length() > 0 && sendEnabled
                        && (recentPicPanel == null || recentPicPanel.getVisibility() != View.VISIBLE));
            }
        }
    };

    protected View.OnFocusChangeListener inputFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                hidePanels();
            }
        }
    };

    /** Puts the tapped emoji into the input at the cursor. */
    protected Callback2 emojiClickListener = new Callback2() {
        @Override
        public void onEmoji(Emoji emoji) {
            if (inputEdit == null || emoji == null) {
                return;
            }
            SpannableString span = EmojiSpanBuilder.buildImageSpan(emoji.resourceId, emoji.showName);
            int start = Math.max(inputEdit.getSelectionStart(), 0);
            inputEdit.getText().insert(start, span);
            inputEmojiList.add(new EmojiItem(1, start, span.length(), emoji.name));
        }
    };

    protected RecentPicAdapter.OnPicSelectedListener recentPicSelectListener = new RecentPicAdapter.OnPicSelectedListener() {
        @Override
        public void onPicSelected(String path) {
            if (picSendButton != null) {
                picSendButton.setEnabled(!TextUtils.isEmpty(path));
            }
        }
    };

    /** Shows the recent pictures full screen; the chosen one comes back with request 6. */
    protected AdapterView.OnItemClickListener recentPicItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), ChatPreviewImageActivity.class);
            intent.putExtra("CHAT_IMG_PREVIEW_DATA", new ArrayList<>(recentPicPaths));
            intent.putExtra("CHAT_IMG_PREVIEW_INDEX", position);
            startActivityForResult(intent, 6);
        }
    };

    /** False while a red packet opened less than PKG_OPEN_INTERVAL ago; true claims the turn. */
    public static boolean canOpenPkg() {
        long now = System.currentTimeMillis();
        if (now - lastPkgOpenTime < PKG_OPEN_INTERVAL) {
            return false;
        }
        lastPkgOpenTime = now;
        return true;
    }

    public static Role getRoleById(long roleId) {
        return RoleManager.getInstance().getRoleByRoleId(roleId);
    }

    /** The id of the own role the chat is held as (KEY_CHAT_ROLE_PRIMARY_KEY). */
    public void setRolePrimaryKey(long rolePrimaryKey) {
        this.rolePrimaryKey = rolePrimaryKey;
    }

    /** The rows the list shows; the screen's controller fills them. */
    public List<ChatItem> getChatItems() {
        return chatItems;
    }

    protected void initViews(View view) {
    }

    protected void initActionBar() {
    }

    /** Hooks the function bar's red-packet and team-up buttons to the screen. */
    protected void initFunctionViews(View view, GameItem gameItem, View.OnClickListener listener) {
        View pkg = view.findViewById(R.id.function_pkg);
        if (pkg != null) {
            pkg.setOnClickListener(listener);
        }
        View openBlack = view.findViewById(R.id.function_open_black);
        if (openBlack != null) {
            openBlack.setOnClickListener(listener);
        }
    }

    /**
     * A shared item handed to the chat (KEY_INFORMATION_SHARE) goes out as a link card: the share bundle's values with its
     * title, summary, icon and url (the content a link row reads), and the share picker hears that it was sent. A chat
     * that sends no card gets the title and link typed into its input.
     */
    protected void applyIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("KEY_SHARE_BUNDLE");
        if (intent.getBooleanExtra("KEY_INFORMATION_SHARE", false) && bundle != null) {
            String title = bundle.getString("KEY_SHARE_TITLE", "");
            String link = bundle.getString("KEY_SHARE_LINK", "");
            JSONObject card = new JSONObject();
            try {
                for (String key : bundle.keySet()) {
                    card.put(key, JSONObject.wrap(bundle.get(key)));
                }
                card.put("title", title).put("summary", bundle.getString("KEY_SHARE_SUMMARY", "")).put("icon", bundle.getString("KEY_SHARE_IMG_URL", "")).put("url", link);
            } catch (JSONException e) {
                return;
            }
            String text = TextUtils.isEmpty(title) ? link : title;
            List<EmojiItem> items = new ArrayList<>();
            items.add(new EmojiItem(12, 0, text.length(), card.toString()));
            if (sendCard(new PendingMessage(text, items, 2))) {
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.tencent.gamehelper.ACTION_SHARE_SEND"));
            } else if (inputEdit != null) {
                inputEdit.setText(TextUtils.isEmpty(link) ? title : title + " " + link);
            }
        }
    }

    /** Sends a prepared message (a shared link card) to the chat's other side; true when it went out. */
    protected boolean sendCard(PendingMessage message) {
        return false;
    }

    /** A sub-account role (vest) chats as itself, not as the user. */
    protected void handleVestRole(Role role) {
        rolePrimaryKey = role.f_roleId;
    }

    /** The chat is set up: sending is allowed. */
    protected void onChatInit() {
        chatReady = true;
        sendEnabled = true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        groupEvents.register(EventId.ON_SELF_GROUP_DISSOLVE, this);
        groupEvents.register(EventId.ON_SELF_GROUP_MEMBER_MODIFY, this);
        groupEvents.register(EventId.ON_GROUP_KICK_OUT_USER, this);
        groupEvents.register(EventId.ON_STG_CONTACT_MOD, this);
        groupEvents.register(EventId.ON_STG_APPCONTACT_MOD, this);
    }

    @Override
    public void onDestroy() {
        groupEvents.unregisterAll();
        super.onDestroy();
    }

    /** Group events go to onGroupEvent, contact changes to onFriendInfoChanged; a kick-out of the own role closes the chat. */
    @Override
    public void eventProc(EventId eventId, Object args) {
        if (eventId == EventId.ON_STG_CONTACT_MOD || eventId == EventId.ON_STG_APPCONTACT_MOD) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        onFriendInfoChanged();
                    }
                }
            });
            return;
        }
        if (eventId == EventId.ON_GROUP_KICK_OUT_USER && args instanceof MsgInfo) {
            final MsgInfo msg = (MsgInfo) args;
            if (msg.f_groupId == contactId && msg.f_toRoleId == roleId) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        exitedChat = true;
                        if (getActivity() != null) {
                            showToast(msg.f_content);
                            getActivity().finish();
                        }
                    }
                });
            }
        }
        onGroupEvent(eventId, args);
    }

    protected void onGroupEvent(EventId eventId, Object args) {
    }

    /** Unread messages marked official arrived in the group. */
    public void onOfficialMessages(List<MsgInfo> msgs) {
    }

    /** The chat's views are set up. */
    protected void onChatReady() {
    }

    /** A new message of the chat, for a live screen's danmaku; style 2 marks the own messages, 1 the others. */
    public void onLiveMessage(MsgInfo msg, int style) {
    }

    /** The chat scene (KEY_CHAT_SCENES) the screen is opened with again, e.g. after a restart. */
    protected void setChatScenes(String scenes) {
        if (getActivity() != null) {
            getActivity().getIntent().putExtra("KEY_CHAT_SCENES", scenes);
        }
    }

    /** The chat's page became the shown one in a pager of pages. */
    public void onPageShown() {
    }

    /** An official account's page was shown: its remind messages count as seen. */
    public void markRemindRead() {
    }

    /** The other side's user or role info changed. */
    public void onFriendInfoChanged() {
    }

    /** Entering the room failed; tapping the connecting view asks to try again here. */
    protected void refreshConnecting() {
    }

    /**
     * Enters a chat room (online 1): shows the connecting view with the tip until the answer, then
     * the chat, or a retry on failure; callback gets the answer after that.
     */
    protected void sendEnterChatRoom(String roleIds, long groupId, int gameId, final NetSceneCallback callback,
                                     final View chatFrame, final View connectingView, final TextView progressText,
                                     final View inputFrame, String tip, long subGroupId, int force) {
        setVisibility(chatFrame, View.GONE);
        setVisibility(inputFrame, View.GONE);
        connectingView.setVisibility(View.VISIBLE);
        connectingView.setOnClickListener(null);
        progressText.setText(tip);
        SetGroupOnlineScene scene = new SetGroupOnlineScene(roleIds, groupId, 1, 0, gameId, subGroupId, force);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(final int returnCode, final int responseCode, final String errorMsg, final JSONObject responseObj, final Object tag) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        if (returnCode == 0 && responseCode == 0) {
                            updateChatRoomViews(responseObj, chatFrame, inputFrame, connectingView);
                        } else {
                            progressText.setText(TextUtils.isEmpty(errorMsg) ? "进入聊天室失败，点击重试" : errorMsg);
                            connectingView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshConnecting();
                                }
                            });
                        }
                        callback.onNetEnd(returnCode, responseCode, errorMsg, responseObj, tag);
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /** The room is entered (its enter data given): the chat replaces the connecting view. */
    protected void updateChatRoomViews(JSONObject enterData, View chatFrame, View inputFrame, View connectingView) {
        connectingView.setVisibility(View.GONE);
        setVisibility(chatFrame, View.VISIBLE);
        setVisibility(inputFrame, View.VISIBLE);
    }

    /** A screen without a chat or input frame passes null for it. */
    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** True when the answer of an enter still fits the chat on screen (same room and role). */
    protected boolean needsRefresh(Contact contact, long roleId) {
        return contact != null && contact.f_roleId == contactId && roleId == this.roleId;
    }

    /** The room was entered: the chat is ready and sending allowed. */
    protected void onEnterSuccess() {
        onChatInit();
    }

    /** The role the chat is held as. */
    protected void updateRoleInfo(Role role) {
        if (role != null) {
            rolePrimaryKey = role.f_roleId;
        }
    }

    /** The room's action bar above the chat; a tap runs its jump. */
    protected void showTopAction(JSONObject action) {
        ViewGroup top = getActivity() == null ? null : (ViewGroup) getActivity().findViewById(R.id.chat_frame_top_view);
        if (action == null || top == null) {
            return;
        }
        final HomePageFunction function = new HomePageFunction(action);
        if (topActionView == null) {
            topActionView = new TextView(getActivity());
            top.addView(topActionView, 0);
        }
        topActionView.setText(function.title);
        topActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jumper.jump(v.getContext(), function);
            }
        });
    }

    /** The first rows are in: the chat is ready, and shows its newest row. */
    protected void refreshMessages() {
        chatReady = true;
        if (messageListView != null && messageListView.getAdapter() != null) {
            messageListView.setSelection(messageListView.getAdapter().getCount() - 1);
        }
    }

    /** Gives the input the focus and opens the keyboard once the screen is laid out. */
    protected void focusInput(final EditText editText) {
        editText.requestFocus();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    KeyboardUtils.showKeyboard(editText);
                }
            }
        }, 300);
    }

    /** Orders the emoji by place and turns their places from characters into UTF-8 bytes, as stored links count them. */
    protected String convertEmojiText(String text, List<EmojiItem> items) {
        Collections.sort(items, new Comparator<EmojiItem>() {
            @Override
            public int compare(EmojiItem a, EmojiItem b) {
                return a.start - b.start;
            }
        });
        for (EmojiItem item : items) {
            int start = Math.min(item.start, text.length());
            int end = Math.min(item.start + item.length, text.length());
            item.start = EmojiSpanBuilder.toUtf8Bytes(text.substring(0, start)).length;
            item.length = EmojiSpanBuilder.toUtf8Bytes(text.substring(start, end)).length;
        }
        return text;
    }

    /** Pictures may be sent unless the group forbids it (negative picture wait) for non-admins. */
    protected boolean canSendImage() {
        Contact contact = ContactManager.getInstance().getContact(contactId);
        return contact == null || contact.f_photoDuration >= 0 || contact.f_belongToAdmin > 0;
    }

    /** The team-up dialog for a group: invites go to the group. */
    protected BattleDialog toggleOpenBlack(long roleId, long groupId) {
        Bundle bundle = new Bundle();
        bundle.putInt(InviteBtFriendScene.inviteSceneKey, InviteBtFriendScene.TYPE_GROUP);
        bundle.putLong("KEY_CHAT_ROLE_PRIMARY_KEY", roleId);
        bundle.putLong("KEY_CHAT_CONTACT_PRIMARY_KEY", groupId);
        return openBattleDialog(bundle);
    }

    private BattleDialog openBattleDialog(Bundle bundle) {
        BattleDialog dialog = new BattleDialog(getContext(), getActivity());
        dialog.setArguments(bundle);
        dialog.show();
        return dialog;
    }

    /**
     * Loads the game's red-packet money config ("<gameId>PKG_MONEY_JSON"); when show, then opens the
     * red-packet flow to the given role (request 1000 single, 2000 group).
     */
    protected void showPkgDialog(final GameItem gameItem, final boolean show, final int chatType, final Role sendRole,
                                 final long receiveRoleId, RoleFriendShip ship, Contact contact) {
        if (gameItem == null || sendRole == null) {
            return;
        }
        GetMoneyConfigScene scene = new GetMoneyConfigScene(sendRole.f_roleId, gameItem.f_gameId);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int returnCode, int responseCode, String errorMsg, JSONObject responseObj, Object tag) {
                JSONObject data = responseObj == null ? null : responseObj.optJSONObject("data");
                if (returnCode == 0 && responseCode == 0 && data != null) {
                    GlobalPrefs.getInstance().putString(gameItem.f_gameId + "PKG_MONEY_JSON", data.toString());
                }
                if (show) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            openPkg(chatType, sendRole, receiveRoleId);
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    private void openPkg(int chatType, Role sendRole, long receiveRoleId) {
        if (getActivity() == null || chatType < 0 || !canOpenPkg()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("PKG_SEND_ROLE_ID", sendRole.f_roleId);
        intent.putExtra("PKG_RECEIVE_ROLE_ID", receiveRoleId);
        if (!GlobalPrefs.getInstance().getBoolean("PKG_LICENSE_ALREADY_READ")) {
            intent.setClass(getActivity(), PkgLicenseActivity.class);
            intent.putExtra("key_chat_type", chatType);
            startActivity(intent);
        } else if (chatType == 0) {
            intent.setClass(getActivity(), PkgSingleActivity.class);
            startActivityForResult(intent, 1000);
        } else {
            intent.setClass(getActivity(), PkgGroupActivity.class);
            startActivityForResult(intent, 2000);
        }
    }

    /** The team-up dialog for a chat between two people. */
    protected BattleDialog showBattleDialog(AppContact myContact, Role role, AppContact friendContact, Contact contact) {
        Bundle bundle = new Bundle();
        bundle.putInt(InviteBtFriendScene.inviteSceneKey, InviteBtFriendScene.TYPE_PERSONAL);
        bundle.putLong("KEY_CHAT_RECEIVED_USER_ID", myContact != null ? myContact.f_userId : 0L);
        bundle.putLong("KEY_CHAT_ROLE_PRIMARY_KEY", role != null ? role.f_roleId : 0L);
        bundle.putLong("KEY_CHAT_FRIEND_USER_ID", friendContact != null ? friendContact.f_userId : 0L);
        bundle.putLong("KEY_CHAT_CONTACT_PRIMARY_KEY", contact != null ? contact.f_roleId : 0L);
        return openBattleDialog(bundle);
    }

    /** Leaving the chat marks its session read. */
    protected void onChatClosed(int sessionType, long id, long belongId) {
        Session session = SessionMgr.getInstance().getSession(sessionType, id, belongId);
        if (session != null) {
            session.f_newMsg = 0;
            SessionStorage.getInstance().update(session, true);
        }
    }

    /** Counts the text send wait down on the send button, then allows sending again. */
    protected void startSendCountdown(final int seconds) {
        if (!textCountingDown || sendButton == null) {
            return;
        }
        if (seconds <= 0) {
            textCountingDown = false;
            sendEnabled = true;
            sendButton.setText("发送");
            sendButton.setEnabled(inputEdit != null && inputEdit.getText().length() > 0);
            return;
        }
        sendEnabled = false;
        sendButton.setEnabled(false);
        sendButton.setText(seconds + "s");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSendCountdown(seconds - 1);
            }
        }, 1000);
    }

    /** Counts the picture send wait down on the picture send button. */
    protected void startPhotoCountdown(final int seconds) {
        if (!photoCountingDown || picSendButton == null) {
            return;
        }
        photoCooldownSeconds = seconds;
        if (seconds <= 0) {
            photoCountingDown = false;
            photoSendable = true;
            picSendButton.setText("发送");
            picSendButton.setEnabled(recentPicAdapter != null && !TextUtils.isEmpty(recentPicAdapter.getSelectedPath()));
            return;
        }
        photoSendable = false;
        picSendButton.setEnabled(false);
        picSendButton.setText(seconds + "s");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPhotoCountdown(seconds - 1);
            }
        }, 1000);
    }

    /** Loads an older page of messages into the list. */
    protected void loadMessages(int type, ChatMessageLoader.ChatRefreshListener listener, int pageSize) {
    }

    /** Sends the typed text with its emoji; true when it went out. */
    protected boolean sendEmojiMessage(String text, List<EmojiItem> emojis, int type) {
        return false;
    }

    /** Sends a picture file; true when it went out. */
    protected boolean sendPhoto(String path) {
        return false;
    }

    public void refreshTitle() {
    }

    public String getChatScene() {
        return "";
    }

    /** A page of stored messages was read, or new messages of the chat arrived. */
    public void onMessagesLoaded(List<MsgInfo> infos) {
    }

    /** Rows changed; position >= 0 is the row to show at offset from the top. */
    public void onMessagesInserted(int type, int position, int offset) {
    }

    public void updateUnreadBadge(int count) {
    }

    /** A live text room's list 0 (hosts, above) or 1 (audience, below) changed; as onMessagesInserted. */
    public void onMessageRangeChanged(int direction, int startPos, int topOffset) {
    }

    public boolean canLoadMore(int direction) {
        return canLoadMore;
    }

    /** True when row pos of the given list is in sight, so a new row scrolls into view. */
    public boolean isLastVisibleAbove(int direction, int pos) {
        return scrollToBottom;
    }

    public boolean shouldScrollToBottom(int state) {
        return scrollToBottom;
    }

    /** Closes the emoji and picture panels. */
    protected void hidePanels() {
        if (emojiPanel != null) {
            emojiPanel.setVisibility(View.GONE);
        }
        if (recentPicPanel != null) {
            recentPicPanel.setVisibility(View.GONE);
        }
        if (emojiCheckBox != null) {
            emojiCheckBox.setChecked(false);
        }
        if (picCheckBox != null) {
            picCheckBox.setChecked(false);
        }
    }

    /** A back press first closes an open panel; true when it did. */
    public boolean onBackPressed() {
        boolean panelOpen = (emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE)
                || (recentPicPanel != null && recentPicPanel.getVisibility() == View.VISIBLE);
        if (panelOpen) {
            hidePanels();
        }
        return panelOpen;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return onBackPressed();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void dismiss() {
        hidePanels();
        if (inputEdit != null) {
            KeyboardUtils.hideKeyboard(inputEdit);
        }
    }

    /** rows: the list's loaded rows; a picture row reads their count, and whether they are the chat items (a live text room's hosts), for its picture browser. */
    private ChatItemView bindRow(ChatItem item, View convertView, ViewGroup parent, List<ChatItem> rows) {
        ChatItemView view = null;
        if (convertView instanceof ChatItemView && Integer.valueOf(item.type).equals(convertView.getTag())) {
            view = (ChatItemView) convertView;
        } else {
            view = ChatItemView.createItemView(item, parent.getContext());
            view.setTag(item.type);
        }
        view.setTag(R.id.loaded_msg_size, rows.size());
        view.setTag(R.id.host1, rows == chatItems ? 1 : 0);
        return view;
    }

    /** Rows of the chat items, or of other rows set by a subclass; newest first when reversed. */
    abstract class ChatRowsAdapter extends BaseAdapter {
        List<ChatItem> items = chatItems;
        boolean reverse;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ChatItem getItem(int position) {
            return items.get(reverse ? items.size() - 1 - position : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /** Rows of a group or role chat, shown for one friendship (a group, a room, a role pair). */
    public class ChatAdapter extends ChatRowsAdapter {
        private RoleFriendShip ship;

        public void setShip(RoleFriendShip ship) {
            this.ship = ship;
        }

        /** Rows other than the chat items, e.g. a live text room's audience list. */
        public void setItems(List<ChatItem> items) {
            this.items = items;
        }

        /** True lists the rows newest first. */
        public void setReverseFlag(boolean reverse) {
            this.reverse = reverse;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatItem item = getItem(position);
            ChatItemView view = bindRow(item, convertView, parent, items);
            view.bindFriendMsg(item, ship);
            return view;
        }
    }

    /** Rows of a chat between two people (users and/or roles) or with an official account. */
    public class ChatListAdapter extends ChatRowsAdapter {
        private AppContact myContact;
        private Role selfRole;
        private AppContact friendContact;
        private Contact contact;
        private OfficialAccountsItem officialAccount;

        public void setMyContact(AppContact myContact) {
            this.myContact = myContact;
        }

        public void setSelfRole(Role selfRole) {
            this.selfRole = selfRole;
        }

        public void setFriendContact(AppContact friendContact) {
            this.friendContact = friendContact;
        }

        public void setContact(Contact contact) {
            this.contact = contact;
        }

        public void setOfficialAccount(OfficialAccountsItem officialAccount) {
            this.officialAccount = officialAccount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatItem item = getItem(position);
            ChatItemView view = bindRow(item, convertView, parent, items);
            if (officialAccount != null) {
                view.bindOfficialMsg(item, officialAccount);
            } else {
                view.bindContactMsg(item, myContact, selfRole, friendContact, contact);
            }
            return view;
        }
    }
}
