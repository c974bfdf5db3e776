/*
 * Wire protobuf response to the battle mode query: a required signed result code, an optional
 * error text, the required uuid and area_id, and a repeated list of BattleModeStat entries under
 * tag 5. The Builder gathers the fields and rejects null list elements when the list is set.
 * build() verifies the three required fields, then the private constructor stores an unmodifiable
 * copy of the list and attaches unknown fields. equals and hashCode cover all five fields, and the
 * hash is cached once nonzero.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryBattleModeStatRes extends Message
{
    public static final Integer DEFAULT_RESULT = 0;
    public static final String DEFAULT_ERROR_INFO = "";
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    public static final List<BattleModeStat> DEFAULT_BATTLE_MODE_STATS = Collections.emptyList();
    /**
     * SINT32 uses zigzag encoding, so negative result codes stay short on the wire; for example,
     * -1 is encoded as 1.
     */
    @ProtoField(tag=1, type=Message.Datatype.SINT32, label=Message.Label.REQUIRED)
    public final Integer result;
    @ProtoField(tag=2, type=Message.Datatype.STRING)
    public final String error_info;
    @ProtoField(tag=3, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
    public final ByteString uuid;
    @ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer area_id;
    @ProtoField(tag=5, label=Message.Label.REPEATED, messageType = BattleModeStat.class)
    public final List<BattleModeStat> battle_mode_stats;

    public QueryBattleModeStatRes(Integer result, String error_info, ByteString uuid, Integer area_id, List<BattleModeStat> list)
    {
        this.result = result;
        this.error_info = error_info;
        this.uuid = uuid;
        this.area_id = area_id;
        // The list is copied into an unmodifiable list, so later changes to the caller's list are
        // not seen, and a null list becomes empty.
        this.battle_mode_stats = immutableCopyOf(list);
    }

    private QueryBattleModeStatRes(Builder builder)
    {
        this(builder.result, builder.error_info, builder.uuid, builder.area_id, builder.battle_mode_stats);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof QueryBattleModeStatRes))
            return false;
        QueryBattleModeStatRes res = (QueryBattleModeStatRes)other;
        return (equals(this.result, res.result)) && (equals(this.error_info, res.error_info)) && (equals(this.uuid, res.uuid)) && (equals(this.area_id, res.area_id)) && (equals(this.battle_mode_stats, res.battle_mode_stats));
    }

    @Override
    public int hashCode()
    {
        int hash = this.hashCode;
        if (hash == 0)
        {
            // Fields are folded in declaration order with multiplier 37, and a null scalar counts
            // as 0.
            hash = this.result != null ? this.result.hashCode() : 0;
            hash = hash * 37 + (this.error_info != null ? this.error_info.hashCode() : 0);
            hash = hash * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
            hash = hash * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
            // an absent repeated field hashes as 1
            hash = hash * 37 + (this.battle_mode_stats != null ? this.battle_mode_stats.hashCode() : 1);
            this.hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<QueryBattleModeStatRes>
    {
        public List<BattleModeStat> battle_mode_stats;
        public Integer area_id;
        public String error_info;
        public Integer result;
        public ByteString uuid;

        public Builder()
        {
        }

        public Builder(QueryBattleModeStatRes res)
        {
            super(res);
            if (res == null)
                return;
            this.result = res.result;
            this.error_info = res.error_info;
            this.uuid = res.uuid;
            this.area_id = res.area_id;
            // copyOf gives the builder its own list, so changing it leaves res untouched.
            this.battle_mode_stats = QueryBattleModeStatRes.copyOf(res.battle_mode_stats);
        }

        public Builder area_id(Integer area_id)
        {
            this.area_id = area_id;
            return this;
        }

        public Builder battle_mode_stats(List<BattleModeStat> list)
        {
            // A list with a null element is rejected here; a null list itself is allowed and is
            // later stored as empty.
            this.battle_mode_stats = checkForNulls(list);
            return this;
        }

        @Override
        public QueryBattleModeStatRes build()
        {
            // Throws IllegalStateException if result, uuid or area_id is unset; error_info and
            // battle_mode_stats may be left unset.
            checkRequiredFields();
            return new QueryBattleModeStatRes(this);
        }

        public Builder error_info(String error_info)
        {
            this.error_info = error_info;
            return this;
        }

        public Builder result(Integer result)
        {
            this.result = result;
            return this;
        }

        public Builder uuid(ByteString uuid)
        {
            this.uuid = uuid;
            return this;
        }
    }
}
