/*
 * Protobuf response to the expense request. It carries a required result code, an optional error
 * message, the echoed user number and area id, a total count and a repeated list of ExpenseRecord
 * messages. It is built the same way as the request: a Builder collects the fields, build() checks
 * that result is set, and the constructor stores the list through immutableCopyOf. Equality and
 * the cached hash cover all six fields, including the list.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryCFUserExpenseRes extends Message {

    public static final String DEFAULT_ERROR_MSG = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_TOTAL_NUM = 0;
    /**
     * Empty-list default for the repeated field. Like the other defaults, the constructors do not
     * apply it.
     */
    public static final List<ExpenseRecord> DEFAULT_EXPENSE_LIST = Collections.emptyList();

    /**
     * The only REQUIRED field here, so build() fails unless result is set. It is INT32, so
     * negative codes can be carried.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String error_msg;

    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long uin;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer area_id;

    /**
     * total_num is a field separate from expense_list, and nothing here ties it to the list's
     * size.
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer total_num;

    /**
     * REPEATED field of embedded ExpenseRecord messages. No type attribute is given because
     * messageType names the element class.
     */
    @ProtoField(tag = 6, label = Message.Label.REPEATED, messageType = ExpenseRecord.class)
    public final List<ExpenseRecord> expense_list;

    public QueryCFUserExpenseRes(Integer result, String error_msg, Long uin, Integer area_id, Integer total_num, List<ExpenseRecord> expense_list) {
        this.result = result;
        this.error_msg = error_msg;
        this.uin = uin;
        this.area_id = area_id;
        this.total_num = total_num;
        // Unlike the scalar fields, which are assigned directly, the list is stored through
        // immutableCopyOf.
        this.expense_list = immutableCopyOf(expense_list);
    }

    private QueryCFUserExpenseRes(Builder builder) {
        this(builder.result, builder.error_msg, builder.uin, builder.area_id, builder.total_num, builder.expense_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFUserExpenseRes)) return false;
        QueryCFUserExpenseRes other = (QueryCFUserExpenseRes) o;
        return equals(result, other.result)
                && equals(error_msg, other.error_msg)
                && equals(uin, other.uin)
                && equals(area_id, other.area_id)
                && equals(total_num, other.total_num)
                && equals(expense_list, other.expense_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result is needed because the local variable result shadows the field.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
            result = result * 37 + (uin != null ? uin.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (total_num != null ? total_num.hashCode() : 0);
            // A null list contributes 1. List.hashCode also gives 1 for an empty list, so a null
            // list and an empty list feed the same value into the hash.
            result = result * 37 + (expense_list != null ? expense_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserExpenseRes> {

        public Integer result;
        public String error_msg;
        public Long uin;
        public Integer area_id;
        public Integer total_num;
        public List<ExpenseRecord> expense_list;

        public Builder() {
        }

        /**
         * Assigns the scalar fields directly but passes the list through copyOf before storing it.
         * A null message leaves all six fields null.
         */
        public Builder(QueryCFUserExpenseRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.error_msg = message.error_msg;
            this.uin = message.uin;
            this.area_id = message.area_id;
            this.total_num = message.total_num;
            this.expense_list = copyOf(message.expense_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder error_msg(String error_msg) {
            this.error_msg = error_msg;
            return this;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder total_num(Integer total_num) {
            this.total_num = total_num;
            return this;
        }

        /**
         * The list is routed through checkForNulls before the builder keeps it.
         */
        public Builder expense_list(List<ExpenseRecord> expense_list) {
            this.expense_list = checkForNulls(expense_list);
            return this;
        }

        @Override
        public QueryCFUserExpenseRes build() {
            // Only result is required, so a response that holds just a result code builds.
            checkRequiredFields();
            return new QueryCFUserExpenseRes(this);
        }
    }
}
