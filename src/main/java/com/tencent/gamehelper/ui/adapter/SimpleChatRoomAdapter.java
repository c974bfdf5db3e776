/*
 * Shows a single-column list of chat rooms, each a ContactCategory whose con field holds the
 * contact. updateCategories replaces the list, and getView binds avatar, name and group-count
 * text. When the contact has no icon URL, getView builds a generated text avatar instead. Tapping
 * an item opens a chat through the same friendship lookup-or-create path used by
 * PagedGroupContactAdapter.
 */
package com.tencent.gamehelper.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.utils.ImageLoaderHelper;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class SimpleChatRoomAdapter extends BaseAdapter implements View.OnClickListener {

    private List<ContactCategory> categories = new ArrayList<ContactCategory>();
    private Activity activity;

    public SimpleChatRoomAdapter(Activity activity) {
        this.activity = activity;
    }

    public void updateCategories(List<ContactCategory> cats) {
        // A null list leaves the current contents and view untouched; an empty list clears them.
        if (cats != null && cats.size() >= 0) {
            this.categories.clear();
            categories.addAll(cats);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object obj = getItem(position);
        
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.chat_room_simple_item, parent, false);
        }
        
        // R.id.chat_room_simple is the clickable area whose id onClick checks.
        View my = (View)ViewCacheUtil.findCachedView(convertView, R.id.chat_room_simple);
        ImageView iv = (ImageView)ViewCacheUtil.findCachedView(convertView, R.id.simple_chat_room_avatar);
        TextView tv = (TextView)ViewCacheUtil.findCachedView(convertView, R.id.simple_chat_room_name);
        TextView tvOnlineText = (TextView)ViewCacheUtil.findCachedView(convertView, R.id.simple_chat_room_online_text);
        
        Contact contact = ((ContactCategory)obj).con;
        if(contact != null) {
            if(!TextUtils.isEmpty(contact.f_roleIcon)) {
                ImageLoader.getInstance().displayImage(
                        contact.f_roleIcon, iv, ImageOptions.avatarOptions);
            } else {
                // The avatar width dimension sets both the width and height of the text avatar.
                int colorIconSize = (int)GameConfig.getInstance()
                        .getContext().getResources()
                        .getDimension(R.dimen.chat_room_avatar_width);
                long userId = contact.f_roleId;
                Role currentRole = AccountMgr.getInstance().getCurrentRole();
                // The id handed to the text image is the contact id plus the current role id when
                // one exists, e.g. contact 100 and role 5 give 105; with no role it is the contact
                // id alone.
                if(currentRole != null)
                    userId = contact.f_roleId + currentRole.f_roleId;
                // Uses the first character of the role name, or a fixed fallback character when
                // the name is empty.
                String textForIcon = TextUtils.isEmpty(contact.f_roleName) ? "助" : contact.f_roleName.substring(0, 1);
                Drawable icon = ImageLoaderHelper.getInstance().createTextImage(
                        textForIcon, colorIconSize, colorIconSize, userId);
                iv.setImageDrawable(icon);
            }
            tv.setText(contact.f_roleName);
            tvOnlineText.setText(contact.f_friendGroupCountStr);
        }
        
        my.setOnClickListener(this);
        // The tag is null when the item has no contact, and onClick then does nothing.
        my.setTag(R.id.chat_grid_item, contact);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_room_simple) {
            Object obj = v.getTag(R.id.chat_grid_item);
            if(obj != null && obj instanceof Contact) {
                Contact contact = (Contact)obj;
                long myId = 0;
                Role role = AccountMgr.getInstance().getCurrentRole();
                if (role != null){
                    myId = role.f_roleId;
                }

                // Looks up a friendship between the current role (0 if none) and the contact; a
                // missing one is created as a group friendship with belong-to type 1 and stored,
                // then the contact is saved before the chat starts and the event is reported.
                RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(myId, contact.f_roleId);
                if(ship == null) {
                    ship = RoleFriendShip.getGroupShip(contact, myId, true);
                    ship.f_belongToType = 1;
                    RoleFriendShipStorage.getInstance().addOrUpdate(ship);
                }
                ContactStorage.getInstance().addOrUpdate(contact);
                
                ChatActivity.startChatWithShip(activity, myId, contact.f_roleId, contact.f_friendGroupCountStr, ship, null);
                EventReporter.reportEvent23201();
            }
        }
    }

}
