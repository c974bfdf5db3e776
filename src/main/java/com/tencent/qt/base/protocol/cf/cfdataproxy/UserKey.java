/*
 * Immutable Wire protobuf message that identifies a user by uuid, game and area, with all three
 * fields marked required. The Builder's build() checks those fields before calling the private
 * constructor, while the public constructor stores whatever it receives. equals and hashCode cover
 * all three fields, so instances can serve as map keys.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserKey extends Message
{
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_GAME_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_AREA_ID = Integer.valueOf(0);

    /**
     * REQUIRED marks the fields that checkRequiredFields inspects in build().
     */
    @ProtoField(tag=1, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
    public final String uuid;

    @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer game_id;

    @ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer area_id;

    /**
     * Skips the required-field check, so a key with null parts can be created here but not through
     * the Builder.
     */
    public UserKey(String uuid, Integer game_id, Integer area_id)
    {
      this.uuid = uuid;
      this.game_id = game_id;
      this.area_id = area_id;
    }

    private UserKey(Builder builder)
    {
      this(builder.uuid, builder.game_id, builder.area_id);
      setBuilder(builder);
    }

    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof UserKey)) {
        return false;
      }
      UserKey o = (UserKey)obj;
      return (equals(this.uuid, o.uuid)) && 
        (equals(this.game_id, o.game_id)) && 
        (equals(this.area_id, o.area_id));
    }

    public int hashCode()
    {
      int result = this.hashCode;
      if (result == 0) {
        // For example, a null uuid with game_id 1 and area_id 2 gives 0, then 1, then 1*37+2 = 39.
        result = this.uuid != null ? this.uuid.hashCode() : 0;
        result = result * 37 + (this.game_id != null ? this.game_id.hashCode() : 0);
        result = result * 37 + (this.area_id != null ? this.area_id.hashCode() : 0);
        this.hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<UserKey>
    {
      public String uuid;
      public Integer game_id;
      public Integer area_id;

      public Builder()
      {
      }

      public Builder(UserKey message)
      {
        super(message);
        if (message == null) return;
        this.uuid = message.uuid;
        this.game_id = message.game_id;
        this.area_id = message.area_id;
      }

      public Builder uuid(String uuid)
      {
        this.uuid = uuid;
        return this;
      }

      public Builder game_id(Integer game_id)
      {
        this.game_id = game_id;
        return this;
      }

      public Builder area_id(Integer area_id)
      {
        this.area_id = area_id;
        return this;
      }

      public UserKey build()
      {
        // Throws IllegalStateException naming the missing fields if uuid, game_id or area_id is
        // null, before any message is created.
        checkRequiredFields();
        return new UserKey(this);
      }
    }
}
