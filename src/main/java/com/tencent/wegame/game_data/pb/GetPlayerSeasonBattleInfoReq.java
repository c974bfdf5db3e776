/*
 * Defines an immutable Wire protobuf request that names a role by its String id together with
 * three uint32 selectors: season, zone and match type. All four fields are labelled REQUIRED, so
 * Builder.build() runs checkRequiredFields before the private constructor. The public constructor
 * skips that check. equals and hashCode use all four fields, and the hash is cached in the
 * hashCode field inherited from Message.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetPlayerSeasonBattleInfoReq extends Message {
    /**
     * These defaults are zero values only. A Builder that leaves season_id null is not given 0 by
     * this code.
     */
    public static final String DEFAULT_ROLE_ID = "";
    public static final Integer DEFAULT_SEASON_ID = 0;
    public static final Integer DEFAULT_ZONE_ID = 0;
    public static final Integer DEFAULT_MATCH_TYPE = 0;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.STRING
    )
    public final String role_id;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 2,
            type = Datatype.UINT32
    )
    public final Integer season_id;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 3,
            type = Datatype.UINT32
    )
    public final Integer zone_id;
    /**
     * match_type is a uint32 code. MatchTypeInfo pairs such a code with a match name held as
     * bytes.
     */
    @ProtoField(
            label = Label.REQUIRED,
            tag = 4,
            type = Datatype.UINT32
    )
    public final Integer match_type;

    /**
     * The public constructor stores whatever it is given, so it can produce a message whose
     * required fields are null, which the Builder path checks for.
     */
    public GetPlayerSeasonBattleInfoReq(String role_id, Integer season_id, Integer zone_id, Integer match_type) {
        this.role_id = role_id;
        this.season_id = season_id;
        this.zone_id = zone_id;
        this.match_type = match_type;
    }

    private GetPlayerSeasonBattleInfoReq(GetPlayerSeasonBattleInfoReq.Builder builder) {
        this(builder.role_id, builder.season_id, builder.zone_id, builder.match_type);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetPlayerSeasonBattleInfoReq)) {
            return false;
        } else {
            GetPlayerSeasonBattleInfoReq req = (GetPlayerSeasonBattleInfoReq)other;
            return this.equals(this.role_id, req.role_id) && this.equals(this.season_id, req.season_id) && this.equals(this.zone_id, req.zone_id) && this.equals(this.match_type, req.match_type);
        }
    }

    public int hashCode() {
        int hash = this.hashCode;
        if (hash == 0) {
            // Worked example: role_id null with season 1, zone 2 and match type 3 gives 0, then
            // 0*37+1 = 1, then 1*37+2 = 39, then 39*37+3 = 1446.
            hash = this.role_id != null?this.role_id.hashCode():0;
            hash = hash * 37 + (this.season_id != null?this.season_id.hashCode():0);
            hash = hash * 37 + (this.zone_id != null?this.zone_id.hashCode():0);
            hash = hash * 37 + (this.match_type != null?this.match_type.hashCode():0);
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetPlayerSeasonBattleInfoReq> {
        public String role_id;
        public Integer season_id;
        public Integer zone_id;
        public Integer match_type;

        public Builder() {
        }

        public Builder(GetPlayerSeasonBattleInfoReq req) {
            super(req);
            if (req != null) {
                this.role_id = req.role_id;
                this.season_id = req.season_id;
                this.zone_id = req.zone_id;
                this.match_type = req.match_type;
            }

        }

        public GetPlayerSeasonBattleInfoReq.Builder role_id(String role_id) {
            this.role_id = role_id;
            return this;
        }

        public GetPlayerSeasonBattleInfoReq.Builder season_id(Integer season_id) {
            this.season_id = season_id;
            return this;
        }

        public GetPlayerSeasonBattleInfoReq.Builder zone_id(Integer zone_id) {
            this.zone_id = zone_id;
            return this;
        }

        public GetPlayerSeasonBattleInfoReq.Builder match_type(Integer match_type) {
            this.match_type = match_type;
            return this;
        }

        /**
         * Every field is REQUIRED, so all four setters must be called with non-null values before
         * build().
         */
        public GetPlayerSeasonBattleInfoReq build() {
            this.checkRequiredFields();
            return new GetPlayerSeasonBattleInfoReq(this);
        }
    }
}
