/*
 * Fetches the subscribed information columns for the current game and makes local storage match
 * them. onNetEnd parses each returned column with its list position, upserts them, and seeds a
 * per-column reminder timestamp in preferences. It then deletes stored columns of the game whose
 * ids were not returned, together with their reminder keys. The game id saved at construction ties
 * parsing, lookup and deletion to one game.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.storage.ColumnInfoStorage;
import com.tencent.gamehelper.config2.GlobalPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubInfoColumnListRequest extends DeprecatedNetScene {
    private Map<String, Object> params = new HashMap<>();
    private int gameId = 0;

    /**
     * The constructor argument named userId is sent as channelId, while the userId parameter comes
     * from the platform account; both the account and the current game must be non-null here.
     */
    public SubInfoColumnListRequest(long userId) {
        params.put("userId", AccountMgr.getInstance().getPlatformAccountInfo().userId);
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        params.put("gameId", gameItem.f_gameId);
        gameId = gameItem.f_gameId;
        params.put("channelId", userId);
    }

    @Override
    public String getSceneCmd() {
        return "/game/subinfocolumnlist";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData) {
        if (errType == 0 && errCode == 0 && responseData != null) {
            JSONObject data = responseData.optJSONObject("data");
            if (data != null) {
                JSONArray jsonArray = data.optJSONArray("list");
                if (jsonArray != null) {
                    List<ColumnInfo> columnInfos = new ArrayList<>();
                    // Ids of the returned columns, used below to decide which stored columns to
                    // keep.
                    Set<Object> columnIds = new HashSet<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonModel = jsonArray.optJSONObject(i);
                        ColumnInfo columnInfo = ColumnInfo.parseColumnInfo(jsonModel, gameId, true, i);
                        if (columnInfo != null) {
                            columnInfos.add(columnInfo);
                            columnIds.add(columnInfo.f_columnId);
                        }
                    }
                    // Upserted even when the list is empty.
                    ColumnInfoStorage.getInstance().addOrUpdateList(columnInfos, false);
                    for (ColumnInfo info : columnInfos) {
                        long lastUpdate = GlobalPrefs.getInstance().getLong("COLUMN_REMIND_" + info.f_columnId);
                        // Only seeds the timestamp when none is stored (value at or below 0), so
                        // an existing reminder time is never overwritten; e.g. stored 0 becomes
                        // the column's f_lastUpdate.
                        if (lastUpdate <= 0) {
                            GlobalPrefs.getInstance().putLong("COLUMN_REMIND_" + info.f_columnId, info.f_lastUpdate);
                        }
                    }
                    //删除服务器上没有的栏目
                    List<ColumnInfo> dbColumnInfos = ColumnInfoStorage.getInstance().getColumnListByGameId(gameId);
                    List<ColumnInfo> needToDelCols = new ArrayList<>();
                    // A stored column survives only if its id was returned, so an empty but
                    // present list deletes every stored column for the game.
                    for (ColumnInfo info : dbColumnInfos) {
                        boolean needToDel = true;
                        if (columnIds.contains(info.f_columnId)) {
                            needToDel = false;
                        }
                        if (needToDel) {
                            needToDelCols.add(info);
                        }
                    }
                    if (needToDelCols.size() > 0) {
                        ColumnInfoStorage.getInstance().delList(needToDelCols, true);

                        // Reminder keys are removed together with the deleted columns so no
                        // per-column preference outlives its row.
                        for (ColumnInfo info : needToDelCols) {
                            GlobalPrefs.getInstance().remove("COLUMN_REMIND_" + info.f_columnId);
                        }
                    }
                }
            }
        }
        return 0;
    }
}
