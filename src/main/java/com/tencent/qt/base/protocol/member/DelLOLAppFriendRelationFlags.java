/*
 * Immutable Wire message holding two REQUIRED fields, a string operator_uuid and a uint32
 * delete_time. A Builder collects the values, and build() refuses to produce a message while
 * either is null. It then passes through the private constructor so unknown fields on the builder
 * survive; the public constructor skips that check. equals and hashCode compare only these two
 * fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class DelLOLAppFriendRelationFlags extends Message {

    /**
     * Defaults for readers to substitute; an unset field stays null rather than taking these
     * values.
     */
    public static final String DEFAULT_OPERATOR_UUID = "";
    public static final Integer DEFAULT_DELETE_TIME = 0;

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String operator_uuid;

    @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
    public final Integer delete_time;

    private DelLOLAppFriendRelationFlags(Builder builder) {
        this(builder.operator_uuid, builder.delete_time);
        setBuilder(builder);
    }

    public DelLOLAppFriendRelationFlags(String operator_uuid, Integer delete_time) {
        this.operator_uuid = operator_uuid;
        this.delete_time = delete_time;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DelLOLAppFriendRelationFlags)) return false;
        DelLOLAppFriendRelationFlags o = (DelLOLAppFriendRelationFlags) other;
        return equals(operator_uuid, o.operator_uuid)
                && equals(delete_time, o.delete_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Worked example: operator_uuid "" hashes to 0 and delete_time 0 hashes to 0, giving
            // 0*37+0 = 0. Since 0 also marks an uncomputed cache, such a message recomputes its
            // hash on every call.
            result = operator_uuid != null ? operator_uuid.hashCode() : 0;
            result = result * 37 + (delete_time != null ? delete_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DelLOLAppFriendRelationFlags> {

        public String operator_uuid;
        public Integer delete_time;

        public Builder() {
        }

        public Builder(DelLOLAppFriendRelationFlags message) {
            super(message);
            if (message == null) return;
            this.operator_uuid = message.operator_uuid;
            this.delete_time = message.delete_time;
        }

        public Builder operator_uuid(String operator_uuid) {
            this.operator_uuid = operator_uuid;
            return this;
        }

        public Builder delete_time(Integer delete_time) {
            this.delete_time = delete_time;
            return this;
        }

        @Override
        public DelLOLAppFriendRelationFlags build() {
            // checkRequiredFields fails if operator_uuid or delete_time was never set, so both
            // setters must be called before build().
            checkRequiredFields();
            return new DelLOLAppFriendRelationFlags(this);
        }
    }
}
