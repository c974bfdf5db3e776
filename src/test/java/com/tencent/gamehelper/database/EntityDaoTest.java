/*
 * Tests EntityDao on BookAdvertInfo rows. Each test first sets the user id provider, so each DAO
 * works on that user's store. The first test checks replace, update, delete and query by
 * condition. The second writes a table by hand in the database named "20002" and marks it with an
 * older version, then expects the DAO for user 20002 to read that row and store a column the old
 * schema lacks.
 */
package com.tencent.gamehelper.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.bible.db.query.DbManager;
import com.tencent.bible.db.query.WhereCondition;
import com.tencent.story.advert.BookAdvertInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The per-user entity cache as the app's repositories use it, on the advert buttons table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntityDaoTest {

    /**
     * The provider is set before the DAO is built, so the DAO is bound to this user id.
     */
    private static EntityDao<BookAdvertInfo> userDao(final String userId) {
        EntityManagerFactory.setUserIdProvider(new UserIdProvider() {
            @Override
            public String getUserId() {
                return userId;
            }
        });
        return new EntityDao<>(RuntimeEnvironment.getApplication(), BookAdvertInfo.class, null, true);
    }

    private static List<BookAdvertInfo> withButtonId(EntityDao<BookAdvertInfo> dao, int id) {
        return dao.queryWith(DbManager.getInstance().where(WhereCondition.create("buttonId", "=", id)));
    }

    @Test
    public void savedRowsAreFoundUpdatedAndDeletedByCondition() {
        EntityDao<BookAdvertInfo> dao = userDao("20001");
        dao.replaceAll(Arrays.asList(new BookAdvertInfo(1, "daily", "a.png"), new BookAdvertInfo(2, "weekly", "b.png")));

        BookAdvertInfo weekly = withButtonId(dao, 2).get(0);
        assertEquals("b.png", weekly.getBgUrl());
        weekly.setButtonName("monthly");
        // Updating in place keeps the count at two; an insert would make it three.
        dao.update(weekly);
        assertEquals("monthly", withButtonId(dao, 2).get(0).getButtonName());
        assertEquals(2, dao.queryAll().size());

        dao.deleteWhere(WhereCondition.create("buttonId", "=", 2));
        assertEquals(0, withButtonId(dao, 2).size());
        // Once buttonId 2 is deleted, only the "daily" row (buttonId 1) is left.
        assertEquals("daily", dao.queryAll().get(0).getButtonName());

        // replaceAll drops earlier rows rather than merging: one row afterwards, not two.
        dao.replaceAll(Arrays.asList(new BookAdvertInfo(3, "new", "c.png")));
        assertEquals(1, dao.queryAll().size());
    }

    @Test
    public void olderTableVersionKeepsRowsAndGainsNewColumns() {
        Context context = RuntimeEnvironment.getApplication();
        String table = "com_tencent_story_advert_bookadvertinfo";
        SQLiteDatabase old = context.openOrCreateDatabase("20002", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, buttonId INTEGER,"
                + " buttonName TEXT, bgUrl TEXT, buttonInfo TEXT)");
        old.execSQL("INSERT INTO " + table + " (buttonId, buttonName, bgUrl, buttonInfo) VALUES (7, 'kept', 'k.png', '{}')");
        // The version key is the database path, "/", then the table name.
        String key = old.getPath() + "/" + table;
        old.close();
        // Version 3 marks the table as older, so opening it must keep row 7 and add the missing
        // columns.
        context.getSharedPreferences("bible_table_versions", Context.MODE_PRIVATE).edit().putInt(key, 3).commit();

        EntityDao<BookAdvertInfo> dao = userDao("20002");
        assertEquals("kept", withButtonId(dao, 7).get(0).getButtonName());
        BookAdvertInfo added = new BookAdvertInfo(8, "fresh", "f.png");
        added.setFrequent(1);
        dao.insert(added);
        // The frequent value comes back as 1, so the column exists after the upgrade.
        assertEquals(1, withButtonId(dao, 8).get(0).getFrequent());
    }
}
