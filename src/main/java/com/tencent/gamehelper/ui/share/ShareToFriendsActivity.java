/*
 * Shows the contacts the current role can share to, as titled sections for groups, app friends and
 * SNS contacts, narrowed by the SHARE_TYPE extra and the search box. onCreate binds views, then
 * initData picks the role and loads contacts. It either finishes with a toast when there is
 * nothing to show, or wires the merged adapter, click listener, search watcher and a local
 * broadcast receiver. Every edit in the search box reloads the lists and rebuilds the merged
 * adapter. Tapping a row opens a chat carrying the KEY_SHARE_BUNDLE extra and posts a successful
 * ShareResult event, and an ACTION_SHARE_SEND broadcast closes the screen.
 */
package com.tencent.gamehelper.ui.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.bible.adapter.MergeAdapter;
import com.tencent.bible.utils.CollectionUtils;
import com.tencent.common.util.ConvertUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SnsFriendShipManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class ShareToFriendsActivity extends BaseActivity {

    private ListView listView;
    private EditText searchInput;
    private List<Contact> groupContacts;
    private List<Contact> friendContacts;
    private List<AppContact> appContacts;
    private List<Contact> snsContacts;
    /**
     * Role whose contacts are listed. It stays null for a gather game that is not a book, and for
     * a book when the account has no role.
     */
    private Role currentRole;
    private MergeAdapter adapter;
    /**
     * -1 when the extra is missing. 6 keeps only the SNS section, 7 keeps only groups, and any
     * other value shows all three sections.
     */
    private int shareType;

    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row tag set by the section adapters picks the chat path: Contact for groups and
            // SNS contacts, AppContact for app friends.
            if (view.getTag() != null && view.getTag() instanceof Contact) {
                Contact contact = (Contact) view.getTag();
                // A null role gives role id 0 for both the relationship lookup and the chat
                // launch.
                long roleId = currentRole != null ? currentRole.f_roleId : 0;
                RoleFriendShip shipByRoleContact = RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, contact.f_roleId);
                Bundle shareBundle = getIntent().getBundleExtra("KEY_SHARE_BUNDLE");
                ChatActivity.startChatWithShip(ShareToFriendsActivity.this, currentRole != null ? currentRole.f_roleId : 0, contact.f_roleId, "", shipByRoleContact, shareBundle);
            } else if (view.getTag() != null && view.getTag() instanceof AppContact) {
                AppContact contact = (AppContact) view.getTag();
                Bundle shareBundle = getIntent().getBundleExtra("KEY_SHARE_BUNDLE");
                // This path reads the account's current role, not currentRole, so the two can
                // differ when SHARE_ROLEID chose another role.
                Role role = AccountMgr.getInstance().getCurrentRole();
                ChatActivity.startChat(ShareToFriendsActivity.this, contact.f_userId, 0, ConvertUtil.convert(CommonUtils.getCurrentUserId()), (role != null) ? role.f_roleId : 0, false, shareBundle);
            }

            // 发送分享结果
            ShareResult shareResult = new ShareResult();
            shareResult.success = true;
            shareResult.resultCode = 5;
            // The event and the report run after either branch, with resultCode fixed at 5.
            EventCenter.getInstance().sendEventWithData(EventId.ON_SHARE_RESULT, shareResult);

            //分享上报
            EventReporter.reportShareEvent21706();
        }
    };
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Only the final text matters; each edit reloads every list and rebuilds the adapter.
        @Override
        public void afterTextChanged(Editable s) {
            refreshContacts();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_friends);
        // initViews must run first, because refreshContacts, called from initData, reads
        // searchInput.
        initViews();
        initData();
    }

    private void initData() {
        shareType = getIntent().getIntExtra("SHARE_TYPE", -1);

        // A role is required unless the game is a gather game or a book. An intent role id above 0
        // is tried first, then the account's current role, and the screen closes with a toast when
        // neither exists.
        if (!GameManager.getInstance().isGatherGame() && !GameManager.isBook()) {
            long roleId = getIntent().getLongExtra("SHARE_ROLEID", -1);
            if (roleId > 0) {
                currentRole = RoleManager.getInstance().getRoleByRoleId(roleId);
            }
            if (currentRole == null) {
                currentRole = AccountMgr.getInstance().getCurrentRole();
            }
            if (currentRole == null) {
                showToast(getString(R.string.share_no_role));
                finish();
                return;
            }
        } else if (GameManager.isBook()) {
            currentRole = AccountMgr.getInstance().getCurrentRole();
        }

        // The lists are created once here and refilled in place by every refresh.
        groupContacts = new ArrayList<>();
        friendContacts = new ArrayList<>();
        appContacts = new ArrayList<>();
        snsContacts = new ArrayList<>();

        // adapter is still null here, so this call only fills the lists.
        refreshContacts();

        // Outside type 7, groups alone do not keep the screen open; at least one app or SNS
        // contact is needed. Type 7 needs at least one group.
        // This check runs before the adapter and receiver are set up.
        if (CollectionUtils.isEmpty(appContacts) && CollectionUtils.isEmpty(snsContacts)
                && (shareType != 7 || CollectionUtils.isEmpty(groupContacts))) {
            showToast(getString(R.string.share_no_contact));
            finish();
            return;
        }
        // The listener and watcher are attached only after the adapter exists, so every later
        // refresh rebuilds it.
        setupAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(clickListener);
        searchInput.addTextChangedListener(searchWatcher);

        IntentFilter filter = new IntentFilter("com.tencent.gamehelper.ACTION_SHARE_SEND");
        // Registered only on this path, so an early finish above skips it, while onDestroy still
        // unregisters.
        LocalBroadcastManager.getInstance(this).registerReceiver(shareSendReceiver, filter);
    }

    /**
     * Builds fresh section adapters in a fixed order: groups, app friends, SNS contacts.
     * GroupAdapter reads the account's current role when constructed, not currentRole.
     */
    private void setupAdapter() {
        adapter = new MergeAdapter();

        GroupAdapter groupAdapter = new GroupAdapter();
        groupAdapter.setItems(groupContacts);
        adapter.addAdapter(new TitledAdapter(groupAdapter, getString(R.string.share_title_group)));

        AppFriendAdapter appFriendAdapter = new AppFriendAdapter();
        appFriendAdapter.setItems(appContacts);
        adapter.addAdapter(new TitledAdapter(appFriendAdapter, getString(R.string.share_title_appfriend)));

        ContactAdapter contactAdapter = new ContactAdapter();
        contactAdapter.setItems(snsContacts);
        adapter.addAdapter(new TitledAdapter(contactAdapter, getAppFriendTitle()));
    }

    /**
     * Title for the SNS section. Login types 1 and 2 each have their own label, and any other type
     * or missing account info falls back to the generic friends label.
     */
    private String getAppFriendTitle() {
        AccountMgr.PlatformAccountInfo platformAccountInfo =
                AccountMgr.getInstance().getPlatformAccountInfo();
        if (platformAccountInfo != null) {
            switch (platformAccountInfo.loginType) {
                case 1:
                    return "QQ好友";
                case 2:
                    return "微信好友";

            }
        }
        return "好友";
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.share_lv_friends);
        searchInput = (ClearEditText) findViewById(R.id.share_et_search);
        setTitle(getString(R.string.share_activity_title));
    }

    private void refreshContacts() {
        groupContacts.clear();
        friendContacts.clear();
        appContacts.clear();
        snsContacts.clear();

        // An empty keyword loads the full lists; any other text goes to the keyword overloads.
        String keyword = searchInput.getText().toString();

        if(TextUtils.isEmpty(keyword)) {
            // 查所有
            List<Contact> groups = ContactManager.getInstance().getGroupByRole(currentRole);
            if (groups != null)
                groupContacts.addAll(groups);

            List<Contact> friends = ContactManager.getInstance().getFriendsByRole(currentRole);
            if (friends != null)
                friendContacts.addAll(friends);

            // App friends are looked up by the user id of the signed-in user's own contact.
            AppContact selfContact = AppContactManager.getInstance().getMySelfContact();
            List<AppContact> appFriends = AppContactManager.getInstance().getAppFriendsByUserId(selfContact.f_userId);
            if (appFriends != null)
                appContacts.addAll(appFriends);

            // The local list shadows the field, hence the this. qualifier on the next line.
            List<Contact> snsContacts = SnsFriendShipManager.getInstance().getSnsFriend(currentRole);
            if (snsContacts != null)
                this.snsContacts.addAll(snsContacts);
        } else {
            // 只查关键词
            List<Contact> groups = ContactManager.getInstance().getGroupByRole(currentRole, keyword);
            if (groups != null)
                groupContacts.addAll(groups);
            List<Contact> friends = ContactManager.getInstance().getFriendsByRole(currentRole, keyword);
            if (friends != null)
                friendContacts.addAll(friends);
            AppContact selfContact = AppContactManager.getInstance().getMySelfContact();
            List<AppContact> appFriends = AppContactManager.getInstance().getAppFriendsByUserId(selfContact.f_userId, keyword);
            if (appFriends != null)
                appContacts.addAll(appFriends);

            // SNS contacts are fetched without the keyword, so a search leaves this section the
            // same as in the unfiltered load.
            List<Contact> sns = SnsFriendShipManager.getInstance().getSnsFriend(currentRole);
            if (sns != null)
                snsContacts.addAll(sns);
        }

        // Share-type filtering runs after loading, so it applies to searches as well as to the
        // first load.
        if (shareType == 6) {
            groupContacts.clear();
            appContacts.clear();
        }
        if (shareType == 7) {
            friendContacts.clear();
            appContacts.clear();
            snsContacts.clear();
        }

        // Null only during the first load from initData; after that, every refresh replaces the
        // list adapter.
        if (adapter != null) {
            setupAdapter(); // the section adapters keep copies of the lists: new ones take the new contents
            listView.setAdapter(adapter);
        }
    }

    public BroadcastReceiver shareSendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The share UI listener is notified with null before the action check, for any
            // broadcast this receiver gets.
            if (ShareUtil.getInstance().getUiListener() != null) {
                ShareUtil.getInstance().getUiListener().onComplete(null);
            }
            if ("com.tencent.gamehelper.ACTION_SHARE_SEND".equals(intent.getAction()))
                finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareSendReceiver);
    }
}
