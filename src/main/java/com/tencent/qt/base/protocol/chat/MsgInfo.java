/*
 * Wraps a complete chat message as a Wire protobuf message: a required head, a required new-format
 * body and an optional raw byte field. The Builder collects the parts, and build() checks the two
 * required ones before the private constructor stores them. A message made by build() therefore
 * has head and body set, while the public constructor does no such check.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MsgInfo extends Message {

    /**
     * REQUIRED: checkRequiredFields in build() fails while this field is null.
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final MsgHead Head;

    @ProtoField(tag = 2, label = Message.Label.REQUIRED)
    public final MsgBody NewMsgBody;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString OldTextMsg;

    private MsgInfo(Builder builder) {
        this(builder.Head, builder.NewMsgBody, builder.OldTextMsg);
        setBuilder(builder);
    }

    public MsgInfo(MsgHead Head, MsgBody NewMsgBody, ByteString OldTextMsg) {
        this.Head = Head;
        this.NewMsgBody = NewMsgBody;
        this.OldTextMsg = OldTextMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MsgInfo)) return false;
        MsgInfo other = (MsgInfo) o;
        return equals(Head, other.Head)
                && equals(NewMsgBody, other.NewMsgBody)
                && equals(OldTextMsg, other.OldTextMsg);
    }

    @Override
    public int hashCode() {
        // Nested messages contribute their own hashes, so hashing an info message also computes
        // and caches the head and body hashes.
        int result = hashCode;
        if (result == 0) {
            result = Head != null ? Head.hashCode() : 0;
            result = result * 37 + (NewMsgBody != null ? NewMsgBody.hashCode() : 0);
            result = result * 37 + (OldTextMsg != null ? OldTextMsg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MsgInfo> {

        public MsgHead Head;

        public MsgBody NewMsgBody;

        public ByteString OldTextMsg;

        public Builder() {
        }

        public Builder(MsgInfo message) {
            super(message);
            if (message == null) return;
            this.Head = message.Head;
            // The nested messages are immutable, so the builder shares them with the source
            // instead of copying them.
            this.NewMsgBody = message.NewMsgBody;
            this.OldTextMsg = message.OldTextMsg;
        }

        public Builder Head(MsgHead Head) {
            this.Head = Head;
            return this;
        }

        public Builder NewMsgBody(MsgBody NewMsgBody) {
            this.NewMsgBody = NewMsgBody;
            return this;
        }

        public Builder OldTextMsg(ByteString OldTextMsg) {
            this.OldTextMsg = OldTextMsg;
            return this;
        }

        @Override
        public MsgInfo build() {
            // Throws if Head or NewMsgBody is still null, before any message is created.
            checkRequiredFields();
            return new MsgInfo(this);
        }
    }
}
