/*
 * Holds a request keyed by a business type, a source game type and a byte-string uuid, all three
 * required, as an immutable Wire message. Callers fill a Builder, and build() checks that each
 * required field is set before handing the builder to the private constructor. Unlike the
 * uin-based requests, the key here includes raw bytes rather than only numbers.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetScoreStatUuidReq extends Message {

    public static final Integer DEFAULT_BIZ_TYPE = 0;
    public static final Integer DEFAULT_SRC_GAME_TYPE = 0;
    /**
     * ByteString.EMPTY is the default for uuid; like the other defaults, it is not applied when
     * the field is left unset.
     */
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer biz_type;

    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer src_game_type;

    /**
     * Because uuid is an okio ByteString, equals and hashCode treat it by its byte content, not by
     * reference.
     */
    @ProtoField(tag = 3, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString uuid;

    public GetScoreStatUuidReq(Integer biz_type, Integer src_game_type, ByteString uuid) {
        this.biz_type = biz_type;
        this.src_game_type = src_game_type;
        // The ByteString reference is stored as given. ByteString is immutable, so sharing the
        // instance with a builder cannot change this message later.
        this.uuid = uuid;
    }

    private GetScoreStatUuidReq(Builder builder) {
        this(builder.biz_type, builder.src_game_type, builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetScoreStatUuidReq)) return false;
        GetScoreStatUuidReq o = (GetScoreStatUuidReq) other;
        return equals(biz_type, o.biz_type)
                && equals(src_game_type, o.src_game_type)
                && equals(uuid, o.uuid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = biz_type != null ? biz_type.hashCode() : 0;
            result = result * 37 + (src_game_type != null ? src_game_type.hashCode() : 0);
            // Example: biz_type 2, src_game_type 3 and uuid null give 2, then 2*37+3 = 77, then
            // 77*37+0 = 2849.
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetScoreStatUuidReq> {

        public Integer biz_type;
        public Integer src_game_type;
        public ByteString uuid;

        public Builder() {
        }

        public Builder(GetScoreStatUuidReq message) {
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
        public GetScoreStatUuidReq build() {
            // Rejects a builder missing any of biz_type, src_game_type or uuid. Calling the public
            // constructor directly performs no such check.
            checkRequiredFields();
            return new GetScoreStatUuidReq(this);
        }
    }
}
