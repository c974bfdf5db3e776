/*
 * Carries one required unsigned 32-bit result code at tag 1 as an immutable Wire message. Builder
 * sets it, and build rejects a missing value before the private constructor stores it and copies
 * unknown fields.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameDetailInfoPushRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer result;

    public GameDetailInfoPushRsp(Integer result) {
        this.result = result;
    }

    private GameDetailInfoPushRsp(Builder builder) {
        this(builder.result);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        return o == this
                || o instanceof GameDetailInfoPushRsp
                && equals(result, ((GameDetailInfoPushRsp) o).result);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // Integer.hashCode is the value itself, so a result of 0 or null yields 0, which is
            // left uncached and recomputed; a result of 7 caches 7.
            hashCode = result != null ? result.hashCode() : 0;
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<GameDetailInfoPushRsp> {

        public Integer result;

        public Builder() {
        }

        public Builder(GameDetailInfoPushRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        @Override
        public GameDetailInfoPushRsp build() {
            // Only null fails this check; a result of 0 passes and stays distinct from an unset
            // result.
            checkRequiredFields();
            return new GameDetailInfoPushRsp(this);
        }
    }
}
