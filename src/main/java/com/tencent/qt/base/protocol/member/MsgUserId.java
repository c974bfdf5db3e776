/*
 * Immutable Wire protobuf message that identifies a user by a required numeric id type plus an
 * optional numeric uin and an optional uuid string. It is built directly or through the nested
 * Builder. build() checks the required field first, and equals and the cached hashCode combine all
 * three fields.
 */
package com.tencent.qt.base.protocol.member;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MsgUserId extends Message
{
  public static final String DEFAULT_USER_UUID = "";
  public static final Integer DEFAULT_USER_ID_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_USER_UIN = Integer.valueOf(0);

  /**
   * The only REQUIRED field, so build() rejects a builder that leaves it null, while the other two
   * fields may stay null.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer user_id_type;

  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer user_uin;

  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public final String user_uuid;

  public MsgUserId(Integer user_id_type, Integer user_uin, String user_uuid)
  {
    this.user_id_type = user_id_type;
    this.user_uin = user_uin;
    this.user_uuid = user_uuid;
  }

  /**
   * Sets the final fields through the public constructor first, then hands the builder to the
   * Message base with setBuilder.
   */
  private MsgUserId(Builder builder)
  {
    this(builder.user_id_type, builder.user_uin, builder.user_uuid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof MsgUserId))
      return false;
    MsgUserId id = (MsgUserId)other;
    return equals(this.user_id_type, id.user_id_type) && equals(this.user_uin, id.user_uin) && equals(this.user_uuid, id.user_uuid);
  }

  @Override
  public int hashCode()
  {
    // The hash is cached in the base-class field; 0 means not yet computed, so it is recomputed
    // whenever the real result is 0.
    int hash = this.hashCode;
    if (hash == 0)
    {
      // Folds the fields in with multiplier 37, counting null as 0; for example, type 1, uin 2 and
      // a null uuid give 1, then 1*37+2=39, then 39*37+0=1443.
      hash = this.user_id_type != null ? this.user_id_type.hashCode() : 0;
      hash = hash * 37 + (this.user_uin != null ? this.user_uin.hashCode() : 0);
      hash = hash * 37 + (this.user_uuid != null ? this.user_uuid.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<MsgUserId>
  {
    public Integer user_id_type;
    public Integer user_uin;
    public String user_uuid;

    public Builder()
    {
    }

    /**
     * A null source leaves every field null after super(id) has run.
     */
    public Builder(MsgUserId id)
    {
      super(id);
      if (id == null)
        return;
      this.user_id_type = id.user_id_type;
      this.user_uin = id.user_uin;
      this.user_uuid = id.user_uuid;
    }

    @Override
    public MsgUserId build()
    {
      // Throws before construction if user_id_type is unset.
      checkRequiredFields();
      return new MsgUserId(this);
    }

    public Builder user_id_type(Integer user_id_type)
    {
      this.user_id_type = user_id_type;
      return this;
    }

    public Builder user_uin(Integer user_uin)
    {
      this.user_uin = user_uin;
      return this;
    }

    public Builder user_uuid(String user_uuid)
    {
      this.user_uuid = user_uuid;
      return this;
    }
  }
}
