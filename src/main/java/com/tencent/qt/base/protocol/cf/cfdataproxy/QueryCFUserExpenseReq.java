/*
 * Protobuf request message holding a UINT64 user number and a UINT32 area id, both REQUIRED, plus
 * optional start and num fields. Callers fill a Builder, and build() checks that the required
 * fields are set before handing the builder to the private constructor, which forwards to the
 * public one. Instances are immutable. equals compares all four fields, and hashCode caches its
 * result in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCFUserExpenseReq extends Message {

    /**
     * Schema defaults. The constructors never substitute them, so a field left unset stays null
     * rather than becoming 0.
     */
    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_AREA_ID = 0;
    public static final Integer DEFAULT_START = 0;
    public static final Integer DEFAULT_NUM = 0;

    /**
     * Declared UINT64 but held in a signed Long, so a value at or above 2^63 reads back negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
    public final Long uin;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer start;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer num;

    /**
     * Assigns the fields exactly as given, with no required-field check. Only Builder.build()
     * makes sure that uin and area_id are present.
     */
    public QueryCFUserExpenseReq(Long uin, Integer area_id, Integer start, Integer num) {
        this.uin = uin;
        this.area_id = area_id;
        this.start = start;
        this.num = num;
    }

    private QueryCFUserExpenseReq(Builder builder) {
        this(builder.uin, builder.area_id, builder.start, builder.num);
        // Registers the builder with the Message base class after the four fields have been
        // assigned.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFUserExpenseReq)) return false;
        QueryCFUserExpenseReq other = (QueryCFUserExpenseReq) o;
        return equals(uin, other.uin)
                && equals(area_id, other.area_id)
                && equals(start, other.start)
                && equals(num, other.num);
    }

    @Override
    public int hashCode() {
        // Zero means the hash is not yet computed. For uin=1, area_id=2 and both start and num
        // null, the result is ((1*37+2)*37+0)*37+0 = 53391, which is then stored. A message whose
        // hash really is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            result = result * 37 + (start != null ? start.hashCode() : 0);
            result = result * 37 + (num != null ? num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserExpenseReq> {

        public Long uin;
        public Integer area_id;
        public Integer start;
        public Integer num;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message. A null message returns early and leaves
         * every field null.
         */
        public Builder(QueryCFUserExpenseReq message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
            this.area_id = message.area_id;
            this.start = message.start;
            this.num = message.num;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder start(Integer start) {
            this.start = start;
            return this;
        }

        public Builder num(Integer num) {
            this.num = num;
            return this;
        }

        @Override
        public QueryCFUserExpenseReq build() {
            // Throws if uin or area_id is still null, since both are labelled REQUIRED; start and
            // num may be left unset.
            checkRequiredFields();
            return new QueryCFUserExpenseReq(this);
        }
    }
}
