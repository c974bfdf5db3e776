/*
 * Keeps one shared manager that caches every stored game by id, loaded from GameStorage when it is
 * built and rebuilt only by updateGames. Only getGameNameById reads that cache; the other lookups
 * query storage on each call. Per-game switches are read leniently from the JSON in f_param.
 * Gather helpers check HostConfig.gameId, read the current game's sub-game ids as a JSON array,
 * resolve each id to a stored GameItem, and for selected ones collect roles through RoleManager.
 */
package com.tencent.gamehelper.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.tencent.common.util.CollectionUtils;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.StorageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameManager implements ProcListener {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile GameManager sInstance = null;
    private static final String[] sIsGatherColumn = new String[] { "f_isGather" };
    /**
     * Single-column projection, so the query in getGatherSubGameIds can read the id list at column
     * index 0.
     */
    private static final String[] sGatherGameIds = new String[] { "f_gatherGameIds" };

    // gameId,GameInfo
    private HashMap<Integer, GameItem> mGameInfoMap;

    public static GameManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from each building a manager.
        if (sInstance == null) {
            synchronized (GameManager.class) {
                if (sInstance == null) {
                    sInstance = new GameManager();
                }
            }
        }
        return sInstance;
    }

    private GameManager() {
        // The whole game table is read here, so the first getInstance call does storage work.
        mGameInfoMap = getAllGames();
    }

    public void updateGames() {
        // The map reference is swapped whole. Without this call after the game table changes,
        // getGameNameById keeps returning the old names.
        mGameInfoMap = getAllGames();
    }

    @Override
    public void eventProc(EventId id, Object param) {
    }

    private HashMap<Integer, GameItem> getAllGames() {
        HashMap<Integer, GameItem> map = new HashMap<Integer, GameItem>();
        List<GameItem> list = GameStorage.getInstance().getAllItem();
        for (GameItem item : list) {
            // If two items share a gameId, the later one in the list replaces the earlier.
            map.put(item.f_gameId, item);
        }
        return map;
    }

    public String getGameNameById(int gameId) {
        GameItem item = mGameInfoMap.get(gameId);
        // An id missing from the cache yields an empty string, not null.
        return item == null ? "" : item.f_gameName;
    }

    @Nullable
    public GameItem getGameItemById(int gameId) {
        String where = "f_gameId = ?";
        String[] whereArgs = new String[] { "" + gameId };
        List<GameItem> gameItems = GameStorage.getInstance().getSelectItemList(where, whereArgs);
        if (gameItems == null || gameItems.size() == 0) {
            return null;
        }
        // If several rows match the id, only the first returned item is used.
        return gameItems.get(0);
    }

    public List<Integer> getSelectedGameIdList() {
        String where = "f_isSelected = ?";
        // Selected rows are those whose f_isSelected column equals 1.
        String[] whereArgs = new String[] { "1" };
        List<GameItem> gameList = GameStorage.getInstance().getSelectItemList(where, whereArgs);
        List<Integer> gameIdList = new ArrayList<>();
        for (GameItem gameItem : gameList) {
            gameIdList.add(gameItem.f_gameId);
        }
        return gameIdList;
    }

    public List<GameItem> getSelectedGameList() {
        String where = "f_isSelected = ?";
        String[] whereArgs = new String[] { "1" };
        return GameStorage.getInstance().getSelectItemList(where, whereArgs);
    }

    public List<GameItem> getAllGameByOrder(){
        return GameStorage.getInstance().getSelectItemList(null, null, "f_order asc", null);
    }

    public List<GameItem> getSelectedGameListByOrder(){
        String where = "f_isSelected = ?";
        String[] whereArgs = new String[] { "1" };
        return GameStorage.getInstance().getSelectItemList(where, whereArgs, "f_order asc", null);
    }

    /**
     * 等级限制功能
     */
    public int getGameLevelLimit(GameItem item) {
        int level = 0;
        if (item != null) {
            try {
                // f_param is parsed again on every call. Malformed JSON is caught below and leaves
                // level at 0.
                JSONObject json = new JSONObject(item.f_param);
                // A missing levelLimit key also gives 0.
                level = json.optInt("levelLimit", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return level;
    }

    /**
     * 动态是否开启开关
     */
    public boolean hasMomentFunction(GameItem gameItem) {
        boolean has = false;
        if (gameItem != null) {
            try {
                JSONObject json = new JSONObject(gameItem.f_param);
                // optInt gives 0 when the key is absent, and only the exact value 1 turns the
                // feature on; for example, "openMoment":2 yields false.
                int function = json.optInt("openMoment");
                if (function == 1)
                    has = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return has;
    }

    /**
     * 定制PC版本
     */
    public static boolean isCustomEditionPCGame() {
        // The range is 10001 to 19999 inclusive: an id of 10000 gives false and 19999 gives true.
        return GameConfig.getInstance().getGameId() > 10000 && GameConfig.getInstance().getGameId() <= 19999;
    }

    public boolean isGatherGame() {
        // Decided from HostConfig.gameId, not from GameConfig's game id.
        return isCFIP() || isBook();
    }

    /**
     * 汇聚社区 + 子游戏相关
     */

    //是否是图鉴汇聚游戏
    public static boolean isBook() {
        return HostConfig.gameId == 107;
    }

    //是否是CFIP汇聚游戏
    public boolean isCFIP() {
        return HostConfig.gameId == 1001;
    }

    //是否是汇聚社区子游戏
    public boolean isCFIPSubGame(int gameId) {
        // Only 10011 and 20003 count as sub-games; any other id returns false.
        switch(gameId) {
            case 10011:
                return true;
            case 20003:
                return true;
        }
        return false;
    }

    @Nullable
    public List<GameItem> getGatherSubGameItems() {
        List<Integer> subGameIds = getGatherSubGameIds();
        List<GameItem> gameItems = null;
        // Returns null when this is not a gather game or no ids could be read. When ids exist but
        // none are stored, it returns an empty list instead.
        if (subGameIds != null && subGameIds.size() > 0) {
            gameItems = new ArrayList<>();
            for (Integer gameId : subGameIds) {
                // Each sub-game id costs one storage query.
                GameItem item = getGameItemById(gameId);
                if (item != null) {
                    gameItems.add(item);
                }
            }
        }
        return gameItems;
    }

    @Nullable
    public List<GameItem> getSelectedGatherSubGameItems() {
        List<Integer> subGameIds = getGatherSubGameIds();
        List<GameItem> gameItems = null;
        if (subGameIds != null && subGameIds.size() > 0) {
            gameItems = new ArrayList<>();
            for (Integer gameId : subGameIds) {
                GameItem item = getGameItemById(gameId);
                // Ids with no stored row, and rows not marked selected, are both left out.
                if (item != null && item.f_isSelected) {
                    gameItems.add(item);
                }
            }
        }
        return gameItems;
    }

    public boolean isGatherSubGameBind(int gameId) {
        GameItem item = getGameItemById(gameId);
        if (item != null) {
            // An unknown id reports false, the same as an unbound one.
            return item.f_isSelected;
        }
        return false;
    }

    @Nullable
    public List<Integer> getGatherSubGameIds() {
        // Non-gather hosts return before any database access.
        if (!isGatherGame()) {
            return null;
        }

        // The row is found by GameConfig's game id, while the gather check above used
        // HostConfig.gameId.
        int gameId = GameConfig.getInstance().getGameId();
        Cursor cursor = null;
        SQLiteDatabase db = StorageManager.getInstance().getCurDb();
        try {
            String selection = "f_gameId = " + gameId;
            cursor = db.query(GameItem.dbInfo.tableName, sGatherGameIds, selection, null, null, null, null, null);
            // No matching row gives null.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            String text = cursor.getString(0);
            try {
                JSONArray gameIdsJson = new JSONArray(text);
                List<Integer> subGameIds = new ArrayList<>();
                for (int i = 0; i < gameIdsJson.length(); i++) {
                    // optInt turns entries that are not numbers into 0, so ["10011","x"] becomes
                    // [10011, 0].
                    int subGameId = gameIdsJson.optInt(i);
                    subGameIds.add(subGameId);
                }
                return subGameIds;
            } catch (Exception e) {
                // invalid JSON: fall through and return null
            }
        } finally {
            // Runs on every exit, including the early returns, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached only when the stored text failed to parse as a JSON array.
        return null;
    }

    @Nullable
    public GameItem getCGame() {
        // Looks up the current game's own row by GameConfig's game id.
        int gameId = GameConfig.getInstance().getGameId();
        GameItem gameItem = getGameItemById(gameId);
        return gameItem;
    }

    //获取已绑定的汇聚社区子游戏的角色
    public List<Role> getAllGatherRoles(){
        List<Role> gatherRoles = new ArrayList<>();
        // Uses the shared singleton. Roles are appended in sub-game order, and a null list from
        // the call is treated as empty.
        List<GameItem> gameItems = GameManager.getInstance().getSelectedGatherSubGameItems();
        if(!CollectionUtils.isEmpty(gameItems)){
            for(int i = 0; i < gameItems.size(); i++){
                GameItem gameItem = gameItems.get(i);
                List<Role> gameRoles = RoleManager.getInstance().getRolesByGameId(gameItem.f_gameId);
                if(!CollectionUtils.isEmpty(gameRoles)){
                    gatherRoles.addAll(gameRoles);
                }
            }
        }
        return  gatherRoles;
    }
}
