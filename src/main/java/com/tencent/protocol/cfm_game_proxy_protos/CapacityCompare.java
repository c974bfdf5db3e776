/*
 * Holds one immutable Wire protocol-buffer message that carries a byte-string name, three float
 * values and two uint32 fields. A caller fills the nested Builder with its fluent setters and
 * calls build(), which checks that the five REQUIRED fields are set before the private constructor
 * assigns them to final fields. The public constructor assigns the same fields without that check.
 * equals and hashCode cover the same six fields, and the hash is cached in the inherited hashCode
 * field after the first non-zero result.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CapacityCompare extends Message {

    /**
     * Neither constructor applies these DEFAULT_ values, so an unset field stays null; they are
     * only what a caller can put in place of a null field.
     */
    public static final ByteString DEFAULT_COMPACITY_NAME = ByteString.EMPTY;
    public static final Float DEFAULT_EXCEED_FRIEND_RATE = 0.0F;
    public static final Float DEFAULT_TODAY_VALUE = 0.0F;
    public static final Float DEFAULT_YESTERDAY_VALUE = 0.0F;
    public static final Integer DEFAULT_NEED_PERCENTAGE_SYMBOL = 0;
    public static final Integer DEFAULT_COMPACITY_NAME_TYPE = 0;

    @ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 1)
    public final ByteString compacity_name;

    @ProtoField(label = Label.REQUIRED, type = Datatype.FLOAT, tag = 2)
    public final Float exceed_friend_rate;

    @ProtoField(label = Label.REQUIRED, type = Datatype.FLOAT, tag = 3)
    public final Float today_value;

    @ProtoField(label = Label.REQUIRED, type = Datatype.FLOAT, tag = 4)
    public final Float yesterday_value;

    /**
     * A uint32 is held in a signed Java Integer, so wire values above 2147483647 show up here as
     * negative numbers.
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 5)
    public final Integer need_percentage_symbol;

    /**
     * This is the only field without Label.REQUIRED, so build() accepts a builder in which it is
     * still null.
     */
    @ProtoField(type = Datatype.UINT32, tag = 6)
    public final Integer compacity_name_type;

    /**
     * Fields are assigned exactly as given, null included, and no required-field check runs here,
     * so a message made this way can hold nulls that build() would reject.
     */
    public CapacityCompare(ByteString compacity_name, Float exceed_friend_rate, Float today_value, Float yesterday_value, Integer need_percentage_symbol, Integer compacity_name_type) {
        this.compacity_name = compacity_name;
        this.exceed_friend_rate = exceed_friend_rate;
        this.today_value = today_value;
        this.yesterday_value = yesterday_value;
        this.need_percentage_symbol = need_percentage_symbol;
        this.compacity_name_type = compacity_name_type;
    }

    /**
     * Only build() reaches this constructor, and setBuilder is called after every field has been
     * assigned, so the Message base receives the finished builder.
     */
    private CapacityCompare(Builder builder) {
        this(builder.compacity_name, builder.exceed_friend_rate, builder.today_value, builder.yesterday_value, builder.need_percentage_symbol, builder.compacity_name_type);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CapacityCompare)) {
            return false;
        }
        CapacityCompare o = (CapacityCompare) obj;
        // The six fields are compared in the same order that hashCode folds them, so two messages
        // that are equal also produce equal hashes.
        return equals(this.compacity_name, o.compacity_name) && equals(this.exceed_friend_rate, o.exceed_friend_rate) && equals(this.today_value, o.today_value) && equals(this.yesterday_value, o.yesterday_value) && equals(this.need_percentage_symbol, o.need_percentage_symbol) && equals(this.compacity_name_type, o.compacity_name_type);
    }

    public int hashCode() {
        // A value of 0 in the inherited hashCode field means the hash has not been computed yet. A
        // message whose real hash is 0 is recomputed on every call, which still returns the same
        // value because the fields are final.
        int result = this.hashCode;
        if (result == 0) {
            int hashCode;
            // Fields are folded left to right as h*37 + fieldHash, with null counting as 0. For
            // example, with only need_percentage_symbol = 1 and compacity_name_type = 2 set, the
            // fold gives 1*37 = 37 and then 37 + 2 = 39.
            int hashCode2 = (((((((((this.compacity_name != null ? this.compacity_name.hashCode() : 0) * 37) + (this.exceed_friend_rate != null ? this.exceed_friend_rate.hashCode() : 0)) * 37) + (this.today_value != null ? this.today_value.hashCode() : 0)) * 37) + (this.yesterday_value != null ? this.yesterday_value.hashCode() : 0)) * 37) + (this.need_percentage_symbol != null ? this.need_percentage_symbol.hashCode() : 0)) * 37;
            if (this.compacity_name_type != null) {
                hashCode = this.compacity_name_type.hashCode();
            } else {
                hashCode = 0;
            }
            result = hashCode2 + hashCode;
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Mutable, fluent holder for the six fields; each setter stores its argument as is and returns
     * this so calls can be chained.
     */
    public static final class Builder extends Message.Builder<CapacityCompare> {

        public ByteString compacity_name;
        public Float exceed_friend_rate;
        public Float today_value;
        public Float yesterday_value;
        public Integer need_percentage_symbol;
        public Integer compacity_name_type;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so that an altered copy can be built from it;
         * a null message leaves every field null.
         */
        public Builder(CapacityCompare message) {
            super(message);
            if (message != null) {
                this.compacity_name = message.compacity_name;
                this.exceed_friend_rate = message.exceed_friend_rate;
                this.today_value = message.today_value;
                this.yesterday_value = message.yesterday_value;
                this.need_percentage_symbol = message.need_percentage_symbol;
                this.compacity_name_type = message.compacity_name_type;
            }
        }

        public Builder compacity_name(ByteString compacity_name) {
            this.compacity_name = compacity_name;
            return this;
        }

        public Builder exceed_friend_rate(Float exceed_friend_rate) {
            this.exceed_friend_rate = exceed_friend_rate;
            return this;
        }

        public Builder today_value(Float today_value) {
            this.today_value = today_value;
            return this;
        }

        public Builder yesterday_value(Float yesterday_value) {
            this.yesterday_value = yesterday_value;
            return this;
        }

        public Builder need_percentage_symbol(Integer need_percentage_symbol) {
            this.need_percentage_symbol = need_percentage_symbol;
            return this;
        }

        public Builder compacity_name_type(Integer compacity_name_type) {
            this.compacity_name_type = compacity_name_type;
            return this;
        }

        public CapacityCompare build() {
            // If any of the five REQUIRED fields is still null, checkRequiredFields fails here,
            // before any message object is created.
            checkRequiredFields();
            return new CapacityCompare(this);
        }
    }
}
