/*
 * Defines a request message made of six fields, all REQUIRED: biz_type, biz_id, user_id, openid,
 * client_type and chat_room_id. A caller fills a Builder, and build() checks that none of the six
 * is null before the private constructor copies them into final fields. equals and hashCode cover
 * all six fields in tag order, and the hash is cached after the first call.
 */
package com.tencent.qt.base.protocol.chatroommsgsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetSpecialMsgReq extends Message {

    public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
    public static final ByteString DEFAULT_BIZ_ID = ByteString.EMPTY;
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_OPENID = "";
    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    public static final ByteString DEFAULT_CHAT_ROOM_ID = ByteString.EMPTY;
    /**
     * Because every field is REQUIRED, leaving out even one, such as openid, makes build() throw.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer biz_type;
    /**
     * biz_id and chat_room_id are BYTES kept as ByteString without decoding, while user_id and
     * openid are STRING fields held as Java Strings.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString biz_id;
    @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String user_id;
    @ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String openid;
    /**
     * client_type is UINT32 in a signed Integer, so wire values from 2^31 up appear negative.
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer client_type;
    @ProtoField(tag = 6, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString chat_room_id;

    private GetSpecialMsgReq(Builder builder) {
        this(builder.biz_type, builder.biz_id, builder.user_id, builder.openid, builder.client_type, builder.chat_room_id);
        setBuilder(builder);
    }

    /**
     * Calling this constructor directly skips the required-field check that build() does, so nulls
     * are stored as given.
     */
    public GetSpecialMsgReq(Integer biz_type, ByteString biz_id, String user_id, String openid, Integer client_type, ByteString chat_room_id) {
        this.biz_type = biz_type;
        this.biz_id = biz_id;
        this.user_id = user_id;
        this.openid = openid;
        this.client_type = client_type;
        this.chat_room_id = chat_room_id;
    }

    /**
     * Two requests are equal only when all six fields match, compared with Wire's null-safe
     * helper.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetSpecialMsgReq)) return false;
        GetSpecialMsgReq o = (GetSpecialMsgReq) other;
        return equals(biz_type, o.biz_type)
                && equals(biz_id, o.biz_id)
                && equals(user_id, o.user_id)
                && equals(openid, o.openid)
                && equals(client_type, o.client_type)
                && equals(chat_room_id, o.chat_room_id);
    }

    /**
     * The hash folds the six fields with factor 37, using 0 for null. For example, biz_type 3 with
     * all else null gives 3 times 37 to the fifth power, which wraps as an int.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = biz_type != null ? biz_type.hashCode() : 0;
            result = result * 37 + (biz_id != null ? biz_id.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (openid != null ? openid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (chat_room_id != null ? chat_room_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetSpecialMsgReq> {

        public Integer biz_type;
        public ByteString biz_id;
        public String user_id;
        public String openid;
        public Integer client_type;
        public ByteString chat_room_id;

        public Builder() {
        }

        /**
         * Copying from an existing request lets one field, such as chat_room_id, be changed while
         * the rest are kept.
         */
        public Builder(GetSpecialMsgReq message) {
            super(message);
            if (message == null) return;
            this.biz_type = message.biz_type;
            this.biz_id = message.biz_id;
            this.user_id = message.user_id;
            this.openid = message.openid;
            this.client_type = message.client_type;
            this.chat_room_id = message.chat_room_id;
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

        public Builder chat_room_id(ByteString chat_room_id) {
            this.chat_room_id = chat_room_id;
            return this;
        }

        /**
         * checkRequiredFields throws when any of the six fields is null, so a built request always
         * has all of them set.
         */
        @Override
        public GetSpecialMsgReq build() {
            checkRequiredFields();
            return new GetSpecialMsgReq(this);
        }
    }

}
