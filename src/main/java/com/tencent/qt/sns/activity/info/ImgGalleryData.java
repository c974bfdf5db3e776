/*
 * Parcelable carrier for an image gallery: parallel arrays of URLs, descriptions and integer
 * flags, plus the index to show first. writeToParcel writes each array as a length followed by its
 * contents. The CREATOR reads in the same order, sizing each array from its length before filling
 * it.
 */
package com.tencent.qt.sns.activity.info;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgGalleryData implements Parcelable {
    public final String[] urls;
    public int index;
    public final String[] descriptions;
    public final int[] flags;

    public ImgGalleryData(int index, String[] urls, String[] descriptions, int[] flags) {
        this.index = index;
        this.urls = urls;
        this.descriptions = descriptions;
        this.flags = flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.index);
        // urls is required, since a null array throws here. Its length goes first so the reader
        // can allocate the array that readStringArray fills.
        out.writeInt(this.urls.length);
        out.writeStringArray(this.urls);
        if (this.descriptions != null) {
            out.writeInt(this.descriptions.length);
            out.writeStringArray(this.descriptions);
        } else {
            // A null array is written as length 0 plus an empty array. After a round trip,
            // descriptions and flags come back as empty arrays, never null.
            out.writeInt(0);
            out.writeStringArray(new String[0]);
        }
        // The parameter flags holds Parcelable write flags; this.flags is the gallery field being
        // written.
        if (this.flags != null) {
            out.writeInt(this.flags.length);
            out.writeIntArray(this.flags);
        } else {
            out.writeInt(0);
            out.writeIntArray(new int[0]);
        }
    }

    public static final Parcelable.Creator<ImgGalleryData> CREATOR = new Parcelable.Creator<ImgGalleryData>() {

        @Override
        public ImgGalleryData createFromParcel(Parcel parecel) {
            return readFromParcel(parecel);
        }

        public ImgGalleryData readFromParcel(Parcel in) {
            int index = in.readInt();
            // Reads must mirror the write order exactly: index, then length and contents for urls,
            // descriptions and flags in turn.
            String[] urls = new String[in.readInt()];
            in.readStringArray(urls);
            String[] descs = new String[in.readInt()];
            in.readStringArray(descs);
            int[] flags = new int[in.readInt()];
            in.readIntArray(flags);
            return new ImgGalleryData(index, urls, descs, flags);
        }

        @Override
        public ImgGalleryData[] newArray(int size) {
            return newGalleryDataArray(size);
        }

        public ImgGalleryData[] newGalleryDataArray(int size) {
            return new ImgGalleryData[size];
        }

    };
}
