/*
 * Holds one pushed group message as an immutable Wire protobuf message whose nine fields are all
 * optional: two nested RelationInfo messages for the sender and receiver ends, group identifiers,
 * a message type, a raw byte body, a send time, a 64-bit id and a source code. Callers fill the
 * nested Builder through chained setters and call build, which passes every value through the
 * private constructor into the public one without any required-field check. equals and hashCode
 * cover the same nine fields, and the hash is cached in the inherited hashCode field after its
 * first computation.
 */
package com.tencent.qt.base.protocol.im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GameGroupMsgPush extends Message {

    public static final String DEFAULT_GROUP_ID = "";
    public static final Integer DEFAULT_GROUP_TYPE = 0;
    public static final Integer DEFAULT_MSG_TYPE = 0;
    public static final ByteString DEFAULT_MSG_BODY = ByteString.EMPTY;
    public static final Integer DEFAULT_SEND_TIME = 0;
    public static final Long DEFAULT_MSG_ID = 0L;
    public static final Integer DEFAULT_MSG_FROM = 0;
    /**
     * No type attribute is given because the field's Java type, RelationInfo, is itself a message
     * and is encoded as a nested message under tag 1.
     */
    @ProtoField(tag = 1)
    public final RelationInfo from_info;
    @ProtoField(tag = 2)
    public final RelationInfo to_info;
    @ProtoField(type = Datatype.UINT32, tag = 3)
    public final Integer group_type;
    @ProtoField(type = Datatype.STRING, tag = 4)
    public final String group_id;
    @ProtoField(type = Datatype.UINT32, tag = 5)
    public final Integer msg_type;
    @ProtoField(type = Datatype.BYTES, tag = 6)
    public final ByteString msg_body;
    @ProtoField(type = Datatype.UINT32, tag = 7)
    public final Integer send_time;
    /**
     * UINT64 is carried in a signed Long, so an id of 2^63 or more shows up as a negative number
     * in Java.
     */
    @ProtoField(type = Datatype.UINT64, tag = 8)
    public final Long msg_id;
    @ProtoField(type = Datatype.UINT32, tag = 9)
    public final Integer msg_from;

    /**
     * Takes every value as given, null included; nothing here fills in the DEFAULT_ constants, so
     * an unset field stays null.
     */
    public GameGroupMsgPush(RelationInfo from_info, RelationInfo to_info, Integer group_type, String group_id, Integer msg_type, ByteString msg_body, Integer send_time, Long msg_id, Integer msg_from) {
        this.from_info = from_info;
        this.to_info = to_info;
        this.group_type = group_type;
        this.group_id = group_id;
        this.msg_type = msg_type;
        this.msg_body = msg_body;
        this.send_time = send_time;
        this.msg_id = msg_id;
        this.msg_from = msg_from;
    }

    private GameGroupMsgPush(Builder builder) {
        this(builder.from_info, builder.to_info, builder.group_type, builder.group_id, builder.msg_type, builder.msg_body, builder.send_time, builder.msg_id, builder.msg_from);
        // Hands the builder to the base Message after the fields are copied, so any state the base
        // takes from the builder is kept with this message.
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GameGroupMsgPush)) {
            return false;
        }
        GameGroupMsgPush o = (GameGroupMsgPush) obj;
        // Equal only to another GameGroupMsgPush with all nine fields matching; the null-safe
        // equals(a, b) helper treats two nulls as equal, and from_info and to_info are compared
        // through RelationInfo's own equals.
        return equals(this.from_info, o.from_info) && equals(this.to_info, o.to_info) && equals(this.group_type, o.group_type) && equals(this.group_id, o.group_id) && equals(this.msg_type, o.msg_type) && equals(this.msg_body, o.msg_body) && equals(this.send_time, o.send_time) && equals(this.msg_id, o.msg_id) && equals(this.msg_from, o.msg_from);
    }

    /**
     * Multiply-add over the fields in declaration order, h = h * 37 + fieldHash, with 0 for a null
     * field; a cached 0 counts as not yet computed, so a real hash of 0 is rebuilt on each call
     * with the same result.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Starts directly from from_info's hash times 37 with no seed, so with from_info = null
        // and to_info = null the running value is still 0 after the next step.
        int hashCode = (this.from_info != null ? this.from_info.hashCode() : 0) * 37;
        if (this.to_info != null) {
            i = this.to_info.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.group_type != null) {
            i = this.group_type.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.group_id != null) {
            i = this.group_id.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.msg_type != null) {
            i = this.msg_type.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.msg_body != null) {
            i = this.msg_body.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.send_time != null) {
            i = this.send_time.hashCode();
        } else {
            i = 0;
        }
        hashCode = (hashCode + i) * 37;
        if (this.msg_id != null) {
            i = this.msg_id.hashCode();
        } else {
            i = 0;
        }
        i = (hashCode + i) * 37;
        // The last field is added without a further multiply, so msg_from = 5 with every other
        // field null gives a hash of exactly 5.
        int i2 = 0;
        if (this.msg_from != null) {
            i2 = this.msg_from.hashCode();
        }
        hashCode = i + i2;
        this.hashCode = hashCode;
        return hashCode;
    }

    /**
     * Mutable staging area whose public fields start null; each setter assigns one field and
     * returns this so calls can be chained before build.
     */
    public static final class Builder extends Message.Builder<GameGroupMsgPush> {
        public RelationInfo from_info;
        public RelationInfo to_info;
        public Integer group_type;
        public String group_id;
        public Integer msg_type;
        public ByteString msg_body;
        public Integer send_time;
        public Long msg_id;
        public Integer msg_from;

        public Builder() {
        }

        public Builder(GameGroupMsgPush message) {
            super(message);
            // A null message leaves all nine fields null, matching the no-argument constructor.
            if (message != null) {
                this.from_info = message.from_info;
                this.to_info = message.to_info;
                this.group_type = message.group_type;
                this.group_id = message.group_id;
                this.msg_type = message.msg_type;
                this.msg_body = message.msg_body;
                this.send_time = message.send_time;
                this.msg_id = message.msg_id;
                this.msg_from = message.msg_from;
            }
        }

        public Builder from_info(RelationInfo from_info) {
            this.from_info = from_info;
            return this;
        }

        public Builder to_info(RelationInfo to_info) {
            this.to_info = to_info;
            return this;
        }

        public Builder group_type(Integer group_type) {
            this.group_type = group_type;
            return this;
        }

        public Builder group_id(String group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder msg_body(ByteString msg_body) {
            this.msg_body = msg_body;
            return this;
        }

        public Builder send_time(Integer send_time) {
            this.send_time = send_time;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder msg_from(Integer msg_from) {
            this.msg_from = msg_from;
            return this;
        }

        /**
         * No field is REQUIRED, so there is no required-field check and any combination of null
         * fields builds successfully.
         */
        public GameGroupMsgPush build() {
            return new GameGroupMsgPush(this);
        }
    }
}
