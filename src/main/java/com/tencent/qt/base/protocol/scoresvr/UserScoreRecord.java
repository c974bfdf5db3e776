/*
 * Immutable Wire message for one score entry: the task it came from, a timestamp and the score
 * value. All three are REQUIRED uint32 fields held as Integer. The Builder gathers them, and
 * build() refuses to create a record while any of them is null. equals and hashCode treat two
 * records as equal only when all three values match.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/*
 * 用户记录
 */
public final class UserScoreRecord extends Message {

    /**
     * Defaults for absent fields. Nothing here applies them, so an unset field stays null.
     */
    public static final Integer DEFAULT_TASK_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_TIMESTAMP = Integer.valueOf(0);
    public static final Integer DEFAULT_SCORE_VALUE = Integer.valueOf(0);

    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer task_id;

    /**
     * Kept as a signed Integer, so a uint32 value past 2147483647 reads back as negative.
     */
    @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
    public final Integer timestamp;

    @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
    public final Integer score_value;

    /**
     * Bypasses the required-field check that build() performs, so nulls are accepted.
     */
    public UserScoreRecord(Integer task_id, Integer timestamp, Integer score_value) {
        this.task_id = task_id;
        this.timestamp = timestamp;
        this.score_value = score_value;
    }

    private UserScoreRecord(Builder builder) {
        this(builder.task_id, builder.timestamp, builder.score_value);
        setBuilder(builder);
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserScoreRecord)) return false;
        UserScoreRecord o2 = (UserScoreRecord) o;
        return (
                equals(this.task_id, o2.task_id)
                        & equals(this.timestamp, o2.timestamp)
                        & equals(this.score_value, o2.score_value));
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Example: task_id 2, timestamp 10 and score_value 3 give (2*37+10)*37+3 = 3111. The
            // result is cached in the inherited hashCode field, where zero means not yet computed.
            result = (((this.task_id != null ? this.task_id.hashCode() : 0) * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0)) * 37 + (this.score_value != null ? this.score_value.hashCode() : 0));
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserScoreRecord> {

        public Integer task_id;
        public Integer timestamp;
        public Integer score_value;

        public Builder(UserScoreRecord message) {
            super(message);
            if (message == null) return;
            this.task_id = message.task_id;
            this.timestamp = message.timestamp;
            this.score_value = message.score_value;
        }

        public Builder() {
        }

        public Builder task_id(Integer task_id) {
            this.task_id = task_id;
            return this;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder score_value(Integer score_value) {
            this.score_value = score_value;
            return this;
        }

        /**
         * All three fields must be set, so a builder missing any of them fails here.
         */
        public UserScoreRecord build() {
            checkRequiredFields();
            return new UserScoreRecord(this);
        }
    }

}
