/*
 * Describes one user as an immutable Wire protobuf message: a required uuid byte string, an
 * optional 64-bit uin and an optional nick. MyInviteUserList holds a list of these. Values go in
 * through the chained Builder, whose build() checks uuid before the private constructor copies the
 * three fields.
 */
package com.tencent.qt.base.protocol.cf.giftsvr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class LotteryUserInfo extends Message {

    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Long DEFAULT_UIN = 0L;
    public static final ByteString DEFAULT_NICK = ByteString.EMPTY;

    @ProtoField(label = REQUIRED, tag = 1, type = BYTES)
    public final ByteString uuid;

    /**
     * A uint64 is kept in a signed Long, so values of 2^63 or more appear negative.
     */
    @ProtoField(tag = 2, type = UINT64)
    public final Long uin;

    @ProtoField(tag = 3, type = BYTES)
    public final ByteString nick;

    public LotteryUserInfo(ByteString uuid, Long uin, ByteString nick) {
        this.uuid = uuid;
        this.uin = uin;
        this.nick = nick;
    }

    private LotteryUserInfo(Builder builder) {
        this(builder.uuid, builder.uin, builder.nick);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LotteryUserInfo)) return false;
        LotteryUserInfo o = (LotteryUserInfo)other;
        return (equals(uuid, o.uuid))
                && (equals(uin, o.uin))
                && (equals(nick, o.nick));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Uses the same cached 37-multiplier mix as the other messages, with null fields
            // adding 0. With uin and nick null, the result is uuid.hashCode()·37·37.
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (nick != null ? nick.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LotteryUserInfo> {

        public ByteString uuid;
        public Long uin;
        public ByteString nick;

        public Builder() {
        }

        /**
         * A null message returns early and leaves every field null.
         */
        public Builder(LotteryUserInfo message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.uin = message.uin;
            this.nick = message.nick;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder nick(ByteString nick) {
            this.nick = nick;
            return this;
        }

        @Override
        public LotteryUserInfo build() {
            // Rejects the build while uuid is null; uin and nick may stay unset.
            checkRequiredFields();
            return new LotteryUserInfo(this);
        }
    }
}
