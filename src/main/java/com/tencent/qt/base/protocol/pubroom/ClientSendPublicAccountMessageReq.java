/*
 * Immutable Wire protobuf request carrying a chat session message together with user and app
 * identifier strings and a client type. Four of its six fields are required: user_id, client_type,
 * open_app_id and the nested ChatSessionMsg. Callers fill a Builder through chained setters. build
 * checks the required fields before the private constructor copies the builder's values into the
 * final fields. equals and hashCode cover all six fields, with the hash cached in the inherited
 * hashCode field.
 */
package com.tencent.qt.base.protocol.pubroom;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.qt.base.protocol.chat.datasvr.ChatSessionMsg;

public final class ClientSendPublicAccountMessageReq extends Message {

    /**
     * These hold default values for the scalar fields. The constructor stores its arguments as
     * given, so an unset field stays null rather than taking these values.
     */
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final String DEFAULT_OPEN_APP_ID = "";
    public static final String DEFAULT_OPEN_ID = "";
    public static final Integer DEFAULT_SESSION_TYPE = 0;
    public static final String DEFAULT_USER_ID = "";
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String user_id;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String open_id;
    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.UINT32)
    public final Integer client_type;
    @ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.STRING)
    public final String open_app_id;
    /**
     * No type is given because the field is a nested message, encoded through ChatSessionMsg's own
     * fields.
     */
    @ProtoField(label = Label.REQUIRED, tag = 5)
    public final ChatSessionMsg session_msg;
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer session_type;

    /**
     * session_msg is stored by reference, so this request and the caller share the same
     * ChatSessionMsg instance.
     */
    public ClientSendPublicAccountMessageReq(String user_id, String open_id, Integer client_type, String open_app_id, ChatSessionMsg session_msg, Integer session_type) {
        this.user_id = user_id;
        this.open_id = open_id;
        this.client_type = client_type;
        this.open_app_id = open_app_id;
        this.session_msg = session_msg;
        this.session_type = session_type;
    }

    /**
     * Fields are set through the public constructor before the builder is passed to the inherited
     * setBuilder.
     */
    private ClientSendPublicAccountMessageReq(com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageReq.Builder builder) {
        this(builder.user_id, builder.open_id, builder.client_type, builder.open_app_id, builder.session_msg, builder.session_type);
        this.setBuilder(builder);
    }

    /**
     * The nested ifs set result only when the other object is this type and all six fields match,
     * checked in declaration order. The first mismatch skips the rest of the checks.
     */
    public boolean equals(Object other) {
        boolean result = false;
        if (other == this) {
            result = true;
        } else {
            if (other instanceof ClientSendPublicAccountMessageReq) {
                ClientSendPublicAccountMessageReq req = (ClientSendPublicAccountMessageReq) other;
                if (this.equals(this.user_id, req.user_id)) {
                    if (this.equals(this.open_id, req.open_id)) {
                        if (this.equals(this.client_type, req.client_type)) {
                            if (this.equals(this.open_app_id, req.open_app_id)) {
                                if (this.equals(this.session_msg, req.session_msg)) {
                                    if (this.equals(this.session_type, req.session_type)) {
                                        result = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Folds the field hashes as h = h*37 + fieldHash in tag order, with null counting as 0. For
     * example, client_type 1 with every other field null gives 1, then 37, 1369 and finally 50653.
     * A result of 0, such as when all fields are null, is never cached and is recomputed on each
     * call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.user_id != null ? this.user_id.hashCode() : 0;
            result = result * 37 + (this.open_id != null ? this.open_id.hashCode() : 0);
            result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
            result = result * 37 + (this.open_app_id != null ? this.open_app_id.hashCode() : 0);
            result = result * 37 + (this.session_msg != null ? this.session_msg.hashCode() : 0);
            result = result * 37 + (this.session_type != null ? this.session_type.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Mutable staging object whose public fields can be set directly or through the chained
     * setters below.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ClientSendPublicAccountMessageReq> {

        public Integer client_type;
        public String open_app_id;
        public String open_id;
        public ChatSessionMsg session_msg;
        public Integer session_type;
        public String user_id;

        public Builder() {
        }

        /**
         * Copies each field reference from an existing request; a null argument leaves every field
         * null.
         */
        public Builder(ClientSendPublicAccountMessageReq req) {
            super(req);
            if (req != null) {
                this.user_id = req.user_id;
                this.open_id = req.open_id;
                this.client_type = req.client_type;
                this.open_app_id = req.open_app_id;
                this.session_msg = req.session_msg;
                this.session_type = req.session_type;
            }

        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageReq.Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageReq.Builder open_id(String open_id) {
            this.open_id = open_id;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageReq.Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageReq.Builder open_app_id(String open_app_id) {
            this.open_app_id = open_app_id;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageReq.Builder session_msg(ChatSessionMsg session_msg) {
            this.session_msg = session_msg;
            return this;
        }

        public com.tencent.qt.base.protocol.pubroom.ClientSendPublicAccountMessageReq.Builder session_type(Integer session_type) {
            this.session_type = session_type;
            return this;
        }

        /**
         * checkRequiredFields rejects the build while user_id, client_type, open_app_id or
         * session_msg is still null.
         */
        public ClientSendPublicAccountMessageReq build() {
            this.checkRequiredFields();
            return new ClientSendPublicAccountMessageReq(this);
        }
    }
}
