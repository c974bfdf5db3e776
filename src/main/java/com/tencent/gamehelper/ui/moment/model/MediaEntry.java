/*
 * Plain holder for one media item: title, description, icon, link, tag, video flag, update time.
 */
package com.tencent.gamehelper.ui.moment.model;

public class MediaEntry {
    public String desc;
    public String icon;
    public boolean isVideo;
    public String link;
    public String tag;
    public String title;
    public long updateTime = 0;
}
