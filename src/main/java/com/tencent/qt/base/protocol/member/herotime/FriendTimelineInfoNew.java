/*
 * Wire protobuf message pairing a repeated VideoInfo list (tag 1) with an optional uint32
 * total_num (tag 2). The Builder collects values and build() passes them through the public
 * constructor, so both creation paths store the list the same way through immutableCopyOf.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * One friend's videos in the newer friend timeline.
 */
public final class FriendTimelineInfoNew extends Message {

    public static final List<VideoInfo> DEFAULT_INFO_LIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL_NUM = 0;

    @ProtoField(tag = 1, label = Label.REPEATED, messageType = VideoInfo.class)
    public final List<VideoInfo> info_list;

    /**
     * Declared uint32 but held in a Java Integer, so a value of 2^31 or more reads back as
     * negative.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer total_num;

    public FriendTimelineInfoNew(List<VideoInfo> info_list, Integer total_num) {
        this.info_list = immutableCopyOf(info_list);
        this.total_num = total_num;
    }

    private FriendTimelineInfoNew(Builder builder) {
        this(builder.info_list, builder.total_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FriendTimelineInfoNew)) return false;
        FriendTimelineInfoNew o = (FriendTimelineInfoNew) other;
        return equals(info_list, o.info_list)
                && equals(total_num, o.total_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list contributes 1, the same value List.hashCode gives an empty list. For
            // example, info_list null and total_num 3 give 1*37 + 3 = 40.
            result = this.info_list != null ? this.info_list.hashCode() : 1;
            result = result * 37 + (this.total_num != null ? this.total_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FriendTimelineInfoNew> {

        public List<VideoInfo> info_list;
        public Integer total_num;

        public Builder() {
        }

        public Builder(FriendTimelineInfoNew message) {
            super(message);
            // A null message leaves both builder fields null.
            if (message == null) return;
            this.info_list = copyOf(message.info_list);
            this.total_num = message.total_num;
        }

        public Builder info_list(List<VideoInfo> info_list) {
            // checkForNulls rejects a list holding a null element before it is stored.
            this.info_list = checkForNulls(info_list);
            return this;
        }

        public Builder total_num(Integer total_num) {
            this.total_num = total_num;
            return this;
        }

        @Override
        public FriendTimelineInfoNew build() {
            return new FriendTimelineInfoNew(this);
        }
    }
}
