/*
 * Wraps one table of one entity class behind simple CRUD and query calls. The constructor picks
 * the database through EntityManagerFactory: the per-user one or the shared plain one. Every call
 * is then passed to the opened DatabaseCallbacks. For entities that extend OrderedEntity,
 * replaceAll stamps each row with its list index, and every query sorts by that column unless the
 * caller set an order. Reads then come back in the order they were last written.
 */
package com.tencent.gamehelper.database;

import android.content.Context;
import android.util.Log;

import com.tencent.bible.db.DatabaseCallbacks;
import com.tencent.bible.db.query.DbManager;
import com.tencent.bible.db.query.WhereCondition;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.List;

/**
 * 通用Dao对象，封装常用的Db操作
 */

public class EntityDao<Entity> {

    private Class<Entity> entityClass;
    private DatabaseCallbacks<Entity> dao;

    public EntityDao(Context context, Class<Entity> entityClass) {
        this(context, entityClass, null);
    }

    public EntityDao(Context context, Class<Entity> entityClass, String table) {
        this(context, entityClass, table, false);
    }

    /**
     * A null table is passed straight to openTable. isUserDb selects the database named by the
     * current user id, while false selects the shared "gamehelper_db".
     */
    public EntityDao(Context context, Class<Entity> entityClass, String table, boolean isUserDb) {
        this.entityClass = entityClass;

        if (isUserDb) {
            dao = EntityManagerFactory.createDefault(context).openTable(entityClass, table);
        } else {
            dao = EntityManagerFactory.createPlain(context).openTable(entityClass, table);
        }
    }

    /**
     * A null or empty list is ignored, so the underlying saveAll is never called with nothing.
     */
    public void insertAll(List<Entity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        dao.saveAll(list);
    }

    /**
     * The positions stamped here are what queries sort on later. Null is ignored, but an empty
     * list is still passed to replaceAll.
     */
    public void replaceAll(List<Entity> list) {
        if (list != null) {
            dao.replaceAll(addOrderColumn(list));
        }
    }

    public void insert(Entity entity) {
        dao.save(entity);
    }

    public void update(Entity entity) {
        dao.update(entity);
    }

    public void updateAll(List<Entity> list) {
        dao.updateAll(list);
    }

    public List<Entity> queryAll() {
        return queryWith(null);
    }

    /**
     * A null querier is allowed. For ordered entities it is replaced by one that sorts on
     * __order__.
     */
    public List<Entity> queryWith(DbManager querier) {
        return dao.query(withOrderColumn(entityClass, querier));
    }

    public Entity findById(Object id) {
        return dao.findById(id);
    }

    /**
     * The query runs on ThreadPool, and the callback is invoked on that worker thread, not the UI
     * thread. Failures are logged and reported as a null list. With a null callback no query is
     * made at all.
     */
    public void queryAsync(final DbManager querier, final Callback2<Entity> callback) {
        if (callback != null) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    List<Entity> result;
                    try {
                        result = dao.query(withOrderColumn(entityClass, querier));
                    } catch (Exception e) {
                        Log.e("EntityDao", "queryAsync failed", e);
                        result = null;
                    }
                    callback.onResult(result);
                }
            });
        }
    }

    public void queryAsync(final Callback2<Entity> callback) {
        queryAsync(null, callback);
    }

    /**
     * A null id is ignored rather than passed on.
     */
    public void deleteById(Object id) {
        if (id != null) {
            dao.deleteById(id);
        }
    }

    public void clear() {
        dao.deleteAll();
    }

    public void deleteWhere(WhereCondition condition) {
        dao.deleteWhere(condition);
    }

    /**
     * Writes each OrderedEntity's list position into __order__. For example, in the list [a, b,
     * c], c gets 2. Elements that are not OrderedEntity are skipped, but they still use up an
     * index.
     */
    private static List addOrderColumn(List list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object instanceof OrderedEntity) {
                    ((OrderedEntity) object).__order__ = i;
                }
            }
        }
        return list;
    }

    /**
     * Adds ORDER BY __order__ only when the class extends OrderedEntity and the caller has not
     * chosen an order. An existing orderBy is kept, and other classes pass through unchanged.
     */
    private static DbManager withOrderColumn(Class<?> cls, DbManager querier) {
        if (OrderedEntity.class.isAssignableFrom(cls)) {
            if (querier == null) {
                querier = DbManager.create().orderBy(OrderedEntity.COLUMN_ORDER);
            } else if (!querier.hasOrderBy()) {
                querier = querier.orderBy(OrderedEntity.COLUMN_ORDER);
            }
        }

        return querier;
    }

    public interface Callback2<Entity> {

        void onResult(List<Entity> list);

    }

}
