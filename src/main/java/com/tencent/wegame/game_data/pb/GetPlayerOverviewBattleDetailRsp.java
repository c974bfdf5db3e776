/*
 * Holds the reply to a match-type detail request as an immutable Wire message: a REQUIRED result
 * code, an optional error text as raw bytes, and an optional nested OverviewBattleByMatchType
 * message. The nested Builder gathers the values, build() checks the required field, and the
 * private constructor hands off to the public one. equals compares the three fields, and hashCode
 * caches its value in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetPlayerOverviewBattleDetailRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

    /**
     * This is uint32 on the wire but a signed Integer here, so large values read back as negative.
     */
    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer result;

    /**
     * Kept as bytes rather than a String; no charset is applied here.
     */
    @ProtoField(tag = 2, type = BYTES)
    public final ByteString err_msg;

    /**
     * No datatype is given because this is a nested message field; it is null when absent.
     */
    @ProtoField(tag = 3)
    public final OverviewBattleByMatchType over_battle;

    public GetPlayerOverviewBattleDetailRsp(Integer result, ByteString err_msg, OverviewBattleByMatchType over_battle) {
        this.result = result;
        this.err_msg = err_msg;
        // The nested message is stored as the same reference the caller passed.
        this.over_battle = over_battle;
    }

    private GetPlayerOverviewBattleDetailRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.over_battle);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GetPlayerOverviewBattleDetailRsp)) return false;
        GetPlayerOverviewBattleDetailRsp other = (GetPlayerOverviewBattleDetailRsp) o;
        return equals(result, other.result)
                && equals(err_msg, other.err_msg)
                && equals(over_battle, other.over_battle);
    }

    @Override
    public int hashCode() {
        // Example: result=1 with the other fields null gives 1, then 1*37+0=37, then 37*37+0=1369.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            result = result * 37 + (over_battle != null ? over_battle.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPlayerOverviewBattleDetailRsp> {

        public Integer result;
        public ByteString err_msg;
        public OverviewBattleByMatchType over_battle;

        public Builder() {
        }

        public Builder(GetPlayerOverviewBattleDetailRsp message) {
            super(message);
            // A null message yields an empty builder.
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.over_battle = message.over_battle;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder over_battle(OverviewBattleByMatchType over_battle) {
            this.over_battle = over_battle;
            return this;
        }

        @Override
        public GetPlayerOverviewBattleDetailRsp build() {
            // Only result is REQUIRED, so a builder with err_msg and over_battle unset still
            // builds.
            checkRequiredFields();
            return new GetPlayerOverviewBattleDetailRsp(this);
        }
    }
}
