/*
 * Immutable Wire protobuf response carrying a required unsigned result code, the required PlayerID
 * it refers to, a repeated list of Footprint messages, and an optional unsigned total_num. Values
 * are gathered in the Builder, checked for the two required fields on build, and passed through
 * the private constructor, which stores the list with immutableCopyOf. equals compares all four
 * fields, and hashCode combines them in tag order once and caches the value.
 */
package com.tencent.qt.base.protocol.cf.first_here;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetFootprintRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final List<Footprint> DEFAULT_FOOTPRINTS = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, label = Message.Label.REQUIRED)
    public final PlayerID playerid;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = Footprint.class)
    public final List<Footprint> footprints;

    /**
     * Unlike result and playerid, total_num is optional: it is not checked on build and may be
     * null.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer total_num;

    public GetFootprintRsp(Integer result, PlayerID playerid, List<Footprint> footprints, Integer total_num) {
        this.result = result;
        this.playerid = playerid;
        this.footprints = immutableCopyOf(footprints);
        this.total_num = total_num;
    }

    private GetFootprintRsp(Builder builder) {
        this(builder.result, builder.playerid, builder.footprints, builder.total_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetFootprintRsp)) return false;
        GetFootprintRsp o = (GetFootprintRsp) obj;
        return equals(result, o.result) &&
                equals(playerid, o.playerid) &&
                equals(footprints, o.footprints) &&
                equals(total_num, o.total_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (playerid != null ? playerid.hashCode() : 0);
            // A null list adds 1, while the other null fields add 0. For example, result 0,
            // playerid null, an empty list (hash 1) and total_num 5 give 0, then 0, then 0*37+1 =
            // 1, then 1*37+5 = 42.
            result = result * 37 + (footprints != null ? footprints.hashCode() : 1);
            result = result * 37 + (total_num != null ? total_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetFootprintRsp> {

        public Integer result;
        public PlayerID playerid;
        public List<Footprint> footprints;
        public Integer total_num;

        public Builder() {
        }

        public Builder(GetFootprintRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.playerid = message.playerid;
            this.footprints = copyOf(message.footprints);
            this.total_num = message.total_num;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder playerid(PlayerID playerid) {
            this.playerid = playerid;
            return this;
        }

        public Builder footprints(List<Footprint> footprints) {
            // checkForNulls rejects a list with null elements at the moment it is set, before it
            // can reach a built message.
            this.footprints = checkForNulls(footprints);
            return this;
        }

        public Builder total_num(Integer total_num) {
            this.total_num = total_num;
            return this;
        }

        @Override
        public GetFootprintRsp build() {
            // Only result and playerid are REQUIRED, so a builder that has no footprints and no
            // total_num still builds.
            checkRequiredFields();
            return new GetFootprintRsp(this);
        }
    }
}
