/*
 * Immutable Wire protobuf message with six optional fields: numeric game, area and icon ids,
 * flags, and area and role name strings. It is made through the public constructor or the nested
 * Builder, whose build() passes itself straight to the private constructor. No field is REQUIRED,
 * so no check runs and any field may be null. equals and hashCode cover all six fields
 * null-safely, with the hash cached after first use.
 */
package com.tencent.qt.base.protocol.chat;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FromGameInfo
  extends Message
{
  public static final String DEFAULT_AREA_NAME = "";
  /**
   * The four Integer defaults are set to 0 in the static block and the two string defaults are
   * empty. This class never applies them to null fields.
   */
  public static final Integer DEFAULT_AREA_ID;
  public static final Integer DEFAULT_FLAGS;
  public static final Integer DEFAULT_GAME_ID;
  public static final Integer DEFAULT_ICON_ID;
  public static final String DEFAULT_ROLE_NAME = "";
  /**
   * Tags run game_id 1, area_id 2, area_name 3, role_name 4, icon_id 5, flags 6. This is also the
   * order of the constructor's parameters and the order in which hashCode folds the fields.
   */
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer area_id;
  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public final String area_name;
  @ProtoField(tag=6, type=Message.Datatype.UINT32)
  public final Integer flags;
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer game_id;
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer icon_id;
  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public final String role_name;
  
  static
  {
    DEFAULT_FLAGS = Integer.valueOf(0);
    DEFAULT_GAME_ID = Integer.valueOf(0);
    DEFAULT_AREA_ID = Integer.valueOf(0);
    DEFAULT_ICON_ID = Integer.valueOf(0);
  }
  
  public FromGameInfo(Integer game_id, Integer area_id, String area_name, String role_name, Integer icon_id, Integer flags)
  {
    this.game_id = game_id;
    this.area_id = area_id;
    this.area_name = area_name;
    this.role_name = role_name;
    this.icon_id = icon_id;
    this.flags = flags;
  }
  
  private FromGameInfo(Builder builder)
  {
    this(builder.game_id, builder.area_id, builder.area_name, builder.role_name, builder.icon_id, builder.flags);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof FromGameInfo)) {
      return false;
    }
    FromGameInfo info = (FromGameInfo)other;
    // Stops at the first field that differs; a null field matches only another null field.
    return (equals(this.game_id, info.game_id)) && (equals(this.area_id, info.area_id)) && (equals(this.area_name, info.area_name)) && (equals(this.role_name, info.role_name)) && (equals(this.icon_id, info.icon_id)) && (equals(this.flags, info.flags));
  }
  
  public int hashCode()
  {
    int result = this.hashCode;
    // Uses 0 for a null field and multiplier 37. For game_id = 2, area_id = 3 and every other
    // field null: 2*37+3 = 77, then 77*37^4 = 144310397. A message whose hash comes out as 0 is
    // recomputed on every call.
    if (result == 0)
    {
      result = this.game_id != null ? this.game_id.hashCode() : 0;
      result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
      result = result * 37 + (this.area_name != null ? this.area_name.hashCode() : 0);
      result = result * 37 + (this.role_name != null ? this.role_name.hashCode() : 0);
      result = result * 37 + (this.icon_id != null ? this.icon_id.hashCode() : 0);
      result = result * 37 + (this.flags != null ? this.flags.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<FromGameInfo>
  {
    public Integer area_id;
    public String area_name;
    public Integer flags;
    public Integer game_id;
    public Integer icon_id;
    public String role_name;
    
    public Builder() {}
    
    /**
     * Copies field references from an existing message so single fields can be changed before
     * rebuilding; a null message gives an empty builder.
     */
    public Builder(FromGameInfo info)
    {
      super(info);
      if (info != null)
      {
        this.game_id = info.game_id;
        this.area_id = info.area_id;
        this.area_name = info.area_name;
        this.role_name = info.role_name;
        this.icon_id = info.icon_id;
        this.flags = info.flags;
      }
    }
    
    public Builder area_id(Integer area_id)
    {
      this.area_id = area_id;
      return this;
    }
    
    public Builder area_name(String area_name)
    {
      this.area_name = area_name;
      return this;
    }
    
    public FromGameInfo build()
    {
      // Returns a new message on each call and leaves the builder's fields in place for further
      // edits.
      return new FromGameInfo(this);
    }
    
    public Builder flags(Integer flags)
    {
      this.flags = flags;
      return this;
    }
    
    public Builder game_id(Integer game_id)
    {
      this.game_id = game_id;
      return this;
    }
    
    public Builder icon_id(Integer icon_id)
    {
      this.icon_id = icon_id;
      return this;
    }
    
    public Builder role_name(String role_name)
    {
      this.role_name = role_name;
      return this;
    }
  }
}
