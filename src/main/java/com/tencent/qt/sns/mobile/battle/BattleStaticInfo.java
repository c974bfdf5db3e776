/*
 * Plain holder for one grid cell: a title, a value text, an optional tag and an icon resource id.
 */
package com.tencent.qt.sns.mobile.battle;

public class BattleStaticInfo {
    public String title;
    public String value;
    /**
     * Compared against "A" and "S" when the cell is bound. It stays null when the two-argument
     * constructor is used.
     */
    public String tagTitle;
    /**
     * -1 unless assigned later, because neither constructor sets it.
     */
    public int iconResId = -1;

    public BattleStaticInfo(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public BattleStaticInfo(String title, String value, String tagTitle) {
        this.title = title;
        this.value = value;
        this.tagTitle = tagTitle;
    }

    /**
     * Prints all four fields, which makes it useful in log output.
     */
    @Override
    public String toString() {
        return "BattleStaticInfo{" +
                "title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", tagTitle='" + tagTitle + '\'' +
                ", iconResId=" + iconResId +
                '}';
    }
}
