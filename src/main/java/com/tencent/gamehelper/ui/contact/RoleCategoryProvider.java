/*
 * Builds the role's fixed categories plus one for each custom group, and serves all of them with a
 * single RoleContactProvider that switches its query on the current category type. Without a role
 * the category list is empty and loadList returns null.
 */
package com.tencent.gamehelper.ui.contact;

import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.SnsFriendShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.RoleFriendShip;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of a game role: its game friends (0), platform friends (8), groups (10) and the
 * members of each custom group (1).
 */
public class RoleCategoryProvider extends ProviderRegistry {

    public RoleCategoryProvider() {
        RoleContactProvider provider = new RoleContactProvider();
        // Registering one instance four times means setRole and setCallback reach it once for each
        // type, and its category field is shared by all four.
        register(0, provider);
        register(8, provider);
        register(10, provider);
        register(1, provider);
    }

    @Override
    public List<ContactCategory> loadCategories() {
        categories = new ArrayList<>();
        if (role != null) {
            categories.add(new ContactCategory("游戏好友", 0));
            categories.add(new ContactCategory("平台好友", 8));
            categories.add(new ContactCategory("我的群组", 10));
            // Each stored TYPE_GROUP group becomes its own type-1 category carrying the group
            // contact, whose f_roleId case 1 later uses to fetch the members.
            List<Contact> groups = ContactManager.getInstance().getGroupByRoleAndType(role, RoleFriendShip.TYPE_GROUP);
            for (int i = 0; groups != null && i < groups.size(); i++) {
                ContactCategory category = new ContactCategory(groups.get(i).f_roleName, 1);
                category.con = groups.get(i);
                categories.add(category);
            }
        }
        return categories;
    }

    /** The Contact rows of a role category. */
    static class RoleContactProvider extends StoredListProvider<Contact> {
        @Override
        protected List<Contact> loadList() {
            ContactCategory category = this.category; // the one provider serves every category, set from other threads
            // Working on the local copy keeps the null check and the switch on the same category.
            if (role == null || category == null) {
                return null;
            }
            switch (category.type) {
            case 0:
                return ContactManager.getInstance().getFriendsByRole(role);
            case 8:
                return SnsFriendShipManager.getInstance().getSnsFriend(role);
            case 10: { // self-made groups, saved (7) and not yet saved (8), as the friend picker lists them
                // Copying before addAll leaves the store's list unchanged; TYPE_SMALL_GROUP rows
                // come before TYPE_SELF_GROUP rows.
                List<Contact> groups = new ArrayList<>(ContactManager.getInstance().getGroupByRoleAndType(role, RoleFriendShip.TYPE_SMALL_GROUP));
                groups.addAll(ContactManager.getInstance().getGroupByRoleAndType(role, RoleFriendShip.TYPE_SELF_GROUP));
                return groups;
            }
            case 1:
                // A type-1 category without its group contact yields no rows.
                return category.con != null ? ContactManager.getInstance().getAllMembersByGroupId(category.con.f_roleId) : null;
            }
            return null;
        }

        @Override
        public String getSearchText(Object object) {
            return object instanceof Contact ? ((Contact) object).f_roleName : null;
        }
    }
}
