/*
 * Carries the arguments of a request identified by user, role and zone as an immutable Wire
 * message. user_id (bytes) and role_id (text) are REQUIRED, while zone_id is an optional uint32.
 * The nested Builder collects values and build() checks the required fields before the private
 * constructor passes them to the public one. equals and a cached hashCode cover all three fields
 * in tag order.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetPlayerOverviewBattleReq extends Message {

    public static final String DEFAULT_ROLE_ID = "";
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_ZONE_ID = 0;

    @ProtoField(label = REQUIRED, tag = 1, type = BYTES)
    public final ByteString user_id;

    @ProtoField(label = REQUIRED, tag = 2, type = STRING)
    public final String role_id;

    /**
     * Optional, so zone_id may be null in a built message; DEFAULT_ZONE_ID is not substituted by
     * this class.
     */
    @ProtoField(tag = 3, type = UINT32)
    public final Integer zone_id;

    /**
     * This constructor assigns without checking, so a null user_id or role_id gets through here
     * but not through build().
     */
    public GetPlayerOverviewBattleReq(ByteString user_id, String role_id, Integer zone_id) {
        this.user_id = user_id;
        this.role_id = role_id;
        this.zone_id = zone_id;
    }

    private GetPlayerOverviewBattleReq(Builder builder) {
        this(builder.user_id, builder.role_id, builder.zone_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GetPlayerOverviewBattleReq)) return false;
        GetPlayerOverviewBattleReq other = (GetPlayerOverviewBattleReq) o;
        return equals(user_id, other.user_id)
                && equals(role_id, other.role_id)
                && equals(zone_id, other.zone_id);
    }

    @Override
    public int hashCode() {
        // Example: only zone_id=7 set gives 0, 0*37+0=0, then 0*37+7=7; with all fields null the
        // result stays 0 and is recomputed each call.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (role_id != null ? role_id.hashCode() : 0);
            result = result * 37 + (zone_id != null ? zone_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPlayerOverviewBattleReq> {

        public ByteString user_id;
        public String role_id;
        public Integer zone_id;

        public Builder() {
        }

        public Builder(GetPlayerOverviewBattleReq message) {
            super(message);
            // A null message leaves every builder field unset.
            if (message == null) return;
            this.user_id = message.user_id;
            this.role_id = message.role_id;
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

        public Builder zone_id(Integer zone_id) {
            this.zone_id = zone_id;
            return this;
        }

        @Override
        public GetPlayerOverviewBattleReq build() {
            // Fails for a builder missing user_id or role_id; zone_id may be left null.
            checkRequiredFields();
            return new GetPlayerOverviewBattleReq(this);
        }
    }
}
