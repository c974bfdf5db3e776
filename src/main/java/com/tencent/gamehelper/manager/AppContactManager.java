/*
 * Reads an app user's contacts from local SQLite storage and queues a network request when a
 * friend is added. Most list queries share one shape: a subquery picks the `f_userId` values from
 * `AppFriendShip` for one owner, filtered by `f_type` and sorted by `f_order`. That result is then
 * inner-joined with `AppContact`, so relationship rows that have no matching contact row are
 * dropped. The `f_type` values used are 0, 1 and 2, queried by the methods named for friends,
 * strangers and blacklist. `isBlack` reads the contact table directly through the current database
 * instead of through `AppContactStorage`.
 */
package com.tencent.gamehelper.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.RoleGroupScene;
import com.tencent.gamehelper.storage.AppContactStorage;
import com.tencent.gamehelper.storage.StorageManager;
import com.tencent.gamehelper.utils.CommonUtils;

import java.util.List;

import org.json.JSONArray;

public class AppContactManager
{
    /**
     * Marked `volatile` so that the double-checked locking in `getInstance` never hands another
     * thread a reference to a partly built object.
     */
    private volatile static AppContactManager sInstance = null;
    /**
     * A one-column projection shared by every `isBlack` call, so that only the flag is read from
     * each row.
     */
    private static final String[] sIsBlackColumn = {"f_isBlack"};

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static AppContactManager getInstance()
    {
        if (sInstance == null)
        {
            synchronized (AppContactManager.class)
            {
                if (sInstance == null)
                {
                    sInstance = new AppContactManager();
                }
            }
        }
        return sInstance;
    }

    @Nullable
    public AppContact getAppContact(long userId)
    {
        // The id is passed as a string selection argument, so 1001 becomes "1001".
        List<AppContact> appContactList = AppContactStorage.getInstance().getSelectItemList("f_userId = ?", new String[]{userId + ""});
        // Returns the first row when several match. Returns null when storage gives null or an
        // empty list.
        return appContactList != null && appContactList.size() > 0 ? appContactList.get(0) : null;
    }

    /**
     * Never returns null. The result is an empty array when there is no contact, when `f_avatars`
     * is null, or when `f_avatars` is not a valid JSON array.
     */
    public JSONArray getAppContactAvatars(long userId)
    {
        JSONArray avatars = new JSONArray();
        AppContact appContact = getAppContact(userId);
        if (appContact != null)
        {
            if (appContact.f_avatars != null)
            {
                try
                {
                    // On a parse failure the stack trace is printed and the empty array made above
                    // is returned.
                    avatars = new JSONArray(appContact.f_avatars);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        return avatars;
    }

    /**
     * 添加好友
     */
    public void onAddFriend(long userId)
    {
        // Only queues the request asynchronously. Nothing is written locally here, and any result
        // is handled by the scene.
        RoleGroupScene roleGroupScene = new RoleGroupScene(userId);
        NetSceneQueue.getInstance().sendAsync(roleGroupScene);
    }

    public List<AppContact> getAppFriendsByUserId(long userId)
    {
        // `f_type = 0` selects this owner's friend relationships. Only the owner id is bound as a
        // parameter, so the SQL text stays constant.
        String sql = "SELECT AC.* FROM (SELECT f_userId FROM AppFriendShip WHERE AppFriendShip.f_belongToUserId = ? AND f_type = 0 ORDER BY f_order ASC) AF INNER JOIN AppContact AC ON AC.f_userId = AF.f_userId";
        String params[] = new String[]{"" + userId};
        return AppContactStorage.getInstance().rawQueryItemList(sql, params);
    }

    public List<AppContact> getAppFriendsByUserId(long userId, String filter)
    {
        String sql = "SELECT AC.* FROM (SELECT f_userId FROM AppFriendShip WHERE AppFriendShip.f_belongToUserId = ? AND f_type = 0 ORDER BY f_order ASC) AF INNER JOIN AppContact AC ON AC.f_userId = AF.f_userId "
                + " WHERE AC.f_nickname LIKE ? COLLATE NOCASE";
        // The filter is wrapped in `%` for a substring match, and `NOCASE` ignores letter case. A
        // `%` or `_` typed in the filter acts as a wildcard, and a null filter becomes the literal
        // text "null" between the wildcards.
        String params[] = new String[]{"" + userId, "%" + filter + "%"};
        return AppContactStorage.getInstance().rawQueryItemList(sql, params);
    }

    public List<AppContact> getAppStrangerByUserId(long userId)
    {
        // Same join as the friend query, but with `f_type = 1`.
        String sql = "SELECT AC.* FROM (SELECT f_userId FROM AppFriendShip WHERE AppFriendShip.f_belongToUserId = ? AND f_type = 1 ORDER BY f_order ASC) AF INNER JOIN AppContact AC ON AC.f_userId = AF.f_userId";
        String params[] = new String[]{"" + userId};
        return AppContactStorage.getInstance().rawQueryItemList(sql, params);
    }

    public List<AppContact> getAppBlacklistByUserId(long userId)
    {
        // Same join as the friend query, but with `f_type = 2`.
        String sql = "SELECT AC.* FROM (SELECT f_userId FROM AppFriendShip WHERE AppFriendShip.f_belongToUserId = ? AND f_type = 2 ORDER BY f_order ASC) AF INNER JOIN AppContact AC ON AC.f_userId = AF.f_userId";
        String params[] = new String[]{"" + userId};
        return AppContactStorage.getInstance().rawQueryItemList(sql, params);
    }

    public List<AppContact> getAppContactByUserId(long userId)
    {
        // Has no `f_type` condition, so every relationship row of the owner is included, whatever
        // its type value.
        String sql = "SELECT AC.* FROM (SELECT f_userId FROM AppFriendShip WHERE AppFriendShip.f_belongToUserId = ? ORDER BY f_order ASC) AF INNER JOIN AppContact AC ON AC.f_userId = AF.f_userId";
        String params[] = new String[]{"" + userId};
        return AppContactStorage.getInstance().rawQueryItemList(sql, params);
    }

    public List<AppContact> getAppPersonContactByUserId(long userId)
    {
        /**
         * 获取全部联系人，包含好友、陌生人、黑名单
         */
        String sql = "SELECT AC.* FROM (SELECT f_userId FROM AppFriendShip WHERE AppFriendShip.f_belongToUserId = ? AND f_type IN (0,1,2) ORDER BY f_order ASC) AF INNER JOIN AppContact AC ON AC.f_userId = AF.f_userId";
        // Unlike `getAppContactByUserId`, this limits the types to 0, 1 and 2, so rows with any
        // other type value are left out.
        String params[] = new String[]{"" + userId};
        return AppContactStorage.getInstance().rawQueryItemList(sql, params);
    }

    public AppContact getMySelfContact()
    {
        AppContact appContact = null;
        // The platform account id is preferred. The id from `CommonUtils` is used only when no
        // platform account info exists.
        AccountMgr.PlatformAccountInfo platformInfo = AccountMgr.getInstance().getPlatformAccountInfo();

        if (platformInfo != null)
        {
            // The string id is parsed to a long before the lookup. The result is null when no
            // contact row has that id.
            appContact = AppContactManager.getInstance().getAppContact(JsonUtil.parseLong(platformInfo.userId));
        } else
        {
            long myUserId = JsonUtil.parseLong(CommonUtils.getCurrentUserId());
            appContact = AppContactManager.getInstance().getAppContact(myUserId);
        }

        return appContact;
    }

    public List<AppContact> getAppFriendsWithMainRoleByUserId(long userId, String filter)
    {
        // `f_mainRoleId > 0` keeps only friends that have a main role. The filter matches either
        // the nickname or the main role name, so it is bound twice, once for each `?`.
        String sql = "SELECT AC.* FROM (SELECT f_userId FROM AppFriendShip WHERE AppFriendShip.f_belongToUserId = ? AND f_type = 0 ORDER BY f_order ASC) AF INNER JOIN AppContact AC ON AC.f_userId = AF.f_userId "
                + " WHERE AC.f_mainRoleId > 0 AND (AC.f_nickname LIKE ? COLLATE NOCASE OR AC.f_mainRoleName LIKE ? COLLATE NOCASE)";
        String params[] = new String[]{"" + userId, "%" + filter + "%", "%" + filter + "%"};
        return AppContactStorage.getInstance().rawQueryItemList(sql, params);
    }

    public List<AppContact> getAppFriendsWithMainRoleByUserIdAndInteractType(long userId, String filter, int interactType)
    {
        // Parameters must follow placeholder order: owner id, interact type, then the filter
        // twice. `f_isInteract` is unqualified, but the subquery `AF` exposes only `f_userId`, so
        // it resolves to `AC`.
        String sql = "SELECT AC.* FROM (SELECT f_userId FROM AppFriendShip WHERE AppFriendShip.f_belongToUserId = ? AND f_type = 0 ORDER BY f_order ASC) AF INNER JOIN AppContact AC ON AC.f_userId = AF.f_userId "
                + " WHERE AC.f_mainRoleId > 0 AND f_isInteract = ? AND (AC.f_nickname LIKE ? COLLATE NOCASE OR AC.f_mainRoleName LIKE ? COLLATE NOCASE)";
        String params[] = new String[]{"" + userId, "" + interactType, "%" + filter + "%", "%" + filter + "%"};
        return AppContactStorage.getInstance().rawQueryItemList(sql, params);
    }

    public List<AppContact> getAppFriendsByUserIdAndInteractType(long userId, String filter, int interactType)
    {
        // Same as the query above, except there is no `f_mainRoleId` condition, so friends without
        // a main role are included.
        String sql = "SELECT AC.* FROM (SELECT f_userId FROM AppFriendShip WHERE AppFriendShip.f_belongToUserId = ? AND f_type = 0 ORDER BY f_order ASC) AF INNER JOIN AppContact AC ON AC.f_userId = AF.f_userId "
                + " WHERE f_isInteract = ? AND (AC.f_nickname LIKE ? COLLATE NOCASE OR AC.f_mainRoleName LIKE ? COLLATE NOCASE)";
        String params[] = new String[]{"" + userId, "" + interactType, "%" + filter + "%", "%" + filter + "%"};
        return AppContactStorage.getInstance().rawQueryItemList(sql, params);
    }


    /**
     * Returns true only when the stored flag is exactly 1. It returns false when no contact row
     * exists or the flag has any other value.
     */
    public boolean isBlack(long userId)
    {
        int isBlack = 0;
        SQLiteDatabase db = StorageManager.getInstance().getCurDb();
        Cursor cursor = null;
        try
        {
            // This overload takes table, columns, selection, args, groupBy, having, orderBy and
            // limit. The id is concatenated into the selection because it is a long and is written
            // as digits.
            cursor = db.query(AppContact.dbInfo.tableName, sIsBlackColumn, "f_userId = " + userId, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst())
            {
                isBlack = cursor.getInt(0);
            }
        } finally
        {
            // The `finally` block closes the cursor even when the query or read throws.
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return isBlack == 1;
    }

    public void addOrUpdate(AppContact contact)
    {
        // A null contact is ignored, so nothing is written.
        if (contact != null)
        {
            AppContactStorage.getInstance().addOrUpdate(contact);

        }
    }

}
