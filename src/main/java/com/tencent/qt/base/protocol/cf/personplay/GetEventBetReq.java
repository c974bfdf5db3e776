/*
 * Asks about bets for a list of event ids, sent as a repeated uint32 at tag 1 of a Wire protobuf
 * message. The constructor stores the list through immutableCopyOf. The Builder copies an existing
 * message's list with copyOf and checks new lists for null elements as they are set.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetEventBetReq extends Message {

    public static final List<Integer> DEFAULT_EVENT_ID = Collections.emptyList();

    @ProtoField(label = Label.REPEATED, tag = 1, type = Datatype.UINT32)
    public final List<Integer> event_id;

    public GetEventBetReq(List<Integer> event_id) {
        this.event_id = immutableCopyOf(event_id);
    }

    private GetEventBetReq(Builder builder) {
        this(builder.event_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetEventBetReq)) return false;
        GetEventBetReq o = (GetEventBetReq) other;
        return equals(event_id, o.event_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1, not 0, so the value gets cached. An empty list's hashCode
            // is also 1 by the List contract, so the two collide here.
            result = event_id != null ? event_id.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetEventBetReq> {

        public List<Integer> event_id;

        public Builder() {
            super();
        }

        public Builder(GetEventBetReq message) {
            super(message);
            if (message == null) return;
            this.event_id = copyOf(message.event_id);
        }

        public Builder event_id(List<Integer> event_id) {
            // checkForNulls rejects a list that contains a null element, so ids set through the
            // Builder are never null.
            this.event_id = checkForNulls(event_id);
            return this;
        }

        @Override
        public GetEventBetReq build() {
            return new GetEventBetReq(this);
        }
    }
}
