/*
 * Reads `CircleShip` membership rows for a user from `CircleShipStorage`, either all of them, by
 * circle id or by type. The single instance is created lazily through a holder class, which relies
 * on class initialisation for thread safety.
 */
package com.tencent.gamehelper.manager;

import android.support.annotation.Nullable;

import com.tencent.gamehelper.model.CircleShip;
import com.tencent.gamehelper.storage.CircleShipStorage;

import java.util.List;

public class CircleShipManager
{
    private static class Instanciate
    {
        private static CircleShipManager instance = new CircleShipManager();
    }

    private CircleShipManager()
    {
    }

    public static CircleShipManager getInstance()
    {
        return Instanciate.instance;
    }

    public List<CircleShip> getCircleShipByUserId(long userId)
    {
        // The rows are sorted by `f_score`, highest first. The last argument is passed as null.
        List<CircleShip> circleShips = CircleShipStorage.getInstance().getSelectItemList("f_belongToUserId = ? ", new String[]{"" + userId},  "f_score desc", null);
        return circleShips;
    }

    @Nullable
    public CircleShip getCircleShipByUserIdAndCleId(long userId, long cleId)
    {
        List<CircleShip> circleShips = CircleShipStorage.getInstance().getSelectItemList("f_belongToUserId = ? AND f_circleId = ?", new String[]{"" + userId, "" + cleId});
        // Returns the first row for this user and circle, or null when there is none.
        return circleShips != null && circleShips.size() > 0 ? circleShips.get(0) : null;
    }

    public List<CircleShip> getCircleShips(long userId, int type)
    {
        // No order is given, so the rows come back in whatever order storage returns them.
        List<CircleShip> circleShipList = CircleShipStorage.getInstance().getSelectItemList("f_belongToUserId = ? AND f_type = ?", new String[]{"" + userId, "" + type});
        return circleShipList;
    }
}
