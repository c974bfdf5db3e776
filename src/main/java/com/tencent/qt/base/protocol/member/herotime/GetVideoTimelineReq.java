/*
 * Defines an immutable Wire protocol-buffer request with eight fields: user id, area id, type, a
 * begin_sec/begin_usec pair and a count num, all REQUIRED, plus optional game_id and source.
 * Callers either pass every value to the public constructor or set them one by one on the nested
 * Builder, whose build() checks the required fields and then delegates through the private
 * constructor. equals compares all eight fields in declaration order, and hashCode mixes them in
 * the same order and caches the result.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetVideoTimelineReq extends Message {

    /**
     * No constructor applies these defaults, so game_id and source remain null when they are not
     * set.
     */
    public static final Long DEFAULT_USER_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_BEGIN_SEC = 0;
    public static final Integer DEFAULT_BEGIN_USEC = 0;
    public static final Integer DEFAULT_NUM = 0;
    public static final Integer DEFAULT_GAME_ID = 0;
    public static final Integer DEFAULT_SOURCE = 0;

    /**
     * user_uin is a UINT64 in a Long and the rest are UINT32 in Integers, so values past the
     * signed maximum read as negative in Java while encoding unchanged.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long user_uin;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer type;

    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer begin_sec;

    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer begin_usec;

    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer num;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer game_id;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer source;

    /**
     * Does no required-field check; any of the six required fields may be null when this
     * constructor is called directly.
     */
    public GetVideoTimelineReq(Long user_uin, Integer area_id, Integer type, Integer begin_sec, Integer begin_usec, Integer num, Integer game_id, Integer source) {
        this.user_uin = user_uin;
        this.area_id = area_id;
        this.type = type;
        this.begin_sec = begin_sec;
        this.begin_usec = begin_usec;
        this.num = num;
        this.game_id = game_id;
        this.source = source;
    }

    /**
     * Runs the public constructor first, so field assignment is the same on both paths, then hands
     * the builder to setBuilder.
     */
    private GetVideoTimelineReq(Builder builder) {
        this(builder.user_uin, builder.area_id, builder.type, builder.begin_sec, builder.begin_usec, builder.num, builder.game_id, builder.source);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetVideoTimelineReq)) return false;
        GetVideoTimelineReq o = (GetVideoTimelineReq) obj;
        return equals(user_uin, o.user_uin)
                && equals(area_id, o.area_id)
                && equals(type, o.type)
                && equals(begin_sec, o.begin_sec)
                && equals(begin_usec, o.begin_usec)
                && equals(num, o.num)
                && equals(game_id, o.game_id)
                && equals(source, o.source);
    }

    @Override
    public int hashCode() {
        // A cached 0 means not computed yet, so a message whose hash is truly 0 recomputes it on
        // every call.
        int result = hashCode;
        if (result == 0) {
            // Example with int overflow: user_uin 1 and type 3, rest null, give 37, 1369,
            // (1369+3)*37=50764, 1878268, 69495916, then 2571348892 wraps to -1723618404, times 37
            // wraps to 650628492, and source adds 0.
            result = (user_uin != null ? user_uin.hashCode() : 0) * 37;
            result = (result + (area_id != null ? area_id.hashCode() : 0)) * 37;
            result = (result + (type != null ? type.hashCode() : 0)) * 37;
            result = (result + (begin_sec != null ? begin_sec.hashCode() : 0)) * 37;
            result = (result + (begin_usec != null ? begin_usec.hashCode() : 0)) * 37;
            result = (result + (num != null ? num.hashCode() : 0)) * 37;
            result = (result + (game_id != null ? game_id.hashCode() : 0)) * 37;
            result = result + (source != null ? source.hashCode() : 0);
            // Stored only when non-zero, because 0 is the "not computed" marker read at the top.
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetVideoTimelineReq> {

        public Long user_uin;

        public Integer area_id;

        public Integer type;

        public Integer begin_sec;

        public Integer begin_usec;

        public Integer num;

        public Integer game_id;

        public Integer source;

        public Builder() {
        }

        /**
         * A null message leaves all eight fields null; otherwise each field is taken from the
         * message as-is.
         */
        public Builder(GetVideoTimelineReq message) {
            super(message);
            if (message == null) return;
            this.user_uin = message.user_uin;
            this.area_id = message.area_id;
            this.type = message.type;
            this.begin_sec = message.begin_sec;
            this.begin_usec = message.begin_usec;
            this.num = message.num;
            this.game_id = message.game_id;
            this.source = message.source;
        }

        public Builder user_uin(Long user_uin) {
            this.user_uin = user_uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder begin_sec(Integer begin_sec) {
            this.begin_sec = begin_sec;
            return this;
        }

        public Builder begin_usec(Integer begin_usec) {
            this.begin_usec = begin_usec;
            return this;
        }

        public Builder num(Integer num) {
            this.num = num;
            return this;
        }

        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        /**
         * Like every setter here it stores its argument unchecked and returns this, so calls can
         * be chained in any order before build().
         */
        public Builder source(Integer source) {
            this.source = source;
            return this;
        }

        @Override
        public GetVideoTimelineReq build() {
            // Checks the six REQUIRED-labelled fields before construction; game_id and source are
            // optional and are not part of that check.
            checkRequiredFields();
            return new GetVideoTimelineReq(this);
        }
    }
}
