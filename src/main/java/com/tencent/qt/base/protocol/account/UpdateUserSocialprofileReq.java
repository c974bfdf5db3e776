/*
 * Protobuf request that updates a user's social profile, built on the Wire runtime. It carries an
 * account type and name, a client type and optional st, uin and wx_openid values. The Builder
 * collects fields through chained setters in any order; build then checks the three REQUIRED tags
 * and passes every builder field to the private constructor, which delegates to the public one.
 * equals and hashCode cover all six fields, and the hash is cached after its first nonzero result.
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UpdateUserSocialprofileReq extends Message
{
  /**
   * These are protobuf defaults for absent fields; the constructors never apply them, so unset
   * fields remain null.
   */
  public static final Integer DEFAULT_ACCOUNT_TYPE = Integer.valueOf(0);
  public static final ByteString DEFAULT_ACCOUNT_NAME = ByteString.EMPTY;
  public static final ByteString DEFAULT_ST = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
  public static final Long DEFAULT_UIN = Long.valueOf(0L);
  public static final ByteString DEFAULT_WX_OPENID = ByteString.EMPTY;

  /**
   * Tags 1, 2 and 4 are REQUIRED. build refuses a builder missing any of them, but the public
   * constructor accepts nulls without a check.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer account_type;

  @ProtoField(tag=2, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
  public final ByteString account_name;

  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString st;

  @ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer client_type;

  /**
   * UINT64 is held in a signed Long, so values above Long.MAX_VALUE read back negative. The uint32
   * fields in Integer behave the same above Integer.MAX_VALUE.
   */
  @ProtoField(tag=5, type=Message.Datatype.UINT64)
  public final Long uin;

  @ProtoField(tag=6, type=Message.Datatype.BYTES)
  public final ByteString wx_openid;

  public UpdateUserSocialprofileReq(Integer account_type, ByteString account_name, ByteString st, Integer client_type, Long uin, ByteString wx_openid)
  {
    this.account_type = account_type;
    this.account_name = account_name;
    this.st = st;
    this.client_type = client_type;
    this.uin = uin;
    this.wx_openid = wx_openid;
  }

  private UpdateUserSocialprofileReq(Builder builder)
  {
    this(builder.account_type, builder.account_name, builder.st, builder.client_type, builder.uin, builder.wx_openid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof UpdateUserSocialprofileReq))
      return false;
    UpdateUserSocialprofileReq req = (UpdateUserSocialprofileReq)other;
    // Messages are equal only when all six fields match in turn, and the && chain stops at the
    // first mismatch.
    return (equals(this.account_type, req.account_type)) && (equals(this.account_name, req.account_name)) && (equals(this.st, req.st)) && (equals(this.client_type, req.client_type)) && (equals(this.uin, req.uin)) && (equals(this.wx_openid, req.wx_openid));
  }

  @Override
  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      // Fields are folded in tag order, multiplying by 37 at each step. With account_type 1,
      // client_type 2 and the rest null, the running value goes 1, 37, 1369, 50655, 1874235,
      // 69346695.
      hash = (this.account_type != null ? this.account_type.hashCode() : 0);
      hash = hash * 37 + (this.account_name != null ? this.account_name.hashCode() : 0);
      hash = hash * 37 + (this.st != null ? this.st.hashCode() : 0);
      hash = hash * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
      hash = hash * 37 + (this.uin != null ? this.uin.hashCode() : 0);
      hash = hash * 37 + (this.wx_openid != null ? this.wx_openid.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<UpdateUserSocialprofileReq>
  {
    public Integer account_type;
    public ByteString account_name;
    public ByteString st;
    public Integer client_type;
    public Long uin;
    public ByteString wx_openid;

    public Builder()
    {
    }

    public Builder(UpdateUserSocialprofileReq req)
    {
      super(req);
      // A null source leaves every field null instead of throwing.
      if (req == null)
        return;
      this.account_type = req.account_type;
      this.account_name = req.account_name;
      this.st = req.st;
      this.client_type = req.client_type;
      this.uin = req.uin;
      this.wx_openid = req.wx_openid;
    }

    public Builder account_name(ByteString account_name)
    {
      this.account_name = account_name;
      return this;
    }

    public Builder account_type(Integer account_type)
    {
      this.account_type = account_type;
      return this;
    }

    @Override
    public UpdateUserSocialprofileReq build()
    {
      // Tags 1, 2 and 4 are checked before the private constructor copies the builder's fields.
      checkRequiredFields();
      return new UpdateUserSocialprofileReq(this);
    }

    public Builder client_type(Integer client_type)
    {
      this.client_type = client_type;
      return this;
    }

    public Builder st(ByteString st)
    {
      this.st = st;
      return this;
    }

    public Builder uin(Long uin)
    {
      this.uin = uin;
      return this;
    }

    public Builder wx_openid(ByteString wx_openid)
    {
      this.wx_openid = wx_openid;
      return this;
    }
  }
}
