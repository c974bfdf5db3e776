/*
 * Pages through the subgroups of one group and lays them out two per list row. The base
 * PagerListAdapter2 drives paging: createRequest builds each page's request, isLastPage and
 * parseItems read the response, and the footer methods add or remove a loading sentinel row at the
 * end of dataList. Each row binds a left and a right cell. Tapping a cell makes sure a friendship
 * record and the contact exist in storage for the current role, then opens a chat.
 */
package com.tencent.gamehelper.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.ContactRowItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GetNextGradeGroupsScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.pagerlistview.PagerListAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PagedGroupContactAdapter extends PagerListAdapter2<ContactRowItem> implements View.OnClickListener {
    
    private Activity activity;
    /**
     * Group whose subgroups are requested; fixed for the adapter's lifetime.
     */
    private long groupId;

    public PagedGroupContactAdapter(Activity activity, long groupId) {
        super(activity);
        this.activity = activity;
        this.groupId = groupId;
    }
    
    @Override
    public DeprecatedNetScene createRequest() {
        Role role = AccountMgr.getInstance().getCurrentRole();
        // Falls back to role id 0 when no role is current; pageIndex comes from the base class.
        return new GetNextGradeGroupsScene(role != null ? role.f_roleId : 0, groupId, pageIndex);
    }

    @Override
    public void showLoadingFooter() {
        // The footer is a ContactRowItem with isLoading set; checking the last row keeps repeated
        // calls from stacking several footers.
        boolean showFooter = true;
        if (dataList.size() > 0) {
            ContactRowItem row = dataList.get(dataList.size()-1);
            if (row.isLoading) {
                showFooter = false;
            }
        }
        if (showFooter) {
            ContactRowItem row = new ContactRowItem();
            row.isLoading = true;
            dataList.add(row);
            notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoadingFooter() {
        // Removes only a trailing footer, so calling this when none is shown changes nothing.
        if (dataList.size() != 0) {
            ContactRowItem row = dataList.get(dataList.size() - 1);
            if (row.isLoading) {
                dataList.remove(row);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isLastPage(JSONObject responseObject) {
        JSONObject data = responseObject.optJSONObject("data");
        // A missing hasMore field reads as false, so such a response counts as the last page.
        boolean hashMore = data.optBoolean("hasMore");
        boolean lastPage = !hashMore;
        return lastPage;
    }

    @Override
    public List<ContactRowItem> parseItems(JSONObject responseObject) {
        List<ContactRowItem> groups = new ArrayList<ContactRowItem>();
        ContactRowItem row = null;
        JSONObject data = responseObject.optJSONObject("data");
        JSONArray array = data.optJSONArray("list");
        // Rows are formed by array index: an even index opens a row with the left cell, and the
        // next odd index fills the right cell and adds the row. An odd-index contact with no open
        // row is dropped.
        for ( int i = 0; array != null && i < array.length(); ++i){
            JSONObject o = array.optJSONObject(i);
            final Contact c = Contact.parseGroupContact(o);
            if (c != null) {
                if (i % 2 == 0) {
                    row = new ContactRowItem();
                    ContactCategory cat = new ContactCategory(c.f_roleName, 3);
                    cat.con = c;
                    row.left = cat;
                } else if (row != null){
                    ContactCategory cat = new ContactCategory(c.f_roleName, 3);
                    cat.con = c;
                    row.right = cat;
                    groups.add(row);
                    row = null;
                }
            }
        }
        
        //奇数个的情况
        if (array != null && array.length() % 2 == 1) {
            JSONObject o = array.optJSONObject(array.length()-1);
            final Contact c = Contact.parseGroupContact(o);
            if (c != null) {
                row = new ContactRowItem();
                ContactCategory cat = new ContactCategory(c.f_roleName, 3);
                cat.con = c;
                row.left = cat;
                groups.add(row);
            }
        }
        return groups;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the loading footer and type 0 a pair of cells; with getViewTypeCount returning
        // 2, recycled views match their layout.
        ContactRowItem row = (ContactRowItem)getItem(position);
        if (!row.isLoading)
            return 0;
        else
            return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object obj = getItem(position);
        int type = getItemViewType(position);
        
        if (convertView == null) {
            if (type == 0) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.chat_room_list_item, parent, false);
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.loading_foot, parent, false);
            }
        }
        
        // Footer rows need no binding; content rows hide a side whose cell is null, as with the
        // right side of an odd final row.
        if (type == 0) {
            View leftLayout = ViewCacheUtil.findCachedView(convertView, R.id.left_chat_room_layout);
            View rightLayout = ViewCacheUtil.findCachedView(convertView, R.id.right_chat_room_layout);
            ContactRowItem row = (ContactRowItem)obj;
            if (row.left != null) {
                leftLayout.setVisibility(View.VISIBLE);
                bindCategory(leftLayout, row.left);
            } else
                leftLayout.setVisibility(View.GONE);
            if (row.right != null) {
                rightLayout.setVisibility(View.VISIBLE);
                bindCategory(rightLayout, row.right);
            } else
                rightLayout.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    /**
     * Tags the layout with the contact, possibly null, so onClick can read it back; onClick
     * ignores a null tag.
     */
    private void bindCategory(View layout, ContactCategory cateogry) {
        if (layout == null || cateogry == null) return;
        ImageView iv = (ImageView)ViewCacheUtil.findCachedView(layout, R.id.simple_chat_room_avatar);
        TextView tv = (TextView)ViewCacheUtil.findCachedView(layout, R.id.simple_chat_room_name);
        TextView tvOnlineText = (TextView)ViewCacheUtil.findCachedView(layout, R.id.simple_chat_room_online_text);
        Contact contact = cateogry.con;
        if(contact != null) {
            ImageLoader.getInstance().displayImage(
                    contact.f_roleIcon, iv, ImageOptions.avatarOptions);
            tv.setText(contact.f_roleName);
            tvOnlineText.setText(contact.f_friendGroupCountStr);
        }
        layout.setOnClickListener(this);
        layout.setTag(R.id.chat_grid_item, contact);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The adapter listens on both cell layouts, so the view id tells which one was tapped; the
        // contact comes from the tag set in bindCategory.
        if (id == R.id.left_chat_room_layout || 
                id == R.id.right_chat_room_layout) {
            Object obj = v.getTag(R.id.chat_grid_item);
            if(obj != null && obj instanceof Contact) {
                Contact contact = (Contact)obj;
                long myId = 0;
                Role role = AccountMgr.getInstance().getCurrentRole();
                if (role != null){
                    myId = role.f_roleId;
                }
                
                // Reuses an existing friendship between the current role (0 if none) and this
                // contact; otherwise a group friendship with belong-to type 1 is created and
                // stored before the chat opens.
                RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(myId, contact.f_roleId);
                if(ship == null) {
                    ship = RoleFriendShip.getGroupShip(contact, myId, true);
                    ship.f_belongToType = 1;
                    RoleFriendShipStorage.getInstance().addOrUpdate(ship);
                }
                // The contact is saved on every tap, before the chat starts.
                ContactStorage.getInstance().addOrUpdate(contact);
                
                ChatActivity.startChatWithShip(activity, myId, contact.f_roleId, contact.f_friendGroupCountStr, ship, null);
                EventReporter.reportEvent23201();
            }
        }
    }
		
}
