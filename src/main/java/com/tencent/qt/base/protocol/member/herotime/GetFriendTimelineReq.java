/*
 * Defines an immutable Wire protocol-buffer request that carries a user id, an area id, a
 * begin_sec/begin_usec pair, a count num and an optional game_id; five of the six fields are
 * REQUIRED. The nested Builder gathers values through chained setters, and build() checks the
 * required ones before the private constructor delegates to the public one. equals compares all
 * six fields, and hashCode folds them into a cached value.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetFriendTimelineReq extends Message {

    /**
     * The constructors never apply these defaults, so game_id stays null when it is not set.
     */
    public static final Long DEFAULT_USER_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_BEGIN_SEC = 0;
    public static final Integer DEFAULT_BEGIN_USEC = 0;
    public static final Integer DEFAULT_NUM = 0;
    public static final Integer DEFAULT_GAME_ID = 0;

    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long user_uin;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;

    /**
     * Fields are identified on the wire by tag, not by order, so this message uses no tag 3, and
     * renumbering would break compatibility with requests already encoded.
     */
    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer begin_sec;

    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer begin_usec;

    /**
     * num is a UINT32 held in an Integer, so a value above 2147483647 reads as negative in Java
     * while it still encodes as the same unsigned number.
     */
    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer num;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer game_id;

    /**
     * No required-field check happens here; only the Builder's build() performs it.
     */
    public GetFriendTimelineReq(Long user_uin, Integer area_id, Integer begin_sec, Integer begin_usec, Integer num, Integer game_id) {
        this.user_uin = user_uin;
        this.area_id = area_id;
        this.begin_sec = begin_sec;
        this.begin_usec = begin_usec;
        this.num = num;
        this.game_id = game_id;
    }

    private GetFriendTimelineReq(Builder builder) {
        this(builder.user_uin, builder.area_id, builder.begin_sec, builder.begin_usec, builder.num, builder.game_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetFriendTimelineReq)) return false;
        GetFriendTimelineReq o = (GetFriendTimelineReq) obj;
        return equals(user_uin, o.user_uin)
                && equals(area_id, o.area_id)
                && equals(begin_sec, o.begin_sec)
                && equals(begin_usec, o.begin_usec)
                && equals(num, o.num)
                && equals(game_id, o.game_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: user_uin 5 and area_id 2 with the rest null give 185, then (185+2)*37=6919,
            // then 256003, 9472111 and 350468107 after the next three multiplications, and game_id
            // adds 0.
            result = (user_uin != null ? user_uin.hashCode() : 0) * 37;
            result = (result + (area_id != null ? area_id.hashCode() : 0)) * 37;
            result = (result + (begin_sec != null ? begin_sec.hashCode() : 0)) * 37;
            result = (result + (begin_usec != null ? begin_usec.hashCode() : 0)) * 37;
            result = (result + (num != null ? num.hashCode() : 0)) * 37;
            result = result + (game_id != null ? game_id.hashCode() : 0);
            // Cached only when non-zero; a hash of 0 is recomputed on each call.
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetFriendTimelineReq> {

        public Long user_uin;

        public Integer area_id;

        public Integer begin_sec;

        public Integer begin_usec;

        public Integer num;

        public Integer game_id;

        public Builder() {
        }

        /**
         * A null message leaves all fields null; otherwise every field is taken from the message
         * as-is.
         */
        public Builder(GetFriendTimelineReq message) {
            super(message);
            if (message == null) return;
            this.user_uin = message.user_uin;
            this.area_id = message.area_id;
            this.begin_sec = message.begin_sec;
            this.begin_usec = message.begin_usec;
            this.num = message.num;
            this.game_id = message.game_id;
        }

        public Builder user_uin(Long user_uin) {
            this.user_uin = user_uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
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
            // Like every setter here, it stores the value without checking it, so null is accepted
            // and only build() looks at required fields.
            this.game_id = game_id;
            return this;
        }

        @Override
        public GetFriendTimelineReq build() {
            // Checks the REQUIRED-labelled fields before the private constructor runs; game_id is
            // optional and is not part of that check.
            checkRequiredFields();
            return new GetFriendTimelineReq(this);
        }
    }
}
