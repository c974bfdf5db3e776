/*
 * Carries a response of fourteen optional unsigned 32-bit values, thirteen task values plus
 * last_task_time, as a Wire protobuf message. Values come in through the positional public
 * constructor or through Builder, whose chained setters fill public fields that build() hands to
 * the private constructor. equals compares every field, and hashCode folds all fourteen into one
 * int with multiplier 37, caching it in the inherited hashCode field. build() runs no checks, so
 * any field may stay null.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetTaskFlagRsp extends Message {

    /**
     * Zero defaults, one per field and named after the field it matches; the constructors do not
     * apply them, so a field that was never set stays null in the object.
     */
    public static final Integer DEFAULT_TASK1 = 0;
    public static final Integer DEFAULT_TASK2 = 0;
    public static final Integer DEFAULT_TASK3 = 0;
    public static final Integer DEFAULT_TASK4 = 0;
    public static final Integer DEFAULT_TASK5 = 0;
    public static final Integer DEFAULT_TASK6 = 0;
    public static final Integer DEFAULT_TASK7 = 0;
    public static final Integer DEFAULT_LAST_TASK_TIME = 0;
    /**
     * DEFAULT_TASK_3 through DEFAULT_TASK_14 belong to the underscored fields, which are separate
     * fields from task3, task4, task5 and task7 despite the similar names.
     */
    public static final Integer DEFAULT_TASK_3 = 0;
    public static final Integer DEFAULT_TASK_4 = 0;
    public static final Integer DEFAULT_TASK_5 = 0;
    public static final Integer DEFAULT_TASK_7 = 0;
    public static final Integer DEFAULT_TASK_13 = 0;
    public static final Integer DEFAULT_TASK_14 = 0;
    /**
     * Tags 1 to 14 fix each field's position on the wire, so renumbering one breaks exchange with
     * peers using the same schema; UINT32 values land in a signed Integer, so 4294967295 on the
     * wire reads as -1 here.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer task1;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer task2;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer task3;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer task4;
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer task5;
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer task6;
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer task7;
    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer last_task_time;
    /**
     * task_3 uses tag 9, not 3, and is a different field from task3; the same holds for task_4,
     * task_5 and task_7 against task4, task5 and task7.
     */
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer task_3;
    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final Integer task_4;
    @ProtoField(tag = 11, type = Message.Datatype.UINT32)
    public final Integer task_5;
    @ProtoField(tag = 12, type = Message.Datatype.UINT32)
    public final Integer task_7;
    @ProtoField(tag = 13, type = Message.Datatype.UINT32)
    public final Integer task_13;
    @ProtoField(tag = 14, type = Message.Datatype.UINT32)
    public final Integer task_14;

    /**
     * Arguments are positional and all Integer, so swapping two, such as task3 and task_3, still
     * compiles and silently moves values between tags; the order here follows tags 1 to 14.
     */
    public GetTaskFlagRsp(Integer task1, Integer task2, Integer task3, Integer task4, Integer task5, Integer task6, Integer task7, Integer last_task_time, Integer task_3, Integer task_4, Integer task_5, Integer task_7, Integer task_13, Integer task_14) {
        this.task1 = task1;
        this.task2 = task2;
        this.task3 = task3;
        this.task4 = task4;
        this.task5 = task5;
        this.task6 = task6;
        this.task7 = task7;
        this.last_task_time = last_task_time;
        this.task_3 = task_3;
        this.task_4 = task_4;
        this.task_5 = task_5;
        this.task_7 = task_7;
        this.task_13 = task_13;
        this.task_14 = task_14;
    }

    /**
     * Fields are set through the public constructor first, then setBuilder passes the builder to
     * the base class, a step the public constructor does not take.
     */
    private GetTaskFlagRsp(Builder builder) {
        this(builder.task1, builder.task2, builder.task3, builder.task4, builder.task5, builder.task6, builder.task7, builder.last_task_time, builder.task_3, builder.task_4, builder.task_5, builder.task_7, builder.task_13, builder.task_14);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetTaskFlagRsp)) {
            return false;
        }
        GetTaskFlagRsp other = (GetTaskFlagRsp) obj;
        // All fourteen fields must match through the inherited two-argument equals; a new field
        // has to be added both here and in hashCode, or messages that differ in it will compare or
        // hash wrongly.
        if (equals(this.task1, other.task1) && equals(this.task2, other.task2) && equals(this.task3, other.task3) && equals(this.task4, other.task4) && equals(this.task5, other.task5) && equals(this.task6, other.task6) && equals(this.task7, other.task7) && equals(this.last_task_time, other.last_task_time) && equals(this.task_3, other.task_3) && equals(this.task_4, other.task_4) && equals(this.task_5, other.task_5) && equals(this.task_7, other.task_7) && equals(this.task_13, other.task_13) && equals(this.task_14, other.task_14)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // A cached 0 means not yet computed, so a message whose hash really is 0, such as one with
        // every field null or 0, recomputes on each call; the result is still correct.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // The hash is built as h = h*37 + fieldHash in tag order, with null counting as 0 and an
        // Integer hashing to its own value: task1=1, task2=2 gives 1*37+2=39, then a null task3
        // gives 39*37+0=1443; overflow wraps silently, which only changes the hash.
        int result = ((this.task1 != null ? this.task1.hashCode() : 0) * 37) + (this.task2 != null ? this.task2.hashCode() : 0);
        result = (result * 37) + (this.task3 != null ? this.task3.hashCode() : 0);
        result = (result * 37) + (this.task4 != null ? this.task4.hashCode() : 0);
        result = (result * 37) + (this.task5 != null ? this.task5.hashCode() : 0);
        result = (result * 37) + (this.task6 != null ? this.task6.hashCode() : 0);
        result = (result * 37) + (this.task7 != null ? this.task7.hashCode() : 0);
        result = (result * 37) + (this.last_task_time != null ? this.last_task_time.hashCode() : 0);
        result = (result * 37) + (this.task_3 != null ? this.task_3.hashCode() : 0);
        result = (result * 37) + (this.task_4 != null ? this.task_4.hashCode() : 0);
        result = (result * 37) + (this.task_5 != null ? this.task_5.hashCode() : 0);
        result = (result * 37) + (this.task_7 != null ? this.task_7.hashCode() : 0);
        result = (result * 37) + (this.task_13 != null ? this.task_13.hashCode() : 0);
        result = (result * 37) + (this.task_14 != null ? this.task_14.hashCode() : 0);
        // Caching works because all fields are final, so the hash can never go stale; two threads
        // racing here just compute and store the same number.
        this.hashCode = result;
        return result;
    }

    /**
     * Mutable staging area for one response: fields are public and may be set directly or through
     * the chained setters, and null leaves a field unset.
     */
    public static final class Builder extends Message.Builder<GetTaskFlagRsp> {
        public Integer last_task_time;
        public Integer task1;
        public Integer task2;
        public Integer task3;
        public Integer task4;
        public Integer task5;
        public Integer task6;
        public Integer task7;
        public Integer task_13;
        public Integer task_14;
        public Integer task_3;
        public Integer task_4;
        public Integer task_5;
        public Integer task_7;

        public Builder() {
        }

        /**
         * Starts from an existing message so a caller can change a few fields and build a new one;
         * a null message gives a builder with every field null.
         */
        public Builder(GetTaskFlagRsp message) {
            super(message);
            if (message != null) {
                this.task1 = message.task1;
                this.task2 = message.task2;
                this.task3 = message.task3;
                this.task4 = message.task4;
                this.task5 = message.task5;
                this.task6 = message.task6;
                this.task7 = message.task7;
                this.last_task_time = message.last_task_time;
                this.task_3 = message.task_3;
                this.task_4 = message.task_4;
                this.task_5 = message.task_5;
                this.task_7 = message.task_7;
                this.task_13 = message.task_13;
                this.task_14 = message.task_14;
            }
        }

        public Builder task1(Integer task1) {
            this.task1 = task1;
            return this;
        }

        public Builder task2(Integer task2) {
            this.task2 = task2;
            return this;
        }

        public Builder task3(Integer task3) {
            this.task3 = task3;
            return this;
        }

        public Builder task4(Integer task4) {
            this.task4 = task4;
            return this;
        }

        public Builder task5(Integer task5) {
            this.task5 = task5;
            return this;
        }

        public Builder task6(Integer task6) {
            this.task6 = task6;
            return this;
        }

        public Builder task7(Integer task7) {
            this.task7 = task7;
            return this;
        }

        public Builder last_task_time(Integer last_task_time) {
            this.last_task_time = last_task_time;
            return this;
        }

        public Builder task_3(Integer task_3) {
            this.task_3 = task_3;
            return this;
        }

        public Builder task_4(Integer task_4) {
            this.task_4 = task_4;
            return this;
        }

        public Builder task_5(Integer task_5) {
            this.task_5 = task_5;
            return this;
        }

        public Builder task_7(Integer task_7) {
            this.task_7 = task_7;
            return this;
        }

        public Builder task_13(Integer task_13) {
            this.task_13 = task_13;
            return this;
        }

        public Builder task_14(Integer task_14) {
            this.task_14 = task_14;
            return this;
        }

        /**
         * Each call makes a new message from the builder's current values, so the builder can be
         * changed and built again without affecting earlier results.
         */
        public GetTaskFlagRsp build() {
            return new GetTaskFlagRsp(this);
        }
    }
}
