/*
 * Carries a request pairing a user identifier in raw bytes with an embedded UserSessionsList
 * message, both required. Builder collects the two values and build() rejects either being null
 * before the private constructor stores them. equals and hashCode defer to the nested message's
 * own equals and hashCode for the second field.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetUserSessionFlagsReq extends Message {

    /**
     * Only the byte field has a default constant; the nested message field has none.
     */
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString user_id;

    /**
     * No datatype is given, so Wire treats this tag as an embedded message and encodes the
     * UserSessionsList in place.
     */
    @ProtoField(tag = 2, label = Message.Label.REQUIRED)
    public final UserSessionsList user_session_info_list;

    /**
     * Assigns both values without checks; the nested message is held by reference rather than
     * copied.
     */
    public SetUserSessionFlagsReq(ByteString user_id, UserSessionsList user_session_info_list) {
        this.user_id = user_id;
        this.user_session_info_list = user_session_info_list;
    }

    private SetUserSessionFlagsReq(Builder builder) {
        this(builder.user_id, builder.user_session_info_list);
        // Keeps any unknown fields gathered on the builder attached to the built message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetUserSessionFlagsReq)) return false;
        SetUserSessionFlagsReq other = (SetUserSessionFlagsReq) o;
        return equals(user_id, other.user_id)
                && equals(user_session_info_list, other.user_session_info_list);
    }

    @Override
    public int hashCode() {
        // Combines user_id and the nested message as user_id hash * 37 + nested hash, with null
        // counting as 0, and caches the total; a total of 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (user_session_info_list != null ? user_session_info_list.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetUserSessionFlagsReq> {

        public ByteString user_id;
        public UserSessionsList user_session_info_list;

        public Builder() {
        }

        /**
         * The copy shares the same nested UserSessionsList instance as the source message; a null
         * source leaves both fields null.
         */
        public Builder(SetUserSessionFlagsReq message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.user_session_info_list = message.user_session_info_list;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder user_session_info_list(UserSessionsList user_session_info_list) {
            this.user_session_info_list = user_session_info_list;
            return this;
        }

        @Override
        public SetUserSessionFlagsReq build() {
            // Throws if user_id or user_session_info_list is still null.
            checkRequiredFields();
            return new SetUserSessionFlagsReq(this);
        }
    }
}
