/*
 * Wire protobuf message holding one game record: grade, level, hero id and name, map and game
 * mode, kill, assist and death counts, multi-kill counts, five boolean add_ flags and a repeated
 * list of PlayerInfo entries. Each public final field is bound to a tag from 1 to 21 by its
 * @ProtoField annotation, and Wire reads those annotations to encode and decode the message. An
 * instance comes either from the 21-argument constructor or from the nested Builder, whose build()
 * passes the builder's fields, in the same order, into that constructor. Fields are final once
 * built, and equals and hashCode both cover all 21 fields, with the hash cached on the instance.
 */
package com.tencent.qt.base.protocol.member.herotime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 英雄联盟的信息解析
 */
public final class LOLTagInfo extends Message
{
    /**
     * Per-field default values, one for each tag: zero for counts and ids, false for the flags,
     * ByteString.EMPTY for the byte fields and an empty list for player_list.
     */
    public static final ByteString DEFAULT_GRADE = ByteString.EMPTY;//等级
    public static final Integer DEFAULT_LEVEL = Integer.valueOf(0);//人物等级
    public static final Integer DEFAULT_HERO_ID = Integer.valueOf(0);//单个英雄的id
    public static final ByteString DEFAULT_HERO_NAME = ByteString.EMPTY;//英雄名字
    public static final ByteString DEFAULT_MAP_MODE = ByteString.EMPTY;//地图类型
    public static final Integer DEFAULT_KILL_NUM = Integer.valueOf(0);//击杀数
    public static final Boolean DEFAULT_IS_WIN = Boolean.valueOf(false);//是否胜利
    public static final Boolean DEFAULT_ADD_MUSIC = Boolean.valueOf(false);
    public static final Boolean DEFAULT_ADD_EFFECT = Boolean.valueOf(false);
    public static final Boolean DEFAULT_ADD_EXPRESSION = Boolean.valueOf(false);
    public static final Boolean DEFAULT_ADD_RECORDING = Boolean.valueOf(false);
    public static final Boolean DEFAULT_ADD_TITLE = Boolean.valueOf(false);
    public static final Integer DEFAULT_ASSIST_NUM = Integer.valueOf(0);//助攻数
    public static final Integer DEFAULT_DIE_NUM = Integer.valueOf(0);//死亡数
    public static final Integer DEFAULT_KILL_2_NUM = Integer.valueOf(0);//双杀
    public static final Integer DEFAULT_KILL_3_NUM = Integer.valueOf(0);//三杀
    public static final Integer DEFAULT_KILL_4_NUM = Integer.valueOf(0);//四杀
    public static final Integer DEFAULT_KILL_5_NUM = Integer.valueOf(0);//五杀
    public static final Integer DEFAULT_KILL_6_NUM = Integer.valueOf(0);
    public static final List<PlayerInfo> DEFAULT_PLAYER_LIST = Collections.emptyList();
    public static final ByteString DEFAULT_GAME_MODE = ByteString.EMPTY;//模式

    /**
     * Text-like fields such as grade, hero_name, map_mode and game_mode are carried as raw BYTES
     * rather than String, so turning them into text is left to whoever reads them.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString grade;

    /**
     * UINT32 fields land in a signed Java Integer, so a wire value above 2147483647 reads back as
     * negative; a null field means the tag was not set.
     */
    @ProtoField(tag=2, type=Message.Datatype.UINT32)
    public final Integer level;

    @ProtoField(tag=3, type=Message.Datatype.UINT32)
    public final Integer hero_id;

    @ProtoField(tag=4, type=Message.Datatype.BYTES)
    public final ByteString hero_name;

    @ProtoField(tag=5, type=Message.Datatype.BYTES)
    public final ByteString map_mode;

    @ProtoField(tag=6, type=Message.Datatype.UINT32)
    public final Integer kill_num;

    @ProtoField(tag=7, type=Message.Datatype.BOOL)
    public final Boolean is_win;

    @ProtoField(tag=8, type=Message.Datatype.BOOL)
    public final Boolean add_music;

    @ProtoField(tag=9, type=Message.Datatype.BOOL)
    public final Boolean add_effect;

    @ProtoField(tag=10, type=Message.Datatype.BOOL)
    public final Boolean add_expression;

    @ProtoField(tag=11, type=Message.Datatype.BOOL)
    public final Boolean add_recording;

    @ProtoField(tag=12, type=Message.Datatype.BOOL)
    public final Boolean add_title;

    @ProtoField(tag=13, type=Message.Datatype.UINT32)
    public final Integer assist_num;

    @ProtoField(tag=14, type=Message.Datatype.UINT32)
    public final Integer die_num;

    @ProtoField(tag=15, type=Message.Datatype.UINT32)
    public final Integer kill_2_num;

    @ProtoField(tag=16, type=Message.Datatype.UINT32)
    public final Integer kill_3_num;

    @ProtoField(tag=17, type=Message.Datatype.UINT32)
    public final Integer kill_4_num;

    @ProtoField(tag=18, type=Message.Datatype.UINT32)
    public final Integer kill_5_num;

    @ProtoField(tag=19, type=Message.Datatype.UINT32)
    public final Integer kill_6_num;

    /**
     * Repeated field: each PlayerInfo in the list goes out as its own tag-20 entry, in list order.
     */
    @ProtoField(tag=20, label= Message.Label.REPEATED, messageType = PlayerInfo.class)
    public final List<PlayerInfo> player_list;

    @ProtoField(tag=21, type=Message.Datatype.BYTES)
    public final ByteString game_mode;

    /**
     * Arguments are positional and follow tag order 1 to 21; with this many Integer and Boolean
     * parameters in a row, swapping two still compiles and silently mislabels the data. Every
     * field except player_list is stored exactly as passed, null included.
     */
    public LOLTagInfo(ByteString grade, Integer level, Integer hero_id, ByteString hero_name, ByteString map_mode, Integer kill_num, Boolean is_win, Boolean add_music, Boolean add_effect, Boolean add_expression, Boolean add_recording, Boolean add_title, Integer assist_num, Integer die_num, Integer kill_2_num, Integer kill_3_num, Integer kill_4_num, Integer kill_5_num, Integer kill_6_num, List<PlayerInfo> list, ByteString game_mode)
    {
        this.grade = grade;
        this.level = level;
        this.hero_id = hero_id;
        this.hero_name = hero_name;
        this.map_mode = map_mode;
        this.kill_num = kill_num;
        this.is_win = is_win;
        this.add_music = add_music;
        this.add_effect = add_effect;
        this.add_expression = add_expression;
        this.add_recording = add_recording;
        this.add_title = add_title;
        this.assist_num = assist_num;
        this.die_num = die_num;
        this.kill_2_num = kill_2_num;
        this.kill_3_num = kill_3_num;
        this.kill_4_num = kill_4_num;
        this.kill_5_num = kill_5_num;
        this.kill_6_num = kill_6_num;
        // player_list alone goes through Wire's immutableCopyOf instead of being assigned as
        // passed in.
        this.player_list = immutableCopyOf(list);
        this.game_mode = game_mode;
    }

    /**
     * Called only from Builder.build(); it hands the builder's 21 fields to the public constructor
     * in the same tag order.
     */
    private LOLTagInfo(Builder builder)
    {
        this(builder.grade, builder.level, builder.hero_id, builder.hero_name, builder.map_mode, builder.kill_num, builder.is_win, builder.add_music, builder.add_effect, builder.add_expression, builder.add_recording, builder.add_title, builder.assist_num, builder.die_num, builder.kill_2_num, builder.kill_3_num, builder.kill_4_num, builder.kill_5_num, builder.kill_6_num, builder.player_list, builder.game_mode);
        // setBuilder runs after the fields are assigned and lets the Wire base class pick up
        // anything the builder holds beyond the 21 declared fields.
        setBuilder(builder);
    }

    /**
     * The identity check returns early; any object that is not a LOLTagInfo, null included, gives
     * false, and otherwise every one of the 21 fields must match through the base class's equals
     * helper, checked pairwise in tag order.
     */
    public boolean equals(Object other)
    {
        boolean result = true;
        if (other == this)
            return result;
        if (!(other instanceof LOLTagInfo))
            result = false;
        else {
            LOLTagInfo info = (LOLTagInfo)other;
            if (!(equals(this.grade, info.grade) && equals(this.level, info.level) && equals(this.hero_id, info.hero_id) && equals(this.hero_name, info.hero_name) && equals(this.map_mode, info.map_mode) && equals(this.kill_num, info.kill_num) && equals(this.is_win, info.is_win) && equals(this.add_music, info.add_music) && equals(this.add_effect, info.add_effect) && equals(this.add_expression, info.add_expression) && equals(this.add_recording, info.add_recording) && equals(this.add_title, info.add_title) && equals(this.assist_num, info.assist_num) && equals(this.die_num, info.die_num) && equals(this.kill_2_num, info.kill_2_num) && equals(this.kill_3_num, info.kill_3_num) && equals(this.kill_4_num, info.kill_4_num) && equals(this.kill_5_num, info.kill_5_num) && equals(this.kill_6_num, info.kill_6_num) && equals(this.player_list, info.player_list) && equals(this.game_mode, info.game_mode)))
                result = false;
        }
        return result;
    }

    /**
     * Mixes the fields in tag order: start from grade's hash, then for each next field multiply by
     * 37 and add that field's hash, or 0 when it is null. A cached value of 0 means not yet
     * computed, so a message whose mix comes out to exactly 0 is recomputed on every call.
     */
    public int hashCode()
    {
        int i = this.hashCode;
        if (i == 0)
        {
            i = (this.grade != null ? this.grade.hashCode() : 0);
            // Worked example: grade null gives 0, then level 5 gives 0*37+5 = 5, then a null
            // hero_id gives 5*37+0 = 185, and so on through the remaining fields.
            i = i * 37 + (this.level != null ? this.level.hashCode() : 0);
            i = i * 37 + (this.hero_id != null ? this.hero_id.hashCode() : 0);
            i = i * 37 + (this.hero_name != null ? this.hero_name.hashCode() : 0);
            i = i * 37 + (this.map_mode != null ? this.map_mode.hashCode() : 0);
            i = i * 37 + (this.kill_num != null ? this.kill_num.hashCode() : 0);
            i = i * 37 + (this.is_win != null ? this.is_win.hashCode() : 0);
            i = i * 37 + (this.add_music != null ? this.add_music.hashCode() : 0);
            i = i * 37 + (this.add_effect != null ? this.add_effect.hashCode() : 0);
            i = i * 37 + (this.add_expression != null ? this.add_expression.hashCode() : 0);
            i = i * 37 + (this.add_recording != null ? this.add_recording.hashCode() : 0);
            i = i * 37 + (this.add_title != null ? this.add_title.hashCode() : 0);
            i = i * 37 + (this.assist_num != null ? this.assist_num.hashCode() : 0);
            i = i * 37 + (this.die_num != null ? this.die_num.hashCode() : 0);
            i = i * 37 + (this.kill_2_num != null ? this.kill_2_num.hashCode() : 0);
            i = i * 37 + (this.kill_3_num != null ? this.kill_3_num.hashCode() : 0);
            i = i * 37 + (this.kill_4_num != null ? this.kill_4_num.hashCode() : 0);
            i = i * 37 + (this.kill_5_num != null ? this.kill_5_num.hashCode() : 0);
            i = i * 37 + (this.kill_6_num != null ? this.kill_6_num.hashCode() : 0);
            // A null list adds 1 instead of 0; an empty list's hashCode is also 1 under the List
            // contract, so a null list and an empty list contribute the same amount.
            i = i * 37 + (this.player_list != null ? this.player_list.hashCode() : 1);
            i = i * 37 + (this.game_mode != null ? this.game_mode.hashCode() : 0);
            // Caching is sound because every field is final and cannot change after construction.
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Mutable staging area for a LOLTagInfo: fields can be set directly or through the chained
     * setters, and any field never set stays null in the built message.
     */
    public static final class Builder extends Message.Builder<LOLTagInfo>
    {
        public ByteString grade;
        public Integer level;
        public Integer hero_id;
        public ByteString hero_name;
        public ByteString map_mode;
        public Integer kill_num;
        public Boolean is_win;
        public Boolean add_music;
        public Boolean add_effect;
        public Boolean add_expression;
        public Boolean add_recording;
        public Boolean add_title;
        public Integer assist_num;
        public Integer die_num;
        public Integer kill_2_num;
        public Integer kill_3_num;
        public Integer kill_4_num;
        public Integer kill_5_num;
        public Integer kill_6_num;
        public List<PlayerInfo> player_list;
        public ByteString game_mode;

        public Builder()
        {
        }

        /**
         * Starts an edit from an existing message; when info is null it returns right after
         * super(info), leaving every field null as with the empty constructor.
         */
        public Builder(LOLTagInfo info)
        {
            super(info);
            if (info == null)
                return;
            this.grade = info.grade;
            this.level = info.level;
            this.hero_id = info.hero_id;
            this.hero_name = info.hero_name;
            this.map_mode = info.map_mode;
            this.kill_num = info.kill_num;
            this.is_win = info.is_win;
            this.add_music = info.add_music;
            this.add_effect = info.add_effect;
            this.add_expression = info.add_expression;
            this.add_recording = info.add_recording;
            this.add_title = info.add_title;
            this.assist_num = info.assist_num;
            this.die_num = info.die_num;
            this.kill_2_num = info.kill_2_num;
            this.kill_3_num = info.kill_3_num;
            this.kill_4_num = info.kill_4_num;
            this.kill_5_num = info.kill_5_num;
            this.kill_6_num = info.kill_6_num;
            // Only the list goes through copyOf; the other fields are assigned straight from info,
            // which works because ByteString, Integer and Boolean values cannot be changed.
            this.player_list = LOLTagInfo.copyOf(info.player_list);
            this.game_mode = info.game_mode;
        }

        public Builder game_mode(ByteString game_mode)
        {
            this.game_mode = game_mode;
            return this;
        }

        /**
         * Builds from whatever has been set so far; no field is required and nothing is validated
         * here.
         */
        public LOLTagInfo build()
        {
            return new LOLTagInfo(this);
        }

        public Builder player_list(List<PlayerInfo> list)
        {
            // checkForNulls screens the incoming list for null elements before it is kept; build()
            // later passes it through immutableCopyOf in the constructor.
            this.player_list = checkForNulls(list);
            return this;
        }

        /**
         * Like every setter below, assigns one field and returns this so calls can be chained;
         * passing null leaves the field unset.
         */
        public Builder kill_6_num(Integer kill_6_num)
        {
            this.kill_6_num = kill_6_num;
            return this;
        }

        public Builder kill_5_num(Integer kill_5_num)
        {
            this.kill_5_num = kill_5_num;
            return this;
        }

        public Builder kill_4_num(Integer kill_4_num)
        {
            this.kill_4_num = kill_4_num;
            return this;
        }

        public Builder kill_3_num(Integer kill_3_num)
        {
            this.kill_3_num = kill_3_num;
            return this;
        }

        public Builder kill_2_num(Integer kill_2_num)
        {
            this.kill_2_num = kill_2_num;
            return this;
        }

        public Builder die_num(Integer die_num)
        {
            this.die_num = die_num;
            return this;
        }

        public Builder assist_num(Integer assist_num)
        {
            this.assist_num = assist_num;
            return this;
        }

        public Builder add_title(Boolean add_title)
        {
            this.add_title = add_title;
            return this;
        }

        public Builder add_recording(Boolean add_recording)
        {
            this.add_recording = add_recording;
            return this;
        }

        public Builder add_expression(Boolean add_expression)
        {
            this.add_expression = add_expression;
            return this;
        }

        public Builder add_effect(Boolean add_effect)
        {
            this.add_effect = add_effect;
            return this;
        }

        public Builder add_music(Boolean add_music)
        {
            this.add_music = add_music;
            return this;
        }

        public Builder is_win(Boolean is_win)
        {
            this.is_win = is_win;
            return this;
        }

        public Builder kill_num(Integer kill_num)
        {
            this.kill_num = kill_num;
            return this;
        }

        public Builder map_mode(ByteString map_mode)
        {
            this.map_mode = map_mode;
            return this;
        }

        public Builder hero_name(ByteString hero_name)
        {
            this.hero_name = hero_name;
            return this;
        }

        public Builder hero_id(Integer hero_id)
        {
            this.hero_id = hero_id;
            return this;
        }

        public Builder level(Integer level)
        {
            this.level = level;
            return this;
        }

        public Builder grade(ByteString grade)
        {
            this.grade = grade;
            return this;
        }

    }

}
