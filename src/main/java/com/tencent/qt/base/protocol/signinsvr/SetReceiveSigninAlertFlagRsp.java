/*
 * Defines the immutable Wire reply to the alert-flag request: a required unsigned result code and
 * an optional error message held as raw bytes. It is assembled either by the nested Builder, whose
 * build() runs the required-field check, or by the public constructor, which skips that check.
 * equals and hashCode cover both fields, and the hash is cached once computed.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SetReceiveSigninAlertFlagRsp extends Message
{
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  /**
   * err_msg is a BYTES field held as an okio ByteString, so no text encoding is applied here. The
   * constructors do not substitute the empty default.
   */
  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString err_msg;

  public SetReceiveSigninAlertFlagRsp(Integer result, ByteString err_msg)
  {
    this.result = result;
    this.err_msg = err_msg;
  }

  private SetReceiveSigninAlertFlagRsp(Builder builder)
  {
    this(builder.result, builder.err_msg);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof SetReceiveSigninAlertFlagRsp))
      return false;
    SetReceiveSigninAlertFlagRsp rsp = (SetReceiveSigninAlertFlagRsp)other;
    return (equals(this.result, rsp.result)) && (equals(this.err_msg, rsp.err_msg));
  }

  @Override
  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      int fieldHash = 0;
      if (this.result != null)
        fieldHash = this.result.hashCode();
      // Example: result 1 with err_msg null gives 1 * 37 + 0 = 37.
      hash = fieldHash * 37;
      fieldHash = 0;
      if (this.err_msg != null)
        fieldHash = this.err_msg.hashCode();
      this.hashCode = (hash + fieldHash);
    }
    return this.hashCode;
  }

  public static final class Builder extends Message.Builder<SetReceiveSigninAlertFlagRsp>
  {
    public ByteString err_msg;
    public Integer result;

    public Builder()
    {
    }

    public Builder(SetReceiveSigninAlertFlagRsp rsp)
    {
      super(rsp);
      if (rsp == null)
        return;
      this.result = rsp.result;
      this.err_msg = rsp.err_msg;
    }

    @Override
    public SetReceiveSigninAlertFlagRsp build()
    {
      // Throws if result is null; err_msg may stay null.
      checkRequiredFields();
      return new SetReceiveSigninAlertFlagRsp(this);
    }

    public Builder err_msg(ByteString err_msg)
    {
      this.err_msg = err_msg;
      return this;
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
  }
}
