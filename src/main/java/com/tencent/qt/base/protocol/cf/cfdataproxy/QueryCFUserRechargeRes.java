/*
 * Holds the reply to a recharge query as an immutable Wire protobuf message: a required status
 * code, an optional error text, the required uin and area id, an optional total count and a
 * repeated list of RechargeRecord entries. Callers fill the nested Builder, whose build() checks
 * the required fields and then hands itself to the private constructor. That constructor delegates
 * to the public one and then registers the builder with the Message base. equals and hashCode both
 * cover the six fields, and the hash is cached in the hashCode field inherited from Message.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryCFUserRechargeRes extends Message {

    /**
     * Defaults for fields that are absent on the wire. The constructors do not apply them, so an
     * unset field stays null in the object, and a reader that wants the protobuf default must
     * substitute one of these.
     */
    public static final String DEFAULT_ERROR_MSG = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_TOTAL_NUM = 0;
    public static final List<RechargeRecord> DEFAULT_RECHARGE_LIST = Collections.emptyList();
    /**
     * The tag numbers and Datatypes fix the wire encoding, so changing one breaks compatibility
     * with peers that use the same schema. result is a signed INT32 here.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String error_msg;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT64)
    public final Long uin;
    /**
     * UINT32 values are held in a signed Java Integer, so an area id of 2^31 or more reads back as
     * a negative number.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.UINT32)
    public final Integer area_id;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer total_num;
    @ProtoField(label = Message.Label.REPEATED, tag = 6, messageType = RechargeRecord.class)
    public final List<RechargeRecord> recharge_list;

    public QueryCFUserRechargeRes(Integer result, String error_msg, Long uin, Integer area_id, Integer total_num, List<RechargeRecord> recharge_list) {
        this.result = result;
        this.error_msg = error_msg;
        this.uin = uin;
        this.area_id = area_id;
        this.total_num = total_num;
        this.recharge_list = immutableCopyOf(recharge_list);
    }

    private QueryCFUserRechargeRes(QueryCFUserRechargeRes.Builder builder) {
        this(builder.result, builder.error_msg, builder.uin, builder.area_id, builder.total_num, builder.recharge_list);
        // setBuilder has to come after the delegating this(...) call, because Java requires that
        // call to be the constructor's first statement.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        // The instanceof test also rejects null, since null is not an instance of any type.
        if (!(obj instanceof QueryCFUserRechargeRes)) return false;
        QueryCFUserRechargeRes o = (QueryCFUserRechargeRes) obj;
        return equals(result, o.result)
                && equals(error_msg, o.error_msg)
                && equals(uin, o.uin)
                && equals(area_id, o.area_id)
                && equals(total_num, o.total_num)
                && equals(recharge_list, o.recharge_list);
    }

    @Override
    public int hashCode() {
        // A computed hash of 0 cannot be told apart from "not yet computed", so such a message
        // recomputes it on every call. For example, result=1 with the other fields null gives 1,
        // then 37, 1369, 50653, 1874161, and the null list adds 1 for 69343958. Larger values wrap
        // silently in int arithmetic.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (total_num != null ? total_num.hashCode() : 0);
            // A null list contributes 1 here, unlike the 0 used for null scalar fields.
            result = result * 37 + (recharge_list != null ? recharge_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable counterpart of the message with public fields. Each setter returns this so that
     * calls can chain, and fields may also be assigned directly.
     */
    public static final class Builder extends Message.Builder<QueryCFUserRechargeRes> {

        public Integer result;
        public String error_msg;
        public Long uin;
        public Integer area_id;
        public Integer total_num;
        public List<RechargeRecord> recharge_list;

        public Builder() {
            super();
        }

        /**
         * Seeds the builder from an existing message so that a changed copy can be built. A null
         * message leaves every field null. The scalar fields are shared, because boxed numbers and
         * strings are immutable, while the list goes through copyOf.
         */
        public Builder(QueryCFUserRechargeRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.uin = message.uin;
            this.area_id = message.area_id;
            this.total_num = message.total_num;
            this.recharge_list = copyOf(message.recharge_list);
        }

        public QueryCFUserRechargeRes.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public QueryCFUserRechargeRes.Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public QueryCFUserRechargeRes.Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public QueryCFUserRechargeRes.Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public QueryCFUserRechargeRes.Builder total_num(Integer total_num) {
            this.total_num = total_num;
            return this;
        }

        public QueryCFUserRechargeRes.Builder recharge_list(List<RechargeRecord> recharge_list) {
            // The list passes through the Message base's checkForNulls, which screens its elements
            // for null before they can reach a built message.
            this.recharge_list = checkForNulls(recharge_list);
            return this;
        }

        @Override
        public QueryCFUserRechargeRes build() {
            // The required-field check runs first, so a builder that is missing result, uin or
            // area_id fails here instead of producing a message that the REQUIRED labels forbid.
            checkRequiredFields();
            return new QueryCFUserRechargeRes(this);
        }
    }
}
