/*
 * Builds an immutable Wire message from three byte-string fields, of which room_id and name are
 * required and msg_domain is optional. Values go into a Builder, and build() checks the two
 * required fields before the private constructor copies all three and passes the builder to
 * setBuilder. Equality compares the three byte strings pairwise, and the hash is computed once and
 * cached in the inherited hashCode field.
 */
package com.qt.qq.chatroommgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatRoomInfo extends Message {

    public static final ByteString DEFAULT_ROOM_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_MSG_DOMAIN = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString room_id;

    /**
     * Declared as BYTES rather than STRING, so the name is held as raw bytes and any text decoding
     * is left to whoever reads it.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString name;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString msg_domain;

    public ChatRoomInfo(ByteString room_id, ByteString name, ByteString msg_domain) {
        this.room_id = room_id;
        this.name = name;
        this.msg_domain = msg_domain;
    }

    private ChatRoomInfo(Builder builder) {
        this(builder.room_id, builder.name, builder.msg_domain);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatRoomInfo)) return false;
        ChatRoomInfo o = (ChatRoomInfo) other;
        return equals(room_id, o.room_id)
                && equals(name, o.name)
                && equals(msg_domain, o.msg_domain);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // okio's ByteString hashes its content, so two messages holding equal bytes get equal
            // hashes; a computed 0 is recomputed on each call.
            result = room_id != null ? room_id.hashCode() : 0;
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (msg_domain != null ? msg_domain.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatRoomInfo> {

        public ByteString room_id;

        public ByteString name;

        public ByteString msg_domain;

        public Builder() {
        }

        public Builder(ChatRoomInfo message) {
            super(message);
            if (message == null) return;
            this.room_id = message.room_id;
            this.name = message.name;
            this.msg_domain = message.msg_domain;
        }

        public Builder room_id(ByteString room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder name(ByteString name) {
            this.name = name;
            return this;
        }

        public Builder msg_domain(ByteString msg_domain) {
            this.msg_domain = msg_domain;
            return this;
        }

        @Override
        public ChatRoomInfo build() {
            // Throws if room_id or name is null; msg_domain may be left unset.
            checkRequiredFields();
            return new ChatRoomInfo(this);
        }
    }
}
