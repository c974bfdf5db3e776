/*
 * Wire protobuf request that pairs an operator uuid with a destination uuid, plus area, open app
 * id and client type. Every field is optional, so build() checks nothing and any field may be null
 * in a built message. The Builder has a setter for each field, can start from an existing message,
 * and hands its values and unknown fields to the private constructor; equals and the cached
 * hashCode cover all five fields in tag order.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class UserRecordPKReq extends Message {

    /**
     * These defaults are for readers of unset fields; the message itself stores null instead of
     * applying them.
     */
    public static final String DEFAULT_DST_UUID = "";
    public static final String DEFAULT_OP_UUID = "";
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_OPEN_APPID = 0;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;

    /**
     * Tags 1 to 5 fix the encoded layout, and renumbering one breaks compatibility with data
     * already encoded.
     */
    @ProtoField(tag = 1, type = STRING)
    public final String op_uuid;

    @ProtoField(tag = 2, type = STRING)
    public final String dst_uuid;

    @ProtoField(tag = 3, type = UINT32)
    public final Integer area_id;

    @ProtoField(tag = 4, type = UINT32)
    public final Integer open_appid;

    @ProtoField(tag = 5, type = UINT32)
    public final Integer client_type;

    public UserRecordPKReq(String op_uuid, String dst_uuid, Integer area_id, Integer open_appid, Integer client_type) {
        this.op_uuid = op_uuid;
        this.dst_uuid = dst_uuid;
        this.area_id = area_id;
        this.open_appid = open_appid;
        this.client_type = client_type;
    }

    /**
     * setBuilder copies the unknown fields collected by the builder into the message.
     */
    private UserRecordPKReq(Builder builder) {
        this(builder.op_uuid, builder.dst_uuid, builder.area_id, builder.open_appid, builder.client_type);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserRecordPKReq)) {
            return false;
        }
        UserRecordPKReq o = (UserRecordPKReq) obj;
        // Fields are compared in tag order with a null-safe helper, so two messages that both have
        // null uuids and equal other fields are equal.
        return equals(op_uuid, o.op_uuid)
            && equals(dst_uuid, o.dst_uuid)
            && equals(area_id, o.area_id)
            && equals(open_appid, o.open_appid)
            && equals(client_type, o.client_type);
    }

    public int hashCode() {
        int result = hashCode;
        // A cached value of 0 counts as not computed; with every field null the hash is 0, so it
        // is recomputed on each call.
        if (result != 0) return result;
        result =  (op_uuid != null ? op_uuid.hashCode() : 0);
        result = result * 37 + (dst_uuid != null ? dst_uuid.hashCode() : 0);
        result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
        result = result * 37 + (open_appid != null ? open_appid.hashCode() : 0);
        result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
        hashCode = result;
        return result;
    }

    public static final class Builder extends Message.Builder<UserRecordPKReq> {

        public String op_uuid;
        public String dst_uuid;
        public Integer area_id;
        public Integer open_appid;
        public Integer client_type;

        public Builder() {
            super();
        }

        /**
         * A null message leaves all five fields null, the same as the no-argument constructor.
         */
        public Builder(UserRecordPKReq message) {
            super(message);
            if (message == null) return;
            this.op_uuid = message.op_uuid;
            this.dst_uuid = message.dst_uuid;
            this.area_id = message.area_id;
            this.open_appid = message.open_appid;
            this.client_type = message.client_type;
        }

        public Builder op_uuid(String op_uuid) {
            this.op_uuid = op_uuid;
            return this;
        }

        public Builder dst_uuid(String dst_uuid) {
            this.dst_uuid = dst_uuid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder open_appid(Integer open_appid) {
            this.open_appid = open_appid;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        /**
         * This always succeeds, even when every field is null.
         */
        public UserRecordPKReq build() {
            return new UserRecordPKReq(this);
        }
    }
}
