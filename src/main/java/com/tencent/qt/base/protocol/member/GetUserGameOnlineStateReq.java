/*
 * Holds one request as an immutable Wire protobuf message, made up of op_uuid, a repeated list of
 * uuid strings, clienttype, openAppID and area_id. A Builder gathers the values, and build checks
 * the four REQUIRED fields and then hands itself to the private constructor. That constructor
 * assigns the fields and registers the builder with the Message base. Builder(message) loads an
 * existing request for editing, and equals and hashCode both cover all five fields.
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

public final class GetUserGameOnlineStateReq extends Message {

    /**
     * This class never reads these DEFAULT_ constants, so unset fields remain null here.
     */
    public static final String DEFAULT_OP_UUID = "";
    public static final List<String> DEFAULT_UUID_LIST = Collections.emptyList();
    public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);
    public static final Long DEFAULT_OPENAPPID = 0l;
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String op_uuid;

    /**
     * Being REPEATED rather than REQUIRED, uuid_list may be left unset when build is called.
     */
    @ProtoField(tag = 2, type = STRING, label = REPEATED)
    public final List<String> uuid_list;

    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer clienttype;

    @ProtoField(tag = 4, type = UINT64, label = REQUIRED)
    public final Long openAppID;

    /**
     * UINT32 is held in a signed Integer, so area_id values of 2147483648 or more read back
     * negative.
     */
    @ProtoField(tag = 5, type = UINT32, label = REQUIRED)
    public final Integer area_id;

    private GetUserGameOnlineStateReq(Builder builder) {
        this(builder.op_uuid, builder.uuid_list, builder.clienttype, builder.openAppID, builder.area_id);
        // Attaches the builder to the Message base after every field has already been assigned.
        setBuilder(builder);
    }

    public GetUserGameOnlineStateReq(String op_uuid, List<String> uuid_list, Integer clienttype, Long openAppID, Integer area_id) {
        this.op_uuid = op_uuid;
        // Only uuid_list is routed through immutableCopyOf; the other values are immutable and
        // stored directly.
        this.uuid_list = immutableCopyOf(uuid_list);
        this.clienttype = clienttype;
        this.openAppID = openAppID;
        this.area_id = area_id;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof GetUserGameOnlineStateReq)) return false;
        GetUserGameOnlineStateReq o2 = (GetUserGameOnlineStateReq) o;
        return equals(op_uuid, o2.op_uuid) && equals(uuid_list, o2.uuid_list) && equals(clienttype, o2.clienttype) && equals(openAppID, o2.openAppID) && equals(area_id, o2.area_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The result is cached in the inherited hashCode field, where 0 means not computed yet.
        // With every field null the fold gives 0, then 1 for the null list, then 37, 1369 and
        // finally 50653.
        return result != 0 ? result : (hashCode = ((((op_uuid != null ? op_uuid.hashCode() : 0) * 37 + (uuid_list != null ? uuid_list.hashCode() : 1)) * 37 + (clienttype != null ? clienttype.hashCode() : 0)) * 37 + (openAppID != null ? openAppID.hashCode() : 0)) * 37 + (area_id != null ? area_id.hashCode() : 0));
    }

    public static final class Builder extends Message.Builder<GetUserGameOnlineStateReq> {

        public String op_uuid;
        public List<String> uuid_list;
        public Integer clienttype;
        public Long openAppID;
        public Integer area_id;

        public Builder() {
        }

        public Builder(GetUserGameOnlineStateReq message) {
            super(message);
            // A null message stops right after super and leaves every field null; otherwise
            // uuid_list goes through copyOf and the rest are shared.
            if (message == null) return;
            this.op_uuid = message.op_uuid;
            this.uuid_list = copyOf(message.uuid_list);
            this.clienttype = message.clienttype;
            this.openAppID = message.openAppID;
            this.area_id = message.area_id;
        }

        public Builder op_uuid(String op_uuid) {
            this.op_uuid = op_uuid;
            return this;
        }

        public Builder uuid_list(List<String> uuid_list) {
            // checkForNulls screens the elements here, while the scalar setters accept anything,
            // including null.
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

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        @Override
        public GetUserGameOnlineStateReq build() {
            // Stops the build if op_uuid, clienttype, openAppID or area_id is still unset;
            // uuid_list is optional.
            checkRequiredFields();
            return new GetUserGameOnlineStateReq(this);
        }
    }
}
