/*
 * Defines an immutable Wire protobuf message with four required values (biz_type, uuid,
 * client_type, flag) and one optional value, biz_context. It can be built directly through the
 * public constructor or through the nested Builder. The Builder collects fields with chained
 * setters, and build() runs Wire's required-field check before handing itself to the private
 * constructor, so only the Builder path rejects a missing required field. equals and hashCode
 * compare and hash exactly these five fields, and the hash is cached in the base class's hashCode
 * field.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SetReceiveSigninAlertFlagReq extends Message
{
  /**
   * The constructors never apply these defaults: an unset field stays null, so readers must fall
   * back to these constants themselves.
   */
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_FLAG = Integer.valueOf(0);
  public static final Integer DEFAULT_BIZ_CONTEXT = Integer.valueOf(0);

  /**
   * UINT32 values are held in a signed Integer, so a wire value above 2147483647 reads back as a
   * negative number.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer biz_type;

  @ProtoField(tag=2, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String uuid;

  @ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer client_type;

  @ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer flag;

  /**
   * This field has no label, so it is optional and build() accepts it as null.
   */
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer biz_context;

  /**
   * Assigns the arguments exactly as given, with no null check and no required-field check.
   */
  public SetReceiveSigninAlertFlagReq(Integer biz_type, String uuid, Integer client_type, Integer flag, Integer biz_context)
  {
    this.biz_type = biz_type;
    this.uuid = uuid;
    this.client_type = client_type;
    this.flag = flag;
    this.biz_context = biz_context;
  }

  private SetReceiveSigninAlertFlagReq(Builder builder)
  {
    this(builder.biz_type, builder.uuid, builder.client_type, builder.flag, builder.biz_context);
    // Passes the builder to the Wire base class, which keeps any fields the builder carried that
    // this class does not declare.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof SetReceiveSigninAlertFlagReq))
      return false;
    SetReceiveSigninAlertFlagReq req = (SetReceiveSigninAlertFlagReq)other;
    return (equals(this.biz_type, req.biz_type)) && (equals(this.uuid, req.uuid)) && (equals(this.client_type, req.client_type)) && (equals(this.flag, req.flag)) && (equals(this.biz_context, req.biz_context));
  }

  @Override
  public int hashCode()
  {
    // A cached value of 0 means the hash has not been computed yet. If the fields really do hash
    // to 0, the sum is redone on every call.
    int hash = this.hashCode;
    if (hash == 0)
    {
      int fieldHash = 0;
      if (this.biz_type != null)
        fieldHash = this.biz_type.hashCode();
      // Each step multiplies the running total by 37 before adding the next field, so field order
      // changes the result, and a null field adds 0.
      hash = fieldHash * 37;
      fieldHash = 0;
      if (this.uuid != null)
        fieldHash = this.uuid.hashCode();
      hash = (hash + fieldHash) * 37;
      fieldHash = 0;
      if (this.client_type != null)
        fieldHash = this.client_type.hashCode();
      hash = (hash + fieldHash) * 37;
      fieldHash = 0;
      if (this.flag != null)
        fieldHash = this.flag.hashCode();
      hash = (hash + fieldHash) * 37;
      fieldHash = 0;
      if (this.biz_context != null)
        fieldHash = this.biz_context.hashCode();
      this.hashCode = (hash + fieldHash);
    }
    return this.hashCode;
  }

  public static final class Builder extends Message.Builder<SetReceiveSigninAlertFlagReq>
  {
    public Integer biz_context;
    public Integer biz_type;
    public Integer client_type;
    public Integer flag;
    public String uuid;

    public Builder()
    {
    }

    /**
     * Copies every field of an existing request so a caller can change a few and rebuild. A null
     * request leaves all fields null.
     */
    public Builder(SetReceiveSigninAlertFlagReq req)
    {
      super(req);
      if (req == null)
        return;
      this.biz_type = req.biz_type;
      this.uuid = req.uuid;
      this.client_type = req.client_type;
      this.flag = req.flag;
      this.biz_context = req.biz_context;
    }

    @Override
    public SetReceiveSigninAlertFlagReq build()
    {
      // Throws from the Wire base class if biz_type, uuid, client_type or flag is still null.
      checkRequiredFields();
      return new SetReceiveSigninAlertFlagReq(this);
    }

    public Builder biz_context(Integer biz_context)
    {
      this.biz_context = biz_context;
      return this;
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

    public Builder flag(Integer flag)
    {
      this.flag = flag;
      return this;
    }

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
