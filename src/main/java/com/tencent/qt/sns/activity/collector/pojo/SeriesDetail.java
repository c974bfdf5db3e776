/*
 * Plain holder of a series' id, title, gift list and collection counters, extending PageResult so
 * it can be returned as a page result.
 */
package com.tencent.qt.sns.activity.collector.pojo;

import com.tencent.dslist.PageResult;

import java.util.List;

public class SeriesDetail extends PageResult {

    public String id;
    public List<SeriesGift> gifts;
    public int collectTypeNum;
    public int collectTypeTotalNum;
    public int collectWeaponNum;
    public int totalCollectNum;
    public String title;
}
