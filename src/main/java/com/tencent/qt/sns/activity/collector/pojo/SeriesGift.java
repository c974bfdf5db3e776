/*
 * Plain holder for one reward of a series: id, name, description, image address and an integer
 * status.
 */
package com.tencent.qt.sns.activity.collector.pojo;

import com.tencent.wegame.common.miscellaneous.NonProguard;

public class SeriesGift implements NonProguard {

    public String id;
    public String name;
    public String description;
    public String image_url;
    public int status;
}
