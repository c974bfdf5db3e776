/*
 * Immutable protobuf message that names a chest by two required strings: a list key and a sub key
 * inside that list. A ChestKey is made either by the public constructor, which checks nothing, or
 * by Builder.build, which runs Wire's required-field check before passing the builder to the
 * private constructor. Equality and the cached hash cover only these two fields.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

// ChestKey：宝箱key
public final class ChestKey extends Message {

    /**
     * Not referenced inside this class; an unset field stays null rather than taking this value.
     */
    public static final String DEFAULT_CHEST_LIST_KEY = "";
    public static final String DEFAULT_CHEST_SUB_KEY = "";

    /**
     * 宝箱清单key(必填)
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String chest_list_key;

    /**
     * 该宝箱清单内的次级key(必填)
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String chest_sub_key;

    public ChestKey(String chest_list_key, String chest_sub_key) {
        this.chest_list_key = chest_list_key;
        this.chest_sub_key = chest_sub_key;
    }

    private ChestKey(Builder builder) {
        this(builder.chest_list_key, builder.chest_sub_key);
        // Copies any unknown fields held by the builder onto the message; equals and hashCode
        // below do not look at them.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ChestKey)) return false;
        ChestKey o2 = (ChestKey) o;
        return equals(chest_list_key, o2.chest_list_key)
                && equals(chest_sub_key, o2.chest_sub_key);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = chest_list_key != null ? chest_list_key.hashCode() : 0;
            // Example: list key "a" (hash 97) and a null sub key give 97 * 37 + 0 = 3589; a result
            // of 0, as with both keys null, leaves the cache empty, so it is recomputed on every
            // call.
            result = result * 37 + (chest_sub_key != null ? chest_sub_key.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChestKey> {

        public String chest_list_key;
        public String chest_sub_key;

        public Builder() {
        }

        public Builder(ChestKey message) {
            super(message);
            // A null message gives an empty builder with both keys null.
            if (message == null) return;
            this.chest_list_key = message.chest_list_key;
            this.chest_sub_key = message.chest_sub_key;
        }

        /**
         * 宝箱清单key(必填)
         */
        public Builder chest_list_key(String chest_list_key) {
            this.chest_list_key = chest_list_key;
            return this;
        }

        /**
         * 该宝箱清单内的次级key(必填)
         */
        public Builder chest_sub_key(String chest_sub_key) {
            this.chest_sub_key = chest_sub_key;
            return this;
        }

        @Override
        public ChestKey build() {
            // Throws while either key is still null, so a ChestKey from build always has both
            // keys.
            checkRequiredFields();
            return new ChestKey(this);
        }
    }

}
