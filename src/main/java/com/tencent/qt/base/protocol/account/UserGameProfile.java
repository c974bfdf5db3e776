/*
 * Holds one player's game profile as an immutable Wire protocol-buffer message with seventeen
 * optional fields: six raw byte strings and eleven unsigned 32-bit numbers. Instances come from
 * the public constructor or from the nested Builder, whose mutable fields are handed to a private
 * constructor by build(). equals and hashCode both walk all seventeen fields in tag order, and
 * hashCode caches its result in the hashCode field inherited from Message.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * The class is final, so the instanceof test in equals cannot admit a subclass with extra state.
 */
public final class UserGameProfile extends Message
{
  /**
   * Nothing in this class applies these constants: the constructor stores whatever it is given, so
   * an unset field stays null. Callers that want a zero or empty value must fall back to the
   * matching DEFAULT_ constant themselves.
   */
  public static final ByteString DEFAULT_NICK = ByteString.EMPTY;
  public static final Integer DEFAULT_LEVEL = Integer.valueOf(0);
  public static final ByteString DEFAULT_RANK = ByteString.EMPTY;
  public static final Integer DEFAULT_EXP = Integer.valueOf(0);
  public static final Integer DEFAULT_NEXT_LEVEL = Integer.valueOf(0);
  public static final ByteString DEFAULT_NEXT_RANK = ByteString.EMPTY;
  public static final Integer DEFAULT_NEXT_EXP = Integer.valueOf(0);
  public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
  public static final ByteString DEFAULT_AREA_NAME = ByteString.EMPTY;
  public static final ByteString DEFAULT_GAMEHEADIMGURL = ByteString.EMPTY;
  public static final Integer DEFAULT_PLATID = Integer.valueOf(0);
  public static final Integer DEFAULT_MONEY = Integer.valueOf(0);
  public static final Integer DEFAULT_DIAMOND = Integer.valueOf(0);
  public static final Integer DEFAULT_MASTERPOINT = Integer.valueOf(0);
  public static final ByteString DEFAULT_ROLE_ID = ByteString.EMPTY;
  public static final Integer DEFAULT_CFW_GP_POINT = Integer.valueOf(0);
  public static final Integer DEFAULT_CFW_CF_POINT = Integer.valueOf(0);

  /**
   * Tags 1 to 17 are what goes on the wire, so a tag must never be renumbered or reused. The Java
   * field order and names can change freely. BYTES fields are kept as raw ByteString, and no
   * character decoding happens here.
   */
  @ProtoField(tag=1, type=Message.Datatype.BYTES)
  public final ByteString nick;

  /**
   * UINT32 travels as unsigned but is held in a signed Integer. A wire value above 2147483647
   * therefore reads back negative, for example 4294967295 becomes -1.
   */
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer level;

  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString rank;

  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer exp;

  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer next_level;

  @ProtoField(tag=6, type=Message.Datatype.BYTES)
  public final ByteString next_rank;

  @ProtoField(tag=7, type=Message.Datatype.UINT32)
  public final Integer next_exp;

  @ProtoField(tag=8, type=Message.Datatype.UINT32)
  public final Integer area_id;

  @ProtoField(tag=9, type=Message.Datatype.BYTES)
  public final ByteString area_name;

  @ProtoField(tag=10, type=Message.Datatype.BYTES)
  public final ByteString gameheadimgurl;

  @ProtoField(tag=11, type=Message.Datatype.UINT32)
  public final Integer platid;

  @ProtoField(tag=12, type=Message.Datatype.UINT32)
  public final Integer money;

  @ProtoField(tag=13, type=Message.Datatype.UINT32)
  public final Integer diamond;

  @ProtoField(tag=14, type=Message.Datatype.UINT32)
  public final Integer masterpoint;

  @ProtoField(tag=15, type=Message.Datatype.BYTES)
  public final ByteString role_id;

  @ProtoField(tag=16, type=Message.Datatype.UINT32)
  public final Integer cfw_gp_point;

  @ProtoField(tag=17, type=Message.Datatype.UINT32)
  public final Integer cfw_cf_point;

  /**
   * Assigns every field as passed, with no null checks or copying. ByteString and Integer are
   * immutable, so the message cannot change after construction.
   */
  public UserGameProfile(ByteString nick, Integer level, ByteString rank, Integer exp, Integer next_level, ByteString next_rank, Integer next_exp, Integer area_id, ByteString area_name, ByteString gameheadimgurl, Integer platid, Integer money, Integer diamond, Integer masterpoint, ByteString role_id, Integer cfw_gp_point, Integer cfw_cf_point)
  {
    this.nick = nick;
    this.level = level;
    this.rank = rank;
    this.exp = exp;
    this.next_level = next_level;
    this.next_rank = next_rank;
    this.next_exp = next_exp;
    this.area_id = area_id;
    this.area_name = area_name;
    this.gameheadimgurl = gameheadimgurl;
    this.platid = platid;
    this.money = money;
    this.diamond = diamond;
    this.masterpoint = masterpoint;
    this.role_id = role_id;
    this.cfw_gp_point = cfw_gp_point;
    this.cfw_cf_point = cfw_cf_point;
  }

  /**
   * Java requires the delegating this(...) call to come first. Only once all seventeen fields are
   * set is the builder handed to the inherited setBuilder.
   */
  private UserGameProfile(Builder builder)
  {
    this(builder.nick, builder.level, builder.rank, builder.exp, builder.next_level, builder.next_rank, builder.next_exp, builder.area_id, builder.area_name, builder.gameheadimgurl, builder.platid, builder.money, builder.diamond, builder.masterpoint, builder.role_id, builder.cfw_gp_point, builder.cfw_cf_point);
    setBuilder(builder);
  }

  /**
   * Field values decide equality, through the inherited two-argument equals helper. The && chain
   * stops at the first field that differs.
   */
  public boolean equals(Object other)
  {
    boolean bool;
    if (other == this)
    {
      bool = true;
    }
    else
    {
      if (!(other instanceof UserGameProfile))
      {
        bool = false;
      }
      else
      {
        UserGameProfile profile = (UserGameProfile)other;
        if ((equals(this.nick, profile.nick)) && (equals(this.level, profile.level)) && (equals(this.rank, profile.rank)) && (equals(this.exp, profile.exp)) && (equals(this.next_level, profile.next_level)) && (equals(this.next_rank, profile.next_rank)) && (equals(this.next_exp, profile.next_exp)) && (equals(this.area_id, profile.area_id)) && (equals(this.area_name, profile.area_name)) && (equals(this.gameheadimgurl, profile.gameheadimgurl)) && (equals(this.platid, profile.platid)) && (equals(this.money, profile.money)) && (equals(this.diamond, profile.diamond)) && (equals(this.masterpoint, profile.masterpoint)) && (equals(this.role_id, profile.role_id)) && (equals(this.cfw_gp_point, profile.cfw_gp_point)) && (equals(this.cfw_cf_point, profile.cfw_cf_point)))
          bool = true;
        else
          bool = false;
      }
    }
    return bool;
  }

  public int hashCode()
  {
    // Zero doubles as "not yet computed", so a profile whose real hash is zero is recomputed on
    // every call. The caching is sound only because every field is final.
    int i = this.hashCode;
    if (i == 0)
    {
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counting as 0 and int overflow wrapping silently. With only level set to 1, the result is
      // 37 to the 15th power, wrapped to int, because level is followed by fifteen more fields.
      i = this.nick != null ? this.nick.hashCode() : 0;
      int j = i * 37 + (this.level != null ? this.level.hashCode() : 0);
      int k = j * 37 + (this.rank != null ? this.rank.hashCode() : 0);
      int m = k * 37 + (this.exp != null ? this.exp.hashCode() : 0);
      int n = m * 37 + (this.next_level != null ? this.next_level.hashCode() : 0);
      int i1 = n * 37 + (this.next_rank != null ? this.next_rank.hashCode() : 0);
      int i2 = i1 * 37 + (this.next_exp != null ? this.next_exp.hashCode() : 0);
      int i3 = i2 * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      int i4 = i3 * 37 + (this.area_name != null ? this.area_name.hashCode() : 0);
      int i5 = i4 * 37 + (this.gameheadimgurl != null ? this.gameheadimgurl.hashCode() : 0);
      int i6 = i5 * 37 + (this.platid != null ? this.platid.hashCode() : 0);
      int i7 = i6 * 37 + (this.money != null ? this.money.hashCode() : 0);
      int i8 = i7 * 37 + (this.diamond != null ? this.diamond.hashCode() : 0);
      int i9 = i8 * 37 + (this.masterpoint != null ? this.masterpoint.hashCode() : 0);
      int i10 = i9 * 37 + (this.role_id != null ? this.role_id.hashCode() : 0);
      int i11 = i10 * 37 + (this.cfw_gp_point != null ? this.cfw_gp_point.hashCode() : 0);
      i = i11 * 37 + (this.cfw_cf_point != null ? this.cfw_cf_point.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }

  /**
   * Mutable staging area for a UserGameProfile: the public fields can be set directly or through
   * the chaining setters. Each build() reads their current values.
   */
  public static final class Builder extends Message.Builder<UserGameProfile>
  {
    public ByteString area_name;
    public Integer area_id;
    public Integer cfw_cf_point;
    public Integer cfw_gp_point;
    public Integer diamond;
    public ByteString gameheadimgurl;
    public Integer exp;
    public Integer level;
    public Integer masterpoint;
    public Integer money;
    public ByteString next_rank;
    public Integer next_exp;
    public ByteString nick;
    public Integer next_level;
    public Integer platid;
    public ByteString rank;
    public ByteString role_id;

    public Builder()
    {
    }

    /**
     * super(profile) runs before the null check, so a null profile yields an empty builder with
     * every field null. Otherwise the references are shared, which is harmless since they are
     * immutable.
     */
    public Builder(UserGameProfile profile)
    {
      super(profile);
      if (profile == null)
        return;
      this.nick = profile.nick;
      this.level = profile.level;
      this.rank = profile.rank;
      this.exp = profile.exp;
      this.next_level = profile.next_level;
      this.next_rank = profile.next_rank;
      this.next_exp = profile.next_exp;
      this.area_id = profile.area_id;
      this.area_name = profile.area_name;
      this.gameheadimgurl = profile.gameheadimgurl;
      this.platid = profile.platid;
      this.money = profile.money;
      this.diamond = profile.diamond;
      this.masterpoint = profile.masterpoint;
      this.role_id = profile.role_id;
      this.cfw_gp_point = profile.cfw_gp_point;
      this.cfw_cf_point = profile.cfw_cf_point;
    }

    /**
     * Each call creates a new message from the builder's current values. Later setter calls on the
     * same builder do not affect messages already built.
     */
    public UserGameProfile build()
    {
      return new UserGameProfile(this);
    }

    /**
     * Each setter accepts null to clear the field and returns the same builder so calls can be
     * chained.
     */
    public Builder nick(ByteString nick)
    {
      this.nick = nick;
      return this;
    }

    public Builder level(Integer level)
    {
      this.level = level;
      return this;
    }

    public Builder rank(ByteString rank)
    {
      this.rank = rank;
      return this;
    }

    public Builder exp(Integer exp)
    {
      this.exp = exp;
      return this;
    }

    public Builder next_level(Integer next_level)
    {
      this.next_level = next_level;
      return this;
    }

    public Builder next_rank(ByteString next_rank)
    {
      this.next_rank = next_rank;
      return this;
    }

    public Builder next_exp(Integer next_exp)
    {
      this.next_exp = next_exp;
      return this;
    }

    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }

    public Builder area_name(ByteString area_name)
    {
      this.area_name = area_name;
      return this;
    }

    public Builder gameheadimgurl(ByteString gameheadimgurl)
    {
      this.gameheadimgurl = gameheadimgurl;
      return this;
    }

    public Builder platid(Integer platid)
    {
      this.platid = platid;
      return this;
    }

    public Builder money(Integer money)
    {
      this.money = money;
      return this;
    }

    public Builder diamond(Integer diamond)
    {
      this.diamond = diamond;
      return this;
    }

    public Builder masterpoint(Integer masterpoint)
    {
      this.masterpoint = masterpoint;
      return this;
    }

    public Builder role_id(ByteString role_id)
    {
      this.role_id = role_id;
      return this;
    }

    public Builder cfw_gp_point(Integer cfw_gp_point)
    {
      this.cfw_gp_point = cfw_gp_point;
      return this;
    }

    public Builder cfw_cf_point(Integer cfw_cf_point)
    {
      this.cfw_cf_point = cfw_cf_point;
      return this;
    }
  }
}
