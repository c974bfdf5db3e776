/*
 * Holds the auth server's reply to a token request as an immutable Wire protobuf message with
 * fifteen tagged fields, of which only result (tag 1) is required. Callers set values on the
 * nested Builder with chained setters. build() then checks the required field and passes the
 * builder to the private constructor, which forwards every field to the public constructor.
 * Builder(AuthTokenRsp) works the other way, seeding a builder from an existing message so a
 * changed copy can be built. equals and hashCode cover every field, and hashCode caches its result
 * in the inherited hashCode field.
 */
package com.tencent.qt.base.protocol.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class AuthTokenRsp extends Message
{
  
  /**
   * Neither constructor writes the DEFAULT_ constants, so a field the sender left out stays null
   * here. A reader that needs a value for an absent field has to fall back to the matching
   * constant.
   */
  public static final String DEFAULT_OPENID = "";
  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
  public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;
  public static final List<Integer> DEFAULT_IPLIST = Collections.emptyList();
  public static final List<Integer> DEFAULT_PORTLIST = Collections.emptyList();
  public static final ByteString DEFAULT_QT_AUTH = ByteString.EMPTY;
  public static final ByteString DEFAULT_QT_TOKEN = ByteString.EMPTY;
  public static final Integer DEFAULT_EXPIRES = Integer.valueOf(0);
  public static final ByteString DEFAULT_QT_ACCESS_TOKEN = ByteString.EMPTY;
  public static final Integer DEFAULT_IS_NEW_USER = Integer.valueOf(0);
  public static final ByteString DEFAULT_IM_TOKEN = ByteString.EMPTY;
  public static final Integer DEFAULT_IM_EXPIRES = Integer.valueOf(0);
  public static final ByteString DEFAULT_SUID = ByteString.EMPTY;
  
  public static final ByteString DEFAULT_WX_OPENID = ByteString.EMPTY;
  
  /**
   * Tag 1 is the only REQUIRED field, so build() fails while it is null. UINT32 fields map to a
   * Java Integer, so a wire value above 2147483647 reads back negative; for example, 4294967295
   * becomes -1.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer result;
  
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString errmsg;
  
  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public final String uuid;
  
  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public final String openid;
  
  /**
   * Repeated fields keep their element order. The builder setters reject null elements, and the
   * constructor routes both lists through immutableCopyOf instead of assigning them directly as it
   * does the other fields.
   */
  @ProtoField(tag=5, type=Message.Datatype.UINT32, label=Message.Label.REPEATED)
  public final List<Integer> iplist;
  
  @ProtoField(tag=6, type=Message.Datatype.UINT32, label=Message.Label.REPEATED)
  public final List<Integer> portlist;
  
  @ProtoField(tag=7, type=Message.Datatype.BYTES)
  public final ByteString qt_auth;
  
  @ProtoField(tag=8, type=Message.Datatype.BYTES)
  public final ByteString qt_token;
  
  @ProtoField(tag=9, type=Message.Datatype.UINT32)
  public final Integer expires;
  
  @ProtoField(tag=10, type=Message.Datatype.BYTES)
  public final ByteString qt_access_token;
  
  @ProtoField(tag=11, type=Message.Datatype.UINT32)
  public final Integer is_new_user;
  
  @ProtoField(tag=12, type=Message.Datatype.BYTES)
  public final ByteString im_token;
  
  @ProtoField(tag=13, type=Message.Datatype.UINT32)
  public final Integer im_expires;
  
  @ProtoField(tag=14, type=Message.Datatype.BYTES)
  public final ByteString suid;
  
  @ProtoField(tag=15, type=Message.Datatype.BYTES)
  public final ByteString wx_openid;
  
  
  /**
   * Fields are assigned as given with no required-field check, so a message built here can carry a
   * null result. Only the Builder path enforces tag 1.
   */
  public AuthTokenRsp(Integer result, ByteString errmsg, String uuid, String openid, List<Integer> iplist, List<Integer> portlist, ByteString qt_auth, ByteString qt_token, Integer expires, ByteString qt_access_token, Integer is_new_user, ByteString im_token, Integer im_expires, ByteString suid, ByteString wx_openid)
  {
    this.result = result;
    this.errmsg = errmsg;
    this.uuid = uuid;
    this.openid = openid;
    this.iplist = immutableCopyOf(iplist);
    this.portlist = immutableCopyOf(portlist);
    this.qt_auth = qt_auth;
    this.qt_token = qt_token;
    this.expires = expires;
    this.qt_access_token = qt_access_token;
    this.is_new_user = is_new_user;
    this.im_token = im_token;
    this.im_expires = im_expires;
    this.suid = suid;
    this.wx_openid = wx_openid;
    
  }
  
  private AuthTokenRsp(Builder builder)
  {
    // The argument order must match the public constructor's parameter list exactly. Several
    // neighbours share a type (ByteString, Integer), so a swap would still compile and silently
    // move values between fields.
    this(builder.result, builder.errmsg, builder.uuid, builder.openid, builder.iplist, builder.portlist, builder.qt_auth, builder.qt_token, builder.expires, builder.qt_access_token, builder.is_new_user,
    		builder.im_token, builder.im_expires, builder.suid, builder.wx_openid);
    // This runs after this(...) so the Message base can take over what the builder holds beyond
    // the declared fields, such as unknown fields read off the wire.
    setBuilder(builder);
  }
  
  /**
   * Each field is compared through the inherited null-safe equals helper. Two messages match only
   * when all fifteen fields are equal, with both lists compared element by element in order.
   */
  public boolean equals(Object obj)
  {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof AuthTokenRsp)) {
      return false;
    }
    AuthTokenRsp o = (AuthTokenRsp)obj;
    return ( (equals(this.result, o.result)) && (equals(this.errmsg, o.errmsg)) && (equals(this.uuid, o.uuid)) && (equals(this.openid, o.openid)) && (equals(this.iplist, o.iplist)) && (equals(this.portlist, o.portlist)) &&
      (equals(this.qt_auth, o.qt_auth)) && (equals(this.qt_token, o.qt_token)) && (equals(this.expires, o.expires)) && (equals(this.qt_access_token, o.qt_access_token)) && 
      (equals(this.is_new_user, o.is_new_user)) && (equals(this.im_token, o.im_token)) && (equals(this.im_expires, o.im_expires)) && (equals(this.suid, o.suid))&& (equals(this.wx_openid, o.wx_openid)));
  }
  
  
  public int hashCode()
  {
    // Zero marks the cache as empty, so a message whose fields hash to exactly 0 is rehashed on
    // every call. The fields are final, so a cached value never goes stale.
    int result = this.hashCode;
    if (result == 0)
    {
      // Each step multiplies the running total by 37 and adds the next field's hash. For result=1
      // and errmsg null, the first two steps give 1, then 1*37+0=37.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + (this.errmsg != null ? this.errmsg.hashCode() : 0);
      result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
      result = result * 37 + (this.openid != null ? this.openid.hashCode() : 0);
      // A null list contributes 1, while a null scalar or ByteString contributes 0.
      result = result * 37 + (this.iplist != null ? this.iplist.hashCode() : 1);
      result = result * 37 + (this.portlist != null ? this.portlist.hashCode() : 1);
      result = result * 37 + (this.qt_auth != null ? this.qt_auth.hashCode() : 0);
      result = result * 37 + (this.qt_token != null ? this.qt_token.hashCode() : 0);
      result = result * 37 + (this.expires != null ? this.expires.hashCode() : 0);
      result = result * 37 + (this.qt_access_token != null ? this.qt_access_token.hashCode() : 0);
      result = result * 37 + (this.is_new_user != null ? this.is_new_user.hashCode() : 0);
      result = result * 37 + (this.im_token != null ? this.im_token.hashCode() : 0);
      result = result * 37 + (this.im_expires != null ? this.im_expires.hashCode() : 0);
      result = result * 37 + (this.suid != null ? this.suid.hashCode() : 0);
      result = result * 37 + (this.wx_openid != null ? this.wx_openid.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  /**
   * Fields can be set directly through the public members or through the chained setters, and
   * nothing is validated until build().
   */
  public static final class Builder extends Message.Builder<AuthTokenRsp>
  {
    public Integer result;
    public ByteString errmsg;
    public String uuid;
    public String openid;
    public List<Integer> iplist;
    public List<Integer> portlist;
    public ByteString qt_auth;
    public ByteString qt_token;
    public Integer expires;
    public ByteString qt_access_token;
    public Integer is_new_user;
    public ByteString im_token;
    public Integer im_expires;
    public ByteString suid;
    public ByteString wx_openid;
    
    public Builder() {}
    
    /**
     * This starts from an existing message so a modified copy can be built. The scalar, String and
     * ByteString fields are taken over as references, while the two lists go through copyOf. A
     * null message returns right after super(message) and leaves every field null.
     */
    public Builder(AuthTokenRsp message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.result = message.result;
      this.errmsg = message.errmsg;
      this.uuid = message.uuid;
      this.openid = message.openid;
      this.iplist = AuthTokenRsp.copyOf(message.iplist);
      this.portlist = AuthTokenRsp.copyOf(message.portlist);
      this.qt_auth = message.qt_auth;
      this.qt_token = message.qt_token;
      this.expires = message.expires;
      this.qt_access_token = message.qt_access_token;
      this.is_new_user = message.is_new_user;
      this.im_token = message.im_token;
      this.im_expires = message.im_expires;
      this.suid = message.suid;
      this.wx_openid = message.wx_openid;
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
    
    /**
     * checkForNulls rejects a list that contains a null element before it is stored.
     */
    public Builder iplist(List<Integer> iplist)
    {
      this.iplist = checkForNulls(iplist);
      return this;
    }
    
    public Builder portlist(List<Integer> portlist)
    {
      this.portlist = checkForNulls(portlist);
      return this;
    }
    
    public Builder qt_auth(ByteString qt_auth)
    {
      this.qt_auth = qt_auth;
      return this;
    }
    
    public Builder qt_token(ByteString qt_token)
    {
      this.qt_token = qt_token;
      return this;
    }
    
    public Builder expires(Integer expires)
    {
      this.expires = expires;
      return this;
    }
    
    public Builder qt_access_token(ByteString qt_access_token)
    {
      this.qt_access_token = qt_access_token;
      return this;
    }
    
    public Builder is_new_user(Integer is_new_user)
    {
      this.is_new_user = is_new_user;
      return this;
    }
    
    public Builder im_token(ByteString im_token)
    {
      this.im_token = im_token;
      return this;
    }
    
    public Builder im_expires(Integer im_expires)
    {
      this.im_expires = im_expires;
      return this;
    }
    
    public Builder suid(ByteString suid)
    {
      this.suid = suid;
      return this;
    }
    
    public Builder wx_openid(ByteString wx_openid)
    {
      this.wx_openid = wx_openid;
      return this;
    }
    
    /**
     * checkRequiredFields throws while result is still null, and only after it passes is the
     * message constructed.
     */
    public AuthTokenRsp build()
    {
      checkRequiredFields();
      return new AuthTokenRsp(this);
    }
  }
}
