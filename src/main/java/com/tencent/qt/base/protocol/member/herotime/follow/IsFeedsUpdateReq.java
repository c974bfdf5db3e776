/*
 * Wire request message with an optional byte-string user_id and optional unsigned game_id and
 * source. Unlike GetFollowedNumReq, no field is REQUIRED, so build() goes straight to the private
 * constructor, which copies the fields through the public constructor and registers the builder.
 * equals and hashCode use all three fields in tag order.
 */
package com.tencent.qt.base.protocol.member.herotime.follow;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class IsFeedsUpdateReq extends Message {

    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_GAME_ID = 0;
    public static final Integer DEFAULT_SOURCE = 0;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString user_id;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer game_id;

    /**
     * source has tag 3 here but tag 1 in GetFollowedNumReq. Tags, not field names, decide where a
     * value sits on the wire, so the two are not interchangeable.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer source;

    public IsFeedsUpdateReq(ByteString user_id, Integer game_id, Integer source) {
        this.user_id = user_id;
        this.game_id = game_id;
        this.source = source;
    }

    private IsFeedsUpdateReq(Builder builder) {
        this(builder.user_id, builder.game_id, builder.source);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof IsFeedsUpdateReq)) return false;
        IsFeedsUpdateReq o = (IsFeedsUpdateReq) obj;
        return equals(user_id, o.user_id)
                && equals(game_id, o.game_id)
                && equals(source, o.source);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (game_id != null ? game_id.hashCode() : 0);
            // Example: with user_id null, game_id 3 and source 1, the steps give 0, then 0*37+3 =
            // 3, then 3*37+1 = 112.
            result = result * 37 + (source != null ? source.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<IsFeedsUpdateReq> {

        public ByteString user_id;
        public Integer game_id;
        public Integer source;

        public Builder() {
        }

        public Builder(IsFeedsUpdateReq message) {
            super(message);
            // A null message leaves the builder empty, and a later build() then yields a message
            // with every field null.
            if (message == null) return;
            this.user_id = message.user_id;
            this.game_id = message.game_id;
            this.source = message.source;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder source(Integer source) {
            this.source = source;
            return this;
        }

        @Override
        public IsFeedsUpdateReq build() {
            // build() has no validation to run, because nothing here is REQUIRED.
            return new IsFeedsUpdateReq(this);
        }
    }
}
