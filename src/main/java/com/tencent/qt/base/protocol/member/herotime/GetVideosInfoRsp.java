/*
 * Wire protobuf response with a required uint32 result and a repeated VideoInfo list at tag 2. It
 * is created by the public constructor or by Builder.build(), which checks that result is set; the
 * hash is cached after the first computation.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetVideosInfoRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final List<VideoInfo> DEFAULT_VIDEO_INFO_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, label = Label.REPEATED, messageType = VideoInfo.class)
    public final List<VideoInfo> video_info_list;

    public GetVideosInfoRsp(Integer result, List<VideoInfo> video_info_list) {
        this.result = result;
        this.video_info_list = immutableCopyOf(video_info_list);
    }

    private GetVideosInfoRsp(Builder builder) {
        this(builder.result, builder.video_info_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetVideosInfoRsp)) return false;
        GetVideosInfoRsp o = (GetVideosInfoRsp) other;
        // video_info_list is compared with List.equals, so order matters and the same videos in
        // another order are unequal.
        return equals(result, o.result)
                && equals(video_info_list, o.video_info_list);
    }

    @Override
    public int hashCode() {
        // A null result adds 0 and a null list adds 1. Example: result 2 with a null list gives
        // 2*37 + 1 = 75.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (this.video_info_list != null ? this.video_info_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetVideosInfoRsp> {

        public Integer result;
        public List<VideoInfo> video_info_list;

        public Builder() {
        }

        public Builder(GetVideosInfoRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.video_info_list = copyOf(message.video_info_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder video_info_list(List<VideoInfo> video_info_list) {
            // checkForNulls rejects a list holding a null element before assignment.
            this.video_info_list = checkForNulls(video_info_list);
            return this;
        }

        @Override
        public GetVideosInfoRsp build() {
            // Throws if result is null; the list may be left unset.
            checkRequiredFields();
            return new GetVideosInfoRsp(this);
        }
    }
}
