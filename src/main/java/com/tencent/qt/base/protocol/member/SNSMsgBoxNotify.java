/*
 * Immutable Wire protobuf message linking two user ids through a message id. It carries three
 * required string ids, required uint32 action, status, timestamp and add type, two optional byte
 * blobs and an optional flag. Instances come either from the public constructor or from Builder,
 * whose build() checks the required fields before passing its values to the private constructor.
 * equals compares all ten fields, and hashCode caches a combined hash in the inherited hashCode
 * field.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SNSMsgBoxNotify extends Message {

    /**
     * These are Wire-style defaults. The constructor never applies them, so a field left unset
     * stays null and does not take these values.
     */
    public static final String DEFAULT_FROM_USER_ID = "";
    public static final String DEFAULT_MSG_ID = "";
    public static final String DEFAULT_TO_USER_ID = "";

    public static final Integer DEFAULT_ACTION = 0;
    public static final Integer DEFAULT_CUR_STATUS = 0;

    public static final ByteString DEFAULT_EXT_MSG = ByteString.EMPTY;
    public static final Integer DEFAULT_OP_TIMESTAMP = 0;
    public static final Integer DEFAULT_ADD_TYPE = 0;
    public static final Integer DEFAULT_MSG_FLAG = 0;
    public static final ByteString DEFAULT_CONTEXT_INFO = ByteString.EMPTY;

    /**
     * Tags 1 to 10 are the field numbers on the wire, so renumbering one breaks data that is
     * already encoded. Every REQUIRED field (all except tags 6, 9 and 10) must be non-null for
     * Builder.build() to succeed.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String msg_id;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String from_user_id;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String to_user_id;

    /**
     * Java has no unsigned int, so a UINT32 value above Integer.MAX_VALUE shows up here as a
     * negative Integer.
     */
    @ProtoField(tag = 4, type = UINT32, label = REQUIRED)
    public final Integer action;

    @ProtoField(tag = 5, type = UINT32, label = REQUIRED)
    public final Integer cur_status;

    @ProtoField(tag = 6, type = BYTES)
    public final ByteString ext_msg;

    @ProtoField(tag = 7, type = UINT32, label = REQUIRED)
    public final Integer op_timestamp;

    @ProtoField(tag = 8, type = UINT32, label = REQUIRED)
    public final Integer add_type;

    @ProtoField(tag = 9, type = UINT32)
    public final Integer msg_flag;

    @ProtoField(tag = 10, type = BYTES)
    public final ByteString context_info;

    /**
     * Fields are assigned exactly as given, with no required-field check. Only Builder.build()
     * enforces REQUIRED, so this path can produce a message with null required fields.
     */
    public SNSMsgBoxNotify(String msg_id, String from_user_id, String to_user_id, Integer action, Integer cur_status, ByteString ext_msg, Integer op_timestamp, Integer add_type, Integer msg_flag, ByteString context_info) {
        this.msg_id = msg_id;
        this.from_user_id = from_user_id;
        this.to_user_id = to_user_id;
        this.action = action;
        this.cur_status = cur_status;
        this.ext_msg = ext_msg;
        this.op_timestamp = op_timestamp;
        this.add_type = add_type;
        this.msg_flag = msg_flag;
        this.context_info = context_info;
    }

    /**
     * setBuilder hands the builder to the Wire base class so it can take over builder-held state,
     * such as unknown fields, after the ten values are assigned.
     */
    private SNSMsgBoxNotify (Builder builder) {
        this(builder.msg_id, builder.from_user_id, builder.to_user_id, builder.action, builder.cur_status, builder.ext_msg, builder.op_timestamp, builder.add_type, builder.msg_flag, builder.context_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object == this) {
            equals = true;
        } else if (object instanceof SNSMsgBoxNotify) {
            SNSMsgBoxNotify that = (SNSMsgBoxNotify) object;
            // Each pair goes through Message's null-tolerant equals helper, so two nulls count as
            // equal. The && chain stops at the first field that differs.
            equals = (equals(this.msg_id, that.msg_id)
                    && equals(this.from_user_id, that.from_user_id)
                    && equals(this.to_user_id, that.to_user_id)
                    && equals(this.action, that.action)
                    && equals(this.cur_status, that.cur_status)
                    && equals(this.ext_msg, that.ext_msg)
                    && equals(this.op_timestamp, that.op_timestamp)
                    && equals(this.add_type, that.add_type)
                    && equals(this.msg_flag, that.msg_flag)
                    && equals(this.context_info, that.context_info));
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed. Each step multiplies by 37 and adds the next
        // field's hash, with null counting as 0. A message whose fields all hash to 0 ends at 0
        // and is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = msg_id != null ? msg_id.hashCode() : 0;
            result = result * 37 + (from_user_id != null ? from_user_id.hashCode() : 0);
            result = result * 37 + (to_user_id != null ? to_user_id.hashCode() : 0);
            result = result * 37 + (action != null ? action.hashCode() : 0);
            result = result * 37 + (cur_status != null ? cur_status.hashCode() : 0);
            result = result * 37 + (ext_msg != null ? ext_msg.hashCode() : 0);
            result = result * 37 + (op_timestamp != null ? op_timestamp.hashCode() : 0);
            result = result * 37 + (add_type != null ? add_type.hashCode() : 0);
            result = result * 37 + (msg_flag != null ? msg_flag.hashCode() : 0);
            result = result * 37 + (context_info != null ? context_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable accumulator with public fields. Each setter stores its argument and returns this so
     * calls can be chained before build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<SNSMsgBoxNotify> {

        public String msg_id;

        public String from_user_id;

        public String to_user_id;

        public Integer action;

        public Integer cur_status;

        public ByteString ext_msg;

        public Integer op_timestamp;

        public Integer add_type;

        public Integer msg_flag;

        public ByteString context_info;

        public Builder() {
        }

        /**
         * super(message) runs before the null check, and a null message yields an empty builder.
         * Values are shared by reference, which holds because String, Integer and ByteString are
         * immutable.
         */
        public Builder(SNSMsgBoxNotify message) {
            super(message);
            if (message == null) return;
            this.msg_id = message.msg_id;
            this.from_user_id = message.from_user_id;
            this.to_user_id = message.to_user_id;
            this.action = message.action;
            this.cur_status = message.cur_status;
            this.ext_msg = message.ext_msg;
            this.op_timestamp = message.op_timestamp;
            this.add_type = message.add_type;
            this.msg_flag = message.msg_flag;
            this.context_info = message.context_info;
        }

        public Builder msg_id(String msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder from_user_id(String from_user_id) {
            this.from_user_id = from_user_id;
            return this;
        }

        public Builder to_user_id(String to_user_id) {
            this.to_user_id = to_user_id;
            return this;
        }

        public Builder action(Integer action) {
            this.action = action;
            return this;
        }

        public Builder cur_status(Integer cur_status) {
            this.cur_status = cur_status;
            return this;
        }

        public Builder ext_msg(ByteString ext_msg) {
            this.ext_msg = ext_msg;
            return this;
        }

        public Builder op_timestamp(Integer op_timestamp) {
            this.op_timestamp = op_timestamp;
            return this;
        }

        public Builder add_type(Integer add_type) {
            this.add_type = add_type;
            return this;
        }

        public Builder msg_flag(Integer msg_flag) {
            this.msg_flag = msg_flag;
            return this;
        }

        public Builder context_info(ByteString context_info) {
            this.context_info = context_info;
            return this;
        }

        @Override
        public SNSMsgBoxNotify build() {
            // checkRequiredFields throws if msg_id, from_user_id, to_user_id, action, cur_status,
            // op_timestamp or add_type is still null, so build() never returns an instance missing
            // one of them.
            checkRequiredFields();
            return new SNSMsgBoxNotify(this);
        }
    }
}
