/*
 * Wire protocol-buffer response reporting a result code, the sender and destination user ids, and
 * optionally a message type and message id. Values are set on the nested Builder, checked by
 * build() for the three required fields, and copied by the private constructor. The public
 * constructor skips that check. Equality compares all five fields in tag order. The hash chains
 * the same five fields with a multiplier of 37 and is cached after the first call.
 */
package com.tencent.qt.base.protocol.chat.datasvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetUserChatMsgRsp extends Message {

    /**
     * Default values only; neither constructor applies them, so unset fields are null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final Long DEFAULT_SENDER_USER_ID = 0L;
    public static final Long DEFAULT_DEST_USER_ID = 0L;
    public static final Integer DEFAULT_MSG_TYPE = 0;
    public static final Integer DEFAULT_MSG_ID = 0;
    /**
     * Tags 1 to 3 are required; msg_type and msg_id are optional and may be null.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer result;
    /**
     * The 64-bit unsigned ids are held in Long, so values beyond Long.MAX_VALUE appear negative.
     */
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.UINT64)
    public final Long sender_user_id;
    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.UINT64)
    public final Long dest_user_id;
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer msg_type;
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer msg_id;

    /**
     * Accepts nulls for any field, including required ones, since no check runs here.
     */
    public SetUserChatMsgRsp(Integer result, Long sender_user_id, Long dest_user_id, Integer msg_type, Integer msg_id) {
        this.result = result;
        this.sender_user_id = sender_user_id;
        this.dest_user_id = dest_user_id;
        this.msg_type = msg_type;
        this.msg_id = msg_id;
    }

    private SetUserChatMsgRsp(SetUserChatMsgRsp.Builder builder) {
        this(builder.result, builder.sender_user_id, builder.dest_user_id, builder.msg_type, builder.msg_id);
        // Carries over unknown fields gathered by the builder.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) return true;
        if (!(o instanceof SetUserChatMsgRsp)) return false;
        SetUserChatMsgRsp other = (SetUserChatMsgRsp) o;
        return (equals(result, other.result))
                && (equals(sender_user_id, other.sender_user_id))
                && (equals(dest_user_id, other.dest_user_id))
                && (equals(msg_type, other.msg_type))
                && (equals(msg_id, other.msg_id));
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so an all-null message recomputes its hash of 0 on every
        // call.
        int result = hashCode;
        if (result == 0) {
            // Example: result 0, sender 1, dest 2, msg_type 3, msg_id 4 gives
            // (((0*37+1)*37+2)*37+3)*37+4 = 53506; Long ids this small hash to their own value.
            result = (((((((((((this.result != null) ? this.result.hashCode() : 0) * 37)
                    + ((sender_user_id != null) ? sender_user_id.hashCode() : 0)) * 37)
                    + ((dest_user_id != null) ? dest_user_id.hashCode() : 0)) * 37)
                    + ((msg_type != null) ? msg_type.hashCode() : 0)) * 37)
                    + ((msg_id != null) ? msg_id.hashCode() : 0)));
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetUserChatMsgRsp> {

        public Integer result;
        public Long sender_user_id;
        public Long dest_user_id;
        public Integer msg_type;
        public Integer msg_id;

        public Builder() {

        }

        public Builder(SetUserChatMsgRsp message) {
            super(message);
            // A null message leaves all five builder fields null.
            if (message == null) return;
            this.result = message.result;
            this.sender_user_id = message.sender_user_id;
            this.dest_user_id = message.dest_user_id;
            this.msg_type = message.msg_type;
            this.msg_id = message.msg_id;
        }

        public SetUserChatMsgRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public SetUserChatMsgRsp.Builder sender_user_id(Long sender_user_id) {
            this.sender_user_id = sender_user_id;
            return this;
        }

        public SetUserChatMsgRsp.Builder dest_user_id(Long dest_user_id) {
            this.dest_user_id = dest_user_id;
            return this;
        }

        public SetUserChatMsgRsp.Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public SetUserChatMsgRsp.Builder msg_id(Integer msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        @Override
        public SetUserChatMsgRsp build() {
            // Throws if result, sender_user_id or dest_user_id is null.
            checkRequiredFields();
            return new SetUserChatMsgRsp(this);
        }
    }
}
