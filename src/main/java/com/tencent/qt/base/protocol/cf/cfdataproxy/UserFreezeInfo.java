/*
 * Immutable Wire protobuf message that holds four optional uint32 fields, set either through the
 * public constructor or through the nested Builder. The Builder collects values through chained
 * setters, and build() passes them to the private constructor. That constructor also hands the
 * builder to setBuilder, so unknown fields decoded from the wire are kept. equals and hashCode
 * cover all four fields, and the hash is computed lazily and cached in the inherited hashCode
 * field.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserFreezeInfo extends Message
{
    /**
     * Each field has a default constant here, but the constructors store values exactly as given,
     * so a field that is never set stays null rather than taking one of these zeros.
     */
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_PUNISHTIME = Integer.valueOf(0);
    public static final Integer DEFAULT_PUNISHDURATION = Integer.valueOf(0);
    public static final Integer DEFAULT_ENDTIME = Integer.valueOf(0);

    /**
     * uint32 values are carried in a signed Integer, so a wire value above 2147483647 reads back
     * as negative.
     */
    @ProtoField(tag=1, type=Message.Datatype.UINT32)
    public final Integer area_id;

    @ProtoField(tag=2, type=Message.Datatype.UINT32)
    public final Integer punishtime;

    @ProtoField(tag=3, type=Message.Datatype.UINT32)
    public final Integer punishduration;

    @ProtoField(tag=4, type=Message.Datatype.UINT32)
    public final Integer endtime;

    public UserFreezeInfo(Integer area_id, Integer punishtime, Integer punishduration, Integer endtime)
    {
      this.area_id = area_id;
      this.punishtime = punishtime;
      this.punishduration = punishduration;
      this.endtime = endtime;
    }

    private UserFreezeInfo(Builder builder)
    {
      this(builder.area_id, builder.punishtime, builder.punishduration, builder.endtime);
      // Copies the builder's unknown fields onto the message, so they are written again if the
      // message is encoded again.
      setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof UserFreezeInfo)) {
        return false;
      }
      UserFreezeInfo o = (UserFreezeInfo)obj;
      return (equals(this.area_id, o.area_id)) && 
        (equals(this.punishtime, o.punishtime)) && 
        (equals(this.punishduration, o.punishduration)) && 
        (equals(this.endtime, o.endtime));
    }

    public int hashCode()
    {
      // Zero means not yet computed: for example, area_id 1 with the rest null gives 1, 37, 1369
      // and then 50653, which is cached.
      int result = this.hashCode;
      if (result == 0) {
        result = this.area_id != null ? this.area_id.hashCode() : 0;
        result = result * 37 + (this.punishtime != null ? this.punishtime.hashCode() : 0);
        result = result * 37 + (this.punishduration != null ? this.punishduration.hashCode() : 0);
        result = result * 37 + (this.endtime != null ? this.endtime.hashCode() : 0);
        this.hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<UserFreezeInfo>
    {
      public Integer area_id;
      public Integer punishtime;
      public Integer punishduration;
      public Integer endtime;

      public Builder()
      {
      }

      public Builder(UserFreezeInfo message)
      {
        super(message);
        // A null message leaves every field null, the same as the no-argument constructor.
        if (message == null) return;
        this.area_id = message.area_id;
        this.punishtime = message.punishtime;
        this.punishduration = message.punishduration;
        this.endtime = message.endtime;
      }

      public Builder area_id(Integer area_id)
      {
        this.area_id = area_id;
        return this;
      }

      public Builder punishtime(Integer punishtime)
      {
        this.punishtime = punishtime;
        return this;
      }

      public Builder punishduration(Integer punishduration)
      {
        this.punishduration = punishduration;
        return this;
      }

      public Builder endtime(Integer endtime)
      {
        this.endtime = endtime;
        return this;
      }

      public UserFreezeInfo build()
      {
        return new UserFreezeInfo(this);
      }
    }
}
