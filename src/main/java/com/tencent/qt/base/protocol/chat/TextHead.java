/*
 * Holds eight optional attributes, mostly integer values plus one font name string, as an
 * immutable Wire protobuf message. Values arrive through the Builder's chained setters and build,
 * or through the public constructor, and end up in final fields. No field is REQUIRED, so build
 * checks nothing, and even an empty builder yields a message with every field null.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TextHead extends Message {

    /**
     * SINT32 uses zigzag encoding so negative values stay short on the wire: -1 encodes as 1 and 1
     * as 2, where a plain int32 would spend ten bytes on any negative value.
     */
    @ProtoField(tag = 1, type = Datatype.SINT32)
    public final Integer code_page;

    /**
     * A UINT32 held in a signed Integer; values above 2147483647 arrive negative.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer time;

    /**
     * Kept as one raw integer; this class does not split it into components.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer color;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer size;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer effect;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer char_set;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer pitch_and_family;

    /**
     * The only string field; null means absent, and the field is then left out when the message is
     * written.
     */
    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String font_name;

    /**
     * Arguments are stored directly, and any of them may be null.
     */
    public TextHead(Integer code_page, Integer time, Integer color, Integer size, Integer effect, Integer char_set, Integer pitch_and_family, String font_name) {
        this.code_page = code_page;
        this.time = time;
        this.color = color;
        this.size = size;
        this.effect = effect;
        this.char_set = char_set;
        this.pitch_and_family = pitch_and_family;
        this.font_name = font_name;
    }

    /**
     * Calling setBuilder after the delegating call carries the builder's unknown fields into the
     * message.
     */
    private TextHead(Builder builder) {
        this(builder.code_page, builder.time, builder.color, builder.size, builder.effect, builder.char_set, builder.pitch_and_family, builder.font_name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TextHead)) {
            return false;
        }
        TextHead o = (TextHead) object;
        // All eight fields are compared null-safely, so two TextHead objects with every field null
        // are equal.
        return equals(code_page, o.code_page)
                && equals(time, o.time)
                && equals(color, o.color)
                && equals(size, o.size)
                && equals(effect, o.effect)
                && equals(char_set, o.char_set)
                && equals(pitch_and_family, o.pitch_and_family)
                && equals(font_name, o.font_name);
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed; an all-null TextHead hashes to 0 and so is recomputed
        // on every call.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // code_page seeds the hash; code_page=1 with the rest null gives 37^7, which wraps to
            // 442596621.
            hashCode = code_page != null ? code_page.hashCode() : 0;
            hashCode = hashCode * 37 + (time != null ? time.hashCode() : 0);
            hashCode = hashCode * 37 + (color != null ? color.hashCode() : 0);
            hashCode = hashCode * 37 + (size != null ? size.hashCode() : 0);
            hashCode = hashCode * 37 + (effect != null ? effect.hashCode() : 0);
            hashCode = hashCode * 37 + (char_set != null ? char_set.hashCode() : 0);
            hashCode = hashCode * 37 + (pitch_and_family != null ? pitch_and_family.hashCode() : 0);
            hashCode = hashCode * 37 + (font_name != null ? font_name.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    /**
     * A builder with public fields and setters; the no-arg constructor leaves every field null.
     */
    public static final class Builder extends Message.Builder<TextHead> {

        public Integer code_page;
        public Integer time;
        public Integer color;
        public Integer size;
        public Integer effect;
        public Integer char_set;
        public Integer pitch_and_family;
        public String font_name;

        public Builder() {
        }

        /**
         * Starts from an existing TextHead's values; null is allowed and gives an empty builder.
         */
        public Builder(TextHead message) {
            super(message);
            if (message != null) {
                this.code_page = message.code_page;
                this.time = message.time;
                this.color = message.color;
                this.size = message.size;
                this.effect = message.effect;
                this.char_set = message.char_set;
                this.pitch_and_family = message.pitch_and_family;
                this.font_name = message.font_name;
            }
        }

        /**
         * Each setter stores the value, null included, and returns this for chaining.
         */
        public Builder code_page(Integer code_page) {
            this.code_page = code_page;
            return this;
        }

        public Builder time(Integer time) {
            this.time = time;
            return this;
        }

        public Builder color(Integer color) {
            this.color = color;
            return this;
        }

        public Builder size(Integer size) {
            this.size = size;
            return this;
        }

        public Builder effect(Integer effect) {
            this.effect = effect;
            return this;
        }

        public Builder char_set(Integer char_set) {
            this.char_set = char_set;
            return this;
        }

        public Builder pitch_and_family(Integer pitch_and_family) {
            this.pitch_and_family = pitch_and_family;
            return this;
        }

        /**
         * Last setter; a null name leaves the field absent in the built message.
         */
        public Builder font_name(String font_name) {
            this.font_name = font_name;
            return this;
        }

        @Override
        public TextHead build() {
            // No checkRequiredFields call, since no field is REQUIRED, so build always returns a
            // new message.
            return new TextHead(this);
        }
    }

}
