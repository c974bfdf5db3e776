/*
 * Wire protobuf envelope for social notifications: a required uint32 msg_type plus three optional
 * nested messages for add-ready, apply-add-friend and verify-result payloads. Builder collects the
 * values, build() checks that msg_type is set, and the private constructor stores them and
 * attaches the builder. equals and hashCode cover all four fields, and hashCode caches its result.
 */
package com.tencent.qt.base.protocol.member;

public final class SNSNotifyMsg extends com.squareup.wire.Message {

    public static final Integer DEFAULT_MSG_TYPE = 0;

    /**
     * Nothing in this class ties msg_type to which nested field is filled, so a built message may
     * carry any combination of the three payloads, including none.
     */
    @com.squareup.wire.ProtoField(tag = 1, type = com.squareup.wire.Message.Datatype.UINT32, label = com.squareup.wire.Message.Label.REQUIRED)
    public final Integer msg_type;

    /**
     * Tags 2 to 4 declare no datatype, so Wire treats them as nested messages of the declared
     * field types. Their equality and hash come from those classes.
     */
    @com.squareup.wire.ProtoField(tag = 2)
    public final AddFriendReady add_ready_msg;

    @com.squareup.wire.ProtoField(tag = 3)
    public final ApplyAddFriend apply_add_friend_msg;

    @com.squareup.wire.ProtoField(tag = 4)
    public final VerifyResult verify_res_msg;

    public SNSNotifyMsg(Integer msg_type, AddFriendReady add_ready_msg, ApplyAddFriend apply_add_friend_msg, VerifyResult verify_res_msg) {
        this.msg_type = msg_type;
        this.add_ready_msg = add_ready_msg;
        this.apply_add_friend_msg = apply_add_friend_msg;
        this.verify_res_msg = verify_res_msg;
    }

    private SNSNotifyMsg(Builder builder) {
        this(builder.msg_type, builder.add_ready_msg, builder.apply_add_friend_msg, builder.verify_res_msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object == this) {
            equals = true;
        } else if (object instanceof SNSNotifyMsg) {
            SNSNotifyMsg that = (SNSNotifyMsg) object;
            // Nested messages compare through their own equals, so equality is as deep as those
            // classes make it. Two absent payloads count as equal.
            equals = (equals(this.msg_type, that.msg_type)
                    && equals(this.add_ready_msg, that.add_ready_msg)
                    && equals(this.apply_add_friend_msg, that.apply_add_friend_msg)
                    && equals(this.verify_res_msg, that.verify_res_msg));
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Same caching scheme as the other messages: 0 marks not computed, and the nested
        // messages' hashes are folded in with factor 37 in tag order.
        int result = hashCode;
        if (result == 0) {
            result = msg_type != null ? msg_type.hashCode() : 0;
            result = result * 37 + (add_ready_msg != null ? add_ready_msg.hashCode() : 0);
            result = result * 37 + (apply_add_friend_msg != null ? apply_add_friend_msg.hashCode() : 0);
            result = result * 37 + (verify_res_msg != null ? verify_res_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SNSNotifyMsg> {

        public Integer msg_type;

        public AddFriendReady add_ready_msg;

        public ApplyAddFriend apply_add_friend_msg;

        public VerifyResult verify_res_msg;

        public Builder() {
        }

        /**
         * A null message yields an empty builder. Nested messages are shared by reference and are
         * not rebuilt.
         */
        public Builder(SNSNotifyMsg message) {
            super(message);
            if (message == null) return;
            this.msg_type = message.msg_type;
            this.add_ready_msg = message.add_ready_msg;
            this.apply_add_friend_msg = message.apply_add_friend_msg;
            this.verify_res_msg = message.verify_res_msg;
        }

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder add_ready_msg(AddFriendReady add_ready_msg) {
            this.add_ready_msg = add_ready_msg;
            return this;
        }

        public Builder apply_add_friend_msg(ApplyAddFriend apply_add_friend_msg) {
            this.apply_add_friend_msg = apply_add_friend_msg;
            return this;
        }

        public Builder verify_res_msg(VerifyResult verify_res_msg) {
            this.verify_res_msg = verify_res_msg;
            return this;
        }

        @Override
        public SNSNotifyMsg build() {
            // Only msg_type is REQUIRED, so this throws only when it is null. Any payload may be
            // missing.
            checkRequiredFields();
            return new SNSNotifyMsg(this);
        }
    }
}
