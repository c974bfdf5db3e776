/*
 * Builds a Wire protobuf request that carries a user key (tag 1, required) and a gold amount (tag
 * 2, unsigned 32-bit). Callers fill a Builder and call build(). build() rejects a missing user
 * key, then the private constructor copies the builder's fields and unknown fields into an
 * immutable message.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AddUserGoldReq extends Message {

    /**
     * No constructor applies this default, so an add_gold_num left unset stays null rather than
     * taking this constant.
     */
    public static final Integer DEFAULT_ADD_GOLD_NUM = 0;

    @ProtoField(tag = 1, type = Datatype.MESSAGE, label = Label.REQUIRED)
    public final UserKey user_key;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer add_gold_num;

    public AddUserGoldReq(UserKey user_key, Integer add_gold_num) {
        this.user_key = user_key;
        this.add_gold_num = add_gold_num;
    }

    private AddUserGoldReq(Builder builder) {
        this(builder.user_key, builder.add_gold_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof AddUserGoldReq)) return false;
        AddUserGoldReq o = (AddUserGoldReq) obj;
        return equals(user_key, o.user_key)
                && equals(add_gold_num, o.add_gold_num);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's hashCode field, where 0 means not yet computed; for
        // example, a null key with amount 5 gives 0*37+5 = 5.
        int result = hashCode;
        if (result == 0) {
            result = user_key != null ? user_key.hashCode() : 0;
            result = result * 37 + (add_gold_num != null ? add_gold_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AddUserGoldReq> {

        public UserKey user_key;

        public Integer add_gold_num;

        public Builder() {
        }

        public Builder(AddUserGoldReq message) {
            super(message);
            if (message == null) return;
            this.user_key = message.user_key;
            this.add_gold_num = message.add_gold_num;
        }

        public Builder user_key(UserKey user_key) {
            this.user_key = user_key;
            return this;
        }

        public Builder add_gold_num(Integer add_gold_num) {
            this.add_gold_num = add_gold_num;
            return this;
        }

        @Override
        public AddUserGoldReq build() {
            // Throws if user_key is still null, because tag 1 is REQUIRED; add_gold_num may be
            // left null.
            checkRequiredFields();
            return new AddUserGoldReq(this);
        }
    }
}
