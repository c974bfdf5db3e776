/*
 * Immutable Wire protobuf request with two required fields: a nested PlayerID at tag 1 and an
 * unsigned integer territory at tag 2. The Builder collects them, build checks that both are
 * present, and the private constructor forwards them and hands the builder to the base Message.
 * equals and the cached hashCode use both fields.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetHasBeenToReq extends Message {

    public static final Integer DEFAULT_TERRITORY = 0;

    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final PlayerID playerid;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer territory;

    public GetHasBeenToReq(PlayerID playerid, Integer territory) {
        this.playerid = playerid;
        this.territory = territory;
    }

    private GetHasBeenToReq(Builder builder) {
        this(builder.playerid, builder.territory);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetHasBeenToReq)) return false;
        GetHasBeenToReq o = (GetHasBeenToReq) obj;
        return equals(playerid, o.playerid) &&
                equals(territory, o.territory);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: playerid null and territory 4 give 0, then 0*37+4 = 4. The value is cached
            // unless it comes out 0, as it does when both fields are null.
            result = playerid != null ? playerid.hashCode() : 0;
            result = result * 37 + (territory != null ? territory.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetHasBeenToReq> {

        public PlayerID playerid;
        public Integer territory;

        public Builder() {
        }

        /**
         * A null source is tolerated and leaves both fields null for the setters to fill.
         */
        public Builder(GetHasBeenToReq message) {
            super(message);
            if (message == null) return;
            this.playerid = message.playerid;
            this.territory = message.territory;
        }

        public Builder playerid(PlayerID playerid) {
            this.playerid = playerid;
            return this;
        }

        public Builder territory(Integer territory) {
            this.territory = territory;
            return this;
        }

        @Override
        public GetHasBeenToReq build() {
            checkRequiredFields();
            return new GetHasBeenToReq(this);
        }
    }
}
