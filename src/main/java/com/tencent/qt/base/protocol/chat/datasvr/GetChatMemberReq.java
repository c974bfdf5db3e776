/*
 * Describes a query for the members of one chat session: a required session id plus two optional
 * unsigned numbers, last_update_time and start_id, under tags 2 and 3. Builder setters chain by
 * returning the builder, and build() enforces only the session id. The private constructor then
 * passes the builder's values and unknown fields on to the public constructor. The message has no
 * list fields, so each field is stored and copied by reference. Equality and the cached hash cover
 * all three fields.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetChatMemberReq extends Message {

    public static final ByteString DEFAULT_CHAT_SESSION_ID = ByteString.EMPTY;
    /**
     * Both optional numbers default to 0 in these constants. The message itself holds null when
     * they are not set, so readers see null rather than this value.
     */
    public static final Integer DEFAULT_LAST_UPDATE_TIME = 0;
    public static final Integer DEFAULT_START_ID = 0;

    @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString chat_session_id;

    /**
     * Unsigned on the wire but signed in Java: 2147483648 arrives as -2147483648.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer last_update_time;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer start_id;

    private GetChatMemberReq(Builder builder) {
        this(builder.chat_session_id, builder.last_update_time, builder.start_id);
        setBuilder(builder);
    }

    public GetChatMemberReq(ByteString chat_session_id, Integer last_update_time, Integer start_id) {
        this.chat_session_id = chat_session_id;
        this.last_update_time = last_update_time;
        this.start_id = start_id;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetChatMemberReq)) return false;
        GetChatMemberReq o = (GetChatMemberReq) other;
        // A request with start_id unset and one with start_id 0 are not equal, because the
        // null-safe comparison treats null and 0 as different values.
        return equals(chat_session_id, o.chat_session_id)
                && equals(last_update_time, o.last_update_time)
                && equals(start_id, o.start_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each unset field contributes 0, so an all-null message hashes to 0, and the
            // 0-means-uncached rule makes it recompute on every call. An unset number and a 0 hash
            // alike, even though equals tells them apart.
            result = chat_session_id != null ? chat_session_id.hashCode() : 0;
            result = result * 37 + (last_update_time != null ? last_update_time.hashCode() : 0);
            result = result * 37 + (start_id != null ? start_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetChatMemberReq> {

        public ByteString chat_session_id;
        public Integer last_update_time;
        public Integer start_id;

        public Builder() {
        }

        public Builder(GetChatMemberReq message) {
            super(message);
            // A null source leaves every builder field null.
            if (message == null) return;
            this.chat_session_id = message.chat_session_id;
            this.last_update_time = message.last_update_time;
            this.start_id = message.start_id;
        }

        public Builder chat_session_id(ByteString chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        public Builder last_update_time(Integer last_update_time) {
            this.last_update_time = last_update_time;
            return this;
        }

        public Builder start_id(Integer start_id) {
            this.start_id = start_id;
            return this;
        }

        @Override
        public GetChatMemberReq build() {
            // Throws if chat_session_id is null; last_update_time and start_id may stay unset.
            checkRequiredFields();
            return new GetChatMemberReq(this);
        }
    }
}
