/*
 * Defines an immutable Wire protobuf record of five required values: biz_type, uuid, client_type,
 * timestamp and score. The nested Builder gathers them with chained setters, and build() refuses
 * to produce a record while any of them is null. The public constructor accepts whatever it is
 * given. equals compares the five fields null-safely, and hashCode folds them in declaration order
 * with multiplier 37, caching the total in the base class.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SignInInfo extends Message
{
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_BIZ_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  /**
   * These zero defaults are exposed for readers, but the constructors never write them into a
   * field.
   */
  public static final Integer DEFAULT_TIMESTAMP = Integer.valueOf(0);
  public static final Integer DEFAULT_SCORE = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer biz_type;

  @ProtoField(tag=2, type=Message.Datatype.STRING, label=Message.Label.REQUIRED)
  public final String uuid;

  @ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer client_type;

  /**
   * Held in a signed Integer even though it is declared UINT32. This code fixes no unit or epoch
   * for the value.
   */
  @ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer timestamp;

  @ProtoField(tag=5, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer score;

  public SignInInfo(Integer biz_type, String uuid, Integer client_type, Integer timestamp, Integer score)
  {
    this.biz_type = biz_type;
    this.uuid = uuid;
    this.client_type = client_type;
    this.timestamp = timestamp;
    this.score = score;
  }

  private SignInInfo(Builder builder)
  {
    this(builder.biz_type, builder.uuid, builder.client_type, builder.timestamp, builder.score);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof SignInInfo))
      return false;
    SignInInfo info = (SignInInfo)other;
    return (equals(this.biz_type, info.biz_type)) && (equals(this.uuid, info.uuid)) && (equals(this.client_type, info.client_type)) && (equals(this.timestamp, info.timestamp)) && (equals(this.score, info.score));
  }

  @Override
  public int hashCode()
  {
    // 0 doubles as "not yet computed", so a record whose fields sum to 0 is rehashed on every
    // call.
    int hash = this.hashCode;
    if (hash == 0)
    {
      int fieldHash = 0;
      if (this.biz_type != null)
        fieldHash = this.biz_type.hashCode();
      // Example: biz_type 1 with every other field null gives 37, then 1369, 50653 and 1874161
      // after each further multiply, plus 0 for score, for a final hash of 1874161.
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
      if (this.timestamp != null)
        fieldHash = this.timestamp.hashCode();
      hash = (hash + fieldHash) * 37;
      fieldHash = 0;
      if (this.score != null)
        fieldHash = this.score.hashCode();
      this.hashCode = (hash + fieldHash);
    }
    return this.hashCode;
  }

  public static final class Builder extends Message.Builder<SignInInfo>
  {
    public Integer biz_type;
    public Integer client_type;
    public Integer score;
    public Integer timestamp;
    public String uuid;

    public Builder()
    {
    }

    /**
     * A null source leaves every builder field null, so a later build() would fail the
     * required-field check.
     */
    public Builder(SignInInfo info)
    {
      super(info);
      if (info == null)
        return;
      this.biz_type = info.biz_type;
      this.uuid = info.uuid;
      this.client_type = info.client_type;
      this.timestamp = info.timestamp;
      this.score = info.score;
    }

    @Override
    public SignInInfo build()
    {
      // All five fields are required, so leaving any of them unset makes this throw.
      checkRequiredFields();
      return new SignInInfo(this);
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

    public Builder score(Integer score)
    {
      this.score = score;
      return this;
    }

    public Builder timestamp(Integer timestamp)
    {
      this.timestamp = timestamp;
      return this;
    }

    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
