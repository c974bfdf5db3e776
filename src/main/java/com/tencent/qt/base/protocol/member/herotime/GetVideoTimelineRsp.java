/*
 * Wire protobuf response carrying a required uint32 result, a repeated VideoInfo list, and three
 * optional uint32 values: total_num plus the end_sec/end_usec pair. A Builder fills the fields and
 * build() checks that result is present before handing everything to the public constructor. That
 * constructor stores the list through immutableCopyOf and assigns the scalars as given.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Answer to GetVideoTimelineReq; end_sec/end_usec are the cursor for the next page.
 */
public final class GetVideoTimelineRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final List<VideoInfo> DEFAULT_VIDEO_LIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL_NUM = 0;
    public static final Integer DEFAULT_END_SEC = 0;
    public static final Integer DEFAULT_END_USEC = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 4, label = Label.REPEATED, messageType = VideoInfo.class)
    public final List<VideoInfo> video_list;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer total_num;

    /**
     * The seconds and microseconds halves of the end position are separate optional fields, so
     * either may arrive without the other.
     */
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer end_sec;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer end_usec;

    /**
     * Performs no required-field check, so this path can create a response whose result is null.
     */
    public GetVideoTimelineRsp(Integer result, List<VideoInfo> video_list, Integer total_num, Integer end_sec, Integer end_usec) {
        this.result = result;
        this.video_list = immutableCopyOf(video_list);
        this.total_num = total_num;
        this.end_sec = end_sec;
        this.end_usec = end_usec;
    }

    private GetVideoTimelineRsp(Builder builder) {
        this(builder.result, builder.video_list, builder.total_num, builder.end_sec, builder.end_usec);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetVideoTimelineRsp)) return false;
        GetVideoTimelineRsp o = (GetVideoTimelineRsp) other;
        // video_list is compared with List.equals, so the same videos in another order make the
        // responses unequal.
        return equals(result, o.result)
                && equals(video_list, o.video_list)
                && equals(total_num, o.total_num)
                && equals(end_sec, o.end_sec)
                && equals(end_usec, o.end_usec);
    }

    @Override
    public int hashCode() {
        // Null scalars add 0 and a null list adds 1. Example: result 0 with everything else null
        // gives 0*37+1 = 1, then 37, 1369 and finally 50653.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (this.video_list != null ? this.video_list.hashCode() : 1);
            result = result * 37 + (this.total_num != null ? this.total_num.hashCode() : 0);
            result = result * 37 + (this.end_sec != null ? this.end_sec.hashCode() : 0);
            result = result * 37 + (this.end_usec != null ? this.end_usec.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetVideoTimelineRsp> {

        public Integer result;
        public List<VideoInfo> video_list;
        public Integer total_num;
        public Integer end_sec;
        public Integer end_usec;

        public Builder() {
        }

        public Builder(GetVideoTimelineRsp message) {
            super(message);
            // A null message leaves every builder field null, including the required result.
            if (message == null) return;
            this.result = message.result;
            this.video_list = copyOf(message.video_list);
            this.total_num = message.total_num;
            this.end_sec = message.end_sec;
            this.end_usec = message.end_usec;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder video_list(List<VideoInfo> video_list) {
            // checkForNulls rejects a list containing a null element instead of storing it.
            this.video_list = checkForNulls(video_list);
            return this;
        }

        public Builder total_num(Integer total_num) {
            this.total_num = total_num;
            return this;
        }

        public Builder end_sec(Integer end_sec) {
            this.end_sec = end_sec;
            return this;
        }

        public Builder end_usec(Integer end_usec) {
            this.end_usec = end_usec;
            return this;
        }

        @Override
        public GetVideoTimelineRsp build() {
            // Throws if result is null; the list and the three counters may remain unset.
            checkRequiredFields();
            return new GetVideoTimelineRsp(this);
        }
    }
}
