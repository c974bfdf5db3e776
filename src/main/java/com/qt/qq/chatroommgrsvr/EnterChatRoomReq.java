/*
 * Builds an immutable Wire message whose five fields are all required: an unsigned type code, a
 * byte-string id, two string user identifiers and an unsigned client type. A Builder collects the
 * values, and build() throws unless every one of the five is set; then the private constructor
 * copies them and passes the builder to setBuilder. equals compares all five fields pairwise, and
 * hashCode folds them in declaration order with a multiplier of 37, caching the result in the
 * inherited hashCode field.
 */
package com.qt.qq.chatroommgrsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class EnterChatRoomReq extends Message {

    /**
     * Default values for the five fields; nothing in this class puts them in place of null.
     */
    public static final Integer DEFAULT_BIZ_TYPE = 0;
    public static final ByteString DEFAULT_BIZ_ID = ByteString.EMPTY;
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_OPENID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer biz_type;

    /**
     * The id is raw bytes, while user_id and openid are protobuf strings, which the wire format
     * encodes as UTF-8.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString biz_id;

    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String user_id;

    @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
    public final String openid;

    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer client_type;

    /**
     * This public constructor does not check required fields, so it is the only way to get a
     * message with nulls in them.
     */
    public EnterChatRoomReq(Integer biz_type, ByteString biz_id, String user_id, String openid, Integer client_type) {
        this.biz_type = biz_type;
        this.biz_id = biz_id;
        this.user_id = user_id;
        this.openid = openid;
        this.client_type = client_type;
    }

    private EnterChatRoomReq(Builder builder) {
        this(builder.biz_type, builder.biz_id, builder.user_id, builder.openid, builder.client_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EnterChatRoomReq)) return false;
        EnterChatRoomReq o = (EnterChatRoomReq) other;
        return equals(biz_type, o.biz_type)
                && equals(biz_id, o.biz_id)
                && equals(user_id, o.user_id)
                && equals(openid, o.openid)
                && equals(client_type, o.client_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with 0 for null. Example:
            // biz_type 1, client_type 2 and the other three null give 1, 37, 1369, 50653, then
            // 50653*37+2=1874163.
            result = biz_type != null ? biz_type.hashCode() : 0;
            result = result * 37 + (biz_id != null ? biz_id.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (openid != null ? openid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<EnterChatRoomReq> {

        public Integer biz_type;

        public ByteString biz_id;

        public String user_id;

        public String openid;

        public Integer client_type;

        public Builder() {
        }

        public Builder(EnterChatRoomReq message) {
            super(message);
            if (message == null) return;
            this.biz_type = message.biz_type;
            this.biz_id = message.biz_id;
            this.user_id = message.user_id;
            this.openid = message.openid;
            this.client_type = message.client_type;
        }

        public Builder biz_type(Integer biz_type) {
            this.biz_type = biz_type;
            return this;
        }

        public Builder biz_id(ByteString biz_id) {
            this.biz_id = biz_id;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder openid(String openid) {
            this.openid = openid;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        @Override
        public EnterChatRoomReq build() {
            // Throws if any of the five fields is still null.
            checkRequiredFields();
            return new EnterChatRoomReq(this);
        }
    }
}
