/*
 * Wire protobuf message for one participant in a match, carried in LOLTagInfo.player_list: an
 * account id and a team number as UINT32 and a hero name as raw bytes, under tags 1 to 3. It
 * follows the same pattern as the other messages here: the Builder collects values, build() feeds
 * them to the positional constructor, and equals and hashCode cover all three fields, with the
 * hash cached on the instance.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 一局游戏参与者信息
 */
public final class PlayerInfo extends Message
{
    public static final Integer DEFAULT_ACCOUT_ID = Integer.valueOf(0);//accout_id
    public static final Integer DEFAULT_TEAM = Integer.valueOf(0);//team
    public static final ByteString DEFAULT_HERO_NAME = ByteString.EMPTY;

    @ProtoField(tag=1, type=Message.Datatype.UINT32)
    public final Integer accout_id;

    @ProtoField(tag=2, type=Message.Datatype.UINT32)
    public final Integer team;

    @ProtoField(tag=3, type=Message.Datatype.BYTES)
    public final ByteString hero_name;

    /**
     * Arguments follow tag order; values are stored as given, and a null one means that tag is
     * absent.
     */
    public PlayerInfo(Integer accout_id, Integer team, ByteString hero_name)
    {
        this.accout_id = accout_id;
        this.team = team;
        this.hero_name = hero_name;
    }

    private PlayerInfo(Builder builder)
    {
        this(builder.accout_id, builder.team, builder.hero_name);
        setBuilder(builder);
    }

    public boolean equals(Object other)
    {
        boolean result = true;
        if (other == this)
            return result;
        if (!(other instanceof PlayerInfo))
            result = false;
        else {
            PlayerInfo info = (PlayerInfo)other;
            if (!((equals(this.accout_id, info.accout_id)) && (equals(this.team, info.team)) && (equals(this.hero_name, info.hero_name))))
                result = false;
        }

        return result;
    }

    /**
     * Worked example: accout_id 1, team 2 and hero_name null give 1, then 1*37+2 = 39, then
     * 39*37+0 = 1443, which is cached for later calls; a result of exactly 0 is recomputed each
     * time.
     */
    public int hashCode()
    {
        int i = this.hashCode;
        if (i == 0)
        {
            i = (this.accout_id != null ? this.accout_id.hashCode() : 0);
            i = i * 37 + (this.team != null ? this.team.hashCode() : 0);
            i = i * 37 + (this.hero_name != null ? this.hero_name.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<PlayerInfo>
    {
        public Integer accout_id;
        public Integer team;
        public ByteString hero_name;

        public Builder()
        {
        }

        /**
         * A null info returns right after super(info), so the builder starts empty.
         */
        public Builder(PlayerInfo info)
        {
            super(info);
            if (info == null)
                return;
            this.accout_id = info.accout_id;
            this.team = info.team;
            this.hero_name = info.hero_name;
        }

        public PlayerInfo build()
        {
            return new PlayerInfo(this);
        }

        public Builder hero_name(ByteString hero_name)
        {
            this.hero_name = hero_name;
            return this;
        }

        public Builder team(Integer team)
        {
            this.team = team;
            return this;
        }

        public Builder accout_id(Integer accout_id)
        {
            this.accout_id = accout_id;
            return this;
        }
    }
}
