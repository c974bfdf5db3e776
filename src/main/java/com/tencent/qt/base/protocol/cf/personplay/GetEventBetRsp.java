/*
 * Answers an event bet query with a repeated list of EventInfo entries at tag 1. Each entry is a
 * nested Wire protobuf message pairing an optional event_id with an optional total_num. Both
 * levels follow the same pattern: an immutable message, a public all-fields constructor, and a
 * Builder whose build creates the message with no required-field check. The outer message stores
 * its list through immutableCopyOf, and the outer Builder copies an existing message's list with
 * copyOf and screens new lists for null entries.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetEventBetRsp extends Message {

    public static final List<EventInfo> DEFAULT_EVENT_INFO_LIST = Collections.emptyList();

    /**
     * messageType tells Wire to encode each entry as a nested EventInfo message rather than as a
     * scalar.
     */
    @ProtoField(label = Label.REPEATED, tag = 1, messageType = EventInfo.class)
    public final List<EventInfo> event_info_list;

    public GetEventBetRsp(List<EventInfo> event_info_list) {
        this.event_info_list = immutableCopyOf(event_info_list);
    }

    private GetEventBetRsp(Builder builder) {
        this(builder.event_info_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetEventBetRsp)) return false;
        GetEventBetRsp o = (GetEventBetRsp) other;
        return equals(event_info_list, o.event_info_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // This uses List.hashCode, which combines each EventInfo's hashCode in order.
            // Reordering the entries therefore changes both the hash and the result of equals.
            result = event_info_list != null ? event_info_list.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetEventBetRsp> {

        public List<EventInfo> event_info_list;

        public Builder() {
            super();
        }

        public Builder(GetEventBetRsp message) {
            super(message);
            if (message == null) return;
            this.event_info_list = copyOf(message.event_info_list);
        }

        public Builder event_info_list(List<EventInfo> event_info_list) {
            // Rejects a list that contains a null EventInfo, so lists set through the Builder hold
            // no null entries.
            this.event_info_list = checkForNulls(event_info_list);
            return this;
        }

        @Override
        public GetEventBetRsp build() {
            return new GetEventBetRsp(this);
        }
    }

    /**
     * One entry of the reply list; it has its own hash cache and Builder, separate from the outer
     * message's.
     */
    public static final class EventInfo extends Message {

        public static final Integer DEFAULT_EVENT_ID = 0;
        public static final Integer DEFAULT_TOTAL_NUM = 0;

        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer event_id;

        @ProtoField(tag = 2, type = Datatype.UINT32)
        public final Integer total_num;

        public EventInfo(Integer event_id, Integer total_num) {
            this.event_id = event_id;
            this.total_num = total_num;
        }

        private EventInfo(Builder builder) {
            this(builder.event_id, builder.total_num);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof EventInfo)) return false;
            EventInfo o = (EventInfo) other;
            return equals(event_id, o.event_id)
                    && equals(total_num, o.total_num);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = event_id != null ? event_id.hashCode() : 0;
                // event_id 3 with total_num 10 gives 3*37+10 = 121, while swapping them gives
                // 10*37+3 = 373, so the order of folding matters.
                result = result * 37 + (total_num != null ? total_num.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<EventInfo> {

            public Integer event_id;
            public Integer total_num;

            public Builder() {
                super();
            }

            public Builder(EventInfo message) {
                super(message);
                if (message == null) return;
                this.event_id = message.event_id;
                this.total_num = message.total_num;
            }

            public Builder event_id(Integer event_id) {
                this.event_id = event_id;
                return this;
            }

            public Builder total_num(Integer total_num) {
                this.total_num = total_num;
                return this;
            }

            @Override
            public EventInfo build() {
                // Both fields are optional, so any mix of set and null fields builds.
                return new EventInfo(this);
            }
        }
    }
}
