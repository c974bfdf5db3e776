/*
 * Message pairing two required strings, chest_list_key and chest_sub_key. The builder will not
 * build unless both are set, and because equals and the cached hashCode cover both fields,
 * instances behave as value keys in hash-based collections.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChestKey extends Message
{

    /**
     * The constructor does not apply these empty-string defaults. An empty string is not null, so
     * it still counts as set for the required check.
     */
    public static final String DEFAULT_CHEST_LIST_KEY = "";
    public static final String DEFAULT_CHEST_SUB_KEY = "";

    /**
     * Unlike the BYTES fields elsewhere, both keys are STRING and therefore decoded as text.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String chest_list_key;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String chest_sub_key;

    public ChestKey(String chest_list_key, String chest_sub_key)
    {
        this.chest_list_key = chest_list_key;
        this.chest_sub_key = chest_sub_key;
    }

    private ChestKey(Builder builder)
    {
        this(builder.chest_list_key, builder.chest_sub_key);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        boolean result;
        if (obj == this)
        {
            result = true;
        }
        else
        {
            if ((obj instanceof ChestKey))
            {
                ChestKey localChestKey = (ChestKey)obj;
                if ((equals(this.chest_list_key, localChestKey.chest_list_key)) && (equals(this.chest_sub_key, localChestKey.chest_sub_key)))
                {
                    result = true;
                }
                else
                {
                    result = false;
                }
            }
            else
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * Example: chest_list_key "a" and chest_sub_key "b" give 97 * 37 + 98 = 3687, since the hash
     * of a one-character string is its char code.
     */
    public int hashCode()
    {
        int hashCode = this.hashCode;
        if (hashCode == 0)
        {
            int hash_chest_list_key = (this.chest_list_key != null ? this.chest_list_key.hashCode() : 0);
            hashCode = hash_chest_list_key * 37 + (this.chest_sub_key != null ? this.chest_sub_key.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<ChestKey>
    {
        public String chest_list_key;
        public String chest_sub_key;

        public Builder()
        {
        }

        public ChestKey build()
        {
            // Throws an IllegalStateException naming each missing key when either field is null,
            // before any message is created.
            checkRequiredFields();
            return new ChestKey(this);
        }

        /**
         * Copies both keys from an existing message; a null argument leaves them unset.
         */
        public Builder(ChestKey message)
        {
            super(message);
            if (message != null)
            {
                this.chest_list_key = message.chest_list_key;
                this.chest_sub_key = message.chest_sub_key;
            }
        }

        public Builder chest_list_key(String chest_list_key)
        {
            this.chest_list_key = chest_list_key;
            return this;
        }

        public Builder chest_sub_key(String chest_sub_key)
        {
            this.chest_sub_key = chest_sub_key;
            return this;
        }
    }
}
