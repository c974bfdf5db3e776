/*
 * Registry that turns raw maps into BaseInfoItem instances. Types are registered in order through
 * Builder, and the constructor numbers them 0, 1, 2… in that order to form view types. createItem
 * reads the map's type string, instantiates the registered class reflectively and initializes it
 * with the map, metadata, view type and type name. When parcelled, the key order is written
 * alongside the metadata map so that reading restores the same numbering.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InfoItemBuilder implements Parcelable
{
    protected final Map<String, InfoItemMetaData> metaDataMap = new LinkedHashMap<String, InfoItemMetaData>();
    protected final Map<String, Integer> viewTypeMap = new HashMap<String, Integer>();

    @Override
    public String toString()
    {
        return "InfoItemBuilder{" +
                "type2MetaData=" + metaDataMap +
                ", type2ViewType=" + viewTypeMap +
                '}';
    }

    protected InfoItemBuilder(Map<String, InfoItemMetaData> builder)
    {
        if (builder != null && !builder.isEmpty())
        {
            metaDataMap.putAll(builder);
            // Numbering follows LinkedHashMap insertion order: adding "news" then "video" gives
            // news→0, video→1, and getTypeCount returns 2. A null or empty map leaves both maps
            // empty.
            int index = 0;
            for (Map.Entry<String, InfoItemMetaData> entry : metaDataMap.entrySet())
                viewTypeMap.put(entry.getKey(), index++);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The key list goes first because the map alone does not carry order; readBuilder uses
            // it to rebuild the LinkedHashMap.
            dest.writeStringList(new ArrayList<String>(metaDataMap.keySet()));
            dest.writeMap(metaDataMap);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<InfoItemBuilder> CREATOR = new Creator<InfoItemBuilder>(){

        @Override
        public InfoItemBuilder createFromParcel(Parcel source) {
            return readBuilder(source);
        }

        @Override
        public InfoItemBuilder[] newArray(int size) {
            return new InfoItemBuilder[size];
        }
    };

    @SuppressWarnings({"deprecation", "unchecked"})
    /**
     * 从Parcel中读取
     */
    private static InfoItemBuilder readBuilder(Parcel in) {
        InfoItemBuilder builder = null;

        try {
            List<String> keyList = new ArrayList<String>();
            // Reads follow the write order, string list then map; the metadata class loader lets
            // readMap recreate the InfoItemMetaData values.
            in.readStringList(keyList);

            Map<String, InfoItemMetaData> map = new HashMap<String, InfoItemMetaData>();
            in.readMap(map, InfoItemMetaData.class.getClassLoader());

            Map<String, InfoItemMetaData> dataMap = new LinkedHashMap<String, InfoItemMetaData>();

            // Rebuilding in the saved key order reproduces the original view type numbers; any
            // failure leaves builder null, which createFromParcel returns.
            for (String key : keyList )
            {
                dataMap.put(key, map.get(key));
            }
            builder = new InfoItemBuilder(dataMap);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }


    public int getTypeCount()
    {
        return viewTypeMap.size();
    }

    /**
     * 根据 map 中的类型创建对应的资讯项,失败时返回 null
     */
    public BaseInfoItem createItem(Map<String, Object> m)
    {
        BaseInfoItem item = null;
        try
        {
            String itemType = getItemType(m);
            if (TextUtils.isEmpty(itemType)) {
                return null;
            }
            if (!metaDataMap.containsKey(itemType)) {
                return null;
            }
            InfoItemMetaData meta = metaDataMap.get(itemType);
            if(meta == null) {
                return null;
            }
            Integer viewType = viewTypeMap.get(itemType);
            if(viewType == null) {
                return null;
            }
            // newInstance needs an accessible no-argument constructor on the item class; anything
            // it or initialize throws is caught and yields null.
            item = meta.getItemClass().newInstance();
            item.initialize(m, meta, viewType, itemType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    protected String getItemType(Map<String, Object> m)
    {
        // "itembuilder_type" takes precedence; "type" is read only when the first key is absent or
        // maps to null.
        String cm = "itembuilder_type";
        String result = MapUtils.getString(m, cm);
        if (result == null)
        {
            result = MapUtils.getString(m, "type");
        }
        return result;
    }

    public static class Builder
    {
        protected final Map<String, InfoItemMetaData> metaDataMap = new LinkedHashMap<String, InfoItemMetaData>();

        public Builder()
        {
        }

        public Builder add(String type, InfoItemMetaData data)
        {
            // Re-adding an existing type replaces its metadata but keeps its original position,
            // and so its view type number.
            metaDataMap.put(type, data);
            return this;
        }

        public Builder add(String type, int layoutResId, Class<? extends BaseInfoItem> itemClass, int slideLayoutResId)
        {
            return add(type, new InfoItemMetaData(layoutResId, itemClass, slideLayoutResId));
        }

        public InfoItemBuilder build()
        {
            // The entries are copied, so later add calls on this Builder do not change an already
            // built registry.
            return new InfoItemBuilder(metaDataMap);
        }
    }

}
