/*
 * Turns the role's chat-room friendships into categories, one for each room found in the contact
 * store, and supplies each room's member description and child groups for its row. loadCategories
 * depends on a prior setRole, because with no role it returns an empty list.
 */
package com.tencent.gamehelper.ui.contact;

import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.RoleFriendShip;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat rooms and families the role holds, one category (3) each, with their sub-rooms as
 * thumbs.
 */
public class ChatRoomCategoryProvider extends ProviderRegistry {

    @Override
    public List<ContactCategory> loadCategories() {
        categories = new ArrayList<>();
        List<RoleFriendShip> ships = RoleFriendShipManager.getInstance().getAllChatRoomShip();
        // The loop guard ends at once when role or the ship list is null, leaving the new empty
        // list.
        for (int i = 0; role != null && ships != null && i < ships.size(); i++) {
            RoleFriendShip ship = ships.get(i);
            // Only ships of the current role count; a ship of another role, or one whose room is
            // missing from the store, adds no category.
            Contact room = ship.f_belongToRoleId == role.f_roleId ? ContactManager.getInstance().getContact(ship.f_roleId) : null;
            if (room != null) {
                ContactCategory category = new ContactCategory(room.f_roleName, 3);
                category.con = room;
                categories.add(category);
            }
        }
        return categories;
    }

    public String getSubtitle(Contact room) {
        return room != null ? room.f_memberDesc : "";
    }

    /**
     * The sub-rooms of a room; chatRoomType is the sub-room's group type.
     */
    public List<ContactCategory> getThumbList(Contact room) {
        List<ContactCategory> thumbs = new ArrayList<>();
        // A null room gives an empty list without querying; each child's f_groupType is copied to
        // its thumb's chatRoomType.
        List<Contact> children = room != null ? ContactManager.getInstance().getGroupByParentGroupId(room.f_roleId) : null;
        for (int i = 0; children != null && i < children.size(); i++) {
            Contact child = children.get(i);
            ContactCategory thumb = new ContactCategory(child.f_roleName, 3);
            thumb.con = child;
            thumb.chatRoomType = child.f_groupType;
            thumbs.add(thumb);
        }
        return thumbs;
    }
}
