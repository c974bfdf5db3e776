/*
 * Wraps a single required byte payload, game_detail_data at tag 1, as an immutable Wire message
 * whose contents are opaque at this level. Builder sets the payload, and build checks that it is
 * present before the private constructor stores it and copies unknown fields.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GameDetailInfoPushReq extends Message {

    public static final ByteString DEFAULT_GAME_DETAIL_DATA = ByteString.EMPTY;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.BYTES)
    public final ByteString game_detail_data;

    public GameDetailInfoPushReq(ByteString game_detail_data) {
        this.game_detail_data = game_detail_data;
    }

    private GameDetailInfoPushReq(Builder builder) {
        this(builder.game_detail_data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // && binds tighter than ||, so this reads as the same instance, or the same type with
        // equal payloads; ByteString equality compares contents.
        return o == this
                || o instanceof GameDetailInfoPushReq
                && equals(game_detail_data, ((GameDetailInfoPushReq) o).game_detail_data);
    }

    @Override
    public int hashCode() {
        // The local variable shadows the inherited cache field, which is why the write uses
        // this.hashCode; a null payload hashes to 0 and is never cached.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = game_detail_data != null ? game_detail_data.hashCode() : 0;
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<GameDetailInfoPushReq> {

        public ByteString game_detail_data;

        public Builder() {
        }

        public Builder(GameDetailInfoPushReq message) {
            super(message);
            if (message == null) return;
            this.game_detail_data = message.game_detail_data;
        }

        public Builder game_detail_data(ByteString game_detail_data) {
            this.game_detail_data = game_detail_data;
            return this;
        }

        @Override
        public GameDetailInfoPushReq build() {
            checkRequiredFields();
            return new GameDetailInfoPushReq(this);
        }
    }
}
