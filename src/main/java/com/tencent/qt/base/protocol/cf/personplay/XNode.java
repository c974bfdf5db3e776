/*
 * Defines an immutable Wire message that pairs a byte-string key, xkey, with a byte-string value,
 * xvalue, plus an unsigned number, xvaluetype. It is made through the public constructor or
 * through Builder, whose build() passes the fields to the constructor and then calls setBuilder.
 * equals compares all three fields, and the hash is cached in the inherited field.
 */
package com.tencent.qt.base.protocol.cf.personplay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class XNode
  extends Message
{
  /**
   * Empty byte strings are the fallbacks for xkey and xvalue when either is null. xvaluetype is
   * the only numeric field.
   */
  public static final ByteString DEFAULT_XKEY = ByteString.EMPTY;
  public static final ByteString DEFAULT_XVALUE = ByteString.EMPTY;
  public static final Integer DEFAULT_XVALUETYPE = Integer.valueOf(0);
  
  @ProtoField(tag=1, type=Message.Datatype.BYTES)
  public final ByteString xkey;
  
  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString xvalue;
  
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer xvaluetype;
  
  /**
   * Parameters run in tag order key, type, value, which differs from the order in which the fields
   * are declared.
   */
  public XNode(ByteString xkey, Integer xvaluetype, ByteString xvalue)
  {
    this.xkey = xkey;
    this.xvaluetype = xvaluetype;
    this.xvalue = xvalue;
  }
  
  private XNode(Builder builder)
  {
    this(builder.xkey, builder.xvaluetype, builder.xvalue);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof XNode)) {
      return false;
    }
    XNode node = (XNode)other;
    return (equals(this.xkey, node.xkey)) && (equals(this.xvaluetype, node.xvaluetype)) && (equals(this.xvalue, node.xvalue));
  }
  
  public int hashCode()
  {
    // cached value; 0 means not yet computed
    int result = this.hashCode;
    // A node whose hash works out to 0, such as one with all fields null, is rehashed on every
    // call because 0 also marks an empty cache.
    if (result == 0)
    {
      result = this.xkey != null ? this.xkey.hashCode() : 0;
      result = result * 37 + (this.xvaluetype != null ? this.xvaluetype.hashCode() : 0);
      result = result * 37 + (this.xvalue != null ? this.xvalue.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<XNode>
  {
    public ByteString xkey;
    public ByteString xvalue;
    public Integer xvaluetype;
    
    public Builder() {}
    
    /**
     * A null argument leaves all three fields null. The ByteString references are shared, not
     * copied.
     */
    public Builder(XNode node)
    {
      super(node);
      if (node != null)
      {
        this.xkey = node.xkey;
        this.xvaluetype = node.xvaluetype;
        this.xvalue = node.xvalue;
      }
    }
    
    public XNode build()
    {
      return new XNode(this);
    }
    
    public Builder xkey(ByteString xkey)
    {
      this.xkey = xkey;
      return this;
    }
    
    public Builder xvalue(ByteString xvalue)
    {
      this.xvalue = xvalue;
      return this;
    }
    
    public Builder xvaluetype(Integer xvaluetype)
    {
      this.xvaluetype = xvaluetype;
      return this;
    }
  }
}
