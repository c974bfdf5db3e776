/*
 * Immutable Wire protobuf request that names a user through a required UserKey message and carries
 * optional uint32 start and req_num values. Its nested Builder collects the three fields, build
 * verifies that user_key is set, and the private constructor passes them on unchanged and attaches
 * the builder through setBuilder. equals and hashCode compare and hash all three fields, and the
 * hash is cached in the base class after the first call.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryUserChestListReq extends Message
{
  public static final Integer DEFAULT_START = Integer.valueOf(0);
  public static final Integer DEFAULT_REQ_NUM = Integer.valueOf(0);

  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer req_num;

  /**
   * Tag 1 and the REQUIRED label make this the field that build checks. Its message type comes
   * from the UserKey field type.
   */
  @ProtoField(tag=1, label=Message.Label.REQUIRED)
  public final UserKey user_key;

  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer start;

  /**
   * No defaulting happens here. A null start or req_num stays null rather than taking
   * DEFAULT_START or DEFAULT_REQ_NUM.
   */
  public QueryUserChestListReq(UserKey user_key, Integer start, Integer req_num)
  {
    this.user_key = user_key;
    this.start = start;
    this.req_num = req_num;
  }

  private QueryUserChestListReq(Builder builder)
  {
    this(builder.user_key, builder.start, builder.req_num);
    setBuilder(builder);
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof QueryUserChestListReq))
      return false;
    QueryUserChestListReq req = (QueryUserChestListReq)o;
    return (equals(this.user_key, req.user_key)) && (equals(this.start, req.start)) && (equals(this.req_num, req.req_num));
  }

  public int hashCode()
  {
    int hash = this.hashCode;
    if (hash == 0)
    {
      hash = this.user_key != null ? this.user_key.hashCode() : 0;
      hash = hash * 37 + (this.start != null ? this.start.hashCode() : 0);
      // Worked example: user_key null, start 0 and req_num 10 give ((0*37+0)*37)+10 = 10.
      hash = hash * 37 + (this.req_num != null ? this.req_num.hashCode() : 0);
      this.hashCode = hash;
    }
    return hash;
  }

  public static final class Builder extends Message.Builder<QueryUserChestListReq>
  {
    public Integer req_num;
    public Integer start;
    public UserKey user_key;

    public Builder()
    {
    }

    public Builder(QueryUserChestListReq req)
    {
      super(req);
      if (req == null)
        return;
      // Only references are copied. The UserKey object is shared with req, since messages do not
      // change.
      this.user_key = req.user_key;
      this.start = req.start;
      this.req_num = req.req_num;
    }

    public QueryUserChestListReq build()
    {
      // This throws if user_key is null. start and req_num are optional and are not range-checked.
      checkRequiredFields();
      return new QueryUserChestListReq(this);
    }

    public Builder req_num(Integer req_num)
    {
      this.req_num = req_num;
      return this;
    }

    public Builder user_key(UserKey user_key)
    {
      this.user_key = user_key;
      return this;
    }

    public Builder start(Integer start)
    {
      this.start = start;
      return this;
    }
  }
}
