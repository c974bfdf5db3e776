/*
 * Defines an immutable Wire protobuf response with a required uint32 result, optional error bytes,
 * a String role id and a repeated list of PubgPlayerStats entries. Instances come from the public
 * constructor or from the nested Builder, whose build() checks required fields and then calls the
 * private constructor. The list passes through immutableCopyOf on construction and through copyOf
 * when a builder is seeded from an existing message. equals and hashCode cover all four fields,
 * and the hash is cached in the inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetPlayerSeasonBattleInfoRsp extends Message {
    public static final String DEFAULT_ROLE_ID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    /**
     * stats_list defaults to an empty list. The other defaults are zero values that the
     * constructors do not apply.
     */
    public static final List<PubgPlayerStats> DEFAULT_STATS_LIST = Collections.emptyList();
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
            tag = 3,
            type = Datatype.STRING
    )
    public final String role_id;
    /**
     * The field is REPEATED with messageType PubgPlayerStats, so each element is encoded as its
     * own tag 4 entry, in list order.
     */
    @ProtoField(
            label = Label.REPEATED,
            tag = 4, messageType = PubgPlayerStats.class
    )
    public final List<PubgPlayerStats> stats_list;

    public GetPlayerSeasonBattleInfoRsp(Integer result, ByteString err_msg, String role_id, List<PubgPlayerStats> list) {
        this.result = result;
        this.err_msg = err_msg;
        this.role_id = role_id;
        this.stats_list = immutableCopyOf(list);
    }

    private GetPlayerSeasonBattleInfoRsp(GetPlayerSeasonBattleInfoRsp.Builder builder) {
        this(builder.result, builder.err_msg, builder.role_id, builder.stats_list);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetPlayerSeasonBattleInfoRsp)) {
            return false;
        } else {
            GetPlayerSeasonBattleInfoRsp rsp = (GetPlayerSeasonBattleInfoRsp)other;
            return this.equals(this.result, rsp.result) && this.equals(this.err_msg, rsp.err_msg) && this.equals(this.role_id, rsp.role_id) && this.equals(this.stats_list, rsp.stats_list);
        }
    }

    public int hashCode() {
        int hash = this.hashCode;
        if (hash == 0) {
            hash = this.result != null?this.result.hashCode():0;
            hash = hash * 37 + (this.err_msg != null?this.err_msg.hashCode():0);
            hash = hash * 37 + (this.role_id != null?this.role_id.hashCode():0);
            // A null list adds 1, the same value List.hashCode gives an empty list, so null and
            // empty stats lists hash the same. With result 0 and the other fields null, the hash
            // is ((0*37+0)*37+0)*37+1 = 1.
            hash = hash * 37 + (this.stats_list != null?this.stats_list.hashCode():1);
            this.hashCode = hash;
        }

        return hash;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetPlayerSeasonBattleInfoRsp> {
        public Integer result;
        public ByteString err_msg;
        public String role_id;
        public List<PubgPlayerStats> stats_list;

        public Builder() {
        }

        public Builder(GetPlayerSeasonBattleInfoRsp rsp) {
            super(rsp);
            if (rsp != null) {
                this.result = rsp.result;
                this.err_msg = rsp.err_msg;
                this.role_id = rsp.role_id;
                // Only stats_list goes through copyOf; the other fields are assigned directly.
                this.stats_list = GetPlayerSeasonBattleInfoRsp.copyOf(rsp.stats_list);
            }

        }

        public GetPlayerSeasonBattleInfoRsp.Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public GetPlayerSeasonBattleInfoRsp.Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public GetPlayerSeasonBattleInfoRsp.Builder role_id(String role_id) {
            this.role_id = role_id;
            return this;
        }

        public GetPlayerSeasonBattleInfoRsp.Builder stats_list(List<PubgPlayerStats> list) {
            // checkForNulls screens the list before it is stored, a step the public message
            // constructor does not take.
            this.stats_list = checkForNulls(list);
            return this;
        }

        public GetPlayerSeasonBattleInfoRsp build() {
            this.checkRequiredFields();
            return new GetPlayerSeasonBattleInfoRsp(this);
        }
    }
}
