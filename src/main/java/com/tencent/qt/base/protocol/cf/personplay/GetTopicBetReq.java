/*
 * Wraps a repeated list of Topic entries, each an optional event_id and topic_id pair of unsigned
 * 32-bit values, as a Wire protobuf request. Builders at both levels collect values that build()
 * passes to private constructors, and the outer constructor runs the list through immutableCopyOf.
 * Equality and hashing of the outer message defer to the list's own equals and hashCode, so
 * element order counts.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetTopicBetReq extends Message {

    public static final List<Topic> DEFAULT_TOPIC_LIST = Collections.emptyList();
    /**
     * Repeated field on tag 1: each element travels as its own Topic sub-message, and the list's
     * element order takes part in equality.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 1, messageType = Topic.class)
    public final List<Topic> topic_list;

    public GetTopicBetReq(List<Topic> topic_list) {
        this.topic_list = immutableCopyOf(topic_list);
    }

    /**
     * Stores the list through the public constructor first, then setBuilder passes the builder to
     * the base class, a step the public constructor does not take.
     */
    private GetTopicBetReq(Builder builder) {
        this(builder.topic_list);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof GetTopicBetReq) && equals(this.topic_list, ((GetTopicBetReq) obj).topic_list));
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        List<Topic> list = this.topic_list;
        // A null list hashes to 1, which is also what List.hashCode gives for an empty list, so
        // both cases cache the same value; a non-empty list whose hash happens to be 0 is
        // recomputed on each call.
        int result2 = list != null ? list.hashCode() : 1;
        this.hashCode = result2;
        return result2;
    }

    /**
     * Single topic entry; its hash is event_id*37 + topic_id with null counting as 0, so event_id
     * 2 and topic_id 5 give 79.
     */
    public static final class Topic extends Message {

        public static final Integer DEFAULT_EVENT_ID = 0;
        public static final Integer DEFAULT_TOPIC_ID = 0;
        @ProtoField(tag = 1, type = Message.Datatype.UINT32)
        public final Integer event_id;
        @ProtoField(tag = 2, type = Message.Datatype.UINT32)
        public final Integer topic_id;

        public Topic(Integer event_id, Integer topic_id) {
            this.event_id = event_id;
            this.topic_id = topic_id;
        }

        private Topic(Builder builder) {
            this(builder.event_id, builder.topic_id);
            setBuilder(builder);
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Topic)) {
                return false;
            }
            Topic other = (Topic) obj;
            if (equals(this.event_id, other.event_id) && equals(this.topic_id, other.topic_id)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.hashCode;
            if (i != 0) {
                return i;
            }
            int result = ((this.event_id != null ? this.event_id.hashCode() : 0) * 37) + (this.topic_id != null ? this.topic_id.hashCode() : 0);
            this.hashCode = result;
            return result;
        }

        public static final class Builder extends Message.Builder<Topic> {
            public Integer event_id;
            public Integer topic_id;

            public Builder() {
            }

            /**
             * Starts from an existing entry so one value can be changed before building; a null
             * entry leaves both fields null.
             */
            public Builder(Topic message) {
                super(message);
                if (message != null) {
                    this.event_id = message.event_id;
                    this.topic_id = message.topic_id;
                }
            }

            public Builder event_id(Integer event_id) {
                this.event_id = event_id;
                return this;
            }

            public Builder topic_id(Integer topic_id) {
                this.topic_id = topic_id;
                return this;
            }

            public Topic build() {
                return new Topic(this);
            }
        }
    }

    public static final class Builder extends Message.Builder<GetTopicBetReq> {
        public List<Topic> topic_list;

        public Builder() {
        }

        public Builder(GetTopicBetReq message) {
            super(message);
            if (message != null) {
                // The message's list goes through copyOf before it is stored in the builder,
                // instead of the builder keeping the message's field directly.
                this.topic_list = GetTopicBetReq.copyOf(message.topic_list);
            }
        }

        public Builder topic_list(List<Topic> topic_list) {
            // checkForNulls screens the incoming list for null elements before it is stored, so a
            // bad element shows up here rather than at build time.
            this.topic_list = checkForNulls(topic_list);
            return this;
        }

        public GetTopicBetReq build() {
            return new GetTopicBetReq(this);
        }
    }
}
