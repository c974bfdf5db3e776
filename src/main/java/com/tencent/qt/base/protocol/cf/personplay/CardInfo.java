/*
 * Describes one card as a Wire protobuf message with eleven optional fields. These are unsigned
 * numbers for id, level, price and goods type status; five byte-string fields for name, picture
 * URL, introduction, model URL and chartlet URL; and two nested messages, property_info and
 * effect_info, declared below. Each of the three message types is immutable and built through its
 * own nested Builder, whose build() runs no required-field check because no field is REQUIRED.
 * CardInfo's equals and hashCode reach into the nested messages, so two cards match only when
 * their property and effect sub-messages also match field by field.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CardInfo extends Message {

    public static final Integer DEFAULT_CARD_ID = 0;
    /**
     * The byte-string defaults are ByteString.EMPTY. Like the numeric defaults, the constructors
     * never assign them, so unset fields remain null.
     */
    public static final ByteString DEFAULT_CARD_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_CARD_LEVEL = 0;
    public static final Integer DEFAULT_CARD_PRICE = 0;
    public static final ByteString DEFAULT_CARD_PIC_URL = ByteString.EMPTY;
    public static final Integer DEFAULT_GOODS_TYPE_STATUS = 0;
    public static final ByteString DEFAULT_CARD_INTRODUCTION = ByteString.EMPTY;
    public static final ByteString DEFAULT_CARD_MODEL_URL = ByteString.EMPTY;
    public static final ByteString DEFAULT_CARD_CHARTLET_URL = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer card_id;

    /**
     * Declared BYTES rather than STRING, so the name reaches callers as raw bytes with no charset
     * applied; turning it into text happens outside this class.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString card_name;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer card_level;

    /**
     * A UINT32 carried in a signed Integer, so a wire value of 2^31 or more reads back as negative
     * here; the same holds for every UINT32 field in this message.
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer card_price;

    @ProtoField(tag = 5, type = Datatype.BYTES)
    public final ByteString card_pic_url;

    /**
     * The nested message fields hold whole property_info and effect_info objects; when absent they
     * are null, not empty instances.
     */
    @ProtoField(tag = 6, type = Datatype.MESSAGE)
    public final property_info property;

    @ProtoField(tag = 7, type = Datatype.MESSAGE)
    public final effect_info effect;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer goods_type_status;

    @ProtoField(tag = 9, type = Datatype.BYTES)
    public final ByteString card_introduction;

    @ProtoField(tag = 10, type = Datatype.BYTES)
    public final ByteString card_model_url;

    @ProtoField(tag = 11, type = Datatype.BYTES)
    public final ByteString card_chartlet_url;

    /**
     * Public all-fields constructor. Its arguments follow tag order 1 to 11, and it does no
     * validation or defaulting, so nulls are stored as given.
     */
    public CardInfo(Integer card_id, ByteString card_name, Integer card_level, Integer card_price, ByteString card_pic_url, property_info property, effect_info effect, Integer goods_type_status, ByteString card_introduction, ByteString card_model_url, ByteString card_chartlet_url) {
        this.card_id = card_id;
        this.card_name = card_name;
        this.card_level = card_level;
        this.card_price = card_price;
        this.card_pic_url = card_pic_url;
        this.property = property;
        this.effect = effect;
        this.goods_type_status = goods_type_status;
        this.card_introduction = card_introduction;
        this.card_model_url = card_model_url;
        this.card_chartlet_url = card_chartlet_url;
    }

    /**
     * Reached only from Builder.build(); after copying the fields it calls setBuilder so the
     * unknown fields collected in the builder travel with the message.
     */
    private CardInfo(Builder builder) {
        this(builder.card_id, builder.card_name, builder.card_level, builder.card_price, builder.card_pic_url, builder.property, builder.effect, builder.goods_type_status, builder.card_introduction, builder.card_model_url, builder.card_chartlet_url);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        // The instanceof test also rejects a null obj, so equals(null) returns false.
        if (!(obj instanceof CardInfo)) return false;
        CardInfo o = (CardInfo) obj;
        // Stops at the first differing field, in tag order; the property and effect comparisons
        // call the nested classes' own equals.
        return equals(card_id, o.card_id)
                && equals(card_name, o.card_name)
                && equals(card_level, o.card_level)
                && equals(card_price, o.card_price)
                && equals(card_pic_url, o.card_pic_url)
                && equals(property, o.property)
                && equals(effect, o.effect)
                && equals(goods_type_status, o.goods_type_status)
                && equals(card_introduction, o.card_introduction)
                && equals(card_model_url, o.card_model_url)
                && equals(card_chartlet_url, o.card_chartlet_url);
    }

    @Override
    public int hashCode() {
        // The hash is memoized in Message's hashCode field; 0 means not computed, so it is rebuilt
        // until a non-zero value results.
        int result = hashCode;
        if (result == 0) {
            // Folds the eleven fields in tag order as result*37 + fieldHash, with null counting as
            // 0; for example, card_id 2 with a null card_name gives 2*37+0 = 74 before card_level
            // is added, and overflow simply wraps.
            result = card_id != null ? card_id.hashCode() : 0;
            result = result * 37 + (card_name != null ? card_name.hashCode() : 0);
            result = result * 37 + (card_level != null ? card_level.hashCode() : 0);
            result = result * 37 + (card_price != null ? card_price.hashCode() : 0);
            result = result * 37 + (card_pic_url != null ? card_pic_url.hashCode() : 0);
            result = result * 37 + (property != null ? property.hashCode() : 0);
            result = result * 37 + (effect != null ? effect.hashCode() : 0);
            result = result * 37 + (goods_type_status != null ? goods_type_status.hashCode() : 0);
            result = result * 37 + (card_introduction != null ? card_introduction.hashCode() : 0);
            result = result * 37 + (card_model_url != null ? card_model_url.hashCode() : 0);
            result = result * 37 + (card_chartlet_url != null ? card_chartlet_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Nested message for a card's effect, with three optional fields: an unsigned id (tag 1), a
     * byte-string detail (tag 2) and an unsigned value (tag 3).
     */
    public static final class effect_info extends Message {

        public static final Integer DEFAULT_EFFECT_ID = 0;
        public static final ByteString DEFAULT_EFFECT_DETAIL = ByteString.EMPTY;
        public static final Integer DEFAULT_EFFECT_VALUE = 0;

        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer effect_id;

        @ProtoField(tag = 2, type = Datatype.BYTES)
        public final ByteString effect_detail;

        @ProtoField(tag = 3, type = Datatype.UINT32)
        public final Integer effect_value;

        public effect_info(Integer effect_id, ByteString effect_detail, Integer effect_value) {
            this.effect_id = effect_id;
            this.effect_detail = effect_detail;
            this.effect_value = effect_value;
        }

        /**
         * Builder path: setBuilder carries the builder's unknown fields into this effect_info.
         */
        private effect_info(Builder builder) {
            this(builder.effect_id, builder.effect_detail, builder.effect_value);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (!(obj instanceof effect_info)) return false;
            effect_info o = (effect_info) obj;
            // Compares the fields in tag order with the null-tolerant helper, so two instances
            // whose fields are all null are equal.
            return equals(effect_id, o.effect_id)
                    && equals(effect_detail, o.effect_detail)
                    && equals(effect_value, o.effect_value);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // For effect_id 1, a null detail and value 3, the hash is (1*37+0)*37+3 = 1372.
                result = effect_id != null ? effect_id.hashCode() : 0;
                result = result * 37 + (effect_detail != null ? effect_detail.hashCode() : 0);
                result = result * 37 + (effect_value != null ? effect_value.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<effect_info> {

            public Integer effect_id;
            public ByteString effect_detail;
            public Integer effect_value;

            public Builder() {
            }

            /**
             * Copies the three references from an existing effect_info, with super copying the
             * unknown fields; a null argument leaves an empty builder.
             */
            public Builder(effect_info message) {
                super(message);
                if (message == null) return;
                this.effect_id = message.effect_id;
                this.effect_detail = message.effect_detail;
                this.effect_value = message.effect_value;
            }

            public Builder effect_id(Integer effect_id) {
                this.effect_id = effect_id;
                return this;
            }

            public Builder effect_detail(ByteString effect_detail) {
                this.effect_detail = effect_detail;
                return this;
            }

            public Builder effect_value(Integer effect_value) {
                this.effect_value = effect_value;
                return this;
            }

            @Override
            public effect_info build() {
                // No required-field check here, so any mix of set and null fields builds.
                return new effect_info(this);
            }
        }
    }

    /**
     * Nested message for a card's property, with two optional fields: an unsigned id (tag 1) and a
     * byte-string detail (tag 2).
     */
    public static final class property_info extends Message {

        public static final Integer DEFAULT_PROPERTY_ID = 0;
        public static final ByteString DEFAULT_PROPERTY_DETAIL = ByteString.EMPTY;

        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer property_id;

        @ProtoField(tag = 2, type = Datatype.BYTES)
        public final ByteString property_detail;

        /**
         * Direct constructor that stores both values as given, nulls included; unknown fields stay
         * empty because no builder is involved.
         */
        public property_info(Integer property_id, ByteString property_detail) {
            this.property_id = property_id;
            this.property_detail = property_detail;
        }

        private property_info(Builder builder) {
            this(builder.property_id, builder.property_detail);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (!(obj instanceof property_info)) return false;
            property_info o = (property_info) obj;
            return equals(property_id, o.property_id)
                    && equals(property_detail, o.property_detail);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // Two-field hash computed as id*37 + detail; for example, id 4 with a null detail
                // gives 148, which is then cached.
                result = property_id != null ? property_id.hashCode() : 0;
                result = result * 37 + (property_detail != null ? property_detail.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<property_info> {

            public Integer property_id;
            public ByteString property_detail;

            public Builder() {
            }

            /**
             * Starts from an existing property_info's two values, or stays empty when message is
             * null.
             */
            public Builder(property_info message) {
                super(message);
                if (message == null) return;
                this.property_id = message.property_id;
                this.property_detail = message.property_detail;
            }

            public Builder property_id(Integer property_id) {
                this.property_id = property_id;
                return this;
            }

            public Builder property_detail(ByteString property_detail) {
                this.property_detail = property_detail;
                return this;
            }

            @Override
            public property_info build() {
                return new property_info(this);
            }
        }
    }

    /**
     * Mutable staging area for CardInfo. Its public fields mirror the message fields and can be
     * set directly or through the chaining setters.
     */
    public static final class Builder extends Message.Builder<CardInfo> {

        public Integer card_id;
        public ByteString card_name;
        public Integer card_level;
        public Integer card_price;
        public ByteString card_pic_url;
        public property_info property;
        public effect_info effect;
        public Integer goods_type_status;
        public ByteString card_introduction;
        public ByteString card_model_url;
        public ByteString card_chartlet_url;

        /**
         * Starts with every field null.
         */
        public Builder() {
        }

        /**
         * Copies all eleven field references from message, so the nested property and effect
         * objects are shared with the source rather than duplicated; a null message yields an
         * empty builder.
         */
        public Builder(CardInfo message) {
            super(message);
            if (message == null) return;
            this.card_id = message.card_id;
            this.card_name = message.card_name;
            this.card_level = message.card_level;
            this.card_price = message.card_price;
            this.card_pic_url = message.card_pic_url;
            this.property = message.property;
            this.effect = message.effect;
            this.goods_type_status = message.goods_type_status;
            this.card_introduction = message.card_introduction;
            this.card_model_url = message.card_model_url;
            this.card_chartlet_url = message.card_chartlet_url;
        }

        /**
         * Each setter only stores the reference and returns this so calls can be chained; it makes
         * no range or null checks.
         */
        public Builder card_id(Integer card_id) {
            this.card_id = card_id;
            return this;
        }

        public Builder card_name(ByteString card_name) {
            this.card_name = card_name;
            return this;
        }

        public Builder card_level(Integer card_level) {
            this.card_level = card_level;
            return this;
        }

        public Builder card_price(Integer card_price) {
            this.card_price = card_price;
            return this;
        }

        public Builder card_pic_url(ByteString card_pic_url) {
            this.card_pic_url = card_pic_url;
            return this;
        }

        /**
         * Takes an already built property_info, produced by property_info.Builder.
         */
        public Builder property(property_info property) {
            this.property = property;
            return this;
        }

        /**
         * Expects a finished effect_info, produced by effect_info.Builder.
         */
        public Builder effect(effect_info effect) {
            this.effect = effect;
            return this;
        }

        public Builder goods_type_status(Integer goods_type_status) {
            this.goods_type_status = goods_type_status;
            return this;
        }

        public Builder card_introduction(ByteString card_introduction) {
            this.card_introduction = card_introduction;
            return this;
        }

        public Builder card_model_url(ByteString card_model_url) {
            this.card_model_url = card_model_url;
            return this;
        }

        public Builder card_chartlet_url(ByteString card_chartlet_url) {
            this.card_chartlet_url = card_chartlet_url;
            return this;
        }

        @Override
        public CardInfo build() {
            // There is no checkRequiredFields call because CardInfo declares no REQUIRED field, so
            // even an empty builder produces a message.
            return new CardInfo(this);
        }
    }
}
