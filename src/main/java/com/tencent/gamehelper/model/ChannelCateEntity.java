/*
 * Channel category that reuses ChannelEntity's fields and holds its child channels in
 * channelEntities, which starts as an empty list so toString can always read its size.
 */
package com.tencent.gamehelper.model;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 频道分类
 */
public class ChannelCateEntity extends ChannelEntity  implements Cloneable{
    public List<ChannelEntity> channelEntities= new ArrayList<>();

    /**
     * Sets both cateId and id from the same "id" key; disable and red stay false, and the child
     * list stays empty.
     */
    @Nullable
    public static ChannelCateEntity parseChannelEntity(JSONObject object){
        if(object==null){
            return null;
        }
        ChannelCateEntity entity=new ChannelCateEntity();
        entity.cateId = object.optLong("id");
        entity.name = object.optString("name");
        entity.id=object.optLong("id");
        return entity;
    }

    @Override
    public String toString() {
        return "ChannelCateEntity{" +
                "name='" + name + '\'' +
                ", cateId=" + cateId +
                ", Id=" + id +
                ", chanelSize=" + channelEntities.size() +
                '}';
    }

    /**
     * Builds a fresh object instead of calling super.clone. It copies name, cateId and id, leaves
     * disable and red false, and gives a new empty child list, so children are not carried over.
     */
    @Override
    public ChannelCateEntity clone()  throws CloneNotSupportedException {
        ChannelCateEntity entity= new ChannelCateEntity();
        entity.cateId = cateId;
        entity.name = name;
        entity.id=id;
        entity.channelEntities=new ArrayList<>();
        return entity;
    }
}
