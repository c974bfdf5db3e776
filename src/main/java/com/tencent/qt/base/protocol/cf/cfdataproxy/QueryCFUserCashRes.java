/*
 * Carries the cash lookup reply: a REQUIRED result code, an optional error message, and the
 * REQUIRED uin, area id and cash amount. Builder fills the five fields, and build() refuses to
 * produce a message while any of the four REQUIRED ones is null, so even an error reply must still
 * set uin, area_id and cash. Equality and hashing span all five fields, error_msg included.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询用户cash回包
 */
public final class QueryCFUserCashRes extends Message {

    /**
     * The constructors never substitute these defaults; any field the reply lacks stays null on
     * the message.
     */
    public static final String  DEFAULT_ERROR_MSG = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final Long    DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    /**
     * cash is UINT32 held in a signed Integer, so a wire value of 3000000000 reads back as
     * -1294967296.
     */
    public static final Integer DEFAULT_CASH = Integer.valueOf(0);

    /** 返回结果 */
    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer result;

    /** 错误信息 */
    @ProtoField(tag = 2, type = STRING)
    public final String error_msg;

    /** 用户uin */
    @ProtoField(tag = 3, type = UINT64, label = REQUIRED)
    public final Long uin;

    /** 大区id */
    @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
    public final Integer area_id;

    /** cash数量 */
    @ProtoField(tag = 5, type = UINT32, label = REQUIRED)
    public final Integer cash;

    public QueryCFUserCashRes(Integer result, String error_msg, Long uin, Integer area_id, Integer cash) {
        this.result = result;
        this.error_msg = error_msg;
        this.uin = uin;
        this.area_id = area_id;
        this.cash = cash;
    }

    /**
     * Used only by build(); setBuilder hands the builder to the Message base once all five fields
     * are set.
     */
    private QueryCFUserCashRes(Builder builder) {
        this(builder.result, builder.error_msg, builder.uin, builder.area_id, builder.cash);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFUserCashRes)) return false;
        QueryCFUserCashRes other = (QueryCFUserCashRes) o;
        return equals(result, other.result)
                && equals(error_msg, other.error_msg)
                && equals(uin, other.uin)
                && equals(area_id, other.area_id)
                && equals(cash, other.cash);
    }

    @Override
    public int hashCode() {
        // The fields are folded in declaration order; reordering these lines changes every hash
        // value but not equality.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            // A null error_msg contributes 0 to the mix, so it does not break hashing of replies
            // without a message.
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (cash != null ? cash.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserCashRes> {

        public Integer result;

        public String error_msg;

        public Long uin;

        public Integer area_id;

        public Integer cash;

        public Builder() {
        }

        public Builder(QueryCFUserCashRes message) {
            super(message);
            // A null source leaves the builder empty.
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.uin = message.uin;
            this.area_id = message.area_id;
            this.cash = message.cash;
        }

        /** 返回结果 */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        /** 错误信息 */
        public Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        /** 用户uin */
        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        /** 大区id */
        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        /** cash数量 */
        public Builder cash(Integer cash) {
            this.cash = cash;
            return this;
        }

        @Override
        public QueryCFUserCashRes build() {
            // Throws unless result, uin, area_id and cash are all non-null; error_msg may stay
            // null.
            checkRequiredFields();
            return new QueryCFUserCashRes(this);
        }
    }

}
