/*
 * Wire protobuf request message holding two AccountNameInfo values, src_account_name and
 * dst_account_name, both REQUIRED. The Builder gathers them, and build() checks that both are set
 * before the private constructor assigns them and registers the builder with Message. Equality and
 * the cached hash depend on AccountNameInfo's own equals and hashCode.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UnbindAccountnameReq extends Message {

    /**
     * Both fields share one type, so swapping the constructor arguments still compiles but yields
     * a request that is not equal to the intended one.
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final AccountNameInfo src_account_name;

    @ProtoField(tag = 2, label = Message.Label.REQUIRED)
    public final AccountNameInfo dst_account_name;

    public UnbindAccountnameReq(AccountNameInfo src_account_name, AccountNameInfo dst_account_name) {
        this.src_account_name = src_account_name;
        this.dst_account_name = dst_account_name;
    }

    private UnbindAccountnameReq(Builder builder) {
        this(builder.src_account_name, builder.dst_account_name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UnbindAccountnameReq)) return false;
        UnbindAccountnameReq o2 = (UnbindAccountnameReq) o;
        return equals(src_account_name, o2.src_account_name)
                && equals(dst_account_name, o2.dst_account_name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // If src hashes to 10 and dst to 3, the result is 10·37+3 = 373. With both null it is
            // 0 and is recomputed on each call.
            result = src_account_name != null ? src_account_name.hashCode() : 0;
            result = result * 37 + (dst_account_name != null ? dst_account_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UnbindAccountnameReq> {

        public AccountNameInfo src_account_name;
        public AccountNameInfo dst_account_name;

        public Builder() {
        }

        public Builder(UnbindAccountnameReq message) {
            super(message);
            if (message == null) return;
            this.src_account_name = message.src_account_name;
            this.dst_account_name = message.dst_account_name;
        }

        public Builder src_account_name(AccountNameInfo src_account_name) {
            this.src_account_name = src_account_name;
            return this;
        }

        public Builder dst_account_name(AccountNameInfo dst_account_name) {
            this.dst_account_name = dst_account_name;
            return this;
        }

        @Override
        public UnbindAccountnameReq build() {
            // Fails if either account name is still null.
            checkRequiredFields();
            return new UnbindAccountnameReq(this);
        }
    }

}
