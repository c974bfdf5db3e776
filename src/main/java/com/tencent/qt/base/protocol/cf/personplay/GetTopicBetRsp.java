/*
 * Returns a repeated list of TopicInfo entries as a Wire protobuf response, each entry pairing
 * event and topic identifiers with a score and a double odds value for each of two selections. The
 * outer message and TopicInfo each have a Builder whose build() calls a private constructor.
 * Equality compares fields in tag order and hashCode combines them with multiplier 37, caching the
 * result in the inherited hashCode field. Every field is optional and build() runs no checks.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetTopicBetRsp extends Message {

    public static final List<TopicInfo> DEFAULT_TOPIC_INFO_LIST = Collections.emptyList();
    @ProtoField(label = Message.Label.REPEATED, tag = 1, messageType = TopicInfo.class)
    public final List<TopicInfo> topic_info_list;

    public GetTopicBetRsp(List<TopicInfo> topic_info_list) {
        this.topic_info_list = immutableCopyOf(topic_info_list);
    }

    private GetTopicBetRsp(Builder builder) {
        this(builder.topic_info_list);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof GetTopicBetRsp) && equals(this.topic_info_list, ((GetTopicBetRsp) obj).topic_info_list));
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        List<TopicInfo> list = this.topic_info_list;
        // Null hashes to 1, the same value List.hashCode defines for an empty list, so a missing
        // list and an empty one cache the same hash.
        int result2 = list != null ? list.hashCode() : 1;
        this.hashCode = result2;
        return result2;
    }

    /**
     * Field declarations below are alphabetical, but tags run event_id 1, topic_id 2,
     * select1_score 3, select1_odds 4, select2_score 5, select2_odds 6; the constructor, equals
     * and hashCode all follow tag order.
     */
    public static final class TopicInfo extends Message {

        public static final Integer DEFAULT_EVENT_ID = 0;
        public static final Integer DEFAULT_SELECT1_SCORE = 0;
        /**
         * Odds are DOUBLE while scores are UINT32; a score above 2147483647 on the wire appears
         * negative in its Integer.
         */
        public static final Double DEFAULT_SELECT1_ODDS = Double.valueOf(0.0d);
        public static final Integer DEFAULT_SELECT2_SCORE = 0;
        public static final Double DEFAULT_SELECT2_ODDS = Double.valueOf(0.0d);
        public static final Integer DEFAULT_TOPIC_ID = 0;
        @ProtoField(tag = 1, type = Message.Datatype.UINT32)
        public final Integer event_id;
        @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
        public final Double select1_odds;
        @ProtoField(tag = 3, type = Message.Datatype.UINT32)
        public final Integer select1_score;
        @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
        public final Double select2_odds;
        @ProtoField(tag = 5, type = Message.Datatype.UINT32)
        public final Integer select2_score;
        @ProtoField(tag = 2, type = Message.Datatype.UINT32)
        public final Integer topic_id;

        /**
         * Parameter order follows the tags, not the field declarations; event_id and topic_id are
         * both Integer, so swapping them compiles without warning, while swapping a score with an
         * odds value fails to compile.
         */
        public TopicInfo(Integer event_id, Integer topic_id, Integer select1_score, Double select1_odds, Integer select2_score, Double select2_odds) {
            this.event_id = event_id;
            this.topic_id = topic_id;
            this.select1_score = select1_score;
            this.select1_odds = select1_odds;
            this.select2_score = select2_score;
            this.select2_odds = select2_odds;
        }

        private TopicInfo(Builder builder) {
            this(builder.event_id, builder.topic_id, builder.select1_score, builder.select1_odds, builder.select2_score, builder.select2_odds);
            setBuilder(builder);
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TopicInfo)) {
                return false;
            }
            TopicInfo other = (TopicInfo) obj;
            // Double fields compare through Double.equals, so 0.0 and -0.0 are unequal and NaN
            // equals NaN, which matches the Double.hashCode used below.
            if (equals(this.event_id, other.event_id) && equals(this.topic_id, other.topic_id) && equals(this.select1_score, other.select1_score) && equals(this.select1_odds, other.select1_odds) && equals(this.select2_score, other.select2_score) && equals(this.select2_odds, other.select2_odds)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.hashCode;
            if (i != 0) {
                return i;
            }
            // Worked hash with event_id 1, topic_id 2, select1_score 3 and the rest null:
            // 1*37+2=39, then 39*37+3=1446, then 1446*37=53502, 53502*37=1979574 and
            // 1979574*37=73244238.
            int result = ((this.event_id != null ? this.event_id.hashCode() : 0) * 37) + (this.topic_id != null ? this.topic_id.hashCode() : 0);
            int result2 = (result * 37) + (this.select1_score != null ? this.select1_score.hashCode() : 0);
            int result3 = (result2 * 37) + (this.select1_odds != null ? this.select1_odds.hashCode() : 0);
            int result4 = (result3 * 37) + (this.select2_score != null ? this.select2_score.hashCode() : 0);
            int result5 = (result4 * 37) + (this.select2_odds != null ? this.select2_odds.hashCode() : 0);
            this.hashCode = result5;
            return result5;
        }

        public static final class Builder extends Message.Builder<TopicInfo> {
            public Integer event_id;
            public Integer select1_score;
            public Double select1_odds;
            public Integer select2_score;
            public Double select2_odds;
            public Integer topic_id;

            public Builder() {
            }

            /**
             * Takes each field from an existing entry so a single value can be changed before
             * building; a null entry leaves every field null.
             */
            public Builder(TopicInfo message) {
                super(message);
                if (message != null) {
                    this.event_id = message.event_id;
                    this.topic_id = message.topic_id;
                    this.select1_score = message.select1_score;
                    this.select1_odds = message.select1_odds;
                    this.select2_score = message.select2_score;
                    this.select2_odds = message.select2_odds;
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

            public Builder select1_score(Integer select1_score) {
                this.select1_score = select1_score;
                return this;
            }

            public Builder select1_odds(Double select1_odds) {
                this.select1_odds = select1_odds;
                return this;
            }

            public Builder select2_score(Integer select2_score) {
                this.select2_score = select2_score;
                return this;
            }

            public Builder select2_odds(Double select2_odds) {
                this.select2_odds = select2_odds;
                return this;
            }

            public TopicInfo build() {
                return new TopicInfo(this);
            }
        }
    }

    public static final class Builder extends Message.Builder<GetTopicBetRsp> {
        public List<TopicInfo> topic_info_list;

        public Builder() {
        }

        public Builder(GetTopicBetRsp message) {
            super(message);
            if (message != null) {
                // The message's list goes through copyOf before it is stored in the builder,
                // instead of the builder keeping the message's field directly.
                this.topic_info_list = GetTopicBetRsp.copyOf(message.topic_info_list);
            }
        }

        public Builder topic_info_list(List<TopicInfo> topic_info_list) {
            // checkForNulls screens the list for null elements when it is set, before build() ever
            // sees it.
            this.topic_info_list = checkForNulls(topic_info_list);
            return this;
        }

        public GetTopicBetRsp build() {
            return new GetTopicBetRsp(this);
        }
    }
}
