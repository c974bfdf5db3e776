/*
 * Immutable protobuf response holding a required numeric result code, an optional raw-bytes error
 * message and an optional nested BattleSummary. A message is made by filling the nested Builder
 * and calling build(), which rejects a missing result. The private constructor then copies the
 * builder's fields and hands the builder to setBuilder. equals and hashCode both walk the three
 * fields in tag order, and hashCode caches its value in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPlayerBattleSummaryRsp extends Message {
    /**
     * Defaults a reader can fall back on; neither constructor applies them, so an unset field
     * stays null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    /**
     * Tag 1 is the field number on the wire; UINT32 values above Integer.MAX_VALUE come back as
     * negative Integers.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString err_msg;
    @ProtoField(tag = 3)
    public final BattleSummary battle_summary;

    public GetPlayerBattleSummaryRsp(Integer result, ByteString err_msg, BattleSummary battle_summary) {
        this.result = result;
        this.err_msg = err_msg;
        this.battle_summary = battle_summary;
    }

    private GetPlayerBattleSummaryRsp(Builder builder) {
        this(builder.result, builder.err_msg, builder.battle_summary);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean z = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetPlayerBattleSummaryRsp)) {
            return false;
        }
        GetPlayerBattleSummaryRsp o = (GetPlayerBattleSummaryRsp) other;
        if (!(equals(this.result, o.result) && equals(this.err_msg, o.err_msg) && equals(this.battle_summary, o.battle_summary))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        int hashCode;
        // Zero means not yet computed, so a message whose fields hash to 0 is rehashed on every
        // call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2 = this.result != null ? this.result.hashCode() : 0;
        if (this.err_msg != null) {
            hashCode = this.err_msg.hashCode();
        } else {
            hashCode = 0;
        }
        // Example: result 2 with err_msg and battle_summary null gives (2*37+0)*37+0 = 2738.
        int result3 = (((result2 * 37) + hashCode) * 37) + (this.battle_summary != null ? this.battle_summary.hashCode() : 0);
        this.hashCode = result3;
        return result3;
    }


    public static final class Builder extends com.squareup.wire.Message.Builder<GetPlayerBattleSummaryRsp> {
        public BattleSummary battle_summary;
        public ByteString err_msg;
        public Integer result;

        public Builder() {
        }

        public Builder(GetPlayerBattleSummaryRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.err_msg = message.err_msg;
                this.battle_summary = message.battle_summary;
            }
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder battle_summary(BattleSummary battle_summary) {
            this.battle_summary = battle_summary;
            return this;
        }

        public GetPlayerBattleSummaryRsp build() {
            // Throws if result, the only REQUIRED field, is still null, so a message built this
            // way always carries a result code.
            checkRequiredFields();
            return new GetPlayerBattleSummaryRsp(this);
        }
    }
}
