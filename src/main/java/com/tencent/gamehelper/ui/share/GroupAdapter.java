/*
 * Renders group contacts for the share screen and fills a member count line. It picks between a
 * multi-avatar group image and a single icon by whether the role relationship marks the contact as
 * a self group. The account's current role is read once in the constructor and used in every
 * getView lookup, so an adapter built before a role switch keeps the old role. Rows are tagged
 * with their Contact for the click listener.
 */
package com.tencent.gamehelper.ui.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.adapter.ListDataAdapter;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.utils.ImageLoaderHelper;
import com.tencent.gamehelper.utils.RoleIconBinder;

public class GroupAdapter extends ListDataAdapter<Contact> {
    private Context context;
    /**
     * Role id captured at construction; 0 when the account has no current role.
     */
    private long roleId;

    public GroupAdapter() {
        context = GameConfig.getInstance().getContext();
        Role role = AccountMgr.getInstance().getCurrentRole();
        roleId = role != null? role.f_roleId: 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contact contact = getItem(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_group, null);

        ImageView iconView = (ImageView) view.findViewById(R.id.share_iv_icon);
        TextView nameView = (TextView) view.findViewById(R.id.share_tv_name);
        TextView amountView = (TextView) view.findViewById(R.id.share_tv_amount);
        View groupAvatarView = view.findViewById(R.id.view_avatar);

        String name = contact.f_roleName;
        nameView.setText(contact.f_roleName);
        // The relationship between the captured role and this contact decides both the icon style
        // and the count format below.
        RoleFriendShip shipByRoleContact = RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, contact.f_roleId);

        if (RoleFriendShip.isSelfGroup(shipByRoleContact)) {
            iconView.setVisibility(View.GONE);
            groupAvatarView.setVisibility(View.VISIBLE);

            // Self groups show a composite of member role icons, sized by the
            // share_self_group_avatar_size array.
            RoleIconBinder.bindRoleIcons(contact, groupAvatarView, R.array.share_self_group_avatar_size);
        } else {
            iconView.setVisibility(View.VISIBLE);
            groupAvatarView.setVisibility(View.GONE);

            // With no icon URL, a text image is drawn instead: the name's first character
            // upper-cased, or 助 for an empty name, so a name of "alpha" gives "A". The image is
            // square, with both sides taken from share_icon_size.
            if (!TextUtils.isEmpty(contact.f_roleIcon)) {
                ImageLoader.getInstance().displayImage(contact.f_roleIcon, iconView);
            } else {
                ImageLoaderHelper helper = ImageLoaderHelper.getInstance();
                int width = (int) context.getResources().getDimension(R.dimen.share_icon_size);
                String text = TextUtils.isEmpty(name) ? "助" : name.substring(0, 1).toUpperCase();
                Drawable draw = helper.createTextImage(text, width, width, contact.f_roleId);
                iconView.setImageDrawable(draw);
            }

        }
        int groupType = contact.f_groupType;
        // Group types 10001 through 30001 show the server-provided count string unchanged; this
        // check comes before the self-group check.
        if(groupType > 10000 && groupType < 30002) {
            amountView.setText(contact.f_friendGroupCountStr);
        } else if (RoleFriendShip.isSelfGroup(shipByRoleContact)) {
            int count = GroupMemberShipManager.getInstance().getGroupMemberCount(contact.f_roleId);
            // A self group falls back to the contact's stored count when the manager reports 0.
            // For example, manager 0, stored 12 and online 3 format as online 3 of total 12.
            if (count == 0) {
                count = contact.f_friendGroupCount;
            }
            int online = GroupMemberShipManager.getInstance().getGroupMemberOnlineCount(contact.f_roleId);
            String countStr = context.getString(R.string.chat_group_online, online, count);
            amountView.setText(countStr);
        } else {
            // Other groups use the manager counts as they are, including 0.
            int count = GroupMemberShipManager.getInstance().getGroupMemberCount(contact.f_roleId);
            int online = GroupMemberShipManager.getInstance().getGroupMemberOnlineCount(contact.f_roleId);
            String countStr = context.getString(R.string.chat_group_online, online, count);
            amountView.setText(countStr);
        }
        view.setTag(contact);
        return view;
    }
}
