/*
 * Immutable Wire response message for a chest-opening result. It carries a required numeric
 * status, counts of opens done and needed, an award flag and an optional award chest key. It also
 * defines the user_chest_status enum, with wire numbers 0 and 1. Builder collects the fields,
 * build() enforces status, and the private constructor carries over unknown fields. equals
 * compares all five fields, and hashCode folds them in declaration order with factor 37 and caches
 * the result.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class OpenUserChestRsp extends Message {

    /**
     * getValue() gives the protobuf number: 0 for STATUS_OPEN_UNDONE and 1 for STATUS_OPEN_DONE.
     * The status field is a plain Integer, so matching it to a constant goes through getValue().
     */
    public enum user_chest_status implements ProtoEnum {
        STATUS_OPEN_UNDONE(0),
        STATUS_OPEN_DONE(1);

        private final int value;

        private user_chest_status(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Fallbacks for the numeric fields. The constructor does not substitute them, so unset fields
     * remain null.
     */
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_HAS_OPEN_NUM = 0;
    public static final Integer DEFAULT_NEED_OPEN_NUM = 0;
    public static final Integer DEFAULT_IF_HAS_AWARD = 0;

    /**
     * Held as an Integer rather than as the enum, so any uint32 is accepted, including numbers
     * with no matching constant.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer status;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer has_open_num;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer need_open_num;

    /**
     * Kept as a number, not a boolean. The code gives particular values no meaning.
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer if_has_award;

    @ProtoField(tag = 5)
    public final ChestKey award_chest_key;

    public OpenUserChestRsp(Integer status, Integer has_open_num, Integer need_open_num, Integer if_has_award, ChestKey award_chest_key) {
        this.status = status;
        this.has_open_num = has_open_num;
        this.need_open_num = need_open_num;
        this.if_has_award = if_has_award;
        this.award_chest_key = award_chest_key;
    }

    private OpenUserChestRsp(Builder builder) {
        this(builder.status, builder.has_open_num, builder.need_open_num, builder.if_has_award, builder.award_chest_key);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OpenUserChestRsp)) return false;
        OpenUserChestRsp o = (OpenUserChestRsp) other;
        return equals(status, o.status)
                && equals(has_open_num, o.has_open_num)
                && equals(need_open_num, o.need_open_num)
                && equals(if_has_award, o.if_has_award)
                && equals(award_chest_key, o.award_chest_key);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: status 1, has_open_num 2, need_open_num 3 and the rest null fold to 1, 39,
            // 1446, 53502, 1979574.
            result = status != null ? status.hashCode() : 0;
            result = result * 37 + (has_open_num != null ? has_open_num.hashCode() : 0);
            result = result * 37 + (need_open_num != null ? need_open_num.hashCode() : 0);
            result = result * 37 + (if_has_award != null ? if_has_award.hashCode() : 0);
            result = result * 37 + (award_chest_key != null ? award_chest_key.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OpenUserChestRsp> {

        public Integer status;
        public Integer has_open_num;
        public Integer need_open_num;
        public Integer if_has_award;
        public ChestKey award_chest_key;

        public Builder() {
        }

        public Builder(OpenUserChestRsp message) {
            super(message);
            // A null source leaves every field unset.
            if (message == null) return;
            this.status = message.status;
            this.has_open_num = message.has_open_num;
            this.need_open_num = message.need_open_num;
            this.if_has_award = message.if_has_award;
            this.award_chest_key = message.award_chest_key;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder has_open_num(Integer has_open_num) {
            this.has_open_num = has_open_num;
            return this;
        }

        public Builder need_open_num(Integer need_open_num) {
            this.need_open_num = need_open_num;
            return this;
        }

        public Builder if_has_award(Integer if_has_award) {
            this.if_has_award = if_has_award;
            return this;
        }

        public Builder award_chest_key(ChestKey award_chest_key) {
            this.award_chest_key = award_chest_key;
            return this;
        }

        @Override
        public OpenUserChestRsp build() {
            // Throws when status is null. The other four fields may be absent.
            checkRequiredFields();
            return new OpenUserChestRsp(this);
        }
    }
}
