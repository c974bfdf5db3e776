/*
 * Holds one season match mode as an immutable Wire message: a raw-bytes name at tag 1 and an
 * unsigned 32-bit sequence at tag 2. Instances come either from the public constructor or from
 * Builder, whose build passes its fields to the private constructor, which also carries over
 * unknown fields through setBuilder. Neither field is required, so build runs no check and unset
 * fields stay null.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 赛季匹配模式信息
 */
public final class EscapeModeSeasonMatchInfo extends Message {

    /**
     * Defaults are not applied by the constructors; a missing field stays null and readers
     * substitute these constants themselves.
     */
    public static final ByteString DEFAULT_MATCH_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_MATCH_SEQ = 0;

	/**
	* 模式中文名
	*/
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString match_name;

	/**
	* 模式ID
	*/
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer match_seq;

    public EscapeModeSeasonMatchInfo(ByteString match_name, Integer match_seq) {
        this.match_name = match_name;
        this.match_seq = match_seq;
    }

    private EscapeModeSeasonMatchInfo(Builder builder) {
        this(builder.match_name, builder.match_seq);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EscapeModeSeasonMatchInfo)) return false;
        EscapeModeSeasonMatchInfo other = (EscapeModeSeasonMatchInfo) o;
        return equals(match_name, other.match_name)
                && equals(match_seq, other.match_seq);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, but a computed value of zero is not
        // cached and is recomputed on every call, for example with both fields null, or with
        // match_seq 0 and a null name.
        int result = hashCode;
        if (result == 0) {
            result = match_name != null ? match_name.hashCode() : 0;
            result = result * 37 + (match_seq != null ? match_seq.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<EscapeModeSeasonMatchInfo> {

        public ByteString match_name;
        public Integer match_seq;

        public Builder() {
        }

        public Builder(EscapeModeSeasonMatchInfo message) {
            super(message);
            if (message == null) return;
            this.match_name = message.match_name;
            this.match_seq = message.match_seq;
        }

		/**
		* 模式中文名
		*/
        public Builder match_name(ByteString match_name) {
            this.match_name = match_name;
            return this;
        }

		/**
		* 模式ID
		*/
        public Builder match_seq(Integer match_seq) {
            this.match_seq = match_seq;
            return this;
        }

        @Override
        public EscapeModeSeasonMatchInfo build() {
            return new EscapeModeSeasonMatchInfo(this);
        }
    }
}
