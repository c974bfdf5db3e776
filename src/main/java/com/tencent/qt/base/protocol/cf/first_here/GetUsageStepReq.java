/*
 * Builds a request that names a uuid string and an unsigned mission id, both required, as an
 * immutable Wire message. Values enter through the public constructor or the Builder setters;
 * build() verifies that both are set before the private constructor stores them and attaches the
 * builder's unknown fields. Equality and hash cover both fields.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetUsageStepReq extends Message {

    public static final String DEFAULT_UUID = "";
    /**
     * These defaults are declared for Wire but never assigned here; an absent missionid stays null
     * in the object.
     */
    public static final Integer DEFAULT_MISSIONID = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String uuid;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer missionid;

    public GetUsageStepReq(String uuid, Integer missionid) {
        this.uuid = uuid;
        this.missionid = missionid;
    }

    private GetUsageStepReq(Builder builder) {
        this(builder.uuid, builder.missionid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetUsageStepReq)) return false;
        GetUsageStepReq o = (GetUsageStepReq) other;
        return equals(uuid, o.uuid)
                && equals(missionid, o.missionid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            // Fields are combined in declaration order: the uuid hash times 37, plus the missionid
            // hash. Example: a null uuid and missionid 3 give 0*37+3 = 3.
            result = result * 37 + (missionid != null ? missionid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetUsageStepReq> {

        public String uuid;
        public Integer missionid;

        public Builder() {
        }

        public Builder(GetUsageStepReq message) {
            // super(message) copies the source's unknown fields; a null source yields an empty
            // builder because of the early return.
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.missionid = message.missionid;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder missionid(Integer missionid) {
            this.missionid = missionid;
            return this;
        }

        @Override
        public GetUsageStepReq build() {
            // Throws if uuid or missionid is null, so a partly filled request is never built.
            checkRequiredFields();
            return new GetUsageStepReq(this);
        }
    }
}
