/*
 * Carries the reply to an access-token allocation as a Wire protobuf message: a required unsigned
 * result code, plus an optional error message and issued token, both as raw bytes. Values are
 * staged in the nested Builder, and build() checks that result is set. The private constructor
 * then forwards the three fields to the public one before handing the builder to the Message base.
 * equals compares all three fields, and hashCode combines them with a factor of 37 and caches the
 * total.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QtAccessTokenAllocRsp
  extends Message
{
  /**
   * The constructors never apply these defaults, so an absent errmsg or token stays null, and a
   * reader that needs a value must substitute the constant.
   */
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;
  public static final ByteString DEFAULT_QT_ACCESS_TOKEN = ByteString.EMPTY;
  /**
   * result is the only REQUIRED field. As a UINT32 mapped to Integer, values above 2147483647 read
   * back negative.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString errmsg;
  /**
   * Because the token is a ByteString and not a String, it is kept as raw bytes with no text
   * decoding.
   */
  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString qt_access_token;
  
  public QtAccessTokenAllocRsp(Integer result, ByteString errmsg, ByteString qt_access_token)
  {
    this.result = result;
    this.errmsg = errmsg;
    this.qt_access_token = qt_access_token;
  }
  
  private QtAccessTokenAllocRsp(Builder builder)
  {
    this(builder.result, builder.errmsg, builder.qt_access_token);
    setBuilder(builder);
  }
  
  public boolean equals(Object obj)
  {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof QtAccessTokenAllocRsp)) {
      return false;
    }
    QtAccessTokenAllocRsp o = (QtAccessTokenAllocRsp)obj;
    return (equals(this.result, o.result)) && (equals(this.errmsg, o.errmsg)) && (equals(this.qt_access_token, o.qt_access_token));
  }
  
  public int hashCode()
  {
    int result = this.hashCode;
    // Zero means not yet computed, so a message that hashes to 0, such as one with result 0 and
    // both byte fields null, is recomputed on every call.
    if (result == 0)
    {
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (this.errmsg != null ? this.errmsg.hashCode() : 0);
      result = result * 37 + (this.qt_access_token != null ? this.qt_access_token.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<QtAccessTokenAllocRsp>
  {
    public Integer result;
    public ByteString errmsg;
    public ByteString qt_access_token;
    
    public Builder() {}
    
    public Builder(QtAccessTokenAllocRsp message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.result = message.result;
      this.errmsg = message.errmsg;
      this.qt_access_token = message.qt_access_token;
    }
    
    public Builder result(Integer result)
    {
      this.result = result;
      return this;
    }
    
    public Builder errmsg(ByteString errmsg)
    {
      this.errmsg = errmsg;
      return this;
    }
    
    public Builder qt_access_token(ByteString qt_access_token)
    {
      this.qt_access_token = qt_access_token;
      return this;
    }
    
    public QtAccessTokenAllocRsp build()
    {
      // checkRequiredFields throws while result is null, and the public constructor skips this
      // check.
      checkRequiredFields();
      return new QtAccessTokenAllocRsp(this);
    }
  }
}
