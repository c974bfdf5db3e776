/*
 * Wire protobuf message for a user's base profile: a required uuid (tag 1) plus fourteen optional
 * scalar fields, with bytes fields as okio ByteString and uint32 fields as Integer. Instances are
 * immutable once made. They are either built directly through the public constructor or staged in
 * the mutable Builder, whose build() checks that uuid is set before the private constructor copies
 * every field and the builder's unknown fields. equals and hashCode cover exactly the fifteen
 * declared fields, and the hash is cached in the inherited hashCode field after the first non-zero
 * result.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserProfileInfoBase extends Message {

    /**
     * Fallback values for absent fields. The constructors store nulls as they arrive and never
     * substitute these constants, so applying them is left to whoever reads a field.
     */
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_TYPE = 0;
    public static final ByteString DEFAULT_NICK = ByteString.EMPTY;
    public static final Integer DEFAULT_GENDER = 0;
    public static final Integer DEFAULT_LOGO_ID = 0;
    public static final Integer DEFAULT_FLAG = 0;
    public static final Integer DEFAULT_LOGO_TIMESTAMP = 0;
    public static final ByteString DEFAULT_LOGO_URL = ByteString.EMPTY;
    public static final Integer DEFAULT_CAN_BE_SEARCHED = 0;
    public static final Integer DEFAULT_MOBILE_GENDER = 0;
    public static final Integer DEFAULT_INTEGRAL = 0;
    public static final Integer DEFAULT_GRADE = 0;
    public static final Integer DEFAULT_LOGO_PENDANT = 0;
    public static final Integer DEFAULT_MIN_INTEGRAL = 0;
    public static final Integer DEFAULT_MAX_INTEGRAL = 0;

    /**
     * This is the only REQUIRED field here, and build() is the only place that enforces it.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString uuid;

    /**
     * Wire maps uint32 to a signed Integer, so any value above 2147483647 reads back negative;
     * 4294967295 on the wire appears here as -1. The same holds for every UINT32 field below,
     * including integral, min_integral and max_integral, which are not checked against each other.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer type;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString nick;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer gender;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer logo_id;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer flag;

    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer logo_timestamp;

    @ProtoField(tag = 8, type = Message.Datatype.BYTES)
    public final ByteString logo_url;

    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer can_be_searched;

    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final Integer mobile_gender;

    @ProtoField(tag = 11, type = Message.Datatype.UINT32)
    public final Integer integral;

    @ProtoField(tag = 12, type = Message.Datatype.UINT32)
    public final Integer grade;

    @ProtoField(tag = 13, type = Message.Datatype.UINT32)
    public final Integer logo_pendant;

    @ProtoField(tag = 14, type = Message.Datatype.UINT32)
    public final Integer min_integral;

    @ProtoField(tag = 15, type = Message.Datatype.UINT32)
    public final Integer max_integral;

    /**
     * Arguments are stored as given, with no required-field check and no defaults. Their order
     * follows tags 1 to 15, so positional callers break silently if a parameter is inserted
     * without matching every call site.
     */
    public UserProfileInfoBase(ByteString uuid, Integer type, ByteString nick, Integer gender, Integer logo_id, Integer flag, Integer logo_timestamp, ByteString logo_url, Integer can_be_searched, Integer mobile_gender, Integer integral, Integer grade, Integer logo_pendant, Integer min_integral, Integer max_integral) {
        this.uuid = uuid;
        this.type = type;
        this.nick = nick;
        this.gender = gender;
        this.logo_id = logo_id;
        this.flag = flag;
        this.logo_timestamp = logo_timestamp;
        this.logo_url = logo_url;
        this.can_be_searched = can_be_searched;
        this.mobile_gender = mobile_gender;
        this.integral = integral;
        this.grade = grade;
        this.logo_pendant = logo_pendant;
        this.min_integral = min_integral;
        this.max_integral = max_integral;
    }

    /**
     * The builder's fields are passed in the same tag order as the public constructor. setBuilder
     * then keeps any unknown fields the builder collected so they are re-emitted when this message
     * is encoded.
     */
    private UserProfileInfoBase(Builder builder) {
        this(builder.uuid, builder.type, builder.nick, builder.gender, builder.logo_id, builder.flag, builder.logo_timestamp, builder.logo_url, builder.can_be_searched, builder.mobile_gender, builder.integral, builder.grade, builder.logo_pendant, builder.min_integral, builder.max_integral);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserProfileInfoBase)) return false;
        UserProfileInfoBase o = (UserProfileInfoBase) other;
        // Message.equals treats two nulls as equal and null versus a value as unequal, field by
        // field. All fifteen declared fields must match, and nothing else is compared.
        return equals(uuid, o.uuid)
                && equals(type, o.type)
                && equals(nick, o.nick)
                && equals(gender, o.gender)
                && equals(logo_id, o.logo_id)
                && equals(flag, o.flag)
                && equals(logo_timestamp, o.logo_timestamp)
                && equals(logo_url, o.logo_url)
                && equals(can_be_searched, o.can_be_searched)
                && equals(mobile_gender, o.mobile_gender)
                && equals(integral, o.integral)
                && equals(grade, o.grade)
                && equals(logo_pendant, o.logo_pendant)
                && equals(min_integral, o.min_integral)
                && equals(max_integral, o.max_integral);
    }

    @Override
    public int hashCode() {
        // The fields are folded in tag order as result * 37 + fieldHash, with null counting as 0,
        // and int overflow simply wraps. If every field is null the result stays 0 and is never
        // cached, so the loop reruns on each call.
        int result = hashCode;
        if (result == 0) {
            result = uuid != null ? uuid.hashCode() : 0;
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (nick != null ? nick.hashCode() : 0);
            result = result * 37 + (gender != null ? gender.hashCode() : 0);
            result = result * 37 + (logo_id != null ? logo_id.hashCode() : 0);
            result = result * 37 + (flag != null ? flag.hashCode() : 0);
            result = result * 37 + (logo_timestamp != null ? logo_timestamp.hashCode() : 0);
            result = result * 37 + (logo_url != null ? logo_url.hashCode() : 0);
            result = result * 37 + (can_be_searched != null ? can_be_searched.hashCode() : 0);
            result = result * 37 + (mobile_gender != null ? mobile_gender.hashCode() : 0);
            result = result * 37 + (integral != null ? integral.hashCode() : 0);
            result = result * 37 + (grade != null ? grade.hashCode() : 0);
            result = result * 37 + (logo_pendant != null ? logo_pendant.hashCode() : 0);
            result = result * 37 + (min_integral != null ? min_integral.hashCode() : 0);
            result = result * 37 + (max_integral != null ? max_integral.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * A mutable staging area whose public fields mirror the message, with setters that return this
     * for chaining. Each build() creates a new message from the current field values, so later
     * setter calls do not affect messages already built.
     */
    public static final class Builder extends Message.Builder<UserProfileInfoBase> {

        public ByteString uuid;
        public Integer type;
        public ByteString nick;
        public Integer gender;
        public Integer logo_id;
        public Integer flag;
        public Integer logo_timestamp;
        public ByteString logo_url;
        public Integer can_be_searched;
        public Integer mobile_gender;
        public Integer integral;
        public Integer grade;
        public Integer logo_pendant;
        public Integer min_integral;
        public Integer max_integral;

        public Builder() {
        }

        /**
         * super(message) carries over the source message's unknown fields. A null message leaves
         * every field null and the builder empty, as with the no-argument constructor.
         */
        public Builder(UserProfileInfoBase message) {
            super(message);
            if (message == null) return;
            this.uuid = message.uuid;
            this.type = message.type;
            this.nick = message.nick;
            this.gender = message.gender;
            this.logo_id = message.logo_id;
            this.flag = message.flag;
            this.logo_timestamp = message.logo_timestamp;
            this.logo_url = message.logo_url;
            this.can_be_searched = message.can_be_searched;
            this.mobile_gender = message.mobile_gender;
            this.integral = message.integral;
            this.grade = message.grade;
            this.logo_pendant = message.logo_pendant;
            this.min_integral = message.min_integral;
            this.max_integral = message.max_integral;
        }

        /**
         * Each setter accepts null, which clears the field so it is left out when encoded;
         * clearing uuid makes the next build() fail.
         */
        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder nick(ByteString nick) {
            this.nick = nick;
            return this;
        }

        public Builder gender(Integer gender) {
            this.gender = gender;
            return this;
        }

        public Builder logo_id(Integer logo_id) {
            this.logo_id = logo_id;
            return this;
        }

        public Builder flag(Integer flag) {
            this.flag = flag;
            return this;
        }

        public Builder logo_timestamp(Integer logo_timestamp) {
            this.logo_timestamp = logo_timestamp;
            return this;
        }

        public Builder logo_url(ByteString logo_url) {
            this.logo_url = logo_url;
            return this;
        }

        public Builder can_be_searched(Integer can_be_searched) {
            this.can_be_searched = can_be_searched;
            return this;
        }

        public Builder mobile_gender(Integer mobile_gender) {
            this.mobile_gender = mobile_gender;
            return this;
        }

        public Builder integral(Integer integral) {
            this.integral = integral;
            return this;
        }

        public Builder grade(Integer grade) {
            this.grade = grade;
            return this;
        }

        public Builder logo_pendant(Integer logo_pendant) {
            this.logo_pendant = logo_pendant;
            return this;
        }

        public Builder min_integral(Integer min_integral) {
            this.min_integral = min_integral;
            return this;
        }

        public Builder max_integral(Integer max_integral) {
            this.max_integral = max_integral;
            return this;
        }

        @Override
        public UserProfileInfoBase build() {
            // checkRequiredFields throws IllegalStateException when uuid is null; none of the
            // other fields are checked.
            checkRequiredFields();
            return new UserProfileInfoBase(this);
        }
    }
}
