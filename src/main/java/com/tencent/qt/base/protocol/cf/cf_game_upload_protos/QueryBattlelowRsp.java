/*
 * Carries the reply to a battle-flow query: a signed result code, the echoed area, uuid, offset
 * and limit, and a repeated list of GameFlow entries. Each GameFlow describes one match with its
 * map and mode, kill and death counts, is_win and a list of achievement codes. Both the outer
 * message and GameFlow are created through their own Builder, whose build hands every field to the
 * matching constructor, where lists go through immutableCopyOf. equals and hashCode cover every
 * field, and lists are compared and hashed as whole List values.
 */
package com.tencent.qt.base.protocol.cf.cf_game_upload_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class QueryBattlelowRsp
  extends Message
{
  /**
   * These default constants are never applied by the constructor, and game_flows, offset and limit
   * have none, so unset fields stay null.
   */
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final String DEFAULT_UUID = "";
  /**
   * SINT32 uses zigzag encoding, so negative result codes stay short on the wire, unlike the
   * UINT32 fields around it.
   */
  @ProtoField(tag=1, type=Message.Datatype.SINT32)
  public final Integer result;
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer area_id;
  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public final String uuid;
  /**
   * A repeated field of embedded messages; messageType tells Wire which class to decode each entry
   * into.
   */
  @ProtoField(label=Message.Label.REPEATED, tag=4, messageType = GameFlow.class)
  public final List<GameFlow> game_flows;
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer offset;
  @ProtoField(tag=6, type=Message.Datatype.UINT32)
  public final Integer limit;
  
  public QueryBattlelowRsp(Integer result, Integer area_id, String uuid, List<GameFlow> game_flows, Integer offset, Integer limit)
  {
    this.result = result;
    this.area_id = area_id;
    this.uuid = uuid;
    // Only the list passes through immutableCopyOf; the scalar fields are stored exactly as given,
    // nulls included.
    this.game_flows = immutableCopyOf(game_flows);
    this.offset = offset;
    this.limit = limit;
  }
  
  private QueryBattlelowRsp(Builder builder)
  {
    this(builder.result, builder.area_id, builder.uuid, builder.game_flows, builder.offset, builder.limit);
    // setBuilder can only run after the this(...) call has assigned every field, since Java
    // requires that call first.
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    boolean bool = true;
    if (other != this)
    {
      if (!(other instanceof QueryBattlelowRsp))
      {
        bool = false;
      }
      else
      {
        other = (QueryBattlelowRsp)other;
        // game_flows is compared as a List, so the entries must match one by one, in the same
        // order, by GameFlow.equals.
        if ((!equals(this.result, ((QueryBattlelowRsp)other).result)) || (!equals(this.area_id, ((QueryBattlelowRsp)other).area_id)) || (!equals(this.uuid, ((QueryBattlelowRsp)other).uuid)) || (!equals(this.game_flows, ((QueryBattlelowRsp)other).game_flows)) || (!equals(this.offset, ((QueryBattlelowRsp)other).offset)) || (!equals(this.limit, ((QueryBattlelowRsp)other).limit))) {
          bool = false;
        }
      }
    }
    return bool;
  }
  
  public int hashCode()
  {
    // The computed value is cached in the inherited hashCode field
    int i = this.hashCode;
    // Zero doubles as "not cached", so a message whose computed hash is 0 repeats the whole
    // computation on each call.
    if (i == 0)
    {
      if (this.result != null) {
        i = this.result.hashCode();
      } else {
        i = 0;
      }
      int j;
      if (this.area_id != null) {
        j = this.area_id.hashCode();
      } else {
        j = 0;
      }
      int k;
      if (this.uuid != null) {
        k = this.uuid.hashCode();
      } else {
        k = 0;
      }
      int m;
      if (this.game_flows != null) {
        m = this.game_flows.hashCode();
      } else {
        // A null list contributes 1 rather than 0, the same hash that java.util.List defines for
        // an empty list, so null and empty lists hash alike.
        m = 1;
      }
      int n;
      if (this.offset != null) {
        n = this.offset.hashCode();
      } else {
        n = 0;
      }
      // The next steps regroup the fold
      // ((((result*37+area_id)*37+uuid)*37+game_flows)*37+offset)*37+limit, reusing j, k and n as
      // running totals. With result 0 and every other field null, m is 1, so n becomes 37 and the
      // final hash is 37*37 = 1369.
      j = (i * 37 + j) * 37;
      k = (j + k) * 37;
      n = (k + m) * 37 + n;
      // i can be reset because its earlier value already lives inside j; from here it holds
      // limit's hash.
      i = 0;
      if (this.limit != null) {
        i = this.limit.hashCode();
      }
      i = n * 37 + i;
      this.hashCode = i;
    }
    return i;
  }
  
  /**
   * Its fields are public and may be assigned directly, and build accepts any mix of set and null
   * fields.
   */
  public static final class Builder
    extends Message.Builder<QueryBattlelowRsp>
  {
    public Integer area_id;
    public List<QueryBattlelowRsp.GameFlow> game_flows;
    public Integer limit;
    public Integer offset;
    public Integer result;
    public String uuid;
    
    public Builder() {}
    
    public Builder(QueryBattlelowRsp message)
    {
      super(message);
      if (message != null)
      {
        this.result = message.result;
        this.area_id = message.area_id;
        this.uuid = message.uuid;
        // Only game_flows goes through copyOf; every other field is assigned as the same reference
        // the message holds.
        this.game_flows = QueryBattlelowRsp.copyOf(message.game_flows);
        this.offset = message.offset;
        this.limit = message.limit;
      }
    }
    
    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }
    
    /**
     * Each call returns a new message built from the builder's current fields, so the builder can
     * be changed and built again.
     */
    public QueryBattlelowRsp build()
    {
      return new QueryBattlelowRsp(this);
    }
    
    /**
     * checkForNulls runs only when the list is set through this method; assigning the public
     * game_flows field directly skips it.
     */
    public Builder game_flows(List<QueryBattlelowRsp.GameFlow> game_flows)
    {
      this.game_flows = checkForNulls(game_flows);
      return this;
    }
    
    public Builder limit(Integer limit)
    {
      this.limit = limit;
      return this;
    }
    
    public Builder offset(Integer offset)
    {
      this.offset = offset;
      return this;
    }
    
    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
    
    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
  
  /**
   * One match entry in the reply. Every field is optional and stays null when unset, and the
   * achievements list keeps its order.
   */
  public static final class GameFlow
    extends Message
  {
    /**
     * The empty list and the zero and empty-string defaults are constants only; the constructor
     * never uses them to fill null fields.
     */
    public static final List<Integer> DEFAULT_ACHIEVEMENTS = Collections.emptyList();
    public static final Integer DEFAULT_BATTLE_TIME = Integer.valueOf(0);
    public static final Integer DEFAULT_DEATH = Integer.valueOf(0);
    public static final String DEFAULT_GAME_MODE = "";
    public static final Integer DEFAULT_HEAD_KILL = Integer.valueOf(0);
    public static final Integer DEFAULT_HEAD_KILL_RATE = Integer.valueOf(0);
    public static final Integer DEFAULT_IS_WIN = Integer.valueOf(0);
    public static final Integer DEFAULT_KD = Integer.valueOf(0);
    public static final Integer DEFAULT_KILL = Integer.valueOf(0);
    public static final Integer DEFAULT_KNIFE_KILL = Integer.valueOf(0);
    public static final String DEFAULT_MAP = "";
    public static final Integer DEFAULT_THROW_KILL = Integer.valueOf(0);
    /**
     * Tags 1 to 12 follow the declaration order that equals, hashCode and the constructor also
     * use.
     */
    @ProtoField(tag=1, type=Message.Datatype.UINT32)
    public final Integer battle_time;
    @ProtoField(tag=2, type=Message.Datatype.STRING)
    public final String game_mode;
    @ProtoField(tag=3, type=Message.Datatype.STRING)
    public final String map;
    @ProtoField(tag=4, type=Message.Datatype.UINT32)
    public final Integer kill;
    @ProtoField(tag=5, type=Message.Datatype.UINT32)
    public final Integer death;
    @ProtoField(tag=6, type=Message.Datatype.UINT32)
    public final Integer KD;
    @ProtoField(tag=7, type=Message.Datatype.UINT32)
    public final Integer head_kill;
    @ProtoField(tag=8, type=Message.Datatype.UINT32)
    public final Integer head_kill_rate;
    @ProtoField(tag=9, type=Message.Datatype.UINT32)
    public final Integer knife_kill;
    @ProtoField(tag=10, type=Message.Datatype.UINT32)
    public final Integer throw_kill;
    @ProtoField(tag=11, type=Message.Datatype.UINT32)
    public final Integer is_win;
    /**
     * Each element is an unsigned 32-bit integer on the wire, and the element order counts for
     * equals.
     */
    @ProtoField(label=Message.Label.REPEATED, tag=12, type=Message.Datatype.UINT32)
    public final List<Integer> achievements;
    
    public GameFlow(Integer battle_time, String game_mode, String map, Integer kill, Integer death, Integer KD, Integer head_kill, Integer head_kill_rate, Integer knife_kill, Integer throw_kill, Integer is_win, List<Integer> achievements)
    {
      this.battle_time = battle_time;
      this.game_mode = game_mode;
      this.map = map;
      this.kill = kill;
      this.death = death;
      this.KD = KD;
      this.head_kill = head_kill;
      this.head_kill_rate = head_kill_rate;
      this.knife_kill = knife_kill;
      this.throw_kill = throw_kill;
      this.is_win = is_win;
      this.achievements = immutableCopyOf(achievements);
    }
    
    /**
     * Passes all twelve builder fields positionally, so their order must match the public
     * constructor's parameter list.
     */
    private GameFlow(Builder builder)
    {
      this(builder.battle_time, builder.game_mode, builder.map, builder.kill, builder.death, builder.KD, builder.head_kill, builder.head_kill_rate, builder.knife_kill, builder.throw_kill, builder.is_win, builder.achievements);
      setBuilder(builder);
    }
    
    public boolean equals(Object other)
    {
      boolean bool = true;
      if (other != this)
      {
        if (!(other instanceof GameFlow))
        {
          bool = false;
        }
        else
        {
          other = (GameFlow)other;
          // All twelve fields must match. achievements is compared as an ordered List, so the same
          // codes in a different order make the entries unequal.
          if ((!equals(this.battle_time, ((GameFlow)other).battle_time)) || (!equals(this.game_mode, ((GameFlow)other).game_mode)) || (!equals(this.map, ((GameFlow)other).map)) || (!equals(this.kill, ((GameFlow)other).kill)) || (!equals(this.death, ((GameFlow)other).death)) || (!equals(this.KD, ((GameFlow)other).KD)) || (!equals(this.head_kill, ((GameFlow)other).head_kill)) || (!equals(this.head_kill_rate, ((GameFlow)other).head_kill_rate)) || (!equals(this.knife_kill, ((GameFlow)other).knife_kill)) || (!equals(this.throw_kill, ((GameFlow)other).throw_kill)) || (!equals(this.is_win, ((GameFlow)other).is_win)) || (!equals(this.achievements, ((GameFlow)other).achievements))) {
            bool = false;
          }
        }
      }
      return bool;
    }
    
    public int hashCode()
    {
      // The computed value is cached in the inherited hashCode field
      int i = this.hashCode;
      // As in the outer message, 0 means "not computed" and a real hash of 0 is recomputed each
      // time.
      if (i == 0)
      {
        if (this.battle_time != null) {
          i = this.battle_time.hashCode();
        } else {
          i = 0;
        }
        int j;
        if (this.game_mode != null) {
          j = this.game_mode.hashCode();
        } else {
          j = 0;
        }
        int k;
        if (this.map != null) {
          k = this.map.hashCode();
        } else {
          k = 0;
        }
        int m;
        if (this.kill != null) {
          m = this.kill.hashCode();
        } else {
          m = 0;
        }
        int n;
        if (this.death != null) {
          n = this.death.hashCode();
        } else {
          n = 0;
        }
        int i1;
        if (this.KD != null) {
          i1 = this.KD.hashCode();
        } else {
          i1 = 0;
        }
        int i2;
        if (this.head_kill != null) {
          i2 = this.head_kill.hashCode();
        } else {
          i2 = 0;
        }
        int i3;
        if (this.head_kill_rate != null) {
          i3 = this.head_kill_rate.hashCode();
        } else {
          i3 = 0;
        }
        int i4;
        if (this.knife_kill != null) {
          i4 = this.knife_kill.hashCode();
        } else {
          i4 = 0;
        }
        int i5;
        if (this.throw_kill != null) {
          i5 = this.throw_kill.hashCode();
        } else {
          i5 = 0;
        }
        int i6;
        if (this.is_win != null) {
          i6 = this.is_win.hashCode();
        } else {
          i6 = 0;
        }
        // i7 starts at 1 so that a null achievements list hashes like an empty one.
        int i7 = 1;
        // Each step adds the next field's hash and multiplies by 37, from battle_time through
        // is_win, and achievements is added last without a final multiply. With only is_win set to
        // 1 and an empty achievements list, i8 is 37 after is_win, and the result is 37 + 1 = 38.
        i = i * 37;
        j = (i + j) * 37;
        int i8 = (j + k) * 37;
        i8 = (i8 + m) * 37;
        i8 = (i8 + n) * 37;
        i8 = (i8 + i1) * 37;
        i8 = (i8 + i2) * 37;
        i8 = (i8 + i3) * 37;
        i8 = (i8 + i4) * 37;
        i8 = (i8 + i5) * 37;
        i8 = (i8 + i6) * 37;
        if (this.achievements != null) {
          i7 = this.achievements.hashCode();
        }
        i = i8 + i7;
        this.hashCode = i;
      }
      return i;
    }
    
    /**
     * Its fields are public like the outer Builder's, so setters are optional and any field may
     * reach build as null.
     */
    public static final class Builder
      extends Message.Builder<QueryBattlelowRsp.GameFlow>
    {
      public List<Integer> achievements;
      public Integer battle_time;
      public Integer death;
      public Integer head_kill;
      public Integer head_kill_rate;
      public Integer is_win;
      public Integer KD;
      public Integer kill;
      public Integer knife_kill;
      public String map;
      public String game_mode;
      public Integer throw_kill;
      
      public Builder() {}
      
      public Builder(QueryBattlelowRsp.GameFlow message)
      {
        super(message);
        if (message != null)
        {
          this.battle_time = message.battle_time;
          this.game_mode = message.game_mode;
          this.map = message.map;
          this.kill = message.kill;
          this.death = message.death;
          this.KD = message.KD;
          this.head_kill = message.head_kill;
          this.head_kill_rate = message.head_kill_rate;
          this.knife_kill = message.knife_kill;
          this.throw_kill = message.throw_kill;
          this.is_win = message.is_win;
          // Only achievements goes through copyOf; the other eleven fields take the message's
          // references directly.
          this.achievements = QueryBattlelowRsp.GameFlow.copyOf(message.achievements);
        }
      }
      
      public Builder achievements(List<Integer> achievements)
      {
        // The null check happens here at set time; writing the public achievements field directly
        // bypasses it.
        this.achievements = checkForNulls(achievements);
        return this;
      }
      
      public Builder battle_time(Integer battle_time)
      {
        this.battle_time = battle_time;
        return this;
      }
      
      /**
       * Produces a new GameFlow from the current fields without resetting the builder.
       */
      public QueryBattlelowRsp.GameFlow build()
      {
        return new QueryBattlelowRsp.GameFlow(this);
      }
      
      public Builder death(Integer death)
      {
        this.death = death;
        return this;
      }
      
      public Builder game_mode(String game_mode)
      {
        this.game_mode = game_mode;
        return this;
      }
      
      public Builder head_kill(Integer head_kill)
      {
        this.head_kill = head_kill;
        return this;
      }
      
      public Builder head_kill_rate(Integer head_kill_rate)
      {
        this.head_kill_rate = head_kill_rate;
        return this;
      }
      
      public Builder is_win(Integer is_win)
      {
        this.is_win = is_win;
        return this;
      }
      
      public Builder kill(Integer kill)
      {
        this.kill = kill;
        return this;
      }
      
      public Builder KD(Integer KD)
      {
        this.KD = KD;
        return this;
      }
      
      public Builder knife_kill(Integer knife_kill)
      {
        this.knife_kill = knife_kill;
        return this;
      }
      
      public Builder map(String map)
      {
        this.map = map;
        return this;
      }
      
      public Builder throw_kill(Integer throw_kill)
      {
        this.throw_kill = throw_kill;
        return this;
      }
    }
  }
}
