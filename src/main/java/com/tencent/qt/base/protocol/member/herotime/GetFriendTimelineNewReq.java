/*
 * Wire protobuf request naming a user (uint64 user_uin), an area, a start position split into
 * seconds and microseconds, and a count num; all five are REQUIRED. It also carries optional
 * game_id and per_num. Callers fill a Builder through the chained setters and call build(), which
 * throws while any required field is null, whereas the public constructor skips that check. Each
 * field is identified on the wire by its tag, so changing a tag number changes the encoding.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Same tags as GetFriendTimelineReq, plus per_num: the most videos taken from one friend.
 */
public final class GetFriendTimelineNewReq extends Message {

    public static final Long DEFAULT_USER_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_BEGIN_SEC = 0;
    public static final Integer DEFAULT_BEGIN_USEC = 0;
    public static final Integer DEFAULT_NUM = 0;
    public static final Integer DEFAULT_GAME_ID = 0;
    public static final Integer DEFAULT_PER_NUM = 0;

    /**
     * A uint64 held in a Java Long: ids above Long.MAX_VALUE appear negative but encode back to
     * the same bits.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long user_uin;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer area_id;

    /**
     * The position travels as two separate uint32 fields, so readers need begin_sec and begin_usec
     * together to rebuild it.
     */
    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer begin_sec;

    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer begin_usec;

    /**
     * Like the other uint32 fields, num sits in a signed Integer, so values of 2^31 or more show
     * as negative.
     */
    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer num;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer game_id;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer per_num;

    /**
     * Stores the arguments as given, with no null or range checks. DEFAULT_* values are not
     * substituted for null arguments.
     */
    public GetFriendTimelineNewReq(Long user_uin, Integer area_id, Integer begin_sec, Integer begin_usec, Integer num, Integer game_id, Integer per_num) {
        this.user_uin = user_uin;
        this.area_id = area_id;
        this.begin_sec = begin_sec;
        this.begin_usec = begin_usec;
        this.num = num;
        this.game_id = game_id;
        this.per_num = per_num;
    }

    private GetFriendTimelineNewReq(Builder builder) {
        this(builder.user_uin, builder.area_id, builder.begin_sec, builder.begin_usec, builder.num, builder.game_id, builder.per_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetFriendTimelineNewReq)) return false;
        GetFriendTimelineNewReq o = (GetFriendTimelineNewReq) other;
        // Compares field by field; Message.equals(a, b) counts two nulls as equal.
        return equals(user_uin, o.user_uin)
                && equals(area_id, o.area_id)
                && equals(begin_sec, o.begin_sec)
                && equals(begin_usec, o.begin_usec)
                && equals(num, o.num)
                && equals(game_id, o.game_id)
                && equals(per_num, o.per_num);
    }

    @Override
    public int hashCode() {
        // The hash is computed lazily and cached in the inherited hashCode field, with each null
        // adding 0. Example: only user_uin = 1 set gives 1*37^6 = 2565726409, which wraps in int
        // arithmetic to -1729240887.
        int result = hashCode;
        if (result == 0) {
            result = this.user_uin != null ? this.user_uin.hashCode() : 0;
            result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
            result = result * 37 + (this.begin_sec != null ? this.begin_sec.hashCode() : 0);
            result = result * 37 + (this.begin_usec != null ? this.begin_usec.hashCode() : 0);
            result = result * 37 + (this.num != null ? this.num.hashCode() : 0);
            result = result * 37 + (this.game_id != null ? this.game_id.hashCode() : 0);
            result = result * 37 + (this.per_num != null ? this.per_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetFriendTimelineNewReq> {

        public Long user_uin;
        public Integer area_id;
        public Integer begin_sec;
        public Integer begin_usec;
        public Integer num;
        public Integer game_id;
        public Integer per_num;

        public Builder() {
        }

        public Builder(GetFriendTimelineNewReq message) {
            super(message);
            // A null message leaves every builder field null, so the required fields must then be
            // set before build().
            if (message == null) return;
            this.user_uin = message.user_uin;
            this.area_id = message.area_id;
            this.begin_sec = message.begin_sec;
            this.begin_usec = message.begin_usec;
            this.num = message.num;
            this.game_id = message.game_id;
            this.per_num = message.per_num;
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
            this.game_id = game_id;
            return this;
        }

        public Builder per_num(Integer per_num) {
            this.per_num = per_num;
            return this;
        }

        @Override
        public GetFriendTimelineNewReq build() {
            // Throws when user_uin, area_id, begin_sec, begin_usec or num is still null; game_id
            // and per_num may stay unset.
            checkRequiredFields();
            return new GetFriendTimelineNewReq(this);
        }
    }
}
