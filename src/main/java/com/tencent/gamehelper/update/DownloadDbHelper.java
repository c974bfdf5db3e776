/*
 * Keeps per-thread download offsets and completion markers for each URL in one SQLite table,
 * download_info. A lazily created singleton opens the database once and puts the handle in a
 * static field, and every query method reads and writes through that handle. Offset rows use
 * thread indexes, while insertFinishedInfo writes marker rows whose thread and size are -1 and
 * which carry only finished_tag. Every access method is synchronized on the single instance, so
 * calls from several download threads run one at a time.
 */
package com.tencent.gamehelper.update;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.gamehelper.config2.GameConfig;

/**
 * 此类是用于保存下载信息的数据库存取类。
 */
@Deprecated
public class DownloadDbHelper extends SQLiteOpenHelper {
    /**
     * The table has no unique constraint, so repeated inserts for the same thread and URL add more
     * rows; getDownloadSize reads the first match and isDownloadFinished accepts any match.
     */
    private final String createTableSql = "create table if not exists download_info( _id integer primary key autoincrement" +
            " , thread_id integer not null , download_size integer not null" +
            " , url text not null" +
            " , finished_tag integer default 0)";
    /**
     * Set only inside getInstance; the insert, update and delete methods also write through this
     * handle, which SQLiteOpenHelper opens writable whenever it can.
     */
    private static SQLiteDatabase database;
    private static DownloadDbHelper instance = null;

    private DownloadDbHelper(Context context) {
        super(context, "appdownload.db", null, 1);
    }

    public static synchronized DownloadDbHelper getInstance() {
        if (null == instance) {
            synchronized (DownloadDbHelper.class) {
                if (null == instance) {
                    instance = new DownloadDbHelper(GameConfig.getInstance().getContext());
                    database = instance.getReadableDatabase();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when appdownload.db is first created.
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * 此方法用于保存插入下载信息到数据库中
     *
     * @param thread_id     下载任务的线程id
     * @param download_size 已下载的数据量
     * @param url           下载的路径
     */
    public synchronized void insertDownloadInfo(int thread_id, int download_size, String url) {
        database.execSQL("insert into  download_info(thread_id ,download_size, url) values(?,?,?)",
                new Object[]{thread_id, download_size, url});
        System.out.println("Thread " + thread_id + "  insert pos = " + download_size);
    }

    /**
     * 此方法用于保存已经下载完成后的相关信息到数据库中
     */
    public synchronized void insertFinishedInfo(String url, int finished_tag) {
        // Thread and size are stored as -1, so this row never matches getDownloadSize or
        // updateDownloadSize for the thread indexes 0 to n-1 that DownloadTask uses.
        database.execSQL("insert into  download_info(thread_id ,download_size, url , finished_tag) values(?,?,?,?)",
                new Object[]{-1, -1, url, finished_tag});
    }

    /**
     * 此方法用于判断下载是否已经完成
     *
     * @param url 根据下载地址来判断是否完成下载
     * @return true表明已经下载完的了。
     */
    public synchronized boolean isDownloadFinished(String url) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(
                    "select finished_tag from download_info where url=?",
                    new String[]{url});
            if (cursor == null) {
                return false;
            } else if (cursor.getCount() == 0) {
                return false;
            }
            // Offset rows keep the default finished_tag 0, so every row for the URL is scanned;
            // one row with tag 1 is enough to report completion.
            while (cursor.moveToNext()) {
                int finished_tag = cursor.getInt(0);
                if (finished_tag == 1) {
                    return true;
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

    /**
     * 此方法用于刷新下载的状态
     *
     * @param thread_id     线程id
     * @param download_size 已下载的数据量
     * @param url           下载的链接
     */
    public synchronized void updateDownloadSize(int thread_id, int download_size, String url) {
        // Changes nothing when no row matches thread and URL, which is why DownloadTask inserts a
        // row before its workers start.
        database.execSQL("update download_info set download_size=? where thread_id=? and url=? ",
                new Object[]{download_size, thread_id, url});
    }

    /**
     * 删除下载记录
     *
     * @param url 根据url地址删除下载记录
     */
    public synchronized void deleteDownloadInfo(String url) {
        // Offset rows and finished markers for the URL are removed alike, so both resume data and
        // completion state are reset.
        database.execSQL("delete from download_info where url=? ", new Object[]{url});
        System.out.println("Thread " + "  delete record data " + " by url " + url);
    }

    /**
     * 获取特定线程已下载的位置
     *
     * @param thread_id 线程id
     * @return 已经下载的位置
     */
    public synchronized int getDownloadSize(int thread_id, String url) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(
                    "select download_size from download_info where thread_id=? and url=?",
                    new String[]{thread_id + "", url});
            if (cursor == null) {
                return 0;
            } else if (cursor.getCount() == 0) {
                return 0;
            }
            // Returns the first matching row's value; 0 is returned both for a stored offset of 0
            // and for no row, so callers cannot tell them apart.
            while (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

}
