/*
 * Immutable protobuf request carrying a role id, zone id and match type, all three REQUIRED. The
 * Builder gathers them, and build() verifies that none is null. The private constructor then
 * copies them and passes the builder to setBuilder. equals and hashCode both use the three fields
 * in tag order, with the hash cached after first use.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetPlayerDailyBattleReq extends Message {
    public static final String DEFAULT_ROLE_ID = "";
    /**
     * Neither constructor applies these defaults; a missing value stays null unless the caller
     * substitutes one.
     */
    public static final Integer DEFAULT_ZONE_ID = 0;
    public static final Integer DEFAULT_MATCH_TYPE = 0;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String role_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer zone_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer match_type;

    /**
     * No required-field check happens on this path, only in Builder.build().
     */
    public GetPlayerDailyBattleReq(String role_id, Integer zone_id, Integer match_type) {
        this.role_id = role_id;
        this.zone_id = zone_id;
        this.match_type = match_type;
    }

    private GetPlayerDailyBattleReq(Builder builder) {
        this(builder.role_id, builder.zone_id, builder.match_type);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean z = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetPlayerDailyBattleReq)) {
            return false;
        }
        GetPlayerDailyBattleReq o = (GetPlayerDailyBattleReq) other;
        if (!(equals(this.role_id, o.role_id) && equals(this.zone_id, o.zone_id) && equals(this.match_type, o.match_type))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        int hashCode;
        // Example: role_id null, zone_id 1 and match_type 2 give (0*37+1)*37+2 = 39, which is
        // cached. A result of 0 cannot be told apart from not-yet-computed, so it is recomputed
        // each time.
        int i = 0;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2 = this.role_id != null ? this.role_id.hashCode() : 0;
        if (this.zone_id != null) {
            hashCode = this.zone_id.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (result2 * 37) + hashCode;
        if (this.match_type != null) {
            i = this.match_type.hashCode();
        }
        result = (hashCode * 37) + i;
        this.hashCode = result;
        return result;
    }


    public static final class Builder extends com.squareup.wire.Message.Builder<GetPlayerDailyBattleReq> {
        public Integer match_type;
        public String role_id;
        public Integer zone_id;

        public Builder() {
        }

        public Builder(GetPlayerDailyBattleReq message) {
            super(message);
            if (message != null) {
                this.role_id = message.role_id;
                this.zone_id = message.zone_id;
                this.match_type = message.match_type;
            }
        }

        public Builder role_id(String role_id) {
            this.role_id = role_id;
            return this;
        }

        public Builder zone_id(Integer zone_id) {
            this.zone_id = zone_id;
            return this;
        }

        public Builder match_type(Integer match_type) {
            this.match_type = match_type;
            return this;
        }

        public GetPlayerDailyBattleReq build() {
            // Throws if any of role_id, zone_id or match_type is null.
            checkRequiredFields();
            return new GetPlayerDailyBattleReq(this);
        }
    }
}
