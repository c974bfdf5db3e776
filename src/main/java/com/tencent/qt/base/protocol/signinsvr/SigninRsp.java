/*
 * Defines the immutable Wire reply to a sign-in request: a required unsigned result plus five
 * optional values. Two of the optional values are raw byte strings (err_msg, tips) and three are
 * unsigned integers. Values flow from the nested Builder's chained setters through build(), which
 * checks only that result is set, into the private constructor. The public constructor assigns all
 * six fields with no check. equals compares all six null-safely, and hashCode combines them in
 * declaration order with multiplier 37, caching the result in the base class.
 */
package com.tencent.qt.base.protocol.signinsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SigninRsp extends Message
{
  /**
   * None of these defaults is written into a field. An absent optional value stays null, and
   * readers must apply the constant themselves.
   */
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;
  public static final Integer DEFAULT_SCORE_GOT = Integer.valueOf(0);
  public static final ByteString DEFAULT_TIPS = ByteString.EMPTY;
  public static final Integer DEFAULT_SHOW_SET_FLAG_ENTRACE = Integer.valueOf(0);
  public static final Integer DEFAULT_RECEIVE_SIGNIN_ALERT_FLAG = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;

  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString err_msg;

  /**
   * An optional unsigned count held in a signed Integer, so values above 2147483647 read back as
   * negative numbers.
   */
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer score_got;

  /**
   * Raw bytes, like err_msg; this class applies no text decoding.
   */
  @ProtoField(tag=4, type=Message.Datatype.BYTES)
  public final ByteString tips;

  /**
   * Stored as a plain Integer; nothing here restricts it to any enum's values.
   */
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer show_set_flag_entrace;

  /**
   * Also a raw Integer, not checked against any enum.
   */
  @ProtoField(tag=6, type=Message.Datatype.UINT32)
  public final Integer receive_signin_alert_flag;

  public SigninRsp(Integer result, ByteString err_msg, Integer score_got, ByteString tips, Integer show_set_flag_entrace, Integer receive_signin_alert_flag)
  {
    this.result = result;
    this.err_msg = err_msg;
    this.score_got = score_got;
    this.tips = tips;
    this.show_set_flag_entrace = show_set_flag_entrace;
    this.receive_signin_alert_flag = receive_signin_alert_flag;
  }

  private SigninRsp(Builder builder)
  {
    this(builder.result, builder.err_msg, builder.score_got, builder.tips, builder.show_set_flag_entrace, builder.receive_signin_alert_flag);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof SigninRsp))
      return false;
    SigninRsp rsp = (SigninRsp)other;
    return (equals(this.result, rsp.result)) && (equals(this.err_msg, rsp.err_msg)) && (equals(this.score_got, rsp.score_got)) && (equals(this.tips, rsp.tips)) && (equals(this.show_set_flag_entrace, rsp.show_set_flag_entrace)) && (equals(this.receive_signin_alert_flag, rsp.receive_signin_alert_flag));
  }

  @Override
  public int hashCode()
  {
    // A cached 0 means the hash has not been computed yet, so a reply whose fields sum to 0 is
    // rehashed on each call.
    int hash = this.hashCode;
    if (hash == 0)
    {
      int fieldHash = 0;
      if (this.result != null)
        fieldHash = this.result.hashCode();
      // Example: result 0 with every optional field null gives 0 at every step, so the hash is 0
      // and is never kept as cached.
      hash = fieldHash * 37;
      fieldHash = 0;
      if (this.err_msg != null)
        fieldHash = this.err_msg.hashCode();
      hash = (hash + fieldHash) * 37;
      fieldHash = 0;
      if (this.score_got != null)
        fieldHash = this.score_got.hashCode();
      hash = (hash + fieldHash) * 37;
      fieldHash = 0;
      if (this.tips != null)
        fieldHash = this.tips.hashCode();
      hash = (hash + fieldHash) * 37;
      fieldHash = 0;
      if (this.show_set_flag_entrace != null)
        fieldHash = this.show_set_flag_entrace.hashCode();
      hash = (hash + fieldHash) * 37;
      fieldHash = 0;
      if (this.receive_signin_alert_flag != null)
        fieldHash = this.receive_signin_alert_flag.hashCode();
      this.hashCode = (hash + fieldHash);
    }
    return this.hashCode;
  }

  public static final class Builder extends Message.Builder<SigninRsp>
  {
    public ByteString err_msg;
    public Integer receive_signin_alert_flag;
    public Integer result;
    public Integer score_got;
    public Integer show_set_flag_entrace;
    public ByteString tips;

    public Builder()
    {
    }

    /**
     * Copies all six fields of an existing reply. A null reply leaves the builder empty.
     */
    public Builder(SigninRsp rsp)
    {
      super(rsp);
      if (rsp == null)
        return;
      this.result = rsp.result;
      this.err_msg = rsp.err_msg;
      this.score_got = rsp.score_got;
      this.tips = rsp.tips;
      this.show_set_flag_entrace = rsp.show_set_flag_entrace;
      this.receive_signin_alert_flag = rsp.receive_signin_alert_flag;
    }

    @Override
    public SigninRsp build()
    {
      // Only result is required, so a reply with just result set still builds.
      checkRequiredFields();
      return new SigninRsp(this);
    }

    public Builder err_msg(ByteString err_msg)
    {
      this.err_msg = err_msg;
      return this;
    }

    public Builder receive_signin_alert_flag(Integer receive_signin_alert_flag)
    {
      this.receive_signin_alert_flag = receive_signin_alert_flag;
      return this;
    }

    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }

    public Builder score_got(Integer score_got)
    {
      this.score_got = score_got;
      return this;
    }

    public Builder show_set_flag_entrace(Integer show_set_flag_entrace)
    {
      this.show_set_flag_entrace = show_set_flag_entrace;
      return this;
    }

    public Builder tips(ByteString tips)
    {
      this.tips = tips;
      return this;
    }
  }
}
