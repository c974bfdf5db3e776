/*
 * Plain channel record built from JSON by parseChannelEntity and printed by toString.
 */
package com.tencent.gamehelper.model;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 *  频道
 */
public class ChannelEntity {
    public long id;
    public String name;
    public boolean disable;
    public boolean red;
    public long cateId;


    /**
     * Returns null for a null object; disable comes from the caller and red is left false. cateId
     * is read with optInt and then widened, so a value outside int range does not arrive intact.
     */
    @Nullable
    public static ChannelEntity parseChannelEntity(JSONObject object, boolean disable){
        if(object==null){
            return null;
        }
        ChannelEntity entity=new ChannelEntity();
        entity.id=object.optLong("id");
        entity.name=object.optString("name");
        entity.cateId=object.optInt("cateId");
        entity.disable=disable;
        return entity;
    }

    @Override
    public String toString() {
        return "ChannelEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", disable=" + disable +
                ", red=" + red +
                ", cateId=" + cateId +
                '}';
    }
}
