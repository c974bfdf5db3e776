/*
 * Immutable protobuf request naming a player by a byte-string user_id and a string role_id, both
 * REQUIRED. The Builder collects the two values, and build() checks that both are set. The private
 * constructor then copies them and passes the builder to setBuilder. equals and hashCode compare
 * and combine the same two fields in tag order.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPlayerCurrSeasonIdReq extends Message {
    public static final String DEFAULT_ROLE_ID = "";
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
    public final ByteString user_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String role_id;

    /**
     * Unlike build(), this public constructor does no required-field check, so either field may be
     * null here.
     */
    public GetPlayerCurrSeasonIdReq(ByteString user_id, String role_id) {
        this.user_id = user_id;
        this.role_id = role_id;
    }

    private GetPlayerCurrSeasonIdReq(Builder builder) {
        this(builder.user_id, builder.role_id);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean z = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetPlayerCurrSeasonIdReq)) {
            return false;
        }
        GetPlayerCurrSeasonIdReq o = (GetPlayerCurrSeasonIdReq) other;
        if (!(equals(this.user_id, o.user_id) && equals(this.role_id, o.role_id))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        int hashCode;
        // Cached hash; 0 doubles as the not-computed marker. Example: user_id null and role_id ""
        // give 0*37+0 = 0, which is stored and then recomputed on every later call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2 = this.user_id != null ? this.user_id.hashCode() : 0;
        if (this.role_id != null) {
            hashCode = this.role_id.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result2 * 37) + hashCode;
        this.hashCode = result;
        return result;
    }


    public static final class Builder extends com.squareup.wire.Message.Builder<GetPlayerCurrSeasonIdReq> {
        public String role_id;
        public ByteString user_id;

        public Builder() {
        }

        /**
         * Copies the two field references from an existing message so a caller can change one and
         * rebuild; a null message leaves both unset.
         */
        public Builder(GetPlayerCurrSeasonIdReq message) {
            super(message);
            if (message != null) {
                this.user_id = message.user_id;
                this.role_id = message.role_id;
            }
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder role_id(String role_id) {
            this.role_id = role_id;
            return this;
        }

        public GetPlayerCurrSeasonIdReq build() {
            // Throws unless both user_id and role_id are non-null.
            checkRequiredFields();
            return new GetPlayerCurrSeasonIdReq(this);
        }
    }
}
