/*
 * Holds a single response as an immutable Wire protobuf message. It carries a numeric result,
 * op_uuid, three numeric context values, a repeated list of UserInfoTlv entries and optional error
 * bytes. Callers either use the public constructor or fill a Builder and call build, which checks
 * the REQUIRED fields before handing the builder to the private constructor. Builder(message)
 * works in the other direction, loading an existing message so a changed copy can be built. equals
 * and hashCode both cover all seven fields, and hashCode caches its value in the inherited
 * hashCode field.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetUserBaseProfileRsp extends Message {

    /**
     * Nothing in this class reads these DEFAULT_ constants, so a field that is left unset stays
     * null rather than taking the matching default.
     */
    public static final String DEFAULT_OP_UUID = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);
    public static final Long DEFAULT_OPENAPPID = 0l;
    public static final Integer DEFAULT_BUSSINESS_CONTEXT_ID = Integer.valueOf(0);
    public static final List<UserInfoTlv> DEFAULT_USER_BASE_INFO_LIST = Collections.emptyList();
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

    /**
     * Each tag number identifies its field on the wire, so renumbering a tag breaks decoding of
     * data encoded under the old number. A UINT32 value is held in a signed Integer, so a wire
     * value of 4294967295 reads back as -1.
     */
    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String op_uuid;

    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer clienttype;

    @ProtoField(tag = 4, type = UINT64, label = REQUIRED)
    public final Long openAppID;

    @ProtoField(tag = 5, type = UINT32, label = REQUIRED)
    public final Integer bussiness_context_id;

    /**
     * This list is not labelled REQUIRED, so build succeeds while it is still unset; the same
     * holds for err_msg below.
     */
    @ProtoField(tag = 6, label = REPEATED, messageType = UserInfoTlv.class)
    public final List<UserInfoTlv> user_base_info_list;

    @ProtoField(tag = 7, type = BYTES)
    public final ByteString err_msg;

    /**
     * setBuilder runs after all fields are assigned and gives the builder to the Message base
     * class, so any state the base keeps from it travels with the new message.
     */
    private GetUserBaseProfileRsp(Builder builder) {
        this(builder.result, builder.op_uuid, builder.clienttype, builder.openAppID, builder.bussiness_context_id, builder.user_base_info_list, builder.err_msg);
        setBuilder(builder);
    }

    public GetUserBaseProfileRsp(Integer result, String op_uuid, Integer clienttype, Long openAppID, Integer bussiness_context_id, List<UserInfoTlv> user_base_info_list, ByteString err_msg) {
        this.result = result;
        this.op_uuid = op_uuid;
        this.clienttype = clienttype;
        this.openAppID = openAppID;
        this.bussiness_context_id = bussiness_context_id;
        // The list is the only field that passes through immutableCopyOf; every other value is an
        // immutable type and is stored exactly as given.
        this.user_base_info_list = immutableCopyOf(user_base_info_list);
        this.err_msg = err_msg;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof GetUserBaseProfileRsp)) return false;
        GetUserBaseProfileRsp o2 = (GetUserBaseProfileRsp) o;
        return equals(result, o2.result) && equals(op_uuid, o2.op_uuid) && equals(clienttype, o2.clienttype) && equals(openAppID, o2.openAppID) && equals(bussiness_context_id, o2.bussiness_context_id) && equals(user_base_info_list, o2.user_base_info_list) && equals(err_msg, o2.err_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A cached value of 0 means the hash has not been computed yet, so a hash that is truly 0
        // is recomputed on every call. Fields fold left with multiplier 37, where a null scalar
        // adds 0 and a null list adds 1; with every field null, the first five fields give 0, then
        // 0*37+1 = 1, then 1*37+0 = 37.
        return result != 0 ? result : (hashCode = ((((((this.result != null ? this.result.hashCode() : 0) * 37 + (op_uuid != null ? op_uuid.hashCode() : 0)) * 37 + (clienttype != null ? clienttype.hashCode() : 0)) * 37 + (openAppID != null ? openAppID.hashCode() : 0)) * 37 + (bussiness_context_id != null ? bussiness_context_id.hashCode() : 0)) * 37 + (user_base_info_list != null ? user_base_info_list.hashCode() : 1)) * 37 + (err_msg != null ? err_msg.hashCode() : 0));
    }

    public static final class Builder extends Message.Builder<GetUserBaseProfileRsp> {

        public Integer result;
        public String op_uuid;
        public Integer clienttype;
        public Long openAppID;
        public Integer bussiness_context_id;
        public List<UserInfoTlv> user_base_info_list;
        public ByteString err_msg;

        public Builder() {
        }

        /**
         * A null message leaves every builder field null, just like the no-argument constructor.
         * The list goes through copyOf, while the other fields are shared by reference.
         */
        public Builder(GetUserBaseProfileRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.op_uuid = message.op_uuid;
            this.clienttype = message.clienttype;
            this.openAppID = message.openAppID;
            this.bussiness_context_id = message.bussiness_context_id;
            this.user_base_info_list = copyOf(message.user_base_info_list);
            this.err_msg = message.err_msg;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder op_uuid(String op_uuid) {
            this.op_uuid = op_uuid;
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

        public Builder user_base_info_list(List<UserInfoTlv> user_base_info_list) {
            // Only this setter runs its argument through checkForNulls before storing it; the
            // other setters store whatever they are given, including null.
            this.user_base_info_list = checkForNulls(user_base_info_list);
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        @Override
        public GetUserBaseProfileRsp build() {
            // Stops before construction if any of the five REQUIRED fields is unset, so result,
            // op_uuid, clienttype, openAppID and bussiness_context_id must all be set first.
            checkRequiredFields();
            return new GetUserBaseProfileRsp(this);
        }
    }
}
