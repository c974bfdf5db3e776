/*
 * Defines the immutable Wire response to the multi-user send request. It holds a REQUIRED uint32
 * result code and a repeated list of UserMsgId entries. Each UserMsgId pairs a user ID (REQUIRED
 * bytes) with an optional uint32 message sequence number. The outer message and the nested message
 * each have a Builder whose build() checks the REQUIRED fields before calling a private
 * constructor. That constructor forwards the fields to the public constructor and then calls
 * setBuilder.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class SetChatMsgToUsersRsp extends Message {

    /**
     * These DEFAULT_ constants are what a reader substitutes for an absent field; the constructor
     * stores whatever it is given, so a field that was never set stays null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final List<UserMsgId> DEFAULT_USER_MSG_SEQ_LIST = Collections.emptyList();

    /**
     * Protobuf uint32 has no unsigned Java type here, so it is held in an Integer; values above
     * Integer.MAX_VALUE wrap, for example 4294967295 reads as -1.
     */
    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 1)
    public final Integer result;

    @ProtoField(label = Message.Label.REPEATED, tag = 2, messageType = UserMsgId.class)
    public final List<UserMsgId> user_msg_seq_list;

    public SetChatMsgToUsersRsp(Integer result, List<UserMsgId> user_msg_seq_list) {
        this.result = result;
        this.user_msg_seq_list = immutableCopyOf(user_msg_seq_list);
    }

    private SetChatMsgToUsersRsp(Builder builder) {
        this(builder.result, builder.user_msg_seq_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetChatMsgToUsersRsp)) return false;
        SetChatMsgToUsersRsp other = (SetChatMsgToUsersRsp) o;
        return equals(result, other.result)
                && equals(user_msg_seq_list, other.user_msg_seq_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            // The result contributes 0 when null and a null list contributes 1. With result 5 and
            // an empty list, the hash is 5*37 + 1 = 186, since an empty List hashes to 1. The
            // value is cached with 0 meaning not yet computed.
            result = result * 37 + (user_msg_seq_list != null ? user_msg_seq_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * Each entry links one user ID to the sequence number of that user's copy of the message.
     * user_id must be set to build; msg_seq may be left null.
     */
    public static final class UserMsgId extends Message {

        public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
        public static final Integer DEFAULT_MSG_SEQ = 0;

        @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.BYTES, tag = 1)
        public final ByteString user_id;

        @ProtoField(type = Message.Datatype.UINT32, tag = 2)
        public final Integer msg_seq;

        public UserMsgId(ByteString user_id, Integer msg_seq) {
            this.user_id = user_id;
            this.msg_seq = msg_seq;
        }

        private UserMsgId(Builder builder) {
            this(builder.user_id, builder.msg_seq);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof UserMsgId)) return false;
            UserMsgId other = (UserMsgId) o;
            return equals(user_id, other.user_id)
                    && equals(msg_seq, other.msg_seq);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = user_id != null ? user_id.hashCode() : 0;
                // With user_id null and msg_seq 3, the hash is 0*37 + 3 = 3.
                result = result * 37 + (msg_seq != null ? msg_seq.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<UserMsgId> {

            public ByteString user_id;
            public Integer msg_seq;

            public Builder() {
            }

            public Builder(UserMsgId message) {
                super(message);
                if (message == null) return;
                this.user_id = message.user_id;
                this.msg_seq = message.msg_seq;
            }

            public Builder user_id(ByteString user_id) {
                this.user_id = user_id;
                return this;
            }

            public Builder msg_seq(Integer msg_seq) {
                this.msg_seq = msg_seq;
                return this;
            }

            @Override
            public UserMsgId build() {
                // build() throws if user_id is missing, because it is the only REQUIRED field;
                // msg_seq is not checked.
                checkRequiredFields();
                return new UserMsgId(this);
            }
        }
    }

    public static final class Builder extends Message.Builder<SetChatMsgToUsersRsp> {

        public Integer result;
        public List<UserMsgId> user_msg_seq_list;

        public Builder() {
        }

        public Builder(SetChatMsgToUsersRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            // The list is passed through copyOf, while result is assigned directly.
            this.user_msg_seq_list = SetChatMsgToUsersRsp.copyOf(message.user_msg_seq_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder user_msg_seq_list(List<UserMsgId> user_msg_seq_list) {
            // The list's elements are validated by checkForNulls before it is stored.
            this.user_msg_seq_list = checkForNulls(user_msg_seq_list);
            return this;
        }

        @Override
        public SetChatMsgToUsersRsp build() {
            // Only result is REQUIRED, so building without result fails, while an unset
            // user_msg_seq_list is accepted.
            checkRequiredFields();
            return new SetChatMsgToUsersRsp(this);
        }
    }
}
