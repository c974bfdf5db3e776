/*
 * A database entity for one book in an author's works list, stored in the "Works" table with each
 * annotated field as a column, and built from one server JSON object by fromJSON. The repository
 * writes these objects into a per-user cache table, and the list adapter reads their fields when
 * it binds a row.
 */
package com.tencent.gamehelper.ui.personhomepage.book.works;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.PrimaryKey;
import com.tencent.bible.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "Works", version = 4)
public class Works {
    @PrimaryKey(strategy = 3)
    public long id;
    @Column
    public int bookId;
    @Column
    public String bookName;
    @Column
    public List<String> tags;
    @Column
    public int readNum;
    @Column
    public int status;
    // 横版封面
    @Column
    public String coverHorizontal;
    @Column
    public String discount;

    // 更新时间
    @Column
    public String bookUpdateTime;

    public Works() {
    }

    public Works(int bookId, String bookName, List<String> tags, int readNum, int status, String coverHorizontal, String discount, String bookUpdateTime) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.tags = tags;
        this.readNum = readNum;
        this.status = status;
        this.coverHorizontal = coverHorizontal;
        this.discount = discount;
        this.bookUpdateTime = bookUpdateTime;
    }

    /**
     * Missing keys fall back to the org.json defaults: 0 for bookId, readNum and status, an empty
     * string for bookName and coverHorizontal, and an empty tags list when "tags" is absent or not
     * an array. discount and bookUpdateTime stay null unless their nested objects exist. id is
     * never set here, so it keeps 0. json must be non-null.
     */
    public static Works fromJSON(JSONObject json) {
        int bookId = json.optInt("bookId");
        String bookName = json.optString("bookName");
        List<String> tags = new ArrayList<>();
        JSONArray tagsArray = json.optJSONArray("tags");
        if (tagsArray != null) {
            for (int i = 0; i < tagsArray.length(); i++) {
                tags.add(tagsArray.optString(i));
            }
        }
        int readNum = json.optInt("readNum");
        int status = json.optInt("status");
        String coverHorizontal = json.optString("coverHorizontal");
        JSONObject discountBean = json.optJSONObject("discount");
        String discount = discountBean != null ? discountBean.optString("name") : null;
        String bookUpdateTime = null;
        JSONObject updateInfo = json.optJSONObject("updateInfo");
        if (updateInfo != null) {
            bookUpdateTime = updateInfo.optString("updateTime");
        }
        return new Works(bookId, bookName, tags, readNum, status, coverHorizontal, discount, bookUpdateTime);
    }
}
