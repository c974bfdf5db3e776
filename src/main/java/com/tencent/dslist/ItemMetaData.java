/*
 * Pairs a layout resource with the item class that renders it, and moves both through a Parcel as
 * an int followed by a Serializable class. readFromParcel reads them back in that same order.
 * Failures on either side are printed, and a failed read yields null.
 */
package com.tencent.dslist;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemMetaData implements Parcelable {

    private final int layoutRes;
    private final Class<? extends BaseListItem> itemClass;
    public ItemMetaData(
            int layoutRes,
            Class<? extends BaseListItem> itemClass) {
        this.layoutRes = layoutRes;
        this.itemClass = itemClass;
    }
    public int getLayoutRes() {
        return layoutRes;
    }

    public Class<? extends BaseListItem> getItemClass() {
        return itemClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.layoutRes);
            // The order must match readFromParcel: the int first, then the class.
            dest.writeSerializable(this.itemClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Creator<ItemMetaData> CREATOR = new Creator<ItemMetaData>() {
        public ItemMetaData createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public ItemMetaData[] newArray(int size) {
            return new ItemMetaData[size];
        }
    };

    /**
     * Returns null when the parcel does not hold an int followed by a class.
     */
    private static ItemMetaData readFromParcel(Parcel in) {
        ItemMetaData meta = null;
        try {
            int layoutRes = in.readInt();
            Class<? extends BaseListItem> itemClass = (Class<? extends BaseListItem>) in.readSerializable();
            meta = new ItemMetaData(layoutRes, itemClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meta;
    }
}
