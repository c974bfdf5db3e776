/*
 * Describes one item as an immutable Wire message: REQUIRED id, name bytes and icon id, plus
 * optional expiry time, count and quality enum. The Builder gathers the values, and build() checks
 * the three required fields before the private constructor copies them. equals compares all six
 * fields, and hashCode combines them and caches the result in the inherited field.
 */
package com.tencent.protocol.cfw_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ItemInfo extends Message {

    /**
     * UINT64 ids are held in Long, so an id above Long.MAX_VALUE would read back as negative in
     * Java.
     */
    public static final Long DEFAULT_ITEM_ID = 0L;
    public static final ByteString DEFAULT_ITEM_NAME = ByteString.EMPTY;
    public static final Long DEFAULT_ITEM_ICON_ID = 0L;
    public static final Integer DEFAULT_EXPIRE_TIME = 0;
    public static final Integer DEFAULT_ITEM_NUM = 0;
    /**
     * The quality default is the e_quality_origin constant, but an unset quality field is still
     * null in the message.
     */
    public static final e_quality_color DEFAULT_QUALITY = e_quality_color.e_quality_origin;

    /**
     * 物品ID
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT64, tag = 1)
    public final Long item_id;

    /**
     * 物品名称
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 2)
    public final ByteString item_name;

    /**
     * 物品icon
     */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT64, tag = 3)
    public final Long item_icon_id;

    /**
     * 物品过期时间
     */
    @ProtoField(type = Datatype.UINT32, tag = 4)
    public final Integer expire_time;

    /**
     * 物品个数
     */
    @ProtoField(type = Datatype.UINT32, tag = 5)
    public final Integer item_num;

    /**
     * 物品品质
     */
    @ProtoField(type = Datatype.ENUM, tag = 6)
    public final e_quality_color quality;

    /**
     * Stores the arguments as given; this path skips the REQUIRED check that build() performs.
     */
    public ItemInfo(Long item_id, ByteString item_name, Long item_icon_id, Integer expire_time, Integer item_num, e_quality_color quality) {
        this.item_id = item_id;
        this.item_name = item_name;
        this.item_icon_id = item_icon_id;
        this.expire_time = expire_time;
        this.item_num = item_num;
        this.quality = quality;
    }

    private ItemInfo(Builder builder) {
        this(builder.item_id, builder.item_name, builder.item_icon_id, builder.expire_time, builder.item_num, builder.quality);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ItemInfo)) return false;
        ItemInfo o = (ItemInfo) other;
        // Enum values are singletons, so quality matches only when both sides hold the same
        // constant or both are null.
        return equals(item_id, o.item_id)
                && equals(item_name, o.item_name)
                && equals(item_icon_id, o.item_icon_id)
                && equals(expire_time, o.expire_time)
                && equals(item_num, o.item_num)
                && equals(quality, o.quality);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Long.hashCode XORs the high and low 32 bits, so item_id 5 contributes 5 and item_id
            // 1L<<32 contributes 1.
            result = item_id != null ? item_id.hashCode() : 0;
            result = result * 37 + (item_name != null ? item_name.hashCode() : 0);
            result = result * 37 + (item_icon_id != null ? item_icon_id.hashCode() : 0);
            result = result * 37 + (expire_time != null ? expire_time.hashCode() : 0);
            result = result * 37 + (item_num != null ? item_num.hashCode() : 0);
            // An enum's hashCode is the identity hash, so this cached value can differ between JVM
            // runs even for equal messages.
            result = result * 37 + (quality != null ? quality.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ItemInfo> {

        public Long item_id;
        public ByteString item_name;
        public Long item_icon_id;
        public Integer expire_time;
        public Integer item_num;
        public e_quality_color quality;

        public Builder() {
        }

        public Builder(ItemInfo message) {
            super(message);
            // A null message leaves every field null.
            if (message == null) return;
            this.item_id = message.item_id;
            this.item_name = message.item_name;
            this.item_icon_id = message.item_icon_id;
            this.expire_time = message.expire_time;
            this.item_num = message.item_num;
            this.quality = message.quality;
        }

        /**
         * 物品ID
         */
        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        /**
         * 物品名称
         */
        public Builder item_name(ByteString item_name) {
            this.item_name = item_name;
            return this;
        }

        /**
         * 物品icon
         */
        public Builder item_icon_id(Long item_icon_id) {
            this.item_icon_id = item_icon_id;
            return this;
        }

        /**
         * 物品过期时间
         */
        public Builder expire_time(Integer expire_time) {
            this.expire_time = expire_time;
            return this;
        }

        /**
         * 物品个数
         */
        public Builder item_num(Integer item_num) {
            this.item_num = item_num;
            return this;
        }

        /**
         * 物品品质
         */
        public Builder quality(e_quality_color quality) {
            this.quality = quality;
            return this;
        }

        @Override
        public ItemInfo build() {
            // item_id, item_name and item_icon_id must be non-null; expire_time, item_num and
            // quality may stay unset.
            checkRequiredFields();
            return new ItemInfo(this);
        }
    }
}
