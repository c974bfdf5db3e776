/*
 * Holds the reply to a gold-add request: one optional unsigned count (tag 1), assembled by the
 * Builder, whose build() runs no required-field check because no field is required.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AddUserGoldRsp extends Message {

    /**
     * No constructor applies this default, so an absent user_gold_num stays null.
     */
    public static final Integer DEFAULT_USER_GOLD_NUM = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer user_gold_num;

    public AddUserGoldRsp(Integer user_gold_num) {
        this.user_gold_num = user_gold_num;
    }

    private AddUserGoldRsp(Builder builder) {
        this(builder.user_gold_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof AddUserGoldRsp)) return false;
        AddUserGoldRsp o = (AddUserGoldRsp) obj;
        return equals(user_gold_num, o.user_gold_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Caches the count's own hash, so count 7 hashes to 7; a null count hashes to 0, which
        // leaves the cache marked empty and repeats this check on every call.
        return result == 0 ? (hashCode = user_gold_num != null ? user_gold_num.hashCode() : 0) : result;
    }

    public static final class Builder extends Message.Builder<AddUserGoldRsp> {

        public Integer user_gold_num;

        public Builder() {
        }

        public Builder(AddUserGoldRsp message) {
            super(message);
            if (message == null) return;
            this.user_gold_num = message.user_gold_num;
        }

        public Builder user_gold_num(Integer user_gold_num) {
            this.user_gold_num = user_gold_num;
            return this;
        }

        @Override
        public AddUserGoldRsp build() {
            return new AddUserGoldRsp(this);
        }
    }
}
