/*
 * Carries the arguments of a request keyed by user, role, season and zone as an immutable Wire
 * message. user_id, role_id and zone_id are REQUIRED, while season_id is optional and may be null.
 * Callers fill the nested Builder and call build(), which checks the required fields before the
 * private constructor hands the values to the public one. equals and a cached hashCode cover all
 * four fields in tag order.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetPlayerMatchTypeBySeasonZoneReq extends Message {

    /**
     * These are not applied by the constructor; a season_id left unset stays null in the built
     * message.
     */
    public static final String DEFAULT_ROLE_ID = "";
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_SEASON_ID = 0;
    public static final Integer DEFAULT_ZONE_ID = 0;

    @ProtoField(label = REQUIRED, tag = 1, type = BYTES)
    public final ByteString user_id;

    @ProtoField(label = REQUIRED, tag = 2, type = STRING)
    public final String role_id;

    /**
     * This is the only optional field of the four, so it is the one that can legally be null after
     * build().
     */
    @ProtoField(tag = 3, type = UINT32)
    public final Integer season_id;

    @ProtoField(label = REQUIRED, tag = 4, type = UINT32)
    public final Integer zone_id;

    /**
     * Fields are assigned directly with no required-field check, so this constructor can produce a
     * message with null user_id, role_id or zone_id that build() would refuse.
     */
    public GetPlayerMatchTypeBySeasonZoneReq(ByteString user_id, String role_id, Integer season_id, Integer zone_id) {
        this.user_id = user_id;
        this.role_id = role_id;
        this.season_id = season_id;
        this.zone_id = zone_id;
    }

    private GetPlayerMatchTypeBySeasonZoneReq(Builder builder) {
        this(builder.user_id, builder.role_id, builder.season_id, builder.zone_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GetPlayerMatchTypeBySeasonZoneReq)) return false;
        GetPlayerMatchTypeBySeasonZoneReq other = (GetPlayerMatchTypeBySeasonZoneReq) o;
        return equals(user_id, other.user_id)
                && equals(role_id, other.role_id)
                && equals(season_id, other.season_id)
                && equals(zone_id, other.zone_id);
    }

    @Override
    public int hashCode() {
        // With every field null each step yields 0, so nothing is cached and the hash is
        // recomputed on each call; with only zone_id=3 set the last step gives 0*37+3=3.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (role_id != null ? role_id.hashCode() : 0);
            result = result * 37 + (season_id != null ? season_id.hashCode() : 0);
            result = result * 37 + (zone_id != null ? zone_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPlayerMatchTypeBySeasonZoneReq> {

        public ByteString user_id;
        public String role_id;
        public Integer season_id;
        public Integer zone_id;

        public Builder() {
        }

        public Builder(GetPlayerMatchTypeBySeasonZoneReq message) {
            super(message);
            // A null message gives an empty builder, as with the no-argument constructor.
            if (message == null) return;
            this.user_id = message.user_id;
            this.role_id = message.role_id;
            this.season_id = message.season_id;
            this.zone_id = message.zone_id;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder role_id(String role_id) {
            this.role_id = role_id;
            return this;
        }

        public Builder season_id(Integer season_id) {
            this.season_id = season_id;
            return this;
        }

        public Builder zone_id(Integer zone_id) {
            this.zone_id = zone_id;
            return this;
        }

        @Override
        public GetPlayerMatchTypeBySeasonZoneReq build() {
            // checkRequiredFields runs first so user_id, role_id and zone_id must all be set;
            // season_id may stay null.
            checkRequiredFields();
            return new GetPlayerMatchTypeBySeasonZoneReq(this);
        }
    }
}
