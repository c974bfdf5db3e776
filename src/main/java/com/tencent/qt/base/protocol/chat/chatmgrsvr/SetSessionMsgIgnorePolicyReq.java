/*
 * Defines the request message that sets how messages in one session are ignored: user id, optional
 * open id, session id bytes, an operation code, a client type, a session type, and three optional
 * per-channel ignore values. Callers set fields on the nested Builder and call build, which
 * requires the first set of identifying and type fields to be non-null. The three ignore values
 * may stay null, in which case they are left out of the encoded message. The built object is
 * immutable, compares all nine fields, and caches its hash code.
 */
package com.tencent.qt.base.protocol.chat.chatmgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetSessionMsgIgnorePolicyReq extends Message {

    /**
     * The defaults, including zero for each of the three ignore values, are not applied by the
     * constructors; a reader of an unset field gets null and must fall back on these constants.
     */
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_OP_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_SESSION_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_ONLINE_MOBILE_IGNORE = Integer.valueOf(0);
    public static final Integer DEFAULT_ONLINE_PC_IGNORE = Integer.valueOf(0);
    public static final Integer DEFAULT_OFFLINE_MSG_NOTIFY_IGNORE = Integer.valueOf(0);

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String user_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String open_id;

    @ProtoField(tag = 3, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString session_id;

    /**
     * Required fields occupy tags 1 and 3 to 6, so only open_id among the first six tags may be
     * absent.
     */
    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer op_type;

    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;

    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer session_type;

    /**
     * Tags 7 to 9 are optional, and Java null means the field is not present on the wire.
     */
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer online_mobile_ignore;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer online_pc_ignore;

    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer offline_msg_notify_ignore;

    /**
     * The last six parameters are all Integer, so their order must match the tag order exactly;
     * the compiler cannot detect two of them being swapped. No required-field check runs here.
     */
    public SetSessionMsgIgnorePolicyReq(String user_id, String open_id, ByteString session_id, Integer op_type, Integer client_type, Integer session_type, Integer online_mobile_ignore, Integer online_pc_ignore, Integer offline_msg_notify_ignore) {
        this.user_id = user_id;
        this.open_id = open_id;
        this.session_id = session_id;
        this.op_type = op_type;
        this.client_type = client_type;
        this.session_type = session_type;
        this.online_mobile_ignore = online_mobile_ignore;
        this.online_pc_ignore = online_pc_ignore;
        this.offline_msg_notify_ignore = offline_msg_notify_ignore;
    }

    private SetSessionMsgIgnorePolicyReq(Builder builder) {
        this(builder.user_id, builder.open_id, builder.session_id, builder.op_type, builder.client_type, builder.session_type, builder.online_mobile_ignore, builder.online_pc_ignore, builder.offline_msg_notify_ignore);
        // Hands the builder to the Wire base class so its unknown fields stay with the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetSessionMsgIgnorePolicyReq)) return false;
        SetSessionMsgIgnorePolicyReq o2 = (SetSessionMsgIgnorePolicyReq) o;
        // All nine fields must match under the base class's null-safe helper, so an unset ignore
        // value equals only another unset value, not an explicit 0.
        return equals(user_id, o2.user_id)
                && equals(open_id, o2.open_id)
                && equals(session_id, o2.session_id)
                && equals(op_type, o2.op_type)
                && equals(client_type, o2.client_type)
                && equals(session_type, o2.session_type)
                && equals(online_mobile_ignore, o2.online_mobile_ignore)
                && equals(online_pc_ignore, o2.online_pc_ignore)
                && equals(offline_msg_notify_ignore, o2.offline_msg_notify_ignore);
    }

    @Override
    public int hashCode() {
        // Nine fields are folded with multiplier 37, null counting as 0. Example: with only
        // client_type = 2 and session_type = 3 set, the running value is 0 up to op_type, then 2,
        // then 2*37+3 = 77, then 2849, 105413 and 3900281 for the three null ignore fields.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (open_id != null ? open_id.hashCode() : 0);
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            result = result * 37 + (op_type != null ? op_type.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (session_type != null ? session_type.hashCode() : 0);
            result = result * 37 + (online_mobile_ignore != null ? online_mobile_ignore.hashCode() : 0);
            result = result * 37 + (online_pc_ignore != null ? online_pc_ignore.hashCode() : 0);
            result = result * 37 + (offline_msg_notify_ignore != null ? offline_msg_notify_ignore.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetSessionMsgIgnorePolicyReq> {

        public String user_id;
        public String open_id;
        public ByteString session_id;
        public Integer op_type;
        public Integer client_type;
        public Integer session_type;
        public Integer online_mobile_ignore;
        public Integer online_pc_ignore;
        public Integer offline_msg_notify_ignore;

        public Builder() {
        }

        public Builder(SetSessionMsgIgnorePolicyReq message) {
            super(message);
            // A null source leaves the builder empty instead of throwing.
            if (message == null) return;
            this.user_id = message.user_id;
            this.open_id = message.open_id;
            this.session_id = message.session_id;
            this.op_type = message.op_type;
            this.client_type = message.client_type;
            this.session_type = message.session_type;
            this.online_mobile_ignore = message.online_mobile_ignore;
            this.online_pc_ignore = message.online_pc_ignore;
            this.offline_msg_notify_ignore = message.offline_msg_notify_ignore;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        public Builder session_id(ByteString session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder op_type(Integer op_type) {
            this.op_type = op_type;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder session_type(Integer session_type) {
            this.session_type = session_type;
            return this;
        }

        /**
         * Passing null clears the value, so the field is omitted from the encoded message rather
         * than sent as 0.
         */
        public Builder online_mobile_ignore(Integer online_mobile_ignore) {
            this.online_mobile_ignore = online_mobile_ignore;
            return this;
        }

        public Builder online_pc_ignore(Integer online_pc_ignore) {
            this.online_pc_ignore = online_pc_ignore;
            return this;
        }

        public Builder offline_msg_notify_ignore(Integer offline_msg_notify_ignore) {
            this.offline_msg_notify_ignore = offline_msg_notify_ignore;
            return this;
        }

        @Override
        public SetSessionMsgIgnorePolicyReq build() {
            // Throws when user_id, session_id, op_type, client_type or session_type is null;
            // open_id and the three ignore values are optional.
            checkRequiredFields();
            return new SetSessionMsgIgnorePolicyReq(this);
        }
    }
}
