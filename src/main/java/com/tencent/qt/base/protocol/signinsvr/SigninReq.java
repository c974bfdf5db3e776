/*
 * Defines the immutable Wire request carrying biz_type, uuid and client_type, all three required.
 * Callers fill the nested Builder and call build(), which checks that none of them is null before
 * the private constructor copies the values. The public constructor takes values without that
 * check. equals and hashCode use exactly these three fields, and the hash is cached after first
 * use.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SigninReq extends Message
{
  /**
   * The constructors never substitute these defaults, so a missing field stays null.
   */
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer biz_type;

  @ProtoField(tag=2, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String uuid;

  @ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer client_type;

  public SigninReq(Integer biz_type, String uuid, Integer client_type)
  {
    this.biz_type = biz_type;
    this.uuid = uuid;
    this.client_type = client_type;
  }

  private SigninReq(Builder builder)
  {
    this(builder.biz_type, builder.uuid, builder.client_type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof SigninReq))
      return false;
    SigninReq req = (SigninReq)other;
    return (equals(this.biz_type, req.biz_type)) && (equals(this.uuid, req.uuid)) && (equals(this.client_type, req.client_type));
  }

  @Override
  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      int fieldHash = 0;
      if (this.biz_type != null)
        fieldHash = this.biz_type.hashCode();
      // Example: biz_type 1, uuid null and client_type 2 give 1 * 37 = 37, then (37 + 0) * 37 =
      // 1369, then 1369 + 2 = 1371.
      hash = fieldHash * 37;
      fieldHash = 0;
      if (this.uuid != null)
        fieldHash = this.uuid.hashCode();
      hash = (hash + fieldHash) * 37;
      fieldHash = 0;
      if (this.client_type != null)
        fieldHash = this.client_type.hashCode();
      this.hashCode = (hash + fieldHash);
    }
    return this.hashCode;
  }

  public static final class Builder extends Message.Builder<SigninReq>
  {
    public Integer biz_type;
    public Integer client_type;
    public String uuid;

    public Builder()
    {
    }

    /**
     * Copies an existing request's fields so one can be changed and rebuilt. A null request leaves
     * the builder empty.
     */
    public Builder(SigninReq req)
    {
      super(req);
      if (req == null)
        return;
      this.biz_type = req.biz_type;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
    }

    @Override
    public SigninReq build()
    {
      checkRequiredFields();
      return new SigninReq(this);
    }

    public Builder biz_type(Integer biz_type)
    {
      this.biz_type = biz_type;
      return this;
    }

    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
