/*
 * Immutable Wire protocol message for one task: a numeric id, title, description and score text as
 * raw byte strings, plus an optional alert text. Callers fill the nested Builder, and build()
 * checks the four REQUIRED fields before the private constructor copies the builder's values into
 * final fields. equals and hashCode both work over all five fields, and hashCode caches its result
 * in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.io.Serializable;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/*
 * 任务列表信息msg
 */
public final class TaskInfo extends Message implements Serializable{

    /**
     * Defaults for absent fields. The constructors store whatever is passed, including null, and
     * never substitute these values.
     */
    public static final Integer DEFAULT_TASK_ID = Integer.valueOf(0);
    public static final ByteString DEFAULT_TITLE = ByteString.EMPTY;
    public static final ByteString DEFAULT_DESCRIPTION = ByteString.EMPTY;
    public static final ByteString DEFAULT_SCORE_VALUE = ByteString.EMPTY;
    public static final ByteString DEFAULT_ALERT_DESCRIPTION = ByteString.EMPTY;
    /**
     * UINT32 on the wire but held in a signed Integer, so ids above 2147483647 read back as
     * negative numbers.
     */
    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer task_id;

    @ProtoField(tag = 2, type = BYTES, label = REQUIRED)
    public final ByteString title;

    @ProtoField(tag = 3, type = BYTES, label = REQUIRED)
    public final ByteString description;

    @ProtoField(tag = 4, type = BYTES, label = REQUIRED)
    public final ByteString score_value;

    @ProtoField(tag = 5, type = BYTES)
    public final ByteString alert_description;

    /**
     * This public path skips the required-field check, so any field, even a REQUIRED one, may be
     * null here.
     */
    public TaskInfo(Integer task_id, ByteString title, ByteString description, ByteString score_value, ByteString alert_description) {
        this.task_id = task_id;
        this.title = title;
        this.description = description;
        this.score_value = score_value;
        this.alert_description = alert_description;
    }

    private TaskInfo(Builder builder) {
        this(builder.task_id, builder.title, builder.description, builder.score_value, builder.alert_description);
        setBuilder(builder);
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TaskInfo)) return false;
        TaskInfo o2 = (TaskInfo) o;
        // Non-short-circuit & compares every field even after a mismatch. The result is true only
        // when all five match, and two nulls count as equal.
        return (
                equals(this.task_id, o2.task_id)
                        & equals(this.title, o2.title)
                        & equals(this.description, o2.description)
                        & equals(this.score_value, o2.score_value)
                        & equals(this.alert_description, o2.alert_description));
    }

    public int hashCode() {
        int result = this.hashCode;
        // Zero means "not yet computed", so a message whose hash really is zero recomputes on each
        // call. The cache stays valid because every field is final. Example: task_id 1 with the
        // other fields null gives 1*37^4 = 1874161.
        if (result == 0) {
            result = ((((((this.task_id != null ? this.task_id.hashCode() : 0) * 37 + (this.title != null ? this.title.hashCode() : 0)) * 37 + (this.description != null ? this.description.hashCode() : 0)) * 37 + (this.score_value != null ? this.score_value.hashCode() : 0)) * 37 + (this.alert_description != null ? this.alert_description.hashCode() : 0)));
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TaskInfo> {

        public Integer task_id;
        public ByteString title;
        public ByteString description;
        public ByteString score_value;
        public ByteString alert_description;

        /**
         * Copies a message's fields so they can be changed and the message rebuilt. A null message
         * yields an empty builder, the same as the no-argument constructor.
         */
        public Builder(TaskInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.task_id = message.task_id;
            this.title = message.title;
            this.description = message.description;
            this.score_value = message.score_value;
            this.alert_description = message.alert_description;
        }

        public Builder() {
        }

        public Builder task_id(Integer task_id) {
            this.task_id = task_id;
            return this;
        }

        public Builder title(ByteString title) {
            this.title = title;
            return this;
        }


        public Builder description(ByteString description) {
            this.description = description;
            return this;
        }


        public Builder score_value(ByteString score_value) {
            this.score_value = score_value;
            return this;
        }


        public Builder alert_description(ByteString alert_description) {
            this.alert_description = alert_description;
            return this;
        }


        /**
         * Fails before construction if task_id, title, description or score_value is still null.
         * alert_description may be left unset.
         */
        public TaskInfo build() {
            checkRequiredFields();
            return new TaskInfo(this);
        }
    }
}
