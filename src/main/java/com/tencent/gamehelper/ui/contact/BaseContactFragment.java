/*
 * Drives a two-pane contact browser: categoryAdapter lists the ContactCategory rows in categories,
 * and contactAdapter shows the sectioned contents of the category at selectedIndex. Row data,
 * counts and icons come from the provider that categoryProvider.getProviders() maps to each
 * category's type. Providers are shared per type, so every query is preceded by setCategory for
 * the category being asked about. Taps flow from handleItemClick into handleCategoryClick, and row
 * buttons start chats, watch or battle screens, or a follow request. Those actions use the account
 * and relationship managers and send network scenes asynchronously through SceneCenter.
 */
package com.tencent.gamehelper.ui.contact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.GroupMembersScene;
import com.tencent.gamehelper.netscene.RoleInfoScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetOffAccFollowScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.OfficialAccountsStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.ui.adapter.SectionedAdapter;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.OfficialSettingActivity;
import com.tencent.gamehelper.ui.chat.OpenBlackChatFragment;
import com.tencent.gamehelper.ui.chat.itemview.ChatItemView;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.RoleIconBinder;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.ShareDialog;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComExtraDescGroup;
import com.tencent.gamehelper.view.commonheader.ComLeftNickNameGroup;
import com.tencent.gamehelper.view.commonheader.ComRoleDescGroup;
import com.tencent.gamehelper.view.commonheader.GameRoleDescGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseContactFragment extends BaseFragment {
    /**
     * Search text set by setSearchParams or setKeyword; category counts are asked for with its
     * lowercase form via getLowerKeyword.
     */
    protected String keyword;

    protected Handler handler;

    /**
     * Index into categories of the category whose contents contactAdapter shows and which
     * categoryAdapter highlights. Some adapter methods return empty results when it is not below
     * categories.size(), for example while categories is still empty and this is 0.
     */
    protected int selectedIndex = 0;

    /**
     * Rows of the category list; each entry's type picks which provider answers for it.
     */
    protected List<ContactCategory> categories = new ArrayList<>();
    /**
     * Flat list served by contactAdapter.getChildItem when section and row are both -1; its size
     * is reported as getEmptyCount.
     */
    protected List<Object> contactItems = new ArrayList<>();
    /**
     * Maps a category type to its provider. When it is a RoleCategoryProvider in a gather game,
     * handleContactChat reads its role for role-to-contact chats.
     */
    protected ProviderRegistry categoryProvider;
    /**
     * When non-null in a gather game, its f_gameId is the game id used for team icons instead of
     * the current game info's id.
     */
    protected Role gatherRole;

    /**
     * Stores the handler and the search text together; a null or empty keyword means no search.
     */
    public void setSearchParams(Handler handler, String keyword)
    {
        this.handler = handler;
        this.keyword = keyword;
    }

    /**
     * Only the keyword is stored; the category list picks it up the next time its rows are bound.
     */
    public void setKeyword(String keyword, int overallFriends, int overallGroups, int overallApps)
    {
        this.keyword = keyword;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no keyword.
     */
    public boolean hasKeyword()
    {
        return !TextUtils.isEmpty(keyword);
    }

    /**
     * Returns "" instead of null when there is no keyword, so providers always get a non-null
     * string; for example "AbC" becomes "abc". toLowerCase uses the default locale.
     */
    public String getLowerKeyword()
    {
        return hasKeyword()
        ? keyword.toLowerCase() : "";
    }

    /**
     * 分类数据适配器
     * 分类数据的类型为{@link ContactCategory}
     */
    protected BaseAdapter categoryAdapter = new BaseAdapter() {
        // Rows map one to one onto categories by position, and getItem and getCategory return the
        // same ContactCategory.
        @Override
        public Object getItem(int i) {
            return getCategory(i);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        public ContactCategory getCategory(int position)
        {
            return categories.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Ids are positions, not derived from the category data.
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates with a null parent, which the SuppressLint covers, and reuses any recycled
            // row as is.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.contact_category_list_item, null);
            }
            // Lookups go through ViewCacheUtil so recycled rows do not search the view tree again.
            ImageView iv = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.icon);
            TextView categoryNameTextView = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.contact_category_name);
            TextView friendsNumberTextView = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.contact_member_number);
            ImageView iv_select = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.select);

            ContactCategory category = getCategory(position);
            // The provider is shared by all categories of this type, so it must be pointed at this
            // row's category before getCountText or getIconResId are asked.
            categoryProvider.getProviders().get(category.type).setCategory(category);

            categoryNameTextView.setText(category.name);
            // Count text is computed for the current lowercase keyword; empty text hides the count
            // with GONE so it takes no space.
            friendsNumberTextView.setText(categoryProvider.getProviders().get(category.type).getCountText(getLowerKeyword()));
            if (TextUtils.isEmpty(friendsNumberTextView.getText())) {
                friendsNumberTextView.setVisibility(View.GONE);
            } else {
                friendsNumberTextView.setVisibility(View.VISIBLE);
            }
            // A resource id of 0 means the provider has no icon, and the icon view is removed.
            if (categoryProvider.getProviders().get(category.type).getIconResId() != 0) {
                Drawable drawable = getResources().getDrawable(categoryProvider.getProviders().get(category.type).getIconResId());
                iv.setVisibility(View.VISIBLE);
                iv.setImageDrawable(drawable);
            } else {
                iv.setVisibility(View.GONE);
            }
            // The selected row gets a white background, a visible marker and a selected name.
            // Other rows hide the marker with INVISIBLE, which keeps its space so names line up
            // across rows.
            if (selectedIndex == position) {
                convertView.setBackgroundColor(Color.WHITE);
                iv_select.setVisibility(View.VISIBLE);
                categoryNameTextView.setSelected(true);
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                iv_select.setVisibility(View.INVISIBLE);
                categoryNameTextView.setSelected(false);
            }
            return convertView;

        }
    };

    /**
     * 分组内元素的点击事件
     */
    protected void handleItemClick(Object item)
    {
        // Resolves the click against the currently selected category; it assumes selectedIndex is
        // a valid index into categories.
        handleCategoryClick(categories.get(selectedIndex), item);
    }

    /**
     * 根据分类项的类型执行相应的跳转操作
     */
    protected void handleCategoryClick(ContactCategory category, Object item) {
        // Dispatches on category.type. The instanceof checks also reject null items, and items of
        // an unexpected class are ignored. Types 0 and 8 open the profile of a Contact.
        if(category.type == 0 || category.type == 8) {
            if(item != null && item instanceof Contact) {
                CommonHeaderItem headerItem = CommonHeaderItem.createItem((Contact)item);
                ComAvatarViewGroup.openProfile(getActivity(), headerItem);
            }
        } else if(category.type == 1 || category.type == 2 || category.type == 3) {
            // Types 1, 2 and 3 act only when the category carries its own contact in con;
            // otherwise the click does nothing.
            Contact con = category.con;
            if (con != null && item != null && item instanceof Contact) {
                Contact mem = (Contact) item;
                Role role = AccountMgr.getInstance().getCurrentRole();
                // With no current role the role id falls back to 0, which is then used to look up
                // and create the ship.
                long roleId = role != null ? role.f_roleId : 0;
                // For a member with f_groupType above 0, an existing ship with the current role is
                // reused. Otherwise one is created with f_belongToType 1 and persisted, and the
                // member is stored, before the chat starts.
                if (mem.f_groupType > 0) {
                    // 跳转到组成员聊天界面
                    RoleFriendShip groupShip = RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, mem.f_roleId);
                    if (groupShip == null) {
                        groupShip = RoleFriendShip.getGroupShip(mem, roleId, true);
                        groupShip.f_belongToType = 1;
                        RoleFriendShipStorage.getInstance().addOrUpdate(groupShip);
                    }

                    ContactStorage.getInstance().addOrUpdate(mem);
                    ChatActivity.startChatWithShip(getActivity(), roleId, mem.f_roleId, mem.f_friendGroupCountStr, groupShip,null);
                    return;
                } else if (con.f_roleChat == 1) {
                    if (role != null) {
                        ContactStorage.getInstance().addOrUpdate(mem);
                        if (mem.f_roleId == role.f_roleId) {
                        }
                        CommonHeaderItem headerItem = CommonHeaderItem.createItem(mem);
                        ComAvatarViewGroup.openProfile(getActivity(), headerItem);
                    }
                    return;
                }
                // Fallback for types 1 to 3 opens the member's profile.
                CommonHeaderItem headerItem = CommonHeaderItem.createItem(mem);
                ComAvatarViewGroup.openProfile(getActivity(), headerItem);
            }
        } else if(category.type == 5) {
            // Type 5 accepts either an AppContact or a Contact and builds the header item from
            // whichever it is.
            if(item != null) {
                if (item instanceof AppContact) {
                    CommonHeaderItem headerItem = CommonHeaderItem.createItem((AppContact)item);
                    ComAvatarViewGroup.openProfile(getActivity(), headerItem);
                } else if (item instanceof Contact) {
                    CommonHeaderItem headerItem = CommonHeaderItem.createItem((Contact)item);
                    ComAvatarViewGroup.openProfile(getActivity(), headerItem);
                }
            }
        } else if(category.type == 4 || category.type == 6 || category.type == 7) {
            // Types 4, 6 and 7 open a profile only for AppContact items.
            if(item != null && item instanceof AppContact) {
                CommonHeaderItem headerItem = CommonHeaderItem.createItem((AppContact)item);
                ComAvatarViewGroup.openProfile(getActivity(), headerItem);
            }
        } else if(category.type == 9) {
            // For type 9, an account with f_follow 0 opens its settings screen by accountId. Any
            // other follow value opens the chat, whose scene extra depends on whether f_type is 3.
            if(item != null && item instanceof OfficialAccountsItem) {
                OfficialAccountsItem accountsItem = (OfficialAccountsItem) item;
                Intent intent;
                if (accountsItem.f_follow == 0) {
                    intent = new Intent(getActivity(), OfficialSettingActivity.class);
                    intent.putExtra("accountId", accountsItem.f_accountId);
                } else {
                    intent = new Intent(getActivity(), ChatActivity.class);
                    if(accountsItem.f_type == 3){
                        intent.putExtra("KEY_CHAT_SCENES", "NEARBY_BATTLE_CHAT_SESSION_SCENES");
                    }else {
                        intent.putExtra("KEY_CHAT_SCENES", "OFFICAL_CHAT_SCENES");
                    }
                    intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", ((OfficialAccountsItem) item).f_accountId);
                }
                startActivity(intent);
            }
        } else if (category.type == 10) {
            // For type 10, a group with no cached members triggers an async GroupMembersScene. The
            // chat still opens at once without waiting, and a missing ship is created and
            // persisted first.
            if(item != null && item instanceof Contact) {
                Contact mem = (Contact) item;
                Role role = AccountMgr.getInstance().getCurrentRole();
                if (role != null) {
                    List<Contact> contacts = GroupMemberShipManager.getInstance().getGroupMemberByGroup(mem.f_roleId);
                    if (contacts == null || contacts.size() <= 0) {
                        // 取接口
                        GroupMembersScene scene = new GroupMembersScene(role, mem);
                        SceneCenter.getInstance().sendAsync(scene);
                    }
                    RoleFriendShip shipByRoleContact =
                            RoleFriendShipManager.getInstance().getShipByRoleContact(role.f_roleId, mem.f_roleId);
                    if (shipByRoleContact == null) {
                        shipByRoleContact = RoleFriendShip.getGroupShip(mem, role.f_roleId, true);
                        RoleFriendShipStorage.getInstance().addOrUpdate(shipByRoleContact);
                    }
                    ChatActivity.startChatWithShipAndGroup(getActivity(),role.f_roleId, mem.f_roleId, mem.f_groupId2,mem.f_friendGroupCountStr,shipByRoleContact,null);
                }
            }
        }
    }

    /**
     * 分组列表的适配器
     */
    protected SectionedAdapter contactAdapter = new SectionedAdapter() {
        @Override
        public Object getChildItem(int section, int row, int index) {
            // Two lookup modes. Section and row both -1 index the flat contactItems, and an index
            // past its end yields null. Any other pair asks the selected category's provider for
            // getChild(section, row).
            Object object = null;
            if (section == -1 && row == -1) {
                if (index < contactItems.size()) {
                    object = contactItems.get(index);
                }
            } else {
                // 查询分组
                if(selectedIndex >= categories.size()) {
                    return object;
                }
                ContactCategory category = categories.get(selectedIndex);
                // Every provider query in this class is preceded by setCategory with the category
                // being asked about. Keep that call ahead of any new query.
                categoryProvider.getProviders().get(category.type).setCategory(category);
                object = categoryProvider.getProviders().get(category.type).getChild(section, row);
            }
            return object;
        }

        @Override
        public long getChildItemId(int section, int row) {
            // Every child reports id 0, so ids do not identify rows.
            return 0;
        }

        @Override
        public int getSectionCount() {
            int count = 0;
            // With no valid selected category there are no sections, for example when categories
            // is empty.
            if (selectedIndex >= categories.size()) {
                return count;
            }
            ContactCategory category = categories.get(selectedIndex);
            categoryProvider.getProviders().get(category.type).setCategory(category);
            count = categoryProvider.getProviders().get(category.type).getHeaderCount();
            return count;
        }

        @Override
        public int getItemCountInSection(int section) {
            // 查询分组
            int count = 0;
            // Same guard as getSectionCount: an out-of-range selectedIndex gives 0 rows.
            if (selectedIndex >= categories.size()) {
                return count;
            }
            ContactCategory category = categories.get(selectedIndex);
            categoryProvider.getProviders().get(category.type).setCategory(category);
            count = categoryProvider.getProviders().get(category.type).getItemCount(section);
            return count;
        }

        @Override
        public int getEmptyCount() {
            // Matches the -1/-1 lookup in getChildItem, which serves these same entries by index.
            return contactItems.size();
        }

        // Null or empty text hides the view with GONE; the text is set either way.
        private void setTextOrHide(TextView textView, String text) {
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            textView.setText(text);
        }

        @Override
        public View getItemView(final int section, final int row, final int index, View convertView, ViewGroup parent) {
            // The layout is chosen only when inflating, so a recycled view is used as is. Only
            // TYPE_ITEM and TYPE_SECTION_FOOTER rows are bound below; a TYPE_SECTION row is
            // returned as inflated.
            int type = getItemViewType(index);
            if (convertView == null) {
                if (type == TYPE_SECTION) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_foot, null);
                } else if (type == TYPE_SECTION_FOOTER) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.contact_target_appfriend_bottom_item, null);
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.contact_target_list_item, null);
                }
            }
            if (type == TYPE_ITEM) {
                ComAvatarViewGroup avatarViewGroup = (ComAvatarViewGroup) ViewCacheUtil.findCachedView(convertView, R.id.common_avatar_view);
                ComLeftNickNameGroup leftNickNameGroup = (ComLeftNickNameGroup) ViewCacheUtil.findCachedView(convertView, R.id.common_nickname_view);
                ComRoleDescGroup roleDescGroup = (ComRoleDescGroup) ViewCacheUtil.findCachedView(convertView, R.id.common_role_desc);
                // Both description widths are capped at 150 dp converted to pixels; at a density
                // of 3 that is 450 px.
                roleDescGroup.setDescMaxWidth(DensityUtil.dip2px(GameConfig.getInstance().getContext(), 150.0f));
                GameRoleDescGroup gameRoleDescGroup = (GameRoleDescGroup) ViewCacheUtil.findCachedView(convertView, R.id.game_role_desc);
                gameRoleDescGroup.setDescMaxWidth(DisplayUtils.dip2px(GameConfig.getInstance().getContext(), 150.0f));
                ComExtraDescGroup extraDescGroup = (ComExtraDescGroup) ViewCacheUtil.findCachedView(convertView, R.id.common_extra_desc);
                ImageView iv_avatar = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.avatar);
                View llAtavarGroup = convertView.findViewById(R.id.view_avatar);
                ImageView iv_deice = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.contact_target_device);
                TextView tv_distance = (TextView)  ViewCacheUtil.findCachedView(convertView, R.id.contact_target_distance);
                TextView officialName = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.official_name);
                Button tv_follow = (Button)  ViewCacheUtil.findCachedView(convertView, R.id.follow_official);
                final Button bt_chat = (Button) ViewCacheUtil.findCachedView(convertView, R.id.bt_chat);
                Button bt_watchOrBattle = (Button) ViewCacheUtil.findCachedView(convertView, R.id.bt_watch_battle);
                ImageView relationType = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.avatar_relationType);
                ImageView teamType = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.avatar_teamType);
                TextView tv_time = (TextView)  ViewCacheUtil.findCachedView(convertView, R.id.tv_time);
                Object object = getChildItem(section, row, index);
                // Rows are recycled, so every optional view is first reset to its default state,
                // and the branch for this row's class then shows only what it needs. Dropping a
                // reset would let a view from the previous row's binding show on this one.
                if (object != null) {
                    iv_avatar.setVisibility(View.VISIBLE);
                    llAtavarGroup.setVisibility(View.GONE);
                    avatarViewGroup.setVisibility(View.GONE);
                    avatarViewGroup.setSexVisibility(View.VISIBLE);
                    avatarViewGroup.setBorderVisibility(View.VISIBLE);
                    leftNickNameGroup.setOnlineLayoutVisibility(View.VISIBLE);
                    leftNickNameGroup.setLevelVisibility(View.VISIBLE);
                    leftNickNameGroup.setVisibility(View.GONE);
                    leftNickNameGroup.setOnlineTimeVisibility(View.GONE);
                    leftNickNameGroup.setNickNameMaxWidth(
                            (int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.nickname_max_width));
                    roleDescGroup.setVisibility(View.GONE);
                    gameRoleDescGroup.setVisibility(View.GONE);
                    extraDescGroup.setVisibility(View.GONE);
                    tv_distance.setVisibility(View.GONE);
                    relationType.setVisibility(View.GONE);
                    teamType.setVisibility(View.GONE);
                    bt_watchOrBattle.setVisibility(View.GONE);
                    tv_time.setVisibility(View.GONE);
                    bt_chat.setVisibility(View.GONE);
                    officialName.setVisibility(View.GONE);
                    tv_follow.setVisibility(View.GONE);
                    // Default label; gather-game branches may replace it with the contact's own
                    // button name.
                    bt_chat.setText("聊天");
                    // 联系人
                    if (object instanceof Contact) {
                        final Contact contact = (Contact) object;
                        Role role = AccountMgr.getInstance().getCurrentRole();
                        // Indexes categories directly, so this relies on selectedIndex being in
                        // range.
                        ContactCategory category = categories.get(selectedIndex);
                        boolean onLine = false;//是否在线
                        boolean enableChat = false;
                        iv_deice.setVisibility(View.GONE);
                        // A status from 1 to 4 counts as online; 0 or 5, for example, counts as
                        // offline.
                        if (contact.f_onlineStatus > 0 && contact.f_onlineStatus <= 4) {
                            onLine = true;
                        }
                        // Chat is enabled only when the contact allows it and the selected
                        // category is not type 6.
                        if (contact.f_canChat == 1 && category.type != 6){
                            enableChat = true;
                        }
                        // Type 8 rows show avatar, nickname and role description bound from the
                        // same header item.
                        if (category.type == 8) {
                            CommonHeaderItem headerItem = CommonHeaderItem.createItem(contact);
                            avatarViewGroup.setVisibility(View.VISIBLE);
                            avatarViewGroup.bind(getActivity(), headerItem);
                            leftNickNameGroup.setVisibility(View.VISIBLE);
                            leftNickNameGroup.bind(getActivity(), headerItem);
                            roleDescGroup.setVisibility(View.VISIBLE);
                            roleDescGroup.bind(getActivity(), headerItem);
                            // The button is set up when chat is enabled or GameManager.isBook() is
                            // true. In a gather game that is not a book game, it appears only with
                            // a non-empty button name and a button type of 1, 2 or 3, and that
                            // name becomes its text. The listener is attached whenever the outer
                            // test passes, even if the button stays hidden.
                            if(enableChat || GameManager.isBook()){
                                if(GameManager.getInstance().isGatherGame() && !GameManager.isBook()){
                                    if(!TextUtils.isEmpty(contact.f_chatButtonName) && (contact.f_chatButtonType == 1 || contact.f_chatButtonType == 2 || contact.f_chatButtonType == 3)){
                                        bt_chat.setText(contact.f_chatButtonName);
                                        bt_chat.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    bt_chat.setVisibility(View.VISIBLE);
                                }
                                bt_chat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        handleContactChat(contact);
                                    }
                                });
                            }
                            //在线时不显示离线时间
                            if(!onLine){
                                if(!enableChat) {
                                    setTextOrHide(tv_time, contact.f_offlineTimeStr);
                                    leftNickNameGroup.setOnlineTimeVisibility(View.GONE);
                                }else {
                                    leftNickNameGroup.setOnlineTime(contact.f_offlineTimeStr);
                                }
                            }
                            else {
                                leftNickNameGroup.setOnlineTimeVisibility(View.GONE);
                            }
                        } else if (category.type == 10){
                            avatarViewGroup.setVisibility(View.VISIBLE);
                            iv_avatar.setVisibility(View.INVISIBLE);
                            avatarViewGroup.setSexVisibility(View.GONE);
                            avatarViewGroup.setBorderVisibility(View.GONE);
                            llAtavarGroup.setVisibility(View.VISIBLE);
                            RoleIconBinder.bindRoleIcons(contact, llAtavarGroup,
                                    R.array.contact_self_group_avatar_size);
                            officialName.setVisibility(View.VISIBLE);
                            officialName.setText(Html.fromHtml("<html>" + contact.f_roleName + "<font color='#9a9a9a'>(" + contact.f_memberCount +")</font></html>"));
                            iv_deice.setVisibility(View.GONE);
                            bt_chat.setVisibility(View.GONE);
                        } else {
                            CommonHeaderItem headerItem = CommonHeaderItem.createItem(contact);
                            avatarViewGroup.setVisibility(View.VISIBLE);
                            avatarViewGroup.bind(getActivity(), headerItem);
                            leftNickNameGroup.setVisibility(View.VISIBLE);
                            leftNickNameGroup.bind(getActivity(), headerItem);
                            // When the category's own contact has a ship with the current role of
                            // f_type 14, the rows are treated as members of that group. They then
                            // show only the description text from f_friendGroupCountStr, with no
                            // relation, team or action buttons.
                            boolean isGroupShip = false;
                            if (category.con != null) {
                                RoleFriendShip groupChatShip =
                                        RoleFriendShipManager.getInstance()
                                                .getShipByRoleContact(role != null ? role.f_roleId : 0L, category.con.f_roleId);
                                if (groupChatShip != null && groupChatShip.f_type == 14) {
                                    isGroupShip = true;
                                }
                            }
                            if(!isGroupShip) {
                                int relationTypeNum = 0;
                                RoleFriendShip rfs = RoleFriendShipManager.getInstance()
                                        .getShipByRoleContact(role != null ? role.f_roleId : 0L, contact.f_roleId);
                                if (rfs != null) {
                                    // Thresholds differ by category. In type 0 a relation type
                                    // must exceed 1, and in type 3 it must exceed 0, so a relation
                                    // type of 1 shows an icon in type 3 but not in type 0.
                                    if (category.type == 0 && rfs.f_relationType > 1) {
                                        relationTypeNum = rfs.f_relationType;
                                    }
                                    if (category.type == 3 && rfs.f_relationType > 0) {
                                        relationTypeNum = rfs.f_relationType;
                                    }
                                }

                                if (relationTypeNum > 0) {
                                    // 展示关系图标
                                    relationType.setVisibility(View.VISIBLE);
                                    // The relation icon URL ends with the relation type number, so
                                    // each number loads its own image.
                                    String url = "https://yoyo.qq.com/images/snsrelation/20001_" + relationTypeNum + ".png";
                                    ImageLoader.getInstance().displayImage(url, relationType, ImageOptions.avatarOptions);
                                } else {
                                    //没有关系标签，展示战队标签
                                    int gamerId = 0;
                                    if(GameManager.getInstance().isGatherGame()&&gatherRole!=null){
                                        gamerId = gatherRole.f_gameId;
                                    }else if (AccountMgr.getInstance().getCurrentGameInfo() != null) {
                                        gamerId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
                                    }
                                    if (category.type == 1
                                            && gamerId > 0
                                            && !TextUtils.isEmpty(contact.f_teamPosData)) {
                                        if (category.con != null) {
                                            ChatItemView.showTeamIcon(teamType, category.con.f_roleId, gamerId, contact.f_teamPosData);
                                        }
                                    }
                                }

                                roleDescGroup.setVisibility(View.GONE);
                                gameRoleDescGroup.setVisibility(View.VISIBLE);
                                gameRoleDescGroup.bind(getActivity(), headerItem);

                                // Watch takes precedence over battle, and battle over chat, so a
                                // row shows at most one of these actions. The offline-time text is
                                // handled only in the chat case.
                                if (contact.f_watch == 1) { //显示观战
                                    bt_watchOrBattle.setVisibility(View.VISIBLE);
                                    bt_watchOrBattle.setBackgroundResource(R.drawable.bg_watch);
                                    bt_watchOrBattle.setText("观战");
                                    bt_watchOrBattle.setTextColor(getResources().getColor(R.color.c10));
                                    bt_watchOrBattle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openBlackChat(contact);
                                        }
                                    });
                                } else if (contact.f_battle == 1) { //显示开黑
                                    bt_watchOrBattle.setVisibility(View.VISIBLE);
                                    bt_watchOrBattle.setBackgroundResource(R.drawable.bg_battle);
                                    bt_watchOrBattle.setText("开黑");
                                    bt_watchOrBattle.setTextColor(getResources().getColor(R.color.c3));
                                    bt_watchOrBattle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            EventReporter.reportEvent("23216", "501");
                                            Role role = AccountMgr.getInstance().getCurrentRole();
                                            Bundle xgBundle = new Bundle();
                                            xgBundle.putBoolean("KEY_PRIVATE_CHAT_OPENBLACK", true);
                                            // The target user id stays 0 unless the contact has
                                            // f_vest other than 1 and a positive user id.
                                            long userId = 0;
                                            if (contact.f_vest != 1 && contact.f_userId > 0) {
                                                userId = contact.f_userId;
                                            }
                                            long currentRoleId = 0;
                                            // The current user id is used unless the current role
                                            // exists and has f_vest 1; the self role id falls back
                                            // to 0 without a role.
                                            if (role == null || role.f_vest != 1) {
                                                currentRoleId = JsonUtil.toLong(CommonUtils.getCurrentUserId());
                                            }

                                            long selfRoleId = 0;
                                            if (role != null) {
                                                selfRoleId = role.f_roleId;
                                            }

                                            ChatActivity.startChat(getActivity(), userId, contact.f_roleId, currentRoleId, selfRoleId, true, xgBundle);
                                        }
                                    });

                                } else {
                                    // In a gather game, or when chat is disabled, only a named
                                    // button of type 1, 2 or 3 is shown, with its own label.
                                    // Otherwise the plain chat button is shown. The click listener
                                    // is set in both cases.
                                    if (GameManager.getInstance().isGatherGame() || !enableChat) {
                                        if (!TextUtils.isEmpty(contact.f_chatButtonName) &&
                                                (contact.f_chatButtonType == 1 || contact.f_chatButtonType == 2 || contact.f_chatButtonType == 3)) {
                                            bt_chat.setText(contact.f_chatButtonName);
                                            bt_chat.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        bt_chat.setVisibility(View.VISIBLE);
                                    }
                                    bt_chat.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            handleContactChat(contact);
                                        }
                                    });
                                    //在线时不显示离线时间
                                    if (!onLine) {
                                        if (!enableChat) {
                                            setTextOrHide(tv_time, contact.f_offlineTimeStr);
                                            leftNickNameGroup.setOnlineTimeVisibility(View.GONE);
                                        } else {
                                            leftNickNameGroup.setOnlineTime(contact.f_offlineTimeStr);
                                        }
                                    } else {
                                        leftNickNameGroup.setOnlineTimeVisibility(View.GONE);
                                    }
                                }
                            }
                            else {
                                // Group-member rows show the count string in the role description
                                // instead of the game role description.
                                tv_distance.setVisibility(View.GONE);// 群里条目距离不显示
                                iv_deice.setVisibility(View.GONE);
                                roleDescGroup.setVisibility(View.VISIBLE);
                                roleDescGroup.setRoleDescForCurrentGame(contact.f_friendGroupCountStr);
                            }
                        }
                    } else if (object instanceof AppContact) {
                        // AppContact rows always get the avatar, nickname and role description
                        // bound from a header item built from the AppContact.
                        bt_chat.setText("聊天");
                        final AppContact appContact = (AppContact) object;
                        CommonHeaderItem headerItem = CommonHeaderItem.createItem(appContact);
                        avatarViewGroup.setVisibility(View.VISIBLE);
                        avatarViewGroup.bind(getActivity(), headerItem);
                        leftNickNameGroup.setVisibility(View.VISIBLE);
                        leftNickNameGroup.bind(getActivity(), headerItem);
                        roleDescGroup.setVisibility(View.VISIBLE);
                        roleDescGroup.bind(getActivity(), headerItem);
                        // Unlike the Contact branch, this checks selectedIndex before reading the
                        // category, so an invalid selection binds no action buttons.
                        if (selectedIndex < categories.size()) {
                            ContactCategory category = categories.get(selectedIndex);
                            // Categories other than 4, 5 and 6 show the distance text; those three
                            // show watch, battle or chat actions instead.
                            if (category.type != 4
                                    && category.type != 5
                                    && category.type != 6) {
                                iv_deice.setVisibility(View.GONE);
                                tv_distance.setVisibility(View.VISIBLE);
                                tv_distance.setText(appContact.f_dist);
                            } else {
                                iv_deice.setVisibility(View.GONE);
                                boolean enableChat = false;
                                if (category.type != 6) {
                                    enableChat = true;
                                }
                                // Watch needs a full Contact, so openAppContactChat looks one up
                                // or fetches it before opening the screen.
                                if (appContact.f_canWatch == 1) { //显示观战
                                    bt_watchOrBattle.setVisibility(View.VISIBLE);
                                    bt_watchOrBattle.setBackgroundResource(R.drawable.bg_watch);
                                    bt_watchOrBattle.setText("观战");
                                    bt_watchOrBattle.setTextColor(getResources().getColor(R.color.c10));
                                    bt_watchOrBattle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openAppContactChat(appContact);
                                        }
                                    });

                                } else if (appContact.f_canBattle == 1) { //显示开黑
                                    bt_watchOrBattle.setVisibility(View.VISIBLE);
                                    bt_watchOrBattle.setBackgroundResource(R.drawable.bg_battle);
                                    bt_watchOrBattle.setText("开黑");
                                    bt_watchOrBattle.setTextColor(getResources().getColor(R.color.c3));
                                    bt_watchOrBattle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            EventReporter.reportEvent("23216", "501");
                                            ChatActivity.startChatWithAppContact(getActivity(), appContact);
                                        }
                                    });
                                } else {
                                    // Same online rule as for contacts: status 1 to 4 is online.
                                    // Only type 6 disables the chat button here.
                                    boolean onLine = false;
                                    if (appContact.f_onlineStatus > 0 && appContact.f_onlineStatus <= 4) {
                                        onLine = true;
                                    }
                                    if (enableChat) {
                                        bt_chat.setVisibility(View.VISIBLE);
                                        bt_chat.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                EventReporter.reportEvent("23215", "501");
                                                ChatActivity.startChatWithAppContact(getActivity(), appContact);
                                            }
                                        });
                                    }
                                    if (!onLine) {
                                        if (!enableChat) {
                                            setTextOrHide(tv_time, appContact.f_offlineTimeStr);
                                            leftNickNameGroup.setOnlineTimeVisibility(View.GONE);
                                        } else {
                                            leftNickNameGroup.setOnlineTime(appContact.f_offlineTimeStr);
                                        }
                                    } else {
                                        leftNickNameGroup.setOnlineTimeVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } else if (object instanceof OfficialAccountsItem) {
                        // Official accounts show their icon in the plain avatar view and their
                        // name in officialName.
                        final OfficialAccountsItem accountsItem = (OfficialAccountsItem) object;
                        ImageLoader.getInstance().displayImage(accountsItem.f_icon, iv_avatar, ImageOptions.emptyOptions);
                        officialName.setText(accountsItem.f_name);
                        officialName.setVisibility(View.VISIBLE);
                        final int follow = accountsItem.f_follow;
                        ContactCategory category = categories.get(selectedIndex);
                        // mFollowType 0 hides the follow button. Otherwise follow values 1 and 2
                        // get the followed background and any other value the follow background.
                        if (category.mFollowType == 0) {
                            tv_follow.setVisibility(View.GONE);
                        } else {
                            if (follow == 1 || follow == 2) {
                                tv_follow.setBackgroundResource(R.drawable.has_follow);
                            } else {
                                tv_follow.setBackgroundResource(R.drawable.follow);
                            }
                            tv_follow.setVisibility(View.VISIBLE);
                        }
                        // The listener captures the follow value at bind time and only sends a
                        // request when it was 0, so tapping an already followed account does
                        // nothing.
                        tv_follow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (follow == 0) {
                                    followOfficialAccount(accountsItem);
                                    EventReporter.reportFollowClick("22300", accountsItem.f_accountId, -1, accountsItem.f_gameId, "");
                                }
                            }
                        });
                        iv_deice.setVisibility(View.GONE);
                    }
                }
            } else if (type == TYPE_SECTION_FOOTER) {
                // Footer rows take their text from a ContactItemHolder.Item title, or "" for any
                // other object, and keep the object as the view's tag.
                TextView textView = (TextView) convertView.findViewById(R.id.bottom_text);
                Object object = getChildItem(section, row, index);
                String title = "";
                if (object instanceof ContactItemHolder.Item) {
                    title = ((ContactItemHolder.Item) object).title;
                }
                if (textView != null) {
                    textView.setText(title);
                }
                convertView.setTag(object);

            }
            return convertView;
        }

        // Reports the chat event first. In a gather game with a RoleCategoryProvider, button type
        // 1 opens a share dialog, type 2 opens a direct chat, and any other type opens a chat
        // between the provider's role and the contact. Outside that case a direct chat always
        // opens.
        private void handleContactChat(Contact contact) {
            EventReporter.reportEvent("23215", "501");
            if(categoryProvider instanceof RoleCategoryProvider && GameManager.getInstance().isGatherGame()){
                if(contact.f_chatButtonType == 1) {
                    // The share link is built from string resources formatted with the configured
                    // game id and channel; -1L is passed as the dialog's id.
                    int[] shareWays = { 1, 2, 3, 4 };
                    String title = getString(R.string.app_name);
                    String summary = getString(R.string.share_summery, title);
                    String channel = GameConfig.getInstance().getChannel();
                    int gameId = GameConfig.getInstance().getGameId();
                    String shareUrl = getString(R.string.share_link_url, gameId, channel);
                    ShareDialog dialog = new ShareDialog(getActivity(), -1L);
                    dialog.setWebShareParams(shareWays, title, summary, shareUrl, null, null);
                    dialog.show();
                }else if(contact.f_chatButtonType == 2){
                    ChatActivity.startChatWithContact(getActivity(), contact);
                }else {
                    Role role = ((RoleCategoryProvider) categoryProvider).role;
                    ChatActivity.startChatWithRoleContact(getActivity(), role, contact);
                }
            }else {
                ChatActivity.startChatWithContact(getActivity(), contact);
            }
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.contact_target_list_header_item, null);
            }
            TextView header = (TextView) convertView.findViewById(R.id.header_text);
            // The first section hides its top divider and all later ones show it.
            if (section == 0) {
                convertView.findViewById(R.id.divider).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            }
            // 查询分组
            ContactCategory category = categories.get(selectedIndex);
            categoryProvider.getProviders().get(category.type).setCategory(category);
            Object object = categoryProvider.getProviders().get(category.type).getObject(section);
            // The header text is the item title followed by its row count; a title "A" with 12
            // rows gives "A (12)". A null object leaves the recycled view's text and tag as they
            // were.
            if (object != null) {
                String headerText = "";
                if (object instanceof ContactItemHolder.Item) {
                    headerText = ((ContactItemHolder.Item) object).title + " (" + getItemCountInSection(section) + ")";
                }
                header.setText(headerText);
                convertView.setTag(object);
            }
            return convertView;
        }

        @Override
        public int getItemType(int section, int row, int index) {
            // Groupable providers mark section rows with a SectionState whose index is -1.
            // Non-groupable ones mark footers with a ContactItemHolder.Item of type 4. Everything
            // else is a normal item.
            Object object = getChildItem(section, row, index);
            ContactCategory category = categories.get(selectedIndex);
            categoryProvider.getProviders().get(category.type).setCategory(category);
            if (categoryProvider.getProviders().get(category.type).isGroupable()) {
                if (object instanceof SectionedAdapter.SectionState) {
                    if (((SectionedAdapter.SectionState) object).index == -1) {
                        return TYPE_SECTION;
                    }
                }
            } else {
                if (object instanceof ContactItemHolder.Item) {
                    if (((ContactItemHolder.Item) object).type == 4) {
                        return TYPE_SECTION_FOOTER;
                    }
                }
            }
            return TYPE_ITEM;
        }
    };

    /**
     * Uses the contact cached for the AppContact's main role id when present. Otherwise it fetches
     * it with a RoleInfoScene and opens the screen only when both error codes are 0 and the
     * response has a "data" object; a failed fetch does nothing.
     */
    private void openAppContactChat(final AppContact appContact) {

        // 拉取玩家角色信息
        Contact contact = ContactManager.getInstance().getContact(appContact.f_mainRoleId);
        if (contact != null) {
            openBlackChat(contact);
        } else {
            RoleInfoScene scene = new RoleInfoScene(appContact.f_mainRoleId);
            scene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int errCode, int errType, String errorDetail, JSONObject jsonObject, Object rsp) {
                    if (errCode == 0 && errType == 0) {
                        JSONObject contactObject = jsonObject.optJSONObject("data");
                        if (contactObject != null) {
                            Contact newContact = Contact.parseContact(contactObject);
                            openBlackChat(newContact);
                        }
                    }
                }
            });
            SceneCenter.getInstance().sendAsync(scene);
        }

    }

    /**
     * Opens the watch or battle screen for the current game, passing the contact's server id as a
     * string and its original role id, then reports the event.
     */
    private void openBlackChat(Contact contact) {
        OpenBlackChatFragment.openWatchBattle(getActivity(),
                AccountMgr.getInstance().getCurrentGameInfo(),
                contact,
                "1",
                ""+contact.f_serverId,
                contact.f_newOriginalRoleId);

        EventReporter.reportEvent("23214", "501");
    }

    /**
     * Shows a progress dialog, then sends a follow request for the account with the platform user
     * id and flag 1.
     */
    private void followOfficialAccount(final OfficialAccountsItem accountsItem) {
        final TGTProgressDialog progressDialog = TGTProgressDialog.show(getActivity(), getResources().getString(R.string.following));
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        SetOffAccFollowScene scene = new SetOffAccFollowScene(info.userId, accountsItem.f_accountId, 1);// 关注
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errType, String errorDetail, JSONObject jsonObject, Object rsp) {
                // Success needs both error codes to be 0, a response object, and a true "data"
                // field; any other outcome is a failure.
                boolean isSuccess = false;
                if (errCode == 0 && errType == 0 && jsonObject != null) {
                    isSuccess = jsonObject.optBoolean("data");
                }
                // The dialog is dismissed before either outcome so it never stays open after the
                // response.
                progressDialog.dismiss();
                if (isSuccess) {
                    List<OfficialAccountsItem> accountsItems = new ArrayList<OfficialAccountsItem>();
                    // The bound item itself is marked as followed, so the list shows the followed
                    // state when rebound. A one-item list is then persisted through updateList
                    // before the chat opens.
                    accountsItem.f_follow = 1;
                    accountsItems.add(accountsItem);
                    OfficialAccountsStorage.getInstance().updateList(accountsItems);
                    TGTToast.showToast(getActivity(), getResources().getString(R.string.follow_success), 1);
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("KEY_CHAT_SCENES", "OFFICAL_CHAT_SCENES");
                    intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", accountsItem.f_accountId);
                    startActivity(intent);
                } else {
                    TGTToast.showToast(getActivity(), getResources().getString(R.string.follow_fail), 0);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }
}
