/*
 * Immutable description of one item type: a layout resource, the BaseInfoItem subclass to
 * instantiate and a slide layout resource. When parcelled, the two ids are written around the
 * class, which is written as a Serializable, and read back in the same order; failures are
 * printed, and a failed read produces null. toString resolves both ids to resource names through
 * the application context.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wegame.common.context.AppContextHolder;

public class InfoItemMetaData implements Parcelable
{
    private final int layoutResId;
    private final Class<? extends BaseInfoItem> itemClazz;
    private final int slideLayoutResId;

    public InfoItemMetaData(int layout, Class<? extends BaseInfoItem> clazz, int slideLayout)
    {
        this.layoutResId = layout;
        this.itemClazz = clazz;
        this.slideLayoutResId = slideLayout;
    }

    public int getLayoutResId()
    {
        return layoutResId;
    }

    public Class<? extends BaseInfoItem> getItemClass()
    {
        return itemClazz;
    }

    public int getSlideLayoutResId()
    {
        return slideLayoutResId;
    }

    @Override
    public String toString()
    {
        // Each id appears in hex followed by its resource name, or null when getResourceName
        // throws, as it does for unknown ids.
        return String.format("%s{layoutResId=0x%s(%s), itemClazz=%s, slideLayoutResId=0x%s(%s)}",
                getClass().getSimpleName(),
                Integer.toHexString(layoutResId), getResourceName2(layoutResId),
                itemClazz,
                Integer.toHexString(slideLayoutResId), getResourceName2(slideLayoutResId));
    }

    private static String getResourceName2(int resId)
    {
        String resname = null;
        try
        {
            resname = AppContextHolder.getContext().getResources().getResourceName(resId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return resname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(layoutResId);
            // Class objects are Serializable, so the item class can go through writeSerializable
            // and must be loadable on the reading side.
            dest.writeSerializable(itemClazz);
            dest.writeInt(slideLayoutResId);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressWarnings({"unchecked"})
    /**
     * Parcelable序列化,从Parcel中读取数据
     */
    private static InfoItemMetaData readMetaData(Parcel in) {
        InfoItemMetaData infoItemMetaData = null;

        try {
            int layoutResId = in.readInt();
            // Fields are read in exactly the order writeToParcel wrote them; a mismatch or a
            // failed class load is caught and null is returned.
            Class<? extends BaseInfoItem> itemClazz = (Class<? extends BaseInfoItem>) in.readSerializable();
            int slideLayoutResId = in.readInt();
            infoItemMetaData = new InfoItemMetaData(layoutResId, itemClazz, slideLayoutResId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoItemMetaData;
    }

    public static final Parcelable.Creator<InfoItemMetaData> CREATOR = new Creator<InfoItemMetaData>() {
        @Override
        public InfoItemMetaData createFromParcel(Parcel source) {
            return readMetaData(source);
        }

        @Override
        public InfoItemMetaData[] newArray(int size) {
            return new InfoItemMetaData[size];
        }
    };
}
