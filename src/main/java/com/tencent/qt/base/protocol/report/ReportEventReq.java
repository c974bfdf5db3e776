/*
 * Wire protobuf request whose only field is a repeated list of EventInfo records under tag 1. Both
 * constructors route the list through immutableCopyOf, and the builder setter checks the list for
 * null elements before build uses it.
 */
package com.tencent.qt.base.protocol.report;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ReportEventReq
        extends Message
{
    public static final List<EventInfo> DEFAULT_EVENT_INFO = Collections.emptyList();

    @ProtoField(tag=1, label=Message.Label.REPEATED, messageType = EventInfo.class)
    public final List<EventInfo> event_info;

    public ReportEventReq(List<EventInfo> event_info)
    {
        this.event_info = immutableCopyOf(event_info);
    }

    private ReportEventReq(Builder builder)
    {
        this(builder.event_info);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ReportEventReq)) {
            return false;
        }
        ReportEventReq o = (ReportEventReq)obj;
        return equals(this.event_info, o.event_info);
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0)
        {
            // A null list hashes to 1, and any other list uses List.hashCode; an empty list's
            // List.hashCode is also 1, so null and empty give the same hash.
            result = this.event_info != null ? this.event_info.hashCode() : 1;
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder
            extends Message.Builder<ReportEventReq>
    {
        public List<EventInfo> event_info;

        public Builder() {}

        public Builder(ReportEventReq message)
        {
            super(message);
            if (message == null) {
                return;
            }
            // copyOf gives the builder its own list, so editing it does not alter the source
            // message.
            this.event_info = ReportEventReq.copyOf(message.event_info);
        }

        public Builder event_info(List<EventInfo> event_info)
        {
            // checkForNulls rejects a list containing a null element, so a bad entry fails at this
            // setter.
            this.event_info = checkForNulls(event_info);
            return this;
        }

        public ReportEventReq build()
        {
            return new ReportEventReq(this);
        }
    }
}
