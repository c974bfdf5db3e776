/*
 * Holds one phone-contact friend entry: user id, UUID bytes, nickname bytes and a region id. The
 * user id and UUID are required, so Builder.build() calls checkRequiredFields() and fails when
 * either is null, while the public constructor accepts nulls without checking. equals and hashCode
 * cover all four fields, and the hash is cached after the first nonzero result.
 */
package com.tencent.qt.base.protocol.member.friend_recommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class phone_friend_info extends Message {

    /**
     * These defaults are not applied during construction; unset optional fields stay null, and a
     * reader wanting the protocol default must fall back to these constants.
     */
    public static final Long DEFAULT_USER_ID = 0L;
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final ByteString DEFAULT_USER_NICK = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = 0;

    /**
     * 用户id
     */
    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long user_id;

    /**
     * 用户UUID
     */
    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString uuid;

    /**
     * 昵称
     */
    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString user_nick;

    /**
     * 大区id
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer area_id;

    /**
     * This path skips the required-field check, so a message built here can hold a null user_id or
     * uuid.
     */
    public phone_friend_info(Long user_id, ByteString uuid, ByteString user_nick, Integer area_id) {
        this.user_id = user_id;
        this.uuid = uuid;
        this.user_nick = user_nick;
        this.area_id = area_id;
    }

    private phone_friend_info(Builder builder) {
        this(builder.user_id, builder.uuid, builder.user_nick, builder.area_id);
        // Runs after every field is assigned, handing the builder to the Message base class.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof phone_friend_info)) return false;
        phone_friend_info other = (phone_friend_info) o;
        return equals(user_id, other.user_id)
                && equals(uuid, other.uuid)
                && equals(user_nick, other.user_nick)
                && equals(area_id, other.area_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: user_id 5L with the rest null gives 5, then 185, 6845 and 253265, which is
            // cached in the inherited field; a final value of 0 would be recomputed on each call.
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (user_nick != null ? user_nick.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<phone_friend_info> {

        public Long user_id;
        public ByteString uuid;
        public ByteString user_nick;
        public Integer area_id;

        public Builder() {
        }

        public Builder(phone_friend_info message) {
            super(message);
            // A null source gives an empty builder; calling build() on it without setting user_id
            // and uuid then fails the required-field check.
            if (message == null) return;
            this.user_id = message.user_id;
            this.uuid = message.uuid;
            this.user_nick = message.user_nick;
            this.area_id = message.area_id;
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder user_nick(ByteString user_nick) {
            this.user_nick = user_nick;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        @Override
        public phone_friend_info build() {
            // Only user_id and uuid are required; user_nick and area_id may remain null.
            checkRequiredFields();
            return new phone_friend_info(this);
        }
    }
}
