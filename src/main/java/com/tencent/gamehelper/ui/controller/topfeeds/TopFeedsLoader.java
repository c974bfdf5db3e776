/*
 * Loads top feeds for one scene type and circle from a local table and from the server. loadCached
 * queries the stored rows asynchronously and hands them to the callback. requestFeeds sends a
 * request with the loader's own scene and circle. On success it replaces the stored rows for that
 * pair with the parsed list before passing the list on.
 */
package com.tencent.gamehelper.ui.controller.topfeeds;

import android.content.Context;

import com.tencent.bible.db.condition.DbManager;
import com.tencent.bible.db.condition.WhereCondition;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.database.EntityDao;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;

import java.util.List;

import org.json.JSONObject;

/**
 * 负责Feeds top数据加载
 */

public class TopFeedsLoader {

    private EntityDao<TopFeedsData> db;
    /**
     * True from sending a request until its reply arrives, which blocks overlapping requests.
     */
    private boolean loading = false;
    private int type = 0;
    private long circleId = 0;


    public TopFeedsLoader(Context ctx, int scene, long circleId) {
        init(ctx, scene, circleId);
    }

    private void init(Context ctx, int scene, long circleId) {
        db = new EntityDao<>(ctx.getApplicationContext(), TopFeedsData.class);
        type = scene;
        this.circleId = circleId;
    }

    /**
     * Uses the scene and circle passed in, not the loader's fields. The circle condition applies
     * only for scene 3, so any other scene returns rows of every circle with that type.
     */
    public void loadCached(int scene, long circleId, final TopFeedsLoadCallback callback) {
        DbManager dbMgr = DbManager.create();
        dbMgr.where("type", "=", scene);
        if(scene == 3){
            dbMgr.and("circleId", "=", circleId);
        }
        db.queryAsync(dbMgr, new EntityDao.Callback2<TopFeedsData>() {
            @Override
            public void onResult(List<TopFeedsData> list) {
                if (callback != null) {
                    callback.onFeedsLoaded(list);
                }
            }
        });
    }

    /**
     * Deletes only the rows that match both this loader's type and its circle.
     */
    private void clearCache() {
        WhereCondition condition = WhereCondition.create();
        condition.where("type", "=", type);
        condition.and("circleId", "=", circleId);
        db.deleteWhere(condition);
    }

    public void requestFeeds(final TopFeedsLoadCallback callback) {
        // A call made while a request is in flight is dropped without calling the callback.
        if (!loading) {
            final TopFeedsRequest request = new TopFeedsRequest(HostConfig.gameId, type, circleId);
            request.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int flag, int errCode, String msg, JSONObject data, Object extra) {
                    // Cleared before the result is checked, so a failed reply still allows the
                    // next request.
                    loading = false;
                    // On failure the cache is left as it is and the callback is not called.
                    if (flag == 0 && errCode == 0) {
                        // replace the cached feeds with the fresh list
                        clearCache();
                        List<TopFeedsData> newList = TopFeedsData.parseFeedList(data, type, circleId);
                        db.updateAll(newList);

                        if (callback != null) {
                            callback.onFeedsLoaded(newList);
                        }
                    }
                }
            });
            // Set before sending, so a second call right after this one is ignored.
            loading = true;
            SceneCenter.getInstance().sendAsync(request);
        }
    }

    public static interface TopFeedsLoadCallback {

        void onFeedsLoaded(List<TopFeedsData> feeds);
    }
}
