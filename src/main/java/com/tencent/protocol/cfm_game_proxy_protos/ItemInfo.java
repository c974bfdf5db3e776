/*
 * Describes one item as an immutable protobuf message. It has four REQUIRED fields with tags 1 to
 * 4 (a count, a 64-bit id, a byte-string name and a 64-bit icon id) and six optional UINT32 fields
 * with tags 5 to 10. Values are set on a Builder. build() verifies the required four before the
 * private constructor copies them and the builder's unknown fields into the message. equals and
 * hashCode work over all ten fields in tag order, and the hash is cached after its first
 * computation.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ItemInfo extends Message {
    /**
     * The code shown does not use these defaults; unset fields stay null in both builder and
     * message.
     */
    public static final Integer DEFAULT_COMPONENT_NUM = Integer.valueOf(0);
    public static final ByteString DEFAULT_ITEM_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_ITEM_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_EXPIRE_TIME = Integer.valueOf(0);
    public static final Integer DEFAULT_IS_HERO_TYPE = Integer.valueOf(0);
    public static final Long DEFAULT_ITEM_ICON_ID = Long.valueOf(0);
    public static final Long DEFAULT_ITEM_ID = Long.valueOf(0);
    public static final Integer DEFAULT_MASTER_LEVEL = Integer.valueOf(0);
    public static final Integer DEFAULT_QUALITY_LEVEL = Integer.valueOf(0);
    public static final Integer DEFAULT_TOTAL_COMPONENT_NUM = Integer.valueOf(0);
    /**
     * component_num and total_component_num are independent optional fields; nothing here checks
     * one against the other.
     */
    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer component_num;
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer expire_time;
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer is_hero_type;
    /**
     * UINT64 values are held in a signed Long, so ids above 9223372036854775807 arrive as negative
     * numbers.
     */
    @ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.UINT64)
    public final Long item_icon_id;
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.UINT64)
    public final Long item_id;
    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.BYTES)
    public final ByteString item_name;
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer item_num;
    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer master_level;
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer quality_level;
    @ProtoField(tag = 10, type = Datatype.UINT32)
    public final Integer total_component_num;

    public static final class Builder extends com.squareup.wire.Message.Builder<ItemInfo> {
        public Integer component_num;
        public Integer expire_time;
        public Integer is_hero_type;
        public Long item_icon_id;
        public Long item_id;
        public ByteString item_name;
        public Integer item_num;
        public Integer master_level;
        public Integer quality_level;
        public Integer total_component_num;

        public Builder() {
        }

        /**
         * Copies all ten fields, so a builder made from a built message passes build()'s check
         * unless a required setter is later given null.
         */
        public Builder(ItemInfo message) {
            super(message);
            if (message != null) {
                this.item_num = message.item_num;
                this.item_id = message.item_id;
                this.item_name = message.item_name;
                this.item_icon_id = message.item_icon_id;
                this.expire_time = message.expire_time;
                this.quality_level = message.quality_level;
                this.is_hero_type = message.is_hero_type;
                this.master_level = message.master_level;
                this.component_num = message.component_num;
                this.total_component_num = message.total_component_num;
            }
        }

        /**
         * Passing null to any of the first four setters makes a later build() throw, because those
         * fields are REQUIRED.
         */
        public Builder item_num(Integer item_num) {
            this.item_num = item_num;
            return this;
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public Builder item_name(ByteString item_name) {
            this.item_name = item_name;
            return this;
        }

        public Builder item_icon_id(Long item_icon_id) {
            this.item_icon_id = item_icon_id;
            return this;
        }

        public Builder expire_time(Integer expire_time) {
            this.expire_time = expire_time;
            return this;
        }

        public Builder quality_level(Integer quality_level) {
            this.quality_level = quality_level;
            return this;
        }

        public Builder is_hero_type(Integer is_hero_type) {
            this.is_hero_type = is_hero_type;
            return this;
        }

        public Builder master_level(Integer master_level) {
            this.master_level = master_level;
            return this;
        }

        public Builder component_num(Integer component_num) {
            this.component_num = component_num;
            return this;
        }

        public Builder total_component_num(Integer total_component_num) {
            this.total_component_num = total_component_num;
            return this;
        }

        public ItemInfo build() {
            // Throws if item_num, item_id, item_name or item_icon_id is null; the six optional
            // fields may stay null.
            checkRequiredFields();
            return new ItemInfo(this);
        }
    }

    /**
     * The public constructor runs no required-field check, so it can produce a message whose
     * required fields are null.
     */
    public ItemInfo(Integer item_num, Long item_id, ByteString item_name, Long item_icon_id, Integer expire_time, Integer quality_level, Integer is_hero_type, Integer master_level, Integer component_num, Integer total_component_num) {
        this.item_num = item_num;
        this.item_id = item_id;
        this.item_name = item_name;
        this.item_icon_id = item_icon_id;
        this.expire_time = expire_time;
        this.quality_level = quality_level;
        this.is_hero_type = is_hero_type;
        this.master_level = master_level;
        this.component_num = component_num;
        this.total_component_num = total_component_num;
    }

    /**
     * Delegates to the public constructor for the ten fields, then setBuilder attaches the
     * builder's unknown fields.
     */
    private ItemInfo(Builder builder) {
        this(builder.item_num, builder.item_id, builder.item_name, builder.item_icon_id, builder.expire_time, builder.quality_level, builder.is_hero_type, builder.master_level, builder.component_num, builder.total_component_num);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ItemInfo)) {
            return false;
        }
        ItemInfo o = (ItemInfo) other;
        // Compares all ten fields with the null-safe static helper; item_name bytes compare by
        // content, and unknown fields are ignored.
        if (equals(this.item_num, o.item_num) && equals(this.item_id, o.item_id) && equals(this.item_name, o.item_name) && equals(this.item_icon_id, o.item_icon_id) && equals(this.expire_time, o.expire_time) && equals(this.quality_level, o.quality_level) && equals(this.is_hero_type, o.is_hero_type) && equals(this.master_level, o.master_level) && equals(this.component_num, o.component_num) && equals(this.total_component_num, o.total_component_num)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int result2;
            int i;
            // i2 starts at 0 so that an unset total_component_num adds nothing without an else
            // branch.
            int i2 = 0;
            if (this.item_num != null) {
                result2 = this.item_num.hashCode();
            } else {
                result2 = 0;
            }
            result = result2 * 37;
            // Long.hashCode XORs the high and low 32 bits, so item_id 4294967297 (2^32 + 1) hashes
            // to 0, the same as an unset item_id.
            if (this.item_id != null) {
                result2 = this.item_id.hashCode();
            } else {
                result2 = 0;
            }
            result = (result + result2) * 37;
            if (this.item_name != null) {
                i = this.item_name.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.item_icon_id != null) {
                result2 = this.item_icon_id.hashCode();
            } else {
                result2 = 0;
            }
            result = (result + result2) * 37;
            if (this.expire_time != null) {
                i = this.expire_time.hashCode();
            } else {
                i = 0;
            }
            result = (result + i) * 37;
            if (this.quality_level != null) {
                result2 = this.quality_level.hashCode();
            } else {
                result2 = 0;
            }
            result = (result + result2) * 37;
            if (this.is_hero_type != null) {
                result2 = this.is_hero_type.hashCode();
            } else {
                result2 = 0;
            }
            result = (result + result2) * 37;
            if (this.master_level != null) {
                result2 = this.master_level.hashCode();
            } else {
                result2 = 0;
            }
            result = (result + result2) * 37;
            if (this.component_num != null) {
                i = this.component_num.hashCode();
            } else {
                i = 0;
            }
            // i now holds the running total, and the last field is added with no multiply; with
            // only item_num set to 1 the result is 37 to the 9th power, wrapped to int.
            i = (result + i) * 37;
            if (this.total_component_num != null) {
                i2 = this.total_component_num.hashCode();
            }
            result = i + i2;
            // A result of 0 leaves the cache looking empty, so that message recomputes on every
            // call; any other value is reused because the fields are final.
            this.hashCode = result;
        }
        return result;
    }
}
