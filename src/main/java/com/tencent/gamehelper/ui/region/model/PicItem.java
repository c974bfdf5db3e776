/*
 * One image entry of a player card; PlayerItem parsing fills index, lock and url.
 */
package com.tencent.gamehelper.ui.region.model;

public class PicItem {
    public int index;
    public int lock;
    public String url;
    public boolean liked;
    public boolean hidden;
}
