/*
 * Carries the arguments of a request for detail on one match type as an immutable Wire message:
 * user_id as bytes, role_id as text, and zone_id and match_type as uint32 values. All four fields
 * are REQUIRED, so a message made through build() has none of them null. The nested Builder
 * gathers values, build() checks them, and the private constructor passes them to the public one.
 * equals and a cached hashCode cover the fields in tag order.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetPlayerOverviewBattleDetailReq extends Message {

    public static final String DEFAULT_ROLE_ID = "";
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final Integer DEFAULT_ZONE_ID = 0;
    public static final Integer DEFAULT_MATCH_TYPE = 0;

    @ProtoField(label = REQUIRED, tag = 1, type = BYTES)
    public final ByteString user_id;

    @ProtoField(label = REQUIRED, tag = 2, type = STRING)
    public final String role_id;

    /**
     * Both numeric fields are uint32 on the wire and signed Integers in Java, so values above
     * 2147483647 appear negative.
     */
    @ProtoField(label = REQUIRED, tag = 3, type = UINT32)
    public final Integer zone_id;

    @ProtoField(label = REQUIRED, tag = 4, type = UINT32)
    public final Integer match_type;

    /**
     * This constructor only assigns, so it can create a message with null required fields that
     * build() would refuse.
     */
    public GetPlayerOverviewBattleDetailReq(ByteString user_id, String role_id, Integer zone_id, Integer match_type) {
        this.user_id = user_id;
        this.role_id = role_id;
        this.zone_id = zone_id;
        this.match_type = match_type;
    }

    private GetPlayerOverviewBattleDetailReq(Builder builder) {
        this(builder.user_id, builder.role_id, builder.zone_id, builder.match_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GetPlayerOverviewBattleDetailReq)) return false;
        GetPlayerOverviewBattleDetailReq other = (GetPlayerOverviewBattleDetailReq) o;
        return equals(user_id, other.user_id)
                && equals(role_id, other.role_id)
                && equals(zone_id, other.zone_id)
                && equals(match_type, other.match_type);
    }

    @Override
    public int hashCode() {
        // Example: user_id and role_id null, zone_id=2, match_type=1 gives 0, 0, 0*37+2=2, then
        // 2*37+1=75, which is cached.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (role_id != null ? role_id.hashCode() : 0);
            result = result * 37 + (zone_id != null ? zone_id.hashCode() : 0);
            result = result * 37 + (match_type != null ? match_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPlayerOverviewBattleDetailReq> {

        public ByteString user_id;
        public String role_id;
        public Integer zone_id;
        public Integer match_type;

        public Builder() {
        }

        public Builder(GetPlayerOverviewBattleDetailReq message) {
            super(message);
            // A null message leaves every builder field unset.
            if (message == null) return;
            this.user_id = message.user_id;
            this.role_id = message.role_id;
            this.zone_id = message.zone_id;
            this.match_type = message.match_type;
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

        public Builder match_type(Integer match_type) {
            this.match_type = match_type;
            return this;
        }

        @Override
        public GetPlayerOverviewBattleDetailReq build() {
            // Every field here is REQUIRED, so build() needs all four setters, or the copy
            // constructor, to have supplied values.
            checkRequiredFields();
            return new GetPlayerOverviewBattleDetailReq(this);
        }
    }
}
