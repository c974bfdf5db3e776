/*
 * Protobuf response for the uuid-keyed request. It holds a result code, the echoed uuid and the
 * area id, all REQUIRED, plus an optional UINT32 fp value. The Builder copies or sets each field,
 * and build() enforces the three required ones. The private constructor then forwards to the
 * public one before registering the builder. equals compares all four fields, and hashCode folds
 * them with multiplier 37 and caches the total.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryCFUserFPRes extends Message {

    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_AREA_ID = 0;
    /**
     * Default for fp when it is unset. A missing fp stays null here, because the constructors do
     * not apply this value.
     */
    public static final Integer DEFAULT_FP = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String uuid;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer area_id;

    /**
     * The only optional field, so a message that lacks fp still passes build().
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer fp;

    public QueryCFUserFPRes(Integer result, String uuid, Integer area_id, Integer fp) {
        this.result = result;
        this.uuid = uuid;
        this.area_id = area_id;
        this.fp = fp;
    }

    private QueryCFUserFPRes(Builder builder) {
        this(builder.result, builder.uuid, builder.area_id, builder.fp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryCFUserFPRes)) return false;
        QueryCFUserFPRes other = (QueryCFUserFPRes) o;
        return equals(result, other.result)
                && equals(uuid, other.uuid)
                && equals(area_id, other.area_id)
                && equals(fp, other.fp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // this.result refers to the field, while the bare name is the local accumulator.
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (area_id != null ? area_id.hashCode() : 0);
            // For example, result=0, uuid "", area_id=1 and fp=5 give 0, then 0*37+0=0, then
            // 0*37+1=1, then 1*37+5=42.
            result = result * 37 + (fp != null ? fp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryCFUserFPRes> {

        public Integer result;
        public String uuid;
        public Integer area_id;
        public Integer fp;

        public Builder() {
        }

        /**
         * A null source message leaves all four fields null, so build() would then fail on the
         * required ones.
         */
        public Builder(QueryCFUserFPRes message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.uuid = message.uuid;
            this.area_id = message.area_id;
            this.fp = message.fp;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder area_id(Integer area_id) {
            this.area_id = area_id;
            return this;
        }

        public Builder fp(Integer fp) {
            this.fp = fp;
            return this;
        }

        @Override
        public QueryCFUserFPRes build() {
            // result, uuid and area_id must all be set, while fp may be null.
            checkRequiredFields();
            return new QueryCFUserFPRes(this);
        }
    }
}
