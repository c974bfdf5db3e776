package com.tencent.gamehelper.ui.chat;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.ui.adapter.RecentPicAdapter;
import com.tencent.gamehelper.ui.chat.itemview.ChatItemView;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chat screens: the input bar with its emoji and recent-picture panels, the list of
 * chat rows the screen's controller fills, and the key handling ChatActivity asks for.
 */
public abstract class BaseChatFragment extends BaseFragment implements KeyEventListener {

    /** Red packets open at most once in this many ms, whichever chat row is tapped. */
    private static final long PKG_OPEN_INTERVAL = 1000;
    private static long lastPkgOpenTime;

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

    private ChatItemView bindRow(ChatItem item, View convertView, ViewGroup parent) {
        ChatItemView view = null;
        if (convertView instanceof ChatItemView && Integer.valueOf(item.type).equals(convertView.getTag())) {
            view = (ChatItemView) convertView;
        } else {
            view = ChatItemView.createItemView(item, parent.getContext());
            view.setTag(item.type);
        }
        return view;
    }

    /** Rows of a group or role chat, shown for one friendship (a group, a room, a role pair). */
    public class ChatAdapter extends BaseAdapter {
        private RoleFriendShip ship;
        private boolean reverse;

        public void setShip(RoleFriendShip ship) {
            this.ship = ship;
        }

        /** True lists the rows newest first. */
        public void setReverseFlag(boolean reverse) {
            this.reverse = reverse;
        }

        @Override
        public int getCount() {
            return chatItems.size();
        }

        @Override
        public ChatItem getItem(int position) {
            return chatItems.get(reverse ? chatItems.size() - 1 - position : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatItem item = getItem(position);
            ChatItemView view = bindRow(item, convertView, parent);
            view.bindFriendMsg(item, ship);
            return view;
        }
    }

    /** Rows of a chat between two people (users and/or roles) or with an official account. */
    public class ChatListAdapter extends BaseAdapter {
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
        public int getCount() {
            return chatItems.size();
        }

        @Override
        public ChatItem getItem(int position) {
            return chatItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatItem item = getItem(position);
            ChatItemView view = bindRow(item, convertView, parent);
            if (officialAccount != null) {
                view.bindOfficialMsg(item, officialAccount);
            } else {
                view.bindContactMsg(item, myContact, selfRole, friendContact, contact);
            }
            return view;
        }
    }
}
