/*
 * Immutable Wire request message with a repeated string uuid_list and two REQUIRED fields, a
 * string sess_uuid and a uint32 sess_type. A Builder gathers the values, and build() rejects the
 * message while either required field is null. It then passes through the private constructor so
 * the builder's unknown fields come along. equals and the cached hashCode combine all three
 * fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class DelSessionReq extends Message {

    /**
     * Defaults for readers to fall back on; unset fields are left null in the message.
     */
    public static final List<String> DEFAULT_UUID_LIST = Collections.emptyList();
    public static final String DEFAULT_SESS_UUID = "";
    public static final Integer DEFAULT_SESS_TYPE = 0;

    @ProtoField(tag = 1, type = STRING, label = REPEATED)
    public final List<String> uuid_list;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String sess_uuid;

    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer sess_type;

    private DelSessionReq(Builder builder) {
        this(builder.uuid_list, builder.sess_uuid, builder.sess_type);
        setBuilder(builder);
    }

    public DelSessionReq(List<String> uuid_list, String sess_uuid, Integer sess_type) {
        // Frozen as an unmodifiable copy, so the caller's list can change later without affecting
        // this message.
        this.uuid_list = immutableCopyOf(uuid_list);
        this.sess_uuid = sess_uuid;
        this.sess_type = sess_type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DelSessionReq)) return false;
        DelSessionReq o = (DelSessionReq) other;
        return equals(uuid_list, o.uuid_list)
                && equals(sess_uuid, o.sess_uuid)
                && equals(sess_type, o.sess_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The list hash seeds the value (1 when null). For example, an empty list (1),
            // sess_uuid "" (0) and sess_type 2 give 1*37+0 = 37, then 37*37+2 = 1371.
            result = uuid_list != null ? uuid_list.hashCode() : 1;
            result = result * 37 + (sess_uuid != null ? sess_uuid.hashCode() : 0);
            result = result * 37 + (sess_type != null ? sess_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DelSessionReq> {

        public List<String> uuid_list;
        public String sess_uuid;
        public Integer sess_type;

        public Builder() {
        }

        public Builder(DelSessionReq message) {
            super(message);
            if (message == null) return;
            this.uuid_list = copyOf(message.uuid_list);
            this.sess_uuid = message.sess_uuid;
            this.sess_type = message.sess_type;
        }

        public Builder uuid_list(List<String> uuid_list) {
            // checkForNulls throws on any null element, keeping nulls out of the built list.
            this.uuid_list = checkForNulls(uuid_list);
            return this;
        }

        public Builder sess_uuid(String sess_uuid) {
            this.sess_uuid = sess_uuid;
            return this;
        }

        public Builder sess_type(Integer sess_type) {
            this.sess_type = sess_type;
            return this;
        }

        @Override
        public DelSessionReq build() {
            // Both sess_uuid and sess_type must be set before this call; uuid_list is optional and
            // may be empty.
            checkRequiredFields();
            return new DelSessionReq(this);
        }
    }
}
