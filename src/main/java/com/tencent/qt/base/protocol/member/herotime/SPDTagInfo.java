/*
 * Wire protobuf message of nine UINT32 fields under tags 1 to 9: map_id, team_id, fin_time,
 * high_speed, average_speed, jet_time, total_pt, shine_level and assess_level. It is built,
 * compared and hashed the same way as LOLTagInfo. The nested Builder collects values, and build()
 * passes them in tag order to the nine-argument constructor. equals and hashCode both walk all
 * nine fields in that same order.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SPDTagInfo extends Message
{
    /**
     * Defaults are zero for every field.
     */
    public static final Integer DEFAULT_MAP_ID = Integer.valueOf(0);//所属地图
    public static final Integer DEFAULT_TEAM_ID = Integer.valueOf(0);//队伍ID
    public static final Integer DEFAULT_FIN_TIME = Integer.valueOf(0);//完成时间
    public static final Integer DEFAULT_HIGH_SPEED = Integer.valueOf(0);//最高速度
    public static final Integer DEFAULT_AVERAGE_SPEED = Integer.valueOf(0);//平均速度
    public static final Integer DEFAULT_JET_TIME = Integer.valueOf(0);//喷射时间
    public static final Integer DEFAULT_TOTAL_PT = Integer.valueOf(0);//总PT
    public static final Integer DEFAULT_SHINE_LEVEL = Integer.valueOf(0);//闪亮度星级
    public static final Integer DEFAULT_ASSESS_LEVEL = Integer.valueOf(0);//考核等级

    /**
     * Each UINT32 is held in a signed Integer, so a wire value above 2147483647 reads back as
     * negative; null means the tag was not set, and this class fixes no units for the times or
     * speeds.
     */
    @ProtoField(tag=1, type=Message.Datatype.UINT32)
    public final Integer map_id;

    @ProtoField(tag=2, type=Message.Datatype.UINT32)
    public final Integer team_id;

    @ProtoField(tag=3, type=Message.Datatype.UINT32)
    public final Integer fin_time;

    @ProtoField(tag=4, type=Message.Datatype.UINT32)
    public final Integer high_speed;

    @ProtoField(tag=5, type=Message.Datatype.UINT32)
    public final Integer average_speed;

    @ProtoField(tag=6, type=Message.Datatype.UINT32)
    public final Integer jet_time;

    @ProtoField(tag=7, type=Message.Datatype.UINT32)
    public final Integer total_pt;

    @ProtoField(tag=8, type=Message.Datatype.UINT32)
    public final Integer shine_level;

    @ProtoField(tag=9, type=Message.Datatype.UINT32)
    public final Integer assess_level;

    /**
     * All nine parameters are Integer and positional in tag order, so swapping two still compiles
     * and quietly mislabels the data; values are stored as given.
     */
    public SPDTagInfo(Integer map_id, Integer team_id, Integer fin_time, Integer high_speed, Integer average_speed, Integer jet_time, Integer total_pt, Integer shine_level, Integer assess_level)
    {
        this.map_id = map_id;
        this.team_id = team_id;
        this.fin_time = fin_time;
        this.high_speed = high_speed;
        this.average_speed = average_speed;
        this.jet_time = jet_time;
        this.total_pt = total_pt;
        this.shine_level = shine_level;
        this.assess_level = assess_level;
    }

    /**
     * Called only from Builder.build().
     */
    private SPDTagInfo(Builder builder)
    {
        this(builder.map_id, builder.team_id, builder.fin_time, builder.high_speed, builder.average_speed, builder.jet_time, builder.total_pt, builder.shine_level, builder.assess_level);
        // setBuilder runs after the fields are set so the Wire base class can take whatever else
        // the builder holds.
        setBuilder(builder);
    }

    /**
     * True for the same instance; false for null or any other type; otherwise every field must
     * match pairwise through the base class's null-aware equals helper.
     */
    public boolean equals(Object other)
    {
        boolean result = true;
        if (other == this)
            return result;
        if (!(other instanceof SPDTagInfo))
            result = false;
        else
        {
            SPDTagInfo info = (SPDTagInfo)other;
            if (!((equals(this.map_id, info.map_id)) && (equals(this.team_id, info.team_id)) && (equals(this.fin_time, info.fin_time)) && (equals(this.high_speed, info.high_speed)) && (equals(this.average_speed, info.average_speed)) && (equals(this.jet_time, info.jet_time)) && (equals(this.total_pt, info.total_pt)) && (equals(this.shine_level, info.shine_level)) && (equals(this.assess_level, info.assess_level))))
                result = false;
        }

        return result;
    }

    /**
     * Each step multiplies by 37 and adds the next field's hash, or 0 for null, so field order
     * changes the result. Example: map_id 3 and team_id 1 give 3, then 3*37+1 = 112, then a null
     * fin_time gives 112*37 = 4144, and so on through the rest.
     */
    public int hashCode()
    {
        int i = this.hashCode;
        if (i == 0)
        {
            i = (this.map_id != null ? this.map_id.hashCode() : 0);
            i = i * 37 + (this.team_id != null ? this.team_id.hashCode() : 0);
            i = i * 37 + (this.fin_time != null ? this.fin_time.hashCode() : 0);
            i = i * 37 + (this.high_speed != null ? this.high_speed.hashCode() : 0);
            i = i * 37 + (this.average_speed != null ? this.average_speed.hashCode() : 0);
            i = i * 37 + (this.jet_time != null ? this.jet_time.hashCode() : 0);
            i = i * 37 + (this.total_pt != null ? this.total_pt.hashCode() : 0);
            i = i * 37 + (this.shine_level != null ? this.shine_level.hashCode() : 0);
            i = i * 37 + (this.assess_level != null ? this.assess_level.hashCode() : 0);
            // Stored in the inherited cache; 0 there means not computed, so an all-null or
            // all-zero message recomputes on every call.
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Mutable staging area; fields can be set directly or through the chained setters, and a field
     * never set stays null.
     */
    public static final class Builder extends Message.Builder<SPDTagInfo>
    {
        public Integer map_id;
        public Integer team_id;
        public Integer fin_time;
        public Integer high_speed;
        public Integer average_speed;
        public Integer jet_time;
        public Integer total_pt;
        public Integer shine_level;
        public Integer assess_level;

        public Builder()
        {
        }

        /**
         * A null info returns right after super(info), leaving every field null; otherwise the
         * nine values are copied across as they are.
         */
        public Builder(SPDTagInfo info)
        {
            super(info);
            if (info == null)
                return;
            this.map_id = info.map_id;
            this.team_id = info.team_id;
            this.fin_time = info.fin_time;
            this.high_speed = info.high_speed;
            this.average_speed = info.average_speed;
            this.jet_time = info.jet_time;
            this.total_pt = info.total_pt;
            this.shine_level = info.shine_level;
            this.assess_level = info.assess_level;
        }

        /**
         * Like the other setters, assigns one field and returns this for chaining; null clears it.
         */
        public Builder assess_level(Integer assess_level)
        {
            this.assess_level = assess_level;
            return this;
        }

        /**
         * No field is required, so build() never rejects a partly filled builder.
         */
        public SPDTagInfo build()
        {
            return new SPDTagInfo(this);
        }

        public Builder shine_level(Integer shine_level)
        {
            this.shine_level = shine_level;
            return this;
        }

        public Builder total_pt(Integer total_pt)
        {
            this.total_pt = total_pt;
            return this;
        }

        public Builder jet_time(Integer jet_time)
        {
            this.jet_time = jet_time;
            return this;
        }

        public Builder average_speed(Integer average_speed)
        {
            this.average_speed = average_speed;
            return this;
        }

        public Builder high_speed(Integer high_speed)
        {
            this.high_speed = high_speed;
            return this;
        }

        public Builder fin_time(Integer fin_time)
        {
            this.fin_time = fin_time;
            return this;
        }

        public Builder team_id(Integer team_id)
        {
            this.team_id = team_id;
            return this;
        }

        public Builder map_id(Integer map_id)
        {
            this.map_id = map_id;
            return this;
        }

    }

}
