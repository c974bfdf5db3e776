/*
 * Parcelable value that holds one news video's text fields, its duration and its publish time.
 * writeToParcel and the CREATOR's readFromParcel move all nine fields in one fixed order. The
 * fields are private, and readFromParcel, nested in the class, assigns them directly.
 */
package com.tencent.qt.sns.activity.info;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsVideo implements Parcelable {
    private String id;
    private String title;
    private String coverUrl;
    private String videoUrl;
    private String source;
    private String summary;
    private long duration;
    private String tag;
    private long publishTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order is the wire format: id, title, coverUrl, videoUrl, source, summary,
        // duration, tag, publishTime. readFromParcel must read them in this sequence or values
        // land in the wrong fields. writeString accepts null, and readString returns it as null.
        out.writeString(id);
        out.writeString(title);
        out.writeString(coverUrl);
        out.writeString(videoUrl);
        out.writeString(source);
        out.writeString(summary);
        out.writeLong(duration);
        out.writeString(tag);
        out.writeLong(publishTime);
    }
    
    public static final Parcelable.Creator<NewsVideo> CREATOR = new Parcelable.Creator<NewsVideo>() {
        
        @Override
        public NewsVideo createFromParcel(Parcel parecel) {
            return readFromParcel(parecel);
        }

        @Override
        public NewsVideo[] newArray(int size) {
            return newVideoArray(size);
        }
        
        public NewsVideo readFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor. Each field stays null or 0 until its
            // value is read below.
            NewsVideo video = new NewsVideo();
            video.id = in.readString();
            video.title = in.readString();
            video.coverUrl = in.readString();
            video.videoUrl = in.readString();
            video.source = in.readString();
            video.summary = in.readString();
            video.duration = in.readLong();
            video.tag = in.readString();
            video.publishTime = in.readLong();
            return video;
        }

        public NewsVideo[] newVideoArray(int size) {
            return new NewsVideo[size];
        }
    };
}
