/*
 * Carries a single required unsigned 32-bit result code as an immutable Wire message. The message
 * is built through the nested Builder and compared and hashed on that one value.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** 回包 */
public final class SurvivalPlayerInfoPushRsp extends Message {

	public static final Integer DEFAULT_RESULT = 0;

    /** 返回值 */
    @ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
    public final Integer result;

    public SurvivalPlayerInfoPushRsp(Integer result) {
        this.result = result;
    }

    private SurvivalPlayerInfoPushRsp(Builder builder) {
        this(builder.result);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SurvivalPlayerInfoPushRsp)) return false;
        return equals(result, ((SurvivalPlayerInfoPushRsp) obj).result);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The local named result shadows the field, hence this.result. The hash is the Integer's
        // own value, so a result of 0 or null yields 0 and is recomputed on each call instead of
        // being cached.
        return result != 0 ? result : (hashCode = this.result != null ? this.result.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<SurvivalPlayerInfoPushRsp> {

        public Integer result;

        public Builder() {
        }

        public Builder(SurvivalPlayerInfoPushRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
        }

        /** 返回值 */
        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        @Override
        public SurvivalPlayerInfoPushRsp build() {
            // Fails when result was never set, because the field is REQUIRED; DEFAULT_RESULT is
            // not filled in for it.
            checkRequiredFields();
            return new SurvivalPlayerInfoPushRsp(this);
        }
    }
}
