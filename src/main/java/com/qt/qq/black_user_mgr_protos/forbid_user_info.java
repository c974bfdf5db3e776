/*
 * Holds one record of three required values, a 64-bit unsigned id, a reason code and an expiry
 * value, as an immutable Wire message. Callers fill a Builder through its chained setters. build()
 * checks that every required field is set, and only then does the private constructor copy the
 * builder's values into the final fields and pass the builder to setBuilder. Equality compares the
 * three fields pairwise, and the hash is computed once and kept in the inherited hashCode field.
 */
package com.qt.qq.black_user_mgr_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class forbid_user_info extends Message {

    /**
     * Default values for the three fields; nothing in this class puts them in place of a null
     * field.
     */
    public static final Long DEFAULT_UIN = 0L;
    public static final Integer DEFAULT_FORBID_REASON = 0;
    public static final Integer DEFAULT_EXPIRED_TIME = 0;

    /**
     * A uint64 lands in a signed Long, so ids above Long.MAX_VALUE read as negative numbers here.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long uin;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer forbid_reason;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer expired_time;

    /**
     * Unlike build(), this constructor does not check the required fields, so null values pass
     * straight into the message.
     */
    public forbid_user_info(Long uin, Integer forbid_reason, Integer expired_time) {
        this.uin = uin;
        this.forbid_reason = forbid_reason;
        this.expired_time = expired_time;
    }

    private forbid_user_info(Builder builder) {
        this(builder.uin, builder.forbid_reason, builder.expired_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof forbid_user_info)) return false;
        forbid_user_info o = (forbid_user_info) other;
        return equals(uin, o.uin)
                && equals(forbid_reason, o.forbid_reason)
                && equals(expired_time, o.expired_time);
    }

    @Override
    public int hashCode() {
        // Zero means the hash is not yet computed. Example: uin 5, reason 2, expiry 3 gives 5,
        // then 5*37+2=187, then 187*37+3=6922, which is stored. A hash that works out to 0, as
        // with all fields 0, is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = uin != null ? uin.hashCode() : 0;
            result = result * 37 + (forbid_reason != null ? forbid_reason.hashCode() : 0);
            result = result * 37 + (expired_time != null ? expired_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<forbid_user_info> {

        public Long uin;

        public Integer forbid_reason;

        public Integer expired_time;

        public Builder() {
        }

        public Builder(forbid_user_info message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
            this.forbid_reason = message.forbid_reason;
            this.expired_time = message.expired_time;
        }

        public Builder uin(Long uin) {
            this.uin = uin;
            return this;
        }

        public Builder forbid_reason(Integer forbid_reason) {
            this.forbid_reason = forbid_reason;
            return this;
        }

        public Builder expired_time(Integer expired_time) {
            this.expired_time = expired_time;
            return this;
        }

        @Override
        public forbid_user_info build() {
            // Throws if uin, forbid_reason or expired_time is still null, so no message leaves
            // build() without all three.
            checkRequiredFields();
            return new forbid_user_info(this);
        }
    }
}
