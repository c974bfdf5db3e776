/*
 * Defines an immutable Wire request whose single field is a repeated list of LegionBindSession
 * entries under tag 1. Callers pass the list to the Builder and call build(), which goes through
 * the private constructor. That constructor stores an immutableCopyOf the list and then calls
 * setBuilder.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SetLegionBindSessionReq extends Message {

    /**
     * This is the empty-list value a reader falls back to when tag 1 is absent.
     */
    public static final List<LegionBindSession> DEFAULT_LEGION_BIND_SESSION_LIST = Collections.emptyList();

    @ProtoField(label = Message.Label.REPEATED, tag = 1, messageType = LegionBindSession.class)
    public final List<LegionBindSession> legion_bind_session_list;

    public SetLegionBindSessionReq(List<LegionBindSession> legion_bind_session_list) {
        this.legion_bind_session_list = immutableCopyOf(legion_bind_session_list);
    }

    private SetLegionBindSessionReq(Builder builder) {
        this(builder.legion_bind_session_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetLegionBindSessionReq)) return false;
        SetLegionBindSessionReq other = (SetLegionBindSessionReq) o;
        return equals(legion_bind_session_list, other.legion_bind_session_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list contributes 1 instead of 0, while an empty list also hashes to 1 under
            // the List contract. Both cases give a hash of 1, which is then cached.
            result = legion_bind_session_list != null ? legion_bind_session_list.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetLegionBindSessionReq> {

        public List<LegionBindSession> legion_bind_session_list;

        public Builder() {
        }

        public Builder(SetLegionBindSessionReq message) {
            super(message);
            if (message == null) return;
            // The message's list is passed through copyOf before it is held by the builder.
            this.legion_bind_session_list = SetLegionBindSessionReq.copyOf(message.legion_bind_session_list);
        }

        public Builder legion_bind_session_list(List<LegionBindSession> legion_bind_session_list) {
            // The list's elements are validated by checkForNulls before it is kept.
            this.legion_bind_session_list = checkForNulls(legion_bind_session_list);
            return this;
        }

        @Override
        public SetLegionBindSessionReq build() {
            return new SetLegionBindSessionReq(this);
        }
    }
}
