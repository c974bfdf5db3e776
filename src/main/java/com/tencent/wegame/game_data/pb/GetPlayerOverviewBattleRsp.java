/*
 * Defines an immutable Wire protobuf response that carries a required uint32 result code, optional
 * error bytes and a repeated list of OverviewBattleByMatchType entries. Messages come from the
 * public constructor or from the nested Builder, whose build() checks required fields and then
 * calls the private constructor. equals and hashCode cover all three fields, and the hash is
 * cached in the hashCode field inherited from Message.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetPlayerOverviewBattleRsp extends Message {
    /**
     * The DEFAULT_ values are the zero values for unset fields. Neither constructor applies them,
     * so a field left unset stays null.
     */
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final List<OverviewBattleByMatchType> DEFAULT_BATTLE_MATCH_LIST = Collections.emptyList();
    /**
     * This is the only field labelled REQUIRED, so it is the one checkRequiredFields looks at in
     * build(). As a Java Integer, a uint32 above 2147483647 reads back as a negative number.
     */
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.UINT32
    )
    public final Integer result;
    @ProtoField(
            tag = 2,
            type = Datatype.BYTES
    )
    public final ByteString err_msg;
    @ProtoField(
            label = Label.REPEATED,
            tag = 3, messageType = OverviewBattleByMatchType.class
    )
    public final List<OverviewBattleByMatchType> battle_match_list;

    public GetPlayerOverviewBattleRsp(Integer result, ByteString err_msg, List<OverviewBattleByMatchType> list) {
        this.result = result;
        this.err_msg = err_msg;
        this.battle_match_list = immutableCopyOf(list);
    }

    private GetPlayerOverviewBattleRsp(GetPlayerOverviewBattleRsp.Builder builder) {
        this(builder.result, builder.err_msg, builder.battle_match_list);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetPlayerOverviewBattleRsp)) {
            return false;
        } else {
            GetPlayerOverviewBattleRsp rsp = (GetPlayerOverviewBattleRsp)other;
            return this.equals(this.result, rsp.result) && this.equals(this.err_msg, rsp.err_msg) && this.equals(this.battle_match_list, rsp.battle_match_list);
        }
    }

    public int hashCode() {
        int hash = this.hashCode;
        // Zero marks an uncached hash, so a message whose fields all hash to 0 is recomputed on
        // every call. A null list adds 1, the same value List.hashCode gives an empty list, so
        // null and empty lists hash alike.
        if (hash == 0) {
            hash = this.result != null?this.result.hashCode():0;
            hash = (hash * 37 + (this.err_msg != null?this.err_msg.hashCode():0)) * 37;
            hash = hash + (this.battle_match_list != null?this.battle_match_list.hashCode():1);
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetPlayerOverviewBattleRsp> {
        public Integer result;
        public ByteString err_msg;
        public List<OverviewBattleByMatchType> battle_match_list;

        public Builder() {
        }

        public Builder(GetPlayerOverviewBattleRsp rsp) {
            super(rsp);
            if (rsp != null) {
                this.result = rsp.result;
                this.err_msg = rsp.err_msg;
                this.battle_match_list = GetPlayerOverviewBattleRsp.copyOf(rsp.battle_match_list);
            }

        }

        public GetPlayerOverviewBattleRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public GetPlayerOverviewBattleRsp.Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public GetPlayerOverviewBattleRsp.Builder battle_match_list(List<OverviewBattleByMatchType> list) {
            // The setter passes the list through checkForNulls before storing it; the public
            // message constructor takes a list without that step.
            this.battle_match_list = checkForNulls(list);
            return this;
        }

        public GetPlayerOverviewBattleRsp build() {
            // checkRequiredFields runs before the private constructor, so result must be set on
            // the builder before build() is called.
            this.checkRequiredFields();
            return new GetPlayerOverviewBattleRsp(this);
        }
    }
}
