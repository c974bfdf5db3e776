/*
 * Reads circles from local storage, either through the owner's `CircleShip` membership rows or by
 * looking up the circle or group id directly. The single instance lives in a holder class, so it
 * is created on the first `getInstance` call, and class initialisation makes that thread-safe
 * without locking.
 */
package com.tencent.gamehelper.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.storage.CircleStorage;
import com.tencent.gamehelper.storage.StorageManager;

import java.util.List;

public class CircleManager
{
    /**
     * Holder class: the JVM initialises it only when `getInstance` first touches it.
     */
    private static class Instanciate
    {
        private static CircleManager instance = new CircleManager();
    }

    private CircleManager()
    {
    }

    public static CircleManager getInstance()
    {
        return Instanciate.instance;
    }

    public List<Circle> getCirclesByUserId(long userId)
    {
        // Joins the owner's membership circle ids to `Circle`, so memberships without a `Circle`
        // row are dropped. There is no `ORDER BY`, so the order of rows is not defined.
        String sql = "SELECT C.* FROM ( SELECT f_circleId FROM CircleShip WHERE CircleShip.f_belongToUserId = ?)  CR INNER JOIN  Circle C ON " +
                "CR.f_circleId = C.f_circleId";
        String params[] = new String[]{"" + userId};
        return CircleStorage.getInstance().rawQueryItemList(sql, params);
    }

    public List<Circle> getCirclesByUserId(long userId, int groupType)
    {
        // `groupType` is compared with `CircleShip.f_type`, not with any column of `Circle`.
        String sql = "SELECT C.* FROM ( SELECT f_circleId FROM CircleShip WHERE CircleShip.f_belongToUserId = ? AND f_type = ? )  CR INNER JOIN" +
                "  Circle C ON " +
                "CR.f_circleId = C.f_circleId";
        String params[] = new String[]{"" + userId, "" + groupType};
        return CircleStorage.getInstance().rawQueryItemList(sql, params);
    }

    public Circle getCirclesByCircleId(long circleId)
    {
        List<Circle> circles = CircleStorage.getInstance().getSelectItemList("f_circleId = ? ", new String[]{"" + circleId});
        // Returns the first match, or null when there is none.
        return circles != null && circles.size() > 0 ? circles.get(0) : null;
    }

    public int getBelongGroupTypeByGroupId(long groupId)
    {

        SQLiteDatabase db = StorageManager.getInstance().getCurDb();
        Cursor cursor = null;
        try
        {
            cursor = db.query(Circle.dbInfo.tableName, new String[]{"f_groupType"}, "f_groupId = ? ", new String[]{"" + groupId}, null, null, null);
            if (cursor == null)
            {
                // Returns 0 when there is no cursor or no row, which is the same value as a stored
                // `f_groupType` of 0.
                return 0;
            }

            if (!cursor.moveToFirst())
            {
                return 0;
            }

            // Returning from inside `try` still runs the `finally` block, so the cursor is closed
            // on every path.
            return cursor.getInt(0);
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    public Circle getCircleByItsGroupId(long groupId)
    {
        List<Circle> circles = CircleStorage.getInstance().getSelectItemList("f_groupId = ?", new String[]{"" + groupId});
        // Returns the first circle with this group id, or null when there is none.
        return circles != null && circles.size() > 0 ? circles.get(0) : null;
    }
}
