/*
 * Immutable Wire message describing a friend by a REQUIRED byte-string uuid and an optional
 * byte-string remark_name. Both fields are kept as raw bytes, and no text decoding happens here.
 * The Builder's build() checks that uuid is set before handing off to the private constructor,
 * which keeps the builder's unknown fields. equals and the cached hashCode use both fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class FriendInfo extends Message {

    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final ByteString DEFAULT_REMARK_NAME = ByteString.EMPTY;

    @ProtoField(tag = 1, type = BYTES, label = REQUIRED)
    public final ByteString uuid;

    @ProtoField(tag = 2, type = BYTES)
    public final ByteString remark_name;

    private FriendInfo(Builder builder) {
        this(builder.uuid, builder.remark_name);
        setBuilder(builder);
    }

    public FriendInfo(ByteString uuid, ByteString remark_name) {
        this.uuid = uuid;
        this.remark_name = remark_name;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FriendInfo)) return false;
        FriendInfo o = (FriendInfo) other;
        return equals(uuid, o.uuid)
                && equals(remark_name, o.remark_name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // uuid seeds the hash and remark_name is folded in with a 37 multiplier; a null field
            // counts as 0.
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FriendInfo> {

        public ByteString uuid;
        public ByteString remark_name;

        public Builder() {
        }

        /**
         * Copy constructor: a null message yields an empty builder; otherwise both fields are
         * taken over as they are.
         */
        public Builder(FriendInfo message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.remark_name = message.remark_name;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder remark_name(ByteString remark_name) {
            this.remark_name = remark_name;
            return this;
        }

        @Override
        public FriendInfo build() {
            // Fails when uuid is still null; remark_name is optional.
            checkRequiredFields();
            return new FriendInfo(this);
        }
    }
}
