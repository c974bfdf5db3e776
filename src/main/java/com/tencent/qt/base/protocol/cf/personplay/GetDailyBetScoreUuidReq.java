/*
 * Requests a daily bet score keyed by a biz type, a source game type and a byte-string uuid, all
 * three REQUIRED, as a Wire protobuf message. Values reach the immutable message either through
 * the public constructor, which checks nothing, or through Builder setters followed by build,
 * which refuses any null required field. Equality and the cached hash cover exactly these three
 * fields, in tag order.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetDailyBetScoreUuidReq extends Message {

    public static final Integer DEFAULT_BIZ_TYPE = 0;
    public static final Integer DEFAULT_SRC_GAME_TYPE = 0;
    /**
     * This is an empty ByteString, yet uuid still stays null until it is set, and build treats
     * null as missing.
     */
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer biz_type;

    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.UINT32)
    public final Integer src_game_type;

    /**
     * The uuid is raw bytes rather than a string, so no text encoding is applied; callers supply
     * the bytes themselves.
     */
    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.BYTES)
    public final ByteString uuid;

    public GetDailyBetScoreUuidReq(Integer biz_type, Integer src_game_type, ByteString uuid) {
        this.biz_type = biz_type;
        this.src_game_type = src_game_type;
        this.uuid = uuid;
    }

    private GetDailyBetScoreUuidReq(Builder builder) {
        this(builder.biz_type, builder.src_game_type, builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetDailyBetScoreUuidReq)) return false;
        GetDailyBetScoreUuidReq o = (GetDailyBetScoreUuidReq) other;
        return equals(biz_type, o.biz_type)
                && equals(src_game_type, o.src_game_type)
                && equals(uuid, o.uuid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Fields are folded in tag order with multiplier 37: biz_type 1, src_game_type 2 and a
            // null uuid give (1*37+2)*37+0 = 1443.
            result = biz_type != null ? biz_type.hashCode() : 0;
            result = result * 37 + (src_game_type != null ? src_game_type.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetDailyBetScoreUuidReq> {

        public Integer biz_type;
        public Integer src_game_type;
        public ByteString uuid;

        public Builder() {
            super();
        }

        public Builder(GetDailyBetScoreUuidReq message) {
            super(message);
            if (message == null) return;
            this.biz_type = message.biz_type;
            this.src_game_type = message.src_game_type;
            this.uuid = message.uuid;
        }

        public Builder biz_type(Integer biz_type) {
            this.biz_type = biz_type;
            return this;
        }

        public Builder src_game_type(Integer src_game_type) {
            this.src_game_type = src_game_type;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public GetDailyBetScoreUuidReq build() {
            // All three fields must be non-null here, so setting only biz_type and uuid still
            // fails on src_game_type.
            checkRequiredFields();
            return new GetDailyBetScoreUuidReq(this);
        }
    }
}
