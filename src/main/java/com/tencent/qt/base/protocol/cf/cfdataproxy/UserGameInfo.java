/*
 * Immutable Wire protobuf message of game statistics: level, nick, several uint32 counters, a
 * float k_d, a rank string, an area and an update time. Values come in either through the
 * eleven-argument public constructor or through the nested Builder. The Builder's build() calls
 * the private constructor and passes the builder to setBuilder, so unknown fields decoded from the
 * wire are kept. equals compares all eleven fields with the null-safe helper inherited from
 * Message. hashCode folds the same fields, in the same order, into a cached value.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGameInfo extends Message
{
    /**
     * String defaults are empty and numeric defaults are zero, but neither constructor applies
     * them, so a field that is never set stays null.
     */
    public static final String DEFAULT_NICK = "";
    public static final String DEFAULT_RANK = "";
    public static final Integer DEFAULT_LEVEL = Integer.valueOf(0);
    public static final Integer DEFAULT_WIN_CNT = Integer.valueOf(0);
    public static final Integer DEFAULT_ENEMY_KILL_CNT = Integer.valueOf(0);
    public static final Integer DEFAULT_KNIFE_KILL_CNT = Integer.valueOf(0);
    public static final Integer DEFAULT_DRAW_KILL_CNT = Integer.valueOf(0);
    public static final Integer DEFAULT_HEAD_SHOT_CNT = Integer.valueOf(0);
    public static final Float DEFAULT_K_D = Float.valueOf(0.0F);
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_UPDATE_TIME = Integer.valueOf(0);

    @ProtoField(tag=1, type=Message.Datatype.UINT32)
    public final Integer level;

    @ProtoField(tag=2, type=Message.Datatype.STRING)
    public final String nick;

    @ProtoField(tag=3, type=Message.Datatype.UINT32)
    public final Integer win_cnt;

    @ProtoField(tag=4, type=Message.Datatype.UINT32)
    public final Integer enemy_kill_cnt;

    @ProtoField(tag=5, type=Message.Datatype.UINT32)
    public final Integer knife_kill_cnt;

    @ProtoField(tag=6, type=Message.Datatype.UINT32)
    public final Integer draw_kill_cnt;

    @ProtoField(tag=7, type=Message.Datatype.UINT32)
    public final Integer head_shot_cnt;

    /**
     * Compared through Float.equals, so two NaN values count as equal while 0.0 and -0.0 do not.
     */
    @ProtoField(tag=8, type=Message.Datatype.FLOAT)
    public final Float k_d;

    @ProtoField(tag=9, type=Message.Datatype.STRING)
    public final String rank;

    @ProtoField(tag=10, type=Message.Datatype.UINT32)
    public final Integer area_id;

    /**
     * Tag 100 leaves 11 to 99 unused by this message. The tag number, not the field order,
     * identifies the value on the wire, so changing it breaks compatibility with data already
     * encoded.
     */
    @ProtoField(tag=100, type=Message.Datatype.UINT32)
    public final Integer update_time;

    /**
     * Arguments are positional and several neighbours share the Integer type, so swapped counters
     * still compile; the Builder avoids this by naming each field.
     */
    public UserGameInfo(Integer level, String nick, Integer win_cnt, Integer enemy_kill_cnt, Integer knife_kill_cnt, Integer draw_kill_cnt, Integer head_shot_cnt, Float k_d, String rank, Integer area_id, Integer update_time)
    {
      this.level = level;
      this.nick = nick;
      this.win_cnt = win_cnt;
      this.enemy_kill_cnt = enemy_kill_cnt;
      this.knife_kill_cnt = knife_kill_cnt;
      this.draw_kill_cnt = draw_kill_cnt;
      this.head_shot_cnt = head_shot_cnt;
      this.k_d = k_d;
      this.rank = rank;
      this.area_id = area_id;
      this.update_time = update_time;
    }

    private UserGameInfo(Builder builder)
    {
      this(builder.level, builder.nick, builder.win_cnt, builder.enemy_kill_cnt, builder.knife_kill_cnt, builder.draw_kill_cnt, builder.head_shot_cnt, builder.k_d, builder.rank, builder.area_id, builder.update_time);
      // Hands the builder's unknown fields to the message; without this they would be lost when
      // the message is encoded again.
      setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof UserGameInfo)) {
        return false;
      }
      UserGameInfo o = (UserGameInfo)obj;
      // Any differing field, including null against a value, makes the messages unequal; two nulls
      // in the same field count as equal.
      return (equals(this.level, o.level)) && 
        (equals(this.nick, o.nick)) && 
        (equals(this.win_cnt, o.win_cnt)) && 
        (equals(this.enemy_kill_cnt, o.enemy_kill_cnt)) && 
        (equals(this.knife_kill_cnt, o.knife_kill_cnt)) && 
        (equals(this.draw_kill_cnt, o.draw_kill_cnt)) && 
        (equals(this.head_shot_cnt, o.head_shot_cnt)) && 
        (equals(this.k_d, o.k_d)) && 
        (equals(this.rank, o.rank)) && 
        (equals(this.area_id, o.area_id)) && 
        (equals(this.update_time, o.update_time));
    }

    public int hashCode()
    {
      // A hash that truly works out to zero is recomputed on every call, because zero is also the
      // marker for not yet computed.
      int result = this.hashCode;
      if (result == 0) {
        // Each step multiplies by 37 and adds the next field's hash, with null counting as 0, and
        // overflow simply wraps: for example, level 2 with nick null gives 2 and then 74, and each
        // later field multiplies again by 37.
        result = this.level != null ? this.level.hashCode() : 0;
        result = result * 37 + (this.nick != null ? this.nick.hashCode() : 0);
        result = result * 37 + (this.win_cnt != null ? this.win_cnt.hashCode() : 0);
        result = result * 37 + (this.enemy_kill_cnt != null ? this.enemy_kill_cnt.hashCode() : 0);
        result = result * 37 + (this.knife_kill_cnt != null ? this.knife_kill_cnt.hashCode() : 0);
        result = result * 37 + (this.draw_kill_cnt != null ? this.draw_kill_cnt.hashCode() : 0);
        result = result * 37 + (this.head_shot_cnt != null ? this.head_shot_cnt.hashCode() : 0);
        result = result * 37 + (this.k_d != null ? this.k_d.hashCode() : 0);
        result = result * 37 + (this.rank != null ? this.rank.hashCode() : 0);
        result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
        result = result * 37 + (this.update_time != null ? this.update_time.hashCode() : 0);
        this.hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<UserGameInfo>
    {
      public Integer level;
      public String nick;
      public Integer win_cnt;
      public Integer enemy_kill_cnt;
      public Integer knife_kill_cnt;
      public Integer draw_kill_cnt;
      public Integer head_shot_cnt;
      public Float k_d;
      public String rank;
      public Integer area_id;
      public Integer update_time;

      public Builder()
      {
      }

      /**
       * Copies every field from an existing message so a modified copy can be built.
       * super(message) also carries over its unknown fields, and a null message leaves all fields
       * null.
       */
      public Builder(UserGameInfo message)
      {
        super(message);
        if (message == null) return;
        this.level = message.level;
        this.nick = message.nick;
        this.win_cnt = message.win_cnt;
        this.enemy_kill_cnt = message.enemy_kill_cnt;
        this.knife_kill_cnt = message.knife_kill_cnt;
        this.draw_kill_cnt = message.draw_kill_cnt;
        this.head_shot_cnt = message.head_shot_cnt;
        this.k_d = message.k_d;
        this.rank = message.rank;
        this.area_id = message.area_id;
        this.update_time = message.update_time;
      }

      public Builder level(Integer level)
      {
        this.level = level;
        return this;
      }

      public Builder nick(String nick)
      {
        this.nick = nick;
        return this;
      }

      public Builder win_cnt(Integer win_cnt)
      {
        this.win_cnt = win_cnt;
        return this;
      }

      public Builder enemy_kill_cnt(Integer enemy_kill_cnt)
      {
        this.enemy_kill_cnt = enemy_kill_cnt;
        return this;
      }

      public Builder knife_kill_cnt(Integer knife_kill_cnt)
      {
        this.knife_kill_cnt = knife_kill_cnt;
        return this;
      }

      public Builder draw_kill_cnt(Integer draw_kill_cnt)
      {
        this.draw_kill_cnt = draw_kill_cnt;
        return this;
      }

      public Builder head_shot_cnt(Integer head_shot_cnt)
      {
        this.head_shot_cnt = head_shot_cnt;
        return this;
      }

      public Builder k_d(Float k_d)
      {
        this.k_d = k_d;
        return this;
      }

      public Builder rank(String rank)
      {
        this.rank = rank;
        return this;
      }

      public Builder area_id(Integer area_id)
      {
        this.area_id = area_id;
        return this;
      }

      public Builder update_time(Integer update_time)
      {
        this.update_time = update_time;
        return this;
      }

      /**
       * Does no required-field check: every field is optional, so an empty builder yields a
       * message whose fields are all null.
       */
      public UserGameInfo build()
      {
        return new UserGameInfo(this);
      }
    }
}
