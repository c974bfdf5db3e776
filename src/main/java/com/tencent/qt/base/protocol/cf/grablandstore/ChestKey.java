/*
 * Identifies a chest by two strings, a list key and a sub key, both REQUIRED, so the Builder's
 * build() refuses to produce a key with either one null. equals and hashCode both use the two
 * strings, so equal keys hash alike and can serve as map keys.
 */
package com.tencent.qt.base.protocol.cf.grablandstore;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChestKey extends Message {

    /**
     * Empty-string defaults that nothing shown applies. An empty string still counts as a set
     * value and passes the required check, while null does not.
     */
    public static final String DEFAULT_CHEST_LIST_KEY = "";
    public static final String DEFAULT_CHEST_SUB_KEY = "";

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String chest_list_key;

    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.STRING)
    public final String chest_sub_key;

    public ChestKey(String chest_list_key, String chest_sub_key) {
        this.chest_list_key = chest_list_key;
        this.chest_sub_key = chest_sub_key;
    }

    private ChestKey(Builder builder) {
        this(builder.chest_list_key, builder.chest_sub_key);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChestKey)) return false;
        ChestKey o = (ChestKey) other;
        return equals(chest_list_key, o.chest_list_key)
                && equals(chest_sub_key, o.chest_sub_key);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With chest_list_key "a" and chest_sub_key "b", the String hashes 97 and 98 give
            // 97*37+98 = 3687.
            result = chest_list_key != null ? chest_list_key.hashCode() : 0;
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
            if (message == null) return;
            chest_list_key = message.chest_list_key;
            chest_sub_key = message.chest_sub_key;
        }

        public Builder chest_list_key(String chest_list_key) {
            this.chest_list_key = chest_list_key;
            return this;
        }

        public Builder chest_sub_key(String chest_sub_key) {
            this.chest_sub_key = chest_sub_key;
            return this;
        }

        @Override
        public ChestKey build() {
            // Throws before construction if either key is null, so build() only returns keys with
            // both strings set.
            checkRequiredFields();
            return new ChestKey(this);
        }
    }

}
