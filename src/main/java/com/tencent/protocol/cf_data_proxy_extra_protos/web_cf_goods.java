/*
 * Holds one goods record as an immutable Wire protobuf message of six optional fields, three of
 * them text and three raw bytes. Callers fill a Builder through its chainable setters and call
 * build(). build() hands the builder to a private constructor, which forwards every field to the
 * public one and then registers the builder with the Message base through setBuilder. equals
 * compares all six fields, and hashCode folds them into a value cached in the inherited hashCode
 * field.
 */
package com.tencent.protocol.cf_data_proxy_extra_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class web_cf_goods extends Message {
    /**
     * None of these DEFAULT_ values is applied here, so a field never set on the builder stays
     * null in the built message.
     */
    public static final ByteString DEFAULT_NAME = ByteString.EMPTY;
    public static final String DEFAULT_FEATURE_DESC = "";
    public static final String DEFAULT_GOODS_ID = "";
    public static final ByteString DEFAULT_TYPE1 = ByteString.EMPTY;
    public static final ByteString DEFAULT_TYPE2 = ByteString.EMPTY;
    public static final String DEFAULT_TAG = "";
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String feature_desc;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String goods_id;
    /**
     * name, type1 and type2 are BYTES kept as ByteString, so no character decoding is done on
     * them, unlike the STRING fields.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString name;
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String tag;
    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString type1;
    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString type2;

    public static final class Builder extends com.squareup.wire.Message.Builder<web_cf_goods> {
        public String feature_desc;
        public String goods_id;
        public ByteString name;
        public String tag;
        public ByteString type1;
        public ByteString type2;

        public Builder() {
        }

        /**
         * Starts a builder from an existing message, and with null only the base constructor runs
         * and every field stays null.
         */
        public Builder(web_cf_goods message) {
            super(message);
            if (message != null) {
                this.goods_id = message.goods_id;
                this.name = message.name;
                this.type1 = message.type1;
                this.type2 = message.type2;
                this.feature_desc = message.feature_desc;
                this.tag = message.tag;
            }
        }

        public Builder feature_desc(String feature_desc) {
            this.feature_desc = feature_desc;
            return this;
        }

        public Builder goods_id(String goods_id) {
            this.goods_id = goods_id;
            return this;
        }

        public Builder name(ByteString name) {
            this.name = name;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder type1(ByteString type1) {
            this.type1 = type1;
            return this;
        }

        public Builder type2(ByteString type2) {
            this.type2 = type2;
            return this;
        }

        public web_cf_goods build() {
            return new web_cf_goods(this);
        }
    }

    /**
     * Parameters follow tag order 1 to 6, not field declaration order, and type1 and type2 share a
     * type, so swapping them still compiles.
     */
    public web_cf_goods(String goods_id, ByteString name, ByteString type1, ByteString type2, String feature_desc, String tag) {
        this.goods_id = goods_id;
        this.name = name;
        this.type1 = type1;
        this.type2 = type2;
        this.feature_desc = feature_desc;
        this.tag = tag;
    }

    private web_cf_goods(Builder builder) {
        this(builder.goods_id, builder.name, builder.type1, builder.type2, builder.feature_desc, builder.tag);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof web_cf_goods)) {
            return false;
        }
        web_cf_goods other = (web_cf_goods) obj;
        if (!equals(this.goods_id, other.goods_id) || !equals(this.name, other.name) || !equals(this.type1, other.type1) || !equals(this.type2, other.type2) || !equals(this.feature_desc, other.feature_desc) || !equals(this.tag, other.tag)) {
            return false;
        }
        return true;
    }

    /**
     * A cached 0 counts as not yet computed, so a message whose hash works out to 0, such as one
     * with every field null, is rehashed on each call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        String str = this.goods_id;
        int tagHash = 0;
        // Each step multiplies the running sum by 37 and adds the next field's hash, with null
        // counted as 0. With only goods_id "a" set (hash 97), the result is 97 times 37 to the
        // fifth, 6726363829, which wraps in int arithmetic to -1863570763.
        int scaled = (str != null ? str.hashCode() : 0) * 37;
        ByteString byteString = this.name;
        int sum = (byteString != null ? byteString.hashCode() : 0) + scaled;
        scaled = sum * 37;
        byteString = this.type1;
        sum = (byteString != null ? byteString.hashCode() : 0) + scaled;
        scaled = sum * 37;
        byteString = this.type2;
        sum = scaled + (byteString != null ? byteString.hashCode() : 0);
        scaled = sum * 37;
        String featureDesc = this.feature_desc;
        sum = scaled + (featureDesc != null ? featureDesc.hashCode() : 0);
        scaled = sum * 37;
        String tagValue = this.tag;
        if (tagValue != null) {
            tagHash = tagValue.hashCode();
        }
        result = scaled + tagHash;
        this.hashCode = result;
        return result;
    }
}
