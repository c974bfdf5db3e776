/*
 * Immutable Wire protobuf message for the reply to a feedback submission, carrying a required
 * 32-bit ret, optional error_info bytes and a required 64-bit qq. Builder collects the fields, and
 * build checks both required ones before calling the private constructor. equals and hashCode
 * cover all three fields, and the hash is cached after the first call.
 */
package com.tencent.qt.base.protocol.feedback;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AddFeedBackRsp extends Message
{
  public static final Integer DEFAULT_RET = Integer.valueOf(0);

  /**
   * REQUIRED: build fails while ret is null.
   */
  @ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED)
  public final Integer ret;
  public static final ByteString DEFAULT_ERROR_INFO = ByteString.EMPTY;

  @ProtoField(tag=2, type=Datatype.BYTES)
  public final ByteString error_info;
  public static final Long DEFAULT_QQ = Long.valueOf(0L);

  @ProtoField(tag=3, type=Datatype.UINT64, label=Label.REQUIRED)
  public final Long qq;

  public AddFeedBackRsp(Integer ret, ByteString error_info, Long qq)
  {
    this.ret = ret;
    this.error_info = error_info;
    this.qq = qq;
  }

  private AddFeedBackRsp(Builder builder)
  {
    this(builder.ret, builder.error_info, builder.qq);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof AddFeedBackRsp))
      return false;
    AddFeedBackRsp rsp = (AddFeedBackRsp)other;
    return (equals(this.ret, rsp.ret)) && (equals(this.error_info, rsp.error_info)) && (equals(this.qq, rsp.qq));
  }

  @Override
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      i = (this.ret != null ? this.ret.hashCode() : 0) * 37;
      i = ((this.error_info != null ? this.error_info.hashCode() : 0) + i) * 37;
      // qq is added last without a further multiply. For example, ret=0, error_info null and qq=5
      // give (0*37+0)*37+5 = 5.
      i = i + (this.qq != null ? this.qq.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }

  public static final class Builder extends Message.Builder<AddFeedBackRsp>
  {
    public ByteString error_info;
    public Long qq;
    public Integer ret;

    public Builder()
    {
    }

    /**
     * Copies all three fields from an existing response so that one can be changed and the message
     * rebuilt.
     */
    public Builder(AddFeedBackRsp rsp)
    {
      super(rsp);
      if (rsp == null)
        return;
      this.ret = rsp.ret;
      this.error_info = rsp.error_info;
      this.qq = rsp.qq;
    }

    @Override
    public AddFeedBackRsp build()
    {
      // Fails unless both ret and qq are set; error_info may stay null.
      checkRequiredFields();
      return new AddFeedBackRsp(this);
    }

    public Builder error_info(ByteString error_info)
    {
      this.error_info = error_info;
      return this;
    }

    public Builder qq(Long qq)
    {
      this.qq = qq;
      return this;
    }

    public Builder ret(Integer ret)
    {
      this.ret = ret;
      return this;
    }
  }
}
