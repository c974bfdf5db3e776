/*
 * Lets the user pick one teammate from a paged online list, for the RoleFriendShip passed in the
 * intent, and returns that role id as an OK result. Each page from GroupOnlineListScene is
 * appended to allContacts. displayedContacts is rebuilt from it by the search filter after every
 * page and every text change, and the adapter shows only displayedContacts. Scrolling to the
 * footer while idle loads the next page, guarded by loading and hasMore. selectedRoleId (0 means
 * none) drives which checkbox is ticked and whether the confirm button is enabled.
 */
package com.tencent.gamehelper.ui.chat.openblack;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.GroupOnlineListScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.LoadingFooterView;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 替换队友
 */

public class BattleSelectFighterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The filtered subset the list actually shows. It is cleared and refilled by filterContacts.
     */
    private List<Contact> displayedContacts = new ArrayList<>();
    /**
     * Every contact received so far, across all pages, in arrival order. It is never cleared.
     */
    private List<Contact> allContacts = new ArrayList<>();
    private ContactAdapter adapter;

    /**
     * True from the moment a request is sent until its result is handled. This stops the scroll
     * listener from starting overlapping page loads.
     */
    private boolean loading;
    /**
     * Starts at 1 and is incremented before each further page request.
     */
    private int pageIndex;
    private LoadingFooterView footerView;

    /**
     * Set true after any non-empty page, so paging continues until a page comes back empty or
     * fails.
     */
    private boolean hasMore;
    private RoleFriendShip friendShip;

    /**
     * Zero means nothing is selected. The confirm handler only returns a result when this is
     * positive.
     */
    private long selectedRoleId;

    /**
     * These fields are package-private because the generated binding class assigns them directly.
     */
    @BindView(R.id.et_search)
    EditText mEditText;
    @BindView(R.id.funcation)
    TextView mTvSure;
    @BindView(R.id.lv_members)
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_members);
        initViews();
        loadInitialData();
    }

    private void initViews() {
        // Must run before the bound fields below are used; they are null until then.
        ButterKnife.bind(this);
        int textSize = (int) getResources().getDimension(R.dimen.textsize_22px);
        mTvSure.setVisibility(View.VISIBLE);
        mTvSure.setBackgroundColor(0);
        mTvSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTvSure.setOnClickListener(this);
        mTvSure.setText(getString(R.string.confirm));
        // Confirm starts disabled and is enabled only once a row or checkbox selects a contact.
        mTvSure.setEnabled(false);

        findViewById(R.id.back).setOnClickListener(this);

        mEditText.addTextChangedListener(searchWatcher);

        // The footer stays hidden except while a next-page request started by scrolling is in
        // flight.
        footerView = new LoadingFooterView(getApplicationContext());
        footerView.setVisibility(View.GONE);
        mListView.addFooterView(footerView);
        // ListView.setEmptyView only toggles the view's visibility, so the empty view is also
        // added to the list's parent to make it appear on screen.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_search_member_empty, null);
        emptyView.setVisibility(View.GONE);
        mListView.setEmptyView(emptyView);
        ViewGroup parent = (ViewGroup) mListView.getParent();
        parent.addView(emptyView);
        mListView.setOnScrollListener(scrollListener);
        mListView.requestFocus();
        adapter = new ContactAdapter();
        mListView.setAdapter(adapter);
    }

    private void loadInitialData() {
        pageIndex = 1;
        friendShip = (RoleFriendShip) getIntent().getSerializableExtra("CHAT_ROLE_FRIEND_SHIP");
        loadContacts();
    }

    /**
     * Sets loading before sending. The callback switches to the UI thread, clears loading and
     * hides the footer before looking at the result. Contacts from "data"."list" are appended to
     * allContacts and the filter is re-applied. An error shows its message as a toast.
     */
    private void loadContacts() {
        loading = true;
        GroupOnlineListScene scene = new GroupOnlineListScene(friendShip, pageIndex);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject reponse, final Object extraObject) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        footerView.setVisibility(View.GONE);
                        if(errType == 0 && errCode == 0) {
                            JSONObject dataObj = reponse.optJSONObject("data");
                            if(dataObj != null) {
                                JSONArray arrays = dataObj.optJSONArray("list");
                                // A missing "data" object, a missing list or an empty list all end
                                // paging the same way as an error.
                                if(arrays != null && arrays.length() > 0) {
                                    for (int i = 0; i < arrays.length(); i++) {
                                        Contact contact = Contact.parseContact(arrays.optJSONObject(i));
                                        allContacts.add(contact);
                                    }
                                    filterContacts();
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                            } else {
                                hasMore = false;
                            }
                        } else {
                            hasMore = false;
                            showToast(errMsg + "");
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * An empty keyword shows every loaded contact. Otherwise a contact is kept when its user name
     * or role name contains the keyword as a case-sensitive substring. For example, "ab" keeps
     * "Tab" but not "AB".
     */
    private void filterContacts() {
        displayedContacts.clear();

        String keyword = mEditText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            displayedContacts.addAll(allContacts);
        } else {
            for (Contact contact : allContacts) {
                String name = contact.f_userName;
                String roleName = contact.f_roleName;
                // Because && binds tighter than ||, this reads as (name non-empty and contains
                // keyword) or (roleName non-empty and contains keyword).
                if (!TextUtils.isEmpty(name) && name.contains(keyword) || !TextUtils.isEmpty(roleName) && roleName.contains(keyword)) {
                    displayedContacts.add(contact);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int state) {
            if (state == SCROLL_STATE_IDLE) {
                // The footer sits at position getCount(). With 20 rows (positions 0–19), the
                // footer is 20, so equality means the footer is on screen. getCount() counts only
                // filtered rows, so reaching the end of a filtered list also triggers a load.
                if (view.getLastVisiblePosition() == adapter.getCount() && hasMore && !loading) {
                    footerView.setVisibility(View.VISIBLE);
                    pageIndex ++;
                    loadContacts();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return displayedContacts.size();
        }

        @Override
        public Object getItem(int position) {
            return displayedContacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_invoke_chat_role, null, false);
            }
            CommonLeftView leftFace = (CommonLeftView) ViewCacheUtil.findCachedView(convertView, R.id.common_header_view);
            CheckBox checkBox = (CheckBox) ViewCacheUtil.findCachedView(convertView, R.id.checkBox);
            ImageView ivState = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.iv_state);
            Contact contact = displayedContacts.get(position);
            CommonHeaderItem headerItem = CommonHeaderItem.createItem(contact);
            leftFace.bind(BattleSelectFighterActivity.this, headerItem);
            leftFace.setAvatarFlag(false);
            int resId;
            // Statuses 1 to 4 pick their own icon. Any other value, including 0, shows the offline
            // icon.
            switch (contact.f_onlineStatus) {
                case 1:
                    resId = R.drawable.contact_moblie_online;
                    break;
                case 2:
                    resId = R.drawable.contact_chatting;
                    break;
                case 3:
                    resId = R.drawable.contact_game_online;
                    break;
                case 4:
                    resId = R.drawable.contact_gaming;
                    break;
                default:
                    resId = R.drawable.contact_offline;
                    break;
            }
            ivState.setImageResource(resId);
            // The checkbox and enabled state are set on every bind in both directions, because
            // recycled row views would otherwise keep another contact's state.
            if(selectedRoleId == contact.f_roleId) {
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
            // The row's contact is stored on both the checkbox and the row, so the one shared
            // listener can find it from either view.
            checkBox.setTag(R.id.contact, contact);
            checkBox.setOnClickListener(itemClickListener);

            convertView.setTag(R.id.contact, contact);
            // The row gets the id tgt_id_item, which is how the listener tells row clicks from
            // checkbox clicks.
            convertView.setId(R.id.tgt_id_item);
            convertView.setOnClickListener(itemClickListener);

            // The current role cannot select itself
            Role currentRole = AccountMgr.getInstance().getCurrentRole();
            // Rows for the account's own current role are disabled, so they cannot become the
            // replacement teammate.
            if(currentRole != null && contact.f_roleId == currentRole.f_roleId) {
                convertView.setEnabled(false);
                checkBox.setEnabled(false);
            }else {
                convertView.setEnabled(true);
                checkBox.setEnabled(true);
            }
            return convertView;
        }

        /**
         * A checkbox click has already flipped its own state. If it is now checked, the contact is
         * selected and the list is refreshed so any other box clears. If it is unchecked, the
         * selection is cleared to 0 and confirm is disabled. A row click always selects and never
         * deselects.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vId = v.getId();
                if (vId == R.id.checkBox) {
                    CheckBox checkBox = (CheckBox)v;
                    Contact contact = (Contact) v.getTag(R.id.contact);
                    if(checkBox.isChecked()) {
                        if(contact.f_roleId != selectedRoleId) {
                            selectedRoleId = contact.f_roleId;
                            notifyDataSetChanged();
                        }
                        mTvSure.setEnabled(true);
                    } else {
                        // No refresh is needed here, because the box the user just unchecked
                        // already shows the change.
                        selectedRoleId = 0L;
                        mTvSure.setEnabled(false);
                    }
                } else if (vId == R.id.tgt_id_item) {
                    Contact contact = (Contact) v.getTag(R.id.contact);
                    if(contact.f_roleId != selectedRoleId) {
                        selectedRoleId = contact.f_roleId;
                        notifyDataSetChanged();
                    }
                    mTvSure.setEnabled(true);
                }
            }
        };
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
            // Re-filters on every edit, keeping whatever pages have been loaded. The current
            // selection is kept even if its row is filtered out.
            filterContacts();
        }
    };

    /**
     * Back closes without setting a result. Confirm returns the selected role id under
     * KEY_INVITE_REPLACE_TEAMMATE_NEWID with RESULT_OK (-1), or shows a prompt to pick a teammate
     * when nothing is selected.
     */
    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        if (vId == R.id.back) {
            finish();
        } else if (vId == R.id.funcation) {

            if(selectedRoleId > 0) {
                Intent data = new Intent();
                data.putExtra("KEY_INVITE_REPLACE_TEAMMATE_NEWID", selectedRoleId);
                setResult(-1, data);
                finish();
            }else {
                showToast("请选择队友");
            }
        }
    }
}
