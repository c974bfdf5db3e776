/*
 * Immutable protobuf response with a required result code, an optional role id and match type, and
 * a repeated list of PubgPlayerGameDailyItem messages. The Builder accumulates the fields, and
 * build() checks that result is present. The shared constructor passes the list through
 * immutableCopyOf before storing it. equals compares all four fields including the list, and
 * hashCode folds them in tag order, caching the value.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetPlayerDailyBattleRsp extends Message {
    public static final String DEFAULT_ROLE_ID = "";
    public static final Integer DEFAULT_RESULT = 0;
    public static final Integer DEFAULT_MATCH_TYPE = 0;
    /**
     * Empty-list default for readers; nothing in this class assigns it to item_list.
     */
    public static final List<PubgPlayerGameDailyItem> DEFAULT_ITEM_LIST = Collections.emptyList();
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String role_id;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer match_type;
    /**
     * REPEATED field: each element is encoded under tag 4 as a nested PubgPlayerGameDailyItem
     * message.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 4, messageType = PubgPlayerGameDailyItem.class)
    public final List<PubgPlayerGameDailyItem> item_list;

    public GetPlayerDailyBattleRsp(Integer result, String role_id, Integer match_type, List<PubgPlayerGameDailyItem> item_list) {
        this.result = result;
        this.role_id = role_id;
        this.match_type = match_type;
        // Both the public constructor and the builder path end here, so the list goes through
        // immutableCopyOf whichever way the message is made.
        this.item_list = immutableCopyOf(item_list);
    }

    private GetPlayerDailyBattleRsp(Builder builder) {
        this(builder.result, builder.role_id, builder.match_type, builder.item_list);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean z = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetPlayerDailyBattleRsp)) {
            return false;
        }
        GetPlayerDailyBattleRsp o = (GetPlayerDailyBattleRsp) other;
        if (!(equals(this.result, o.result) && equals(this.role_id, o.role_id) && equals(this.match_type, o.match_type) && equals(this.item_list, o.item_list))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        int hashCode;
        int i = 0;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2 = this.result != null ? this.result.hashCode() : 0;
        if (this.role_id != null) {
            hashCode = this.role_id.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (result2 * 37) + hashCode;
        if (this.match_type != null) {
            i = this.match_type.hashCode();
        }
        // Multiplying by 37 here makes room for the list's hash, which is added next.
        result = ((hashCode * 37) + i) * 37;
        if (this.item_list != null) {
            hashCode = this.item_list.hashCode();
        } else {
            // A null list adds 1 rather than 0. Example: result 0, role_id null, match_type 0 and
            // item_list null give ((0*37+0)*37+0)*37+1 = 1.
            hashCode = 1;
        }
        result += hashCode;
        this.hashCode = result;
        return result;
    }


    public static final class Builder extends com.squareup.wire.Message.Builder<GetPlayerDailyBattleRsp> {
        public Integer match_type;
        public Integer result;
        public String role_id;
        public List<PubgPlayerGameDailyItem> item_list;

        public Builder() {
        }

        public Builder(GetPlayerDailyBattleRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.role_id = message.role_id;
                this.match_type = message.match_type;
                // Unlike the scalar fields, which are assigned directly, the list is taken through
                // copyOf.
                this.item_list = GetPlayerDailyBattleRsp.copyOf(message.item_list);
            }
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder role_id(String role_id) {
            this.role_id = role_id;
            return this;
        }

        public Builder match_type(Integer match_type) {
            this.match_type = match_type;
            return this;
        }

        public Builder item_list(List<PubgPlayerGameDailyItem> item_list) {
            // Runs the given list through checkForNulls before storing it; build() later passes it
            // through the constructor's immutableCopyOf again.
            this.item_list = checkForNulls(item_list);
            return this;
        }

        public GetPlayerDailyBattleRsp build() {
            // Only result is REQUIRED, so an absent item_list does not stop the build.
            checkRequiredFields();
            return new GetPlayerDailyBattleRsp(this);
        }
    }
}
