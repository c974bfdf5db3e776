/*
 * Holds the state of one open chat and turns stored MsgInfo messages into ChatItem rows kept in
 * the fragment's list. Loading resets the paging offset and clears the rows, then each page is
 * fetched from ChatMsgHelper at offset loadedCount, reversed to oldest first, given time rows by
 * addRow and put above the shown rows. The constructor registers for storage and push events;
 * eventProc moves them to the main thread, where showChanges keeps only this chat's messages and
 * either updates rows in place or adds new ones at the end. In a live text room (splitByHost),
 * host messages go to the fragment's list and audience messages to belowItems, each list with its
 * own offset and unread count. Sends choose their path by which of officialAccount, ship or the
 * pair fields is set, and release removes the event registrations.
 */
package com.tencent.gamehelper.ui.chat.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SetGroupOnlineScene;
import com.tencent.gamehelper.ui.adapter.RecentPicAdapter;
import com.tencent.gamehelper.ui.chat.BaseChatFragment;
import com.tencent.gamehelper.ui.chat.ChatImageUploader;
import com.tencent.gamehelper.ui.chat.ChatItem;
import com.tencent.gamehelper.ui.chat.ChatMsgHelper;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.NearByBattleChatFragment;
import com.tencent.gamehelper.ui.chat.LiveRoomChatFragment;
import com.tencent.gamehelper.ui.chat.PendingMessage;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.distance.ChatDistanceActivity;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The data side of a chat screen: who talks (a pair of users and/or roles, or a role in a
 * friendship or group), the rows read page by page from the local message storage, and the sends
 * of text, pictures, dice and locations. New and changed messages of the chat come in through the
 * storage events and are shown through the fragment.
 */
public class ChatController implements ProcListener {

    /**
     * Rows per page for the chat between two people and for official accounts, and also the cap on
     * how many paths loadRecentPics collects.
     */
    private static final int PAGE_SIZE = 20;
    /** A time row goes before a message sent more than this many seconds after the previous one. */
    private static final long TIME_ROW_GAP = 300;

    /**
     * Owns the main row list; the controller changes that list directly and then calls the
     * fragment's notify methods so the screen follows.
     */
    private final BaseChatFragment fragment;
    /**
     * Holds this controller for four events from the constructor until release.
     */
    private final EventRegistry eventRegistry = new EventRegistry();
    /**
     * Posts to the main looper, so every row change from an event runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Own user; isSelf compares official messages and non-role messages against its f_userId.
     */
    private AppContact myContact;
    private Role role;
    private AppContact friendContact;
    private Contact contact;
    /**
     * When set, the chat is a role's friendship or group and the ship paths are used for loading,
     * matching and sending.
     */
    private RoleFriendShip ship;
    /**
     * When set, this takes precedence over ship and the pair fields in isOwnChat, sendMessage and
     * sendImage.
     */
    private OfficialAccountsItem officialAccount;
    private List<Contact> contactList;
    /**
     * Zero means not set; getGameId then falls back to a role's game.
     */
    private int gameId;
    /**
     * Counts messages from others that arrived while the end of the list was out of sight.
     */
    private int unreadCount;
    /** False shows the rows of a live room's chat in their compact, filtered form (displayType 1). */
    private boolean showAll = true;
    /** Messages read from storage so far; the next page starts after them. */
    private int loadedCount;
    /**
     * A live text room lists its hosts' messages (f_hostType 1 or 2) in the chat items, shown
     * above, and the audience's in belowItems.
     */
    private boolean splitByHost;
    /**
     * The audience list lives here rather than in the fragment; it is filled only after
     * splitByHost is set.
     */
    private final List<ChatItem> belowItems = new ArrayList<>();
    /**
     * Paging offset for the audience list, kept apart from loadedCount so the two lists page
     * independently.
     */
    private int belowLoadedCount;
    private int belowUnreadCount;

    /**
     * Registrations made here stay until release is called.
     */
    public ChatController(BaseChatFragment fragment) {
        this.fragment = fragment;
        eventRegistry.register(EventId.ON_STG_MSG_ADD, this);
        eventRegistry.register(EventId.ON_STG_MSG_MOD, this);
        eventRegistry.register(EventId.ON_OPENBLACK_PUSH_MSG, this);
        eventRegistry.register(EventId.ON_LIVEROOM_PUSH_MSG, this);
    }

    public AppContact getMyContact() {
        return myContact;
    }

    public void setMyContact(AppContact myContact) {
        this.myContact = myContact;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public AppContact getFriendContact() {
        return friendContact;
    }

    public void setFriendContact(AppContact friendContact) {
        this.friendContact = friendContact;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public RoleFriendShip getShip() {
        return ship;
    }

    public void setShip(RoleFriendShip ship) {
        this.ship = ship;
    }

    public OfficialAccountsItem getOfficialAccount() {
        return officialAccount;
    }

    public void setOfficialAccount(OfficialAccountsItem officialAccount) {
        this.officialAccount = officialAccount;
    }

    /** The role the app currently plays (function limits are checked against it). */
    public Role getCurrentRole() {
        return AccountMgr.getInstance().getCurrentRole();
    }

    public List<Contact> getContactList() {
        return contactList;
    }

    public void setContactList(List<Contact> contactList) {
        this.contactList = contactList;
    }

    /** The chat's game: as set, else the game of the own role or of the other side's role. */
    public int getGameId() {
        // Order matters: the own role is tried before the contact, and any non-zero set value wins
        // over both; with gameId 0, a role and a contact, the role's game is returned.
        if (gameId == 0 && role != null) {
            return role.f_gameId;
        }
        if (gameId == 0 && contact != null) {
            return contact.f_gameId;
        }
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public List<ChatItem> getChatItems() {
        // The same list object the fragment shows, so adding or removing here changes the screen
        // once the fragment is notified.
        return fragment.getChatItems();
    }

    /** Marks the role online in the room; the screen marks it offline when it closes. */
    public void enterRoom() {
        if (role != null && contact != null) {
            // Needs both the own role and the other side's role; with either missing nothing is
            // sent. The request is queued asynchronously and its result is not handled here.
            NetSceneQueue.getInstance().sendAsync(new SetGroupOnlineScene("" + role.f_roleId, contact.f_roleId, 1, 0, getGameId(), 0, 0));
        }
    }

    /** First page of a chat between two people. */
    public void loadMessages(ChatMessageLoader.ChatRefreshListener listener, AppContact from, Role fromRole, AppContact to, Contact toContact) {
        // Offset 0 makes showPage treat the coming page as the first one and notify with the whole
        // list.
        loadedCount = 0;
        fragment.getChatItems().clear();
        loadMoreMessages(listener, PAGE_SIZE, from, fromRole, to, toContact);
    }

    /** First page of a role's chat in a friendship or group. */
    public void loadMessages(ChatMessageLoader.ChatRefreshListener listener, Role fromRole, RoleFriendShip ship, Contact toContact, int pageSize) {
        loadedCount = 0;
        fragment.getChatItems().clear();
        loadMoreMessages(listener, pageSize, fromRole, ship, toContact);
    }

    /** First page of the chat with an official account. */
    public void loadMessages(ChatMessageLoader.ChatRefreshListener listener, AppContact from, OfficialAccountsItem account) {
        loadedCount = 0;
        fragment.getChatItems().clear();
        loadMoreMessages(listener, PAGE_SIZE, from, account);
        // Called after the page is shown.
        fragment.markRemindRead();
    }

    public void loadMoreMessages(ChatMessageLoader.ChatRefreshListener listener, int pageSize, AppContact from, OfficialAccountsItem account) {
        // The offset is how many messages are already shown; after two full pages of 20 the next
        // read starts at 40.
        showPage(listener, pageSize, ChatMsgHelper.getOfficialAccountMsgs(account, pageSize, loadedCount));
    }

    /** The next older page of a chat between two people. */
    public void loadMoreMessages(ChatMessageLoader.ChatRefreshListener listener, int pageSize, AppContact from, Role fromRole, AppContact to, Contact toContact) {
        showPage(listener, pageSize, ChatMsgHelper.getChatMsgs(from, fromRole, to, toContact, pageSize, loadedCount));
    }

    /** The next older page of a role's chat in a friendship or group. */
    public void loadMoreMessages(ChatMessageLoader.ChatRefreshListener listener, int pageSize, Role fromRole, RoleFriendShip ship, Contact toContact) {
        // With no ship nothing is loaded and the listener is never called back.
        if (ship == null) {
            return;
        }
        showPage(listener, pageSize, ChatMsgHelper.getShipConversationMsgs(ship, pageSize, loadedCount));
    }

    public List<ChatItem> getBelowItems() {
        return belowItems;
    }

    public int getBelowUnreadCount() {
        return belowUnreadCount;
    }

    public void setBelowUnreadCount(int belowUnreadCount) {
        this.belowUnreadCount = belowUnreadCount;
    }

    /** First page of a live text room's host messages. */
    public void loadAboveHistory(ChatMessageLoader.ChatRefreshListener listener, Role fromRole, RoleFriendShip ship, Contact toContact, int pageSize) {
        // Once set, no method here clears it, so every later arriving message is routed through
        // showLiveMessage instead of the plain append path.
        splitByHost = true;
        loadedCount = 0;
        fragment.getChatItems().clear();
        loadMoreAbove(listener, pageSize, fromRole, ship, toContact);
    }

    public void loadMoreAbove(ChatMessageLoader.ChatRefreshListener listener, int pageSize, Role fromRole, RoleFriendShip ship, Contact toContact) {
        if (ship == null) {
            return;
        }
        // Unlike showPage, the offset is advanced here, before the rows are built.
        List<MsgInfo> page = ChatMsgHelper.getShipMsgs(ship, pageSize, loadedCount);
        loadedCount += page.size();
        // List 0 is the host list shown above.
        showListPage(0, fragment.getChatItems(), listener, pageSize, page);
    }

    /** First page of a live text room's audience messages. */
    public void loadBelowHistory(ChatMessageLoader.ChatRefreshListener listener, Role fromRole, RoleFriendShip ship, Contact toContact, int pageSize) {
        splitByHost = true;
        belowLoadedCount = 0;
        belowItems.clear();
        loadMoreBelow(listener, pageSize, fromRole, ship, toContact);
    }

    public void loadMoreBelow(ChatMessageLoader.ChatRefreshListener listener, int pageSize, Role fromRole, RoleFriendShip ship, Contact toContact) {
        if (ship == null) {
            return;
        }
        // Audience messages come from a different query with their own offset.
        List<MsgInfo> page = ChatMsgHelper.getShipPlainMsgs(ship, pageSize, belowLoadedCount);
        belowLoadedCount += page.size();
        showListPage(1, belowItems, listener, pageSize, page);
    }

    /** As showPage, for list 0 (above) or 1 (below) of a live text room. */
    private void showListPage(int direction, List<ChatItem> items, ChatMessageLoader.ChatRefreshListener listener, int pageSize, List<MsgInfo> page) {
        // The first page is judged by an empty list rather than by the offset.
        boolean first = items.isEmpty();
        List<MsgInfo> ordered = new ArrayList<>(page);
        Collections.reverse(ordered);
        List<ChatItem> rows = new ArrayList<>();
        // Starting at 0 puts a time row before the oldest message of the page, since any real
        // creation time is more than 300 seconds after 0.
        long lastTime = 0;
        for (MsgInfo msg : ordered) {
            lastTime = addRow(rows, msg, lastTime);
        }
        // Older messages go at the top, above rows already shown.
        items.addAll(0, rows);
        fragment.onMessagesLoaded(page);
        // On the first page the range end is the index of the last row; on later pages it is the
        // count of rows just added.
        fragment.onMessageRangeChanged(direction, first ? items.size() - 1 : rows.size(), 0);
        if (listener != null) {
            // A short page means storage has nothing older: page size 20 and 7 messages read gives
            // true.
            listener.onLoaded(page.size() < pageSize);
        }
    }

    /** A new message of a live text room goes to its list; unread counts grow while the list's end is out of sight. */
    private void showLiveMessage(MsgInfo msg) {
        // Host types 1 and 2 go to list 0 (above); every other message goes to list 1 (below).
        int direction = msg.f_hostType == 1 || msg.f_hostType == 2 ? 0 : 1;
        List<ChatItem> items = direction == 0 ? fragment.getChatItems() : belowItems;
        long lastTime = 0;
        // Walks back from the end to the newest row that carries a message, skipping time rows
        // whose msgInfo is null; 0 is kept when none exists, which forces a time row.
        for (int i = items.size() - 1; i >= 0 && lastTime == 0; i--) {
            if (items.get(i).msgInfo != null) {
                lastTime = items.get(i).msgInfo.f_createTime;
            }
        }
        // addRow appends at the end, so the new message is the last row.
        addRow(items, msg, lastTime);
        if (direction == 0) {
            // Keeps the offset equal to the messages shown, so the next older page starts after
            // this one.
            loadedCount++;
        } else {
            belowLoadedCount++;
        }
        boolean self = isSelf(msg);
        // 2 marks the user's own message, 1 another's.
        fragment.onLiveMessage(msg, self ? 2 : 1);
        // Own messages always bring the list to its end; others only when the fragment reports the
        // list's end as visible.
        if (self || fragment.isLastVisibleAbove(direction, items.size() - 1)) {
            fragment.onMessageRangeChanged(direction, items.size() - 1, 0);
        } else {
            if (direction == 0) {
                unreadCount++;
            } else {
                belowUnreadCount++;
            }
            // -1 gives no row to scroll to; the badge of that list shows the grown count.
            fragment.onMessageRangeChanged(direction, -1, 0);
            fragment.updateUnreadBadge(direction);
        }
    }

    /** Storage gives a page newest first; its rows go above the shown ones, oldest first. */
    private void showPage(ChatMessageLoader.ChatRefreshListener listener, int pageSize, List<MsgInfo> page) {
        // Must be read before the offset grows below.
        boolean first = loadedCount == 0;
        loadedCount += page.size();
        List<MsgInfo> ordered = new ArrayList<>(page);
        Collections.reverse(ordered);
        List<ChatItem> rows = new ArrayList<>();
        long lastTime = 0;
        for (MsgInfo msg : ordered) {
            lastTime = addRow(rows, msg, lastTime);
        }
        List<ChatItem> items = fragment.getChatItems();
        // The shown list begins with a time row; if the page's newest message lies within 300
        // seconds of the first shown message, that time row is dropped. Example: page newest at
        // 1000, first shown at 1200, gap 200, so the old time row goes and the two runs join.
        if (!items.isEmpty() && items.get(0).type == 1 && lastTime > 0
                && items.size() > 1 && items.get(1).msgInfo != null
                && items.get(1).msgInfo.f_createTime - lastTime <= TIME_ROW_GAP) {
            items.remove(0);
        }
        items.addAll(0, rows);
        fragment.onMessagesLoaded(page);
        // First page: 0 with the index of the last row; later pages: 1 with the number of rows
        // added at the top.
        fragment.onMessagesInserted(first ? 0 : 1, first ? items.size() - 1 : rows.size(), 0);
        if (listener != null) {
            listener.onLoaded(page.size() < pageSize);
        }
    }

    /**
     * Returns the message's time so the caller passes it as lastTime to the next call. Example:
     * lastTime 1000 and a message at 1301 gives 301 > 300, so a time row (type 1, no msgInfo) goes
     * first; at 1300 none is added.
     */
    private long addRow(List<ChatItem> rows, MsgInfo msg, long lastTime) {
        if (msg.f_createTime - lastTime > TIME_ROW_GAP) {
            ChatItem timeRow = new ChatItem(1, null);
            timeRow.time = msg.f_createTime;
            rows.add(timeRow);
        }
        boolean self = isSelf(msg);
        ChatItem row = new ChatItem(getItemType(msg, self), msg);
        row.isSelf = self;
        row.content = ChatMsgUtils.getDisplayText(msg);
        // Fixed when the row is made; changing showAll later does not alter rows already built.
        row.displayType = showAll ? 0 : 1;
        rows.add(row);
        return msg.f_createTime;
    }

    private boolean isSelf(MsgInfo msg) {
        // Official messages carry the user id in their role field, so it is compared with the own
        // user id.
        if (msg.f_msgType == MsgInfo.MSG_TYPE_OFFICIAL) {
            return myContact != null && msg.f_fromRoleId == myContact.f_userId;
        }
        // Message types 0 and 5 are role messages and compare with the own role; with no role they
        // never count as own.
        if (msg.f_msgType == 0 || msg.f_msgType == 5) {
            return role != null && msg.f_fromRoleId == role.f_roleId;
        }
        return myContact != null && msg.f_fromUserId == myContact.f_userId;
    }

    /** The row type (see ChatItemView.createItemView) that shows a message. */
    public static int getItemType(MsgInfo msg, boolean self) {
        // System messages use row 2 whatever their sender.
        if (msg.f_msgType == MsgInfo.MSG_TYPE_SYSTEM) {
            return 2;
        }
        if (msg.f_msgType == MsgInfo.MSG_TYPE_OFFICIAL && !self) {
            if (msg.f_type == 40) {
                return 40; // a remind (isMerge) message: its title, time, content and tips
            }
            return msg.f_type == 48 ? 44 : 30; // a near invitation holds its accept button
        }
        // Own official messages also reach this switch and are typed by f_type like any other.
        switch (msg.f_type) {
            case 0:
                return self ? 4 : 3;
            case 1:
            case 11:
                return self ? 18 : 17;
            case 2:
            case 28:
                return self ? 8 : 7;
            case 4:
                return self ? 11 : 10;
            case 5:
                return 12;
            case 8:
                return self ? 16 : 15;
            case 17:
                return self ? 29 : 28;
            case 18:
                return 27;
            case 36:
                return self ? 33 : 32;
            // Unknown types share row 13, the same row type addTip uses.
            default:
                return 13;
        }
    }

    /** True when the message belongs to this chat. */
    private boolean isOwnChat(MsgInfo msg) {
        // An official chat takes only official messages sent to or from its account.
        if (officialAccount != null) {
            return msg.f_msgType == MsgInfo.MSG_TYPE_OFFICIAL
                    && (msg.f_fromRoleId == officialAccount.f_accountId || msg.f_toRoleId == officialAccount.f_accountId);
        }
        if (ship != null) {
            // Ship types 0 and 4 are one-to-one: only non-group messages of type 0 passing between
            // the ship's two roles, in either direction, belong here. Any other ship type matches
            // by group id equal to the ship's f_roleId.
            if (ship.f_type == 0 || ship.f_type == 4) {
                return msg.f_groupId == 0 && msg.f_msgType == 0
                        && ((msg.f_fromRoleId == ship.f_belongToRoleId && msg.f_toRoleId == ship.f_roleId)
                        || (msg.f_fromRoleId == ship.f_roleId && msg.f_toRoleId == ship.f_belongToRoleId));
            }
            return msg.f_groupId == ship.f_roleId;
        }
        // In a chat between two people, group messages and message types 2 and 3 never belong; the
        // rest match the friend's user id or the contact's role id on either side.
        if (msg.f_groupId != 0 || msg.f_msgType == 2 || msg.f_msgType == 3) {
            return false;
        }
        return (friendContact != null && (msg.f_fromUserId == friendContact.f_userId || msg.f_toUserId == friendContact.f_userId))
                || (contact != null && (msg.f_fromRoleId == contact.f_roleId || msg.f_toRoleId == contact.f_roleId));
    }

    /** Storage events come on the event thread; the rows change on the main thread. */
    @Override
    public void eventProc(final EventId eventId, final Object args) {
        // Push events carry one MsgInfo and are handled here; they then stop at the List check
        // below, which only storage events pass.
        if (eventId == EventId.ON_OPENBLACK_PUSH_MSG && args instanceof MsgInfo && fragment instanceof NearByBattleChatFragment) {
            mainHandler.post(new Runnable() { // a team-up room's message (not stored) changes its seats
                @Override
                public void run() {
                    // The post may run after the fragment has left its activity; then the message
                    // is dropped.
                    if (fragment.getActivity() != null) {
                        ((NearByBattleChatFragment) fragment).onGroupMsg((MsgInfo) args);
                    }
                }
            });
        }
        if (eventId == EventId.ON_LIVEROOM_PUSH_MSG && args instanceof MsgInfo && fragment instanceof LiveRoomChatFragment) {
            mainHandler.post(new Runnable() { // a live room's state, popularity or gift message (37-39)
                @Override
                public void run() {
                    if (fragment.getActivity() != null) {
                        ((LiveRoomChatFragment) fragment).onRoomMessage((MsgInfo) args);
                    }
                }
            });
        }
        if (!(args instanceof List)) {
            return;
        }
        // The whole changed list is handled in one post, so rows and notifications change together
        // on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getActivity() != null) {
                    showChanges(eventId, (List<?>) args);
                }
            }
        });
    }

    /**
     * A changed message replaces the msgInfo of its rows and recomputes their type, keeping
     * isSelf; a new message is either routed to its live list or appended with a time row when
     * needed.
     */
    private void showChanges(EventId eventId, List<?> changed) {
        List<ChatItem> items = fragment.getChatItems();
        List<MsgInfo> official = new ArrayList<>();
        List<MsgInfo> newMessages = new ArrayList<>();
        int added = 0;
        boolean modified = false;
        for (Object o : changed) {
            if (!(o instanceof MsgInfo) || !isOwnChat((MsgInfo) o)) {
                continue;
            }
            MsgInfo msg = (MsgInfo) o;
            if (eventId == EventId.ON_STG_MSG_MOD) {
                for (ChatItem item : items) {
                    // Every row with the same message id is updated, not just the first.
                    if (item.msgInfo != null && item.msgInfo.f_msgId == msg.f_msgId) {
                        item.msgInfo = msg;
                        item.type = getItemType(msg, item.isSelf);
                        modified = true;
                    }
                }
                continue;
            }
            // showLiveMessage notifies for itself, so with splitByHost newMessages stays empty and
            // the method returns early below.
            if (splitByHost) {
                showLiveMessage(msg);
                continue;
            }
            long lastTime = 0;
            // Same walk as in showLiveMessage: the newest row that holds a message gives the time
            // for the time row check.
            for (int i = items.size() - 1; i >= 0 && lastTime == 0; i--) {
                if (items.get(i).msgInfo != null) {
                    lastTime = items.get(i).msgInfo.f_createTime;
                }
            }
            addRow(items, msg, lastTime);
            loadedCount++;
            fragment.onLiveMessage(msg, isSelf(msg) ? 2 : 1);
            newMessages.add(msg);
            // Official messages not yet read are collected so the fragment can handle them
            // together.
            if (msg.f_officially && !msg.f_officiallyRead) {
                official.add(msg);
            }
            // Only others' messages can count as unread.
            if (!isSelf(msg)) {
                added++;
            }
        }
        // Only updates happened: a single notification with code 3 and no scroll target.
        if (newMessages.isEmpty()) {
            if (modified) {
                fragment.onMessagesInserted(3, -1, 0);
            }
            return;
        }
        fragment.onMessagesLoaded(newMessages);
        if (!official.isEmpty()) {
            fragment.onOfficialMessages(official);
        }
        // Scrolls to the end when any new message is the user's own or the fragment asks to; 3 new
        // with 1 own gives added 2 < 3, so it scrolls. Otherwise the others' messages are added to
        // the unread count.
        if (added < newMessages.size() || fragment.shouldScrollToBottom(0)) {
            fragment.onMessagesInserted(2, items.size() - 1, 0);
        } else {
            unreadCount += added;
            fragment.onMessagesInserted(2, -1, 0);
            fragment.updateUnreadBadge(unreadCount);
        }
    }

    /** A text message from the input, or null when there is nothing to send. */
    public PendingMessage createMessage(String text, List<EmojiItem> emojis, int type) {
        // Null, empty and whitespace-only input give null; "  " trims to empty.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return null;
        }
        // The emoji list is copied, so later changes to the input's list do not reach the pending
        // message.
        return new PendingMessage(text, emojis == null ? null : new ArrayList<>(emojis), 0);
    }

    /** Sends to whoever the chat is held with. */
    public void sendMessage(PendingMessage message) {
        // Precedence: official account, then ship, then the pair of people.
        if (officialAccount != null) {
            ChatMsgHelper.sendOfficialMsg(message, officialAccount, myContact);
        } else if (ship != null) {
            sendMessage(message, role, ship, contact);
        } else {
            sendMessage(message, myContact, role, friendContact, contact, gameId);
        }
    }

    public void sendMessage(PendingMessage message, AppContact from, Role fromRole, AppContact to, Contact toContact, int gameId) {
        ChatMsgHelper.sendChatMsg(message, from, fromRole, to, toContact, gameId);
    }

    public void sendMessage(PendingMessage message, Role fromRole, RoleFriendShip ship, Contact toContact) {
        ChatMsgHelper.sendShipMsg(message, toContact, ship, fromRole);
    }

    /**
     * Data messages have empty text; their JSON travels as a single EmojiItem whose type equals
     * the message type.
     */
    private static PendingMessage dataMessage(int type, JSONObject data) {
        List<EmojiItem> links = new ArrayList<>();
        links.add(new EmojiItem(type, 0, 0, data.toString()));
        return new PendingMessage("", links, type);
    }

    private static PendingMessage imageMessage(String path) {
        JSONObject data = new JSONObject();
        try {
            data.put("local", path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataMessage(11, data); // a photo: its browser and SendMessageScene know pictures as type 11
    }

    /** Stores a picture message, then uploads the picture; the uploader sends it when done. */
    public void sendImage(String path, AppContact from, Role fromRole, AppContact to, Contact toContact, int gameId) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Saved first, then the newest message of the chat is read back to give the uploader the
        // stored MsgInfo; this takes the newest row to be the picture just saved.
        ChatMsgHelper.saveChatMsg(imageMessage(path), from, fromRole, to, toContact, gameId);
        List<MsgInfo> latest = ChatMsgHelper.getChatMsgs(from, fromRole, to, toContact, 1, 0);
        if (!latest.isEmpty()) {
            ChatImageUploader.uploadChatImage(latest.get(0), path);
        }
    }

    public void sendImage(String path, Role fromRole, RoleFriendShip ship, Contact toContact) {
        if (TextUtils.isEmpty(path) || ship == null) {
            return;
        }
        ChatMsgHelper.saveShipMsg(imageMessage(path), toContact, ship, fromRole);
        List<MsgInfo> latest = ChatMsgHelper.getShipConversationMsgs(ship, 1, 0);
        if (!latest.isEmpty()) {
            ChatImageUploader.uploadChatImage(latest.get(0), path);
        }
    }

    /** Sends a picture to whoever the chat is held with. */
    public void sendImage(String path) {
        if (officialAccount != null) {
            // Without a path or an own contact nothing is saved or uploaded.
            if (TextUtils.isEmpty(path) || myContact == null) {
                return;
            }
            ChatMsgHelper.saveOfficialMsg(imageMessage(path), officialAccount, myContact);
            List<MsgInfo> latest = ChatMsgHelper.getOfficialAccountMsgs(officialAccount, 1, 0);
            if (!latest.isEmpty()) {
                ChatImageUploader.uploadChatImage(latest.get(0), path);
            }
        } else if (ship != null) {
            sendImage(path, role, ship, contact);
        } else {
            sendImage(path, myContact, role, friendContact, contact, gameId);
        }
    }

    private PendingMessage diceMessage() {
        JSONObject data = new JSONObject();
        try {
            // nextInt(6) gives 0 to 5, so the value is 1 to 6; the dice starts unplayed.
            data.put("diceValue", new Random().nextInt(6) + 1);
            data.put("isPlayed", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataMessage(36, data);
    }

    /** Throws a dice into the chat. */
    public void sendDice() {
        sendMessage(diceMessage());
    }

    private static PendingMessage locationMessage() {
        JSONObject data = new JSONObject();
        try {
            // Each location message gets a fresh random key.
            data.put("key", UUID.randomUUID().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataMessage(8, data);
    }

    /** After the user agrees to share the location, sends a distance message. */
    public void sendLocation(BaseActivity activity, final AppContact from, final Role fromRole, final AppContact to, final Contact toContact, final int gameId, boolean ask) {
        // The message is sent only from onAllowed; a denial sends nothing.
        ChatDistanceActivity.checkPermissionThen(activity, new ChatDistanceActivity.PermissionCallback() {
            @Override
            public void onAllowed() {
                sendMessage(locationMessage(), from, fromRole, to, toContact, gameId);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    public void sendLocation(BaseActivity activity, final Role fromRole, final RoleFriendShip ship, final Contact toContact, boolean ask) {
        ChatDistanceActivity.checkPermissionThen(activity, new ChatDistanceActivity.PermissionCallback() {
            @Override
            public void onAllowed() {
                sendMessage(locationMessage(), fromRole, ship, toContact);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /** Sends a red-packet order into a role's friendship or group chat. */
    public void sendOrder(String orderId, String message, Role fromRole, RoleFriendShip ship, Contact toContact) {
        ChatMsgHelper.sendOrderMsg(toContact, fromRole, ship, orderId, message, false, "", null);
    }

    /** Starts the camera writing to a new file (request 10001) and returns the file's path. */
    public String openCamera(Activity activity, Fragment fragment, boolean fromFragment) {
        // The external cache is preferred; without one the internal cache is used.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // Named by current milliseconds; the returned path is how the caller finds the photo when
        // request 10001 comes back.
        File file = new File(dir, "chat_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startForResult(activity, fragment, fromFragment, intent, 10001);
        return file.getAbsolutePath();
    }

    /** Opens the album to pick a picture (request 10000). */
    public void openAlbum(Activity activity, Fragment fragment, boolean fromFragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startForResult(activity, fragment, fromFragment, intent, 10000);
    }

    private static void startForResult(Activity activity, Fragment fragment, boolean fromFragment, Intent intent, int requestCode) {
        // With fromFragment and a fragment the result goes to that fragment; otherwise to the
        // activity.
        if (fromFragment && fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Fills paths with the newest pictures on the device and refreshes the adapter. */
    public void loadRecentPics(Context context, List<String> paths, RecentPicAdapter adapter) {
        paths.clear();
        Cursor cursor = null;
        try {
            // Sorted newest first by the time each picture was added.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // Stops after 20 paths; entries with an empty path or no file on disk are skipped and
            // do not count.
            while (cursor != null && cursor.moveToNext() && paths.size() < PAGE_SIZE) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    paths.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released even when the query or a read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs after a failure too, showing whatever was collected, possibly nothing.
        adapter.notifyDataSetChanged();
    }

    /** Makes another of the friend's roles the other side and shows the chat with it. */
    public void switchContact(Contact contact) {
        // The new contact is used by the reload, which clears the rows and reads the first page
        // without a listener.
        this.contact = contact;
        loadMessages(null, myContact, role, friendContact, contact);
    }

    /** Adds a local system row (not stored) for the role, with its highlighted ranges (links). */
    public void sendSystemMessage(String content, String links, long roleId) {
        MsgInfo msg = new MsgInfo();
        msg.f_msgType = MsgInfo.MSG_TYPE_SYSTEM;
        msg.f_content = content;
        msg.f_emojiLinks = links;
        msg.f_toRoleId = roleId;
        // In seconds, matching the creation times that the 300-second gap is measured in.
        msg.f_createTime = System.currentTimeMillis() / 1000;
        // Appended directly with no time row check.
        fragment.getChatItems().add(new ChatItem(2, msg));
        fragment.onMessagesInserted(2, fragment.getChatItems().size() - 1, 0);
    }

    /** Adds a local tip row (not stored) at the end of the chat. */
    public void addTip(String text, long fromId) {
        addTipRow(text, fromId, 13);
    }

    /** As addTip, for a tip written in HTML. */
    public void addHtmlTip(String html, long fromId) {
        addTipRow(html, fromId, 47);
    }

    /**
     * Tip rows use the row type given by the caller instead of getItemType and are appended with
     * no time row check.
     */
    private void addTipRow(String text, long fromId, int rowType) {
        MsgInfo tip = new MsgInfo();
        tip.f_type = 3;
        tip.f_content = text;
        tip.f_fromUserId = fromId;
        tip.f_createTime = System.currentTimeMillis() / 1000;
        ChatItem row = new ChatItem(rowType, tip);
        fragment.getChatItems().add(row);
        fragment.onMessagesInserted(2, fragment.getChatItems().size() - 1, 0);
    }

    public void release() {
        // Removes every registration made in the constructor.
        eventRegistry.unregisterAll();
    }
}
