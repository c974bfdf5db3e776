/*
 * Wraps one required block of raw survival-mode player bytes as an immutable Wire protobuf message
 * under tag 1. Values go on the nested Builder, whose build() checks the required field before the
 * private constructor copies it in. equals and hashCode then compare and hash that single
 * ByteString.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/** 请求包 */
public final class SurvivalPlayerInfoPushReq extends Message {

	/**
	 * This default is not applied automatically; an unset field stays null, and callers must fall
	 * back to this constant themselves.
	 */
	public static final ByteString DEFAULT_SURVIVALPLAYER_INFO_DATA = ByteString.EMPTY;

    /** 生存模式玩家信息数据 */
    @ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 1)
    public final ByteString survivalplayer_info_data;

    /**
     * This constructor bypasses the builder, so no required-field check runs and a null payload is
     * accepted here.
     */
    public SurvivalPlayerInfoPushReq(ByteString survivalplayer_info_data) {
        this.survivalplayer_info_data = survivalplayer_info_data;
    }

    private SurvivalPlayerInfoPushReq(Builder builder) {
        this(builder.survivalplayer_info_data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SurvivalPlayerInfoPushReq)) return false;
        return equals(survivalplayer_info_data, ((SurvivalPlayerInfoPushReq) obj).survivalplayer_info_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the base-class hashCode field. A null payload gives 0, which looks
        // uncached, so it is recomputed on every call.
        return result != 0 ? result : (hashCode = survivalplayer_info_data != null ? survivalplayer_info_data.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<SurvivalPlayerInfoPushReq> {

        public ByteString survivalplayer_info_data;

        public Builder() {
        }

        public Builder(SurvivalPlayerInfoPushReq message) {
            super(message);
            if (message == null) return;
            this.survivalplayer_info_data = message.survivalplayer_info_data;
        }

        /** 生存模式玩家信息数据 */
        public Builder survivalplayer_info_data(ByteString survivalplayer_info_data) {
            this.survivalplayer_info_data = survivalplayer_info_data;
            return this;
        }

        @Override
        public SurvivalPlayerInfoPushReq build() {
            // Throws before construction if survivalplayer_info_data is still null, because the
            // field is REQUIRED.
            checkRequiredFields();
            return new SurvivalPlayerInfoPushReq(this);
        }
    }
}
