package com.tencent.gamehelper.database;

import android.content.Context;

import com.tencent.bible.db.c.b_2;
import com.tencent.bible.db.c.e;
import com.tencent.bible.db.f_2;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.List;

/**
 * 通用Dao对象，封装常用的Db操作
 */

public class EntityDao<Entity> {

    private Class<Entity> entityClass;
    private f_2<Entity> dao;

    public EntityDao(Context context, Class<Entity> entityClass) {
        this(context, entityClass, null);
    }

    public EntityDao(Context context, Class<Entity> entityClass, String table) {
        this(context, entityClass, table, false);
    }

    public EntityDao(Context context, Class<Entity> entityClass, String table, boolean isUserDb) {
        this.entityClass = entityClass;

        if (isUserDb) {
            dao = EntityManagerFactory.createDefault(context).openTable(entityClass, table);
        } else {
            dao = EntityManagerFactory.createPlain(context).openTable(entityClass, table);
        }
    }

    public void insertAll(List<Entity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        dao.c(list);
    }

    public void replaceAll(List<Entity> list) {
        if (list != null) {
            dao.a(addOrderColumn(list));
        }
    }

    public void insert(Entity entity) {
        dao.a(entity);
    }

    public void update(Entity entity) {
        dao.b(entity);
    }

    public void updateAll(List<Entity> list) {
        dao.b(list);
    }

    public List<Entity> queryAll() {
        return queryWith(null);
    }

    public List<Entity> queryWith(b_2 querier) {
        return dao.a(withOrderColumn(entityClass, querier));
    }

    public Entity findById(Object id) {
        return dao.e(id);
    }

    public void queryAsync(final b_2 querier, final Callback2<Entity> callback) {
        if (callback != null) {
            ThreadPool.a(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onResult(dao.a(withOrderColumn(entityClass, querier)));
                    } catch (Exception e) {
                        callback.onResult(null);
                    }
                }
            });
        }
    }

    public void queryAsync(final Callback2<Entity> callback) {
        queryAsync(null, callback);
    }

    public void deleteById(Object id) {
        if (id != null) {
            dao.d(id);
        }
    }

    public void clear() {
        dao.b();
    }

    public void deleteWhere(e condition) {
        dao.a(condition);
    }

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

    private static b_2 withOrderColumn(Class<?> cls, b_2 querier) {
        if (OrderedEntity.class.isAssignableFrom(cls)) {
            if (querier == null) {
                querier = b_2.a().a(OrderedEntity.COLUMN_ORDER);
            } else if (!querier.b()) {
                querier = querier.a(OrderedEntity.COLUMN_ORDER);
            }
        }

        return querier;
    }

    public interface Callback2<Entity> {

        void onResult(List<Entity> list);

    }

}
