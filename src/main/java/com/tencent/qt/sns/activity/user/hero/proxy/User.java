/*
 * Holds one user's profile as a row of a database table keyed by uuid. UserInfoQuery returns these
 * records, and this package's loaders match them to videos by uuid.
 */
package com.tencent.qt.sns.activity.user.hero.proxy;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.PrimaryKey;
import com.tencent.bible.db.annotation.Table;

@Table(version = 2)
public class User {

    public static final String COLUMN_UUID = "uuid";

    /**
     * uuid is the primary key, so rows with the same uuid are one record. The loaders here match
     * users to videos by comparing this field.
     */
    @PrimaryKey(name = User.COLUMN_UUID, type = 1)
    public String uuid;
    @Column
    public String name;
    @Column
    public String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    @Column
    public String userTips;
    @Column
    public long userId;
    @Column
    public int appOnline;
    @Column
    public int score;
    @Column
    public long lu;
    @Column
    public long lt;
    @Column
    public int uScore;
    @Column
    public int pubgScore;
    @Column
    public int sex;

    @Override
    public String toString() {
        // Lists every field, for log output.
        return "User{" +
                "uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", userTips='" + userTips + '\'' +
                ", userId=" + userId +
                ", appOnline=" + appOnline +
                ", score=" + score +
                ", lu=" + lu +
                ", lt=" + lt +
                ", uScore=" + uScore +
                ", pubgScore=" + pubgScore +
                ", sex=" + sex +
                '}';
    }
}
