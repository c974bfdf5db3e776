/*
 * Immutable Wire request message with five REQUIRED fields and one repeated string list, uuid_list
 * (tag 5). The public constructor stores the list through Wire's immutableCopyOf. A Builder seeded
 * from a message works on its own copy of the list and rejects lists containing null elements.
 * build() checks the required fields before the private constructor copies everything, unknown
 * fields included. equals and hashCode cover all six fields in tag order.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class PushSubscribeRemindReq extends Message
{
    public static final Integer DEFAULT_SUBSCRIBE_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_PUSH_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_TIMESTAMP = Integer.valueOf(0);
    public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
    /**
     * This is the empty default for the repeated field; like the other defaults, the constructors
     * never apply it.
     */
    public static final List<String> DEFAULT_UUID_LIST = Collections.emptyList();
    public static final Integer DEFAULT_GAME_TYPE = Integer.valueOf(0);

    @ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer subscribe_type;

    @ProtoField(tag=2, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer push_type;

    @ProtoField(tag=3, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer timestamp;

    @ProtoField(tag=4, type=Datatype.BYTES, label=Label.REQUIRED)
    public final ByteString content;

    /**
     * REPEATED fields are not REQUIRED, so checkRequiredFields ignores them and a request with no
     * uuids still builds.
     */
    @ProtoField(tag=5, type=Datatype.STRING, label=Label.REPEATED)
    public final List<String> uuid_list;

    @ProtoField(tag=6, type=Datatype.UINT32, label=Label.REQUIRED)
    public final Integer game_type;

    public PushSubscribeRemindReq(Integer subscribe_type, Integer push_type, Integer timestamp, ByteString content, List<String> uuid_list, Integer game_type)
    {
        this.subscribe_type = subscribe_type;
        this.push_type = push_type;
        this.timestamp = timestamp;
        this.content = content;
        // immutableCopyOf gives the message its own unmodifiable list, so later edits to the
        // caller's list do not reach it.
        this.uuid_list = immutableCopyOf(uuid_list);
        this.game_type = game_type;
    }

    private PushSubscribeRemindReq(Builder builder)
    {
        // The argument order must match the public constructor, since four of the six parameters
        // are Integer and a swap would still compile.
        this(builder.subscribe_type, builder.push_type, builder.timestamp, builder.content, builder.uuid_list, builder.game_type);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PushSubscribeRemindReq)) {
            return false;
        }
        PushSubscribeRemindReq o = (PushSubscribeRemindReq)other;
        // uuid_list is compared as a List, so the order of elements and any duplicates both matter
        // for equality.
        return (equals(this.subscribe_type, o.subscribe_type)) && (equals(this.push_type, o.push_type)) && (equals(this.timestamp, o.timestamp)) && (equals(this.content, o.content)) && (equals(this.uuid_list, o.uuid_list)) && (equals(this.game_type, o.game_type));
    }

    public int hashCode()
    {
        int result = this.hashCode;
        if (result == 0) {
            result = this.subscribe_type != null ? this.subscribe_type.hashCode() : 0;
            result = result * 37 + (this.push_type != null ? this.push_type.hashCode() : 0);
            result = result * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
            result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
            // Unlike the scalar fields, a null list contributes 1 rather than 0. A non-null list
            // contributes its List hashCode, which depends on element order.
            result = result * 37 + (this.uuid_list != null ? this.uuid_list.hashCode() : 1);
            result = result * 37 + (this.game_type != null ? this.game_type.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PushSubscribeRemindReq>
    {
        public Integer subscribe_type;
        public Integer push_type;
        public Integer timestamp;
        public ByteString content;
        public List<String> uuid_list;
        public Integer game_type;

        public Builder()
        {
        }

        public Builder(PushSubscribeRemindReq message)
        {
            super(message);
            if (message == null) {
                return;
            }
            this.subscribe_type = message.subscribe_type;
            this.push_type = message.push_type;
            this.timestamp = message.timestamp;
            this.content = message.content;
            // copyOf hands the builder a separate list, so editing it does not touch the source
            // message's list.
            this.uuid_list = PushSubscribeRemindReq.copyOf(message.uuid_list);
            this.game_type = message.game_type;
        }

        public Builder subscribe_type(Integer subscribe_type)
        {
            this.subscribe_type = subscribe_type;
            return this;
        }

        public Builder push_type(Integer push_type)
        {
            this.push_type = push_type;
            return this;
        }

        public Builder timestamp(Integer timestamp)
        {
            this.timestamp = timestamp;
            return this;
        }

        public Builder content(ByteString content)
        {
            this.content = content;
            return this;
        }

        public Builder uuid_list(List<String> uuid_list)
        {
            // checkForNulls throws NullPointerException if any element is null, before the list is
            // stored.
            this.uuid_list = checkForNulls(uuid_list);
            return this;
        }

        public Builder game_type(Integer game_type)
        {
            this.game_type = game_type;
            return this;
        }

        public PushSubscribeRemindReq build()
        {
            // Throws unless all five REQUIRED fields are set, regardless of uuid_list.
            checkRequiredFields();
            return new PushSubscribeRemindReq(this);
        }
    }
}
