/*
 * Holds the share parameters that ShareActivity receives as a Parcelable Intent extra. shareType
 * decides which fields ShareActivity passes on to ShareDialog; setWebShare fills the web case, and
 * the other cases are set through the public fields. writeToParcel and CREATOR move every field
 * across the Intent in one fixed order.
 */
package com.tencent.gamehelper.ui.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShareProps implements Parcelable {
    public int shareType;
    public int[] shareTypes;        //分享类型
    public ArrayList<String> imagePaths;
    public ArrayList<Bitmap> bitmaps;
    public String title;            //标题
    public String description;      //描述
    public String url;              //分享链接
    public Bundle extras;

    public void setWebShare(int[] shareTypes, String title, String description, String url, ArrayList<String> imagePaths, Bundle extras) {
        // 1 is the value ShareActivity sends to setWebShareParams.
        this.shareType = 1;
        this.shareTypes = shareTypes;
        this.imagePaths = imagePaths;
        this.title = title;
        this.description = description;
        this.url = url;
        this.extras = extras;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel field for field; shareType
        // is written after extras, not first.
        dest.writeIntArray(shareTypes);
        dest.writeStringList(imagePaths);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeBundle(extras);
        dest.writeInt(shareType);
        dest.writeTypedList(bitmaps);
    }

    /**
     * Android finds this Parcelable's factory through the static field named CREATOR.
     */
    public static final Parcelable.Creator<ShareProps> CREATOR = new Parcelable.Creator() {

        @Override
        public Object[] newArray(int size) {
            return new ShareProps[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            ShareProps props = new ShareProps();
            props.shareTypes = source.createIntArray();
            props.imagePaths = source.createStringArrayList();
            props.title = source.readString();
            props.description = source.readString();
            props.url = source.readString();
            props.extras = source.readBundle();
            props.shareType = source.readInt();
            // Bitmaps are read as a typed list with Bitmap.CREATOR, matching writeTypedList above.
            props.bitmaps = source.createTypedArrayList(Bitmap.CREATOR);
            return props;
        }
    };
}
