/*
 * Immutable Wire protobuf message with two required strings, uuid and game_openid, plus three
 * unsigned-int fields and three float fields. An instance comes either from the public
 * constructor, which checks nothing, or from the nested Builder. Builder.build() checks the
 * required fields and then passes its public fields to the private constructor. equals and
 * hashCode both walk the eight fields in tag order, and the hash is cached in the inherited
 * hashCode field.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameLogoutBattlePush
  extends Message
{
  /**
   * Unset fields stay null on an instance because the constructors never fill in these constants,
   * so a reader who wants the proto default must substitute it for a null.
   */
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_COMPOSITE_SCORE = Integer.valueOf(0);
  public static final String DEFAULT_GAME_OPENID = "";
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
  public static final Float DEFAULT_TODAY_KD = Float.valueOf(0.0F);
  public static final Float DEFAULT_TODAY_KILL = Float.valueOf(0.0F);
  public static final Float DEFAULT_TODAY_RATE = Float.valueOf(0.0F);
  public static final String DEFAULT_UUID = "";
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer area_id;
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer composite_score;
  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.STRING)
  public final String game_openid;
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer platId;
  @ProtoField(tag=6, type=Message.Datatype.FLOAT)
  public final Float today_kd;
  /**
   * Tag 8 although it is declared before today_rate (tag 7); the constructor, equals and hashCode
   * all put today_kill last.
   */
  @ProtoField(tag=8, type=Message.Datatype.FLOAT)
  public final Float today_kill;
  @ProtoField(tag=7, type=Message.Datatype.FLOAT)
  public final Float today_rate;
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.STRING)
  public final String uuid;
  
  /**
   * Parameters follow tag order 1 to 8, not the field declaration order, so positional callers
   * must pass today_rate before today_kill. No required-field check runs on this path, so a null
   * uuid or game_openid is accepted.
   */
  public GameLogoutBattlePush(String uuid, String game_openid, Integer area_id, Integer platId, Integer composite_score, Float today_kd, Float today_rate, Float today_kill)
  {
    this.uuid = uuid;
    this.game_openid = game_openid;
    this.area_id = area_id;
    this.platId = platId;
    this.composite_score = composite_score;
    this.today_kd = today_kd;
    this.today_rate = today_rate;
    this.today_kill = today_kill;
  }
  
  private GameLogoutBattlePush(Builder builder)
  {
    // The this(...) call has to be the first statement, so the builder is handed to the base class
    // only after every field is assigned.
    this(builder.uuid, builder.game_openid, builder.area_id, builder.platId, builder.composite_score, builder.today_kd, builder.today_rate, builder.today_kill);
    setBuilder(builder);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof GameLogoutBattlePush)) {
      return false;
    }
    GameLogoutBattlePush push = (GameLogoutBattlePush)other;
    return (equals(this.uuid, push.uuid)) && (equals(this.game_openid, push.game_openid)) && (equals(this.area_id, push.area_id)) && (equals(this.platId, push.platId)) && (equals(this.composite_score, push.composite_score)) && (equals(this.today_kd, push.today_kd)) && (equals(this.today_rate, push.today_rate)) && (equals(this.today_kill, push.today_kill));
  }
  
  @Override
  public int hashCode()
  {
    // Zero marks an empty cache, so a message whose hash is exactly 0 (for example, one with all
    // eight fields null) is recomputed on every call; caching is sound only because every field is
    // final.
    int i = this.hashCode;
    if (i == 0)
    {
      // Each step multiplies by 37 and adds the next field's hash, using 0 for null. Example: with
      // only area_id = 1 the value runs 0, 0, 1, 37, 1369, 50653, 1874161, 69343957, which is 37
      // to the fifth power.
      i = this.uuid != null ? this.uuid.hashCode() : 0;
      i = i * 37 + (this.game_openid != null ? this.game_openid.hashCode() : 0);
      i = i * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      i = i * 37 + (this.platId != null ? this.platId.hashCode() : 0);
      i = i * 37 + (this.composite_score != null ? this.composite_score.hashCode() : 0);
      i = i * 37 + (this.today_kd != null ? this.today_kd.hashCode() : 0);
      i = i * 37 + (this.today_rate != null ? this.today_rate.hashCode() : 0);
      i = i * 37 + (this.today_kill != null ? this.today_kill.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<GameLogoutBattlePush>
  {
    public Integer area_id;
    public Integer composite_score;
    public String game_openid;
    public Integer platId;
    public Float today_kd;
    public Float today_kill;
    public Float today_rate;
    public String uuid;
    
    public Builder() {}
    
    public Builder(GameLogoutBattlePush message)
    {
      super(message);
      // A null message leaves every field null, the same as the no-argument constructor.
      if (message == null) {
        return;
      }
      this.uuid = message.uuid;
      this.game_openid = message.game_openid;
      this.area_id = message.area_id;
      this.platId = message.platId;
      this.composite_score = message.composite_score;
      this.today_kd = message.today_kd;
      this.today_rate = message.today_rate;
      this.today_kill = message.today_kill;
    }
    
    @Override
    public GameLogoutBattlePush build()
    {
      // Rejects the builder while uuid or game_openid, the REQUIRED-labelled fields, is still
      // null; the optional fields may stay unset.
      checkRequiredFields();
      return new GameLogoutBattlePush(this);
    }
    
    public Builder game_openid(String game_openid)
    {
      this.game_openid = game_openid;
      return this;
    }
    
    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }
    
    public Builder platId(Integer platId)
    {
      this.platId = platId;
      return this;
    }
    
    public Builder composite_score(Integer composite_score)
    {
      this.composite_score = composite_score;
      return this;
    }
    
    public Builder today_kd(Float today_kd)
    {
      this.today_kd = today_kd;
      return this;
    }
    
    public Builder today_rate(Float today_rate)
    {
      this.today_rate = today_rate;
      return this;
    }
    
    public Builder today_kill(Float today_kill)
    {
      this.today_kill = today_kill;
      return this;
    }
    
    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
