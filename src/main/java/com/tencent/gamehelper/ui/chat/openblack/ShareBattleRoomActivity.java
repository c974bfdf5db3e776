/*
 * Shows a searchable list of the current user's contacts and groups, lets one entry be picked, and
 * sends it a battle invite for the group id from the launching intent. Each change to the search
 * text reruns loadMembers. loadMembers rebuilds up to three titled sections: app contacts with
 * status 1, game friends with status 1 or 2, and groups of types 1, 7 and 8. refreshAdapter then
 * flattens those sections into listItems, which MemberAdapter draws as title, Contact or
 * AppContact rows. Row taps store the pick in selectedItem and enable the confirm view. onClick
 * builds an InviteBtFriendScene from that pick and queues it; on reply it closes the screen on
 * success or shows the message.
 */
package com.tencent.gamehelper.ui.chat.openblack;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.InviteBtFriendScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageLoaderHelper;
import com.tencent.gamehelper.utils.RoleIconBinder;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShareBattleRoomActivity extends BaseActivity implements View.OnClickListener {
   @BindView(R.id.et_search)
   EditText mEditText;
   @BindView(R.id.lv_members)
   ListView mListView;
   @BindView(R.id.funcation)
   TextView mTvSure;
   /**
    * The single pick, shared by the adapter's click listener, the row binders (to tick the
    * matching checkbox) and onClick; it holds a Contact or an AppContact, and null means nothing
    * is picked.
    */
   private Object selectedItem;
   private MemberAdapter adapter;
   private List<AppContact> onlineAppContacts = new ArrayList<>();
   private List<Contact> gameFriends = new ArrayList<>();
   private List<Contact> groupContacts = new ArrayList<>();
   private Role currentRole;
   private Map<Long,List<Contact>> contactsByUserId = new LinkedHashMap<>();
   /**
    * Insertion-ordered map from title to entries, so sections appear in the order loadMembers adds
    * them; loadMembers adds a section only when it has at least one entry.
    */
   private LinkedHashMap<String ,List> sections = new LinkedHashMap();
   /**
    * Flat rows for the adapter: String titles mixed with Contact and AppContact entries, so
    * getItemViewType can tell rows apart by class.
    */
   private List<Object> listItems = new ArrayList<>();
   private TextWatcher searchWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         
      }
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
         
      }
      
      @Override
      public void afterTextChanged(Editable editable) {
         // Every edit, including deletions, reloads all sections from the managers with the new
         // filter text.
         loadMembers();
      }
   };
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.layout_chat_members);
      initViews();
      // Runs after initViews because loadMembers reads mEditText and ends in
      // adapter.notifyDataSetChanged, both of which need the bound views and the adapter.
      loadMembers();
   }
   
   private void initViews() {
      // Must run first: it fills mEditText, mListView and mTvSure, which every following line
      // uses.
      ButterKnife.bind(this);
      int sureSize = (int) getResources().getDimension(R.dimen.textsize_22px);
      mTvSure.setVisibility(View.VISIBLE);
      mTvSure.setBackgroundColor(Color.TRANSPARENT);
      // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX rather than
      // being scaled a second time.
      mTvSure.setTextSize(TypedValue.COMPLEX_UNIT_PX,sureSize);
      mTvSure.setOnClickListener(this);
      mTvSure.setText(getString(R.string.confirm));
      // Confirm starts disabled; only a row or checkbox tap enables it, and onClick still checks
      // selectedItem for null.
      mTvSure.setEnabled(false);
      findViewById(R.id.back).setOnClickListener(this);
      mEditText.addTextChangedListener(searchWatcher);
      // The empty view is inflated without a parent, so it is added to the list's parent by hand;
      // setEmptyView then shows it only while the adapter has no rows, e.g. when the filter
      // matches nothing.
      View emptyView = getLayoutInflater().inflate(R.layout.layout_search_member_empty,null);
      emptyView.setVisibility(View.GONE);
      mListView.setEmptyView(emptyView);
      ((ViewGroup)mListView.getParent()).addView(emptyView);
      mListView.requestFocus();
      adapter = new MemberAdapter();
      mListView.setAdapter(adapter);
   }
   
   private void loadMembers() {
      // All lists and the section map are emptied first because refreshAdapter only appends to
      // listItems; without this every keystroke would duplicate the rows.
      onlineAppContacts.clear();
      gameFriends.clear();
      groupContacts.clear();
      contactsByUserId.clear();
      listItems.clear();
      sections.clear();
      currentRole = AccountMgr.getInstance().getCurrentRole();
      // Concatenating with an empty string turns a null pref into the text "null", which fails
      // isDigitsOnly, so userId stays 0, as it does for any non-numeric id.
      String userIdStr = "" + GlobalPrefs.getInstance().getString("user_id");
      long userId = 0;
      if (!TextUtils.isEmpty(userIdStr) && TextUtils.isDigitsOnly(userIdStr)) {
         userId = Long.valueOf(userIdStr);
      }
      String filter = mEditText.getText().toString();
      // Filtering of app and game friends is left to the managers; groups are filtered locally
      // below.
      List<AppContact> appContacts = AppContactManager.getInstance().getAppFriendsWithMainRoleByUserId(userId, filter);
      for (AppContact item : appContacts) {
         if (item.f_onlineStatus == 1) {
            onlineAppContacts.add(item);
         }
      }
      if (onlineAppContacts.size() > 0) {
         sections.put(getString(R.string.app_follow_friends),onlineAppContacts);
      }
      List<Contact> friends = ContactManager.getInstance().getFriendsWithPlatformAccountByRole(currentRole, filter);
      for (Contact friend : friends) {
         if (friend.f_onlineStatus == 1 ||
               friend.f_onlineStatus == 2) {
            gameFriends.add(friend);
         }
      }
      if (gameFriends.size() > 0) {
         sections.put(getString(R.string.game_friends),gameFriends);
      }
      
      // Group types 1, 7 and 8 are gathered in that order, so the groups section lists them in
      // this sequence.
      List<Contact> gs = ContactManager.getInstance().getGroupByRoleAndType(currentRole, 1);
      groupContacts.addAll(gs);
      gs = ContactManager.getInstance().getGroupByRoleAndType(currentRole, 7);
      groupContacts.addAll(gs);
      gs = ContactManager.getInstance().getGroupByRoleAndType(currentRole, 8);
      groupContacts.addAll(gs);
      
      List tmp = new ArrayList();
      for (Contact item : groupContacts) {
         // An empty filter keeps every group; otherwise the name must contain the filter as a
         // case-sensitive substring, e.g. filter "ab" keeps "tab" but not "TAB".
         if (!TextUtils.isEmpty(filter) && !item.f_roleName.contains(filter)) {
            continue;
         }
         tmp.add(item);
      }
      if (tmp.size() > 0) {
         sections.put(getString(R.string.share_title_simple_group),tmp);
      }
      refreshAdapter();
   }
   
   // Flattens the sections into one list: each section title followed by its entries
   private void refreshAdapter() {
      Object[] keys = sections.keySet().toArray();
      int index = 0;
      // keySet and values iterate in the same insertion order, so keys[index] is the title of the
      // current list; the title goes in just before the first entry. E.g. sections {A:[x,y],
      // B:[z]} give [A, x, y, B, z].
      for (List obj : sections.values()) {
         for (int i = 0;i<obj.size();i++) {
            if (i == 0) {
               listItems.add(keys[index]);
            }
            listItems.add(obj.get(i));
         }
         index++;
      }
      adapter.notifyDataSetChanged();
   }
   
   @Override
   public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.back) {
         finish();
      } else if (id == R.id.funcation) {
         if (selectedItem != null) {
            // Falls back to 0 when the intent carries no group id.
            long groupId = getIntent().getLongExtra("CHAT_OPEN_BLACK_GROUP_ID",0);
            Role role = AccountMgr.getInstance().getCurrentRole();
            // Returns before showProgress, so no progress indicator is left showing.
            if (role == null) {
               return;
            }
            showProgress(getString(R.string.battle_inviting));
            long currentUserId = JsonUtil.parseLong(CommonUtils.getCurrentUserId());
            InviteBtFriendScene scene = null;
            if (selectedItem instanceof Contact) {
               Contact contact = (Contact) selectedItem;
               // A positive f_groupType marks a group, which is invited with only the group's role
               // id; otherwise the contact is a person.
               if (contact.f_groupType > 0) {
                  scene = new InviteBtFriendScene(groupId,role.f_roleId,contact.f_roleId);
               } else {
                  // A vest flag of 1 on either side sends 0 in place of that side's user id, and a
                  // non-positive contact user id also becomes 0. E.g. role.f_vest 1 with a contact
                  // whose f_vest is 0 and f_userId is 55 sends user ids 0 and 55.
                  scene = new InviteBtFriendScene(groupId,role.f_vest == 1 ? 0 : currentUserId,role.f_roleId,contact.f_vest == 1 ? 0 : (contact.f_userId > 0 ? contact.f_userId : 0),contact.f_roleId);
               }
            } else if (selectedItem instanceof AppContact) {
               AppContact appContact = (AppContact) selectedItem;
               // App contacts are addressed by user id and main role id; only the sender's side
               // applies the vest rule.
               scene = new InviteBtFriendScene(groupId,role.f_vest == 1 ? 0 : currentUserId,role.f_roleId,appContact.f_userId,appContact.f_mainRoleId);
            }
            // No request is queued when selectedItem is neither a Contact nor an AppContact.
            if (scene != null) {
               scene.setCallback(new NetSceneCallback() {
                  @Override
                  public void onNetEnd(final int errCode, final int errSubCode, final String message, JSONObject jsonRspData, final Object responseObject) {
                     // onNetEnd posts its work through runOnUiThread, so hiding progress, toasts
                     // and finish run on the UI thread.
                     runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           hideProgress();
                           // Success needs both codes to be zero; any other pair keeps the screen
                           // open and shows the message, with + "" turning a null message into the
                           // text "null".
                           if (errCode == 0 && errSubCode == 0) {
                              showToast(getString(R.string.battle_send_success));
                              finish();
                           } else {
                              showToast(message + "");
                           }
                        }
                     });
                  }
               });
               NetSceneQueue.getInstance().sendAsync(scene);
            }
         } else {
            showToast(getString(R.string.battle_select_friend_tips));
         }
      }
   }
   
   /**
    * Draws listItems with three row types and writes taps back into the outer selectedItem and
    * mTvSure, so only one entry across all sections is picked at a time.
    */
   class MemberAdapter extends BaseAdapter {
      
      private View.OnClickListener itemClickListener = new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.checkBox) {
               // A checkbox tap that leaves the box unchecked while something is picked clears the
               // pick and disables confirm. Any other checkbox tap picks this row's item and
               // redraws, so the previously ticked row is unticked.
               if (selectedItem != null && !((CheckBox) v).isChecked()) {
                  selectedItem = null;
                  mTvSure.setEnabled(false);
               } else {
                  selectedItem = v.getTag(R.id.contact);
                  mTvSure.setEnabled(true);
                  MemberAdapter.this.notifyDataSetChanged();
               }
            } else if (id == R.id.tgt_id_item) {
               // A tap anywhere on a row picks its item; tapping the picked row again keeps it
               // picked.
               selectedItem = v.getTag(R.id.contact);
               MemberAdapter.this.notifyDataSetChanged();
               mTvSure.setEnabled(true);
            }
         }
      };
      
      @Override
      public int getCount() {
         return listItems.size();
      }
      
      @Override
      public Object getItem(int position) {
         return listItems.get(position);
      }
      
      @Override
      public long getItemId(int position) {
         return position;
      }
      
      @Override
      public int getItemViewType(int position) {
         Object item = getItem(position);
         // Strings and any other object fall to type 2, the title row; the three values must stay
         // within getViewTypeCount.
         return item instanceof Contact ? 0 : (item instanceof AppContact ? 1 : 2);
      }
      
      @Override
      public int getViewTypeCount() {
         return 3;
      }
      
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         switch (getItemViewType(position)) {
            case 0:
               convertView = buildContactRow(convertView, position);
               break;
            case 1:
               convertView = buildAppContactRow(convertView, position);
               break;
            case 2:
               convertView = buildTitleRow(convertView, position);
               break;
         }
         return convertView;
      }
   
      private View buildAppContactRow(View convertView, int position) {
         LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
         View itemView = inflater.inflate(R.layout.item_invoke_chat_role, null, false);
         CommonLeftView commonHeaderView = (CommonLeftView) itemView.findViewById(R.id.common_header_view);
         CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
         ImageView gameStateView = (ImageView) itemView.findViewById(R.id.iv_state);
         AppContact appContact = (AppContact) listItems.get(position);
         // AppContact rows match the pick by user id and Contact rows by role id, so a Contact and
         // an AppContact never tick each other.
         if (selectedItem instanceof AppContact && ((AppContact) selectedItem).f_userId == appContact.f_userId ) {
            checkBox.setChecked(true);
         } else {
            checkBox.setChecked(false);
         }
         // Status 3, 1 and 4 each get their own icon; every other value, including 2, shows the
         // offline icon.
         if (appContact.f_onlineStatus == 3) {
            gameStateView.setImageResource(R.drawable.contact_game_online);
         } else if (appContact.f_onlineStatus == 1) {
            gameStateView.setImageResource(R.drawable.contact_moblie_online);
         } else if (appContact.f_onlineStatus == 4) {
            gameStateView.setImageResource(R.drawable.contact_gaming);
         } else {
            gameStateView.setImageResource(R.drawable.contact_offline);
         }
         CommonHeaderItem headerItem = CommonHeaderItem.createItem(appContact);
         commonHeaderView.bind(ShareBattleRoomActivity.this,headerItem);
         commonHeaderView.setAvatarFlag(false);
         
         // The item is tagged on both the checkbox and the row so itemClickListener can read it
         // from whichever view was tapped. The row id lets the listener tell a row tap from a
         // checkbox tap.
         checkBox.setTag(R.id.contact,appContact);
         checkBox.setOnClickListener(itemClickListener);
         itemView.setTag(R.id.contact,appContact);
         itemView.setId(R.id.tgt_id_item);
         itemView.setOnClickListener(itemClickListener);
         return itemView;
      }
      
      private View buildTitleRow(View convertView, int position) {
         LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
         View itemView = inflater.inflate(R.layout.item_contact_title, null, false);
         Object obj = getItem(position);
         TextView title = (TextView) itemView.findViewById(R.id.tv_title);
         TextView tips = (TextView) itemView.findViewById(R.id.tv_tips);
         if (obj != null) {
            String text = obj.toString();
            title.setText(text);
            // The tips line is shown only under the title equal to the game_friends string.
            if (getResources().getString(R.string.game_friends).equals(text) && obj instanceof String) {
               tips.setVisibility(View.VISIBLE);
            } else {
               tips.setVisibility(View.GONE);
            }
         }
         // Title rows get no click handler, so a tap on them never changes selectedItem.
         itemView.setOnClickListener(null);
         return itemView;
      }
      
      private View buildContactRow(View convertView, int position) {
         LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
         View itemView = inflater.inflate(R.layout.item_invoke_chat_role, null, false);
         CommonLeftView commonHeaderView = (CommonLeftView) ViewCacheUtil.get(itemView, R.id.common_header_view);
         CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
         ImageView gender = (ImageView) itemView.findViewById(R.id.avatar);
         ImageView sexView = (ImageView) itemView.findViewById(R.id.sex_state);
         ImageView gameState = (ImageView) itemView.findViewById(R.id.iv_state);
         View selfGroupAvatarView = itemView.findViewById(R.id.view_avatar);
         Contact contact = (Contact) listItems.get(position);
         // Group rows hide the personal fields and show a description with online and total member
         // counts.
         if (contact.f_groupType > 0) {
            sexView.setVisibility(View.GONE);
            commonHeaderView.setAvatarFrame(View.GONE);
            gameState.setVisibility(View.GONE);
            commonHeaderView.setNickNameMaxWidth(Integer.MAX_VALUE);
            commonHeaderView.setOnlineLayoutVisibility(View.GONE);
            commonHeaderView.setOnlineTimeVisibility(View.GONE);
            commonHeaderView.setRoleName("");
            Role role = AccountMgr.getInstance().getCurrentRole();
            // A missing current role is looked up with role id 0. A self group gets the composite
            // role icon view in place of the single avatar.
            if (RoleFriendShip.isSelfGroup(RoleFriendShipManager.getInstance().getShipByRoleContact(role != null ? role.f_roleId : 0, contact.f_roleId))) {
               gender.setVisibility(View.GONE);
               selfGroupAvatarView.setVisibility(View.VISIBLE);
               RoleIconBinder.bindRoleIcons(contact, selfGroupAvatarView, R.array.share_self_group_avatar_size);
            } else {
               gender.setVisibility(View.VISIBLE);
               selfGroupAvatarView.setVisibility(View.GONE);
               if (!TextUtils.isEmpty(contact.f_roleIcon)) {
                  ImageLoader.getInstance().displayImage(contact.f_roleIcon,gender);
               } else {
                  // No icon: draw the first letter of the group name instead
                  int size = (int) getResources().getDimension(R.dimen.share_icon_size);
                  // Uses the upper-cased first character of the name, or a fixed fallback
                  // character when the name is empty.
                  String text = TextUtils.isEmpty(contact.f_roleName) ? "助" : contact.f_roleName.substring(0,1).toUpperCase();
                  Drawable drawable = ImageLoaderHelper.getInstance().createTextImage(text, size, size, contact.f_roleId);
                  gender.setImageDrawable(drawable);
               }
            }
            int memberCount = GroupMemberShipManager.getInstance().getGroupMemberCount(contact.f_roleId);
            int onlineCount = GroupMemberShipManager.getInstance().getGroupMemberOnlineCount(contact.f_roleId);
            commonHeaderView.setNickName(contact.f_roleName);
            // The format receives the online count first and the total second, e.g. 3 online out
            // of 20 members.
            commonHeaderView.setRoleDesc(getString(R.string.chat_group_online, new Object[]{onlineCount,memberCount}));
         } else {
            sexView.setVisibility(View.VISIBLE);
            commonHeaderView.setAvatarFrame(View.VISIBLE);
            commonHeaderView.setNickNameMaxWidth((int) GameConfig.getInstance().getContext().getResources().getDimension(R.dimen.nickname_max_width));
            commonHeaderView.setOnlineLayoutVisibility(View.VISIBLE);
            commonHeaderView.setOnlineTimeVisibility(View.VISIBLE);
            gameState.setVisibility(View.VISIBLE);
            selfGroupAvatarView.setVisibility(View.GONE);
            gender.setVisibility(View.VISIBLE);
            
            CommonHeaderItem headerItem = CommonHeaderItem.createItem(contact);
            commonHeaderView.bind(ShareBattleRoomActivity.this,headerItem);
            commonHeaderView.setAvatarFlag(false);
            
            // The offline icon is the default for status 0 and for any value outside 1 to 4.
            int stateIcon = R.drawable.contact_offline;
            switch (contact.f_onlineStatus) {
               case 1:
                  stateIcon = R.drawable.contact_moblie_online;
                  break;
               case 2:
                  stateIcon = R.drawable.contact_chatting;
                  break;
               case 3:
                  stateIcon = R.drawable.contact_game_online;
                  break;
               case 4:
                  stateIcon = R.drawable.contact_gaming;
                  break;
            }
            gameState.setImageResource(stateIcon);
         }
         
         // Ticks the box only when the pick is a Contact with the same role id, so redraws keep
         // the tick in step with selectedItem.
         if (selectedItem instanceof Contact && ((Contact) selectedItem).f_roleId == contact.f_roleId) {
            checkBox.setChecked(true);
         } else {
            checkBox.setChecked(false);
         }
         checkBox.setTag(R.id.contact,contact);
         checkBox.setOnClickListener(itemClickListener);
         itemView.setTag(R.id.contact,contact);
         itemView.setId(R.id.tgt_id_item);
         itemView.setOnClickListener(itemClickListener);
         return itemView;
      }
   }
}
