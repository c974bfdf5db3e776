/*
 * Keeps a per-user record of comment votes in a local SQLite table. getInstance must run first: it
 * builds the singleton helper and opens the shared static writable database, which saveComment and
 * loadUserComments then use. The file path goes through SdCardDatabaseContext, and if that setup
 * throws, the database is opened again with the plain application context. Rows are only ever
 * inserted, and loadUserComments folds them into a map keyed by target id and comment id.
 */
package com.tencent.gamehelper.ui.information;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.config2.GameConfig;

import java.util.HashMap;
import java.util.Locale;

public class CommentDbHelper extends SQLiteOpenHelper{

    private static CommentDbHelper instance;

    /**
     * good_tag holds the boolean as 0 or 1. user_id is declared not null, so an insert with a null
     * userId fails in SQLite.
     */
    private final String createSql = "create table if not exists comment_info( _id integer primary key autoincrement , target_id text ,comment_id text , good_tag integer default 0 , user_id text not null)";
    /**
     * Static and set only by getInstance; saveComment and loadUserComments dereference it, so
     * getInstance must have been called before them.
     */
    private static SQLiteDatabase database;

    private CommentDbHelper(Context context) {
        super(context, "comment.db", null, 1);
    }

    public static synchronized CommentDbHelper getInstance() {
        if (instance == null) {
            synchronized(CommentDbHelper.class) {
                if (instance == null) {
                    try {
                        // The first attempt routes the database path through
                        // SdCardDatabaseContext, which may put the file on external storage.
                        Context context = new SdCardDatabaseContext(GameConfig.getInstance().getContext());
                        instance = new CommentDbHelper(context);
                        database = instance.getWritableDatabase();
                        database.setLocale(Locale.CHINA);
                    } catch (Exception err) {
                        // Any exception in the first attempt falls back to the app's default
                        // database location for the same file name.
                        Context context = GameConfig.getInstance().getContext();
                        instance = new CommentDbHelper(context);
                        database = instance.getWritableDatabase();
                        err.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL(createSql);
        LogUtil2.log("CommentDbHelper", "create database");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it, so all stored votes are lost.
        db.execSQL("drop table if exists comment_info");
        onCreate(db);
        LogUtil2.log("CommentDbHelper", "drop database");
    }
    
    /**
     * Each call inserts a new row, even for a target and comment already stored, because the table
     * has no uniqueness constraint on them.
     */
    public synchronized void saveComment(String targetId, String commentId, boolean goodTag, String userId) {
        int boolTag = goodTag?1:0;
        database.execSQL("insert into comment_info(target_id, comment_id, good_tag, user_id) values(?,?,?,?)",
                new Object[]{targetId, commentId, Integer.valueOf(boolTag), userId});
        LogUtil2.log("CommentDbHelper", "insert data targetId " + targetId + " commentId " + commentId + " goodTag " + boolTag + " " + userId);
    }

    public synchronized HashMap<String,Boolean> loadUserComments(String userId) {
        HashMap<String,Boolean> result = new HashMap<String,Boolean>();

        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select target_id, comment_id, good_tag from comment_info where user_id=?", new String[]{userId});
            while(cursor.moveToNext()) {
                String targetId = cursor.getString(0);
                String commentId = cursor.getString(1);
                int intGood = cursor.getInt(2);
                boolean goodTag =  intGood != 0;
                // The key joins the two ids with an underscore, e.g. target "12" and comment "34"
                // give "12_34". When several rows share a key, the row read last overwrites the
                // earlier ones.
                result.put(targetId + "_" + commentId, Boolean.valueOf(goodTag));
                LogUtil2.log("CommentDbHelper", "cache data : targetId " + targetId + " commentId " + commentId + " goodTag " + intGood);
            }
        } finally {
            // Closing in finally releases the cursor even when reading throws.
            if (cursor!=null ) {
                cursor.close();
            }
        }
        return result;
    }

}
