/*
 * Per-game persistence for Behavior rows: every method opens the table named from gameId through
 * EntityManagerFactory, then saves, deletes, pages through or ages out rows. A null table handle
 * makes a method skip its database work. Save, delete and the age-out each catch DBException and
 * only log it, so their callers never see that failure.
 */
package com.tencent.gamehelper.statistics.app;

import com.tencent.bible.db.DatabaseCallbacks;
import com.tencent.bible.db.exception.DBException;
import com.tencent.bible.db.query.DbManager;
import com.tencent.bible.db.query.WhereCondition;
import com.tencent.bible.utils.log.Logger;
import com.tencent.gamehelper.database.EntityManagerFactory;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.List;

public class BehaviorCacheManager {
    private static final String TAG = BehaviorCacheManager.class.getSimpleName();

    private long gameId;

    public BehaviorCacheManager(long gameId) {
        this.gameId = gameId;
    }

    public void saveBehavior(Behavior behavior) {
        DatabaseCallbacks<Behavior> em = getBehaviorEntityManager();

        if (null != em) {
            try {
                em.save(behavior);
                Logger.debug(TAG, "saveBehavior success :" + behavior);
            } catch (DBException e) {
                e.printStackTrace();
                Logger.debug(TAG, "saveBehavior error:%s", e.getMessage());
            }
        }
    }

    public void deleteBehaviors(List<Behavior> behaviors) {
        DatabaseCallbacks<Behavior> em = getBehaviorEntityManager();

        if (null != em) {
            try {
                em.delete(behaviors);
            } catch (DBException e) {
                e.printStackTrace();
            }
        }
        Logger.debug(TAG, "deleteBehaviors count=%d", behaviors.size());
    }

    public List<Behavior> loadBehaviors(int offset, int count) {
        List<Behavior> list = null;
        DatabaseCallbacks<Behavior> em = getBehaviorEntityManager();

        if (null != em) {
            // Returns up to count rows starting at offset, with no ordering clause; the result is
            // null when the table cannot be opened.
            list = em.query(DbManager.select().limit(count).offset(offset));
            Logger.debug(TAG, "loadBehaviors, count=%d offset=%d limit=%d", list.size(), offset, count);
        }

        return list;
    }

    public void deleteOutDateBehaviors() {
        DatabaseCallbacks<Behavior> em = getBehaviorEntityManager();

        if (null != em) {
            try {
                // Rows whose action_t is earlier than now minus 72,576,000 ms (about 20.2 hours)
                // are removed.
                long overdueTime = System.currentTimeMillis() - 72576000L;
                em.deleteWhere(WhereCondition.create(Behavior.COLUMN_ACTION_TIME, "<", overdueTime));
            } catch (DBException e) {
                e.printStackTrace();
            }
        }
        Logger.debug(TAG, "deleteOutDateBehaviors");
    }

    private DatabaseCallbacks<Behavior> getBehaviorEntityManager() {
        // The table name carries the game id, e.g. game 10 reads and writes gameid_10, so each
        // game keeps a separate cache.
        return EntityManagerFactory.createDefault(AppContextHolder.getContext()).openTable(Behavior.class, "gameid_" + gameId);
    }
}
