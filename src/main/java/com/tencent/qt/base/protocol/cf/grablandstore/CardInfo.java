/*
 * Describes a card as a protobuf message with an id, a name, a level, a price, picture URL bytes,
 * a nested property_info, a nested effect_info and a goods type id, all of them optional. The two
 * nested message classes, effect_info and property_info, follow the same pattern on a smaller
 * scale and are stored by reference in the outer card. Each class is filled through its own
 * Builder. Since no field is REQUIRED, none of the three build() methods calls
 * checkRequiredFields, so an empty builder still yields a card. equals and hashCode walk the
 * fields in tag order, and the hash is cached per instance.
 */
package com.tencent.qt.base.protocol.cf.grablandstore;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CardInfo extends Message {

    /**
     * Defaults for the scalar fields. Nothing shown assigns them, so an unset field reads as null
     * rather than 0 or an empty ByteString, and callers must handle null.
     */
    public static final Integer DEFAULT_CARD_ID = 0;
    public static final ByteString DEFAULT_CARD_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_CARD_LEVEL = 0;
    public static final Integer DEFAULT_CARD_PRICE = 0;
    public static final ByteString DEFAULT_CARD_PIC_URL = ByteString.EMPTY;
    public static final Integer DEFAULT_GOODS_TYPE_ID = 0;

    /**
     * Tags 1 to 8 are all optional, so any combination of fields may be null. The tag numbers, not
     * the field names, identify each value on the wire.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer card_id;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString card_name;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer card_level;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer card_price;

    /**
     * Held as raw bytes, not a String, so no character decoding happens here. Turning it into text
     * is left to the code that reads it.
     */
    @ProtoField(tag = 5, type = Datatype.BYTES)
    public final ByteString card_pic_url;

    /**
     * Nested message fields carry no type in the annotation. The field's Java type tells Wire
     * which message class to decode.
     */
    @ProtoField(tag = 6)
    public final property_info property;

    @ProtoField(tag = 7)
    public final effect_info effect;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer goods_type_id;

    public CardInfo(Integer card_id, ByteString card_name, Integer card_level, Integer card_price, ByteString card_pic_url, property_info property, effect_info effect, Integer goods_type_id) {
        this.card_id = card_id;
        this.card_name = card_name;
        this.card_level = card_level;
        this.card_price = card_price;
        this.card_pic_url = card_pic_url;
        this.property = property;
        this.effect = effect;
        this.goods_type_id = goods_type_id;
    }

    /**
     * Used by Builder.build(). Unlike the public constructor, it also passes the builder to
     * setBuilder.
     */
    private CardInfo(Builder builder) {
        this(builder.card_id, builder.card_name, builder.card_level, builder.card_price, builder.card_pic_url, builder.property, builder.effect, builder.goods_type_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CardInfo)) return false;
        CardInfo o = (CardInfo) other;
        // Nested property and effect messages are compared with their own equals, so two cards
        // match only if those sub-messages match field by field.
        return equals(card_id, o.card_id)
                && equals(card_name, o.card_name)
                && equals(card_level, o.card_level)
                && equals(card_price, o.card_price)
                && equals(card_pic_url, o.card_pic_url)
                && equals(property, o.property)
                && equals(effect, o.effect)
                && equals(goods_type_id, o.goods_type_id);
    }

    @Override
    public int hashCode() {
        // Zero marks a hash that has not been computed yet, so a card whose hash is truly 0
        // recomputes it on each call.
        int result = hashCode;
        if (result == 0) {
            // The eight fields are folded with multiplier 37. A card with only card_id 2 set gives
            // 2*37^7, which overflows and wraps as int, but the result stays the same for equal
            // cards.
            result = card_id != null ? card_id.hashCode() : 0;
            result = result * 37 + (card_name != null ? card_name.hashCode() : 0);
            result = result * 37 + (card_level != null ? card_level.hashCode() : 0);
            result = result * 37 + (card_price != null ? card_price.hashCode() : 0);
            result = result * 37 + (card_pic_url != null ? card_pic_url.hashCode() : 0);
            result = result * 37 + (property != null ? property.hashCode() : 0);
            result = result * 37 + (effect != null ? effect.hashCode() : 0);
            result = result * 37 + (goods_type_id != null ? goods_type_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Nested message for a card's effect: an id, detail bytes and a numeric value, all optional.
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

        private effect_info(Builder builder) {
            this(builder.effect_id, builder.effect_detail, builder.effect_value);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof effect_info)) return false;
            effect_info o = (effect_info) other;
            return equals(effect_id, o.effect_id)
                    && equals(effect_detail, o.effect_detail)
                    && equals(effect_value, o.effect_value);
        }

        @Override
        public int hashCode() {
            // With effect_id 1, effect_detail null and effect_value 2, the hash goes 1, then
            // 1*37+0 = 37, then 37*37+2 = 1371, and that value is cached.
            int result = hashCode;
            if (result == 0) {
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

            public Builder(effect_info message) {
                super(message);
                if (message == null) return;
                effect_id = message.effect_id;
                effect_detail = message.effect_detail;
                effect_value = message.effect_value;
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

            /**
             * There is no required-field check, since every field is optional. An empty builder
             * gives an effect_info whose three fields are null.
             */
            @Override
            public effect_info build() {
                return new effect_info(this);
            }
        }

    }

    /**
     * Nested message for a card's property: an id and detail bytes, both optional.
     */
    public static final class property_info extends Message {

        public static final Integer DEFAULT_PROPERTY_ID = 0;
        public static final ByteString DEFAULT_PROPERTY_DETAIL = ByteString.EMPTY;

        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer property_id;

        @ProtoField(tag = 2, type = Datatype.BYTES)
        public final ByteString property_detail;

        public property_info(Integer property_id, ByteString property_detail) {
            this.property_id = property_id;
            this.property_detail = property_detail;
        }

        private property_info(Builder builder) {
            this(builder.property_id, builder.property_detail);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof property_info)) return false;
            property_info o = (property_info) other;
            return equals(property_id, o.property_id)
                    && equals(property_detail, o.property_detail);
        }

        @Override
        public int hashCode() {
            // With property_id 3 and property_detail null, the hash is 3*37+0 = 111.
            int result = hashCode;
            if (result == 0) {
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
             * super(message) runs first, and a null message leaves both fields null.
             */
            public Builder(property_info message) {
                super(message);
                if (message == null) return;
                property_id = message.property_id;
                property_detail = message.property_detail;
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
     * Builder for the outer card. The nested property and effect values are set as whole built
     * messages, not field by field.
     */
    public static final class Builder extends Message.Builder<CardInfo> {

        public Integer card_id;
        public ByteString card_name;
        public Integer card_level;
        public Integer card_price;
        public ByteString card_pic_url;
        public property_info property;
        public effect_info effect;
        public Integer goods_type_id;

        public Builder() {
        }

        /**
         * Copies the eight references from an existing card, so a modified copy shares its nested
         * property and effect objects with the original.
         */
        public Builder(CardInfo message) {
            super(message);
            if (message == null) return;
            card_id = message.card_id;
            card_name = message.card_name;
            card_level = message.card_level;
            card_price = message.card_price;
            card_pic_url = message.card_pic_url;
            property = message.property;
            effect = message.effect;
            goods_type_id = message.goods_type_id;
        }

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

        public Builder property(property_info property) {
            this.property = property;
            return this;
        }

        public Builder effect(effect_info effect) {
            this.effect = effect;
            return this;
        }

        public Builder goods_type_id(Integer goods_type_id) {
            this.goods_type_id = goods_type_id;
            return this;
        }

        @Override
        public CardInfo build() {
            // No checkRequiredFields call is made, because CardInfo declares no REQUIRED field.
            return new CardInfo(this);
        }
    }

}
