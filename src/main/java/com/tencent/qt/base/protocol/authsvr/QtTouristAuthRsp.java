/*
 * Carries a reply to an authentication as a Wire protobuf message with six fields: a required
 * unsigned result code, an optional byte-string error message, uuid and openid as strings, and two
 * further byte-string fields, qtgtk and xtoken. The nested Builder stages the fields, and build()
 * checks that result is set. The private constructor passes them in declaration order to the
 * public one and then gives the builder to the Message base. Builder(QtTouristAuthRsp) seeds a
 * builder from an existing reply so a changed copy can be built. equals compares every field, and
 * hashCode folds them with a factor of 37 and caches the result.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QtTouristAuthRsp
  extends Message
{
  /**
   * The constructors never apply these DEFAULT_ constants, so an absent field stays null, and a
   * reader that needs a value must fall back to the matching constant.
   */
  public static final String DEFAULT_OPENID = "";
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;
  public static final ByteString DEFAULT_QTGTK = ByteString.EMPTY;
  public static final ByteString DEFAULT_XTOKEN = ByteString.EMPTY;
  /**
   * result is the only REQUIRED field. The public constructor accepts a null result, and only
   * build() rejects it.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString errmsg;
  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public final String uuid;
  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public final String openid;
  @ProtoField(tag=5, type=Message.Datatype.BYTES)
  public final ByteString qtgtk;
  @ProtoField(tag=6, type=Message.Datatype.BYTES)
  public final ByteString xtoken;
  
  public QtTouristAuthRsp(Integer result, ByteString errmsg, String uuid, String openid, ByteString qtgtk, ByteString xtoken)
  {
    this.result = result;
    this.errmsg = errmsg;
    this.uuid = uuid;
    this.openid = openid;
    this.qtgtk = qtgtk;
    this.xtoken = xtoken;
  }
  
  private QtTouristAuthRsp(Builder builder)
  {
    // The argument order must match the public constructor. Swapping uuid and openid, or qtgtk and
    // xtoken, would still compile and silently exchange their values.
    this(builder.result, builder.errmsg, builder.uuid, builder.openid, builder.qtgtk, builder.xtoken);
    setBuilder(builder);
  }
  
  public boolean equals(Object obj)
  {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof QtTouristAuthRsp)) {
      return false;
    }
    QtTouristAuthRsp o = (QtTouristAuthRsp)obj;
    // Every field must match under the inherited null-safe helper, so two replies with the same
    // result but a different xtoken are unequal.
    return (equals(this.result, o.result)) && (equals(this.errmsg, o.errmsg)) && (equals(this.uuid, o.uuid)) && (equals(this.openid, o.openid)) && (equals(this.qtgtk, o.qtgtk)) && (equals(this.xtoken, o.xtoken));
  }
  
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // As a worked example, result 0 with every other field null gives 0 at each step. The total
      // stays 0, so it is never cached and is recomputed on every call.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (this.errmsg != null ? this.errmsg.hashCode() : 0);
      result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      result = result * 37 + (this.openid != null ? this.openid.hashCode() : 0);
      result = result * 37 + (this.qtgtk != null ? this.qtgtk.hashCode() : 0);
      result = result * 37 + (this.xtoken != null ? this.xtoken.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<QtTouristAuthRsp>
  {
    public Integer result;
    public ByteString errmsg;
    public String uuid;
    public String openid;
    public ByteString qtgtk;
    public ByteString xtoken;
    
    public Builder() {}
    
    /**
     * A null message leaves every field null after super(message). Otherwise all six fields are
     * taken over as references from the message.
     */
    public Builder(QtTouristAuthRsp message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.result = message.result;
      this.errmsg = message.errmsg;
      this.uuid = message.uuid;
      this.openid = message.openid;
      this.qtgtk = message.qtgtk;
      this.xtoken = message.xtoken;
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
    
    public Builder uuid(String uuid)
    {
      this.uuid = uuid;
      return this;
    }
    
    public Builder openid(String openid)
    {
      this.openid = openid;
      return this;
    }
    
    public Builder qtgtk(ByteString qtgtk)
    {
      this.qtgtk = qtgtk;
      return this;
    }
    
    public Builder xtoken(ByteString xtoken)
    {
      this.xtoken = xtoken;
      return this;
    }
    
    public QtTouristAuthRsp build()
    {
      // checkRequiredFields throws while result is null, so a reply built this way always carries
      // a result code.
      checkRequiredFields();
      return new QtTouristAuthRsp(this);
    }
  }
}
