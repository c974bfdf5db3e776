/*
 * Immutable Wire message that describes one person through seven optional fields. Four are numeric
 * (uin, area_id, funsnum, urltimestamp) and three are byte strings (url, nickname, uuid). Builder
 * setters chain, and build() runs no required-field check before the private constructor copies
 * all seven through the public constructor and registers the builder. equals and hashCode walk the
 * fields in tag order 1 to 7.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class InterestedPeople extends Message {

    /**
     * The constructors don't substitute these defaults, so an unset field is null, not 0 or empty.
     */
    public static final Integer DEFAULT_UIN = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final ByteString DEFAULT_URL = ByteString.EMPTY;
    public static final ByteString DEFAULT_NICKNAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_FUNSNUM = 0;
    public static final Integer DEFAULT_URLTIMESTAMP = 0;

    /**
     * All four numeric fields are UINT32 held in Java Integers, so values above 2147483647 read
     * back as negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer uin;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString url;

    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString nickname;

    @ProtoField(tag = 5, type = Datatype.BYTES)
    public final ByteString uuid;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer funsnum;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer urltimestamp;

    /**
     * The parameters follow tag order. uin, area_id, funsnum and urltimestamp all share the
     * Integer type, so swapped arguments still compile. The Builder avoids this by naming each
     * field.
     */
    public InterestedPeople(Integer uin, Integer area_id, ByteString url, ByteString nickname, ByteString uuid, Integer funsnum, Integer urltimestamp) {
        this.uin = uin;
        this.area_id = area_id;
        this.url = url;
        this.nickname = nickname;
        this.uuid = uuid;
        this.funsnum = funsnum;
        this.urltimestamp = urltimestamp;
    }

    private InterestedPeople(Builder builder) {
        this(builder.uin, builder.area_id, builder.url, builder.nickname, builder.uuid, builder.funsnum, builder.urltimestamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof InterestedPeople)) return false;
        InterestedPeople o = (InterestedPeople) obj;
        return equals(uin, o.uin)
                && equals(area_id, o.area_id)
                && equals(url, o.url)
                && equals(nickname, o.nickname)
                && equals(uuid, o.uuid)
                && equals(funsnum, o.funsnum)
                && equals(urltimestamp, o.urltimestamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each later field multiplies the running value by 37 in int arithmetic, so wrapping
            // is normal. Example: with uin 1 and the rest null, the result is 37^6 = 2565726409,
            // which wraps to -1729240887.
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (funsnum != null ? funsnum.hashCode() : 0);
            result = result * 37 + (urltimestamp != null ? urltimestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<InterestedPeople> {

        public Integer uin;
        public Integer area_id;
        public ByteString url;
        public ByteString nickname;
        public ByteString uuid;
        public Integer funsnum;
        public Integer urltimestamp;

        public Builder() {
        }

        /**
         * Fields are shared with the source message. Integer and ByteString are immutable, so
         * editing the builder afterwards never alters that message.
         */
        public Builder(InterestedPeople message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
            this.area_id = message.area_id;
            this.url = message.url;
            this.nickname = message.nickname;
            this.uuid = message.uuid;
            this.funsnum = message.funsnum;
            this.urltimestamp = message.urltimestamp;
        }

        public Builder uin(Integer uin) {
            this.uin = uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder url(ByteString url) {
            this.url = url;
            return this;
        }

        public Builder nickname(ByteString nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder funsnum(Integer funsnum) {
            this.funsnum = funsnum;
            return this;
        }

        public Builder urltimestamp(Integer urltimestamp) {
            this.urltimestamp = urltimestamp;
            return this;
        }

        @Override
        public InterestedPeople build() {
            return new InterestedPeople(this);
        }
    }
}
