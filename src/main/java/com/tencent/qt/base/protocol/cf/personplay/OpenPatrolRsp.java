/*
 * Immutable Wire protobuf message holding a user key, a land id, a patrol duration and a patrol
 * end time. Instances come from the public constructor or from Builder. Builder.build() first runs
 * checkRequiredFields(), so user_key and land_id must be set. The private constructor then copies
 * the builder's fields and carries over unknown fields through setBuilder. equals and hashCode
 * both cover all four fields, and hashCode caches its result in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OpenPatrolRsp extends Message {

    /**
     * Fallback values for the optional numeric fields. The constructor stores whatever it is
     * given, so an unset field stays null rather than taking these values.
     */
    public static final Integer DEFAULT_LAND_ID = 0;
    public static final Integer DEFAULT_PATROL_TIME = 0;
    public static final Long DEFAULT_PATROL_END_TIMESTAMP = 0L;

    @ProtoField(tag = 1, label = Label.REQUIRED)
    public final UserKey user_key;

    /**
     * uint32 is held in a signed Integer, so wire values above Integer.MAX_VALUE read back
     * negative. The same holds for patrol_time, and for the uint64 patrol_end_timestamp held in a
     * signed Long.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer land_id;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer patrol_time;

    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long patrol_end_timestamp;

    public OpenPatrolRsp(UserKey user_key, Integer land_id, Integer patrol_time, Long patrol_end_timestamp) {
        this.user_key = user_key;
        this.land_id = land_id;
        this.patrol_time = patrol_time;
        this.patrol_end_timestamp = patrol_end_timestamp;
    }

    private OpenPatrolRsp(Builder builder) {
        this(builder.user_key, builder.land_id, builder.patrol_time, builder.patrol_end_timestamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OpenPatrolRsp)) return false;
        OpenPatrolRsp o = (OpenPatrolRsp) other;
        return equals(user_key, o.user_key)
                && equals(land_id, o.land_id)
                && equals(patrol_time, o.patrol_time)
                && equals(patrol_end_timestamp, o.patrol_end_timestamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means the hash has not been computed yet, so a message whose fields fold to zero is
        // rehashed on every call. Example: land_id 5 with the other fields null gives 0, 5, 185,
        // 6845.
        if (result == 0) {
            result = user_key != null ? user_key.hashCode() : 0;
            result = result * 37 + (land_id != null ? land_id.hashCode() : 0);
            result = result * 37 + (patrol_time != null ? patrol_time.hashCode() : 0);
            result = result * 37 + (patrol_end_timestamp != null ? patrol_end_timestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OpenPatrolRsp> {

        public UserKey user_key;
        public Integer land_id;
        public Integer patrol_time;
        public Long patrol_end_timestamp;

        public Builder() {
        }

        public Builder(OpenPatrolRsp message) {
            super(message);
            // A null source leaves an empty builder once super(message) has run.
            if (message == null) return;
            this.user_key = message.user_key;
            this.land_id = message.land_id;
            this.patrol_time = message.patrol_time;
            this.patrol_end_timestamp = message.patrol_end_timestamp;
        }

        public Builder user_key(UserKey user_key) {
            this.user_key = user_key;
            return this;
        }

        public Builder land_id(Integer land_id) {
            this.land_id = land_id;
            return this;
        }

        public Builder patrol_time(Integer patrol_time) {
            this.patrol_time = patrol_time;
            return this;
        }

        public Builder patrol_end_timestamp(Long patrol_end_timestamp) {
            this.patrol_end_timestamp = patrol_end_timestamp;
            return this;
        }

        @Override
        public OpenPatrolRsp build() {
            // Throws while user_key or land_id is still null. The public constructor skips this
            // check.
            checkRequiredFields();
            return new OpenPatrolRsp(this);
        }
    }
}
