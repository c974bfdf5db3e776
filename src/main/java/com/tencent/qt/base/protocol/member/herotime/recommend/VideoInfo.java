/*
 * Defines an immutable Wire protobuf message that carries one video's id bytes and three unsigned
 * counters. A Builder collects the values, and its build rejects a message whose required fields
 * are unset. equals and hashCode compare and mix all four fields.
 */
package com.tencent.qt.base.protocol.member.herotime.recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class VideoInfo extends Message {

    /**
     * The constructors never apply these defaults, so a field left unset stays null.
     */
    public static final ByteString DEFAULT_VID = ByteString.EMPTY;
    public static final Integer DEFAULT_SHARE_TIME = 0;
    public static final Integer DEFAULT_VIDEO_PRAISES = 0;
    public static final Integer DEFAULT_VIDEO_VIEWS = 0;

    /**
     * Tags 1 to 4 fix the wire numbers, and all four fields are REQUIRED, which is what
     * checkRequiredFields enforces in build.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString vid;

    /**
     * UINT32 is held in a signed Integer, so a value above Integer.MAX_VALUE shows up negative in
     * Java.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer share_time;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer video_praises;

    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer video_views;

    public VideoInfo(ByteString vid, Integer share_time, Integer video_praises, Integer video_views) {
        this.vid = vid;
        this.share_time = share_time;
        this.video_praises = video_praises;
        this.video_views = video_views;
    }

    /**
     * Only build() calls this; setBuilder hands the finished builder to the Wire base class after
     * the fields are copied.
     */
    private VideoInfo(Builder builder) {
        this(builder.vid, builder.share_time, builder.video_praises, builder.video_views);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof VideoInfo))
            return false;
        VideoInfo o = (VideoInfo) obj;
        return equals(vid, o.vid) && equals(share_time, o.share_time) && equals(video_praises, o.video_praises) && equals(
                video_views, o.video_views);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed. For
        // example, vid null, share_time 5 and both counters 0 step 0, 5, 185, 6845. A hash that
        // truly comes out as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = vid != null ? vid.hashCode() : 0;
            result = result * 37 + (share_time != null ? share_time.hashCode() : 0);
            result = result * 37 + (video_praises != null ? video_praises.hashCode() : 0);
            result = result * 37 + (video_views != null ? video_views.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<VideoInfo> {

        public ByteString vid;
        public Integer share_time;
        public Integer video_praises;
        public Integer video_views;

        public Builder() {
        }

        /**
         * Starts from an existing message so a caller can change some fields and build a new one;
         * a null message leaves every field null.
         */
        public Builder(VideoInfo message) {
            super(message);
            if (message != null) {
                vid = message.vid;
                share_time = message.share_time;
                video_praises = message.video_praises;
                video_views = message.video_views;
            }
        }

        public Builder vid(ByteString vid) {
            this.vid = vid;
            return this;
        }

        public Builder share_time(Integer share_time) {
            this.share_time = share_time;
            return this;
        }

        public Builder video_praises(Integer video_praises) {
            this.video_praises = video_praises;
            return this;
        }

        public Builder video_views(Integer video_views) {
            this.video_views = video_views;
            return this;
        }

        /**
         * checkRequiredFields throws if any of the four fields is still null, so all four setters
         * must be called, or the copy constructor used, first.
         */
        @Override
        public VideoInfo build() {
            checkRequiredFields();
            return new VideoInfo(this);
        }
    }

}
