/*
 * Read-only view over one goods entry held as a string-keyed map, plus the position it was given.
 * Text and list getters read keys straight from the map. The numeric getters parse the stored
 * string, so each call reflects the map's current contents.
 */
package com.tencent.qt.sns.mobile.wiki;

import com.tencent.common.util.NumberUtils;
import com.tencent.qt.sns.activity.info.ex.framework.MapUtils;

import java.util.List;
import java.util.Map;

public class GoodsInfo {

    /**
     * Both the map and the index are replaced by setData, and every getter reads whichever map was
     * set last.
     */
    Map<String, Object> goodsData;
    int index;

    public void setData(Map<String, Object> data,int index ){
        goodsData = data;
        this.index = index;
    }

    public String getGoodsId(){
        return MapUtils.getString(goodsData, "goods_id");
    }

    public int getIndex(){
        return index;
    }

    public String getGoodsName(){
        return MapUtils.getString(goodsData, "goods_name");
    }

    public String getType(){
        return MapUtils.getString(goodsData, "type");
    }

    public String getDesc(){
        return MapUtils.getString(goodsData, "desc");
    }

    public String getTimes(){
        return MapUtils.getString(goodsData, "times");
    }

    public List<String> getPrices(){
        return MapUtils.getList(goodsData, "price");
    }

    public List<String> getImages(){
        return MapUtils.getList(goodsData, "image");
    }

    /**
     * Stored as text: the number comes from NumberUtils.parseInt on the string read from the map,
     * and level and collect point work the same way.
     */
    public int getHero(){
        return NumberUtils.parseInt(MapUtils.getString(goodsData, "hero"));
    }

    public int getLevel(){
        return NumberUtils.parseInt(MapUtils.getString(goodsData, "level"));
    }

    public int getCollectPoint(){
        return NumberUtils.parseInt(MapUtils.getString(goodsData, "collect_point"));
    }

}
