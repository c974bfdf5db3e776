/*
 * Immutable Wire request message pairing a REQUIRED string uuid with a repeated string
 * del_uuid_list and an optional uint32 sns_type. Callers fill a Builder and call build(), which
 * insists uuid is set and then goes through the private constructor so unknown fields are carried
 * along. The list is frozen on construction, and equals and the cached hashCode cover all three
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

public final class DelQtSNSReq extends Message {

    public static final String DEFAULT_UUID = "";
    public static final List<String> DEFAULT_DEL_UUID_LIST = Collections.emptyList();
    public static final Integer DEFAULT_SNS_TYPE = 0;

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String uuid;

    @ProtoField(tag = 2, type = STRING, label = REPEATED)
    public final List<String> del_uuid_list;

    @ProtoField(tag = 3, type = UINT32)
    public final Integer sns_type;

    private DelQtSNSReq(Builder builder) {
        this(builder.uuid, builder.del_uuid_list, builder.sns_type);
        setBuilder(builder);
    }

    public DelQtSNSReq(String uuid, List<String> del_uuid_list, Integer sns_type) {
        this.uuid = uuid;
        // Copies into an unmodifiable list, so the message stays fixed even if the builder's list
        // is edited afterwards.
        this.del_uuid_list = immutableCopyOf(del_uuid_list);
        this.sns_type = sns_type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DelQtSNSReq)) return false;
        DelQtSNSReq o = (DelQtSNSReq) other;
        return equals(uuid, o.uuid)
                && equals(del_uuid_list, o.del_uuid_list)
                && equals(sns_type, o.sns_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            // Worked example: uuid "" gives 0, and an empty list hashes to 1 by the List contract,
            // so 0*37+1 = 1. Then sns_type 0 gives 1*37+0 = 37.
            result = result * 37 + (del_uuid_list != null ? del_uuid_list.hashCode() : 1);
            result = result * 37 + (sns_type != null ? sns_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DelQtSNSReq> {

        public String uuid;
        public List<String> del_uuid_list;
        public Integer sns_type;

        public Builder() {
        }

        public Builder(DelQtSNSReq message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.del_uuid_list = copyOf(message.del_uuid_list);
            this.sns_type = message.sns_type;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder del_uuid_list(List<String> del_uuid_list) {
            // Rejects a list containing a null element; a null list itself is accepted.
            this.del_uuid_list = checkForNulls(del_uuid_list);
            return this;
        }

        public Builder sns_type(Integer sns_type) {
            this.sns_type = sns_type;
            return this;
        }

        @Override
        public DelQtSNSReq build() {
            // Only uuid is REQUIRED here; an empty or null del_uuid_list and a null sns_type pass
            // the check.
            checkRequiredFields();
            return new DelQtSNSReq(this);
        }
    }
}
