/*
 * Request message made of three required values: two unsigned 32-bit codes, biz_type and
 * src_game_type, and a uuid held as raw bytes in an Okio ByteString. The Builder collects them,
 * and build() enforces all three REQUIRED labels before the private constructor assigns them. The
 * public constructor takes the values directly with no check. Equality and hashing treat the uuid
 * by its byte content.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetRebornScoreUuidReq extends Message {

    public static final Integer DEFAULT_BIZ_TYPE = 0;
    public static final Integer DEFAULT_SRC_GAME_TYPE = 0;
    /**
     * ByteString.EMPTY is the zero-length byte string reported as the absent default. It is not
     * applied to an unset field.
     */
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer biz_type;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer src_game_type;

    /**
     * BYTES fields are written as a length prefix followed by the raw bytes, so the uuid need not
     * be text.
     */
    @ProtoField(tag = 3, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString uuid;

    private GetRebornScoreUuidReq(Builder builder) {
        this(builder.biz_type, builder.src_game_type, builder.uuid);
        setBuilder(builder);
    }

    public GetRebornScoreUuidReq(Integer biz_type, Integer src_game_type, ByteString uuid) {
        this.biz_type = biz_type;
        this.src_game_type = src_game_type;
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetRebornScoreUuidReq)) return false;
        GetRebornScoreUuidReq o = (GetRebornScoreUuidReq) obj;
        // ByteString equality compares content, so two requests built from separately created but
        // identical byte sequences are equal.
        return equals(biz_type, o.biz_type)
                && equals(src_game_type, o.src_game_type)
                && equals(uuid, o.uuid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For biz_type 1, src_game_type 2 and uuid X, the hash is (1 * 37 + 2) * 37 + h(X) =
            // 1443 + h(X), where h is the ByteString's content hash.
            result = biz_type != null ? biz_type.hashCode() : 0;
            result = result * 37 + (src_game_type != null ? src_game_type.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetRebornScoreUuidReq> {

        public Integer biz_type;
        public Integer src_game_type;
        public ByteString uuid;

        public Builder() {
            super();
        }

        public Builder(GetRebornScoreUuidReq message) {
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

        /**
         * The caller's ByteString is stored as given. ByteString is immutable, so neither side can
         * change the bytes the other sees.
         */
        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public GetRebornScoreUuidReq build() {
            // If any of the three builder fields is unset, this fails before a message exists.
            checkRequiredFields();
            return new GetRebornScoreUuidReq(this);
        }
    }
}
