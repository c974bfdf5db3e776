/*
 * Request message whose five fields are all optional: a uuid string, an unsigned 32-bit area_id, a
 * RankType enum value, and two unsigned 32-bit numbers, start and req_num. Because nothing is
 * REQUIRED, build() does no checking, and any subset of fields, including none, produces an object
 * whose unset fields are null. Equality compares all five fields, and the hash folds them in
 * declaration order with a multiplier of 37.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetRecordRankReq extends Message {

    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_AREA_ID = 0;
    /**
     * The default rank type is the RankType constant SRV_RANK_TYPE rather than null. Like the
     * other defaults, the constructors do not apply it.
     */
    public static final RankType DEFAULT_RANK_TYPE = RankType.SRV_RANK_TYPE;
    public static final Integer DEFAULT_START = 0;
    public static final Integer DEFAULT_REQ_NUM = 0;

    /**
     * The STRING type means this uuid is sent as UTF-8 text, unlike the byte-valued uuid in
     * GetRebornScoreUuidReq.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String uuid;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer area_id;

    /**
     * Enum fields go on the wire as the constant's protobuf number, not its Java ordinal or name.
     */
    @ProtoField(tag = 3, type = Datatype.ENUM)
    public final RankType rank_type;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer start;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer req_num;

    private GetRecordRankReq(Builder builder) {
        this(builder.uuid, builder.area_id, builder.rank_type, builder.start, builder.req_num);
        setBuilder(builder);
    }

    public GetRecordRankReq(String uuid, Integer area_id, RankType rank_type, Integer start, Integer req_num) {
        this.uuid = uuid;
        this.area_id = area_id;
        this.rank_type = rank_type;
        this.start = start;
        this.req_num = req_num;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetRecordRankReq)) return false;
        GetRecordRankReq o = (GetRecordRankReq) obj;
        return equals(uuid, o.uuid)
                && equals(area_id, o.area_id)
                && equals(rank_type, o.rank_type)
                && equals(start, o.start)
                && equals(req_num, o.req_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            // An enum's hashCode is the constant's identity hash, so this message's hash can
            // differ between JVM runs and must not be persisted or sent. Within one process it
            // stays consistent with equals.
            result = result * 37 + (rank_type != null ? rank_type.hashCode() : 0);
            result = result * 37 + (start != null ? start.hashCode() : 0);
            result = result * 37 + (req_num != null ? req_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetRecordRankReq> {

        public String uuid;
        public Integer area_id;
        public RankType rank_type;
        public Integer start;
        public Integer req_num;

        public Builder() {
            super();
        }

        public Builder(GetRecordRankReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
            this.rank_type = message.rank_type;
            this.start = message.start;
            this.req_num = message.req_num;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder rank_type(RankType rank_type) {
            this.rank_type = rank_type;
            return this;
        }

        /**
         * start and req_num are stored without any range check. A value above 2147483647 must be
         * supplied as the negative Integer with the same 32-bit pattern.
         */
        public Builder start(Integer start) {
            this.start = start;
            return this;
        }

        public Builder req_num(Integer req_num) {
            this.req_num = req_num;
            return this;
        }

        @Override
        public GetRecordRankReq build() {
            // With no required fields there is nothing to verify, so build() constructs the
            // message directly, and values such as a req_num of 0 pass through unchanged.
            return new GetRecordRankReq(this);
        }
    }
}
