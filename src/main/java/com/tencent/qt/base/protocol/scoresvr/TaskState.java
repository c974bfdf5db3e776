/*
 * Immutable Wire message pairing a required task id with an optional numeric flag. The Builder
 * collects both values and build() rejects a missing task id. equals and hashCode work over the
 * two fields, and the hash is cached after first use.
 */
package com.tencent.qt.base.protocol.scoresvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

/*
 * 任务状态msg
 */
public final class TaskState extends Message {

    public static final Integer DEFAULT_TASK_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_FLAG = Integer.valueOf(0);

    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer task_id;

    @ProtoField(tag = 2, type = UINT32)
    public final Integer flag;

    /**
     * Stores the arguments as given, null included. Only build() checks that task_id is present.
     */
    public TaskState(Integer task_id, Integer flag) {
        this.task_id = task_id;
        this.flag = flag;
    }

    private TaskState(Builder builder) {
        this(builder.task_id, builder.flag);
        setBuilder(builder);
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TaskState)) return false;
        TaskState o2 = (TaskState) o;
        return (
                equals(this.task_id, o2.task_id)
                        & equals(this.flag, o2.flag));
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Example: task_id 5 and flag 1 give 5*37+1 = 186. A null field contributes 0.
            result = (((this.task_id != null ? this.task_id.hashCode() : 0) * 37 + (this.flag != null ? this.flag.hashCode() : 0)));
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TaskState> {

        public Integer task_id;
        public Integer flag;

        /**
         * A null source leaves both fields null, matching the empty builder.
         */
        public Builder(TaskState message) {
            super(message);
            if (message == null) {
                return;
            }
            this.task_id = message.task_id;
            this.flag = message.flag;
        }

        public Builder() {
        }

        public Builder task_id(Integer task_id) {
            this.task_id = task_id;
            return this;
        }

        public Builder flag(Integer flag) {
            this.flag = flag;
            return this;
        }


        /**
         * flag is optional, so only a null task_id stops the build.
         */
        public TaskState build() {
            checkRequiredFields();
            return new TaskState(this);
        }
    }
}
