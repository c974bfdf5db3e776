/*
 * Holds one request as an immutable Wire protobuf message, made up of op_uuid, a repeated list of
 * uuid strings and three numeric context values. A Builder collects the values, and build checks
 * the four REQUIRED fields and then passes itself to the private constructor. That constructor
 * assigns each value and registers the builder with the Message base. Builder(message) loads an
 * existing request so a variant can be built from it, and equals and hashCode both cover all five
 * fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetUserFriendsInfoReq extends Message {

    /**
     * These DEFAULT_ constants are never read in this class, so unset fields stay null rather than
     * taking these values.
     */
    public static final String DEFAULT_OP_UUID = "";
    public static final List<String> DEFAULT_UUID_LIST = Collections.emptyList();
    public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);
    public static final Long DEFAULT_OPENAPPID = 0l;
    public static final Integer DEFAULT_BUSSINESS_CONTEXT_ID = Integer.valueOf(0);

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String op_uuid;

    /**
     * A REPEATED field is not REQUIRED, so build accepts a builder whose uuid_list was never set.
     */
    @ProtoField(tag = 2, type = STRING, label = REPEATED)
    public final List<String> uuid_list;

    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer clienttype;

    /**
     * UINT64 maps to a signed Long, so wire values above 9223372036854775807 read back as negative
     * numbers.
     */
    @ProtoField(tag = 4, type = UINT64, label = REQUIRED)
    public final Long openAppID;

    @ProtoField(tag = 5, type = UINT32, label = REQUIRED)
    public final Integer bussiness_context_id;

    private GetUserFriendsInfoReq(Builder builder) {
        this(builder.op_uuid, builder.uuid_list, builder.clienttype, builder.openAppID, builder.bussiness_context_id);
        // Runs only after the delegated constructor has assigned every field, and it attaches the
        // builder to the Message base.
        setBuilder(builder);
    }

    public GetUserFriendsInfoReq(String op_uuid, List<String> uuid_list, Integer clienttype, Long openAppID, Integer bussiness_context_id) {
        this.op_uuid = op_uuid;
        // Only the list passes through immutableCopyOf; the strings and boxed numbers are
        // immutable and are stored directly.
        this.uuid_list = immutableCopyOf(uuid_list);
        this.clienttype = clienttype;
        this.openAppID = openAppID;
        this.bussiness_context_id = bussiness_context_id;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof GetUserFriendsInfoReq)) return false;
        GetUserFriendsInfoReq o2 = (GetUserFriendsInfoReq) o;
        return equals(op_uuid, o2.op_uuid) && equals(uuid_list, o2.uuid_list) && equals(clienttype, o2.clienttype) && equals(openAppID, o2.openAppID) && equals(bussiness_context_id, o2.bussiness_context_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited field, and 0 means it has not been computed yet.
        // With every field null, op_uuid gives 0, the null list adds 1 to give 1, and the three
        // remaining nulls give 37, 1369 and finally 50653.
        return result != 0 ? result : (hashCode = ((((op_uuid != null ? op_uuid.hashCode() : 0) * 37 + (uuid_list != null ? uuid_list.hashCode() : 1)) * 37 + (clienttype != null ? clienttype.hashCode() : 0)) * 37 + (openAppID != null ? openAppID.hashCode() : 0)) * 37 + (bussiness_context_id != null ? bussiness_context_id.hashCode() : 0));
    }

    public static final class Builder extends Message.Builder<GetUserFriendsInfoReq> {

        public String op_uuid;
        public List<String> uuid_list;
        public Integer clienttype;
        public Long openAppID;
        public Integer bussiness_context_id;

        public Builder() {
        }

        /**
         * Returns right after super when message is null, which leaves every field null; otherwise
         * uuid_list goes through copyOf and the other fields are shared.
         */
        public Builder(GetUserFriendsInfoReq message) {
            super(message);
            if (message == null) return;
            this.op_uuid = message.op_uuid;
            this.uuid_list = copyOf(message.uuid_list);
            this.clienttype = message.clienttype;
            this.openAppID = message.openAppID;
            this.bussiness_context_id = message.bussiness_context_id;
        }

        public Builder op_uuid(String op_uuid) {
            this.op_uuid = op_uuid;
            return this;
        }

        public Builder uuid_list(List<String> uuid_list) {
            // checkForNulls screens the list's elements before the builder keeps it; the scalar
            // setters do no checking.
            this.uuid_list = checkForNulls(uuid_list);
            return this;
        }

        public Builder clienttype(Integer clienttype) {
            this.clienttype = clienttype;
            return this;
        }

        public Builder openAppID(Long openAppID) {
            this.openAppID = openAppID;
            return this;
        }

        public Builder bussiness_context_id(Integer bussiness_context_id) {
            this.bussiness_context_id = bussiness_context_id;
            return this;
        }

        @Override
        public GetUserFriendsInfoReq build() {
            // Checks op_uuid, clienttype, openAppID and bussiness_context_id before construction,
            // so any of them left null stops the build, while uuid_list may stay unset.
            checkRequiredFields();
            return new GetUserFriendsInfoReq(this);
        }
    }
}
