/*
 * Maps string keys to item metadata and builds list items from page data. A subclass picks the key
 * for each data object through resolveKey. createItem looks up that key's metadata and index, then
 * calls the item class's six-argument constructor by reflection. Keys keep insertion order, each
 * key's position in that order is its index, and the parcel round trip preserves this by writing
 * the key list alongside the map. The nested Builder collects entries and instantiates a chosen
 * subclass through its Map constructor.
 */
package com.tencent.dslist;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ItemBuilder implements Parcelable {
    protected final Map<String, ItemMetaData> itemMetaDatas;
    protected final Map<String, Integer> indexByKey;

    public ItemBuilder(Map<String, ItemMetaData> metaDataMap) {
        // Copying into a LinkedHashMap keeps the caller's iteration order and detaches this
        // instance from later changes to the passed map.
        itemMetaDatas =  new LinkedHashMap<>();
        indexByKey = new HashMap<>();
        if(null != metaDataMap && !metaDataMap.isEmpty()) {
            itemMetaDatas.putAll(metaDataMap);
            int index = 0;
            for (Map.Entry<String, ItemMetaData> value : itemMetaDatas.entrySet()) {
                // Indexes follow insertion order, so keys "a", "b" and "c" get 0, 1 and 2. A null
                // or empty map leaves both maps empty and count() at 0.
                indexByKey.put(value.getKey(), index++);
            }
        }
    }

    public int count() {
        return indexByKey.size();
    }


    /**
     * Returns null when the key is empty or unregistered, or when the item class lacks a declared
     * constructor taking (Context, Bundle, Object, ItemMetaData, int, String), or when that
     * constructor throws.
     */
    public BaseListItem createItem(Context context, Bundle savedInstanceState, Object pageItem) {
        BaseListItem item = null;
        try {
            String key = resolveKey(pageItem);
            if((!TextUtils.isEmpty(key)) && itemMetaDatas.containsKey(key)) {
                ItemMetaData metaData = itemMetaDatas.get(key);
                if (null != metaData) {
                    Integer index = indexByKey.get(key);
                    if (null != index) {
                        Constructor ctor = metaData.getItemClass()
                                .getDeclaredConstructor(Context.class, Bundle.class,
                                        Object.class, ItemMetaData.class, int.class,
                                        String.class);
                        // Allows item classes to use non-public constructors.
                        ctor.setAccessible(true);
                        item = (BaseListItem) ctor.newInstance(context, savedInstanceState, pageItem,
                                metaData, index, key);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeSerializable(this.getClass());
            // readFromParcel reads the map into a HashMap, so this list is what restores key order
            // and with it each key's index.
            dest.writeStringList(new ArrayList<>(itemMetaDatas.keySet()));
            dest.writeMap(itemMetaDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract String resolveKey(Object pageItem);

    public static final Creator<ItemBuilder> CREATOR = new Creator<ItemBuilder>() {
        public ItemBuilder createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public ItemBuilder[] newArray(int size) {
            return new ItemBuilder[size];
        }
    };

    private static ItemBuilder readFromParcel(Parcel in) {
        ItemBuilder meta = null;
        try {
            // The concrete subclass is restored from the stream, so the same resolveKey logic
            // comes back.
            Class<? extends ItemBuilder> builderClass = (Class<? extends ItemBuilder>) in.readSerializable();
            List<String> keys = new ArrayList<>();
            in.readStringList(keys);
            Map<String, ItemMetaData> oldDics = new HashMap<>();
            in.readMap(oldDics, ItemBuilder.class.getClassLoader());
            Map<String, ItemMetaData> dics = new LinkedHashMap<>();
            // A key missing from the map is stored with null metadata here, and createItem then
            // skips it.
            for (String key : keys) {
                dics.put(key, oldDics.get(key));
            }
            // Every subclass must declare a constructor taking a single Map; if it does not, null
            // is returned.
            Constructor ctor = builderClass.getDeclaredConstructor(Map.class);
            ctor.setAccessible(true);
            meta = (ItemBuilder) ctor.newInstance(dics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meta;
    }



    /**
     * Entries keep put order, and a repeated key replaces its metadata but keeps its first
     * position.
     */
    public static class Builder {
        protected final Map<String, ItemMetaData> metaDatas;
        protected final Class<? extends ItemBuilder> builderClass;
        public Builder(Class<? extends ItemBuilder> builderClass) {
            metaDatas = new LinkedHashMap<>();
            this.builderClass = builderClass;
        }


        public Builder put(String key, int layoutRes, Class<? extends BaseListItem> itemClass) {
            return put(key, new ItemMetaData(layoutRes, itemClass));
        }
        public Builder put(String key, ItemMetaData metaData) {
            metaDatas.put(key, metaData);
            return this;
        }
        public ItemBuilder build() {
            try {
                // Returns null when builderClass has no Map constructor or construction fails.
                Constructor ctor = builderClass.getDeclaredConstructor(Map.class);
                ctor.setAccessible(true);
                return (ItemBuilder) ctor.newInstance(metaDatas);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
