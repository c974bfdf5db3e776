/*
 * Shows the user's app friends, game friends and group members as one sectioned list for
 * selection, filtered by the search box. The comma-separated extra KEY_SELECT_CONTACT_TYPE chooses
 * the sources (-1 app friends, 0 game friends, 1 groups, 7 groups of types 7 and 8).
 * KEY_SELECT_CONTACT_APP_ONLINE limits the list to online entries. loadContacts clears every
 * collection and refills them, loadGroupMembers adds a section per group, and buildDisplayList
 * flattens the sections into displayItems. Every edit of the search text reruns this whole chain.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.NetworkUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.adapter.InviteMemberAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectFriendActivity extends BaseActivity implements View.OnClickListener {
    @BindView(com.tencent.gamehelper.R.id.edit_text)
    EditText mEtSearch;
    @BindView(com.tencent.gamehelper.R.id.function_left)
    TextView mTvCancel;
    @BindView(com.tencent.gamehelper.R.id.funcation)
    TextView mTvSure;
    @BindView(com.tencent.gamehelper.R.id.lv_friends)
    ListView mLvContacts;

    private List<AppContact> appContacts = new ArrayList<>();
    private List<Contact> platformContacts = new ArrayList<>();
    private List<Contact> groupContacts = new ArrayList<>();
    /**
     * Group members keyed by the group contact's f_roleId; entries for a repeated id are appended
     * to the same list.
     */
    private Map<Long, List<Contact>> roleGroupMembers = new LinkedHashMap<>();
    /**
     * Insertion order fixes the section order: app friends, then game friends, then groups in the
     * order they were loaded.
     */
    private LinkedHashMap<String, List> groupedContacts = new LinkedHashMap<>();
    /**
     * The same list instance is passed to the adapter, so filling it and calling
     * notifyDataSetChanged updates the ListView.
     */
    private List<Object> displayItems = new ArrayList<>();
    private List<Object> selectedItems = new ArrayList<>();

    private long userId;
    private Role mainRole;

    private InviteMemberAdapter adapter;

    /**
     * Parsed from the intent in initViews and read on every reload.
     */
    private List<Integer> contactTypes = new ArrayList<>();
    private boolean onlineOnly;//是否只在线好友

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);
        initViews();
        loadContacts();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Cancel closes the screen without setting a result.
        if (viewId == R.id.function_left) {
            finish();
        } else if (viewId == R.id.funcation) {
            if (selectedItems.size() == 0) {
                showToast(getString(R.string.select_contact_tips));
            } else if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                showToast("网络不可用，请检查网络");
            }
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        int textSize = (int) getResources().getDimension(R.dimen.textsize_22px);

        View leftButton = findViewById(R.id.back);
        leftButton.setVisibility(View.GONE);
        mTvSure.setVisibility(View.VISIBLE);
        mTvSure.setBackgroundColor(0);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is applied as the raw pixel value read
        // from the dimension resource.
        mTvSure.setTextSize(0, textSize);
        mTvSure.setOnClickListener(this);
        mTvSure.setText(getString(R.string.confirm));
        mTvSure.setEnabled(false);

        mTvCancel.setVisibility(View.VISIBLE);
        mTvCancel.setTextSize(0, textSize);
        mTvCancel.setText(getString(R.string.cancel));
        mTvCancel.setOnClickListener(this);

        mEtSearch.addTextChangedListener(searchWatcher);

        adapter = new InviteMemberAdapter(this, displayItems);
        mLvContacts.setAdapter(adapter);

        View emptyView = getLayoutInflater().inflate(R.layout.layout_search_member_empty, null);
        // An empty view only shows once it is in the hierarchy, so it is also added to the list's
        // parent.
        mLvContacts.setEmptyView(emptyView);
        ((ViewGroup)mLvContacts.getParent()).addView(emptyView);

        Intent intent = this.getIntent();
        String typeStrs = intent.getStringExtra("KEY_SELECT_CONTACT_TYPE");
        // Empty and non-integer entries are skipped silently; for example "-1,0,,x,7" yields [-1,
        // 0, 7].
        if (!TextUtils.isEmpty(typeStrs)) {
            String[] types = typeStrs.split(",");
            for (String type : types) {
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                try {
                    int tt = Integer.valueOf(type);
                    contactTypes.add(tt);
                } catch (Exception e) {
                }
            }
        }
        // Read once here, so it applies to every later reload.
        onlineOnly = intent.getBooleanExtra("KEY_SELECT_CONTACT_APP_ONLINE", false);
    }

    private void loadContacts() {
        appContacts.clear();
        platformContacts.clear();
        groupContacts.clear();
        roleGroupMembers.clear();
        displayItems.clear();
        groupedContacts.clear();

        mainRole = AccountMgr.getInstance().getCurrentRole();

        String strId = "" + GlobalPrefs.getInstance().getString("user_id");
        // A missing preference concatenates to "null", which is not all digits, so userId falls
        // back to 0, as it also does for an empty string.
        userId = !TextUtils.isEmpty(strId) && TextUtils.isDigitsOnly(strId) ? Long.valueOf(strId) : 0L;

        // 搜索关键字
        String key = getSearchKeyword();

        // App friends count as online only with status 1.
        if (contactTypes.contains(-1)) {
            List<AppContact> tmpAppList = AppContactManager.getInstance().getAppFriendsWithMainRoleByUserId(userId, key);
            if (onlineOnly) {
                for (AppContact contact : tmpAppList) {
                    if (contact.f_onlineStatus == 1) {
                        appContacts.add(contact);
                    }
                }
            } else {
                appContacts.addAll(tmpAppList);
            }
            if (appContacts.size() > 0) {
                // Sections are added only when non-empty, so no header appears without rows.
                groupedContacts.put(getString(R.string.app_follow_friends), appContacts);
            }
        }

        // Game friends count as online with status 1 or 2.
        if (contactTypes.contains(0)) {
            List<Contact> tmpPlatformList = ContactManager.getInstance().getFriendsWithPlatformAccountByRole(mainRole, key);
            if (onlineOnly) {
                for (Contact contact : tmpPlatformList) {
                    if (contact.f_onlineStatus == 1 || contact.f_onlineStatus == 2) {
                        platformContacts.add(contact);
                    }
                }
            } else {
                platformContacts.addAll(tmpPlatformList);
            }
            if (platformContacts.size() > 0) {
                groupedContacts.put(getString(R.string.game_friends), platformContacts);
            }
        }

        // Group contacts are not listed themselves; they only drive loadGroupMembers.
        if (contactTypes.contains(1)) {
            List<Contact> tmpGroupList = ContactManager.getInstance().getGroupByRoleAndType(mainRole, 1);
            groupContacts.addAll(tmpGroupList);
        }

        // Type 7 also pulls in type 8 groups.
        if (contactTypes.contains(7)) {
            List<Contact> tmpGroupList1 = ContactManager.getInstance().getGroupByRoleAndType(mainRole, 7);
            groupContacts.addAll(tmpGroupList1);
            List<Contact> tmpGroupList2 = ContactManager.getInstance().getGroupByRoleAndType(mainRole, 8);
            groupContacts.addAll(tmpGroupList2);
        }
        loadGroupMembers();
    }

    /**
     * For each group, loads the members matching the keyword and excluding the main role, then
     * applies the online filter. Each non-empty group becomes a section titled with its
     * f_roleName. Two groups with the same name share one key, so the later list replaces the
     * earlier one while keeping its position.
     */
    private void loadGroupMembers() {
        String key = getSearchKeyword();
        for (Contact contact : groupContacts) {
            long roleId = contact.f_roleId;
            List<Contact> members = roleGroupMembers.get(roleId);
            if (members == null) {
                members = new ArrayList<>();
            }
            List<Contact> tmp = ContactManager.getInstance().getGroupMembersWithAppAccountByIdExceptRoleId(roleId, mainRole.f_roleId, key);
            if (tmp != null && tmp.size() > 0) {
                if (onlineOnly) {
                    for (Contact c : tmp) {
                        if (c.f_onlineStatus == 1 || c.f_onlineStatus == 2) {
                            members.add(c);
                        }
                    }
                } else {
                    members.addAll(tmp);
                }
                if (members.size() > 0) {
                    roleGroupMembers.put(roleId, members);
                    groupedContacts.put(contact.f_roleName, members);
                }
            }
        }
        buildDisplayList();
    }

    private String getSearchKeyword() {
        // Used untrimmed, so spaces are part of the search.
        return mEtSearch.getText().toString();
    }

    /**
     * Walks the keys and values of the same LinkedHashMap in step, since both iterate in insertion
     * order. A header is added before the first row of each section; for example {"A":[a1,a2],
     * "G":[g1]} gives ["A", a1, a2, "G", g1].
     */
    private void buildDisplayList() {
        Object[] keys = groupedContacts.keySet().toArray();
        int i = 0;
        for (List list : groupedContacts.values()) {
            for (int j = 0; j < list.size(); j++) {
                if (j == 0) {
                    displayItems.add(keys[i]);
                }
                displayItems.add(list.get(j));
            }
            i++;
        }
        adapter.notifyDataSetChanged();
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Each edit reloads every source from the managers rather than filtering the current
            // list.
            loadContacts();
        }
    };
}
