/*
 * Response message for a player battle list: a required unsigned result code, optional error
 * bytes, an is_finish value, a repeated list of BattleDetail entries and opaque offset bytes.
 * Builder.build checks required fields and then reaches the public constructor through the private
 * one; the constructor stores the list through immutableCopyOf and the other fields as given.
 * equals and hashCode cover all five fields in declaration order, with the hash cached in the
 * inherited hashCode field.
 */
package com.tencent.wegame.game_data.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetPlayerBattleListRsp extends Message {

    /**
     * Defaults for absent fields; the constructors never apply them, so unset scalar fields stay
     * null.
     */
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
    public static final Integer DEFAULT_IS_FINISH = Integer.valueOf(0);
    public static final List<BattleDetail> DEFAULT_BATTLE_DETAIL_LIST = Collections.emptyList();
    public static final ByteString DEFAULT_OFFSET = ByteString.EMPTY;

    /**
     * REQUIRED, checked only by build(); UINT32 in a signed Integer makes values of 2^31 and above
     * read as negative.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString err_msg;

    /**
     * Also UINT32 in a signed Integer, with the same sign caveat as result.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer is_finish;

    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = BattleDetail.class)
    public final List<BattleDetail> battle_detail_list;

    /**
     * Opaque BYTES, the same type as the offset field of GetPlayerBattleListReq; this class does
     * not interpret it.
     */
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString offset;

    public GetPlayerBattleListRsp(
            Integer result,
            ByteString err_msg,
            Integer is_finish,
            List<BattleDetail> battle_detail_list,
            ByteString offset) {
        this.result = result;
        this.err_msg = err_msg;
        this.is_finish = is_finish;
        // Only the list goes through immutableCopyOf; every other field is assigned as passed in.
        this.battle_detail_list = immutableCopyOf(battle_detail_list);
        this.offset = offset;
    }

    /**
     * Used only by build(); setBuilder runs after every field has been assigned.
     */
    private GetPlayerBattleListRsp(GetPlayerBattleListRsp.Builder builder) {
        this(
                builder.result,
                builder.err_msg,
                builder.is_finish,
                builder.battle_detail_list,
                builder.offset);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetPlayerBattleListRsp)) {
            return false;
        }
        GetPlayerBattleListRsp o = (GetPlayerBattleListRsp) other;
        // Returns false at the first differing field, checked in declaration order.
        return equals(result, o.result)
                && equals(err_msg, o.err_msg)
                && equals(is_finish, o.is_finish)
                && equals(battle_detail_list, o.battle_detail_list)
                && equals(offset, o.offset);
    }

    @Override
    public int hashCode() {
        // A cached 0 means "not computed", so a real hash of 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = this.result != null ? this.result.hashCode() : 0;
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            result = result * 37 + (is_finish != null ? is_finish.hashCode() : 0);
            // A null list adds 1, like an empty list; for result 0, null err_msg, is_finish 1, an
            // empty list and null offset the steps give 0, 0*37+0 = 0, 0*37+1 = 1, 1*37+1 = 38,
            // then 38*37+0 = 1406.
            result = result * 37 + (battle_detail_list != null ? battle_detail_list.hashCode() : 1);
            result = result * 37 + (offset != null ? offset.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPlayerBattleListRsp> {

        public Integer result;

        public ByteString err_msg;

        public Integer is_finish;

        public List<BattleDetail> battle_detail_list;

        public ByteString offset;

        public Builder() {
        }

        /**
         * A null message yields an empty builder; the list goes through copyOf, while the other
         * fields are shared references.
         */
        public Builder(GetPlayerBattleListRsp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.err_msg = message.err_msg;
            this.is_finish = message.is_finish;
            this.battle_detail_list = copyOf(message.battle_detail_list);
            this.offset = message.offset;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder err_msg(ByteString err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder is_finish(Integer is_finish) {
            this.is_finish = is_finish;
            return this;
        }

        public Builder battle_detail_list(List<BattleDetail> battle_detail_list) {
            // checkForNulls screens the list for null elements before it is stored.
            this.battle_detail_list = checkForNulls(battle_detail_list);
            return this;
        }

        public Builder offset(ByteString offset) {
            this.offset = offset;
            return this;
        }

        @Override
        public GetPlayerBattleListRsp build() {
            // A builder lacking result fails here rather than producing a message.
            checkRequiredFields();
            return new GetPlayerBattleListRsp(this);
        }
    }
}
