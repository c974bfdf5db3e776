/*
 * Carries a request to send one chat message as an immutable Wire protobuf message: the sender's
 * ids and client type, a session id, the message body as a nested ChatSessionMsg, and an optional
 * app id, policy bytes and IdentifyCodeInfo. The nested Builder collects the values. build checks
 * the four REQUIRED fields before the private constructor fixes them in final fields. equals and
 * hashCode cover all eight fields, and for the two nested messages they defer to those classes'
 * own equals and hashCode.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qt.base.protocol.IdentifyCodeInfo;
import com.tencent.qt.base.protocol.chat.datasvr.ChatSessionMsg;

import okio.ByteString;

public final class SendUserMessageReq extends Message {

    /**
     * Defaults for the scalar fields; they are not applied here, so unset fields remain null on
     * the message.
     */
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final String DEFAULT_CHAT_SESSION_ID = "";

    /**
     * user_id, client_type, chat_session_id and session_msg are REQUIRED, so build refuses a
     * builder with any of them null; the other four may stay null.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String user_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String open_id;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;

    @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
    public final String chat_session_id;

    /**
     * No type is given, so Wire encodes the field by its declared class, as an embedded
     * ChatSessionMsg message.
     */
    @ProtoField(tag = 5, label = Label.REQUIRED)
    public final ChatSessionMsg session_msg;

    /**
     * A UINT32 held in a signed Integer: wire values above 2147483647 come back negative.
     */
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer open_appid;

    /**
     * Opaque bytes carried through unchanged; nothing in this class interprets them.
     */
    @ProtoField(tag = 7, type = Datatype.BYTES)
    public final ByteString limit_policy;

    /**
     * Optional embedded message; when it is null, the field is left out of the encoded output.
     */
    @ProtoField(tag = 8)
    public final IdentifyCodeInfo identify_info;
    
    /**
     * Takes the nested messages by reference as given; no required-field check runs on this path.
     */
    public SendUserMessageReq(String user_id, String open_id, Integer client_type, String chat_session_id, ChatSessionMsg session_msg, Integer open_appid, ByteString limit_policy, IdentifyCodeInfo identify_info) {
        this.user_id = user_id;
        this.open_id = open_id;
        this.client_type = client_type;
        this.chat_session_id = chat_session_id;
        this.session_msg = session_msg;
        this.open_appid = open_appid;
        this.limit_policy = limit_policy;
        this.identify_info = identify_info;
    }

    /**
     * setBuilder runs after the delegating call so the base Message receives the builder's unknown
     * fields.
     */
    private SendUserMessageReq(Builder builder) {
        this(builder.user_id, builder.open_id, builder.client_type, builder.chat_session_id, builder.session_msg, builder.open_appid, builder.limit_policy, builder.identify_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof SendUserMessageReq)) {
            return false;
        }
        SendUserMessageReq o = (SendUserMessageReq) object;
        // The nested fields are compared through ChatSessionMsg.equals and IdentifyCodeInfo.equals
        // via the null-safe helper, so their equality is whatever those classes define.
        return equals(user_id, o.user_id)
                && equals(open_id, o.open_id)
                && equals(client_type, o.client_type)
                && equals(chat_session_id, o.chat_session_id)
                && equals(session_msg, o.session_msg)
                && equals(open_appid, o.open_appid)
                && equals(limit_policy, o.limit_policy)
                && equals(identify_info, o.identify_info);
    }

    @Override
    public int hashCode() {
        // Cached in the base class; a computed hash of 0 looks the same as not computed and is
        // redone on each call.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // Field order matters: if user_id hashes to 1 and open_id to 2, the running value is
            // 1*37+2 = 39 before six more multiply-and-add steps.
            hashCode = user_id != null ? user_id.hashCode() : 0;
            hashCode = hashCode * 37 + (open_id != null ? open_id.hashCode() : 0);
            hashCode = hashCode * 37 + (client_type != null ? client_type.hashCode() : 0);
            hashCode = hashCode * 37 + (chat_session_id != null ? chat_session_id.hashCode() : 0);
            hashCode = hashCode * 37 + (session_msg != null ? session_msg.hashCode() : 0);
            hashCode = hashCode * 37 + (open_appid != null ? open_appid.hashCode() : 0);
            hashCode = hashCode * 37 + (limit_policy != null ? limit_policy.hashCode() : 0);
            hashCode = hashCode * 37 + (identify_info != null ? identify_info.hashCode() : 0);

            this.hashCode = hashCode;
        }
        return hashCode;
    }

    /**
     * The fields are public and mutable; a builder reused after build keeps its values, so the
     * next build starts from them.
     */
    public static final class Builder extends Message.Builder<SendUserMessageReq> {

        public String user_id;
        public String open_id;
        public Integer client_type;
        public String chat_session_id;
        public ChatSessionMsg session_msg;
        public Integer open_appid;
        public ByteString limit_policy;
        public IdentifyCodeInfo identify_info;
        
        public Builder() {
        }

        /**
         * A null message is accepted and leaves all fields null; otherwise every reference,
         * including the nested messages, is taken as it is.
         */
        public Builder(SendUserMessageReq message) {
            super(message);
            if (message != null) {
                this.user_id = message.user_id;
                this.open_id = message.open_id;
                this.client_type = message.client_type;
                this.chat_session_id = message.chat_session_id;
                this.session_msg = message.session_msg;
                this.open_appid = message.open_appid;
                this.limit_policy = message.limit_policy;
                this.identify_info = message.identify_info;
            }
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder chat_session_id(String chat_session_id) {
            this.chat_session_id = chat_session_id;
            return this;
        }

        /**
         * Set a built ChatSessionMsg here; build only checks that this field is non-null.
         */
        public Builder session_msg(ChatSessionMsg session_msg) {
            this.session_msg = session_msg;
            return this;
        }

        public Builder open_appid(Integer open_appid) {
            this.open_appid = open_appid;
            return this;
        }

        public Builder limit_policy(ByteString limit_policy) {
            this.limit_policy = limit_policy;
            return this;
        }

        /**
         * Like the other setters, stores the value, null included, and returns this for chaining.
         */
        public Builder identify_info(IdentifyCodeInfo identify_info) {
            this.identify_info = identify_info;
            return this;
        }
        
        @Override
        public SendUserMessageReq build() {
            // Throws IllegalStateException if any REQUIRED field is null; otherwise hands this
            // builder to the private constructor.
            checkRequiredFields();
            return new SendUserMessageReq(this);
        }
    }
}
