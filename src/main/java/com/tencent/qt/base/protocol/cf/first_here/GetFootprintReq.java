/*
 * Immutable Wire protobuf request made of a nested PlayerID message plus two unsigned integers,
 * start and num, all three required. The Builder's setters return the builder for chaining, build
 * checks that every field is set, and the private constructor carries the builder's values across.
 * equals compares all three fields, and hashCode caches a combination of them.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetFootprintReq extends Message {

    public static final Integer DEFAULT_START = 0;
    public static final Integer DEFAULT_NUM = 0;

    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final PlayerID playerid;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer start;

    /**
     * The field is declared UINT32 but held in a signed Integer, so values above Integer.MAX_VALUE
     * appear negative on the Java side.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer num;

    public GetFootprintReq(PlayerID playerid, Integer start, Integer num) {
        this.playerid = playerid;
        this.start = start;
        this.num = num;
    }

    private GetFootprintReq(Builder builder) {
        this(builder.playerid, builder.start, builder.num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetFootprintReq)) return false;
        GetFootprintReq o = (GetFootprintReq) obj;
        return equals(playerid, o.playerid) &&
                equals(start, o.start) &&
                equals(num, o.num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: playerid null, start 0 and num 10 give 0, then 0*37+0 = 0, then 0*37+10 =
            // 10.
            result = playerid != null ? playerid.hashCode() : 0;
            result = result * 37 + (start != null ? start.hashCode() : 0);
            result = result * 37 + (num != null ? num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetFootprintReq> {

        public PlayerID playerid;
        public Integer start;
        public Integer num;

        public Builder() {
        }

        public Builder(GetFootprintReq message) {
            super(message);
            if (message == null) return;
            // playerid is shared by reference with the source message.
            this.playerid = message.playerid;
            this.start = message.start;
            this.num = message.num;
        }

        public Builder playerid(PlayerID playerid) {
            this.playerid = playerid;
            return this;
        }

        public Builder start(Integer start) {
            this.start = start;
            return this;
        }

        public Builder num(Integer num) {
            this.num = num;
            return this;
        }

        @Override
        public GetFootprintReq build() {
            checkRequiredFields();
            return new GetFootprintReq(this);
        }
    }
}
