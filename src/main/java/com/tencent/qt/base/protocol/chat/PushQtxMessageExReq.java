/*
 * Builds a push request aimed at a list of users as a Wire protobuf message: a repeated user-id
 * list, a required message type and two optional byte payloads. The Builder null-checks the list
 * it is given, and build() checks the required type. The constructor then stores an immutable copy
 * of the list.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import okio.ByteString;

public final class PushQtxMessageExReq extends Message {

    public static final ByteString DEFAULT_MESSAGE = ByteString.EMPTY;

    /**
     * Repeated field: each UserId is written as its own tag-1 entry, and list order is kept.
     */
    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = UserId.class)
    public final List<UserId> user;

    /**
     * REQUIRED, so build() fails while msg_type is null. As UINT32 held in an Integer, values
     * above 2147483647 read back negative.
     */
    @ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.UINT32)
    public final Integer msg_type;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString message;

    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString message_ext;

    private PushQtxMessageExReq(Builder builder) {
        this(builder.user, builder.msg_type, builder.message, builder.message_ext);
        setBuilder(builder);
    }

    public PushQtxMessageExReq(List<UserId> user, Integer msg_type, ByteString message, ByteString message_ext) {
        // Stores an unmodifiable copy, so the request cannot be changed through the caller's list.
        this.user = immutableCopyOf(user);
        this.msg_type = msg_type;
        this.message = message;
        this.message_ext = message_ext;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PushQtxMessageExReq)) return false;
        PushQtxMessageExReq other = (PushQtxMessageExReq) o;
        return equals(user, other.user)
                && equals(msg_type, other.msg_type)
                && equals(message, other.message)
                && equals(message_ext, other.message_ext);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list adds 1, as an empty list would. With no users and only msg_type 3 set: 1
            // * 37 + 3 = 40, then 1480, then 54760.
            result = user != null ? user.hashCode() : 1;
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + (message_ext != null ? message_ext.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PushQtxMessageExReq> {

        public List<UserId> user;

        public Integer msg_type;

        public ByteString message;

        public ByteString message_ext;

        public Builder() {
        }

        public Builder(PushQtxMessageExReq message) {
            super(message);
            if (message == null) return;
            // The builder gets its own copy of the list, so editing it does not change the source
            // request.
            this.user = copyOf(message.user);
            this.msg_type = message.msg_type;
            this.message = message.message;
            this.message_ext = message.message_ext;
        }

        public Builder user(List<UserId> user) {
            this.user = checkForNulls(user);
            return this;
        }

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder message(ByteString message) {
            this.message = message;
            return this;
        }

        public Builder message_ext(ByteString message_ext) {
            this.message_ext = message_ext;
            return this;
        }

        @Override
        public PushQtxMessageExReq build() {
            // Only msg_type is required, so a request with an empty user list and no payloads
            // still builds.
            checkRequiredFields();
            return new PushQtxMessageExReq(this);
        }
    }
}
