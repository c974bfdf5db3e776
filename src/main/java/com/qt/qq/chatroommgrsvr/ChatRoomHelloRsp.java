/*
 * Builds an immutable three-field Wire message: a required unsigned numeric result, an optional
 * byte-string error text and an optional unsigned interval value. A Builder gathers the values,
 * and build() insists only on result before the private constructor copies the builder's fields
 * and passes it to setBuilder. equals and the cached hashCode both cover all three fields, so two
 * replies match only when result, error bytes and interval all agree.
 */
package com.qt.qq.chatroommgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatRoomHelloRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    /**
     * Empty ByteString default; nothing here puts it in place of a null err_msg.
     */
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final Integer DEFAULT_NEXT_HELLO_TIMESPAN = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString err_msg;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer next_hello_timespan;

    public ChatRoomHelloRsp(Integer result, ByteString err_msg, Integer next_hello_timespan) {
        this.result = result;
        this.err_msg = err_msg;
        this.next_hello_timespan = next_hello_timespan;
    }

    private ChatRoomHelloRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.next_hello_timespan);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatRoomHelloRsp)) return false;
        ChatRoomHelloRsp o = (ChatRoomHelloRsp) other;
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(next_hello_timespan, o.next_hello_timespan);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The local variable named result shadows the field, so the field has to be read as
            // this.result. Example: result 1, err_msg null and next_hello_timespan 30 give 1, then
            // 1*37+0=37, then 37*37+30=1399.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            result = result * 37 + (next_hello_timespan != null ? next_hello_timespan.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatRoomHelloRsp> {

        public Integer result;

        public ByteString err_msg;

        public Integer next_hello_timespan;

        public Builder() {
        }

        public Builder(ChatRoomHelloRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.next_hello_timespan = message.next_hello_timespan;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder next_hello_timespan(Integer next_hello_timespan) {
            this.next_hello_timespan = next_hello_timespan;
            return this;
        }

        @Override
        public ChatRoomHelloRsp build() {
            // Throws only when result is null; err_msg and next_hello_timespan may stay unset.
            checkRequiredFields();
            return new ChatRoomHelloRsp(this);
        }
    }
}
