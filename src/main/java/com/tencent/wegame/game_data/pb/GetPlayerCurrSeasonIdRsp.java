/*
 * Immutable protobuf response with a required result code plus optional error text, season id and
 * season name. The two text fields are kept as raw bytes rather than decoded strings. Builder
 * setters fill the four fields, build() requires only result, and the private constructor copies
 * them and attaches the builder via setBuilder. equals compares the four fields in tag order, and
 * hashCode folds them with multiplier 37, caching the total in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPlayerCurrSeasonIdRsp extends Message {
    /**
     * Fallback values for readers; nothing in this class assigns them, so absent optional fields
     * remain null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final Integer DEFAULT_SEASON_ID = 0;
    public static final ByteString DEFAULT_SEASON_NAME = ByteString.EMPTY;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString err_msg;
    /**
     * season_id is UINT32 on the wire but an Integer here, so ids above Integer.MAX_VALUE read as
     * negative.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer season_id;
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString season_name;

    public GetPlayerCurrSeasonIdRsp(Integer result, ByteString err_msg, Integer season_id, ByteString season_name) {
        this.result = result;
        this.err_msg = err_msg;
        this.season_id = season_id;
        this.season_name = season_name;
    }

    private GetPlayerCurrSeasonIdRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.season_id, builder.season_name);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean z = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetPlayerCurrSeasonIdRsp)) {
            return false;
        }
        GetPlayerCurrSeasonIdRsp o = (GetPlayerCurrSeasonIdRsp) other;
        if (!(equals(this.result, o.result) && equals(this.err_msg, o.err_msg) && equals(this.season_id, o.season_id) && equals(this.season_name, o.season_name))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        int hashCode;
        // i holds the last field's hash; it starts at 0 so a null season_name contributes nothing.
        int i = 0;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2 = this.result != null ? this.result.hashCode() : 0;
        if (this.err_msg != null) {
            hashCode = this.err_msg.hashCode();
        } else {
            hashCode = 0;
        }
        // The locals are reused as running accumulators: after each field the total is multiplied
        // by 37 and the next field's hash is added. Example: result 0, err_msg null, season_id 5
        // and season_name null give ((0*37+0)*37+5)*37+0 = 185.
        result = (result2 * 37) + hashCode;
        if (this.season_id != null) {
            hashCode = this.season_id.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (result * 37) + hashCode;
        if (this.season_name != null) {
            i = this.season_name.hashCode();
        }
        result = (hashCode * 37) + i;
        this.hashCode = result;
        return result;
    }


    public static final class Builder extends com.squareup.wire.Message.Builder<GetPlayerCurrSeasonIdRsp> {
        public ByteString err_msg;
        public Integer result;
        public ByteString season_name;
        public Integer season_id;

        public Builder() {
        }

        public Builder(GetPlayerCurrSeasonIdRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.err_msg = message.err_msg;
                this.season_id = message.season_id;
                this.season_name = message.season_name;
            }
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder season_id(Integer season_id) {
            this.season_id = season_id;
            return this;
        }

        public Builder season_name(ByteString season_name) {
            this.season_name = season_name;
            return this;
        }

        public GetPlayerCurrSeasonIdRsp build() {
            // Throws if result is null; err_msg, season_id and season_name may stay unset.
            checkRequiredFields();
            return new GetPlayerCurrSeasonIdRsp(this);
        }
    }
}
