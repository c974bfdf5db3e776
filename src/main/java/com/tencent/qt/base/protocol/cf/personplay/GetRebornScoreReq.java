/*
 * Request message with a single required unsigned 32-bit uin, built through the nested Builder.
 * Its build() rejects an unset uin before it constructs the object. Equality and the cached hash
 * depend on uin alone.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetRebornScoreReq extends Message {

    public static final Integer DEFAULT_UIN = 0;

    /**
     * A uint32 above 2147483647 comes through as a negative Integer with the same bits; for
     * example, 4294967295 arrives as -1.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer uin;

    private GetRebornScoreReq(Builder builder) {
        this(builder.uin);
        setBuilder(builder);
    }

    public GetRebornScoreReq(Integer uin) {
        this.uin = uin;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetRebornScoreReq)) return false;
        GetRebornScoreReq o = (GetRebornScoreReq) obj;
        return equals(uin, o.uin);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With one field, the hash is just uin's Integer hash, for example 42 for uin 42. A
            // null uin gives 0, which cannot be told apart from the uncached state, so the hash is
            // recomputed on every call.
            result = uin != null ? uin.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetRebornScoreReq> {

        public Integer uin;

        public Builder() {
            super();
        }

        public Builder(GetRebornScoreReq message) {
            super(message);
            if (message == null) return;
            this.uin = message.uin;
        }

        public Builder uin(Integer uin) {
            this.uin = uin;
            return this;
        }

        @Override
        public GetRebornScoreReq build() {
            checkRequiredFields();
            return new GetRebornScoreReq(this);
        }
    }
}
