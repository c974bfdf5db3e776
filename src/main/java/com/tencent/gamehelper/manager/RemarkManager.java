/*
 * Looks up stored remark rows for app users and for roles, deletes them by id, and picks the name
 * to show. getRemarkName and getRemark try the user remark first, then the role remark, then the
 * caller's default. Every call queries the storage singletons directly, so nothing is cached here
 * and results follow the rows stored at call time.
 */
package com.tencent.gamehelper.manager;

import android.text.TextUtils;

import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.RoleRemarkItem;
import com.tencent.gamehelper.model.UserRemarkItem;
import com.tencent.gamehelper.storage.RoleRemarkStorage;
import com.tencent.gamehelper.storage.UserRemarkStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Remark names the user gave to app users and to roles.
 */
public class RemarkManager {

    /**
     * Set once by getInstance under the class lock; volatile so no thread can see the reference
     * before the object is fully built.
     */
    private static volatile RemarkManager sInstance;

    public static RemarkManager getInstance() {
        if (sInstance == null) {
            synchronized (RemarkManager.class) {
                if (sInstance == null) {
                    sInstance = new RemarkManager();
                }
            }
        }
        return sInstance;
    }

    private RemarkManager() {
    }

    public UserRemarkItem getUserItemByUserId(long userId) {
        // The id goes in as a string argument; when several rows match, the first one returned
        // wins, and no match gives null.
        List<UserRemarkItem> items = UserRemarkStorage.getInstance().getSelectItemList("f_userId = ?", new String[]{"" + userId});
        return items.isEmpty() ? null : items.get(0);
    }

    public RoleRemarkItem getRoleItemByRoleId(long roleId) {
        List<RoleRemarkItem> items = RoleRemarkStorage.getInstance().getSelectItemList("f_roleId = ?", new String[]{"" + roleId});
        return items.isEmpty() ? null : items.get(0);
    }

    public List<UserRemarkItem> getAllUserRemarkItem() {
        return UserRemarkStorage.getInstance().getAllItem();
    }

    public List<RoleRemarkItem> getAllRoleRemarkItem() {
        return RoleRemarkStorage.getInstance().getAllItem();
    }

    public void delUserItemList(List<Long> userIds) {
        List<UserRemarkItem> items = new ArrayList<UserRemarkItem>();
        // Ids without a stored row are skipped, so only existing rows reach the single delList
        // call; an empty id list still makes that call, with an empty list.
        for (Long userId : userIds) {
            UserRemarkItem item = getUserItemByUserId(userId);
            if (item != null) {
                items.add(item);
            }
        }
        UserRemarkStorage.getInstance().delList(items);
    }

    public void delRoleItemList(List<Long> roleIds) {
        List<RoleRemarkItem> items = new ArrayList<RoleRemarkItem>();
        for (Long roleId : roleIds) {
            RoleRemarkItem item = getRoleItemByRoleId(roleId);
            if (item != null) {
                items.add(item);
            }
        }
        RoleRemarkStorage.getInstance().delList(items);
    }

    public String getRemarkByUserId(long userId) {
        return getRemarkByUserId(userId, "");
    }

    /**
     * The remark of the user, else defName.
     */
    public String getRemarkByUserId(long userId, String defName) {
        UserRemarkItem item = getUserItemByUserId(userId);
        // A row whose remark is null or empty counts as no remark, so the default comes back;
        // getRemark passes null here to tell that case apart.
        return item != null && !TextUtils.isEmpty(item.f_remark) ? item.f_remark : defName;
    }

    public String getRemarkByRoleId(long roleId, String defName) {
        RoleRemarkItem item = getRoleItemByRoleId(roleId);
        return item != null && !TextUtils.isEmpty(item.f_remark) ? item.f_remark : defName;
    }

    /**
     * The user remark of the account behind the role (not for vest accounts), else the role
     * remark.
     */
    public String getRemark(long userId, long roleId) {
        // A userId of 0 or less skips the user lookup. Example: userId 7 with an empty user remark
        // and role 30 remarked "Tank" gives null here, then "Tank" below; with no role remark
        // either, the result is an empty string.
        String remark = userId > 0 ? getRemarkByUserId(userId, null) : null;
        return remark != null ? remark : getRemarkByRoleId(roleId, "");
    }

    public String getRemarkName(Contact contact, String defName) {
        if (contact == null) {
            return defName;
        }
        // A contact with f_vest 1 is looked up with userId 0, so only its role remark can apply;
        // an empty result falls back to defName.
        String remark = getRemark(contact.f_vest != 1 ? contact.f_userId : 0, contact.f_roleId);
        return TextUtils.isEmpty(remark) ? defName : remark;
    }
}
