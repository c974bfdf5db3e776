/*
 * Defines the immutable Wire response to the legion-binding write. It pairs a REQUIRED uint32
 * result with a repeated list of LegionBindSession entries, the same element type as the request's
 * list. The Builder collects both fields, and build() checks result before running the private
 * constructor. That constructor stores an immutableCopyOf the list and then calls setBuilder.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SetLegionBindSessionRsp extends Message {

    /**
     * These DEFAULT_ values are what a reader uses when a tag is absent; the constructor stores
     * its arguments as given.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final List<LegionBindSession> DEFAULT_LEGION_BIND_SESSION_LIST = Collections.emptyList();

    /**
     * uint32 is carried in a Java Integer, so a result above Integer.MAX_VALUE reads back as a
     * negative number.
     */
    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.UINT32, tag = 1)
    public final Integer result;

    @ProtoField(label = Message.Label.REPEATED, tag = 2, messageType = LegionBindSession.class)
    public final List<LegionBindSession> legion_bind_session_list;

    public SetLegionBindSessionRsp(Integer result, List<LegionBindSession> legion_bind_session_list) {
        this.result = result;
        this.legion_bind_session_list = immutableCopyOf(legion_bind_session_list);
    }

    private SetLegionBindSessionRsp(Builder builder) {
        this(builder.result, builder.legion_bind_session_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetLegionBindSessionRsp)) return false;
        SetLegionBindSessionRsp other = (SetLegionBindSessionRsp) o;
        return equals(result, other.result)
                && equals(legion_bind_session_list, other.legion_bind_session_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            // The result contributes 0 when null and a null list contributes 1. For example, with
            // result 2 and an empty list, the hash is 2*37 + 1 = 75. The value is cached with 0
            // meaning not yet computed.
            result = result * 37 + (legion_bind_session_list != null ? legion_bind_session_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetLegionBindSessionRsp> {

        public Integer result;
        public List<LegionBindSession> legion_bind_session_list;

        public Builder() {
        }

        public Builder(SetLegionBindSessionRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            // Only the list goes through copyOf; result is assigned directly.
            this.legion_bind_session_list = SetLegionBindSessionRsp.copyOf(message.legion_bind_session_list);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder legion_bind_session_list(List<LegionBindSession> legion_bind_session_list) {
            // The elements are validated by checkForNulls before the list is stored.
            this.legion_bind_session_list = checkForNulls(legion_bind_session_list);
            return this;
        }

        @Override
        public SetLegionBindSessionRsp build() {
            // build() throws if result was never set; an unset legion_bind_session_list is
            // allowed, since REPEATED fields are not required.
            checkRequiredFields();
            return new SetLegionBindSessionRsp(this);
        }
    }
}
