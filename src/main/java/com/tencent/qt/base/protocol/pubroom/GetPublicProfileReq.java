/*
 * Defines the request for public profiles: the operator's uuid, a repeated list of target uuid
 * strings and a client type. Both op_uuid and clienttype are required, and Builder.build() is the
 * only path shown that checks them.
 */
package com.tencent.qt.base.protocol.pubroom;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetPublicProfileReq extends Message {

    /**
     * Not applied by the constructors; these are reference defaults only.
     */
    public static final String DEFAULT_OP_UUID = "";
    public static final List<String> DEFAULT_UUID_LIST = Collections.emptyList();
    public static final Integer DEFAULT_CLIENTTYPE = 0;

    /**
     * string op_uuid = 1;
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String op_uuid;

    /**
     * repeated string uuid_list = 2;
     */
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> uuid_list;

    /**
     * unsigned int32 clienttype = 3;
     */
    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer clienttype;

    /**
     * Performs no required-field check, so op_uuid or clienttype may be null when this constructor
     * is called directly.
     */
    public GetPublicProfileReq(String op_uuid, List<String> uuid_list, Integer clienttype) {
        this.op_uuid = op_uuid;
        this.uuid_list = immutableCopyOf(uuid_list);
        this.clienttype = clienttype;
    }

    private GetPublicProfileReq(Builder builder) {
        this(builder.op_uuid, builder.uuid_list, builder.clienttype);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetPublicProfileReq)) return false;
        GetPublicProfileReq o = (GetPublicProfileReq) other;
        return equals(op_uuid, o.op_uuid)
                && equals(uuid_list, o.uuid_list)
                && equals(clienttype, o.clienttype);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = op_uuid != null ? op_uuid.hashCode() : 0;
            // A null list adds 1, matching the convention in the other messages here.
            hashCode = hashCode * 37 + (uuid_list != null ? uuid_list.hashCode() : 1);
            hashCode = hashCode * 37 + (clienttype != null ? clienttype.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<GetPublicProfileReq> {

        public String op_uuid;
        public List<String> uuid_list;
        public Integer clienttype;

        public Builder() {
        }

        public Builder(GetPublicProfileReq message) {
            super(message);
            if (message == null) return;
            this.op_uuid = message.op_uuid;
            this.uuid_list = copyOf(message.uuid_list);
            this.clienttype = message.clienttype;
        }

        /**
         * string op_uuid = 1;
         */
        public Builder op_uuid(String op_uuid) {
            this.op_uuid = op_uuid;
            return this;
        }

        /**
         * repeated string uuid_list = 2;
         */
        public Builder uuid_list(List<String> uuid_list) {
            // Lists are passed through checkForNulls when set.
            this.uuid_list = checkForNulls(uuid_list);
            return this;
        }

        /**
         * unsigned int32 clienttype = 3;
         */
        public Builder clienttype(Integer clienttype) {
            this.clienttype = clienttype;
            return this;
        }

        @Override
        public GetPublicProfileReq build() {
            // Checks both required tags, 1 and 3, before the private constructor runs.
            checkRequiredFields();
            return new GetPublicProfileReq(this);
        }
    }
}
