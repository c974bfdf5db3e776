/*
 * Requests a channel's column list for the current user and game, then syncs local column storage
 * with the result. Account and game are read once in the constructor, so a later game switch does
 * not change a built request. Only a request whose lastColumnId is zero or negative touches
 * storage: parsed columns are added or updated, then stored unsubscribed columns of the game that
 * are missing from the response are deleted along with their reminder preference.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.storage.ColumnInfoStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColumnInfoListScene2 extends DeprecatedNetScene
{
    private Map<String, Object> params = new HashMap<>();
    private int gameId = 0;
    private long lastColumnId;

    public ColumnInfoListScene2(long channelId, long lastColumnId)
    {
        AccountMgr.PlatformAccountInfo acct = AccountMgr.getInstance().getPlatformAccountInfo();
        params.put("userId", acct.userId);
        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        params.put("gameId", game.f_gameId);
        // Kept apart from params because parsing and the cleanup query need the game id as an int.
        gameId = game.f_gameId;
        params.put("channelId", channelId);
        params.put("lastColumnId", lastColumnId);
        this.lastColumnId = lastColumnId;
    }

    @Override
    public String getSceneCmd()
    {
        return "/game/recoinfocolumnlist";
    }

    @Override
    protected Map<String, Object> getRequestParams()
    {
        return params;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data)
    {
        if (errCode != 0 || errSubCode != 0)
        {
            return 0;
        }

        if (data == null)
        {
            return 0;
        }
        // A positive lastColumnId returns before storage is touched, so only that first kind of
        // request rewrites the stored list.
        if (lastColumnId > 0)
        {
            return 0;
        }
        JSONObject dataObj = data.optJSONObject("data");
        if (dataObj == null)
        {
            return 0;
        }
        JSONArray array = dataObj.optJSONArray("list");
        if (array == null)
        {
            return 0;
        }
        List<ColumnInfo> infoList = new ArrayList<>();
        // Ids of the columns just received; the cleanup below keeps only these.
        Set<Object> columnIdSet = new HashSet<>();
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject item = array.optJSONObject(i);
            // The index i is passed to the parser; items it rejects with null are left out of both
            // lists.
            ColumnInfo info = ColumnInfo.parseColumnInfo(item, gameId, false, i);
            if (info != null)
            {
                infoList.add(info);
                columnIdSet.add(info.f_columnId);
            }
        }
        ColumnInfoStorage.getInstance().addOrUpdateList(infoList, false);

        //删除没上榜的
        List<ColumnInfo> column = ColumnInfoStorage.getInstance().getUnSubscribedColumnListByGameId(gameId);
        // Example: stored unsubscribed ids 1, 2, 3 and a response of 1, 3 deletes column 2; an
        // empty response list deletes every unsubscribed column of the game.
        List<ColumnInfo> needDelList = new ArrayList<>();
        for (ColumnInfo info : column)
        {
            if (!columnIdSet.contains(info.f_columnId))
            {
                needDelList.add(info);
            }
        }
        if (needDelList.size() > 0)
        {
            ColumnInfoStorage.getInstance().delList(needDelList, true);
            for (ColumnInfo info : needDelList)
            {
                // The per-column reminder key is removed too, so no stale reminder outlives its
                // column.
                GlobalPrefs.getInstance().remove("COLUMN_REMIND_" + info.f_columnId);
            }
        }
        // Every path returns 0, so callers never see a failure from this method.
        return 0;
    }
}
