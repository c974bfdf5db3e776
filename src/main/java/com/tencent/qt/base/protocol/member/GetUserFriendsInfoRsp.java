/*
 * Holds one response as an immutable Wire protobuf message. It carries a numeric result, op_uuid,
 * three numeric context values, a repeated list of FriendInfo entries and optional error bytes. A
 * filled Builder passes checkRequiredFields in build and then feeds the private constructor, which
 * assigns every field and registers the builder with the Message base. Builder(message) reverses
 * this so an existing response can be edited into a new one. equals compares all seven fields in
 * declaration order, and hashCode folds the same fields and caches the result.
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

public final class GetUserFriendsInfoRsp extends Message {

    /**
     * None of these DEFAULT_ constants is used in this class; a field the builder never sets stays
     * null.
     */
    public static final String DEFAULT_OP_UUID = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final Integer DEFAULT_CLIENTTYPE = Integer.valueOf(0);
    public static final Long DEFAULT_OPENAPPID = 0l;
    public static final Integer DEFAULT_BUSSINESS_CONTEXT_ID = Integer.valueOf(0);
    public static final List<FriendInfo> DEFAULT_FRIEND_INFO_LIST = Collections.emptyList();
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

    /**
     * The tag numbers fix each field's identity in encoded data and must stay stable. Because
     * UINT32 is held in a signed Integer, wire values from 2147483648 upward appear negative.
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
     * Neither this REPEATED list nor the unlabelled err_msg is REQUIRED, so both may be left unset
     * when calling build.
     */
    @ProtoField(tag = 6, label = REPEATED, messageType = FriendInfo.class)
    public final List<FriendInfo> friend_info_list;

    @ProtoField(tag = 7, type = BYTES)
    public final ByteString err_msg;

    /**
     * The field values are assigned first, and setBuilder then hands the builder to the Message
     * base.
     */
    private GetUserFriendsInfoRsp(Builder builder) {
        this(builder.result, builder.op_uuid, builder.clienttype, builder.openAppID, builder.bussiness_context_id, builder.friend_info_list, builder.err_msg);
        setBuilder(builder);
    }

    public GetUserFriendsInfoRsp(Integer result, String op_uuid, Integer clienttype, Long openAppID, Integer bussiness_context_id, List<FriendInfo> friend_info_list, ByteString err_msg) {
        this.result = result;
        this.op_uuid = op_uuid;
        this.clienttype = clienttype;
        this.openAppID = openAppID;
        this.bussiness_context_id = bussiness_context_id;
        // Of all the arguments, only friend_info_list passes through immutableCopyOf; the rest are
        // immutable objects and are kept as given.
        this.friend_info_list = immutableCopyOf(friend_info_list);
        this.err_msg = err_msg;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(!(o instanceof GetUserFriendsInfoRsp)) return false;
        GetUserFriendsInfoRsp o2 = (GetUserFriendsInfoRsp) o;
        return equals(result, o2.result) && equals(op_uuid, o2.op_uuid) && equals(clienttype, o2.clienttype) && equals(openAppID, o2.openAppID) && equals(bussiness_context_id, o2.bussiness_context_id) && equals(friend_info_list, o2.friend_info_list) && equals(err_msg, o2.err_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A cached value of 0 means the hash is not computed yet, so a true hash of 0 is
        // recomputed on each call. With every field null, the five leading fields give 0, the null
        // list adds 1 to give 1, and err_msg gives 1*37+0 = 37.
        return result != 0 ? result : (hashCode = ((((((this.result != null ? this.result.hashCode() : 0) * 37 + (op_uuid != null ? op_uuid.hashCode() : 0)) * 37 + (clienttype != null ? clienttype.hashCode() : 0)) * 37 + (openAppID != null ? openAppID.hashCode() : 0)) * 37 + (bussiness_context_id != null ? bussiness_context_id.hashCode() : 0)) * 37 + (friend_info_list != null ? friend_info_list.hashCode() : 1)) * 37 + (err_msg != null ? err_msg.hashCode() : 0));
    }

    public static final class Builder extends Message.Builder<GetUserFriendsInfoRsp> {

        public Integer result;
        public String op_uuid;
        public Integer clienttype;
        public Long openAppID;
        public Integer bussiness_context_id;
        public List<FriendInfo> friend_info_list;
        public ByteString err_msg;

        public Builder() {
        }

        /**
         * A null message leaves all fields null; otherwise friend_info_list goes through copyOf
         * while every other field is shared by reference.
         */
        public Builder(GetUserFriendsInfoRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.op_uuid = message.op_uuid;
            this.clienttype = message.clienttype;
            this.openAppID = message.openAppID;
            this.bussiness_context_id = message.bussiness_context_id;
            this.friend_info_list = copyOf(message.friend_info_list);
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

        public Builder friend_info_list(List<FriendInfo> friend_info_list) {
            // friend_info_list is screened by checkForNulls, unlike the other setters, which
            // accept any value including null.
            this.friend_info_list = checkForNulls(friend_info_list);
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        @Override
        public GetUserFriendsInfoRsp build() {
            // result, op_uuid, clienttype, openAppID and bussiness_context_id must all be set, or
            // build stops before the message exists.
            checkRequiredFields();
            return new GetUserFriendsInfoRsp(this);
        }
    }
}
