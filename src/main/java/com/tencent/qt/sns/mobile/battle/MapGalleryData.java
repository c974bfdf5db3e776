/*
 * Carries a map's id together with its image and thumbnail string arrays across Android Parcels.
 * writeToParcel and the CREATOR's readFromParcel must keep the same order: id, image count,
 * images, thumbnail count, thumbnails.
 */
package com.tencent.qt.sns.mobile.battle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class: MapGalleryData
 * 地图相册数据
 *
 */
public class MapGalleryData implements Parcelable {
    public final int mapId;
    public final String[] images;
    public final String[] thumbnails;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeInt(mapId);
        // The count is written before each array so the reader can allocate an array of the right
        // size before readStringArray fills it. images must be non-null here.
        out.writeInt(images.length);
        out.writeStringArray(images);
        if (thumbnails != null) {
            out.writeInt(thumbnails.length);
            out.writeStringArray(thumbnails);
        } else {
            out.writeInt(0);
            out.writeStringArray(new String[]{});
        }
    }

    public static final Creator<MapGalleryData> CREATOR = new Creator<MapGalleryData>() {
        @Override
        public MapGalleryData createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public MapGalleryData[] newArray(int size) {
            return createArray(size);
        }

        public MapGalleryData readFromParcel(Parcel in) {
            int mapId = in.readInt();
            int imageSize = in.readInt();
            String[] images = new String[imageSize];
            in.readStringArray(images);
            int thumbSize = in.readInt();
            String[] thumbnails = new String[thumbSize];
            in.readStringArray(thumbnails);

            return new MapGalleryData(mapId, images, thumbnails);
        }

        public MapGalleryData[] createArray(int size) {
            return new MapGalleryData[size];
        }
    };

    public MapGalleryData(int mapId, String[] images, String[] thumbnails) {
        this.mapId = mapId;
        this.images = images;
        this.thumbnails = thumbnails;
    }
}
